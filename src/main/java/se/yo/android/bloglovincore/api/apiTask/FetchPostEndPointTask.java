/*
 * Fetches one page of blog posts for the group's endpoint, parses the posts and their blogs, and
 * records the post ids on the group. An empty next URL requests the endpoint's own path with no
 * query arguments. A non-null one is requested with the list type as a query argument, and null
 * fetches nothing. Single-post endpoints are handled apart and leave the group holding just that
 * post's id. On the main thread the ids are cached under the endpoint's unique string and the
 * group refreshed, whatever the outcome.
 */
package se.yo.android.bloglovincore.api.apiTask;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.APISinglePostEndPoint;
import se.yo.android.bloglovincore.api.endPoint.blog.APIBlogPostsEndPoint;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entityParser.blogPost.BlogPostParser;
import se.yo.android.bloglovincore.entityParser.blogProfile.BlogProfileParser;
import se.yo.android.bloglovincore.groupController.GroupController;

public class FetchPostEndPointTask<T extends Item> extends AsyncTask<Void, Void, Boolean> {
    private final APIEndpoint endpoint;
    private final GroupController<T> groupController;
    private String nextSubUrl;
    /**
     * Taken from the group when the task is built; a paging request rewrites it without the list
     * type suffix.
     */
    private String subUrl;

    public FetchPostEndPointTask(GroupController<T> groupController) {
        endpoint = groupController.group.getEndpoint();
        this.groupController = groupController;
        subUrl = groupController.group.getNextUrl();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        groupController.onNetworkRequestStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        JSONObject result;

        if ("".equalsIgnoreCase(subUrl)) {
            result = Api.call(endpoint.subUrl, null, Api.HTTPMethod.GET);
        } else if (subUrl != null) {
            // drop the list type from the URL and pass it as a query argument instead
            subUrl = subUrl.replace("?type=list", "");
            TreeMap<String, String> maps = new TreeMap<>();
            maps.put("type", "list");
            result = Api.call(subUrl, maps, Api.HTTPMethod.GET);
        } else {
            // The group's next URL is not touched on this path, so it stays null.
            nextSubUrl = null;
            return false;
        }

        if (result != null) {

            nextSubUrl = endpoint.parseNextUrl(result);
            // Set on the group only once a response arrives; a failed call leaves the group on the
            // same page.
            groupController.group.setNextUrl(nextSubUrl);

            // Blog posts endpoints also read a blog profile from the response, before the posts
            // are handled.
            if (endpoint instanceof APIBlogPostsEndPoint) {
                ((APIBlogPostsEndPoint) endpoint).parseBlogProfile(result);
            }
            // Special case for single post
            if (endpoint instanceof APISinglePostEndPoint) {
                // Its return value is ignored. The group's ids are then replaced by a one-element
                // list holding getId's value.
                endpoint.parseApiResponse(result);
                String id = endpoint.getId();
                groupController.group.setIds(new ArrayList<>(Collections.singleton(id)));
                return true;
            } else {

                JSONArray postArray = endpoint.parseApiResponse(result);

                if (postArray != null) {
                    ArrayList<BlogPost> blogPosts = BlogPostParser.parseJson(postArray);
                    // The same array is read a second time for the blogs behind the posts; its
                    // return is not used.
                    BlogProfileParser.parseBlogPostJson(postArray);
                    ArrayList<String> rightId = new ArrayList<>(blogPosts.size());
                    for (BlogPost bp : blogPosts) {
                        rightId.add(bp.getPostId());
                    }

                    // The first page replaces the ids; later pages append.
                    if (subUrl.equalsIgnoreCase("")) {
                        groupController.group.setIds(rightId);
                    } else {
                        groupController.group.getIds().addAll(rightId);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean v) {
        super.onPostExecute(v);
        groupController.onNetworkRequestAvailable();

        Log.d(endpoint.getUniqueString(), "Network end");

        ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
        groupController.group.notifyGroupOnChangeContent();
    }
}
