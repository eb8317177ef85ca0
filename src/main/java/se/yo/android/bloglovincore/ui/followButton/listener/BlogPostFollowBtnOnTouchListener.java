/*
 * Turns raw touch events on a blog post's follow button into follow or unfollow actions, using the
 * BlogPost stored as the view's tag as both the source and the store of follow state. A press and
 * a cancel only swap the background drawable. A release flips the flag, fires the matching
 * background call with the post's blog id and relabels the button, so the next touch takes the
 * other branch.
 */
package se.yo.android.bloglovincore.ui.followButton.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.ui.DrawableHelper;

public class BlogPostFollowBtnOnTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent e) {

        // The view must carry a BlogPost tag and, for the release step, be a Button; a tag of
        // another type makes this cast throw ClassCastException.
        BlogPost blogPost = (BlogPost)v.getTag();

        Context context = v.getContext();

        if(context == null || blogPost == null) {
            return false;
        }

        // Only a release changes this flag, so a press and its later release are both judged
        // against the same state.
        Boolean flag = blogPost.getIsFollow();
        if ( flag ) {
            /** unfollow blog **/
            if ( e.getAction() == MotionEvent.ACTION_DOWN ) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_gray_focus, context);
            } else if ( e.getAction() == MotionEvent.ACTION_UP ) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_normal, context);
                // Flipped here so that later events on this post go through the follow branch
                // below.
                blogPost.setIsFollow(false);
                BackgroundAPIWrapper.unfollowBlog( String.valueOf( blogPost.getPostBlogId() ));
                ((Button)v).setText(context.getString(R.string.cap_follow));
            } else if ( e.getAction() == MotionEvent.ACTION_CANCEL) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_gray, context);
            }

        } else {
            /** follow blog**/
            if ( e.getAction() == MotionEvent.ACTION_DOWN ) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_pressed, context);
            } else if ( e.getAction() == MotionEvent.ACTION_UP ) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_gray, context);
                blogPost.setIsFollow(true);
                BackgroundAPIWrapper.followBlog(String.valueOf(blogPost.getPostBlogId()));
                ((Button)v).setText(context.getString(R.string.cap_unfollow));
            } else if ( e.getAction() == MotionEvent.ACTION_CANCEL) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_normal, context);
            }

        }
        // Returning true consumes every event, including moves and other actions that fall through
        // the checks above, so the view's own onTouchEvent is skipped.
        return true;
    }
}
