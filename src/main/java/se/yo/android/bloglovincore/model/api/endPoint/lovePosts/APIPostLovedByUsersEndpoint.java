/*
 * Describes a request for the users who loved one post. It sends the blog and post ids as query
 * arguments and keys the endpoint by the post id alone. It parses nothing itself and is rebuilt
 * from a Parcel through its CREATOR, using only the base state.
 */
package se.yo.android.bloglovincore.model.api.endPoint.lovePosts;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;

/**
 * Class responsible for getting list of user names for the users who loved the post
 */
public class APIPostLovedByUsersEndpoint extends APIBaseV2Endpoint {


    public APIPostLovedByUsersEndpoint(String postId, String blogId) {
        super(1, "/v2/loves/post/get_users",false);
        queryArguments.put("blog_id", blogId);
        queryArguments.put("post_id", postId);

        id = postId;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
        return null;
    }

    /**
     * Reads only what the base class wrote, since this class adds no fields of its own.
     */
    protected APIPostLovedByUsersEndpoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<APIPostLovedByUsersEndpoint> CREATOR = new Parcelable.Creator<APIPostLovedByUsersEndpoint>() {
        @Override
        public APIPostLovedByUsersEndpoint createFromParcel(Parcel source) {
            return new APIPostLovedByUsersEndpoint(source);
        }

        @Override
        public APIPostLovedByUsersEndpoint[] newArray(int size) {
            return new APIPostLovedByUsersEndpoint[size];
        }
    };
}
