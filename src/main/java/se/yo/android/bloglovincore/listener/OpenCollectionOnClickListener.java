/*
 * Opens the posts screen for a collection attached to the clicked view, either directly or wrapped
 * in a feed object. The intent carries the collection, its owner's user id and the owner, plus
 * referral data that SplunkUtil adds from the map given at construction.
 */
package se.yo.android.bloglovincore.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.singleFeedActivity.CollectionPostsActivity;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;

public class OpenCollectionOnClickListener implements View.OnClickListener {
    private Map<String, String> splunkMeta;

    public OpenCollectionOnClickListener(Map<String, String> splunkMeta){
        this.splunkMeta = splunkMeta;
    }

    public void onClick(View v) {
        Context context = v.getContext();
        Object tag = v.getTag(R.id.adapter_object);
        // Tags of other types, or null, are ignored.
        if (tag instanceof CollectionEntity) {
            CollectionEntity collectionEntity = (CollectionEntity) tag;
            openCollectionViewActivity(collectionEntity, context);
        } else if (tag instanceof CollectionFeedObject) {
            // A feed object without a collection opens nothing.
            CollectionEntity collectionEntity = ((CollectionFeedObject) tag).getCollectionEntity();
            if (collectionEntity != null) {
                openCollectionViewActivity(collectionEntity, context);
            }
        }
    }

    private void openCollectionViewActivity(CollectionEntity collectionEntity, Context context) {
        Intent intent = new Intent(context, CollectionPostsActivity.class);
        intent.putExtra("COLLECTION", collectionEntity);
        intent.putExtra("INTENT_USER_ID", collectionEntity.uid);
        intent.putExtra("PERSON", collectionEntity.getCollectionOwner());
        SplunkUtil.injectReferral(splunkMeta, intent);
        // Only an Activity can start for a result, here with request code 1234; any other context
        // falls back to a plain start.
        if (context instanceof Activity) {
        	((Activity)context).startActivityForResult(intent, 1234);
        } else {
        	context.startActivity(intent);
        }
    }
}
