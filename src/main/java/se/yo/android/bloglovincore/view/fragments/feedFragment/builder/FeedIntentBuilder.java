/*
 * Turns a FeedFragmentParameter into an explicit Intent that opens a standalone activity for that
 * feed. build picks the activity class from feedType through generateFragment. It then attaches
 * the whole parameter as a Parcelable extra under FEED_CONFIG_FEED_OBJECT, the key
 * FeedFragmentBuilder also uses. The Context given at construction is used only to build the
 * Intent.
 */
package se.yo.android.bloglovincore.view.fragments.feedFragment.builder;

import android.content.Context;
import android.content.Intent;

import se.yo.android.bloglovincore.view.activity.singleFeedActivity.CollectionPostsActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.CommentActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.DefaultSingleFeedActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.PostLovedByOrSavedByActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.TagPostsActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.UserFollowingActivity;

final class FeedIntentBuilder extends BaseFeedBuilder<Intent> {
    private final String TAG = "FeedFragBuilder";
    /**
     * Each FeedFragmentParameter.buildIntent call creates a new builder with the context passed to
     * it.
     */
    private final Context context;

    FeedIntentBuilder(final Context context) {
        this.context = context;
    }

    Intent build(FeedFragmentParameter param) {
        final Intent intent = generateFragment(param.feedType);
        intent.putExtra("FEED_CONFIG_FEED_OBJECT", param);
        return intent;
    }

    /**
     * Accepts a smaller set of feed types than FeedFragmentBuilder: many map to
     * DefaultSingleFeedActivity, and 22 and 23 share PostLovedByOrSavedByActivity. Type -4 is
     * accepted only here, while types such as 0, 14 or 24 have fragments but reach default and
     * throw IllegalArgumentException. For example, feedType 8 opens TagPostsActivity.
     */
    protected Intent generateFragment(int feedType) {
        Intent intent;
        switch (feedType) {
            case -4:
                intent = new Intent(context, UserFollowingActivity.class);
                break;
            case 1:
                intent = new Intent(context, DefaultSingleFeedActivity.class);
                break;
            case 2:
                intent = new Intent(context, DefaultSingleFeedActivity.class);
                break;
            case 3:
                intent = new Intent(context, CollectionPostsActivity.class);
                break;
            case 21:
                intent = new Intent(context, DefaultSingleFeedActivity.class);
                break;
            case 6:
                intent = new Intent(context, DefaultSingleFeedActivity.class);
                break;
            case 8:
                intent = new Intent(context, TagPostsActivity.class);
                break;
            case 11:
            case 12:
            case 17:
                intent = new Intent(context, DefaultSingleFeedActivity.class);
                break;
            case 22:
            case 23:
                intent = new Intent(context, PostLovedByOrSavedByActivity.class);
                break;
            case 28:
                intent = new Intent(context, DefaultSingleFeedActivity.class);
                break;
            case 29:
                intent = new Intent(context, CommentActivity.class);
                break;
            case 31:
                intent = new Intent(context, DefaultSingleFeedActivity.class);
                break;
            // Failing here means build never returns an Intent without a target activity.
            default:
                throw new IllegalArgumentException("feed type: " + feedType + " is invalid.");
        }
        return intent;
    }
}
