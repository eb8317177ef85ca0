/*
 * Builds the v2 request for one blog's posts, keyed by the blog id, and extracts the latest_posts
 * array from the reply. The constructor fills the inherited id and query arguments. Parceling
 * relies entirely on the parent, so no field is added here.
 */
package se.yo.android.bloglovincore.model.api.endPoint.blog;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APIBlogBlogPostsEndPoint extends APIBaseV2Endpoint
{
    public static final Parcelable.Creator<APIBlogBlogPostsEndPoint> CREATOR = new Parcelable.Creator<APIBlogBlogPostsEndPoint>()
    {
        @Override
        public APIBlogBlogPostsEndPoint createFromParcel(Parcel source)
        {
            return new APIBlogBlogPostsEndPoint(source);
        }

        @Override
        public APIBlogBlogPostsEndPoint[] newArray(int size)
        {
            return new APIBlogBlogPostsEndPoint[size];
        }
    };

    public APIBlogBlogPostsEndPoint(String blogId)
    {
        super(1, "/v2/posts/for_blog", false);
        // The same blog id is kept in the inherited id field and sent as the blog query argument.
        id = blogId;

        queryArguments.put("blog", blogId);

        // These names pass through InputFormatHelper.buildCSV into a single resolve argument, so a
        // related type is added or dropped by editing this array.
        String[] resolves = {"blogs", "imagesizes", "blogposts", "blogowners",
                "lovedsavedstatus", "smallposts"};
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));

    }

    protected APIBlogBlogPostsEndPoint(Parcel in)
    {
        super(in);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response)
    {
        return response != null ? response.optJSONArray("latest_posts") : null;
    }
}
