/*
 * Pages through the user's friend list with GET requests, keeping the current offset as a query
 * argument that parseNextUrl advances after each response. The first page also copies the Facebook
 * permission and connection flags onto the stored user. fbPaginateCleanUp resets the offset to
 * restart from the first page.
 */
package se.yo.android.bloglovincore.api.endPoint.facebook;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class APIFacebookFriendListEndpoint extends APIEndpoint {
    public APIFacebookFriendListEndpoint() {
        super(Api.HTTPMethod.GET, "/friends", 17);

        queryArguments = new TreeMap<>();
        queryArguments.put("offset", "0");
    }

    @Override
    public JSONArray parseApiResponse(JSONObject apiResponse) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject apiResponse) {
        String nextUrl;

        // Offset -1 marks the end; once it is set, later calls return null without reading the
        // response.
        int nOffset = Integer.valueOf(queryArguments.get("offset"));
        if (nOffset == -1) {
            nextUrl = null;
        } else {
            if (nOffset == 0) {
                User userInfo = BloglovinUser.getUser();
                if (userInfo != null) {
                    userInfo.isFriendPermission = apiResponse.optBoolean("hasFriendsPermission", false);
                    userInfo.isFacebook = apiResponse.optBoolean("isConnectedToFB", false);
                    BloglovinUser.storeUser(userInfo);
                }
            }
            JSONArray friends = apiResponse.optJSONArray("friends");
            if (friends != null) {
                int nCount = friends.length();
                if (nCount == 0) {
                    // An empty page ends paging by storing -1.
                    queryArguments.put("offset", "-1");
                    nextUrl = null;
                } else {
                    // For example, offset 0 with 25 friends becomes 25, and 25 more gives 50; an
                    // empty string, not null, tells the caller another page may follow.
                    queryArguments.put("offset", "" + (nOffset + nCount));
                    nextUrl = "";
                }
            } else {
                nextUrl = null;
            }
        }

        return nextUrl;
    }

    public void fbPaginateCleanUp(Group list) {
        queryArguments.put("offset", "0");
        if (list != null) {
            list.setIds(null);
        }
    }
}
