/*
 * Holds the current User in memory, loaded from SPUser by init. storeUser updates memory and
 * preferences together.
 */
package se.yo.android.bloglovincore.singleton;

import com.crashlytics.android.Crashlytics;

import se.yo.android.bloglovincore.blvAnalytic.BloglovinSplunk;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SPUser;

public class BloglovinUser {

    //Variable
    private static User user;

    //Function
    public static void init() {
        BloglovinUser.user = SPUser.getStoredUser();
    }

    public static boolean isLoggedIn() {
        // && binds tighter than ||, so the user counts as logged in when one exists and has both a
        // non-empty API key and id, or has a non-empty token.
        return BloglovinUser.user != null
                && BloglovinUser.user.getApiKey().length() > 0
                && BloglovinUser.user.id.length() > 0
                || BloglovinUser.user != null
                && BloglovinUser.user.getToken().length() > 0;
    }

    public static void storeUser(User user) {
        BloglovinUser.user = user;
        SPUser.storeUser(user);
    }

    public static User getUser() {
        return BloglovinUser.user;
    }

    public static String getUserId() {
        return user != null ? user.id : "";
    }

    public static void clearStoredUser() {
        // Stores and persists a placeholder User built from an empty string rather than null, then
        // blanks the crash-report and analytics ids.
        User user = new User("");
        storeUser(user);
        Crashlytics.setUserIdentifier("");
        BloglovinSplunk.setMetricId("");
    }

    public static String getToken() {
        return user != null && user.getToken().length() > 0? user.token : "";
    }

    public static void setImagePath(String newPath) {
        if (user != null) {
            // Changes only the in-memory user; the new path is not written to preferences unless
            // storeUser is called.
            user.setAvatarUrl(newPath);
        }
    }

}
