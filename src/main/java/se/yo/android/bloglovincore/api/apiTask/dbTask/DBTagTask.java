/*
 * Loads the group's tags from the local database by the group's ids on a background thread and
 * passes them to the group controller. The controller is told before the query starts and again
 * when the result arrives.
 */
package se.yo.android.bloglovincore.api.apiTask.dbTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.TagDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.groupController.GroupController;

public class DBTagTask<T extends Item> extends AsyncTask<Void, Void, List<? extends Item>> {
    private final GroupController<T> groupController;

    public DBTagTask(GroupController<T> groupController) {
        this.groupController = groupController;
    }

    @Override
    protected void onPreExecute() {
        groupController.onDBRequestStarted();
    }

    @Override
    protected List<? extends Item> doInBackground(Void... voids) {
        List<String> ids = groupController.group.getIds();
        List<TagEntity> tagCent;
        // An absent or empty id list, or an empty first id, gives an empty list without a query.
        if (ids != null && ids.size() > 0 && !"".equalsIgnoreCase(ids.get(0))) {
            tagCent = TagDBOperation.getTagByIds(Api.context, ids);
        } else {
            tagCent = new ArrayList<>();
        }
        return tagCent;
    }

    @Override
    protected void onPostExecute(List<? extends Item> tagEntity) {
        super.onPostExecute(tagEntity);
        // On the main thread, the load is reported finished, the tags are handed over, and loading
        // older items is switched off.
        groupController.onDBRequestAvailable();
        groupController.onChangeContent(tagEntity);
        groupController.setCanLoadOlder(false);
    }
}
