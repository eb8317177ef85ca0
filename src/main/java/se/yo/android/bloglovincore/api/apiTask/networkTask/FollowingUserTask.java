/*
 * Fetches, on a background thread, the users that a given user follows, and hands the result to a
 * weakly held callback on the main thread. doInBackground sends a GET to the following-users path
 * for userId, takes the response's "items" array and parses it into Follower objects.
 * onPostExecute then passes that list, or null, to the callback if it still exists.
 */
package se.yo.android.bloglovincore.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entityParser.user.UserParser;

/**
 * This task gets the list of users followed by the given user.
 */
@Deprecated
public class FollowingUserTask extends AsyncTask<Void, Void, List<Follower>> {

    private final String userId;

    /**
     * Held weakly so the running task does not keep the callback's owner alive; if it has been
     * collected, the result is dropped.
     */
    private WeakReference<UserFollowingCallback> weakReference;

    public interface UserFollowingCallback {
        void onFollowingUserComplete(List<Follower> followingUsers);
    }

    public FollowingUserTask(
            final UserFollowingCallback callback,
            final String userId
    ) {
        this.weakReference = new WeakReference<>(callback);
        this.userId = userId;
    }

    @Override
    protected List<Follower> doInBackground(Void... params) {

        RetrofitApi retrofitApi = new RetrofitApi();

        // The path is built from its own literal rather than BloglovinAPICommand's identical
        // constant, so changing that constant does not change this request.
        JSONObject result = retrofitApi.call(
                String.format("/users/following/users/%s", userId),
                Collections.emptyMap(), new TreeMap<>(), Api.HTTPMethod.GET, true)
                .getJsonResult();

        JSONArray followingJSONArray = null;

        if (result != null) {
            followingJSONArray = result.optJSONArray("items");
        }

        // Returns null, not an empty list, when the response or its "items" array is missing, so
        // the callback must handle null.
        return followingJSONArray != null
                ? UserParser.parseJson(followingJSONArray)
                : null;
    }

    @Override
    protected void onPostExecute(List<Follower> followingUsers) {
        super.onPostExecute(followingUsers);

        // May be null if the callback was garbage collected while the request ran; in that case
        // nothing is delivered.
        UserFollowingCallback userFollowingCallback = weakReference.get();

        if (userFollowingCallback != null) {
            userFollowingCallback.onFollowingUserComplete(followingUsers);
        }
    }
}
