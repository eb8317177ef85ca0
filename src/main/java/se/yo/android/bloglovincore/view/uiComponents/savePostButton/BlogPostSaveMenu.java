/*
 * Logs a post_save_attempt event with the caller's metadata. It then opens the collection bottom
 * sheet for the post, passing its id, blog id, thumbnail URL and the same metadata.
 */
package se.yo.android.bloglovincore.view.uiComponents.savePostButton;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import java.util.Map;

import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.view.fragments.CollectionListBottomSheetFragment;
import se.yo.android.bloglovincore.R;

public class BlogPostSaveMenu {

    public static void collectionSaveMenuTouched(BlogPost blogPost, Context context, Map<String, String> splunkMeta) {
        String postEvent = "post_save_attempt";

        SplunkBackgroundAPIWrapper.eventLog(postEvent, splunkMeta);

        CollectionListBottomSheetFragment collectionListBottomSheetFragment =
                CollectionListBottomSheetFragment.newInstance(blogPost.getPostId(),
                        blogPost.getPostBlogId(),
                        blogPost.getThumbUrl(),
                        splunkMeta);

        // The Context must be a FragmentActivity, or this cast throws a ClassCastException.
        // R.id.bottomSheetLayout is passed along to the sheet's show method.
        collectionListBottomSheetFragment.show(((FragmentActivity) context).getSupportFragmentManager(), R.id.bottomSheetLayout);

    }

}
