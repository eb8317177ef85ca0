/*
 * Endpoint for the category list at "/categories", with no id, no query arguments and no paging.
 * Loading and storing the categories is handed to the category database and network tasks.
 */
package se.yo.android.bloglovincore.model.api.endPoint;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.apiTask.dbTask.DBCategoryTask;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchCategoryTask;

/**
 * update/fetch all the category information
 */
public class APICategoryEndpoint extends APIEndpoint
{
    public APICategoryEndpoint()
    {
        // id is never set, so it stays null and getUniqueString gives "/categoriesnull". Any two
        // instances have the same method and path, a null id and empty argument maps, so they
        // compare equal.
        super(1, "/categories", false);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject map)
    {
        // Returns null for every response, so no array is obtained from this endpoint through this
        // method.
        return null;
    }

    @Nullable
    @Override
    public String parseNextUrl(JSONObject responseMap)
    {
        // Always null, so the category list is handled as a single page.
        return null;
    }

    @Override
    public AsyncTask getDbTask(GroupController callBack)
    {
        return new DBCategoryTask(callBack);
    }

    @Override
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController callBack)
    {
        return new FetchCategoryTask(callBack);
    }


    /**
     * Restores the fields written by the base writeToParcel; CREATOR below uses it.
     */
    protected APICategoryEndpoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<APICategoryEndpoint> CREATOR = new Parcelable.Creator<APICategoryEndpoint>() {
        public APICategoryEndpoint createFromParcel(Parcel source) {
            return new APICategoryEndpoint(source);
        }

        public APICategoryEndpoint[] newArray(int size) {
            return new APICategoryEndpoint[size];
        }
    };
}
