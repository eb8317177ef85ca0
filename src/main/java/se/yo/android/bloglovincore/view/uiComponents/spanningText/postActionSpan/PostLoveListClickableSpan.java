/*
 * Clickable span that opens the list of users who loved a post. It builds the loved-by feed intent
 * from the post and blog ids, then adds referral data from the analytics map to that intent.
 * Notification is always false.
 */
package se.yo.android.bloglovincore.view.uiComponents.spanningText.postActionSpan;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.MiscFeedDefaultParameter;

public class PostLoveListClickableSpan extends PostActionClickableSpan {


    public PostLoveListClickableSpan(String blogId, String postId, Map<String,String> splunkMeta) {
        super(blogId, postId, splunkMeta,false);
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        Intent intent = MiscFeedDefaultParameter.getLovedByParameter(id, blogId, context).buildIntent(context);
        // This has to run after buildIntent and before startActivity, because it writes into the
        // intent that gets launched.
        SplunkUtil.injectReferral(splunkMeta, intent);
        context.startActivity(intent);
    }
}
