/*
 * Answers whether a Facebook access token was granted given permissions. It copies the token's
 * permission set into a HashSet and tests membership against the names in FBPermission.
 */
package se.yo.android.bloglovincore.facebook_task;

import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.HashSet;

public class FacebookHelper {

    public static final String TAG = "FB_HELPER";

    public static boolean hasEmailPermission(AccessToken accessToken) {
        // A null token counts as lacking the permission rather than throwing.
        if (accessToken == null) {
            return false;
        }
        HashSet<String> permissions = new HashSet<String>(accessToken.getPermissions());
        return permissions.contains(FBPermission.FB_PERMISSION_EMAIL);
    }

    public static boolean hasFriendPermission(AccessToken accessToken) {
        if (accessToken == null) {
            return false;
        }
        HashSet<String> permissions = new HashSet<String>(accessToken.getPermissions());
        return permissions.contains(FBPermission.FB_PERMISSION_FRIEND_LIST);
    }

    /**
     * Requires every name in permissionList to be granted. An empty list returns true, and the
     * first missing name returns false.
     */
    public static boolean hasPermission(AccessToken accessToken, ArrayList<String> permissionList) {
        HashSet<String> permissions = new HashSet<String>(accessToken.getPermissions());
        for (int i = 0; i < permissionList.size(); i++) {
            if (!permissions.contains(permissionList.get(i))) {
                return false;
            }
        }
        return true;
    }
}
