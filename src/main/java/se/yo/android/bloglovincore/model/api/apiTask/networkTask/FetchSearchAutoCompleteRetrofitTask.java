/*
 * Fetches search autocomplete results, turns the blogs into feed objects with the tags folded into
 * one leading wrapper object, writes them to the smart-feed database and records their ids in the
 * group. The constructor copies the group's endpoint and cursor, and onPreExecute and
 * onPostExecute bracket the request on the controller. doInBackground does the network call,
 * parsing and database writes, and onPostExecute caches the id list and notifies observers after a
 * successful page. Both request branches send the same request, built from the endpoint's path,
 * query arguments and HTTP method, so paging goes through the endpoint's query arguments rather
 * than through subUrl.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.entityParser.blogProfile.BlogProfileParser;
import se.yo.android.bloglovincore.entityParser.helper.WrapperGeneratorClass;
import se.yo.android.bloglovincore.entityParser.tag.TagParser;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.SmartFeedDBOperation;

/**
 * Fetch search auto complete results (blogs and tags) from the server
 */
public class FetchSearchAutoCompleteRetrofitTask extends AsyncTask<Void, Void, Boolean> {

    private final APIEndpoint endpoint;
    private final GroupController groupController;
    private String subUrl;
    private String nextSubUrl;
    /**
     * Set only inside doInBackground from the parsed "results" array and kept on the task
     * afterwards.
     */
    private List<BlogProfile> blogProfiles;
    private List<TagEntity> tagEntities;

    public FetchSearchAutoCompleteRetrofitTask(GroupController groupController) {
        this.endpoint = groupController.group.getEndpoint();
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
        RetrofitApi retrofitApi = new RetrofitApi();
        if(subUrl != null) {
            JSONObject newJsonResult;
            // Read before parseNextUrl moves it on: no page yet means this is the first page.
            final String requestedPage = endpoint.queryArguments.get("page");

            if("".equalsIgnoreCase(subUrl)) {
                newJsonResult = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments,
                        endpoint.queryArguments, endpoint.httpMethod, true).getJsonResult();

            }else{
                newJsonResult = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments,
                        endpoint.queryArguments, endpoint.httpMethod, true).getJsonResult();
            }

            if(newJsonResult != null){
                nextSubUrl = endpoint.parseNextUrl(newJsonResult);
                groupController.group.setNextUrl(nextSubUrl);
                // The blog parser and the tag parser both read this same "results" array.
                final JSONArray jsonArray = newJsonResult.optJSONArray("results");
                if(jsonArray != null) {
                    blogProfiles = BlogProfileParser.parseAutoCompleteBlogPostJson(jsonArray);
                    tagEntities = TagParser.parseAutoCompleteJson(jsonArray);
                    BaseFeedObject tagFeedObject = WrapperGeneratorClass.wrapTagEntity(tagEntities);
                    List<BaseFeedObject> baseFeedObjects = WrapperGeneratorClass.wrapBlogProfile(blogProfiles);
                    // A page counts only if at least one blog was wrapped. A page with tags but no
                    // blogs returns false, which leaves the id list unchanged even though the
                    // cursor has already moved on.
                    if(baseFeedObjects != null && baseFeedObjects.size() > 0){
                        if(tagFeedObject != null) {
                            // Index 0 puts the tag wrapper ahead of the blogs in both the database
                            // insert and the id list.
                            baseFeedObjects.add(0, tagFeedObject);
                        }

                        // The full objects are stored here on the background thread, while the
                        // group receives only their ids.
                        SmartFeedDBOperation.insertAllSmartEntities(baseFeedObjects, Api.context);

                        // Ids keep the list order, for example [tagWrapperId, blogA, blogB].
                        List<String> rightId = new ArrayList<>(baseFeedObjects.size());
                        for(BaseFeedObject baseFeedObject : baseFeedObjects){
                            rightId.add(baseFeedObject.id);
                        }
                        //the first page replaces the ids, every later page is appended
                        if(subUrl.equalsIgnoreCase("") && requestedPage == null){
                            // For example, the first call with cursor "" and no "page" argument
                            // replaces the ids, and a later call where "page" is already set
                            // appends to them.
                            groupController.group.setIds(rightId);
                        }else{
                            groupController.group.getIds().addAll(rightId);
                        }
                        return true;
                    }
                }
            }
        }else{
            // A null cursor is written back as null and the task returns false without making a
            // request.
            groupController.group.setNextUrl(null);
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        groupController.onNetworkRequestAvailable();

        // A false result skips both the cache write and the notification, though the request-end
        // signal has already been sent.
        if(aBoolean) {
            ObjectCacheDBOperation.insertObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
            //inform observers of the changed content
            groupController.group.notifyGroupOnChangeContent();
        }
    }
}
