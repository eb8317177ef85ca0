/*
 * Takes the collection id and owner id from whichever tag the view carries: a CollectionEntity or
 * NotificationWeeklyHighLight in R.id.vh_tag1, or, when that tag is null, String ids under
 * R.id.adapter_id and R.id.adapter_user_id. UserFeedDefaultParameter builds the intent, which
 * carries the entity and owner when known plus referral data. The intent is started for a result
 * when an activity can be found behind the context.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.notification.NotificationWeeklyHighLight;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.UserFeedDefaultParameter;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

/**
 * Handles open collection page when view clicked
 *
 */
public class OpenCollectionOnClickListener implements View.OnClickListener {
    private Map<String, String> splunkMeta;

    public OpenCollectionOnClickListener(Map<String, String> splunkMeta) {
        this.splunkMeta = splunkMeta;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();

        // Nothing opens unless both ids end up non-null. A CollectionEntity without an owner
        // leaves userId null, so the click is ignored.
        String collectionId = null;
        String userId = null;
        String collectionName = ""; //collection name is optional
        CollectionEntity cn = null;
        Follower follower = null;

        Object tag1 = v.getTag(R.id.vh_tag1);
        // Any other non-null type in R.id.vh_tag1 matches no branch, so both ids stay null and
        // nothing opens.
        if (tag1 instanceof CollectionEntity) {
            cn = (CollectionEntity) tag1;
            follower = cn.getCollectionOwner();
            collectionId = cn.id;
            collectionName = cn.name;
            if (null != follower) {
                userId = follower.id;
            }
        } else if (tag1 instanceof NotificationWeeklyHighLight) {
            NotificationWeeklyHighLight highLight = (NotificationWeeklyHighLight) tag1;
            collectionId = highLight.collectionEntity.id;
            collectionName = highLight.collectionEntity.name;
            // for weekly highlight mark the user id as -2147483648
            userId = "-2147483648";
        } else if (tag1 == null) {
            Object tag2 = v.getTag(R.id.adapter_id);
            if (tag2 instanceof String) {
                collectionId = (String) tag2;
            }

            Object tag4 = v.getTag(R.id.adapter_user_id);
            if (tag4 instanceof String) {
                userId = (String) tag4;
            }
        }


        if (null != collectionId && null != userId) {
            openCollectionViewActivity(collectionId, userId, collectionName, cn, follower, context);
        }
    }

    private void openCollectionViewActivity(String cid, String uid, String name, CollectionEntity collectionEntity,
                                            Follower follower, Context context) {

        Activity activity = UIHelper.getActivityFromContext(context);
        Intent intent = UserFeedDefaultParameter.getCollectionStoryParameter(cid, name, uid).buildIntent(activity);
        // For a weekly highlight or bare ids, cn and follower are still null, so the COLLECTION
        // and PERSON extras are null.
        intent.putExtra("COLLECTION", collectionEntity);
        intent.putExtra("PERSON", follower);
        SplunkUtil.injectReferral(splunkMeta, intent);
        // Starting for a result with code 1234 needs an Activity. A context without one starts the
        // screen plainly.
        if (activity != null) {
            activity.startActivityForResult(intent, 1234);
        } else {
            context.startActivity(intent);
        }
    }

}
