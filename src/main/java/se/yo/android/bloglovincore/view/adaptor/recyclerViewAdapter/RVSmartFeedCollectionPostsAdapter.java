/*
 * Feed adapter for one collection's posts. It builds its own post card for view type 1 and leaves
 * every other type to the parent RVSmartFeedAdapter. It shares the parent's feedObjects list,
 * collectionId, splunkMeta and isSmart. The owner flag is fixed at construction and decides two
 * things: whether the card inflates its mark-as-read stub, and whether onBindBlogPostActionButton
 * turns that slot into an unsave button. The unsave button helper receives this adapter itself.
 * onStoryUnsaved is the way back: it records the post id and removes the matching entry from
 * feedObjects.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerBlogPostViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.broadcast.UnSaveStoryBroadcastReceiver;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.view.uiComponents.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.UserOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.CommentOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.SinglePostOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.lovePostButton.LovePostBtnOnTouchListener;
import se.yo.android.bloglovincore.view.uiComponents.markAsReadButton.MarkAsReadBtnOnTouchListener;
import se.yo.android.bloglovincore.view.uiComponents.savePostButton.CollectionSavePostIvOnTouchListener;
import se.yo.android.bloglovincore.view.uiComponents.savePostButton.SavePostButtonHelper;
import se.yo.android.bloglovincore.view.uiComponents.shareButton.ShareBtnOnClickListener;

/**
 * Feed adapter for the posts of one collection. In the user's own collection (isUnsavePost), each
 * post card gets an unsave button, and posts reported as unsaved are dropped from the list.
 */
public class RVSmartFeedCollectionPostsAdapter extends RVSmartFeedAdapter implements UnSaveStoryBroadcastReceiver.UnsavedStoryListener {

    /**
     * Ids passed to onStoryUnsaved so far, including ids that matched no entry; null until the
     * first call creates it.
     */
    protected Set<String> unsavedCollectionList;
    /**
     * Read both when a card is created and when it is bound, so the stub and the unsave button
     * appear together.
     */
    protected boolean isUnsavePost;
    /**
     * Held weakly, so the adapter alone does not keep the activity reachable; get() returns null
     * once the activity has been collected.
     */
    protected final WeakReference<Activity> currentActivity;

    public RVSmartFeedCollectionPostsAdapter(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection, String collectionId,
                                             Map<String, String> splunkMeta, APIEndpoint apiEndpoint, boolean isSmart,
                                             int numCol, Activity currentActivity) {
        super(showInclusion, showMarkAsRead, isMyCollection, collectionId, splunkMeta, apiEndpoint, isSmart, numCol, true, true);
        // Only the owner can unsave posts from a collection.
        this.isUnsavePost = isMyCollection;
        this.currentActivity =  new WeakReference<Activity>(currentActivity);
    }

    /**
     * Replaces the parent's action button binding; for a collection that is not the user's own,
     * this adapter binds nothing to the button.
     */
    @Override
    protected void onBindBlogPostActionButton(BlogPost blogPost, RecyclerBlogPostViewHolder viewHolder, String activityId) {
        if (isUnsavePost ) {
            // Uses the btnMarkAsRead slot, which exists in the card only because
            // onCreateViewHolder inflated the stub under the same flag.
            SavePostButtonHelper.initMyCollectionUnsaveButton(blogPost, viewHolder.btnMarkAsRead,
                    collectionId, this, currentActivity, splunkMeta);
        }
    }


    /**
     * Items are checked in list order, either as a PostFeedObject wrapping a post or as a bare
     * BlogPost, and ids are compared ignoring case. Only the first match is removed. For example,
     * with posts A, B and C and a postId of "b" matching B's id "B", the list becomes A, C and
     * every row is rebound. With no match the list is left as it is.
     */
    @Override
    public void onStoryUnsaved(String postId) {
        if (unsavedCollectionList == null) {
            unsavedCollectionList = new HashSet<>();
        }

        unsavedCollectionList.add(postId);

        for (int i = 0; i < feedObjects.size(); i++) {
            _Item item = feedObjects.get(i);
            if (item instanceof PostFeedObject) {
                PostFeedObject postFeedObject = (PostFeedObject) item;
                BlogPost blogPost = postFeedObject.getBlogPost();

                if (blogPost != null && blogPost.getPostId().equalsIgnoreCase(postId)) {
                    // Returning right after the removal stops the loop from walking the indices
                    // that have just shifted.
                    feedObjects.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            } else if (item instanceof BlogPost) {
                BlogPost blogPost = (BlogPost) item;

                if (blogPost.getPostId().equalsIgnoreCase(postId)) {
                    feedObjects.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Only view type 1 is built here; every other type goes to the parent.
     */
    @Override
    public RecyclerFeedObjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context viewGroupContext = viewGroup.getContext();

        RecyclerFeedObjectViewHolder viewHolder;

        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(viewGroupContext).inflate(R.layout.list_item_smart_blog_post, viewGroup, false);

                // The stub is inflated before the holder is built from the card, so its views are
                // already in place at that point; without the owner flag it stays uninflated.
                if (isUnsavePost) {
                    ViewStub stub = (ViewStub) view.findViewById(R.id.viewStubMarkAsRead);
                    stub.inflate();
                }

                onCreateViewHolder(view);

                // Each holder gets its own new set of listeners, built from the adapter's
                // splunkMeta and, for the love and share listeners, the parent's context.
                SinglePostOnClickListener singlePostOnClickListener = new SinglePostOnClickListener(isSmart, splunkMeta, true);
                View.OnClickListener blogProfileOnClickListener = new BlogProfileOnClickListener(splunkMeta);
                View.OnTouchListener lovePostOnTouchListener = new LovePostBtnOnTouchListener(splunkMeta, viewGroupContext);
                View.OnTouchListener collectionPostOnTouchListener = new CollectionSavePostIvOnTouchListener(splunkMeta);
                View.OnClickListener shareOnClickListener = new ShareBtnOnClickListener(splunkMeta, viewGroupContext);
                View.OnTouchListener markAsReadOnTouchListener = new MarkAsReadBtnOnTouchListener(splunkMeta);
                View.OnClickListener userOnClickListener = new UserOnClickListener(splunkMeta);
                View.OnClickListener commentOnClickListener = new CommentOnClickListener(splunkMeta);
                viewHolder = new RecyclerBlogPostViewHolder(view, singlePostOnClickListener,
                        blogProfileOnClickListener, lovePostOnTouchListener,
                        collectionPostOnTouchListener, shareOnClickListener,
                        markAsReadOnTouchListener, userOnClickListener, commentOnClickListener);
                break;
            default:
                viewHolder = super.onCreateViewHolder(viewGroup, viewType);
        }
        return viewHolder;
    }
}
