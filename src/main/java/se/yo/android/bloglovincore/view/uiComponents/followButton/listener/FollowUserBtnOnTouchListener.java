/*
 * Follow listener for users: it reads and writes the follow flag on a Follower tag and sends
 * follow or unfollow requests keyed by that follower's id, passing the tracking map along. The
 * base class runs these only on ACTION_UP, after it has flipped the flag.
 */
package se.yo.android.bloglovincore.view.uiComponents.followButton.listener;

import android.content.Context;

import java.util.Map;

import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;

public class FollowUserBtnOnTouchListener extends BaseFollowBtnOnTouchListener {
    public FollowUserBtnOnTouchListener(Map<String,String> splunkMeta){
        super(splunkMeta);
    }
    @Override
    protected boolean getFollowStatus(Object tag) {
        return ((Follower)tag).getIsFollowing();
    }

    @Override
    protected void splunkFollowEvent() {
    }

    @Override
    protected void splunkUnfollowEvent() {
    }

    @Override
    protected void setEntityFollowStatus(boolean isFollow, Object tagObject) {
        ((Follower)tagObject).setIsFollowing(isFollow);
    }

    @Override
    protected void followApiCall(Object tagObject, Context context) {
        BackgroundAPIWrapper.followUser(((Follower)tagObject).id,splunkMeta);
    }

    @Override
    protected void unfollowApiCall(Object tagObject, Context context) {
        BackgroundAPIWrapper.unfollowUser(((Follower)tagObject).id,splunkMeta);
    }


}
