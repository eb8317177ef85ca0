/*
 * Touch listener for an image Save button. It reads the BlogPost from the view's tag and gives no
 * pressed feedback. When a release lands inside the view, it opens the collection bottom sheet and
 * logs a save attempt with the metadata it was built with.
 */
package se.yo.android.bloglovincore.ui.savePostButton;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.BaseActivity;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.fragments.CollectionListBottomSheetFragment;
import se.yo.android.bloglovincore.ui.UIHelper;

public class CollectionSavePostIvOnTouchListener implements View.OnTouchListener{

    /**
     * Analytics metadata passed both to the event log and to the bottom sheet.
     */
    private Map<String, String> splunkMeta;

    public CollectionSavePostIvOnTouchListener(Map<String, String> splunkMeta) {
        this.splunkMeta = splunkMeta;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        BlogPost blogPost = (BlogPost) view.getTag();
        Context context = view.getContext();
        if (context == null || blogPost == null) {
            return false;
        }

        // ACTION_DOWN does nothing visible. The listener still returns true so that the later
        // ACTION_UP reaches it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //do nothing

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //open collection add dialog
            if (event.getX() >= 0 && event.getX() <= view.getWidth()
                    && event.getY() >= 0 && event.getY() <= view.getHeight()) {
                // Runs only when the release point is inside the view. Lifting outside the bounds
                // cancels the save silently.
                openCollectionViewActivity(context, blogPost.getPostId(), blogPost.getPostBlogId(), blogPost.getThumbUrl());

                //splunk
                SplunkBackgroundAPIWrapper.eventLog("post_save_attempt",splunkMeta);
            }


        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            //do nothing

        }

        // Every event of the gesture is consumed, so any click listener on the image never runs.
        return true;
    }

    private void openCollectionViewActivity(Context context, String postId, String blogId, String postPhotoUrl) {
        Activity activity = UIHelper.getActivityFromContext(context);
        if (activity == null || !(activity instanceof BaseActivity)) {
            return;
        }

        CollectionListBottomSheetFragment collectionFragment = CollectionListBottomSheetFragment.newInstance
                (postId, blogId, postPhotoUrl, splunkMeta);
        collectionFragment.show (((BaseActivity) activity).getSupportFragmentManager(), R
                .id.bottomSheetLayout);
    }
}
