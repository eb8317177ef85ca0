/*
 * Fetches the users that one user follows and passes the parsed list to a callback held through a
 * weak reference. It works apart from the group and cache machinery: it makes no group updates,
 * cache writes or controller signals.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entityParser.user.UserParser;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;

@Deprecated
public class FollowingUserTask extends AsyncTask<Void, Void, List<Follower>> {
    private final String userId;

    public interface UserFollowingCallback {
        public void onFollowingUserComplete(List<Follower> following);
    }

    /**
     * A weak reference keeps the task from holding the callback alive; if the callback has been
     * collected before onPostExecute, the result is dropped.
     */
    private WeakReference<UserFollowingCallback> weakReference;

    public FollowingUserTask(UserFollowingCallback callback, String userId) {
        this.weakReference = new WeakReference<>(callback);
        this.userId = userId;
    }

    @Override
    protected List<Follower> doInBackground(Void... params) {
        JSONArray followingJSONArray = null;

        RetrofitApi retrofitApi = new RetrofitApi();
        // The user id is placed into the path, so for example "42" gives
        // "/users/following/users/42"; the body and query arguments are empty.
        JSONObject result = retrofitApi.call(String.format("/users/following/users/%s", userId), Collections.emptyMap(), new ArrayMap<>(), 1, true).getJsonResult();
        if(result != null){
            followingJSONArray = result.optJSONArray("items");
        }

        // A failed request or a missing "items" array yields null rather than an empty list, so
        // the callback must handle null.
        return followingJSONArray != null ? UserParser.parseJson(followingJSONArray) : null;
    }

    @Override
    protected void onPostExecute(List<Follower> followingUsers) {
        super.onPostExecute(followingUsers);
        // The callback is resolved only now, on the UI thread, because it may have been collected
        // while the request ran.
        UserFollowingCallback userFollowingCallback = weakReference.get();
        if (userFollowingCallback != null) {
            userFollowingCallback.onFollowingUserComplete(followingUsers);
        }
    }
}
