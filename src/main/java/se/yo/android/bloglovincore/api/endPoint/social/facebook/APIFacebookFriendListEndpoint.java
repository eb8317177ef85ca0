/*
 * Pages through a user's Facebook friends using an offset kept in the query arguments, which
 * parseNextUrl advances after each reply and fbPaginateCleanUp resets to 0. The first page also
 * refreshes the stored user's Facebook flags. The returned tasks fetch friends over the network
 * and load users from the database.
 */
package se.yo.android.bloglovincore.api.endPoint.social.facebook;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.apiTask.dbTask.DBUserTask;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchFacebookFriendTask;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class APIFacebookFriendListEndpoint extends APIEndpoint {

    public APIFacebookFriendListEndpoint() {
        super(Api.HTTPMethod.GET, "/friends", 17);
        queryArguments.put("offset", "0");
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject result) {
        // An empty string, not a URL, is returned to signal another page, because the position of
        // the next page is held in the offset argument.
        String nextUrl = null;
        int isFetchedWhenOffset = Integer.valueOf(queryArguments.get("offset"));

        // an offset of -1 marks the end of the list
        if (isFetchedWhenOffset == -1) {
            return null;
        }

        // Only a reply fetched at offset 0 updates the stored user, so the flags are refreshed
        // once per run until fbPaginateCleanUp sets offset back to 0.
        if (isFetchedWhenOffset == 0) {
            User self = BloglovinUser.getUser();
            if (self != null) {
                self.isFriendPermission = result.optBoolean("hasFriendsPermission", false);
                self.isFacebook = result.optBoolean("isConnectedToFB", false);

                BloglovinUser.storeUser(self);
            }
        }

        JSONArray items = result.optJSONArray("friends");
        if (items != null) {
            // Example: at offset 0 with 25 friends, offset becomes 25 and "" is returned; a later
            // empty page sets offset to -1, so the next call returns null at once. A missing
            // friends array leaves offset unchanged and returns null.
            if (items.length() != 0) {
                nextUrl = "";
                queryArguments.put("offset", (isFetchedWhenOffset + items.length()) + "");
            } else {
                queryArguments.put("offset", "-1");
            }
        }

        return nextUrl;
    }

    // resets pagination to the first page and clears the group's ids
    public void fbPaginateCleanUp(Group group) {
        queryArguments.put("offset", "0");
        if (group != null) {
            group.setIds(null);
        }
    }

    @Override
    @NonNull
    public AsyncTask<Void, Void, ArrayList<? extends Item>> getDbTask(
            GroupController groupController) {
        return new DBUserTask<>(groupController);
    }

    @Override
    @NonNull
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        return new FetchFacebookFriendTask<>(groupController);
    }
}
