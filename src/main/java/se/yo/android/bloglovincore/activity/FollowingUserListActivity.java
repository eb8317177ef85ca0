package se.yo.android.bloglovincore.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewUserAdapter;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entityParser.user.UserParser;
import se.yo.android.bloglovincore.infiniteScrollListener.AbsLinearInfiniteScrollListener;
import se.yo.android.bloglovincore.view.activity.BaseActivity;

/**
 * Lists the users a user follows. Each page comes from an AsyncTask, and the pages are chained by
 * the "next_url" in each response's meta.
 */
public class FollowingUserListActivity extends BaseActivity {
    private RecyclerViewUserAdapter followersUserAdapter;
    protected LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * This starts true and is cleared only in onPostExecute, so scrolling before the first page
     * arrives starts no task.
     */
    private boolean isFollowingUserLoading = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        String uid = getIntent().getStringExtra("USER_ID");
        followersUserAdapter = new RecyclerViewUserAdapter();

        initToolbar();
        initContainer();

        // An empty current url selects the first-page request, which is built from uid.
        new FollowingUserTask("", uid).execute();

        splunkMeta.put("page_type", "my_profile");
    }

    protected void initToolbar() {
        super.initToolbar();
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.tb_following_activity));
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    @Override
    protected void initContainer() {
        container = (FrameLayout) findViewById(R.id.container);
        container.setPadding(0, toolbarHeight, 0, 0);

        recyclerView = new RecyclerView(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(followersUserAdapter);
        recyclerView.setOnScrollListener(new AbsLinearInfiniteScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                String nextUrl = ((RecyclerViewUserAdapter) recyclerView.getAdapter()).getNextUrl();
                // Another page is fetched only when no task is running and the adapter holds a
                // non-empty next url.
                if (!isFollowingUserLoading && nextUrl != null && !nextUrl.equalsIgnoreCase("")) {
                    // The uid is left empty because the full url already names the page.
                    new FollowingUserTask(nextUrl, "").execute();
                }
            }
        });

        container.addView(recyclerView);
    }

    @Deprecated
    class FollowingUserTask extends AsyncTask<Void, Void, ArrayList<Follower>> {
        private String currentUrl, nextUrl,uid;

        public FollowingUserTask(String currentUrl, String uid) {
            this.currentUrl = currentUrl;
            this.uid = uid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isFollowingUserLoading = true;
        }

        @Override
        protected ArrayList<Follower> doInBackground(Void... voids) {
            JSONObject result;
            JSONArray followingJSONArray = null;
            ArrayList<Follower> followers = null;
            Log.d("next url ", currentUrl+"");
            // An empty currentUrl means the first page. Any other value is requested as given.
            if (currentUrl.equalsIgnoreCase("")) {
                result = new RetrofitApi().call(String.format("/users/following/users/%s", uid), null, new HashMap<String, String>(), 1, true).getJsonResult();
            } else {
                if (currentUrl.equalsIgnoreCase("")) {
                    return null;
                }
                result = new RetrofitApi().call(currentUrl, null, new HashMap<String, String>(), 1, true).getJsonResult();
            }

            if (result != null) {
                followingJSONArray = result.optJSONArray("items");
                JSONObject jsonObject = result.optJSONObject("meta");
                if (jsonObject != null) {
                    // optString returns "" when the key is missing. onLoadMore treats that the
                    // same as null: no more pages.
                    String temp = jsonObject.optString("next_url");
                    Log.d("meta",temp+"");
                    // A "false" next_url is stored as null so that onLoadMore stops paging. If
                    // meta is absent, nextUrl is left null.
                    if (temp.equalsIgnoreCase("false")) {
                        nextUrl = null;
                    } else {
                        nextUrl = temp;
                    }
                }
            }

            if (followingJSONArray != null) {

                followers = new ArrayList<>(UserParser.parseJson(followingJSONArray));
            }
            return followers;
        }

        @Override
        protected void onPostExecute(ArrayList<Follower> followers) {
            if (currentUrl == null && !nextUrl.equalsIgnoreCase("")) {
                new FollowingUserTask(nextUrl, "").execute();
            }

            if (followers != null) {
                // The next url goes to the adapter along with the data, and onLoadMore reads it
                // back from there.
                followersUserAdapter.appendData(followers, nextUrl);
            }
            // This flag is cleared even when the page came back empty or failed, so a later scroll
            // can try again.
            isFollowingUserLoading = false;
        }
    }
}
