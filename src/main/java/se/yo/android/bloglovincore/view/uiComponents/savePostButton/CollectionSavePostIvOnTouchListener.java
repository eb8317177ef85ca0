/*
 * Touch listener for a save icon whose tag holds a BlogPost. When the finger is released inside
 * the view, it opens the collection bottom sheet for that post. It then logs a post_save_attempt
 * event. The metadata map given at construction goes both to the sheet and to the log.
 */
package se.yo.android.bloglovincore.view.uiComponents.savePostButton;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.view.fragments.CollectionListBottomSheetFragment;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;
import se.yo.android.bloglovincore.R;

public class CollectionSavePostIvOnTouchListener implements View.OnTouchListener {

    private Map<String, String> splunkMeta;

    public CollectionSavePostIvOnTouchListener(Map<String, String> splunkMeta) {
        this.splunkMeta = splunkMeta;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        BlogPost blogPost = (BlogPost) view.getTag();

        Context context = view.getContext();

        // Returning false leaves the touch unconsumed when the view has no tagged post or no
        // context.
        if (context == null || blogPost == null)
            return false;

        // Down and cancel events change nothing, but they are still consumed, which keeps the rest
        // of the gesture coming to this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Opens the sheet and logs the attempt only if the finger is still over the view.
            if (event.getX() >= 0 && event.getX() <= view.getWidth()
                    && event.getY() >= 0 && event.getY() <= view.getHeight()) {
                // A release outside the bounds, for example at x = -5 or past the width, counts as
                // dragged off and neither opens the sheet nor logs.
                openCollectionViewActivity(context, blogPost.getPostId(), blogPost.getPostBlogId(), blogPost.getThumbUrl());
                SplunkBackgroundAPIWrapper.eventLog("post_save_attempt", splunkMeta);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

        }

        return true;
    }

    private void openCollectionViewActivity(final Context context, String postId, String postBlogId, String thumbUrl) {
        // If the activity found for the context is not a FragmentActivity, including null, no
        // sheet is shown, but onTouch still logs the attempt.
        Activity activity = UIHelper.getActivityFromContext(context);

        if (activity instanceof FragmentActivity) {
            CollectionListBottomSheetFragment collectionListBottomSheetFragment =
                    CollectionListBottomSheetFragment.newInstance(postId, postBlogId, thumbUrl, splunkMeta);
            collectionListBottomSheetFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), R.id.bottomSheetLayout);
        }
    }

}
