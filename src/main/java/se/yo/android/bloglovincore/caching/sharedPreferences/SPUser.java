/*
 * Saves the signed-in user's profile, credentials and counts to the "bloglovin" preferences file
 * and rebuilds a User from it. storeUser and getStoredUser must use the same keys, each mapping to
 * one User field. Both go through Api.context, which must be set first.
 */
package se.yo.android.bloglovincore.caching.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.entity.person.User;

public class SPUser {
  /**
   * These strings are the key names inside the file, so renaming one makes previously stored
   * values unreachable.
   */
  private static final String SP_USER_EMAIL = "user_email";
  private static final String SP_USER_ID  = "user_id";
  private static final String SP_USER_API_KEY = "api_key";
  private static final String SP_USER_FIRST_NAME  = "user_first_name";
  private static final String SP_USER_LAST_NAME  = "user_last_name";
  private static final String SP_USER_ABOUT = "user_about";
  private static final String SP_USER_IS_FACEBOOK = "is_facebook";
  private static final String SP_USER_IS_FACEBOOK_FRIEND_PERMISSION = "is_facebook_permission";
  public static final String SP_USER_METRIC_ID  = "metrics_id";
  private static final String SP_USER_TOKEN = "TOKEN";
  private static final String SP_USER_FOLLOWING_BLOG = "followingblog";
  private static final String SP_USER_FOLLOWING_USER = "followinguser";
  private static final String SP_USER_FOLLOWING_TAG = "followingtag";
  private static final String SP_USER_FOLLOWER = "follower";

  /**
   * A null user is ignored. apply makes the new values visible to readers at once and writes to
   * disk in the background. A null string value removes its key, so it reads back as the
   * empty-string default.
   */
  public static void storeUser(User user) {
    if (user != null) {
      SharedPreferences sp = Api.context.getSharedPreferences(SharePreferenceUtil.CONST_Bloglovin_DB,
          Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = sp.edit();
      edit.putString(SP_USER_EMAIL, user.email);
      edit.putString(SP_USER_ID, user.getUserId());
      edit.putString(SP_USER_API_KEY, user.apiKey);
      edit.putString(SP_USER_FIRST_NAME, user.getFirstName());
      edit.putString(SP_USER_LAST_NAME, user.getLastName());
      edit.putString(SP_USER_ABOUT, user.getAbout());
      edit.putBoolean(SP_USER_IS_FACEBOOK, user.isFacebook);
      edit.putBoolean(SP_USER_IS_FACEBOOK_FRIEND_PERMISSION, user.isFriendPermission);
      edit.putString(SP_USER_TOKEN, user.token);
      edit.putInt(SP_USER_FOLLOWING_BLOG, user.getFollowingBlog());
      edit.putInt(SP_USER_FOLLOWING_TAG, user.getFollowingTag());
      edit.putInt(SP_USER_FOLLOWING_USER, user.getFollowingUser());
      edit.putInt(SP_USER_FOLLOWER, user.getFollowerCount());
      edit.apply();
    }
  }

  /**
   * Always returns a new User, even if nothing was stored: missing strings become "", the Facebook
   * flag false and counts 0.
   */
  public static User getStoredUser() {
    SharedPreferences sp = Api.context.getSharedPreferences(SharePreferenceUtil.CONST_Bloglovin_DB,Context.MODE_PRIVATE);
    User user = new User();
    user.email = sp.getString(SP_USER_EMAIL, "");
    user.setUserId(sp.getString(SP_USER_ID, ""));
    user.apiKey = sp.getString(SP_USER_API_KEY, "");
    user.setFirstName(sp.getString(SP_USER_FIRST_NAME, ""));
    user.setLastName(sp.getString(SP_USER_LAST_NAME, ""));
    user.setAbout(sp.getString(SP_USER_ABOUT, ""));
    user.isFacebook = sp.getBoolean(SP_USER_IS_FACEBOOK, false);
    // The default here is whatever a fresh User holds for isFriendPermission, not a fixed false.
    user.isFriendPermission = sp.getBoolean(SP_USER_IS_FACEBOOK_FRIEND_PERMISSION, user.isFriendPermission);
    user.token = sp.getString(SP_USER_TOKEN, "");
    user.setFollowingBlog(sp.getInt(SP_USER_FOLLOWING_BLOG, 0));
    user.setFollowingUser(sp.getInt(SP_USER_FOLLOWING_USER, 0));
    user.setFollowerCount(sp.getInt(SP_USER_FOLLOWER, 0));
    user.setFollowingTag(sp.getInt(SP_USER_FOLLOWING_TAG, 0));
    return user;
  }
}
