/*
 * Follow listener for blogs: it casts the tag to BlogProfile, sends follow or unfollow requests by
 * blog id, and can notify an onboarding counter and post a BlogFollowEvent on the default
 * EventBus. The counter is held through a weak reference, so the listener does not keep it alive,
 * and the callback is skipped once it has been collected. Following can also turn on the blog's
 * alert when an A/B group check passes.
 */
package se.yo.android.bloglovincore.view.uiComponents.followButton.listener;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.bus.BlogFollowEvent;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.groupController.onBoardableController.IOnBoardCounter;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;

public class FollowBlogBtnOnTouchListener extends BaseFollowBtnOnTouchListener {
    /**
     * Stays null when the first constructor is used; followedBlogCallBack checks for that.
     */
    private WeakReference<IOnBoardCounter> onBoardCounterWeakReference;
    /**
     * Only the first constructor sets this, so a listener built with a counter never posts the
     * event.
     */
    private boolean isAlertFollowStatusChange = false;
    public FollowBlogBtnOnTouchListener(Map<String,String> splunkMeta, boolean isAlertFollowStatusChange){
        super(splunkMeta);
        this.isAlertFollowStatusChange = isAlertFollowStatusChange;
    }

    public FollowBlogBtnOnTouchListener(IOnBoardCounter IOnBoardCounter,Map<String,String> splunkMeta){
        super(splunkMeta);
        onBoardCounterWeakReference = new WeakReference<>(IOnBoardCounter);
    }
    @Override
    protected boolean getFollowStatus(Object tagObject) {
        return ((BlogProfile)tagObject).getIsFollowing();

    }

    @Override
    protected void splunkFollowEvent() {
    }

    @Override
    protected void splunkUnfollowEvent(){
    }


    @Override
    protected void setEntityFollowStatus(boolean isFollow, Object tagObject) {
        ((BlogProfile)tagObject).setIsFollowing(isFollow);
    }

    @Override
    protected void followApiCall(Object tagObject, Context context) {
        // Any tag other than a BlogProfile sends nothing at all.
        if (tagObject instanceof BlogProfile) {
            BackgroundAPIWrapper.followBlog(String.valueOf(((BlogProfile) tagObject).getBlogId()),splunkMeta);
            followedBlogCallBack(true,((BlogProfile)tagObject).getName());
            // When ABGroupController reports this group key as resolved, following also switches
            // on the blog's alert, keyed by the profile's id field rather than getBlogId.
            if (ABGroupController.isResolve("blog_follow_auto_enables_blog_update_bpn-active")) {
                BackgroundAPIWrapper.singleBlogAlertOn(((BlogProfile) tagObject).id, splunkMeta);
            }
            if (isAlertFollowStatusChange) {
                EventBus.getDefault().post(new BlogFollowEvent(true, ((BlogProfile) tagObject).id));
            }
        }
    }

    @Override
    protected void unfollowApiCall(Object tagObject, Context context) {
        BackgroundAPIWrapper.unfollowBlog(String.valueOf(((BlogProfile)tagObject).getBlogId()),splunkMeta);
        followedBlogCallBack(false,((BlogProfile)tagObject).getName());
        if (isAlertFollowStatusChange) {
            EventBus.getDefault().post(new BlogFollowEvent(true, ((BlogProfile) tagObject).id));
        }
    }

    /**
     * Passes the blog name on follow and an empty name on unfollow; the call is skipped if no
     * counter was given or it has already been garbage-collected.
     */
    private void followedBlogCallBack(boolean isFollow,String name){
        if (onBoardCounterWeakReference != null){
            IOnBoardCounter IOnBoardCounter= onBoardCounterWeakReference.get();
            if (IOnBoardCounter != null){
                if (isFollow) IOnBoardCounter.onOnBoardChange(0,0,name,null);
                else IOnBoardCounter.onOnBoardChange(1,0,"",null);
            }

        }

    }
}
