/*
 * A clickable user name that, on tap, opens UserActivity with the user id under the "INTENT_ID"
 * extra. It adds referral data from the analytics metadata only when that map is non-null and
 * starts the activity from the tapped view's context.
 */
package se.yo.android.bloglovincore.view.uiComponents.spanningText;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.view.activity.UserActivity;

public class UserClickableSpan extends BaseClickableSpan {
    public UserClickableSpan(String userId, Map<String, String> splunkMeta, boolean isNotification) {
        super(userId, splunkMeta, isNotification);
    }

    @Override
    public void onClick(View widget) {

        Context context = widget.getContext();
        Intent i = new Intent(context, UserActivity.class);
        if (splunkMeta != null) {
            SplunkUtil.injectReferral(splunkMeta, i);
        }
        i.putExtra("INTENT_ID", id);
        context.startActivity(i);
    }
}
