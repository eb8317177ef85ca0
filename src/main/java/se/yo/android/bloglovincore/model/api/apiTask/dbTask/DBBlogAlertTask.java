package se.yo.android.bloglovincore.model.api.apiTask.dbTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.entity.blog.BlogAlert;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogAlertDBOperation;

/**
 * Loads the alert state of the group's blogs from the local database only; no network request is
 * made.
 */
public class DBBlogAlertTask extends AsyncTask<Void, Void, List<BlogAlert>> {

    private final GroupController groupController;

    public DBBlogAlertTask(GroupController controller) {
        groupController = controller;
    }

    @Override
    protected void onPreExecute() {
        groupController.onDBRequestStarted();
    }

    @Override
    protected List<BlogAlert> doInBackground(Void... params) {
        List<String> ids = groupController.group.getIds();
        List<BlogAlert> blogAlerts;

        // An empty first id counts as no ids at all, so the database is skipped and an empty list
        // is passed on. Blogs without a BLOG_ALERT row are left out.
        if (ids != null && ids.size() > 0 && !"".equalsIgnoreCase(ids.get(0))) {
            blogAlerts = BlogAlertDBOperation.queryBlogAlerts(Api.context, ids);
        } else
            blogAlerts = new ArrayList<>();
        return blogAlerts;
    }

    @Override
    protected void onPostExecute(List<BlogAlert> blogAlerts) {
        super.onPostExecute(blogAlerts);
        groupController.onDBRequestAvailable();
        groupController.onChangeContent(blogAlerts);
        // Results come only from local storage, so loading older items is switched off after every
        // run.
        groupController.setCanLoadOlder(false);
    }

}
