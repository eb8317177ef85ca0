/*
 * Touch handler for a love button. When the finger is released, it flips the post's loved flag and
 * sends the matching love or unlove request through BackgroundAPIWrapper. It then updates the
 * button's activated state and rebuilds the loves-and-saves text through LovePostButtonHelper. The
 * post and the text view come from view tags, so whoever binds the button must set
 * R.id.adapter_object and R.id.adapter_view first.
 */
package se.yo.android.bloglovincore.ui.lovePostButton;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.listener.baseListener.BaseOnTouchListener;

public class LovePostBtnOnTouchListener extends BaseOnTouchListener{

    /**
     * Loaded once in the constructor and reused for every love tap this listener handles.
     */
    final Animation animScle;

    public LovePostBtnOnTouchListener(Map<String,String> splunkMeta, Context context) {
        super(splunkMeta);
        animScle = AnimationUtils.loadAnimation(context, R.anim.animation_scale);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consume = true;
        BlogPost blogPost= (BlogPost) v.getTag(R.id.adapter_object);
        Context context = v.getContext();

        // With no post or context, the method returns false so the event is left unconsumed.
        if(context == null || blogPost == null)
        {
            consume = false;
        }
        else {
            Boolean isLoved = blogPost.getIsLoved();

            if(isLoved){
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Only ACTION_UP changes anything; down and cancel fall through and still
                    // return true. The flag flips before the background request, without waiting
                    // for its result.
                    blogPost.setIsLoved(false);

                    BackgroundAPIWrapper.v2UnlovePost(blogPost, splunkMeta);

                    v.setActivated(false);
                    TextView tvPostAction = (TextView) v.getTag(R.id.adapter_view);

                    LovePostButtonHelper.BuildBlogPostActionText(blogPost, tvPostAction, splunkMeta);

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                }
            }

            else {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    blogPost.setIsLoved(true);

                    BackgroundAPIWrapper.v2LovePost(blogPost, splunkMeta);


                    v.setActivated(true);
                    TextView tvPostAction = (TextView) v.getTag(R.id.adapter_view);

                    // Only the love direction plays the scale animation; unloving just deactivates
                    // the view.
                    v.startAnimation(animScle);

                    LovePostButtonHelper.BuildBlogPostActionText(blogPost, tvPostAction, splunkMeta);

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                }

            }
        }
        return consume;
    }
}
