/*
 * Pages through the Facebook friend list at /friends and keeps its position as a string offset in
 * queryArguments rather than in a field. parseNextUrl reads each response, updates the stored
 * current user's Facebook flags on the first page, and advances the offset by the number of
 * friends received. fbPaginateCleanUp puts the offset back to 0 so that a later pass starts over.
 * getNetworkTask and getDbTask supply FetchFacebookFriendTask and DBUserTask for a
 * GroupController, and parseApiResponse returns null.
 */
package se.yo.android.bloglovincore.model.api.endPoint.social.facebook;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.apiTask.dbTask.DBUserTask;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchFacebookFriendTask;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class APIFacebookFriendListEndpoint extends APIEndpoint {

    public APIFacebookFriendListEndpoint(){
        super(1, "/friends", false);
        // Paging starts at offset 0; parseNextUrl treats 0 as the first page and -1 as finished.
        queryArguments.put("offset","0");
    }

    @Override
    public AsyncTask getDbTask(GroupController groupController) {
        return new DBUserTask(groupController);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        // The stored offset must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        int currentOffset = Integer.valueOf(queryArguments.get("offset"));
        // -1 is stored once a page has come back empty, so no further page is offered.
        if(currentOffset == -1) return null;

        if(currentOffset == 0){
            // handle the friend status
            User currentUser = BloglovinUser.getUser();
            // Flags missing from the response default to false. With no current user the flags are
            // skipped, but paging still proceeds.
            if(currentUser != null) {
                currentUser.isFriendPermission = jsonObject.optBoolean("hasFriendsPermission",false);
                currentUser.isFacebook = jsonObject.optBoolean("isConnectedToFB", false);
                BloglovinUser.storeUser(currentUser);
            }
        }

        JSONArray friendArray = jsonObject.optJSONArray("friends");


        // Without a friends array the offset is left unchanged and null is returned.
        if(friendArray == null) return null;

        int resultCount = friendArray.length();
        // An empty page ends paging by storing -1, so later calls return null at once until
        // fbPaginateCleanUp resets the offset.
        if(resultCount == 0) {
            queryArguments.put("offset", "-1");
            return null;
        }
        // Example: offset 0 with 25 friends stores 25, and a next page of 25 stores 50. A non-null
        // empty string is returned each time the offset advances.
        queryArguments.put("offset",(""+(currentOffset+resultCount)));
        return "";
    }

    @Override
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        return new FetchFacebookFriendTask(groupController);
    }

    protected APIFacebookFriendListEndpoint(Parcel in) {
        super(in);
    }

    public void fbPaginateCleanUp(Group group){
        // Besides resetting the offset, the group's id list is cleared through setIds(null) when a
        // group is given.
        queryArguments.put("offset","0");
        if(group != null)
            group.setIds(null);
    }

    public static final Parcelable.Creator<APIFacebookFriendListEndpoint> CREATOR = new Parcelable.Creator<APIFacebookFriendListEndpoint>() {
        @Override
        public APIFacebookFriendListEndpoint createFromParcel(Parcel source) {
            return new APIFacebookFriendListEndpoint(source);
        }

        @Override
        public APIFacebookFriendListEndpoint[] newArray(int size) {
            return new APIFacebookFriendListEndpoint[size];
        }
    };
}
