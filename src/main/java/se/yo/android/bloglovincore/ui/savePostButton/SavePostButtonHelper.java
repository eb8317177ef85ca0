/*
 * Static helpers that bind save and unsave controls to a post. Each helper stores the BlogPost in
 * the view's tag, and the touch listeners read it back from there. Each helper also resets the
 * text and color and installs a new listener, so a recycled view always acts on the post it was
 * last bound to.
 */
package se.yo.android.bloglovincore.ui.savePostButton;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.broadcast.UnSaveStoryBroadcastReceiver;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;

public class SavePostButtonHelper {

    /**
     * Sets up a text Save button. The tag must be set along with the listener, because
     * CollectionSavePostBtnOnTouchListener ignores touches on views whose tag is null.
     */
    public static void initButton(BlogPost postItem, Button contentContainerSavePost, Map<String, String> splunkMeta) {
        Context context = contentContainerSavePost.getContext();

        contentContainerSavePost.setText(context.getString(R.string.save));
        contentContainerSavePost.setTextColor(context.getResources().getColor(R.color.grayText));
        contentContainerSavePost.setTag(postItem);
        contentContainerSavePost.setOnTouchListener(new CollectionSavePostBtnOnTouchListener(splunkMeta));

    }

    /**
     * Only stores the post in the tag. No listener is attached here.
     * CollectionSavePostIvOnTouchListener is the listener that reads this tag.
     */
    public static void initButton(BlogPost blogPost, ImageView savePostFabBtn, Map<String, String> splunkMeta) {
        savePostFabBtn.setTag(blogPost);
    }

    /**
     * Sets up an Unsave button inside a collection. The button shows the unsave label in the
     * checked color, and its listener carries the collection id and the weak activity reference
     * needed to open the unsave dialog.
     */
    public static void initMyCollectionUnsaveButton(BlogPost postItem, Button contentContainerSavePost,
                                     String collectionId, UnSaveStoryBroadcastReceiver.UnsavedStoryListener
                                     allSavesUnSavedStoryListener, WeakReference<Activity> activityWeakReference, Map<String, String>
                                                            splunkMeta) {

        Context context = contentContainerSavePost.getContext();
        contentContainerSavePost.setText(R.string.unsave);
        contentContainerSavePost.setTag(postItem);
        contentContainerSavePost.setTextColor(context.getResources().getColor(R.color.btnFollowChecked));
        contentContainerSavePost.setOnTouchListener(new CollectionUnsavedPostBtnOnTouchListener(collectionId,
                allSavesUnSavedStoryListener, activityWeakReference, splunkMeta));

    }

    /**
     * isLove selects the filled heart icon, and otherwise the outline heart is used.
     */
    public static void initMenu(boolean isLove, MenuItem saveMenuItem, Context context){
        if(isLove) {
            saveMenuItem.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_heart_filled_24));
        }else{
            saveMenuItem.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_heart_24));
        }
    }
}
