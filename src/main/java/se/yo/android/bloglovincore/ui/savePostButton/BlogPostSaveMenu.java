/*
 * Opens the collection bottom sheet for saving a post from a menu action. It logs a save attempt,
 * then builds the sheet from the post's id, blog id and thumbnail plus the analytics metadata.
 */
package se.yo.android.bloglovincore.ui.savePostButton;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.fragments.CollectionListBottomSheetFragment;

public class BlogPostSaveMenu {

    public static void collectionSaveMenuTouched(BlogPost blogPost, Context context, Map<String, String> splunkMeta) {
        //splunk
        SplunkBackgroundAPIWrapper.eventLog("post_save_attempt", splunkMeta);

        // The save attempt is logged before the sheet is built or shown.
        CollectionListBottomSheetFragment dialogFragment = CollectionListBottomSheetFragment.newInstance(blogPost.getPostId(), blogPost.getPostBlogId(), blogPost
                .getThumbUrl(), splunkMeta);
        // context must be a FragmentActivity, or the cast throws a ClassCastException.
        dialogFragment.show (((FragmentActivity) context).getSupportFragmentManager(), R.id.bottomSheetLayout);
    }
}
