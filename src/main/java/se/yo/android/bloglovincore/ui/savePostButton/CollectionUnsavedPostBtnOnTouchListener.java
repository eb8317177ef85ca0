/*
 * Touch listener for the Unsave button on a post inside a collection. Pressing darkens the text.
 * Releasing resets the text and color, then opens a confirmation dialog to remove the post's story
 * from this collection. It uses the activity held by a weak reference, and cancelling restores the
 * checked color.
 */
package se.yo.android.bloglovincore.ui.savePostButton;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.lang.ref.WeakReference;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.BaseActivity;
import se.yo.android.bloglovincore.broadcast.UnSaveStoryBroadcastReceiver;
import se.yo.android.bloglovincore.entity.StoryEntity;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.fragments.dialog_fragment.UnsavePostFromCollectionDialogFragment;

public class CollectionUnsavedPostBtnOnTouchListener implements View.OnTouchListener{

    /**
     * Id of the collection that the post would be removed from. It is passed to the dialog.
     */
    private final String collectionId;
    private UnSaveStoryBroadcastReceiver.UnsavedStoryListener unsavedStoryListener;
    /**
     * A weak reference, so the listener does not keep the activity alive. If the activity has been
     * collected, no dialog is shown.
     */
    private final WeakReference<Activity> activityWeakReference;
    private final Map<String, String> splunkMeta;


    public CollectionUnsavedPostBtnOnTouchListener(String collectionId, UnSaveStoryBroadcastReceiver.UnsavedStoryListener
            allSavesUnSavedStoryListener, WeakReference<Activity> activityWeakReference, Map<String, String>  splunkMeta) {
        this.collectionId = collectionId;
        this.unsavedStoryListener = allSavesUnSavedStoryListener;
        this.activityWeakReference = activityWeakReference;
        this.splunkMeta = splunkMeta;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        BlogPost blogPost = (BlogPost) view.getTag();
        Context context = view.getContext();

        // Returning false on ACTION_DOWN stops the rest of the gesture from reaching this
        // listener.
        if (context == null || blogPost == null) {
            return false;
        }
        Button btnSavePost = (Button) view;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //set text color
            btnSavePost.setTextColor(context.getResources().getColor(R.color.darkGrayText));

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            //open unsave dialog
            ((Button) view).setText(context.getString(R.string.save));
            btnSavePost.setTextColor(context.getResources().getColor(R.color.grayText));

            // The dialog needs the story id, so a post without a story opens nothing. The event is
            // still consumed.
            StoryEntity storyEntity = blogPost.getStory();
            if (storyEntity == null) return true;
            // The referenced activity must be a BaseActivity, or this cast throws a
            // ClassCastException.
            BaseActivity activity = (BaseActivity) activityWeakReference.get();
            if(activity != null){
                FragmentManager fm = activity.getSupportFragmentManager();
                // The dialog gets the story id, post id and collection id plus the metadata. The
                // last two arguments are null, and the fragment tag is an empty string.
                UnsavePostFromCollectionDialogFragment.newInstance(storyEntity.id,
                                    blogPost.getPostId(), collectionId,
                                    splunkMeta,null,null).show(fm, "");
            }


        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Restores the same color that initMyCollectionUnsaveButton gives the button at rest.
            btnSavePost.setTextColor(context.getResources().getColor(R.color.btnFollowChecked));
        }
        // Every event is consumed, so click listeners on the button never fire.
        return true;
    }

}
