/*
 * Stores the post as the button's tag, which is what ShareBtnOnClickListener reads on click.
 */
package se.yo.android.bloglovincore.ui.shareButton;

import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;

public class ShareButtonHelper {
    public static void initButton(final BlogPost blogPost, View btnShare, Map<String, String> splunkMeta) {
        btnShare.setTag(blogPost);
    }
}
