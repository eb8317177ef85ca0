/*
 * Shows search results for one tag: a feed fragment for the tag fills the main container, and a
 * horizontal strip of related tags sits above it. The strip is fed by a group controller on a
 * search endpoint built from the tag name. The controller reports back through onDataSetChange,
 * which fills the strip the first time it sees tags. The tag name arrives as the INTENT_ID extra
 * written by createIntent and read in init.
 */
package se.yo.android.bloglovincore.view.activity.singleFeedActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSearchTagListAdapter;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.search.APIV2SearchEndpoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.TagListFeedObject;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.TagFeedDefaultParameter;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;

public class MixSearchActivity extends BaseActivity implements GroupController.GroupControllerCallBack {

    protected RecyclerView tagListRecyclerView;
    protected RVSearchTagListAdapter tagListAdapter;
    protected APIEndpoint apiEndpoint;
    protected Group group;
    protected GroupController groupController;
    protected String tagName;

    /**
     * A null tag name gives a null intent, so callers must check the result before starting it.
     */
    public static Intent createIntent(String tagName, Map<String, String> meta, Context context) {
        Intent intent = null;
        if (tagName != null) {
            intent = new Intent(context, MixSearchActivity.class);
            intent.putExtra("INTENT_ID", tagName);
            SplunkUtil.injectReferral(meta, intent);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_search);
        initToolbar();
        initContainer();
        initFragments();
        // The controller has to exist before onRequestPost. getGroupController is what assigns it,
        // using the tag name that init has already read.
        getGroupController(tagName);
        groupController.onRequestPost();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(tagName);
        }
        tagListRecyclerView = (RecyclerView) findViewById(R.id.rv_tag_list);
        // The related-tag strip scrolls horizontally in normal, non-reversed order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tagListRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tagName = getIntent().getStringExtra("INTENT_ID");
    }

    protected void initFragments() {
        Bundle bundle = new Bundle();
        bundle.putString("search_tag_name", tagName);

        BaseFragment baseFragment = TagFeedDefaultParameter.getMixSearchFeedParameter(tagName).buildFeedFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, baseFragment)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Only the first item of the controller's list is inspected. If it is a tag list with at least
     * one tag, those tags fill the strip. Otherwise the strip is left as it was, and stays hidden
     * if it was never shown.
     */
    @Override
    public void onDataSetChange(GroupController controller) {
        List<Item> itemList = controller.getArrayList();
        if (itemList.size() > 0) {
            Item item = itemList.get(0);
            if (item instanceof TagListFeedObject) {
                List<TagEntity> tagEntities = ((TagListFeedObject) item).getTagEntities();
                if (tagEntities != null && tagEntities.size() > 0) {
                    // The adapter is created and the strip made visible only once. Later updates
                    // just swap in the new tags.
                    if (tagListAdapter == null) {
                        tagListRecyclerView.setVisibility(View.VISIBLE);
                        tagListAdapter = new RVSearchTagListAdapter(splunkMeta, apiEndpoint, 1, true);
                        tagListRecyclerView.setAdapter(tagListAdapter);
                    }
                    tagListAdapter.setData(tagEntities);
                }
            }
        }

    }

    /**
     * Releases the controller and clears the endpoint and group with it. A second call does
     * nothing because groupController is then null.
     */
    public void releaseGroupControllerCallBack() {
        if (groupController != null) {
            groupController.onReleaseGroupController();
            groupController = null;
            group = null;
            apiEndpoint = null;
        }
    }

    public void getGroupController(String name) {
        this.apiEndpoint = new APIV2SearchEndpoint(name);
        // The group is taken from GroupCache for this endpoint, and the activity registers itself
        // as the controller's callback.
        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
        groupController = new GroupController<>(this, group);
    }
}
