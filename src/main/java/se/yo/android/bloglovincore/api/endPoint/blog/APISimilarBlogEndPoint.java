/*
 * Fetches the blogs similar to one blog through a GET on "/blog/{id}", asking only for the
 * similar_blogs field with the sub-fields listed below. The result array is read from
 * "similar_blogs" and no next page is parsed. Loading goes through a blog database task and a blog
 * fetch task, both built around the GroupController the caller passes in.
 */
package se.yo.android.bloglovincore.api.endPoint.blog;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.apiTask.dbTask.DBBlogTask;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchBlogTask;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public class APISimilarBlogEndPoint extends APIEndpoint {


    public APISimilarBlogEndPoint(String id) {
        // This String.format call uses the default locale; id "7" gives "/blog/7".
        super(Api.HTTPMethod.GET, String.format("/blog/%s", id), 6);
        this.id = id;
        this.queryArguments.put("fields", "similar_blogs");
        this.queryArguments.put("similar_blogs_fields", "posts,followers,desc,name,url");
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return response != null ? response.optJSONArray("similar_blogs") : null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        // Always null, because this endpoint reads no next-page URL from the response.
        return null;
    }

    @NonNull
    @Override
    public AsyncTask<Void, Void, ArrayList<? extends Item>> getDbTask(GroupController groupController) {
        // A new task is built on each call, because an AsyncTask instance can be executed only
        // once.
        return new DBBlogTask<>(groupController);
    }

    @NonNull
    @Override
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        return new FetchBlogTask<>(groupController);
    }
}
