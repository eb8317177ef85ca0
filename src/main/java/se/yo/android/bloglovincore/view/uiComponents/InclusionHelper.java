/*
 * Fills a feed item's inclusion row (a text view, an optional circular image and a separator) from
 * the item's Inclusion. bindInclusionView picks one private binder by the inclusion's reason code,
 * and a missing inclusion gets the default recommended text. Binders that make the row clickable
 * attach a listener built from the shared meta map, and they leave on the views the tag that
 * listener reads. Views may be recycled, so each binder sets the state it needs. A reason with no
 * branch leaves the views as an earlier bind left them.
 */
package se.yo.android.bloglovincore.view.uiComponents;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.Inclusion.ActivityInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.BlogFollowedTagsInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.FollowTagInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.RelatedInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.meta.InclusionMeta;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;
import se.yo.android.bloglovincore.view.uiComponents.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.UserOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.tagOnClickListener.TagPostOnClickListener;

public class InclusionHelper {

    /**
     * Dispatches on inclusion.reason. A null inclusion and reason 1 give the default recommended
     * text, 0 gives the followed-blog text, 3 the user activity, 5 related, 6 tag for followed
     * blog, and 7 or 8 a suggested tag post. Any other reason changes nothing. Each non-default
     * branch casts the inclusion to a specific subclass, so the reason code must match the
     * object's class, or a ClassCastException is thrown.
     */
    public static void bindInclusionView(BaseFeedObject feedObject,
                                         TextView tvInclusion,
                                         View inclusionSeparator,
                                         ImageView ivInclusion,
                                         Map<String, String> splunkMeta) {


        Inclusion inclusion = feedObject.inclusion;

        if (inclusion != null) {
            if (inclusion.reason == 1) {
                bindDefaultRecommended(tvInclusion, inclusionSeparator, ivInclusion);
            } else if (inclusion.reason == 3) {
                bindUserActivity(feedObject, tvInclusion, ivInclusion, splunkMeta);
            } else if (inclusion.reason == 0) {
                bindFollowedBlog(tvInclusion, inclusionSeparator, ivInclusion);
            } else if (inclusion.reason == 5) {
                bindRelated(feedObject, tvInclusion, ivInclusion, splunkMeta);
            } else if (inclusion.reason == 6) {
                bindTagForFollowedBlog(feedObject, tvInclusion, ivInclusion, splunkMeta);
            } else if (inclusion.reason == 7 || inclusion.reason == 8) {
                bindSuggestedPostFromTag(feedObject, tvInclusion, ivInclusion, splunkMeta);
            }
        } else {
            bindDefaultRecommended(tvInclusion, inclusionSeparator, ivInclusion);
        }

    }

    /**
     * Shows a fixed string with no click behaviour, hides the image and shows the separator.
     * Android's setOnClickListener marks a view clickable even for a null listener, so
     * setClickable(false) has to come after it.
     */
    private static void bindFollowedBlog(TextView tvInclusion, View inclusionSeparator, ImageView ivInclusion) {
        tvInclusion.setText(tvInclusion.getContext().getResources().getText(R.string.inclusion_blog_followed));
        tvInclusion.setOnClickListener(null);
        tvInclusion.setClickable(false);
        ivInclusion.setVisibility(View.GONE);
        inclusionSeparator.setVisibility(View.VISIBLE);
    }

    /**
     * Handles reasons 7 and 8. The text is the inclusion's own HTML string rendered through
     * Html.fromHtml. The image is hidden through UIHelper.setVisibility, which skips the call when
     * the image is already GONE.
     */
    private static void bindSuggestedPostFromTag(BaseFeedObject feedObject, TextView tvInclusion, ImageView ivInclusion, Map<String, String> splunkMeta) {
        FollowTagInclusion inclusion = (FollowTagInclusion) feedObject.inclusion;
        if (inclusion != null) {
            tvInclusion.setText(Html.fromHtml(inclusion.toString(tvInclusion.getContext())));
            TagPostOnClickListener tagPostOnClickListener = new TagPostOnClickListener(splunkMeta);
            tvInclusion.setOnClickListener(tagPostOnClickListener);
            UIHelper.setVisibility(ivInclusion, View.GONE);

            // Each binder stores what its click listener reads: a TagEntity under R.id.tag here,
            // a Follower or a blog id under R.id.vh_tag1 in bindRelated and
            // bindTagForFollowedBlog, and a user id under R.id.adapter_id in bindUserActivity.
            tvInclusion.setTag(R.id.tag, new TagEntity(inclusion.tagName, true, false));
        }
    }

    /**
     * Handles reason 5. One UserOnClickListener serves both the text and the avatar, and each view
     * gets its own Follower built from the meta's id, display name and avatar URL. When
     * relationInclusionMeta is null nothing is bound, and the views keep their earlier state.
     */
    private static void bindRelated(BaseFeedObject feedObject, TextView tvInclusion, ImageView ivInclusion, Map<String, String> splunkMeta) {
        RelatedInclusion relatedInclusion = (RelatedInclusion) feedObject.inclusion;
        InclusionMeta inclusionMeta = relatedInclusion.relationInclusionMeta;

        if (inclusionMeta != null) {
            tvInclusion.setText(Html.fromHtml(relatedInclusion.toString(tvInclusion.getContext())));
            ImageLoaderHelper.loadCircularImageUrl(inclusionMeta.avatarUrl, ivInclusion, null);

            UserOnClickListener userOnClickListener = new UserOnClickListener(splunkMeta);
            tvInclusion.setOnClickListener(userOnClickListener);
            ivInclusion.setOnClickListener(userOnClickListener);

            tvInclusion.setTag(R.id.vh_tag1, new Follower(inclusionMeta.id, inclusionMeta.displayName, inclusionMeta.avatarUrl));
            ivInclusion.setTag(R.id.vh_tag1, new Follower(inclusionMeta.id, inclusionMeta.displayName, inclusionMeta.avatarUrl));
        }
    }

    /**
     * Handles reason 3. The subject meta from getSubject() supplies the avatar and the id, and one
     * listener is shared by both views. A null subject binds nothing.
     */
    private static void bindUserActivity(BaseFeedObject feedObject, TextView tvInclusion, ImageView ivInclusion, Map<String, String> splunkMeta) {
        ActivityInclusion activityInclusion = (ActivityInclusion) feedObject.inclusion;
        InclusionMeta inclusionMeta = activityInclusion.getSubject();
        if (inclusionMeta != null) {
            tvInclusion.setText(Html.fromHtml(activityInclusion.toString(tvInclusion.getContext())));
            ImageLoaderHelper.loadCircularImageUrl(inclusionMeta.avatarUrl, ivInclusion, null);
            UserOnClickListener userOnClickListener = new UserOnClickListener(splunkMeta);
            tvInclusion.setOnClickListener(userOnClickListener);
            ivInclusion.setOnClickListener(userOnClickListener);

            // Only the id is stored, under the key UserOnClickListener reads when no person is
            // tagged; a person or blog id left by an earlier bind of a recycled view is cleared.
            tvInclusion.setTag(R.id.vh_tag1, null);
            ivInclusion.setTag(R.id.vh_tag1, null);
            tvInclusion.setTag(R.id.adapter_id, inclusionMeta.id);
            ivInclusion.setTag(R.id.adapter_id, inclusionMeta.id);
        }
    }

    /**
     * Same steps as bindFollowedBlog; only the string differs. It is used for reason 1 and for a
     * null inclusion.
     */
    private static void bindDefaultRecommended(TextView tvInclusion, View inclusionSeparator, ImageView ivInclusion) {
        tvInclusion.setText(tvInclusion.getContext().getResources().getText(R.string.inclusion_default_recommended));
        tvInclusion.setOnClickListener(null);
        tvInclusion.setClickable(false);
        ivInclusion.setVisibility(View.GONE);
        inclusionSeparator.setVisibility(View.VISIBLE);
    }

    /**
     * Handles reason 6. Only the text is clickable: its BlogProfileOnClickListener reads the blog
     * id stored under vh_tag1, and the image ends up GONE.
     */
    private static void bindTagForFollowedBlog(BaseFeedObject feedObject, TextView tvInclusion, ImageView ivInclusion, Map<String, String> splunkMeta) {
        BlogFollowedTagsInclusion blogGenieFeedInclusion = (BlogFollowedTagsInclusion) feedObject.inclusion;
        InclusionMeta inclusionMeta = blogGenieFeedInclusion.blogInclusionMeta;

        if (inclusionMeta != null) {
            tvInclusion.setText(Html.fromHtml(blogGenieFeedInclusion.toString(tvInclusion.getContext())));
            ImageLoaderHelper.loadCircularImageUrl(inclusionMeta.avatarUrl, ivInclusion, null);
            ivInclusion.setVisibility(View.GONE);
            tvInclusion.setTag(R.id.vh_tag1, inclusionMeta.id);
            tvInclusion.setOnClickListener(new BlogProfileOnClickListener(splunkMeta));
        }
    }


}
