/*
 * Static helpers shared by the love controls. One toggles a post's loved state from an
 * options-menu item, and the other renders or hides the loves-and-saves summary under a post.
 */
package se.yo.android.bloglovincore.ui.lovePostButton;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.ui.spanningText.ClickableSpanningTextBuilder;

public class LovePostButtonHelper {


    public static void LoveMenuTouched(BlogPost blogPost, Context context, MenuItem item, Map<String,String> splunkMeta){

        // Flips the flag first and reads it back, so state holds the new value. For example, a
        // loved post becomes false, gets the outline heart icon and sends an unlove request.
        blogPost.setIsLoved(!blogPost.getIsLoved());
        boolean state = blogPost.getIsLoved();

        if(state)
        {
            item.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_heart_filled_24));
            BackgroundAPIWrapper.v2LovePost(blogPost, splunkMeta);

        }
        else{
            item.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_heart_24));
            BackgroundAPIWrapper.v2UnlovePost(blogPost, splunkMeta);

        }

    }

    public static void BuildBlogPostActionText(@NonNull  BlogPost blogPost, @NonNull  TextView tvPostAction, Map<String, String> splunkMeta){
        // The text is hidden only when both counts are zero or less, for example 0 loves and 0
        // saves. With 3 loves and 0 saves, the text is shown.
        if (blogPost.getNumLove() <= 0 && blogPost.getNumSave() <= 0) {
            tvPostAction.setVisibility(View.GONE);
        } else {
            tvPostAction.setVisibility(View.VISIBLE);

            // Builds the text from both counts plus the post and blog ids and splunkMeta, using
            // the text view's own context.
            SpannableStringBuilder tvPostActionText = ClickableSpanningTextBuilder.buildPostLovesAndSavesSpannable(
                    blogPost.getNumLove(),
                    blogPost.getNumSave(),
                    blogPost.getPostId(),
                    blogPost.getPostBlogId(),
                    splunkMeta,
                    tvPostAction.getContext()
            );

            tvPostAction.setText(tvPostActionText);
        }
    }
}
