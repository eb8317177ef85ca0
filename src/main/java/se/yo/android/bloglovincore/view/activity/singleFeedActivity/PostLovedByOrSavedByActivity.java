package se.yo.android.bloglovincore.view.activity.singleFeedActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

/**
 * Lists who loved (type 22) or saved (type 23) a post. Any other type closes the screen.
 */
public class PostLovedByOrSavedByActivity extends BaseActivity {

    protected String id;
    protected String blogId;
    private int type;
    private FeedFragmentParameter parameter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        initToolbar();
        initContainer();
        initFragments();
    }

    /**
     * The parameter FeedIntentBuilder sends carries the type, the post id as uniqueId and the blog
     * id as secondaryUniqueId. BaseActivity.onCreate runs this before the page meta is set up.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        parameter = intent.getParcelableExtra("FEED_CONFIG_FEED_OBJECT");
        // Without the parameter the type stays 0, and initFragments closes the screen.
        if (parameter != null) {
            type = parameter.feedType;
            id = parameter.uniqueId;
            blogId = parameter.secondaryUniqueId;
        }
    }

    @Override
    public void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
        splunkMeta.put("blog_id", blogId);
        splunkMeta.put("post_id", id);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (type == 22) {
                actionBar.setTitle(R.string.title_loves);

            } else {
                actionBar.setTitle(R.string.title_saves);

            }
        }
    }

    /**
     * Each valid type builds its fragment from the parameter for that post and blog. Other types
     * close the screen without attaching any fragment.
     */
    protected void initFragments() {
        if (type == 22) {
            BaseFragment baseFragment = parameter.buildFeedFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, baseFragment)
                    .commit();
        } else if (type == 23) {
            BaseFragment baseFragment = parameter.buildFeedFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, baseFragment)
                    .commit();
        } else {
            finish();
        }

    }
}
