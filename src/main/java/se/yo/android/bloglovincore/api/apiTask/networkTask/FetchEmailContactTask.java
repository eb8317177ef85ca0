/*
 * Loads one page of feed objects for a group and keeps their IDs in the group's ID list. The next
 * URL is read once in the constructor, so a change to the group after construction does not affect
 * this run. Both request branches use the endpoint's own sub URL, body, query and HTTP method. The
 * new next URL is written to the group from the background thread. Only after a successful load
 * does onPostExecute cache the ID list and announce the content change, while the controller's
 * request state ends in every case.
 */
package se.yo.android.bloglovincore.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entityParser.smartFeedParser.SmartFeedParser;
import se.yo.android.bloglovincore.groupController.GroupController;

@Deprecated
public class FetchEmailContactTask<T extends Item> extends AsyncTask<Void, Void, Boolean>
{
	private final APIEndpoint endpoint;

	private final GroupController<T> groupController;

	private String subUrl;
	private String nextSubUrl;

	public FetchEmailContactTask(GroupController groupController)
	{
		endpoint = groupController.group.getEndpoint();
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
		RetrofitApi retrofitApi = new RetrofitApi();

		if (subUrl != null)
		{
			JSONObject newJsonResult;
			if ("".equalsIgnoreCase(subUrl))
			{
				//TODO can retrofit help me to do like this?
				newJsonResult = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, endpoint.httpMethod, true).getJsonResult();
			}
			else
			{
				newJsonResult = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, endpoint.httpMethod, true).getJsonResult();
			}
			if (newJsonResult != null)
			{
				// The first page is the one without a "from" query argument; the list is replaced
				// only when the next URL is empty and this holds, otherwise the IDs are appended.
				boolean isFirstPage = !endpoint.queryArguments.containsKey("from");
				nextSubUrl = endpoint.parseNextUrl(newJsonResult);
				groupController.group.setNextUrl(nextSubUrl);
				List<BaseFeedObject> baseFeedObjects = SmartFeedParser.parseAll(newJsonResult, endpoint);
				if (baseFeedObjects != null)
				{
					ArrayList<String> rightId = new ArrayList<>(baseFeedObjects.size());
					for (BaseFeedObject bp : baseFeedObjects)
					{
						rightId.add(bp.id);
					}
					if (subUrl.equalsIgnoreCase("") && isFirstPage)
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
		}
		else
		{
			// A null next URL means paging is over, so it is kept null and the task reports no
			// change.
			groupController.group.setNextUrl(null);
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean v)
	{
		super.onPostExecute(v);
		groupController.onNetworkRequestAvailable();
		if (v)
		{
			ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
			groupController.group.notifyGroupOnChangeContent();
		}
	}
}
