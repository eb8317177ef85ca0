/*
 * Handles touches on a blog follow button whose view tag is a BlogProfile. It also reports each
 * completed follow change to the view's context when that context implements
 * BaseOnBoardFragment.OnBoardCounter. Release flips the profile's following flag, sends the blog
 * id as a string to the background follow or unfollow call and relabels the button. It then
 * notifies the counter through followedBlogCallBack with the new state. Press and cancel only swap
 * drawables, and every event is consumed.
 */
package se.yo.android.bloglovincore.ui.followButton.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.fragments.on_boarding_fragments.BaseOnBoardFragment;
import se.yo.android.bloglovincore.ui.DrawableHelper;

public class FollowingBlogBtnOnTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent e) {


        // The tag must be a BlogProfile and the view a Button, or the casts here and on release
        // throw.
        BlogProfile blogProfile = (BlogProfile)v.getTag();
        Context context = v.getContext();

        if(context == null || blogProfile == null) {
            return false;
        }

        Boolean flag = blogProfile.getIsFollowing();
        if ( flag ) {
            /** un-follow blog **/
            if ( e.getAction() == MotionEvent.ACTION_DOWN ) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_gray_focus, context);
            } else if ( e.getAction() == MotionEvent.ACTION_UP ) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_normal, context);
                blogProfile.setIsFollowing(false);
                BackgroundAPIWrapper.unfollowBlog(String.valueOf(blogProfile.getBlogId()));

                ((Button)v).setText(context.getString(R.string.cap_follow));

                // The counter is reached only when the view's own context implements it; the flag
                // read back here is already false, and no name is passed on unfollow.
                if (context instanceof BaseOnBoardFragment.OnBoardCounter){
                    followedBlogCallBack(context, blogProfile.getIsFollowing(), "");
                }

            } else if ( e.getAction() == MotionEvent.ACTION_CANCEL) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_gray, context);
            }

        } else {
            /** follow blog **/
            if ( e.getAction() == MotionEvent.ACTION_DOWN ) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_pressed, context);
            } else if ( e.getAction() == MotionEvent.ACTION_UP ) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_gray, context);
                blogProfile.setIsFollowing(true);
                BackgroundAPIWrapper.followBlog(String.valueOf(blogProfile.getBlogId()));

                ((Button)v).setText(context.getString(R.string.cap_unfollow));

                // By now the flag is already true, so the callback reports a follow along with the
                // blog's name.
                if (context instanceof BaseOnBoardFragment.OnBoardCounter){
                    followedBlogCallBack(context, blogProfile.getIsFollowing(), blogProfile.getName());
                }

            } else if ( e.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel returns to the blue not-followed look and leaves the flag and the counter
                // untouched.
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_normal, context);
            }

        }
        return true;
    }

    /**
     * Maps the new state to the counter's first argument: true sends onOnBoardChange(0, 0, name,
     * null) and false sends (1, 0, name, null), so an unfollow from this listener arrives as (1,
     * 0, "", null).
     */
    private void followedBlogCallBack(Context context, boolean isFollow, String name) {
        if (context instanceof BaseOnBoardFragment.OnBoardCounter){
            if (isFollow){
                ((BaseOnBoardFragment.OnBoardCounter) context).onOnBoardChange(0,0,name, null);
            }else{
                ((BaseOnBoardFragment.OnBoardCounter) context).onOnBoardChange(1,0,name, null);
            }
        }
    }

}
