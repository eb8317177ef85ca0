/*
 * Background task that, when the group controller's group has ids, loads every category from the
 * local database. It then hands the list to the controller on the UI thread and disables loading
 * of older items.
 */
package se.yo.android.bloglovincore.model.api.apiTask.dbTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.CategoryDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public class DBCategoryTask<T extends Item> extends AsyncTask<Void, Void, List<?extends Item>> {

	private final GroupController<T> groupController;

	public DBCategoryTask(final GroupController<T> groupController) {
		this.groupController = groupController;
	}
	
	@Override
	protected void onPreExecute() {
		groupController.onDBRequestStarted();
	}
	
	@Override 
	protected List<?extends Item> doInBackground(Void... voids) {
		List<String> ids = groupController.group.getIds();
		List<? extends Item> category;
		// The ids only decide whether to query. The query returns all categories whatever the ids
		// are, and an empty first id gives an empty list.
		if(ids != null && ids.size() > 0 && !"".equalsIgnoreCase(ids.get(0)) ) {
			category = CategoryDBOperation.getAllCategory(Api.context);
		} else {
			category = new ArrayList<>();
		}
		return category;
	}
	
	/**
	 * The parameter named user holds the category list from doInBackground.
	 */
	@Override protected void onPostExecute(List<? extends Item> user) {
		super.onPostExecute(user);
		groupController.onDBRequestAvailable();
		groupController.onChangeContent(user);
		groupController.setCanLoadOlder(false);
	}

}
