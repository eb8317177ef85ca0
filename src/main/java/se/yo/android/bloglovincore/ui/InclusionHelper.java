/*
 * Fills the inclusion row of a feed card according to the item's inclusion reason.
 * bindInclusionView branches on that reason. Recommendation, followBlog and a missing inclusion
 * all show the default recommended text. Activity and related show a person with an avatar and a
 * user click listener. tagsForFollowedBlog links to a blog, and followTag links to a tag. Each
 * linked case renders the inclusion's HTML text, attaches a listener built from the given meta
 * map, and stores the click target in the view tag under R.id.adapter_object.
 */
package se.yo.android.bloglovincore.ui;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.Inclusion.ActivityInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.BlogFollowedTagsInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.FollowTagInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.RelatedInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.meta.InclusionMeta;
import se.yo.android.bloglovincore.entity.person.BasePerson;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.listener.UserOnClickListener;
import se.yo.android.bloglovincore.listener.tagOnClickListener.TagPostOnClickListener;
import se.yo.android.bloglovincore.utility.ImageHelper;

public class InclusionHelper {

    /**
     * A reason that matches no branch leaves all three views exactly as they were before the call.
     */
    public static void bindInclusionView(BaseFeedObject feedObject, TextView tvInclusion, View inclusionSeparator, ImageView ivInclusion, Map<String, String> inclusionSPMeta) {
        Inclusion inclusion = feedObject.inclusion;
        if (inclusion != null) {

            // The cast in each binder assumes the reason matches the inclusion subclass; for
            // example, activity must come with an ActivityInclusion, or a ClassCastException is
            // thrown.
            if (inclusion.reason == Inclusion.InclusionReason.recommendation) {
                bindDefaultRecommended(tvInclusion, inclusionSeparator, ivInclusion);
            } else if (inclusion.reason == Inclusion.InclusionReason.activity) {
                bindUserActivity(feedObject, tvInclusion, ivInclusion, inclusionSPMeta);
            } else if (inclusion.reason == Inclusion.InclusionReason.followBlog) {
                bindDefaultRecommended(tvInclusion, inclusionSeparator, ivInclusion);
            } else if (inclusion.reason == Inclusion.InclusionReason.related) {

                bindRelated(feedObject, tvInclusion, ivInclusion, inclusionSPMeta);

            } else if (inclusion.reason == Inclusion.InclusionReason.tagsForFollowedBlog) {

                bindTagForFollowedBlog(feedObject, tvInclusion, ivInclusion, inclusionSPMeta);

            } else if (inclusion.reason == Inclusion.InclusionReason.followTag) {

                bindSuggestedPostFromTag(feedObject, tvInclusion, ivInclusion, inclusionSPMeta);

            }

        } else {
            bindDefaultRecommended(tvInclusion, inclusionSeparator, ivInclusion);
        }
    }


    private static void bindSuggestedPostFromTag(BaseFeedObject feedObject, TextView tvInclusion, ImageView ivInclusion, Map<String, String> inclusionSPMeta) {
        FollowTagInclusion followTagInclusion = (FollowTagInclusion) feedObject.inclusion;
        if (followTagInclusion != null) {

            // toString(context) builds an HTML string, and Html.fromHtml turns it into styled
            // text.
            tvInclusion.setText(Html.fromHtml(followTagInclusion.toString(tvInclusion.getContext())));
            TagPostOnClickListener clickListener = new TagPostOnClickListener(inclusionSPMeta);
            tvInclusion.setOnClickListener(clickListener);
            // Tag inclusions show no image; the separator is left unchanged.
            UIHelper.setVisibility(ivInclusion, View.GONE);

            // The tag listener receives a TagEntity built from the inclusion's tag name.
            tvInclusion.setTag(R.id.adapter_object, new TagEntity(followTagInclusion.tagName, true, false));

        }
    }

    private static void bindRelated(BaseFeedObject feedObject, TextView tvInclusion, ImageView ivInclusion, Map<String, String> inclusionSPMeta) {
        Inclusion inclusion = feedObject.inclusion;
        // The subject is the related person; if it is null, the row keeps its previous text and
        // listeners.
        InclusionMeta subject = ((RelatedInclusion) inclusion).relationInclusionMeta;

        if (subject != null) {

            tvInclusion.setText(Html.fromHtml(inclusion.toString(tvInclusion.getContext())));
            // The avatar is loaded as a circle into the image view.
            ImageHelper.loadCircularImageUrl( subject.avatarUrl, ivInclusion, null);
            UserOnClickListener clickListener = new UserOnClickListener(inclusionSPMeta);
            tvInclusion.setOnClickListener(clickListener);
            // Text and avatar share one listener, so a tap on either goes to the same handler.
            ivInclusion.setOnClickListener(clickListener);
            // Each view gets its own BasePerson built from the same subject, so both taps carry
            // the same name, avatar and id.
            tvInclusion.setTag(R.id.adapter_object, new BasePerson(subject.displayName, subject.avatarUrl, subject.id));
            ivInclusion.setTag(R.id.adapter_object, new BasePerson(subject.displayName, subject.avatarUrl, subject.id));
        }
    }


    private static void bindUserActivity(BaseFeedObject feedObject, TextView tvInclusion, ImageView ivInclusion, Map<String, String> inclusionSPMeta) {
        Inclusion inclusion = feedObject.inclusion;
        // Unlike the related case, this subject is read through getSubject() rather than a field.
        InclusionMeta subject = ((ActivityInclusion) inclusion).getSubject();

        // A null subject leaves the row with whatever the view showed before.
        if (subject != null) {

            tvInclusion.setText(Html.fromHtml(inclusion.toString(tvInclusion.getContext())));
            ImageHelper.loadCircularImageUrl( subject.avatarUrl, ivInclusion, null);
            UserOnClickListener clickListener = new UserOnClickListener(inclusionSPMeta);
            tvInclusion.setOnClickListener(clickListener);
            ivInclusion.setOnClickListener(clickListener);
            tvInclusion.setTag(R.id.adapter_object, new BasePerson(subject.displayName, subject.avatarUrl, subject.id));
            ivInclusion.setTag(R.id.adapter_object, new BasePerson(subject.displayName, subject.avatarUrl, subject.id));
        }
    }

    private static void bindDefaultRecommended(TextView tvInclusion, View inclusionSeparator, ImageView ivInclusion) {

        tvInclusion.setText(tvInclusion.getContext().getResources().getText(R.string.inclusion_default_recommended));
        // The listener and clickability are both cleared, so a view that earlier showed a linked
        // inclusion no longer reacts to taps.
        tvInclusion.setOnClickListener(null);
        tvInclusion.setClickable(false);
        // This is the only path that touches the separator, and it makes it visible.
        ivInclusion.setVisibility(View.GONE);
        inclusionSeparator.setVisibility(View.VISIBLE);

    }

    private static void bindTagForFollowedBlog(BaseFeedObject feedObject, TextView tvInclusion, ImageView ivInclusion, Map<String, String> inclusionSPMeta) {
        Inclusion inclusion = feedObject.inclusion;
        InclusionMeta subject = ((BlogFollowedTagsInclusion) inclusion).blogInclusionMeta;

        if (subject != null) {

            tvInclusion.setText(Html.fromHtml(inclusion.toString(tvInclusion.getContext())));
            ImageHelper.loadCircularImageUrl( subject.avatarUrl, ivInclusion, null);
            // The avatar load is still started, but the image view is hidden straight afterwards,
            // so only the text is shown.
            ivInclusion.setVisibility(View.GONE);
            // Here the tag holds the blog id itself, not a wrapper object as in the user cases.
            tvInclusion.setTag(R.id.adapter_object, subject.id);
            BlogProfileOnClickListener blogProfileOnClickListener = new BlogProfileOnClickListener(inclusionSPMeta);
            // Only the text gets a listener; the hidden image view keeps whatever listener it had
            // before.
            tvInclusion.setOnClickListener(blogProfileOnClickListener);
        }
    }


    private static void bindRelateion(BaseFeedObject feedObject, TextView tvInclusion, View inclusionSeparator, ImageView ivInclusion) {
    }
}
