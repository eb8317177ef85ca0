/*
 * Toggles the read state of a feed activity's post when its mark-as-read button is released. It
 * reads the tags set by MarkAsReadBtnHelper.initButton: the BlogPost under R.id.tag, the activity
 * id under R.id.tag2 and the stamp view under R.id.actionTxtView. A press tints the text orange
 * and a cancel restores grey. A release flips the local flag, calls the activity read or unread
 * endpoint with post and activity id, swaps the button text and animates the stamp view.
 */
package se.yo.android.bloglovincore.view.uiComponents.markAsReadButton;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.view.uiComponents.listener.animationListener.FadeInAnimationListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.animationListener.FadeOutAnimationListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.baseListener.BaseOnTouchListener;

public class ActivityMarkAsReadBtnOnTouchListener extends BaseOnTouchListener {
    public ActivityMarkAsReadBtnOnTouchListener( Map<String, String> splunkMap) {
        super(splunkMap);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean hasHandled = true;
        BlogPost blogPost = (BlogPost) v.getTag(R.id.tag);
        String activityId = (String) v.getTag(R.id.tag2);

        Context context = v.getContext();
        View root = (View) v.getTag(R.id.actionTxtView);

        // Without a post or context the event is left unhandled, so the view's default touch
        // handling runs.
        if (context == null || blogPost == null) {
            hasHandled = false;
        } else {
            Boolean isReaded = blogPost.getIsRead();
            Button button = (Button) v;
            if (isReaded) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Pressed feedback only; the read state changes on ACTION_UP.
                    button.setTextColor(context.getResources().getColor(R.color.task_read_orange));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    blogPost.setIsRead(false);
                    BackgroundAPIWrapper.markActivityAsUnread(blogPost.getPostId(), activityId, splunkMeta);
                    ((Button) v).setText(context.getString(R.string.unread_btn_text));
                    button.setTextColor(context.getResources().getColor(R.color.task_grey));

                    // Going to unread, the loaded animation gets a FadeOutAnimationListener tied
                    // to the stamp view before it starts there.
                    Animation animScle = AnimationUtils.loadAnimation(context, R.anim.single_post_mark_as_read_btn_anim);
                    animScle.setAnimationListener(new FadeOutAnimationListener(root));

                    root.startAnimation(animScle);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    button.setTextColor(context.getResources().getColor(R.color.task_grey));
                }
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button.setTextColor(context.getResources().getColor(R.color.task_read_orange));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    blogPost.setIsRead(true);
                    BackgroundAPIWrapper.markActivityAsRead(blogPost.getPostId(), activityId, splunkMeta);
                    ((Button) v).setText(context.getString(R.string.read_btn_text));
                    button.setTextColor(context.getResources().getColor(R.color.task_grey));

                    // Going to read, the animation gets a FadeInAnimationListener tied to the
                    // stamp view before it starts there.
                    Animation animScle = AnimationUtils.loadAnimation(context, R.anim.single_post_mark_as_unread_btn_anim);
                    animScle.setAnimationListener(new FadeInAnimationListener(root));
                    root.startAnimation(animScle);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Restores grey when the gesture is cancelled after the press, leaving the
                    // read state unchanged.
                    button.setTextColor(context.getResources().getColor(R.color.task_grey));
                }
            }
        }

        return hasHandled;
    }
}
