package se.yo.android.bloglovincore.activity.singleFeedActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.BaseActivity;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.fragments.postActionFragment.PostLovedByUserFragment;
import se.yo.android.bloglovincore.fragments.postActionFragment.PostSavedByUserFragment;

/**
 * Lists who loved (type 22) or saved (type 23) a post. Any other type closes the screen.
 */
public class PostLovedByOrSavedByActivity extends BaseActivity {

    protected String id;
    protected String blogId;
    private int type;

    /**
     * type must be 22 or 23 for anything to be shown. postId and blogId are also added to the
     * page's analytics meta.
     */
    public static Intent createIntent(String postId, String blogId, int type, Map<String, String> meta, Context context) {
        Intent intent = new Intent(context, PostLovedByOrSavedByActivity.class);
        intent.putExtra("INTENT_ID", postId);
        intent.putExtra("INTENT_BLOG_ID", blogId);
        intent.putExtra("FEED_TYPE", type);
        SplunkUtil.injectReferral(meta, intent);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setContentView(R.layout.activity_default);
        initToolbar();
        initContainer();
        initFragments();
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // Integer.MIN_VALUE marks a missing FEED_TYPE extra. finish() does not return from this
        // method, so the ids are still read and onCreate carries on.
        type = intent.getIntExtra("FEED_TYPE", Integer.MIN_VALUE);

        if (type == Integer.MIN_VALUE) finish();
        id = intent.getStringExtra("INTENT_ID");
        blogId = intent.getStringExtra("INTENT_BLOG_ID");
    }

    @Override
    protected void setUpSplunkPageMeta() {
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
     * Each valid type builds its fragment from a bundle made for that post and blog. Other types
     * close the screen without attaching any fragment.
     */
    protected void initFragments() {
        if (type == 22) {
            BaseFragment baseFragment = FeedFragment.newInstance(PostLovedByUserFragment.createBundle(id, blogId), type, id, splunkMeta);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, baseFragment)
                    .commit();
        } else if (type == 23) {
            BaseFragment baseFragment = FeedFragment.newInstance(PostSavedByUserFragment.createBundle(id, blogId), type, id, splunkMeta);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, baseFragment)
                    .commit();
        } else {
            finish();
        }

    }
}
