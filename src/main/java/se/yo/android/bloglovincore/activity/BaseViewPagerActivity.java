/*
 * Base for activities that show fragments in a tabbed ViewPager. Subclasses call initToolbar to
 * find the tab strip and app bar, and initContainer to find the pager. They then build the
 * fragments list and attach an adapter in initFragments.
 */
package se.yo.android.bloglovincore.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.fragments.BaseFragment;

public abstract class BaseViewPagerActivity extends BaseActivity {
    protected ViewPager viewPager;
    protected List<BaseFragment> fragments;

    protected TabLayout tabLayout;
    protected View appBarLayout;

    @Override
    protected void initContainer() {
        viewPager = (ViewPager) findViewById(R.id.container);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        appBarLayout = findViewById(R.id.appBarLayout);
    }

    protected abstract void initFragments();
}
