package se.yo.android.bloglovincore.view.uiComponents.lovePostButton;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.view.uiComponents.spanningText.ClickableSpanningTextBuilder;

public class LovePostButtonHelper {
    /**
     * A method to toggle the love state of a post and update the menu icon.
     *
     * @param blogPost  the post that is been loved.
     * @param item      the love menu item
     * @param context   the context
     * @param splunkMap the splunk analytics meta data
     */


    public static void LoveMenuTouched(BlogPost blogPost, Context context, MenuItem item, Map<String, String> splunkMap) {

        // Toggles first and then reads the state back, so the icon and the request both follow the
        // new state.
        blogPost.setIsLoved(!blogPost.getIsLoved());
        boolean isLove = blogPost.getIsLoved();

        if (isLove) {
            item.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_love_yellow));
            BackgroundAPIWrapper.v2LovePost(blogPost, splunkMap);
        } else {
            item.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_love_base));
            BackgroundAPIWrapper.v2UnlovePost(blogPost, splunkMap);

        }

    }

    /**
     * A method to render clickable love & saves text.
     *
     * @param post         the post which is rendered
     * @param tvPostAction the text view showing the loves, saves and comments.
     */

    public static void BuildBlogPostActionText(BlogPost post, TextView tvPostAction, Map<String, String> splunkMap) {
        // The text is shown when any count is above zero, e.g. 0 loves, 2 saves, 0 comments. It is
        // hidden only when all three are zero or less.
        if (post.getNumLove() > 0 || post.getNumSave() > 0 || post.getNumComment() > 0) {
            tvPostAction.setVisibility(View.VISIBLE);

            SpannableStringBuilder spannableStringBuilder = ClickableSpanningTextBuilder.buildPostLovesAndSavesSpannable(post.getNumLove(), post.getNumSave(), post.getNumComment(), post.getPostId(), post.getPostBlogId(), splunkMap, tvPostAction.getContext());
            tvPostAction.setText(spannableStringBuilder);

        } else {
            tvPostAction.setVisibility(View.GONE);
        }
    }


}
