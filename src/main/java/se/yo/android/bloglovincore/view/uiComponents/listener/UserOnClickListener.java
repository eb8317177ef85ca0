package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity.person.BasePerson;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.view.activity.UserActivity;

/**
 * handles the case when click on user profile picture description.
 */

public class UserOnClickListener implements View.OnClickListener {
    private Map<String, String> splunkMeta;

    public UserOnClickListener(Map<String, String> splunkMeta) {
        this.splunkMeta = splunkMeta;
    }

    @Override
    public void onClick(View v) {
        // two possibility: there is a follow -> can get basePerson information;
        // there is followId -> can only get follow id.
        BasePerson basePerson;
        // R.id.vh_tag1 must be a BasePerson or null, since any other type makes the cast throw.
        // The String id under tag key R.id.adapter_id is used only when that tag is null.
        if ((basePerson = (BasePerson) v.getTag(R.id.vh_tag1)) != null) {
            openUserProfileActivity(v, basePerson);
        } else {
            String id;
            if ((id = (String) v.getTag(R.id.adapter_id)) != null) {
                openUserProfileActivity(v, id);
            }
        }
    }

    /**
     * A Follower is passed whole as the PERSON extra, while any other BasePerson is reduced to its
     * id.
     */
    private void openUserProfileActivity(View v, BasePerson person) {
        Context context = v.getContext();
        if (person instanceof Follower) {
            Intent i = new Intent(context, UserActivity.class);
            /* splunk referral data: build intent. */
            SplunkUtil.injectReferral(splunkMeta, i);

            i.putExtra("PERSON", (Follower) person);
            context.startActivity(i);
        } else {
            openUserProfileActivity(v, person.id);
        }
    }

    /**
     * Both paths inject the splunk referral before adding the person or id extra.
     */
    private void openUserProfileActivity(View v, String id) {
        Context context = v.getContext();
        Intent i = new Intent(context, UserActivity.class);
        /* splunk referral data: build intent. */
        SplunkUtil.injectReferral(splunkMeta, i);
        i.putExtra("INTENT_ID", id);
        context.startActivity(i);
    }
}
