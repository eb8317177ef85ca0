/*
 * Loads one page of friends for a group in the background and records their user IDs in the
 * group's ID list. The next URL captured at construction decides the request: empty asks for the
 * endpoint's own sub URL, any other value is requested as given, and null ends paging with no
 * request. The parsed next URL is stored in the group before the IDs are updated. onPostExecute
 * ends the controller's request state, writes the current ID list to the object cache and notifies
 * the group, even when nothing was loaded.
 */
package se.yo.android.bloglovincore.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.social.facebook.APIFacebookFriendListEndpoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entityParser.user.UserParser;
import se.yo.android.bloglovincore.groupController.GroupController;

public class FetchFacebookFriendTask<T extends Item> extends AsyncTask<Void, Void, Boolean>
{
	private final APIEndpoint endpoint;

	private final GroupController<T> groupController;

	private String subUrl;
	private String nextSubUrl;

	public FetchFacebookFriendTask(GroupController groupController)
	{
        this.endpoint = groupController.group.getEndpoint();
		this.groupController = groupController;
		subUrl = groupController.group.getNextUrl();
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		groupController.onNetworkRequestStart();
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		if (subUrl != null)
		{
			JSONObject result;
			if ("".equalsIgnoreCase(subUrl))
			{
				RetrofitApi retrofitApi = new RetrofitApi();
				result = retrofitApi.call(endpoint.subUrl, Collections.emptyMap(), endpoint.queryArguments, Api.HTTPMethod.GET, true).getJsonResult();
			}
			else
			{
				RetrofitApi retrofitApi = new RetrofitApi();
				result = retrofitApi.call(subUrl, Collections.emptyMap(), endpoint.queryArguments, Api.HTTPMethod.GET, true).getJsonResult();
			}
			if (result != null)
			{
				nextSubUrl = endpoint.parseNextUrl(result);
				groupController.group.setNextUrl(nextSubUrl);
				JSONArray jsonArray = result.optJSONArray("friends");
				ArrayList<Follower> follower = UserParser.parseJson(jsonArray);

				ArrayList<String> rightId = new ArrayList<>(follower.size());
				for (Follower bp : follower)
				{
					rightId.add(bp.id);
				}
				// For an APIFacebookFriendListEndpoint even the first page appends to the existing
				// IDs instead of replacing them.
				if (subUrl.equalsIgnoreCase("") && !(endpoint instanceof APIFacebookFriendListEndpoint))
				{
					groupController.group.setIds(rightId);
				}
				else
				{
					groupController.group.getIds().addAll(rightId);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean v)
	{
		super.onPostExecute(v);
		groupController.onNetworkRequestAvailable();
		// This cache write runs after a failed load as well, storing whatever IDs the group
		// already holds.
		ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
		groupController.group.notifyGroupOnChangeContent();
	}
}
