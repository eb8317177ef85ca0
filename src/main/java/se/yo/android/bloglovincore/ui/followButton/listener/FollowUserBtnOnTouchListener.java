/*
 * Follow button listener for other users, working through the base class's touch flow. It reads
 * and writes a Follower's following flag and sends follow or unfollow requests keyed by the
 * follower's user id. Its analytics hooks are empty.
 */
package se.yo.android.bloglovincore.ui.followButton.listener;

import android.content.Context;

import java.util.Map;

import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.person.Follower;

public class FollowUserBtnOnTouchListener extends BaseFollowBtnOnTouchListener {

    public FollowUserBtnOnTouchListener(Map<String,String> splunkMetadata) {
        super(splunkMetadata);
    }

    @Override
    protected boolean getFollowStatus(Object tagObject) {
        Follower follower = (Follower) tagObject;
        return follower.getIsFollowing();
    }

    @Override
    protected void splunkFollowEvent() {
    }

    @Override
    protected void splunkUnfollowEvent() {
    }

    @Override
    protected void setEntityFollowStatus(boolean follow, Object tagObject) {
        Follower follower = (Follower) tagObject;
        follower.setIsFollowing(follow);
    }

    @Override
    protected void followApiCall(Object tagObject, Context context) {
        Follower follower = (Follower) tagObject;
        // When FollowButtonHelper sets up the button, it is visible only for users other than the
        // signed-in one, so this request targets someone else.
        BackgroundAPIWrapper.followUser(follower.getUserId(), splunkMeta);
    }

    @Override
    protected void unfollowApiCall(Object tagObject, Context context) {
        Follower follower = (Follower) tagObject;
        BackgroundAPIWrapper.unfollowUser(follower.getUserId(), splunkMeta);
    }

}
