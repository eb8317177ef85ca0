/*
 * Fetches the onboarding tag list for a group in the background, replaces the group's IDs with the
 * tag IDs and saves them to the object cache. Any non-null next URL leads to the same request,
 * while null skips it; the next URL itself is never changed here. On the UI thread the group is
 * notified only after a successful load, and the controller's request state ends every time.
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
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.entityParser.tag.OnBoardingTagParser;
import se.yo.android.bloglovincore.groupController.GroupController;

public class FetchOnBoardTagTask<T extends Item> extends AsyncTask<Void, Void, Boolean> {
	private final APIEndpoint endpoint;

	private final GroupController<T> groupController;


	public FetchOnBoardTagTask(GroupController<T> groupController) {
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
		if (subUrl != null)
		{
			RetrofitApi retrofitApi = new RetrofitApi();
			// The group's next URL only gates the call; the endpoint's own sub URL is always the
			// address.
			JSONObject result = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, Api.HTTPMethod.GET, true).getJsonResult();
			if(result != null){
				OnBoardingTagParser tagParser = new OnBoardingTagParser();
				List<TagEntity> tagEntities = tagParser.parseList(result);
				List<String> rightId = new ArrayList<>(tagEntities.size());
				for (TagEntity tagEntity : tagEntities) {
					rightId.add(tagEntity.id);
				}
				// Each run replaces the ID list outright, so repeated runs do not accumulate tags.
				groupController.group.setIds(rightId);
				ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
				return true;
			}
		}
        return false;
	}

	@Override
	protected void onPostExecute(Boolean v) {
		super.onPostExecute(v);
		// The content change is announced here on the UI thread, then the request state ends.
		if (v != null && v) {
			groupController.group.notifyGroupOnChangeContent();
		}
		groupController.onNetworkRequestAvailable();
	}

}
