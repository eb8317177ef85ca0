/*
 * Clickable span that opens the list of users who saved a post. It builds the saved-by feed intent
 * from the post and blog ids and adds referral data from the analytics map before launching it.
 * Notification is always false.
 */
package se.yo.android.bloglovincore.view.uiComponents.spanningText.postActionSpan;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.MiscFeedDefaultParameter;

public class PostSaveListClickableSpan extends PostActionClickableSpan {

    public PostSaveListClickableSpan(String blogId, String postId, Map<String,String> splunkMeta) {
        super(blogId, postId, splunkMeta,false);
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        Intent intent = MiscFeedDefaultParameter.getSavedByParameter(id, blogId, context).buildIntent(context);
        // The referral data goes into the built intent, so this call has to sit between building
        // the intent and starting it.
        SplunkUtil.injectReferral(splunkMeta, intent);
        context.startActivity(intent);
    }
}
