/*
 * Shows the posts for one tag. It reads the feed parameter from its intent, builds the feed
 * fragment from it and places that fragment in the container, with the tag as the screen title.
 * newInstance builds the matching intent and attaches referral meta.
 */
package se.yo.android.bloglovincore.view.activity.singleFeedActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.TagFeedDefaultParameter;

public class TagPostsActivity extends BaseActivity {

    private BaseFragment fragment;
    private String tag;
    private FeedFragmentParameter parameter;

    /**
     * Sends the same FEED_CONFIG_FEED_OBJECT extra as FeedIntentBuilder does for feed type 8.
     */
    public static Intent newInstance(String tag, Context context, Map<String, String> meta) {
        Intent i = TagFeedDefaultParameter.getTagFeedParameter(tag).buildIntent(context);
        SplunkUtil.injectReferral(meta, i);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        // The tag must be read before initFragments, which passes its parameter to the feed
        // fragment.
        parameter = getIntent().getParcelableExtra("FEED_CONFIG_FEED_OBJECT");
        // The parameter has no null check, so the intent must carry it, as newInstance ensures.
        tag = parameter.uniqueId;
        initToolbar();
        initContainer();
        initFragments();
        // initFragments has assigned fragment by this point. Without that call, replace would get
        // null.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();

        setActionBarTitle(tag);
    }

    private void initFragments() {

        fragment = parameter.buildFeedFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
