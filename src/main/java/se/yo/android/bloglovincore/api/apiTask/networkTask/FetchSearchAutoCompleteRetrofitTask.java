/*
 * Runs a search autocomplete request and parses the response's "results" array twice: once into
 * blog profiles and once into tags. The tags become a single wrapper object placed before the
 * wrapped blog profiles. All of these objects are written to the smart feed database, and their
 * ids go into the group's id list. A null next URL skips the request and returns false. On
 * success, onPostExecute caches the id list and notifies the group.
 */
package se.yo.android.bloglovincore.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.SmartFeedDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.entityParser.blogProfile.BlogProfileParser;
import se.yo.android.bloglovincore.entityParser.helper.WrapperGeneratorClass;
import se.yo.android.bloglovincore.entityParser.tag.TagParser;
import se.yo.android.bloglovincore.groupController.GroupController;

public class FetchSearchAutoCompleteRetrofitTask<T extends Item> extends AsyncTask<Void, Void, Boolean> {

    private final GroupController<T> groupController;
    private String subUrl;
    private String nextSubUrl;
    private final APIEndpoint endpoint;
    private List<BlogProfile> blogProfiles;
    private List<TagEntity> tagEntities;

    public FetchSearchAutoCompleteRetrofitTask(GroupController groupController) {
        this.endpoint = groupController.group.getEndpoint();
        this.groupController = groupController;
        this.subUrl = groupController.group.getNextUrl();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        groupController.onNetworkRequestStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        RetrofitApi retrofitApi = new RetrofitApi();
        if (subUrl != null) {
            JSONObject newJsonResult;
            if ("".equalsIgnoreCase(subUrl)) {
                // The request uses the endpoint's own path, body, query arguments and HTTP method.
                newJsonResult = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, endpoint.httpMethod, true).getJsonResult();
            } else {
                newJsonResult = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, endpoint.httpMethod, true).getJsonResult();
            }

            if (newJsonResult != null) {

                // The next URL is stored in the group before the results are parsed.
                nextSubUrl = endpoint.parseNextUrl(newJsonResult);
                groupController.group.setNextUrl(nextSubUrl);
                JSONArray jsonArray = newJsonResult.optJSONArray("results");

                if (jsonArray != null) {
                    blogProfiles = BlogProfileParser.parseAutoCompleteBlogPostJson(jsonArray);
                    tagEntities = TagParser.parseAutoCompleteJson(jsonArray);
                    // All tags become one feed object, or null; it is put at index 0, so with
                    // three blogs and some tags the id list holds four ids with the tag wrapper
                    // first.
                    BaseFeedObject tagFeedObject = WrapperGeneratorClass.wrapTagEntity(tagEntities);
                    List<BaseFeedObject> baseFeedObjects = WrapperGeneratorClass.wrapBlogProfile(blogProfiles);
                    // With no blog profiles the task returns false even if tags were parsed.
                    if (baseFeedObjects != null && baseFeedObjects.size() > 0) {
                        if (tagFeedObject != null) {
                            baseFeedObjects.add(0, tagFeedObject);
                        }
                        // Feed objects are persisted before their ids are recorded in the group.
                        SmartFeedDBOperation.setAllSmartEntity(baseFeedObjects, Api.context);
                        List<String> rightId = new ArrayList<>(baseFeedObjects.size());
                        for (BaseFeedObject baseFeedObject : baseFeedObjects) {
                            rightId.add(baseFeedObject.id);
                        }
                        // Ids are replaced only on a first load whose query has page "2"; for
                        // example, page "3" appends to the existing list instead.
                        if (subUrl.equalsIgnoreCase("") && endpoint.queryArguments.containsKey("page") && endpoint.queryArguments.get("page").equalsIgnoreCase("2")) {
                            groupController.group.setIds(rightId);
                        } else {
                            groupController.group.getIds().addAll(rightId);
                        }
                        return true;
                    }
                }
            }
        } else {
            groupController.group.setNextUrl(null);
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean v) {
        super.onPostExecute(v);
        // Called on every outcome; caching and notifying happen only on success.
        groupController.onNetworkRequestAvailable();
        if (v) {
            ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
            groupController.group.notifyGroupOnChangeContent();
        }
    }
}
