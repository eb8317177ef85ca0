/*
 * Saves a User's account fields, Facebook flags, token and follow counts into the private
 * "bloglovin" preferences file, and rebuilds a User from that same file. storeUser and
 * getStoredUser must use matching key strings; renaming a key on only one side makes the read fall
 * back to its default.
 */
package se.yo.android.bloglovincore.model.caching.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.model.api.Api;

public class SPUser {

    public static void storeUser(User user) {

        // A null user writes nothing, so previously stored values stay in place rather than being
        // cleared.
        if (user != null) {
            SharedPreferences sp = Api.context.getSharedPreferences("bloglovin", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = sp.edit();
            e.putString("user_email", user.email);
            e.putString("user_id", user.id);
            e.putString("api_key", user.apiKey);
            e.putString("user_first_name", user.getFirstName());
            e.putString("user_last_name", user.getLastName());
            e.putString("user_about", user.getAbout());
            e.putBoolean("is_facebook", user.isFacebook);
            e.putBoolean("is_facebook_permission", user.isFriendPermission);
            e.putString("TOKEN", user.token);
            e.putInt("followingblog", user.getFollowingBlog());
            e.putInt("followingtag", user.getFollowingTag());
            e.putInt("followinguser", user.getFollowingUser());
            e.putInt("follower", user.getFollowerCount());
            // apply updates the in-memory values at once and writes to disk in the background, so
            // an immediate getStoredUser already sees the new data.
            e.apply();
        }
    }

    /**
     * Always returns a User, even when nothing was stored; then its strings are empty, isFacebook
     * is false and the counts are zero.
     */
    public static User getStoredUser() {

        SharedPreferences sp = Api.context.getSharedPreferences("bloglovin", Context.MODE_PRIVATE);
        User old_usr = new User(sp.getString("user_id", ""));
        old_usr.email = sp.getString("user_email", "");
        old_usr.apiKey = sp.getString("api_key", "");
        old_usr.setFirstName(sp.getString("user_first_name", ""));
        old_usr.setLastName(sp.getString("user_last_name", ""));
        old_usr.setAbout(sp.getString("user_about", ""));
        old_usr.isFacebook = sp.getBoolean("is_facebook", false);
        // With no stored value, this keeps whatever the freshly built User already holds instead
        // of a fixed literal.
        old_usr.isFriendPermission = sp.getBoolean("is_facebook_permission", old_usr.isFriendPermission);
        old_usr.token = sp.getString("TOKEN", "");
        old_usr.setFollowingBlog(sp.getInt("followingblog", 0));
        old_usr.setFollowingUser(sp.getInt("followinguser", 0));
        old_usr.setFollowerCount(sp.getInt("follower", 0));
        old_usr.setFollowingTag(sp.getInt("followingtag", 0));

        return old_usr;
    }


}
