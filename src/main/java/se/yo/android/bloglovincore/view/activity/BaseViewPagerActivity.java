/*
 * Base for screens built around a tabbed ViewPager. The init hook reads the feed parameter from
 * the launching intent. frame_container is taken as the pager instead of a FrameLayout, and
 * initToolbar also looks up the tab strip and the app bar. Subclasses build the fragment list in
 * initFragments.
 */
package se.yo.android.bloglovincore.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

public abstract class BaseViewPagerActivity extends BaseActivity {

    protected View appBarLayout;
    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    protected List<Fragment> fragments;
    protected FeedFragmentParameter parameter;

    @Override
    protected void initContainer() {
        // Replaces the base margin logic entirely; in these layouts frame_container must be a
        // ViewPager, or the cast fails.
        viewPager = (ViewPager) findViewById(R.id.frame_container);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        parameter = getIntent().getParcelableExtra("FEED_CONFIG_FEED_OBJECT");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        appBarLayout = findViewById(R.id.app_bar);
    }

    protected abstract void initFragments();

    protected String[] getTitles() {
        // The default of null means no titles; subclasses may override it.
        return null;
    }

}
