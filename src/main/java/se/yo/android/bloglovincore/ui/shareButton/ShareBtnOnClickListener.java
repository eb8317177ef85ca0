/*
 * Handles taps on a share button. It reads the BlogPost stored as the view's tag, opens sharing
 * with the post's title and shareable URL, logs a post_shared event with the given metadata, and
 * plays the rotate animation on the button.
 */
package se.yo.android.bloglovincore.ui.shareButton;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;

public class ShareBtnOnClickListener implements View.OnClickListener {
    final Animation animScle;
    private Map<String, String> splunkMeta;

    public ShareBtnOnClickListener(Map<String, String> splunkMeta, Context context) {
        this.splunkMeta = splunkMeta;
        animScle = AnimationUtils.loadAnimation(context, R.anim.animation_rotate);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();

        // Views whose tag is not a BlogPost, including a null tag, are ignored.
        if (tag instanceof BlogPost) {
            BlogPost blogPost = (BlogPost) tag;
            ShareHelper.shareTextUrl(v.getContext(), blogPost.getTitle(), blogPost.getShareableUrl());
            SplunkBackgroundAPIWrapper.eventLog("post_shared", splunkMeta);
            v.startAnimation(animScle);
        }
    }
}
