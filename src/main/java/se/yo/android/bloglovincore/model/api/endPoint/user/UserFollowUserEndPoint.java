/*
 * Requests the users a user follows from /users/following/users/{userId}, taking the items array
 * as the result and meta.next_url as the next page. getNetworkTask and getDbTask give
 * FetchUserTask and DBUserTask for a GroupController, and CREATOR rebuilds instances from a
 * Parcel.
 */
package se.yo.android.bloglovincore.model.api.endPoint.user;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.apiTask.dbTask.DBUserTask;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchUserTask;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;

public class UserFollowUserEndPoint extends APIEndpoint {

    public UserFollowUserEndPoint(String userId) {
        // No field arguments are added, so the request carries only the path with the user id,
        // which also becomes the endpoint id.
        super(1, String.format("/users/following/users/%s" , userId), false);
        this.id = userId;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        // Returns null when the response is null or has no items array.
        return response != null ? response.optJSONArray("items") : null;
    }

    @Override
    public String parseNextUrl(JSONObject result) {
        if (result != null) {
            JSONObject meta = result.optJSONObject("meta");
            if (meta != null){
                String nextUrl = meta.optString("next_url");
                // A next_url of false, in any letter case, becomes null; for example meta
                // {"next_url": "FALSE"} returns null. A missing next_url returns the empty string,
                // while a missing meta object returns null.
                if (nextUrl.equalsIgnoreCase("false")) nextUrl = null;
                return nextUrl;
            }
        }
        return null;
    }

    @Override
    public AsyncTask getDbTask(GroupController groupController) {
        return new DBUserTask(groupController);
    }

    @Override
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        return new FetchUserTask(groupController);
    }

    protected UserFollowUserEndPoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UserFollowUserEndPoint> CREATOR = new Parcelable.Creator<UserFollowUserEndPoint>() {
        @Override
        public UserFollowUserEndPoint createFromParcel(Parcel source) {
            return new UserFollowUserEndPoint(source);
        }

        @Override
        public UserFollowUserEndPoint[] newArray(int size) {
            return new UserFollowUserEndPoint[size];
        }
    };
}
