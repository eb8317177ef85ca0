/*
 * Checks whether a Facebook access token holds a set of permissions. It initialises the SDK on
 * construction if the SDK is not yet initialised. The no-argument constructor uses Api.context.
 */
package se.yo.android.bloglovincore.model.socialComponent.facebookTask;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import java.util.List;
import java.util.Set;

import se.yo.android.bloglovincore.model.api.Api;

public class FacebookProvider {
    public FacebookProvider(final Context context) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
        }
    }

    public FacebookProvider() {
        this(Api.context);
    }

    /**
     * Checks the SDK's current token.
     */
    public boolean hasPermission(List<String> expectedPermission) {
        return hasPermission(AccessToken.getCurrentAccessToken(), expectedPermission);
    }

    /**
     * A null token gives false. Otherwise every expected name must be granted: with {email,
     * user_friends} granted, [email] gives true, [email, public_profile] gives false and an empty
     * list gives true.
     */
    public boolean hasPermission(final AccessToken accessToken, List<String> expectedPermission) {
        final boolean hasPermission;
        if (accessToken == null) {
            hasPermission = false;
        } else {
            final Set<String> permission = accessToken.getPermissions();
            hasPermission = permission.containsAll(expectedPermission);
        }
        return hasPermission;
    }
}
