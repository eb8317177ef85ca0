/*
 * Touch handler for the mark-as-read button on activity feed entries. The R.id.adapter_object tag
 * must hold a PostFeedObject, and its post's read flag decides the direction; R.id.adapter_view
 * holds the backdrop view that fades over the entry. Pressing darkens the button text and cancel
 * restores it. Release flips the flag, calls BackgroundAPIWrapper with both the post id and the
 * feed object's activity id, swaps the label and starts a fade on the backdrop.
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
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.listener.animationListener.FadeInAnimationListener;
import se.yo.android.bloglovincore.listener.animationListener.FadeOutAnimationListener;
import se.yo.android.bloglovincore.listener.baseListener.BaseOnTouchListener;

public class ActivityMarkAsReadBtnOnTouchListener extends BaseOnTouchListener{

    public ActivityMarkAsReadBtnOnTouchListener(Map<String, String> splunkMeta) {
        super(splunkMeta);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consume = true;
        PostFeedObject feedObject= (PostFeedObject) v.getTag(R.id.adapter_object);
        BlogPost blogPost = feedObject.getBlogPost();
        Context context = v.getContext();

        // The backdrop is fetched up front because it is animated on release in either direction.
        View alphaBackdrop = (View) (v.getTag(R.id.adapter_view));

        // Returning false leaves the event unconsumed when no post or context is available.
        if(context == null || blogPost == null)
        {
            consume = false;
        }
        else {
            Boolean isMarkedAsRead = blogPost.getIsRead();
            // The listener relies on being attached to a Button, since it sets text and text color
            // on it.
            Button btn = (Button) v;

            if(isMarkedAsRead){
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn.setTextColor(context.getResources().getColor(R.color.darkGrayText));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Read to unread: the label goes back to mark_as_read and the backdrop fades
                    // out, with a FadeOutAnimationListener holding the backdrop attached to that
                    // animation.
                    blogPost.setIsRead(false);

                    BackgroundAPIWrapper.markActivityAsUnread(blogPost.getPostId(), feedObject.getActivityId(), splunkMeta);


                    ((Button) v).setText(context.getString(R.string.mark_as_read));
                    btn.setTextColor(context.getResources().getColor(R.color.grayText));

                    Animation animScle = AnimationUtils.loadAnimation(context, R.anim.mark_as_read_fade_out);

                    animScle.setAnimationListener(new FadeOutAnimationListener(alphaBackdrop));

                    alphaBackdrop.startAnimation(animScle);

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    btn.setTextColor(context.getResources().getColor(R.color.grayText));
                }
            }

            else {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn.setTextColor(context.getResources().getColor(R.color.darkGrayText));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {


                    // Unread to read is the reverse path: it sends markActivityAsRead, sets the
                    // mark_as_unread label and fades the backdrop in.
                    blogPost.setIsRead(true);

                    BackgroundAPIWrapper.markActivityAsRead(blogPost.getPostId(), feedObject.getActivityId(), splunkMeta);

                    ((Button) v).setText(context.getString(R.string.mark_as_unread));
                    btn.setTextColor(context.getResources().getColor(R.color.grayText));

                    Animation animScle = AnimationUtils.loadAnimation(context, R.anim.mark_as_read_fade_in);

                    animScle.setAnimationListener(new FadeInAnimationListener(alphaBackdrop));


                    alphaBackdrop.startAnimation(animScle);

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture only restores the normal text color and leaves the read
                    // state untouched.
                    btn.setTextColor(context.getResources().getColor(R.color.grayText));
                }

            }
        }
        return consume;

    }
}
