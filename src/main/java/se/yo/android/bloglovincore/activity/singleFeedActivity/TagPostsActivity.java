package se.yo.android.bloglovincore.activity.singleFeedActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.BaseActivity;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;

/**
 * Shows posts for one tag as feed type 8 in the default layout, with the tag as title.
 */
public class TagPostsActivity extends BaseActivity {

    private BaseFragment fragment;
    private String tag;

    public static Intent newInstance(String tag, Context context, Map<String, String> meta) {
        Intent i = new Intent(context, TagPostsActivity.class);
        i.putExtra("INTENT_ID", tag);
        SplunkUtil.injectReferral(meta, i);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        // The tag must be read before initFragments, which passes it to the feed fragment.
        tag = getIntent().getStringExtra("INTENT_ID");
        initToolbar();
        initContainer();
        initFragments();
        // The fragment is built in initFragments but committed here. replace keeps the container
        // to one fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();

        setActionBarTitle(tag);
    }

    /**
     * Only builds the fragment; onCreate commits it.
     */
    private void initFragments() {

        fragment = FeedFragment.newInstance(8
                , tag, splunkMeta);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
