/*
 * Permission names; FacebookHelper checks granted tokens against the email and friend-list
 * entries.
 */
package se.yo.android.bloglovincore.socialComponent.facebook_task;

public class FBPermission {
    public static final String FB_PERMISSION_EMAIL = "email";
    public static final String FB_PERMISSION_PROFILE = "public_profile";
    public static final String FB_PERMISSION_FRIEND_LIST = "user_friends";
}
