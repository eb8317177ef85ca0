/*
 * Requests blog recommendations for the user's Pinterest account, asking the server to resolve
 * blogs, blog posts, image sizes and small posts. Parsing of the reply is left to the returned
 * network task, as parseApiResponse here returns null.
 */
package se.yo.android.bloglovincore.api.endPoint.social.pinterest;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchPinterestRecommendedBlogTask;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.groupController.GroupController;

public class APIPinterestRecommendBlogEndpoint extends APIBaseV2Endpoint {
    /**
     * Public and set from the constructor; nothing in this class reads it.
     */
    public boolean isSleep;

    public APIPinterestRecommendBlogEndpoint(boolean isSleep) {
        super(Api.HTTPMethod.POST, "/v2/pinterest/blog_recs", 24);

        queryArguments.put("resolve", "blogs,blogposts,imagesizes,smallpost");
        this.isSleep = isSleep;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    @NonNull
    public AsyncTask getNetworkTask(GroupController groupController) {
        return new FetchPinterestRecommendedBlogTask<>(groupController);
    }
}
