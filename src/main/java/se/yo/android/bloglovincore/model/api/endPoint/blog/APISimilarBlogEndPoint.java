/*
 * Describes a request on the older endpoint base for one blog's similar blogs, asking only for the
 * similar_blogs field with a chosen set of sub-fields. The reply's similar_blogs array is the
 * result, with no next page. FetchBlogTask and DBBlogTask are the network and database tasks
 * handed out for a GroupController.
 */
package se.yo.android.bloglovincore.model.api.endPoint.blog;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.apiTask.dbTask.DBBlogTask;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchBlogTask;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;

public class APISimilarBlogEndPoint extends APIEndpoint {

    public static final Parcelable.Creator<APISimilarBlogEndPoint> CREATOR = new Parcelable.Creator<APISimilarBlogEndPoint>() {

        public APISimilarBlogEndPoint createFromParcel(Parcel source) {
            return new APISimilarBlogEndPoint(source);
        }

        public APISimilarBlogEndPoint[] newArray(int size) {
            return new APISimilarBlogEndPoint[size];
        }

    };

    public APISimilarBlogEndPoint(String blogId) {

        // The blog id is placed after /blog/ in the path, so "42" gives "/blog/42".
        super(1, String.format("/blog/%s", blogId), false);

        id = blogId;
        queryArguments.put("fields", "similar_blogs");
        // This literal goes out as one argument; editing it changes which fields come back for
        // each similar blog.
        queryArguments.put("similar_blogs_fields", "posts,followers,desc,name,url");

    }

    protected APISimilarBlogEndPoint(Parcel in) {
        super(in);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {

        return response != null ? response.optJSONArray("similar_blogs") : null;

    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        return null;
    }

    @Override
    public AsyncTask getDbTask(GroupController controller) {

        return new DBBlogTask(controller);

    }

    @Override
    public AsyncTask getNetworkTask(GroupController controller) {

        return new FetchBlogTask(controller);

    }

}
