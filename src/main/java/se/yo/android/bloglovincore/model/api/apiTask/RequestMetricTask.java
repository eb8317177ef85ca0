/*
 * Background task that finds the metrics token in three places. It checks the app's preference
 * store first, then the "bloglovin" preferences file, then the /metrics endpoint. A token found in
 * the second or third place is written back to the first, so later runs stop at the first check.
 * The controller hears when the fetch starts and ends, and gets the token only if one was found.
 */
package se.yo.android.bloglovincore.model.api.apiTask;

import android.os.AsyncTask;

import java.util.Collections;
import java.util.TreeMap;

import org.json.JSONObject;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;
import se.yo.android.bloglovincore.entityParser.ParserHelper;
import se.yo.android.bloglovincore.groupController.matrixController.IMatrixController;

public class RequestMetricTask extends AsyncTask<Void,Void,String> {
    private IMatrixController controller;

    public RequestMetricTask(final IMatrixController controller) {
        this.controller = controller;
    }

    @Override
    protected void onPreExecute() {
        controller.onFetchTokenStart();
    }

    @Override
    protected String doInBackground(Void... params) {
        String token = SharePreferenceUtil.getString(R.string.ab_matrix_token_key,null);
        if(token != null) {
            return token;
        }
        // Reads Api.context, so the application must have set it before this task runs.
        token = Api.context.getSharedPreferences("bloglovin", 0).getString("metrics_id", null);
        if(token != null) {
            SharePreferenceUtil.putString(R.string.ab_matrix_token_key,token);
            return token;
        }
        token = getMetricTokenFromApi();
        if(token != null) {
            SharePreferenceUtil.putString(R.string.ab_matrix_token_key,token);
            return token;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String abToken) {
        super.onPostExecute(abToken);
        controller.onFetchTokenComplete();
        if(abToken != null) {
            // With no token, only onFetchTokenComplete fires.
            controller.onTokenChange(abToken);
        }
    }
    
    private static String getMetricTokenFromApi() {
    	TreeMap<String,String> parms = new TreeMap<>();
        RetrofitApi ref = new RetrofitApi();
    	// The empty map and the empty TreeMap mean the request carries no extra parameters.
    	JSONObject result = ref.call("/metrics", Collections .emptyMap(), parms, 1, true).getJsonResult();
    	return ParserHelper.parseMetricId(result);
    }
}
