/*
 * Runs one database read for the group controller's ids as an AsyncTask. The controller is told
 * the read has started before it runs, and told again when it ends. The comments found replace the
 * group's content on the main thread.
 */
package se.yo.android.bloglovincore.model.api.apiTask.dbTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.CommentDBOperation;

/**
 * Loads the group's comments, with their authors, from the local database only; no network
 * request is made.
 */
public class DBCommentTask extends AsyncTask<Void, Void, List<Comment>> {

    private final GroupController groupController;

    public DBCommentTask(GroupController controller) {
        groupController = controller;
    }

    @Override
    protected void onPreExecute() {
        groupController.onDBRequestStarted();
    }

    @Override
    protected List<Comment> doInBackground(Void... params) {
        List<String> ids = groupController.group.getIds();
        List<Comment> comments;

        // A null list, an empty list, or an empty first id skips the query. The result is then an
        // empty list, so listeners still get a content change.
        if (ids != null && ids.size() > 0 && !"".equalsIgnoreCase(ids.get(0))) {
            comments = CommentDBOperation.getCommentByIds(Api.context, ids);
        } else
            comments = new ArrayList<>();
        return comments;
    }

    @Override
    protected void onPostExecute(List<Comment> comments) {
        super.onPostExecute(comments);
        groupController.onDBRequestAvailable();
        groupController.onChangeContent(comments);
        // No older comments can be loaded after this read.
        groupController.setCanLoadOlder(false);
    }

}
