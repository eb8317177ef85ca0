/*
 * Opens UserActivity for the person stored in the clicked view's adapter_object tag, with referral
 * data taken from the Splunk metadata map. A Follower is passed whole as the PERSON extra; any
 * other BasePerson is passed only by its id under INTENT_ID.
 */
package se.yo.android.bloglovincore.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.UserActivity;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity.person.BasePerson;
import se.yo.android.bloglovincore.entity.person.Follower;

/**
 * Listener on Username.
 * This listener will open the given user's profile.
 */
// TODO Clean up
public class UserOnClickListener implements View.OnClickListener {
    private Map<String, String> splunkMeta;

    public UserOnClickListener(Map<String, String> splunkMeta) {
        this.splunkMeta = splunkMeta;
    }

    @Override
    public void onClick(View view) {
        BasePerson postEntity = (BasePerson) view.getTag(R.id.adapter_object);
        // A view without a person tag ignores the click, so no activity is started.
        if (postEntity != null) {
            openUserProfileActivity(view, postEntity);
            openProfileSplunk(postEntity.getUserId());
        }
    }

    private void openProfileSplunk(String userId) {
    }

    private void openProfileSplunk(String postId, String blogId, String feedType) {
    }

    private void openUserProfileActivity(View v, BasePerson postEntity) {
        final Context context = v.getContext();
        Intent intent = new Intent(context, UserActivity.class);
        SplunkUtil.injectReferral(splunkMeta, intent);
        // Only Follower instances travel as a full object, so UserActivity has to handle both the
        // PERSON and the INTENT_ID extras.
        if (postEntity instanceof Follower) {
            intent.putExtra("PERSON", (Follower) postEntity);
        } else {
            intent.putExtra("INTENT_ID", postEntity.id);
        }
        context.startActivity(intent);
    }
}
