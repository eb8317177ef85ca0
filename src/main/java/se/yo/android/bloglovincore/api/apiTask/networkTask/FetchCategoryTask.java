/*
 * Fetches a group's category list in the background and stores the category IDs as the group's
 * items. Only an empty next URL starts a request. After a response the next URL is set to null, so
 * a later run finds null and returns false without touching the network. The ID list is saved to
 * the object cache. onPostExecute then ends the controller's request state and tells the group to
 * refresh, whether or not anything was loaded.
 */
package se.yo.android.bloglovincore.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.category.Category;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entityParser.IParser;
import se.yo.android.bloglovincore.entityParser.category.CategoryParser;
import se.yo.android.bloglovincore.groupController.GroupController;

public class FetchCategoryTask<T extends Item> extends AsyncTask<Void, Void, Boolean>
{
	private final APIEndpoint endpoint;

	private final GroupController<T> groupController;

	public FetchCategoryTask(GroupController<T> groupController)
	{
		this.groupController = groupController;
		endpoint = groupController.group.getEndpoint();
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
		JSONObject result = null;
		String subUrl = groupController.group.getNextUrl();
		if (subUrl != null)
		{
            RetrofitApi retrofitApi = new RetrofitApi();
            // A non-empty next URL leaves result null, so the task goes straight to returning
            // false.
            if (subUrl.equalsIgnoreCase(""))
            {
                result = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, Api.HTTPMethod.GET, true).getJsonResult();
            }
			if (result != null)
			{
				// Clearing the next URL marks the list as complete, since no further page URL is
				// read from the response.
				groupController.group.setNextUrl(null);
				IParser<Category> parser = new CategoryParser();
				List<Category> entities = parser.parseList(result);
				List<String> rightId = new ArrayList<>(entities.size());
				for (Category category : entities)
				{
					rightId.add(category.id);
				}
				if (subUrl.equalsIgnoreCase(""))
				{
					groupController.group.setIds(rightId);
				}
				else
				{
					groupController.group.getIds().addAll(rightId);
				}

				// Persists the group's full ID list in the object cache under the endpoint's
				// unique string.
				ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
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
		groupController.group.notifyGroupOnChangeContent();
	}
}
