/*
 * Loads the group's users from the local database by the group's ids on a background thread and
 * passes them to the group controller. The controller is told before the query starts and again
 * when the result arrives.
 */
package se.yo.android.bloglovincore.api.apiTask.dbTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.caching.database.wrapper.UserDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.groupController.GroupController;

public class DBUserTask<T extends Item> extends AsyncTask<Void, Void, List<? extends Item>> {
    private final GroupController<T> groupController;

    public DBUserTask(GroupController<T> groupController) {
        this.groupController = groupController;
    }

    @Override
    protected void onPreExecute() {
        groupController.onDBRequestStarted();
    }

    @Override
    protected List<? extends Item> doInBackground(Void... voids) {
        List<String> ids = groupController.group.getIds();
        List<Follower> followList;
        // An absent or empty id list, or an empty first id, gives an empty list without a query.
        if (ids != null && ids.size() > 0 && !"".equalsIgnoreCase(ids.get(0))) {
            followList = UserDBOperation.getUserByIds(Api.context, ids);
        } else {
            followList = new ArrayList<>();
        }
        return followList;
    }

    @Override
    protected void onPostExecute(List<? extends Item> followList) {
        super.onPostExecute(followList);
        // On the main thread, the load is reported finished, the users are handed over, and
        // loading older items is switched off.
        groupController.onDBRequestAvailable();
        groupController.onChangeContent(followList);
        groupController.setCanLoadOlder(false);
    }
}
