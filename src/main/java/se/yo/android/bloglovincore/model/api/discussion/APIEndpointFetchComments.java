/*
 * Describes the comment-thread request for one post. The path is built from the post id, and the
 * id is kept for equality and for the unique string. Paging reads the response's "meta" block, and
 * the comment database and network tasks receive the caller's GroupController. Parceling uses the
 * base class's shared format.
 */
package se.yo.android.bloglovincore.model.api.discussion;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.apiTask.dbTask.DBCommentTask;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchCommentTask;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;

/**
 * create the end point for the comment section for a certain post
 */
public class APIEndpointFetchComments extends APIEndpoint
{
    /**
     * build the api
     *
     * @param postId     id of the post
     */
    public APIEndpointFetchComments(String postId) {
        // The first argument 1 is passed through unchanged as httpMethod. The post id is inserted
        // verbatim, so "42" gives "/v2/discussion/post/42".
        super(1, String.format("/v2/discussion/post/%s", postId), false);
        this.id = postId;
    }

    @Deprecated
    @Override
    public JSONArray parseApiResponse(JSONObject map)
    {
        // Returns the "result" array, or null when that key is missing or is not an array; map
        // must not be null.
        return map.optJSONArray("result");
    }

    @Nullable
    @Override
    public String parseNextUrl(JSONObject responseMap)
    {
        String nextUrl = null;
        if(responseMap != null)
        {
            JSONObject meta = responseMap.optJSONObject("meta");
            // A next URL is returned only when meta.has_next is true. A null response, a missing
            // meta, or has_next false or absent all give null. With has_next true but no "nextUrl"
            // key, optString yields an empty string rather than null.
            if(meta != null && meta.optBoolean("has_next", false))
            {
                nextUrl = meta.optString("nextUrl");
            }
        }
        return nextUrl;
    }

    @Override
    public AsyncTask getDbTask(GroupController callBack)
    {
        return new DBCommentTask(callBack);
    }

    @Override
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController callBack)
    {
        return new FetchCommentTask(callBack);
    }


    /**
     * CREATOR uses this constructor. The base constructor restores method, path, id and query
     * arguments, so nothing more is read here.
     */
    protected APIEndpointFetchComments(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<APIEndpointFetchComments> CREATOR = new Parcelable.Creator<APIEndpointFetchComments>() {
        public APIEndpointFetchComments createFromParcel(Parcel source) {
            return new APIEndpointFetchComments(source);
        }

        public APIEndpointFetchComments[] newArray(int size) {
            return new APIEndpointFetchComments[size];
        }
    };
}
