/*
 * Handles taps on a share button whose tag holds a BlogPost: it opens sharing with the post's
 * title and shareable URL, logs a post_shared analytics event with the metadata given at
 * construction, and plays a rotation animation on the tapped view.
 */
package se.yo.android.bloglovincore.view.uiComponents.shareButton;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Map;

import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.R;

public class ShareBtnOnClickListener implements View.OnClickListener {
    private Map<String, String> splunkMeta;
    private final Animation animScle;

    public ShareBtnOnClickListener(Map<String, String> splunkMeta, Context context) {
        this.splunkMeta = splunkMeta;
        // Loaded once and reused on every click, so one listener can serve many buttons; views
        // whose tag is not a BlogPost are ignored.
        animScle = AnimationUtils.loadAnimation(context, R.anim.animation_rotate);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof BlogPost) {
            BlogPost blogPost = (BlogPost) tag;
            ShareHelper.shareTextUrl(v.getContext(), blogPost.getTitle(), blogPost.getShareableUrl());
            SplunkBackgroundAPIWrapper.eventLog("post_shared", splunkMeta);
            v.startAnimation(animScle);
        }
    }
}
