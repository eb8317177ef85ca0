/*
 * Drives a follow toggle button from raw touch events. A press shows a pressed drawable, a release
 * flips the state, and a cancel restores the resting drawable. The followed entity comes from the
 * view's tag, and subclasses supply how to read and write its follow flag, which request to send
 * and which analytics hook to fire.
 */
package se.yo.android.bloglovincore.ui.followButton.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.listener.baseListener.BaseOnTouchListener;
import se.yo.android.bloglovincore.ui.DrawableHelper;

public abstract class BaseFollowBtnOnTouchListener extends BaseOnTouchListener {

    public BaseFollowBtnOnTouchListener(Map<String,String> splunkMetadata) {
        super(splunkMetadata);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean returnValue = true;
        Context context = v.getContext();
        Object buttonObject = v.getTag();
        // The state is re-read from the tag on every event, so after a release flips it, the next
        // gesture takes the other branch.
        boolean isFollowing = buttonObject != null && getFollowStatus(buttonObject);

        // Returning false without a tag or context leaves the event unconsumed. Under Android's
        // touch dispatch, a false return on the down event means the rest of that gesture is not
        // delivered here.
        if (buttonObject == null || context == null) {
            returnValue = false;
        } else if (isFollowing) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_gray_focus, context);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_normal, context);
                setEntityFollowStatus(false, buttonObject);
                unfollowApiCall(buttonObject, context);
                splunkUnfollowEvent();
                ((Button)v).setText(context.getString(R.string.follow));
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_gray_normal, context);
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_pressed, context);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_gray_normal, context);
                setEntityFollowStatus(true, buttonObject);
                followApiCall(buttonObject, context);
                splunkFollowEvent();
                ((Button)v).setText(context.getString(R.string.unfollow));
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_normal, context);
            }

        }

        return returnValue;
    }

    /**
     * Subclasses cast the tag to their own entity type, so the tag must match the listener's type
     * or the cast fails.
     */
    protected abstract boolean getFollowStatus(Object tagObject);

    protected abstract void splunkFollowEvent();

    protected abstract void splunkUnfollowEvent();

    protected abstract void setEntityFollowStatus(boolean isFollow, Object tagObject);

    protected abstract void followApiCall(Object tagObject, Context context);

    protected abstract void unfollowApiCall(Object tagObject, Context context);
}
