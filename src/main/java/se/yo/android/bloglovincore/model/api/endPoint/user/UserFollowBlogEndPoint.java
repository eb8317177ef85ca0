/*
 * Requests the blogs a user follows from /users/following/blogs/{userId}, asking for posts and
 * followers of the followed blogs plus the posts, desc, name and url fields. The items array is
 * the result list, and meta.next_url drives paging. getNetworkTask and getDbTask pair
 * FetchBlogTask with DBBlogTask for the given GroupController. The class is marked @Deprecated.
 */
package se.yo.android.bloglovincore.model.api.endPoint.user;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.apiTask.dbTask.DBBlogTask;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchBlogTask;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;

@Deprecated
public class UserFollowBlogEndPoint extends APIEndpoint {
    public UserFollowBlogEndPoint(String userId) {
        super(1, String.format("/users/following/blogs/%s", userId), false);
        // The user id is both the path segment and the endpoint id.
        this.id = userId;
        queryArguments.put("followed_blogs_fields", "posts,followers");
        queryArguments.put("fields", "posts,desc,name,url");
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        // A null response or a missing items array gives null.
        return response != null ? response.optJSONArray("items") : null;
    }

    @Override
    public String parseNextUrl(JSONObject result) {
        if (result != null) {
            JSONObject meta = result.optJSONObject("meta");
            if (meta != null) {
                // This reads next_url, not the nextUrl key read by APIUserFollowerEndPoint.
                String nextUrl = meta.optString("next_url");
                // Only the text false, in any letter case, maps to null. A missing key gives the
                // empty string, which is returned unchanged, so the caller sees an empty, non-null
                // value; a missing meta object returns null.
                if (nextUrl.equalsIgnoreCase("false")) nextUrl = null;
                return nextUrl;
            }
        }
        return null;
    }

    @Override
    public AsyncTask getDbTask(GroupController groupController) {
        return new DBBlogTask(groupController);
    }

    @Override
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        return new FetchBlogTask(groupController);
    }

    protected UserFollowBlogEndPoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UserFollowBlogEndPoint> CREATOR = new Parcelable.Creator<UserFollowBlogEndPoint>() {
        @Override
        public UserFollowBlogEndPoint createFromParcel(Parcel source) {
            return new UserFollowBlogEndPoint(source);
        }

        @Override
        public UserFollowBlogEndPoint[] newArray(int size) {
            return new UserFollowBlogEndPoint[size];
        }
    };
}
