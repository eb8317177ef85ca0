/*
 * Fetches a metrics id for a visitor who is not logged in, then on the main thread registers it
 * with the analytics and crash reporters and stores it as the current user.
 */
package se.yo.android.bloglovincore.api.apiTask;

import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;

import java.util.TreeMap;

import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.constant.BloglovinAPICommand;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entityParser.ParserHelper;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.splunkAnalytic.BloglovinSplunk;

public class RequestMetircTask extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {
        // Stays empty for a logged-in user, which makes onPostExecute return without changes.
        String metricsId = "";
        // Sent with no query arguments.
        TreeMap<String, String> parms = new TreeMap<>();
        JSONObject result;
        if (!BloglovinUser.isLoggedIn()) {
            result = Api.call(BloglovinAPICommand.BLVAPIPath_Splunk_Metric_Id, parms, Api.HTTPMethod.GET);
            // The parser's result goes straight to onPostExecute, whose null and empty check
            // covers a failed parse.
            String metricId = ParserHelper.parseMetricId(result);
            metricsId = metricId;
        }

        return metricsId;
    }

    @Override
    protected void onPostExecute(String metricsId) {
        super.onPostExecute(metricsId);
        // Runs on the main thread. Nothing is changed when the id is empty; otherwise a new User
        // holding only the metrics id is stored.
        if (metricsId == null || metricsId.isEmpty()) {
            return;
        }
        BloglovinSplunk.setUserIdentifier(metricsId);
        Crashlytics.setUserIdentifier(metricsId);
        User u = new User();
        u.metricsId = metricsId;
        BloglovinUser.storeUser(u);
    }
}
