/*
 * Background task that loads, from the local database, the posts whose ids the group controller's
 * group holds. It attaches content splits to the first post only. On the UI thread the controller
 * is told the load finished and gets the list, and loading of older items is then switched off.
 */
package se.yo.android.bloglovincore.model.api.apiTask.dbTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ContentSplitDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.blogPost.BlogPostContentSplit;
import se.yo.android.bloglovincore.groupController.GroupController;

public class DBBlogPostTask<T extends Item> extends AsyncTask<Void, Void, List<?extends Item>>{

	private final GroupController<T> groupController;

	public DBBlogPostTask(final GroupController<T> groupController) {
		this.groupController = groupController;
	}

	@Override
	protected void onPreExecute() {
		groupController.onDBRequestStarted();
	}

	@Override
	protected List<?extends Item> doInBackground(Void... voids) {
		List<String> ids = groupController.group.getIds();
		List<BlogPost> blogs;
		// A null or empty id list, or an empty first id, gives an empty list without a query. Ids
		// after the first are not checked.
		if(ids != null && ids.size() > 0 && !"".equalsIgnoreCase(ids.get(0))) {
			blogs = BlogPostDBOperation.getPostByIds(Api.context, ids );
			if(blogs.size()>0){
				// Only the post at index 0 gets its content splits loaded. The rest are returned
				// as the query built them.
				BlogPost blog = blogs.get(0);
				List<BlogPostContentSplit> blogContent = ContentSplitDBOperation.getAllContentSplit(blog .getPostId(), Api.context);
				blog.setContentSplits(blogContent);
			}
		}else {
			blogs = new ArrayList<>();
		}
		return blogs;
	}

	@Override protected void onPostExecute(List<? extends Item> blogPosts) {
		super.onPostExecute(blogPosts);
		groupController.onDBRequestAvailable();
		groupController.onChangeContent(blogPosts);
		// Runs after onChangeContent, so each load from this task leaves older loading disabled.
		groupController.setCanLoadOlder(false);
	}
	
}
