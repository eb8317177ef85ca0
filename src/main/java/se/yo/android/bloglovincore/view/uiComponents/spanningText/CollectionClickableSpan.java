/*
 * A clickable span for a collection name. On tap it builds an intent for the collection's story
 * feed from the collection id, its name and the owning user id, adds referral data from the span's
 * analytics metadata, and starts that intent from the tapped view's context.
 */
package se.yo.android.bloglovincore.view.uiComponents.spanningText;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.UserFeedDefaultParameter;

public class CollectionClickableSpan extends BaseClickableSpan {
    private final String userId;
    private final String collectionName;

    public CollectionClickableSpan(String collectionId, String collectionName, String userId, Map<String, String> splunkMeta, boolean isNotification) {
        super(collectionId, splunkMeta, isNotification);
        this.userId = userId;
        this.collectionName = collectionName;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        Intent intent = UserFeedDefaultParameter.getCollectionStoryParameter(id, collectionName, userId).buildIntent(context);
        SplunkUtil.injectReferral(splunkMeta, intent);
        context.startActivity(intent);
    }
}
