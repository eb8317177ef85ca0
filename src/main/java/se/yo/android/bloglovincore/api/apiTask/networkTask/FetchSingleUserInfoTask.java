/*
 * Fetches one user's profile off the UI thread, but only while someone is logged in, and parses it
 * into a User. When the profile is the current user's, it is also stored in the login singleton.
 * The result, or null on any failure, goes to a callback that is held weakly.
 */
package se.yo.android.bloglovincore.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.user.UserProfileEndPoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.entity.person.BasePerson;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entityParser.user.UserParser;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class FetchSingleUserInfoTask extends AsyncTask<Void, Void, User> {
    /**
     * Held weakly so the task does not keep the caller alive; if the caller has been collected,
     * the result is dropped.
     */
    private WeakReference<OnUserInfoTaskPostExecute> weakReferenceCallBack;
    private UserProfileEndPoint userProfileEndPoint;
    private boolean isMyProfile;

    public FetchSingleUserInfoTask(OnUserInfoTaskPostExecute mCallBack, UserProfileEndPoint userProfileEndPoint, boolean isMyProfile) {
        this.weakReferenceCallBack = new WeakReference<OnUserInfoTaskPostExecute>(mCallBack);
        this.userProfileEndPoint = userProfileEndPoint;
        this.isMyProfile = isMyProfile;
    }

    @Override
    protected User doInBackground(Void... params) {
        // When nobody is logged in, no request is made and the callback gets null.
        if (BloglovinUser.isLoggedIn()) {
            JSONObject result = new RetrofitApi().call(userProfileEndPoint.subUrl, userProfileEndPoint.newBodyArguments, userProfileEndPoint.queryArguments, Api.HTTPMethod.GET, true).getJsonResult();
            // A null response, or one that Api.isRequestSuccess rejects, yields null.
            if (result != null && Api.isRequestSuccess(result)) {
                User user = UserParser.parseJson(result, isMyProfile);
                if (isMyProfile) {
                    BloglovinUser.storeUser(user);
                }
                return user;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);
        // The callback may receive null, so implementations must handle it.
        OnUserInfoTaskPostExecute callBack = weakReferenceCallBack.get();
        if (callBack != null) {
            callBack.onUserInfoTaskCompleted(user);
        }
    }


    //Need to pass from activity or fragment to know when the task is finished
    public interface OnUserInfoTaskPostExecute {
        void onUserInfoTaskCompleted(BasePerson basePerson);
    }
}
