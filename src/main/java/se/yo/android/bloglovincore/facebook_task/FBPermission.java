/*
 * Facebook permission name strings; FacebookHelper checks tokens for the email and user_friends
 * entries.
 */
package se.yo.android.bloglovincore.facebook_task;

public class FBPermission {
    public static final String FB_PERMISSION_PROFILE = "public_profile";
    public static final String FB_PERMISSION_EMAIL = "email";
    public static final String FB_PERMISSION_FRIEND_LIST = "user_friends";
}
