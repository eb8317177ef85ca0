/*
 * Touch listener for the unsave button of a post inside a collection. Pressing greys the button
 * text. Releasing restores the label and green colour and opens a dialog to remove the post's
 * story from the collection. The activity is held weakly, so the dialog is skipped once the
 * activity has been collected.
 */
package se.yo.android.bloglovincore.view.uiComponents.savePostButton;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.lang.ref.WeakReference;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.broadcast.UnSaveStoryBroadcastReceiver;
import se.yo.android.bloglovincore.entity.StoryEntity;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.UnsavePostFromCollectionDialogFragment;

public class CollectionUnsavedPostBtnOnTouchListener implements View.OnTouchListener{

    private final String collectionId;
    /**
     * Held weakly so that this listener, which the button keeps, does not keep the activity alive.
     */
    private final WeakReference<Activity> activityWeakReference;
    private final Map<String, String> splunkMeta;

    private UnSaveStoryBroadcastReceiver.UnsavedStoryListener unsavedStoryListener;

    public CollectionUnsavedPostBtnOnTouchListener(String collectionId, final UnSaveStoryBroadcastReceiver.UnsavedStoryListener unsavedStoryListener, WeakReference<Activity> activityWeakReference, Map<String, String> splunkMeta){
        this.collectionId = collectionId;
        this.unsavedStoryListener = unsavedStoryListener;
        this.activityWeakReference = activityWeakReference;
        this.splunkMeta = splunkMeta;
    }



    @Override
    public boolean onTouch(View view, MotionEvent event) {
        BlogPost blogPost = (BlogPost) view.getTag();

        boolean result = true;
        Context context = view.getContext();

        if (context == null || blogPost == null)
            return false;

        // Assumes the touched view is a Button; any other view type throws a ClassCastException
        // here.
        Button btn = (Button) view;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Press feedback: the text stays grey while the finger is down, and both up and cancel
            // restore it to green.
            btn.setTextColor(context.getResources().getColor(R.color.gray_666666));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            ((Button) view).setText(context.getString(R.string.tag_unsave));
            btn.setTextColor(context.getResources().getColor(R.color.light_green_0abb4f));


            StoryEntity storyEntity = blogPost.getStory();
            if(storyEntity!=null){
                // The referenced activity must be a BaseActivity, or this cast throws. A cleared
                // reference gives null and skips the dialog.
                BaseActivity activity = (BaseActivity) activityWeakReference.get();
                if(activity!=null){
                    FragmentManager fm = activity.getSupportFragmentManager();
                    // The dialog gets the story id, post id, collection id and metadata. It opens
                    // on any up event, even when the finger has left the button.
                    UnsavePostFromCollectionDialogFragment.newInstance(storyEntity.storyId, blogPost.getPostId(), collectionId, splunkMeta, null, null).show(fm, "");
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL){
            btn.setTextColor(context.getResources().getColor(R.color.light_green_0abb4f));
        }

        return result;
    }
}
