/*
 * Shows the posts one user has published as a feed, reusing FeedFragment with the published-posts
 * endpoint, its own adapter and its own empty messages. Between onStart and onStop the fragment
 * listens on the default EventBus, and a successful delete event removes that post from the
 * current adapter on the main thread.
 */
package se.yo.android.bloglovincore.view.fragments.userProfileFragments;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.bus.NativePostEvent;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.user.APIUserPublishedPostsEndpoint;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSmartFeedAdapter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.view.uiComponents.ListViewHelper;

/**
 * Show user created posts
 */
public class UserCreatedPostsFragment extends FeedFragment{
    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events posted while the fragment is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void getGroupController(String userId) {
        // Builds the endpoint from the inherited id field; the userId argument is not used.
        endpoint = new APIUserPublishedPostsEndpoint(id);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }

    @Override
    protected void refreshAdapter(){
        // A new adapter is built and set on every call, with both trailing flags true.
        rvSmartFeedAdapter =  new  RVSmartFeedAdapter(showInclusion,showMarkAsRead,isMyCollection,collectionId,splunkMeta,endpoint,isSmart,
                                numCol,true,true);
        blvFeedRecyclerView.setAdapter(rvSmartFeedAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NativePostEvent event) {
        // type 1 is a delete event
        if(event.isSuccess && event.type == 1){
            deletePost(event.blogPost);
        }
    }

    private void deletePost(BlogPost blogPost) {
        // A null post, or an adapter not yet built, makes the event a no-op.
        if(blogPost != null && rvSmartFeedAdapter != null){
            rvSmartFeedAdapter.tryRemoveBlogPost(blogPost);
        }
    }

    @Override
    public void displayEmptyView() {
        // Own profile uses message 23; other profiles use message 24 with the display name.
        if (isMyProfile) {
            ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(23,emptyView);
        } else {
            ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(24, displayName, emptyView);
        }
    }
}
