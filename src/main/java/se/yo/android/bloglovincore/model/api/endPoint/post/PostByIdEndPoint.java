/*
 * Fetches one complete post by its post and blog ids, which go in the request path rather than in
 * query arguments. The response is parsed into a single post and written straight to the post
 * table, so callers get the result through the database task rather than through the parse return
 * value. There is no paging, and blogId travels across Parcel round trips alongside the base
 * state.
 */
package se.yo.android.bloglovincore.model.api.endPoint.post;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entityParser.blogPost.BlogPostParser;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.apiTask.dbTask.DBBlogPostTask;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchSinglePostEndPointTask;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogPostDBOperation;

/**
 * Class responsible to fetch the Post with the given ID from the server with the latest version
 */
public class PostByIdEndPoint extends APIEndpoint {
    /**
     * Kept as a field because it is part of the path and must survive parceling; the post id lives
     * in the inherited id.
     */
    public final String blogId;

    public PostByIdEndPoint(String postId, String blogId) {
        super(1, String.format("/post/%s/%s", postId, blogId),false);
        this.id =  postId;
        this.blogId = blogId;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
        // Parses the whole post and wraps it in a one-element list, because the insert takes a
        // list. It stores the post using the shared Api.context. The null return means nothing is
        // handed back as an array.
        BlogPost completeBlogPost = BlogPostParser.parseCompleteBlogPostJson(jsonObject);

        ArrayList<BlogPost> blogPostList = new ArrayList<>(Collections.singleton(completeBlogPost));

        BlogPostDBOperation.insertAllBlogPost(blogPostList,Api.context);

        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonResultObj) {
        // A single post has no further pages.
        return null;
    }

    @Override
    public AsyncTask getDbTask(GroupController groupController) {
        return new DBBlogPostTask(groupController);
    }

    @Override
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        return new FetchSinglePostEndPointTask(groupController);
    }

    ////////////////////////////////////////////////////////////////////
    //for parcelable
    //
    ////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // blogId is written after the base state, matching the read order in the Parcel
        // constructor; changing either order misaligns the fields.
        super.writeToParcel(dest, flags);
        dest.writeString(blogId);
    }

    protected PostByIdEndPoint(Parcel in) {
        super(in);
        blogId = in.readString();
    }

    public static final Parcelable.Creator<PostByIdEndPoint> CREATOR = new Parcelable.Creator<PostByIdEndPoint>() {
        @Override
        public PostByIdEndPoint createFromParcel(Parcel source) {
            return new PostByIdEndPoint(source);
        }

        @Override
        public PostByIdEndPoint[] newArray(int size) {
            return new PostByIdEndPoint[size];
        }
    };
}
