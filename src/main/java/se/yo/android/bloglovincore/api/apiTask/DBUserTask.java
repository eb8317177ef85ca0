/*
 * Fetches the users whose ids the controller's group holds from the local database in the
 * background. On the main thread the controller hears of the start, then of completion, then gets
 * the users, and older loading is disabled.
 */
package se.yo.android.bloglovincore.api.apiTask;

import android.os.AsyncTask;

import java.util.ArrayList;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.caching.database.wrapper.UserDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public class DBUserTask<T extends Item> extends AsyncTask<Void, Void, ArrayList<T>> {
    private final GroupController<T> groupController;

    public DBUserTask(GroupController<T> groupController) {
        this.groupController = groupController;
    }

    @Override
    protected void onPreExecute() {
        groupController.onDBRequestStarted();
    }

    @Override
    protected ArrayList<T> doInBackground(Void... params) {
        ArrayList<String> ids = groupController.group.getIds();
        // The database is read only when the first id is present and not empty; otherwise an empty
        // list comes back.
        return (ids != null) && (ids.size() > 0) && !"".equalsIgnoreCase(ids.get(0))?
                (ArrayList<T>) UserDBOperation.getUserByIds(Api.context, ids)
                : new ArrayList<T>();
    }

    @Override
    protected void onPostExecute(ArrayList<T> user) {
        super.onPostExecute(user);
        groupController.onDBRequestAvailable();
        groupController.onChangeContent(user);
        groupController.canLoadOlder = false;
    }
}
