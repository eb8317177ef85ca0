/*
 * Describes the GET request for one blog and reads its JSON reply: the latest_posts array as
 * items, the paging meta for the next URL, and blog_info, which is parsed and written to the local
 * database through BlogDBOperation.
 */
package se.yo.android.bloglovincore.api.endPoint.blog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogDBOperation;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entityParser.blogProfile.BlogProfileParser;

public class APIBlogPostsEndPoint extends APIEndpoint {

    public APIBlogPostsEndPoint(String id) {
        // An id of "42" gives the sub-URL "/blog/42".
        super(Api.HTTPMethod.GET, String.format("/blog/%s", id), APIEndpoint.ENDPOINT_TYPE_BLOG_POST);
        this.id = id;
        queryArguments = new TreeMap<>();
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        JSONObject metaObj = jsonObject.optJSONObject("latest_posts_meta");
        // A next page needs both the meta object and a true has_next, and a missing flag counts as
        // false; if has_next is true but next_url is absent, an empty string is returned rather
        // than null.
        if (metaObj != null && metaObj.optBoolean("has_next", false)) {
            return metaObj.optString("next_url", "");
        }
        else {
            return null;
        }
    }

    public JSONArray parseApiResponse(JSONObject result) {
        if (result != null) {
            JSONArray postArray = result.optJSONArray("latest_posts");
            return postArray;
        }
        else {
            return null;
        }
    }

    public BlogProfile parseBlogProfile(JSONObject result) {
        JSONObject profileObj = result.optJSONObject("blog_info");
        if (profileObj != null) {
            BlogProfile blogProfile = BlogProfileParser.parseJson(profileObj);
            // The one parsed profile is wrapped in a single-element list to match setAllBlog's
            // list parameter.
            BlogDBOperation.setAllBlog(new ArrayList<BlogProfile>(Collections.singletonList(blogProfile)), Api.context, false);
        }
        return null;
    }
}
