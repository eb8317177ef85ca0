/*
 * Toggles a post's love state when the love button is released. The BlogPost comes from the
 * R.id.tag view tag and the action-count TextView from R.id.actionTxtView. On ACTION_UP it flips
 * the local flag, sends the love or unlove request, sets the button's activated state and rebuilds
 * the count text through LovePostButtonHelper. Only loving plays the scale animation.
 */
package se.yo.android.bloglovincore.view.uiComponents.lovePostButton;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.view.uiComponents.listener.baseListener.BaseOnTouchListener;

/**
 * This is the OnTouchListener for lovePost button.
 */
public class LovePostBtnOnTouchListener extends BaseOnTouchListener {


    /**
     * Loaded once in the constructor and reused for every love tap handled by this listener.
     */
    final Animation animScle;

    public LovePostBtnOnTouchListener(Map<String, String> splunkMeta, Context context) {
        super(splunkMeta);
        animScle = AnimationUtils.loadAnimation(context, R.anim.list_item_love_button_anim);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean hasHandled = true;
        BlogPost blogPost = (BlogPost) v.getTag(R.id.tag);
        Context context = v.getContext();

        // Returning false when the post or context is missing lets the view's own touch handling
        // run. Otherwise every event is reported as handled.
        if (context == null || blogPost == null) {
            hasHandled = false;
        } else {
            Boolean isLoved = blogPost.getIsLoved();

            if (isLoved) {
                // ACTION_DOWN and ACTION_CANCEL change nothing, so a cancelled gesture leaves the
                // love state as it was.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    blogPost.setIsLoved(false);
                    BackgroundAPIWrapper.v2UnlovePost(blogPost, splunkMeta);
                    v.setActivated(false);

                    TextView tvActionText = (TextView) v.getTag(R.id.actionTxtView);

                    // Shows the text view with clickable counts when any of loves, saves or
                    // comments is above zero, and hides it otherwise.
                    LovePostButtonHelper.BuildBlogPostActionText(blogPost, tvActionText, splunkMeta);

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    //does nothing for now
                }

            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    blogPost.setIsLoved(true);
                    BackgroundAPIWrapper.v2LovePost(blogPost, splunkMeta);
                    v.setActivated(true);

                    TextView tvActionText = (TextView) v.getTag(R.id.actionTxtView);
                    v.startAnimation(animScle);
                    LovePostButtonHelper.BuildBlogPostActionText(blogPost, tvActionText, splunkMeta);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    //does nothing for now
                }
            }
        }
        return hasHandled;
    }
}
