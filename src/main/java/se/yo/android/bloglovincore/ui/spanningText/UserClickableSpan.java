/*
 * Span over a follower's name. A click logs the user id and opens UserActivity with that id under
 * the INTENT_ID extra.
 */
package se.yo.android.bloglovincore.ui.spanningText;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.activity.UserActivity;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;

public class UserClickableSpan extends BaseClickableSpan {

    public UserClickableSpan(String userId, Map<String, String> splunkMeta) {
        super(userId, splunkMeta);
    }

    @Override
    public void onClick(View widget) {
        Log.d("Open user", id);

        Context context = widget.getContext();
        Intent i = new Intent(context, UserActivity.class);
        // Referral data from splunkMeta is added to the intent before the activity starts.
        SplunkUtil.injectReferral(splunkMeta, i);
        i.putExtra("INTENT_ID", id);
        context.startActivity(i);
    }
}
