/*
 * Describes a request that looks up a post from a username and a post slug, both sent as query
 * arguments, with the slug used as the endpoint id. It does no parsing or paging of its own and
 * restores from a Parcel through the base class.
 */
package se.yo.android.bloglovincore.model.api.endPoint.post;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;

public class PostByNameEndPoint extends APIBaseV2Endpoint{

    public PostByNameEndPoint(String postUrl,String username) {
        super(1, "/v2/posts/info_from_post_slug",false);
        this.id =  postUrl;
        queryArguments.put("username",username);
        queryArguments.put("post_slug", postUrl);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonResultObj) {
        return null;
    }

    /**
     * No extra fields are written, so only what the base class parcels comes back.
     */
    protected PostByNameEndPoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PostByNameEndPoint> CREATOR = new Parcelable.Creator<PostByNameEndPoint>() {
        @Override
        public PostByNameEndPoint createFromParcel(Parcel source) {
            return new PostByNameEndPoint(source);
        }

        @Override
        public PostByNameEndPoint[] newArray(int size) {
            return new PostByNameEndPoint[size];
        }
    };
}
