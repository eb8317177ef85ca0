/*
 * Touch handler for the mark-as-read button on a single post. It reads the BlogPost and backdrop
 * from the tags set by MarkAsReadBtnHelper's BlogPost overload. It darkens the text while pressed
 * and restores it on cancel. On release it flips the read flag, sends markPostAsRead or
 * markPostAsUnread with the post id as a string, swaps the label and fades the backdrop in or out.
 */
package se.yo.android.bloglovincore.ui.markAsReadButton;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.listener.animationListener.FadeInAnimationListener;
import se.yo.android.bloglovincore.listener.animationListener.FadeOutAnimationListener;
import se.yo.android.bloglovincore.listener.baseListener.BaseOnTouchListener;

public class MarkAsReadBtnOnTouchListener extends BaseOnTouchListener{

    public MarkAsReadBtnOnTouchListener(Map<String, String> splunkMeta) {
        super(splunkMeta);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consume = true;
        // Expects a BlogPost tag; the feed-object variant stores a PostFeedObject instead and is
        // handled by its own listener.
        BlogPost blogPost= (BlogPost) v.getTag(R.id.adapter_object);
        Context context = v.getContext();

        View alphaBackdrop = (View) (v.getTag(R.id.adapter_view));

        // A missing post or context returns false, so the touch is not consumed.
        if(context == null || blogPost == null)
        {
            consume = false;
        }
        else {
            Boolean isMarkedAsRead = blogPost.getIsRead();
            Button btn = (Button) v;

            if(isMarkedAsRead){
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn.setTextColor(context.getResources().getColor(R.color.darkGrayText));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The flag is set locally before the request is sent, without waiting for the
                    // server.
                    blogPost.setIsRead(false);

                    // The id is passed through String.valueOf because this call takes a string id,
                    // unlike the activity variant.
                    BackgroundAPIWrapper.markPostAsUnread(String.valueOf(blogPost.getPostId()), splunkMeta);

                    ((Button) v).setText(context.getString(R.string.mark_as_read));
                    btn.setTextColor(context.getResources().getColor(R.color.grayText));

                    // Each release loads a fresh animation from resources and attaches a listener
                    // that holds the backdrop.
                    Animation animScle = AnimationUtils.loadAnimation(context, R.anim.mark_as_read_fade_out);

                    animScle.setAnimationListener(new FadeOutAnimationListener(alphaBackdrop));


                    alphaBackdrop.startAnimation(animScle);

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    btn.setTextColor(context.getResources().getColor(R.color.grayText));
                }
            }

            else {

                // Pressing only darkens the text; nothing changes until ACTION_UP, and every
                // action still returns true.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn.setTextColor(context.getResources().getColor(R.color.darkGrayText));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {


                    blogPost.setIsRead(true);

                    BackgroundAPIWrapper.markPostAsRead(String.valueOf(blogPost.getPostId()), splunkMeta);

                    ((Button) v).setText(context.getString(R.string.mark_as_unread));
                    btn.setTextColor(context.getResources().getColor(R.color.grayText));

                    Animation animScle = AnimationUtils.loadAnimation(context, R.anim.mark_as_read_fade_in);

                    animScle.setAnimationListener(new FadeInAnimationListener(alphaBackdrop));


                    alphaBackdrop.startAnimation(animScle);

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    btn.setTextColor(context.getResources().getColor(R.color.grayText));
                }

            }
        }
        return consume;
    }
}
