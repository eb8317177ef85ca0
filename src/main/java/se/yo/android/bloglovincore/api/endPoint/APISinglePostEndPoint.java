/*
 * Requests one post by post id and blog id. The legacy parser writes the parsed post straight to
 * the local database, while the task path uses a blog-post database task and a single-post network
 * task for the given GroupController.
 */
package se.yo.android.bloglovincore.api.endPoint;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.apiTask.dbTask.DBBlogPostTask;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchSinglePostEndPointTask;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entityParser.blogPost.BlogPostParser;
import se.yo.android.bloglovincore.groupController.GroupController;

public class APISinglePostEndPoint extends APIEndpoint {
    public final String blogId;
    public APISinglePostEndPoint(String postId, String blogId) {
        // For postId "123" and blogId "456" the path becomes "/post/123/456". id holds the post id
        // alone, and blogId is kept in its own field.
        super(Api.HTTPMethod.GET, String.format("/post/%s/%s", postId, blogId), ENDPOINT_TYPE_SINGLE_POST);
        this.id = postId;
        this.blogId = blogId;
    }

    @Deprecated
    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        BlogPost thisBlogPost = BlogPostParser.parseCompleteBlogPostJson(response);
        // Wraps the single post in a mutable one-element list for setAllBlogPost. The method then
        // returns null, because the post is stored rather than handed back.
        BlogPostDBOperation.setAllBlogPost(new ArrayList<>(Collections.singleton(thisBlogPost)), Api.context);
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        return null;
    }

    @NonNull
    @Override
    public AsyncTask<Void, Void,ArrayList<? extends Item>> getDbTask(GroupController groupController) {
        return new DBBlogPostTask<>(groupController);
    }

    @Override
    @NonNull
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        return new FetchSinglePostEndPointTask<>(groupController);
    }
}
