/*
 * Immutable set of options describing one feed page: the feed type to show, identifiers and a
 * display name, page and context type strings, and UI flags. Callers start from builder(), which
 * fills in defaults, override fields with chained setters and call build(). They then call either
 * buildFeedFragment to get a fragment or buildIntent to get an Intent for a separate activity. The
 * object is Parcelable, so the same instance can travel in fragment arguments or intent extras
 * under FEED_CONFIG_FEED_OBJECT, and writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package se.yo.android.bloglovincore.view.fragments.feedFragment.builder;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import se.yo.android.bloglovincore.view.fragments.BaseFragment;

/**
 * Usage
 * Use when want to start new feed page
 */
@SuppressWarnings("WeakerAccess")
public class FeedFragmentParameter implements Parcelable {
    // key: FEED_CONFIG_FEED_OBJECT
    public final int feedType;
    public final boolean showInclusion;
    public final boolean showMarkAsRead;
    public final boolean isSmartFeed;
    public final boolean isProgressBlock;
    public final boolean isPullToRefresh;
    public final boolean isMyProfile;
    public final String pageType;
    public final String contextType;

    public final String callerPagerType;

    public final String callerContextType;

    public final String uniqueId;
    public final String secondaryUniqueId;
    public final String displayName;

    /**
     * Package-private, so code outside this package creates instances through Builder; no argument
     * is checked here.
     */
    FeedFragmentParameter(final int feedType,
                          final String pageType,
                          final String contextType,
                          final String callerPagerType,
                          final String callerContextType,
                          final String uniqueId,
                          final String secondaryUniqueId,
                          final String displayName,
                          final boolean showInclusion,
                          final boolean showMarkAsRead,
                          final boolean isSmartFeed,
                          final boolean isProgressBlock,
                          final boolean isPullToRefresh,
                          final boolean isMyProfile) {
        this.feedType = feedType;
        this.pageType = pageType;
        this.contextType = contextType;
        this.callerPagerType = callerPagerType;
        this.callerContextType = callerContextType;
        this.uniqueId = uniqueId;
        this.secondaryUniqueId = secondaryUniqueId;
        this.displayName = displayName;
        this.showInclusion = showInclusion;
        this.showMarkAsRead = showMarkAsRead;
        this.isSmartFeed = isSmartFeed;
        this.isProgressBlock = isProgressBlock;
        this.isPullToRefresh = isPullToRefresh;
        this.isMyProfile = isMyProfile;
    }

    /**
     * Fields are boxed, so an unset one stays null. build() unboxes feedType and all six flags, so
     * a Builder made with new Builder() rather than builder() throws NullPointerException unless
     * all seven of those are set.
     */
    public static final class Builder {
        protected Integer feedType;
        protected String pageType;
        protected String contextType;
        protected String callerPagerType;
        protected String callerContextType;
        protected String uniqueId;
        protected String secondaryUniqueId;
        protected String displayName;
        protected Boolean showInclusion;
        protected Boolean showMarkAsRead;
        protected Boolean smartFeed;
        protected Boolean progressBlock;
        protected Boolean pullToRefresh;
        protected Boolean myProfile;

        public Builder setFeedType(final int feedType) {
            this.feedType = feedType;
            return this;
        }

        public Builder setPageType(final String pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setContextType(final String contextType) {
            this.contextType = contextType;
            return this;
        }

        public Builder setCallerPagerType(final String callerPagerType) {
            this.callerPagerType = callerPagerType;
            return this;
        }

        public Builder setCallerContextType(final String callerContextType) {
            this.callerContextType = callerContextType;
            return this;
        }

        public Builder setUniqueId(final String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setSecondaryUniqueId(final String secondaryUniqueId) {
            this.secondaryUniqueId = secondaryUniqueId;
            return this;
        }

        public Builder setDisplayName(final String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setShowInclusion(final boolean showInclusion) {
            this.showInclusion = showInclusion;
            return this;
        }

        public Builder setShowMarkAsRead(final boolean showMarkAsRead) {
            this.showMarkAsRead = showMarkAsRead;
            return this;
        }

        public Builder setSmartFeed(final boolean smartFeed) {
            this.smartFeed = smartFeed;
            return this;
        }

        public Builder setProgressBlock(final boolean progressBlock) {
            this.progressBlock = progressBlock;
            return this;
        }

        public Builder setPullToRefresh(final boolean pullToRefresh) {
            this.pullToRefresh = pullToRefresh;
            return this;
        }

        public Builder setMyProfile(final boolean myProfile) {
            this.myProfile = myProfile;
            return this;
        }

        /**
         * Argument order must match the constructor exactly, because neighbouring parameters share
         * a type and a swap, for example of pageType and contextType, would still compile.
         */
        public FeedFragmentParameter build() {
            return new FeedFragmentParameter(feedType, pageType, contextType, callerPagerType, callerContextType,
                    uniqueId, secondaryUniqueId, displayName,
                    showInclusion, showMarkAsRead, smartFeed, progressBlock, pullToRefresh, myProfile);
        }
    }

    /**
     * Returns a Builder with every field set, so build() never unboxes a null. feedType defaults
     * to Integer.MIN_VALUE, which no case in either builder accepts, so setFeedType must be called
     * before buildFeedFragment or buildIntent, or they throw IllegalArgumentException. The type
     * strings default to "unknown", the ids and name to empty, smartFeed and pullToRefresh to
     * true, and the other flags to false.
     */
    public static Builder builder() {
        return new Builder()
                .setFeedType(Integer.MIN_VALUE)
                .setPageType("unknown")
                .setContextType("unknown")
                .setCallerPagerType("unknown")
                .setCallerContextType("unknown")
                .setUniqueId("")
                .setSecondaryUniqueId("")
                .setDisplayName("")
                .setShowInclusion(false)
                .setShowMarkAsRead(false)
                .setSmartFeed(true)
                .setProgressBlock(false)
                .setPullToRefresh(true)
                .setMyProfile(false);
    }

    /**
     * Used by Android to rebuild the object from a Parcel, for instance when a Bundle or Intent
     * extra holding it is read back; it delegates to the Parcel constructor.
     */
    public static final Creator<FeedFragmentParameter> CREATOR = new Creator<FeedFragmentParameter>() {
        @Override
        public FeedFragmentParameter createFromParcel(Parcel in) {
            return new FeedFragmentParameter(in);
        }

        @Override
        public FeedFragmentParameter[] newArray(int size) {
            return new FeedFragmentParameter[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one int, then seven strings, then six flags as single bytes (1 for true, 0 for
     * false). The Parcel constructor reads them back in exactly this order, so adding or moving a
     * field needs the same change in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.feedType);
        dest.writeString(this.pageType);
        dest.writeString(this.contextType);
        dest.writeString(this.callerPagerType);
        dest.writeString(this.callerContextType);
        dest.writeString(this.uniqueId);
        dest.writeString(this.secondaryUniqueId);
        dest.writeString(this.displayName);
        dest.writeByte(this.showInclusion ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMarkAsRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSmartFeed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isProgressBlock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPullToRefresh ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMyProfile ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the layout written by writeToParcel; any non-zero byte counts as true, so a written 1
     * decodes to true and a 0 to false.
     */
    protected FeedFragmentParameter(final Parcel in) {
        this.feedType = in.readInt();
        this.pageType = in.readString();
        this.contextType = in.readString();
        this.callerPagerType = in.readString();
        this.callerContextType = in.readString();
        this.uniqueId = in.readString();
        this.secondaryUniqueId = in.readString();
        this.displayName = in.readString();
        this.showInclusion = in.readByte() != 0;
        this.showMarkAsRead = in.readByte() != 0;
        this.isSmartFeed = in.readByte() != 0;
        this.isProgressBlock = in.readByte() != 0;
        this.isPullToRefresh = in.readByte() != 0;
        this.isMyProfile = in.readByte() != 0;
    }

    /**
     * Creates a throwaway FeedFragmentBuilder on each call; the result carries this object as its
     * arguments.
     */
    public final BaseFragment buildFeedFragment() {
        return new FeedFragmentBuilder().build(this);
    }

    /**
     * The context is needed to name the target activity class in the explicit Intent; this object
     * is added as an extra.
     */
    public final Intent buildIntent(final Context context) {
        return new FeedIntentBuilder(context).build(this);
    }
}
