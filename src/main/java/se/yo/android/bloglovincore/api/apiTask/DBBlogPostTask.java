/*
 * Reads the blog posts whose ids the controller's group holds from the local database on a
 * background thread. On the main thread, the controller is told the request started, then that it
 * is done, then given the posts and marked unable to load older items, in that order.
 */
package se.yo.android.bloglovincore.api.apiTask;

import android.os.AsyncTask;

import java.util.ArrayList;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public class DBBlogPostTask<T extends Item> extends AsyncTask<Void, Void, ArrayList<T>> {
    private final GroupController<T> groupController;

    public DBBlogPostTask(GroupController<T> groupController) {
        this.groupController = groupController;
    }

    @Override
    protected void onPreExecute() {
        groupController.onDBRequestStarted();
    }

    @Override
    protected ArrayList<T> doInBackground(Void... params) {
        ArrayList<String> ids = groupController.group.getIds();
        // With no ids, or a first id that is empty, the result is an empty list and the database
        // is not read.
        return (ids != null) && (ids.size() > 0) && !"".equalsIgnoreCase(ids.get(0))?
            (ArrayList<T>) BlogPostDBOperation.getPostByIds(Api.context, ids)
                : new ArrayList<T>();
    }

    @Override
    protected void onPostExecute(ArrayList<T> blogPosts) {
        super.onPostExecute(blogPosts);
        groupController.onDBRequestAvailable();
        groupController.onChangeContent(blogPosts);
        groupController.canLoadOlder = false;
    }
}
