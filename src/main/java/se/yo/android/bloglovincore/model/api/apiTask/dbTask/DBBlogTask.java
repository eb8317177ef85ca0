/*
 * Background task that loads the blogs whose ids the group controller's group holds from the local
 * database. It hands them to the controller on the UI thread, then disables loading of older
 * items.
 */
package se.yo.android.bloglovincore.model.api.apiTask.dbTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public class DBBlogTask<T extends Item>  extends AsyncTask<Void, Void, List<?extends Item>>{

	private final GroupController<T> groupController;

	public DBBlogTask(final GroupController<T> groupController) {
		this.groupController = groupController;
	}

	@Override
	protected void onPreExecute() {
		groupController.onDBRequestStarted();
	}

	@Override
	protected List<?extends Item> doInBackground(Void... voids) {
		List<String> ids = groupController.group.getIds();
		List<? extends Item> blogs;
		// A null or empty id list, or an empty first id, skips the query and yields an empty list.
		// Only the first id is checked for emptiness.
		if(ids != null && ids.size() > 0 && !"".equalsIgnoreCase(ids.get(0))) {
			blogs = BlogDBOperation.getBlogByIds(Api.context, ids);
		} else {
			blogs = new ArrayList<>();
		}
		return blogs;
	}

	@Override protected void onPostExecute(List<? extends Item> blog) {
		super.onPostExecute(blog);
		// The controller hears that the DB request finished before it gets the content.
		groupController.onDBRequestAvailable();
		groupController.onChangeContent(blog);
		groupController.setCanLoadOlder(false);
	}

}
