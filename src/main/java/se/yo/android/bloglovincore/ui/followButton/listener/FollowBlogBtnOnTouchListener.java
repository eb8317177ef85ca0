/*
 * Follow button listener for blog profiles. It reads and writes the profile's following flag and
 * sends follow or unfollow requests by blog id. When built with an on-board counter, it reports
 * each change to that counter along with the blog's name.
 */
package se.yo.android.bloglovincore.ui.followButton.listener;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.groupController.onBoardableController.IOnBoardCounter;

public class FollowBlogBtnOnTouchListener extends BaseFollowBtnOnTouchListener {

    /**
     * Held weakly so the listener does not keep the counter alive; it stays null when the
     * metadata-only constructor is used.
     */
    private WeakReference<IOnBoardCounter> onBoardCounterWeakReference;


    public FollowBlogBtnOnTouchListener(IOnBoardCounter onBoardCounter,
                                        Map<String,String> splunkMetadata) {
        super(splunkMetadata);
        onBoardCounterWeakReference = new WeakReference<>(onBoardCounter);
    }

    public FollowBlogBtnOnTouchListener(Map<String,String> splunkMetadata) {
        super(splunkMetadata);
    }

    @Override
    protected boolean getFollowStatus(Object tagObject) {
        BlogProfile blogPost = (BlogProfile) tagObject;
        return blogPost.getIsFollowing();
    }

    /**
     * The analytics hooks are empty for blogs, so the base class fires no extra event on a tap.
     */
    @Override
    protected void splunkFollowEvent() {
    }

    @Override
    protected void splunkUnfollowEvent() {
    }

    @Override
    protected void setEntityFollowStatus(boolean follow, Object tagObject) {
        BlogProfile blogPost = (BlogProfile) tagObject;
        blogPost.setIsFollowing(follow);
    }

    @Override
    protected void followApiCall(Object tagObject, Context context) {
        BlogProfile blogPost = (BlogProfile) tagObject;
        BackgroundAPIWrapper.followBlog(String.valueOf(blogPost.getBlogId()), splunkMeta);
        // The counter is notified right after the request call, passing the blog's name.
        followedBlogCallBack(true, blogPost.getName());
    }

    @Override
    protected void unfollowApiCall(Object tagObject, Context context) {
        BlogProfile blogPost = (BlogProfile) tagObject;
        BackgroundAPIWrapper.unfollowBlog(String.valueOf(blogPost.getBlogId()), splunkMeta);
        followedBlogCallBack(false, blogPost.getName());
    }

    private void followedBlogCallBack(boolean isFollwoed, String fBlogName) {
        // Nothing happens when no counter was given or it has already been garbage collected.
        if (onBoardCounterWeakReference != null) {
            IOnBoardCounter onBoardCounter = onBoardCounterWeakReference.get();
            if (onBoardCounter != null) {
                // 0 adds a followed blog to the on-board count, 1 removes one
                if (isFollwoed) {
                    onBoardCounter.onOnBoardChange(0, 0, fBlogName, null);
                } else {
                    onBoardCounter.onOnBoardChange(1, 0, "", null);
                }
            }
        }
    }

}
