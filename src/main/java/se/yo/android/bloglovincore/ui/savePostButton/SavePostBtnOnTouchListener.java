/*
 * Turns a tagged button into a save/unsave toggle for the blog post stored in its tag. Pressing it
 * darkens the text. Releasing it flips the post's liked flag, asks the background API to save or
 * unsave the post, and updates the label and color. Cancelling only restores the color.
 */
package se.yo.android.bloglovincore.ui.savePostButton;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;

public class SavePostBtnOnTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // The view's tag must be the BlogPost this button controls, and the view itself must be a
        // Button.
        final BlogPost post = (BlogPost) v.getTag();
        Context context = v.getContext();

        if(context != null && post != null) {
            Boolean isLiked = post.getIsLiked();
            Button btn = (Button) v;
            // The current liked flag picks the direction: a saved post is unsaved on release, and
            // an unsaved post is saved.
            if(isLiked) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Pressed: darken the text
                    btn.setTextColor(context.getResources().getColor(R.color.darkGrayText));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Released: toggle the saved state
                    post.setIsLiked(false);
                    // The local flag is changed before the API call, and both ids are passed as
                    // strings.
                    BackgroundAPIWrapper.unsavePost(String.valueOf(post.getPostBlogId()), String.valueOf(post.getPostId()));
                    ((Button) v).setText(context.getString(R.string.cap_save));
                    btn.setTextColor(context.getResources().getColor(R.color.grayText));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture leaves the saved state untouched and only undoes the
                    // pressed color.
                    btn.setTextColor(context.getResources().getColor(R.color.grayText));
                }
            }
            else {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Pressed: darken the text
                    btn.setTextColor(context.getResources().getColor(R.color.darkGrayText));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Released: toggle the saved state
                    post.setIsLiked(true);
                    BackgroundAPIWrapper.savePost(String.valueOf(post.getPostBlogId()), String.valueOf(post.getPostId()));
                    ((Button) v).setText(context.getString(R.string.cap_saved));
                    // The saved state gets its own text color, unlike the gray of the unsaved
                    // state.
                    btn.setTextColor(context.getResources().getColor(R.color.btnFollowUnchecked));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    btn.setTextColor(context.getResources().getColor(R.color.grayText));
                }
            }
            // Returning true consumes the gesture, so the view's own touch and click handling does
            // not run.
            return true;
        }

        // Without a post or context, the touch falls through to the view's default handling.
        return false;
    }
}
