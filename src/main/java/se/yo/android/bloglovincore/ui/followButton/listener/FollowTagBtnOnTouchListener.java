/*
 * Follow button listener for tags, working through the base class's touch flow. It reads and
 * writes the TagEntity's follow flag and sends follow or unfollow requests that take the whole tag
 * entity rather than an id. Its analytics hooks are empty.
 */
package se.yo.android.bloglovincore.ui.followButton.listener;

import android.content.Context;

import java.util.Map;

import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.tag.TagEntity;

public class FollowTagBtnOnTouchListener extends BaseFollowBtnOnTouchListener {

    public FollowTagBtnOnTouchListener(Map<String,String> splunkMetadata) {
        super(splunkMetadata);
    }

    @Override
    protected boolean getFollowStatus(Object tagObject) {
        TagEntity tagEntity = (TagEntity) tagObject;
        return tagEntity.isFollow();
    }

    @Override
    protected void splunkFollowEvent() {
    }

    @Override
    protected void splunkUnfollowEvent() {
    }

    @Override
    protected void setEntityFollowStatus(boolean follow, Object tagObject) {
        TagEntity tagEntity = (TagEntity) tagObject;
        tagEntity.setFollow(follow);
    }

    @Override
    protected void followApiCall(Object tagObject, Context context) {
        // The tag object is passed as is; the base class has already set its follow flag to true
        // before this call.
        BackgroundAPIWrapper.followTag((TagEntity) tagObject, splunkMeta);
    }

    @Override
    protected void unfollowApiCall(Object tagObject, Context context) {
        BackgroundAPIWrapper.unfollowTag((TagEntity) tagObject, splunkMeta);
    }

}
