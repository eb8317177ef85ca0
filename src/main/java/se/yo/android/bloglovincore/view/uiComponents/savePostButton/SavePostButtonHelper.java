/*
 * Static setup for save-related controls. It prepares a collection unsave button by labelling it,
 * tagging it with its post and attaching the touch listener that reads that tag. It also picks a
 * menu icon for an on or off state.
 */
package se.yo.android.bloglovincore.view.uiComponents.savePostButton;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.widget.Button;

import java.lang.ref.WeakReference;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.broadcast.UnSaveStoryBroadcastReceiver;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;

public class SavePostButtonHelper {

    public static void initMyCollectionUnsaveButton(BlogPost blogPost,
                                                    Button button,
                                                    String collectionId,
                                                    UnSaveStoryBroadcastReceiver.UnsavedStoryListener unsaveStoryListener,
                                                    WeakReference<Activity> currentActivity,
                                                    Map<String, String> splunkMeta){

        if(button!=null){

            button.setText(R.string.savepost_collected);

            // The tag must be set here, because the listener returns false and does nothing when
            // the tag holds no BlogPost.
            button.setTag(blogPost);

            button.setOnTouchListener(new CollectionUnsavedPostBtnOnTouchListener(collectionId, unsaveStoryListener, currentActivity, splunkMeta));
        }
    }

    /**
     * Chooses between the two drawable resource ids based on the flag; both menuItem and context
     * are dereferenced, so a null for either throws.
     */
    public static void initMenu(boolean enabled, int enabledDrawable, int disabledDrawable, MenuItem menuItem, Context context){

        if(enabled){
            menuItem.setIcon(ContextCompat.getDrawable(context, enabledDrawable));
        }else{
            menuItem.setIcon(ContextCompat.getDrawable(context, disabledDrawable));
        }
    }


}
