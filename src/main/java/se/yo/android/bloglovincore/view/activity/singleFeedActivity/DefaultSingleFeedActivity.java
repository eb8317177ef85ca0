package se.yo.android.bloglovincore.view.activity.singleFeedActivity;

import android.os.Bundle;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

/**
 * Generic host for one feed. FeedFragmentParameter.buildIntent puts the parameter under
 * FEED_CONFIG_FEED_OBJECT; its feedType picks the fragment and its display name is the title.
 */
public class DefaultSingleFeedActivity extends BaseActivity {

    protected FeedFragmentParameter parameter;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs from BaseActivity.onCreate before the page meta is set up; null when the extra is
        // absent.
        parameter = getIntent().getParcelableExtra("FEED_CONFIG_FEED_OBJECT");
    }

    @Override
    public void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
        // The page and context come from the parameter; the referrer keys from the intent are
        // kept.
        if (parameter != null) {
            splunkMeta.put("page_type", parameter.pageType);
            splunkMeta.put("context", parameter.contextType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // initToolbar must run before initContainer, which uses the toolbarHeight it sets.
        initToolbar();
        initContainer();
        // Without a parameter there is nothing to show, so the screen closes.
        if (parameter != null) {
            initFragments();
        } else {
            finish();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if (parameter != null) {
            setActionBarTitle(parameter.displayName);
        }
    }

    /**
     * Builds the fragment for the parameter's feedType and puts it in the container; replace
     * keeps the container to one fragment. A feedType FeedFragmentBuilder does not know throws.
     */
    protected void initFragments() {
        BaseFragment fragment = parameter.buildFeedFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }
}
