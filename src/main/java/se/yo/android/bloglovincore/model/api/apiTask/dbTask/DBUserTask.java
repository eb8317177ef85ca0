/*
 * Loads user records for the ids already stored on the controller's group from the local database,
 * off the main thread, and delivers them as the group's content. When it completes, it signals
 * that the database request ended, pushes the list and turns off loading of older items.
 */
package se.yo.android.bloglovincore.model.api.apiTask.dbTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.UserDBOperation;

public class DBUserTask extends AsyncTask<Void, Void, List<Follower>> {

    private final GroupController groupController;

    public DBUserTask(GroupController controller) {
        groupController = controller;
    }

    @Override
    protected void onPreExecute() {
        groupController.onDBRequestStarted();
    }

    @Override
    protected List<Follower> doInBackground(Void... params) {
        List<String> ids = groupController.group.getIds();
        List<Follower> follower;

        // A null or empty id list, or one whose first id is "", skips the query, so the controller
        // receives an empty list instead of null.
        if (ids != null && ids.size() > 0 && !"".equalsIgnoreCase(ids.get(0))) {
            follower = UserDBOperation.getUserByIds(Api.context, ids);
        } else
            follower = new ArrayList<>();
        return follower;
    }

    @Override
    protected void onPostExecute(List<Follower> user) {
        super.onPostExecute(user);
        groupController.onDBRequestAvailable();
        groupController.onChangeContent(user);
        groupController.setCanLoadOlder(false);
    }

}
