package se.yo.android.bloglovincore.view.uiComponents.markAsReadButton;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;

/**
 * This is the helper class for handling
 * the mark as read button's text and stamp view state.
 */
public class MarkAsReadBtnHelper {


    /**
     * Init the mark as read btn text, the stamp view visibility and the button's view tags.
     *
     * @param blogPost         the entity
     * @param markAsReadButton the button
     * @param stampView        the view to stamp
     * @param activityId       the activity id stored on the button
     */

    public static void initButton(BlogPost blogPost, Button markAsReadButton, View stampView, String activityId) {
        // Sets text and stamp visibility from the post's read state and stores everything the
        // touch listeners look up later.
        Context context = markAsReadButton.getContext();

        if (blogPost.getIsRead()) {
            // Raised above its siblings so the read stamp is drawn on top.
            stampView.bringToFront();
            stampView.setVisibility(View.VISIBLE);
            markAsReadButton.setText(context.getString(R.string.read_btn_text));
        } else {
            stampView.setVisibility(View.GONE);
            markAsReadButton.setText(context.getString(R.string.unread_btn_text));
        }

        // These tag keys are the ones both mark-as-read listeners read back, so a change here must
        // be made there too.
        markAsReadButton.setTag(R.id.tag, blogPost);
        markAsReadButton.setTag(R.id.actionTxtView, stampView);
        markAsReadButton.setTag(R.id.tag2, activityId);

    }


}
