/*
 * Fetches a user profile in the background for a logged-in user and hands the parsed user, or
 * null, to a callback on the main thread. When isMyProfile is set, it also stores the user and
 * registers the metric id with the analytics and crash reporters before the callback runs.
 */
package se.yo.android.bloglovincore.api.apiTask;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.user.UserProfileEndPoint;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.splunkAnalytic.BloglovinSplunk;

public class UserInfoTask extends AsyncTask<Void, Void, User> {
    private OnUserInfoTaskPostExecute mCallBack;
    private UserProfileEndPoint userProfileEndPoint;
    private boolean isMyProfile;

    public UserInfoTask(OnUserInfoTaskPostExecute callBack, UserProfileEndPoint userProfileEndPoint, boolean isMyProfile) {
        this.mCallBack = callBack;
        this.userProfileEndPoint = userProfileEndPoint;
        this.isMyProfile = isMyProfile;
    }


    @Override
    protected User doInBackground(Void... params) {
        // Remains null when nobody is logged in or the request fails, and the callback then
        // receives null.
        User user = null;
        JSONObject result;
        if (BloglovinUser.isLoggedIn()) {
            result = Api.call(userProfileEndPoint.subUrl, userProfileEndPoint.bodyArguments, Api.HTTPMethod.GET);
            if (Api.isRequestSuccess(result)) {
                user = User.parseJson(result, isMyProfile);
                if (isMyProfile) {
                    BloglovinUser.storeUser(user);
                    setUpMyProfile();
                }
            }
        }
        return user;
    }

    /**
     * Called from doInBackground, so it runs on the background thread.
     */
    private void setUpMyProfile() {
        BloglovinSplunk.setMetricId(BloglovinUser.getMetricId());
        if (isMyProfile) {
            try {
                Crashlytics.setUserIdentifier(BloglovinUser.getMetricId());
            } catch (IllegalStateException e) {
                if (mCallBack instanceof Context) {
                    Fabric.with((Context) mCallBack, new Crashlytics());
                    Crashlytics.setUserIdentifier(BloglovinUser.getMetricId());
                }
            }
        }

    }

    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);
        // The callback gets the result even when it is null.
        mCallBack.onUserInfoTaskCompleted(user);
    }

    public interface OnUserInfoTaskPostExecute {
        void onUserInfoTaskCompleted(User user);
    }
}
