/*
 * Supplies the rows of an Android list that shows a mixed feed of blog posts, sponsored posts,
 * blogs and users, picking a layout for each row from the runtime class of its feed object. The
 * caller hands over the whole list through clearAndAppendPosts, and the list widget then calls
 * getCount, getItemViewType and getView; getView routes each position to one of four bind methods.
 * Each bind method inflates its layout only when no recycled view is given, caches the child views
 * in a view holder kept as a tag, and on reuse reads them back before filling them from the item.
 * The inclusion and mark-as-read flags are fixed at construction, so a view's one-time setup stays
 * right for every later reuse.
 */
package se.yo.android.bloglovincore.adaptor.feedAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.BlogCardViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.FollowerViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.PostFeedCardViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.PostSponsorPostViewHolder;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.feed.BrandedPostFeedObject;
import se.yo.android.bloglovincore.entity.feed.Inclusion.ActivityInclusion;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.entity.feed.UserFeedObject;
import se.yo.android.bloglovincore.entity.nativeBrandPost.SponsorPost;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.ui.BlogCardHelper;
import se.yo.android.bloglovincore.ui.CircleTransform;
import se.yo.android.bloglovincore.ui.InclusionHelper;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.ui.markAsReadButton.MarkAsReadBtnHelper;
import se.yo.android.bloglovincore.ui.savePostButton.SavePostButtonHelper;
import se.yo.android.bloglovincore.ui.shareButton.ShareButtonHelper;
import se.yo.android.bloglovincore.utility.AdapterHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class SmartFeedAdapter extends BaseAdapter {
    /**
     * Row kinds returned by getItemViewType; they run from 0 to 3 so they fit below
     * getViewTypeCount, which the list's recycler uses to keep a separate pool of views per kind.
     */
    protected static final int VIEW_TYPE_BLOG_POST = 0;
    protected static final int VIEW_TYPE_SPONSOR_POST = 1;
    protected static final int VIEW_TYPE_BLOG = 2;
    protected static final int VIEW_TYPE_USER = 3;
    private final Context context;
    private final boolean showInclusion;
    private final boolean showMarkAsRead;
    /**
     * Held by reference, not copied: clearAndAppendPosts stores the caller's list, and
     * markAllAsRead edits the posts inside it in place. It is null until the first call, which
     * getCount and getItem treat as an empty feed.
     */
    private ArrayList<BaseFeedObject> feedObjects;

    public SmartFeedAdapter(final Context context, boolean showInclusion, boolean showMarkAsRead) {
        this.context = context;
        this.showInclusion = showInclusion;
        this.showMarkAsRead = showMarkAsRead;
    }

    /**
     * Replaces the whole feed with the given list rather than adding to it, and passing null
     * empties it; notifyDataSetChanged then makes the list ask for its count and rows again.
     */
    public void clearAndAppendPosts(final ArrayList<BaseFeedObject> feedPosts) {
        this.feedObjects = feedPosts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.feedObjects != null ? this.feedObjects.size() : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four VIEW_TYPE constants; the list sizes its recycled-view pools from
        // this number and expects every non-negative type from getItemViewType to be below it.
        return 4;
    }

    @Override
    public int getItemViewType(final int position) {
        // No null check on feedObjects is needed here, because the list only asks for positions
        // below getCount, which is zero while the feed is null. The checks run in order and the
        // first match wins; an object of none of the four classes gets -1, which Android's
        // AdapterView treats as ITEM_VIEW_TYPE_IGNORE, so such a row is not recycled and getView
        // takes its default branch.
        final BaseFeedObject baseFeedObject = feedObjects.get(position);
        return baseFeedObject instanceof PostFeedObject ? VIEW_TYPE_BLOG_POST :
                baseFeedObject instanceof BrandedPostFeedObject ? VIEW_TYPE_SPONSOR_POST :
                baseFeedObject instanceof BlogFeedObject ? VIEW_TYPE_BLOG :
                baseFeedObject instanceof UserFeedObject ? VIEW_TYPE_USER : -1;
    }

    @Override
    public Object getItem(final int position) {
        return this.feedObjects != null ? this.feedObjects.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell items apart; the adapter keeps BaseAdapter's
        // default of no stable ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view;
        // The list only passes back a convertView that was built for the same view type, so each
        // bind method can cast the cached holder without checking its class.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_BLOG_POST:
                view = bindBlogPostView(position, convertView, parent);
                break;
            case VIEW_TYPE_SPONSOR_POST:
                view = bindSponsorPostView(position, convertView, parent);
                break;
            case VIEW_TYPE_BLOG:
                view = bindBlogView(position, convertView, parent);
                break;
            case VIEW_TYPE_USER:
                view = bindUserView(position, convertView, parent);
                break;
            default:
                // A row of an unknown kind is logged to Crashlytics and shown as an empty, freshly
                // created View instead of throwing, so one bad item does not stop the list from
                // drawing.
                Crashlytics.log(Log.ERROR, getClass().getCanonicalName(), "getView return unknown view");
                view = new View(context);
        }
        return view;
    }

    private View bindBlogView(final int position, View convertView, final ViewGroup parent) {
        ArrayList<ImageView> ivImages;
        TextView tvSimilarBlogTitle, tvSimilarBlogCount;
        Button btnFollow;
        TextView tvInclusion;
        View inclusionSeparator;
        ImageView ivInclusion;
        // First use: inflate without attaching to the parent, because the list attaches the row
        // itself. Each child is looked up once and stored in a holder under the adapter_view tag
        // key, so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.blog_thumbnail_card, parent, false);
            ivImages = BlogCardHelper.setUpImageCell(convertView);
            tvSimilarBlogTitle = (TextView) convertView.findViewById(R.id.tv_blog_name);
            tvSimilarBlogCount = (TextView) convertView.findViewById(R.id.tv_follower_counter);
            btnFollow = (Button) convertView.findViewById(R.id.btn_blog_follow);
            tvInclusion = (TextView) convertView.findViewById(R.id.feed_item_inclusion);
            inclusionSeparator = convertView.findViewById(R.id.inclusion_separator);
            ivInclusion = (ImageView) convertView.findViewById(R.id.iv_inclusion_avatar);
            // Inclusion visibility is set only here, at inflation. It still holds on reuse because
            // showInclusion never changes for this adapter.
            this.initInclusionView(convertView, inclusionSeparator);
            convertView.setTag(R.id.adapter_view, new BlogCardViewHolder(convertView, tvSimilarBlogTitle, tvSimilarBlogCount, btnFollow, ivImages, tvInclusion, inclusionSeparator, ivInclusion));
        } else {
            final BlogCardViewHolder blogCardViewHolder = (BlogCardViewHolder) convertView.getTag(R.id.adapter_view);
            tvSimilarBlogCount = blogCardViewHolder.tvSimilarBlogCount;
            tvSimilarBlogTitle = blogCardViewHolder.tvSimilarBlogTitle;
            ivImages = blogCardViewHolder.ivImages;
            btnFollow = blogCardViewHolder.btnFollower;
            tvInclusion = blogCardViewHolder.inclusionViewHolder.tvInclusion;
            inclusionSeparator = blogCardViewHolder.inclusionViewHolder.inclusionSeparator;
            ivInclusion = blogCardViewHolder.inclusionViewHolder.ivInclusion;
        }
        // The cast holds because getItemViewType reported BLOG for this position, and the item is
        // non-null because the position lies within a non-null feed.
        final BlogFeedObject feedObject = (BlogFeedObject) this.getItem(position);
        final BlogProfile blogProfile = feedObject.getBlogProfile();

        // The cast and log run even when showInclusion is false, but only for rows that carry an
        // ActivityInclusion.
        if (feedObject.inclusion instanceof ActivityInclusion) {
            ActivityInclusion inclusion = (ActivityInclusion) feedObject.inclusion;
            Log.d("blog", inclusion.toString(Api.context));
        }

        // When showInclusion is false, the inclusion views were hidden at inflation and are left
        // untouched here.
        if (this.showInclusion) {
            InclusionHelper.bindInclusionView(feedObject, tvInclusion, inclusionSeparator, ivInclusion);
        }

        tvSimilarBlogTitle.setText(blogProfile.getName());

        /** Set follower count */
        final String followerCounter = context.getResources().getQuantityString(R.plurals.number_of_followers, blogProfile.getFollowCount()).replaceFirst("%d", InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));
        tvSimilarBlogCount.setText(followerCounter);

        /** Set recent images. */
        for (int i = 0; i < 3; i++) {
            final String url = blogProfile.getThumbUrl(i);
            if (!url.equalsIgnoreCase("")) {
                Picasso.with(context).load(url).into(ivImages.get(i));
            } else {
                Picasso.with(context).cancelRequest(ivImages.get(i));
                ivImages.get(i).setImageDrawable(null);
            }
        }

        FollowButtonHelper.initButton(blogProfile, btnFollow, context);

        // The shown blog profile is stored on the row under the adapter_object key, so code that
        // has only the view can read it back.
        convertView.setTag(R.id.adapter_object, blogProfile);
        return convertView;
    }

    private View bindUserView(final int position, View convertView, final ViewGroup parent) {
        ImageView iv;
        TextView tvFollowerName;
        Button btnFollow;
        TextView tvInclusion;
        View inclusionSeparator;
        ImageView ivInclusion;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_card, parent, false);
            iv = (ImageView) convertView.findViewById(R.id.iv_follower_icon);
            tvFollowerName = (TextView) convertView.findViewById(R.id.tv_blog_name);
            btnFollow = (Button) convertView.findViewById(R.id.btn_follower_follow);
            tvInclusion = (TextView) convertView.findViewById(R.id.feed_item_inclusion);
            inclusionSeparator = convertView.findViewById(R.id.inclusion_separator);
            ivInclusion = (ImageView) convertView.findViewById(R.id.iv_inclusion_avatar);
            this.initInclusionView(convertView, inclusionSeparator);
            convertView.setTag(R.id.adapter_view, new FollowerViewHolder(tvFollowerName, iv, btnFollow, convertView, tvInclusion, inclusionSeparator, ivInclusion));
        } else {
            final FollowerViewHolder followerViewHolder = (FollowerViewHolder) convertView.getTag(R.id.adapter_view);
            iv = followerViewHolder.iv;
            tvFollowerName = followerViewHolder.tvFollowerName;
            btnFollow = followerViewHolder.btnFollow;
            tvInclusion = followerViewHolder.inclusionViewHolder.tvInclusion;
            inclusionSeparator = followerViewHolder.inclusionViewHolder.inclusionSeparator;
            ivInclusion = followerViewHolder.inclusionViewHolder.ivInclusion;
        }

        // The cast holds because the view type for this position was USER.
        final UserFeedObject feedObject = (UserFeedObject) this.getItem(position);

        // As with blog rows, the cast and log run whatever showInclusion says, but only for rows
        // that carry an ActivityInclusion.
        if (feedObject.inclusion instanceof ActivityInclusion) {
            ActivityInclusion inclusion = (ActivityInclusion) feedObject.inclusion;
            Log.d("user", inclusion.toString(Api.context));
        }

        if (this.showInclusion) {
            InclusionHelper.bindInclusionView(feedObject, tvInclusion, inclusionSeparator, ivInclusion);
        }

        final Follower follower = feedObject.getFollower();
        // The follower is stored on the row under the adapter_object key, the same way blog rows
        // store their profile.
        convertView.setTag(R.id.adapter_object, follower);
        tvFollowerName.setText(follower.getUserName());
        // The avatar is cropped by CircleTransform. Picasso's into() replaces any earlier request
        // for this ImageView, so a late load started for the row's previous user is dropped.
        Picasso.with(context).load(follower.getAvatarUrl()).transform(new CircleTransform()).into(iv);

        FollowButtonHelper.initButton(follower, btnFollow, context);
        return convertView;
    }

    private View bindBlogPostView(final int position, View convertView, final ViewGroup viewGroup) {
        ImageView iv;
        ProgressBar pb;
        TextView tvBlogName;
        TextView tvDate;
        TextView tvTitle;
        TextView tvContent;
        Button btnSave;
        Button btnMarkAsRead;
        Button btnShare;
        View overlay;
        TextView tvInclusion;
        View inclusionSeparator;
        ImageView ivInclusion;
        if (convertView == null) {
            // Post rows store their holder with the keyless setTag, unlike the other row kinds,
            // which use the adapter_view key. The reuse branch must therefore read it with the
            // keyless getTag as well.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.post_thumbnail_card, viewGroup, false);
            iv = (ImageView) convertView.findViewById(R.id.feed_item_iv_image);
            pb = (ProgressBar) convertView.findViewById(R.id.feed_item_pb_image);
            tvBlogName = (TextView) convertView.findViewById(R.id.feed_item_tv_blog_name);
            tvDate = (TextView) convertView.findViewById(R.id.feed_item_tv_age);
            tvTitle = (TextView) convertView.findViewById(R.id.feed_item_tv_title);
            tvContent = (TextView) convertView.findViewById(R.id.feed_item_tv_content);
            tvInclusion = (TextView) convertView.findViewById(R.id.feed_item_inclusion);
            btnSave = (Button) convertView.findViewById(R.id.btn_feed_save);
            inclusionSeparator = convertView.findViewById(R.id.inclusion_separator);
            ivInclusion = (ImageView) convertView.findViewById(R.id.iv_inclusion_avatar);
            btnShare = (Button) convertView.findViewById(R.id.btn_share);
            this.initInclusionView(convertView, inclusionSeparator);
            // Without mark-as-read, the overlay and button are not looked up and the holder stores
            // null for both, so every later use has to allow for null.
            if (this.showMarkAsRead) {
                overlay = convertView.findViewById(R.id.overlay);
                btnMarkAsRead = (Button) convertView.findViewById(R.id.btn_mark_as_read);
            } else {
                overlay = null;
                btnMarkAsRead = null;
            }
            convertView.setTag(new PostFeedCardViewHolder(tvBlogName, tvDate, tvTitle, tvContent, iv, pb, btnSave, btnMarkAsRead, btnShare, overlay, tvInclusion, inclusionSeparator, ivInclusion));
        } else {
            final PostFeedCardViewHolder postCardViewHolder = (PostFeedCardViewHolder) convertView.getTag();
            iv = postCardViewHolder.iv;
            pb = postCardViewHolder.pb;
            tvBlogName = postCardViewHolder.tvBlogName;
            tvDate = postCardViewHolder.tvDate;
            tvTitle = postCardViewHolder.tvTitle;
            tvContent = postCardViewHolder.tvContent;
            btnSave = postCardViewHolder.btnSave;
            btnMarkAsRead = postCardViewHolder.btnMarkAsRead;
            btnShare = postCardViewHolder.btnShare;
            tvInclusion = postCardViewHolder.inclusionViewHolder.tvInclusion;
            inclusionSeparator = postCardViewHolder.inclusionViewHolder.inclusionSeparator;
            ivInclusion = postCardViewHolder.inclusionViewHolder.ivInclusion;
            overlay = postCardViewHolder.overlay;
        }
        final PostFeedObject feedObject = (PostFeedObject) this.getItem(position);
        final BlogPost blogPost = feedObject.getBlogPost();

        if (this.showInclusion) {
            InclusionHelper.bindInclusionView(feedObject, tvInclusion, inclusionSeparator, ivInclusion);
        }

        // showMarkAsRead is fixed per adapter, so a row that reaches this branch was inflated with
        // a non-null button. The else branch hides the button only when one exists.
        if (this.showMarkAsRead) {
            MarkAsReadBtnHelper.initButton(blogPost, btnMarkAsRead, overlay);
            btnMarkAsRead.setVisibility(View.VISIBLE);
        } else if (btnMarkAsRead != null) {
            btnMarkAsRead.setVisibility(View.GONE);
        }

        // The post's date, held as a long, is shown as a time relative to now, worked out by
        // InputFormatHelper.
        tvDate.setText(InputFormatHelper.getRelativeTimeString(blogPost.getDateLong()));

        tvTitle.setText(blogPost.getTitle());

        tvContent.setText(blogPost.getContent());

        final String url = blogPost.getThumbUrl();
        // The image load and its progress bar go to AdapterHelper together, the same helper that
        // sponsored rows use.
        AdapterHelper.loadCellImageView(url, iv, pb);
        SavePostButtonHelper.initButton(blogPost, btnSave);
        ShareButtonHelper.initButton(blogPost, btnShare);
        tvBlogName.setText(blogPost.getBlogName());
        // The post is tagged on the blog-name view rather than on the row, under adapter_object. A
        // fresh BlogProfileOnClickListener is built without arguments on every bind, and this tag
        // is where the tapped view carries its post.
        tvBlogName.setTag(R.id.adapter_object, blogPost);
        tvBlogName.setOnClickListener(new BlogProfileOnClickListener());
        return convertView;
    }

    private View bindSponsorPostView(final int position, View convertView, final ViewGroup viewGroup) {
        // Unlike the other bind methods, this one reads the item before preparing the view. The
        // order does not matter, because neither step uses the other's result.
        final BrandedPostFeedObject brandedPostFeedObject = (BrandedPostFeedObject) this.getItem(position);
        final SponsorPost sponsorPost = brandedPostFeedObject.getNativeBrandPost();
        TextView tvBlogName, tvTitle, tvContent;
        ImageView imageView;
        ProgressBar progressBar;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.post_sponsor_post_thumbnail_card, viewGroup, false);
            tvBlogName = (TextView) convertView.findViewById(R.id.tv_sponsor);
            imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            progressBar = (ProgressBar) convertView.findViewById(R.id.pb_image);
            final PostSponsorPostViewHolder viewHolder
                    = new PostSponsorPostViewHolder(convertView, tvBlogName, imageView, tvTitle, tvContent, null, progressBar);
            convertView.setTag(R.id.adapter_view, viewHolder);
        } else {
            final PostSponsorPostViewHolder viewHolder = (PostSponsorPostViewHolder) convertView.getTag(R.id.adapter_view);
            tvBlogName = viewHolder.tvBlogName;
            tvTitle = viewHolder.tvTitle;
            tvContent = viewHolder.tvContent;
            imageView = viewHolder.imageView;
            progressBar = viewHolder.progressBar;
        }
        // The row's adapter_object tag holds the sponsor post's campaign info, not the post
        // itself.
        convertView.setTag(R.id.adapter_object, sponsorPost.campaignInfo);
        tvBlogName.setText(sponsorPost.sponsorName);
        tvTitle.setText(sponsorPost.title);
        tvContent.setText(sponsorPost.body);
        AdapterHelper.loadCellImageView(sponsorPost.imageUrl, imageView, progressBar);
        return convertView;
    }

    /**
     * Shows or hides the inclusion block and its separator together, using GONE so that hidden
     * views take no space. It is called only when a row is first inflated.
     */
    private void initInclusionView(View convertView, View inclusionSeparator) {
        if (this.showInclusion) {
            convertView.findViewById(R.id.feed_item_rl_inclusion).setVisibility(View.VISIBLE);
            inclusionSeparator.setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.feed_item_rl_inclusion).setVisibility(View.GONE);
            inclusionSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the read flag on the BlogPost of every post row in place, skipping non-post rows and
     * posts without a BlogPost. notifyDataSetChanged then makes the list rebind its visible rows
     * so they pick up the new state. When no feed is set, nothing happens, not even a refresh.
     */
    public void markAllAsRead() {
        if (this.feedObjects != null) {
            for (int i = 0; i < this.feedObjects.size(); i++) {
                final BaseFeedObject feedObject = this.feedObjects.get(i);
                if (feedObject instanceof PostFeedObject) {
                    final BlogPost blogPost = ((PostFeedObject) feedObject).getBlogPost();
                    if (blogPost != null) {
                        blogPost.setIsRead(true);
                    }
                }
            }
            this.notifyDataSetChanged();
        }
    }
}
