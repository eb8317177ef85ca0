/*
 * Touch listener for a text Save button on a post. It reads the BlogPost from the view's tag. On
 * press it darkens the text color, and on release or cancel it restores the color. A release
 * inside the button opens the collection bottom sheet and logs a save attempt, with analytics
 * metadata from the base listener.
 */
package se.yo.android.bloglovincore.ui.savePostButton;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.view.fragments.CollectionListBottomSheetFragment;
import se.yo.android.bloglovincore.view.uiComponents.listener.baseListener.BaseOnTouchListener;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

public class CollectionSavePostBtnOnTouchListener extends BaseOnTouchListener {

    public CollectionSavePostBtnOnTouchListener(Map<String, String> splunkMeta) {
        // The metadata is handed to BaseOnTouchListener and read below as the inherited splunkMeta
        // field.
        super(splunkMeta);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The tag is set by SavePostButtonHelper.initButton. If the view holds no tag, blogPost is
        // null.
        BlogPost blogPost = (BlogPost) view.getTag();

        Context context = view.getContext();
        // Returning false on ACTION_DOWN means Android does not deliver the rest of this gesture
        // to the listener.
        if (context == null || blogPost == null) {
            return false;
        }

        Button btnSavePost = (Button) view;
        // Pressed feedback: the darker text color lasts until the finger lifts or the gesture is
        // cancelled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //set text color
            btnSavePost.setTextColor(context.getResources().getColor(R.color.darkGrayText));

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            //open collection add dialog
            ((Button) view).setText(context.getString(R.string.save));
            // The text and color return to their resting state on every release, whether or not
            // the sheet opens.
            btnSavePost.setTextColor(context.getResources().getColor(R.color.grayText));
            // A tap counts only if the release point is inside the view's bounds. For example, on
            // a button 200 px wide, lifting at x = 250 just resets the color.
            if (event.getX() >= 0 && event.getX() <= view.getWidth()
                    && event.getY() >= 0 && event.getY() <= view.getHeight()) {
                openCollectionViewActivity(context, blogPost.getPostId(), blogPost.getPostBlogId(), blogPost.getThumbUrl());

                //splunk
                SplunkBackgroundAPIWrapper.eventLog("post_save_attempt",splunkMeta);
            }

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            btnSavePost.setTextColor(context.getResources().getColor(R.color.grayText));
        }
        // Returning true consumes every event of the gesture, so click listeners on this view do
        // not fire.
        return true;
    }

    private void openCollectionViewActivity(Context context, String postId, String blogId, String postPhotoUrl) {
        Activity activity = UIHelper.getActivityFromContext(context);
        // Only a BaseActivity host can show the sheet. With any other host, or none, the tap does
        // nothing.
        if (activity == null || !(activity instanceof BaseActivity)) {
            return;
        }

        CollectionListBottomSheetFragment collectionFragment = CollectionListBottomSheetFragment.newInstance
                (postId, blogId, postPhotoUrl, splunkMeta);
        collectionFragment.show (((BaseActivity) activity).getSupportFragmentManager(), R
                .id.bottomSheetLayout);
    }
}
