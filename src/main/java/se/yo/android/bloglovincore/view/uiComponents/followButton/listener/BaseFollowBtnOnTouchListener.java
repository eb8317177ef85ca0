/*
 * Drives a follow/unfollow button from raw touch events. Pressing shows a pressed drawable.
 * Releasing flips the tagged entity's follow flag, sends the API call, fires the tracking hook and
 * relabels the button. A cancel restores the resting drawable. Subclasses supply how to read and
 * write the follow flag on the tag and which requests to send.
 */
package se.yo.android.bloglovincore.view.uiComponents.followButton.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.Map;

import se.yo.android.bloglovincore.view.uiComponents.DrawableHelper;
import se.yo.android.bloglovincore.view.uiComponents.listener.baseListener.BaseOnTouchListener;
import se.yo.android.bloglovincore.R;

public abstract class BaseFollowBtnOnTouchListener extends BaseOnTouchListener {
    public BaseFollowBtnOnTouchListener(Map<String, String> splunkMeta){
        super(splunkMeta);
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Context context = view.getContext();
        Object entity = view.getTag();
        // The state read here picks the branch for this event; it is flipped only on ACTION_UP, so
        // the DOWN and CANCEL of the same gesture land in the same branch.
        boolean isFollowing = getFollowStatus(view.getTag());

        // Without a tag or a context the event is not consumed and nothing changes.
        if (entity != null&&context != null) {
            if (isFollowing) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    DrawableHelper.setDrawable(view, R.drawable.btn_follow_gray_focus);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    DrawableHelper.setDrawable(view, R.drawable.btn_follow_blue_normal);
                    // The entity flag is updated before the request so that the next gesture on
                    // this button starts from the unfollowed branch.
                    setEntityFollowStatus(false,entity);
                    unfollowApiCall(entity, context);
                    splunkUnfollowEvent();
                    ((Button)view).setText(context.getString(R.string.follow));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL ){
                    DrawableHelper.setDrawable(view, R.drawable.btn_follow_gray_normal);
                }
            } else {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    DrawableHelper.setDrawable(view, R.drawable.btn_follow_blue_pressed);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    DrawableHelper.setDrawable(view, R.drawable.btn_follow_gray_normal);
                    setEntityFollowStatus(true,entity);
                    followApiCall(entity, context);
                    splunkFollowEvent();
                    ((Button)view).setText(context.getString(R.string.unfollow));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL ) {
                    DrawableHelper.setDrawable(view, R.drawable.btn_follow_blue_normal);
                }
            }
            // Returning true for ACTION_DOWN makes Android deliver the rest of the gesture here;
            // ACTION_MOVE matches no branch and changes nothing.
            return true;
        } else
        {
            return false;
        }
    }

    protected abstract boolean getFollowStatus(Object tagObject);
    protected abstract void splunkFollowEvent();
    protected abstract void splunkUnfollowEvent();
    protected abstract void setEntityFollowStatus(boolean isFollow, Object tagObject);
    protected abstract void followApiCall(Object tagObject, Context context);
    protected abstract void unfollowApiCall(Object tagObject, Context context);
}
