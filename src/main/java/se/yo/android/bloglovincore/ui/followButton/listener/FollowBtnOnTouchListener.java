/*
 * Turns touch events on a follow button into follow or unfollow actions for the Follower held in
 * the view's tag. The Follower's following flag picks the branch. Press and cancel only change the
 * background. Release flips the flag, calls the background user follow or unfollow with the user
 * id and relabels the button. Because the flag lives on the tag object, any other code holding the
 * same Follower instance sees the new state.
 */
package se.yo.android.bloglovincore.ui.followButton.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.ui.DrawableHelper;

public class FollowBtnOnTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent e) {


        // Precondition: the tag is a Follower and the view is a Button, otherwise the casts here
        // and on release throw.
        Follower follower = (Follower)v.getTag();
        Context context = v.getContext();

        if(context == null || follower == null) {
            return false;
        }

        Boolean flag = follower.getIsFollowing();
        // While following, gray is the resting look; while not following, blue_normal is, as the
        // release and cancel drawables in both branches show.
        if ( flag ) {
            /** un-follow user **/
            if ( e.getAction() == MotionEvent.ACTION_DOWN ) {
                /** NOTE:
                 *    the default button background is gray,
                 *     it is default background
                 **/
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_gray_focus, context);
            } else if ( e.getAction() == MotionEvent.ACTION_UP ) {
                // Blue_normal marks the not-followed resting state, matching the cancel look of
                // the follow branch below.
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_normal, context);
                follower.setIsFollowing(false);
                BackgroundAPIWrapper.unfollowUser(follower.getUserId());

                ((Button)v).setText(context.getString(R.string.cap_follow));
            } else if ( e.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel restores the gray followed look without touching the flag or calling the
                // server.
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_gray, context);
            }

        } else {
            /** follow user **/
            if ( e.getAction() == MotionEvent.ACTION_DOWN ) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_pressed, context);
            } else if ( e.getAction() == MotionEvent.ACTION_UP ) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_gray, context);
                // Set to true here so the next press on this button goes through the unfollow
                // branch above.
                follower.setIsFollowing(true);
                BackgroundAPIWrapper.followUser(follower.getUserId());

                ((Button)v).setText(context.getString(R.string.cap_unfollow));
            } else if ( e.getAction() == MotionEvent.ACTION_CANCEL) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_normal, context);
            }

        }

        // Every action is consumed, including ones not handled above, so no click or default touch
        // handling runs on this view.
        return true;

    }


}
