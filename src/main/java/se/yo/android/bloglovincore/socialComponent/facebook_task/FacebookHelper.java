/*
 * Answers whether a Facebook access token grants given permissions by copying its permission names
 * into a HashSet and testing membership.
 */
package se.yo.android.bloglovincore.socialComponent.facebook_task;

import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.HashSet;

public class FacebookHelper {

    public static final String TAG = "FB_HELPER";

    /**
     * A null token yields false instead of throwing; hasFriendPermission below follows the same
     * rule for the friend-list name.
     */
    public static boolean hasEmailPermission(AccessToken accessToken) {
        if (accessToken == null) {
            return false;
        } else {
            HashSet<String> permission = new HashSet<String>(accessToken.getPermissions());
            return permission.contains(FBPermission.FB_PERMISSION_EMAIL);
        }
    }

    public static boolean hasFriendPermission(AccessToken accessToken) {
        if (accessToken == null) {
            return false;
        } else {
            HashSet<String> permission = new HashSet<String>(accessToken.getPermissions());
            return permission.contains(FBPermission.FB_PERMISSION_FRIEND_LIST);
        }
    }

    /**
     * Has no null guard, so the token must be non-null; returns true for an empty list and stops
     * at the first name the token lacks.
     */
    public static boolean hasPermission(AccessToken accessToken, ArrayList<String> permission) {

        HashSet<String> currentPermission = new HashSet<String>(accessToken.getPermissions());
        for (int i = 0; i < permission.size(); i++) {
            if (!currentPermission.contains(permission.get(i))) {
                return false;
            }
        }
        return true;
    }
}
