package se.yo.android.bloglovincore.view.adaptor.viewPagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of tab fragments built by the activity, with one title per tab for the
 * TabLayout. Pages stay in the FragmentManager once created.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final String[] titles;

    /**
     * titles[i] is the title of fragments.get(i); titles may be null for tabs without text.
     */
    public ViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The FragmentManager finds a page by this id, so a new list of fragments set on the same
     * pager (the main screen switching from My feed to Explore) must not get the old list's pages.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * Null when there is no title for this position.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return (titles != null && position < titles.length) ? titles[position] : null;
    }
}
