package se.yo.android.bloglovincore.listener.viewPagerOnPageChangeListener;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import se.yo.android.bloglovincore.blvAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.view.adaptor.viewPagerAdapter.ViewPagerAdapter;

/**
 * Page-change listener of a tabbed pager: the page a tab shows counts as viewed when it is
 * selected, so its fragment's view event is logged. ExploreActivity also calls onPageSelected by
 * hand for the start page, which the pager does not report.
 */
public class TabsOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private final ViewPagerAdapter viewPagerAdapter;

    public TabsOnPageChangeListener(ViewPagerAdapter viewPagerAdapter) {
        this.viewPagerAdapter = viewPagerAdapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position >= 0 && position < viewPagerAdapter.getCount()) {
            Fragment fragment = viewPagerAdapter.getItem(position);
            if (fragment instanceof SplunkViewResumeInterface) {
                ((SplunkViewResumeInterface) fragment).onSplunkResume();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
