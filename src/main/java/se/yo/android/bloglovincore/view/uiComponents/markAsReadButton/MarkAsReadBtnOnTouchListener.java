/*
 * Toggles a post's read state from its mark-as-read button. It works like
 * ActivityMarkAsReadBtnOnTouchListener but needs no activity id, calling the post read and unread
 * endpoints with the post id as a string. The post and stamp view come from the R.id.tag and
 * R.id.actionTxtView tags set by MarkAsReadBtnHelper.initButton. A press tints the text orange and
 * a cancel restores grey. Only a release flips the flag, changes the button text and animates the
 * stamp view.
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

public class MarkAsReadBtnOnTouchListener extends BaseOnTouchListener {

    public MarkAsReadBtnOnTouchListener(Map<String, String> splunkMap) {
        super(splunkMap);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean hasHandled = true;
        BlogPost blogPost = (BlogPost) v.getTag(R.id.tag);
        Context context = v.getContext();
        View root = (View) v.getTag(R.id.actionTxtView);

        // A missing post or context returns false, so the view's own touch handling takes the
        // event.
        if (context == null || blogPost == null) {
            hasHandled = false;
        } else {
            // The current read flag picks the branch: releasing on a read post makes it unread,
            // and releasing on an unread post makes it read.
            Boolean isReaded = blogPost.getIsRead();
            Button button = (Button) v;
            if (isReaded) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button.setTextColor(context.getResources().getColor(R.color.task_read_orange));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    blogPost.setIsRead(false);
                    // String.valueOf gives the text form of the post id that this endpoint takes.
                    BackgroundAPIWrapper.markPostAsUnread(String.valueOf(blogPost.getPostId()), splunkMeta);
                    ((Button) v).setText(context.getString(R.string.unread_btn_text));
                    button.setTextColor(context.getResources().getColor(R.color.task_grey));

                    // The animation is loaded on each release, and a FadeOutAnimationListener on
                    // the stamp view is attached before it starts.
                    Animation animScle = AnimationUtils.loadAnimation(context, R.anim.single_post_mark_as_read_btn_anim);
                    animScle.setAnimationListener(new FadeOutAnimationListener(root));

                    root.startAnimation(animScle);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Restores grey when the gesture is cancelled after ACTION_DOWN; the read
                    // state stays unchanged.
                    button.setTextColor(context.getResources().getColor(R.color.task_grey));
                }
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button.setTextColor(context.getResources().getColor(R.color.task_read_orange));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    blogPost.setIsRead(true);
                    BackgroundAPIWrapper.markPostAsRead(String.valueOf(blogPost.getPostId()), splunkMeta);
                    ((Button) v).setText(context.getString(R.string.read_btn_text));
                    button.setTextColor(context.getResources().getColor(R.color.task_grey));

                    // Loads single_post_mark_as_unread_btn_anim, attaches a
                    // FadeInAnimationListener on the stamp view and starts it there.
                    Animation animScle = AnimationUtils.loadAnimation(context, R.anim.single_post_mark_as_unread_btn_anim);
                    animScle.setAnimationListener(new FadeInAnimationListener(root));
                    root.startAnimation(animScle);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    button.setTextColor(context.getResources().getColor(R.color.task_grey));
                }
            }
        }
        return hasHandled;
    }
}
