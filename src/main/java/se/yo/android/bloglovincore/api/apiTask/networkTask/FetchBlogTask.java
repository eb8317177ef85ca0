/*
 * Loads one page of followed blogs for a group in the background and stores their blog IDs in the
 * group's ID list. The group's next URL picks the page: an empty string means the first page, any
 * other non-null value a later page, and null means paging is over. The parsed next URL is held in
 * a field and written back to the group in onPostExecute on the UI thread. The controller is then
 * told the request ended and the group that its content changed, whatever doInBackground returned.
 */
package se.yo.android.bloglovincore.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entityParser.blogProfile.BlogProfileParser;
import se.yo.android.bloglovincore.groupController.GroupController;

public class FetchBlogTask<T extends Item> extends AsyncTask<Void, Void, Boolean> {
	private final APIEndpoint endpoint;
	/**
	 * Next-page URL produced by doInBackground; it stays null when the group's URL was already
	 * null, so paging remains finished.
	 */
	private String nextSubUrl;

	private final GroupController<T> groupController;

	public FetchBlogTask(final GroupController groupController) {
		this.groupController = groupController;
		endpoint = groupController.group.getEndpoint();

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		groupController.onNetworkRequestStart();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String subUrl = groupController.group.getNextUrl();
		JSONObject result;
		// The literal comes first so a null next URL falls through to the null branch below
		// instead of throwing.
		if ("".equalsIgnoreCase(subUrl)) {
			RetrofitApi retrofitApi = new RetrofitApi();
			result = retrofitApi.call(endpoint.subUrl, new TreeMap<String, String>(), endpoint.queryArguments, Api.HTTPMethod.GET, true).getJsonResult();
		} else if (subUrl == null) {
			return false;
		} else {
			RetrofitApi retrofitApi = new RetrofitApi();
			result = retrofitApi.call(subUrl, new TreeMap<String, String>(), endpoint.queryArguments, Api.HTTPMethod.GET, true).getJsonResult();
		}

		if (result == null) {
			// The request failed, so the current next URL is kept for a later attempt.
			nextSubUrl = subUrl;
			return false;
		}

		// Read before the array is checked, so a response without a following array still advances
		// the paging.
		nextSubUrl = endpoint.parseNextUrl(result);
		JSONArray followingJSONArray = endpoint.parseApiResponse(result);
		if (followingJSONArray != null) {
			List<BlogProfile> blogProfiles = BlogProfileParser.parseJson(followingJSONArray);
			List<String> rightId = new ArrayList<>(blogProfiles.size());
			for (BlogProfile bp : blogProfiles) {
				rightId.add(bp.getBlogId());
			}
			// The first page replaces the stored IDs and later pages append; for example, IDs [a,
			// b] followed by a page with [c] give [a, b, c].
			if (subUrl.equalsIgnoreCase("")) {
				groupController.group.setIds(rightId);
			} else {
				groupController.group.getIds().addAll(rightId);
			}
			// The cache holds the group's whole ID list, not just this page, keyed by the
			// endpoint's unique string.
			ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
			return true;
		}
		return false;
	}

	@Override
	protected void onPostExecute(final Boolean v) {
		super.onPostExecute(v);
		groupController.group.setNextUrl(nextSubUrl);
		groupController.onNetworkRequestAvailable();
		groupController.group.notifyGroupOnChangeContent();
	}
}
