/*
 * Loads a user profile through one of three endpoint kinds and hands the resulting person to a
 * callback on the UI thread. For a UserProfileEndPoint it parses the profile with follow counts;
 * when isMyProfile is set and the ids match the session user, it copies the fields onto that user,
 * posts it on the default EventBus and stores it. For the by-name and by-id endpoints it runs the
 * smart-feed parser and takes the follower from the first object if that object is a
 * UserFeedObject. The result is null when no one is logged in, the request fails, parsing finds
 * nothing or the endpoint is of another type.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.UserFeedObject;
import se.yo.android.bloglovincore.entity.person.BasePerson;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entityParser.smartFeedParser.SmartFeedParser;
import se.yo.android.bloglovincore.entityParser.user.UserParser;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.UserProfileByIdEndPoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.UserProfileByNameEndPoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.UserProfileEndPoint;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class FetchSingleUserInfoTask extends AsyncTask<Void, Void, BasePerson> {

    /**
     * May be null; onPostExecute checks it before use.
     */
    private OnUserInfoTaskPostExecute callback;
    private APIEndpoint userProfileEndPoint;
    private boolean isMyProfile;

    public FetchSingleUserInfoTask(OnUserInfoTaskPostExecute mCallBack, APIEndpoint endPoint, boolean isMyProfile) {
        callback = mCallBack;
        userProfileEndPoint = endPoint;
        this.isMyProfile = isMyProfile;
    }

    @Override
    protected BasePerson doInBackground(Void... params) {
        // When no user is logged in, the task makes no request and returns null.
        if(BloglovinUser.isLoggedIn()) {
            RetrofitApi api = new RetrofitApi();

            JSONObject result = api.call(userProfileEndPoint.subUrl, userProfileEndPoint.newBodyArguments, userProfileEndPoint.queryArguments, 1, true).getJsonResult();

            if(result != null) {

                if (userProfileEndPoint instanceof UserProfileEndPoint) {
                    User followerUser = UserParser.v1ParseJsonWithFollowCount(result);

                    if ((followerUser != null) && isMyProfile) {
                        // This local variable named User hides the type User, so the User.setX
                        // calls below act on this session instance.
                        User User = BloglovinUser.getUser();

                        // Fields are copied only when the session user exists and its id equals
                        // the parsed id, ignoring case.
                        if ((User != null) && isMyProfile && User.id.equalsIgnoreCase(followerUser.id)) {
                            User.setFollowingTag(followerUser.getFollowingTag());
                            User.setFollowingBlog(followerUser.getFollowingBlog());
                            User.setFollowingUser(followerUser.getFollowingUser());

                            User.setFollowerCount(followerUser.getFollowerCount());
                            User.setAvatarUrl(followerUser.getAvatarUrl());
                            User.setFirstName(followerUser.getFirstName());
                            User.setAbout(followerUser.getAbout());
                            // The event is posted after every field has been copied, so
                            // subscribers receive the updated values.
                            EventBus.getDefault().post(User);
                        }
                        // This store runs whenever parsing succeeded and isMyProfile is set, also
                        // when the ids differed or getUser returned null.
                        BloglovinUser.storeUser(User);
                    }

                    // The caller receives the freshly parsed user, not the session object.
                    return followerUser;
                } else if ((userProfileEndPoint instanceof UserProfileByNameEndPoint) || (userProfileEndPoint instanceof UserProfileByIdEndPoint)) {

                    List<BaseFeedObject> baseFeedObjectList = SmartFeedParser.parseAll(result, userProfileEndPoint);

                    // Only the first parsed object is looked at; any other type in that slot leads
                    // to null.
                    if (!baseFeedObjectList.isEmpty()) {
                        BaseFeedObject baseFeedObject = baseFeedObjectList.get(0);
                        if(baseFeedObject instanceof UserFeedObject){
                            return ((UserFeedObject) baseFeedObject).getFollower();
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(BasePerson user) {
        super.onPostExecute(user);
        if (callback != null) {
            callback.onUserInfoTaskCompleted(user);
        }
    }

    /**
     * Implemented by callers; the argument is null whenever the fetch produced no person.
     */
    public interface OnUserInfoTaskPostExecute {
        public void onUserInfoTaskCompleted(BasePerson user);
    }

}
