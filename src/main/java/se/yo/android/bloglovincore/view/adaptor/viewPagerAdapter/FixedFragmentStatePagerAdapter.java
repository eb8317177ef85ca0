package se.yo.android.bloglovincore.view.adaptor.viewPagerAdapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Pager that, like FragmentStatePagerAdapter, keeps only the pages near the current one alive and
 * saves the state of the pages it removes, but files that state and the live pages under a tag
 * the subclass gives per item (getTag) instead of under the position. A page therefore gets its
 * own state back even after the list behind the pager has changed, and the FragmentManager
 * finds each page under that tag.
 */
public abstract class FixedFragmentStatePagerAdapter extends PagerAdapter {

    private static final String KEY_STATE = "s";
    private static final String KEY_FRAGMENT = "f";

    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction = null;

    /**
     * Saved state of removed pages, by tag.
     */
    private final Map<String, Fragment.SavedState> savedStates = new HashMap<>();
    /**
     * Pages that currently exist, by tag.
     */
    private final Map<String, Fragment> activeFragments = new HashMap<>();
    private Fragment currentPrimaryItem = null;

    public FixedFragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * The fragment for the page at position; called only when that page does not exist yet.
     */
    public abstract Fragment getItem(int position);

    /**
     * A tag that stays with the item at position when the list changes, e.g. its id. Two items
     * must not share a tag.
     */
    public abstract String getTag(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = getTag(position);
        Fragment fragment = activeFragments.get(tag);
        if (fragment != null) {
            return fragment;
        }

        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        fragment = getItem(position);
        Fragment.SavedState savedState = savedStates.remove(tag);
        if (savedState != null) {
            fragment.setInitialSavedState(savedState);
        }
        // Only the primary page shows its menu and counts as visible to the user.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        activeFragments.put(tag, fragment);
        curTransaction.add(container.getId(), fragment, tag);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        String tag = removeActive(fragment);
        if (tag != null && fragment.isAdded()) {
            savedStates.put(tag, fragmentManager.saveFragmentInstanceState(fragment));
        }
        curTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        for (Map.Entry<String, Fragment.SavedState> entry : savedStates.entrySet()) {
            if (entry.getValue() != null) {
                if (state == null) {
                    state = new Bundle();
                }
                state.putParcelable(KEY_STATE + entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, Fragment> entry : activeFragments.entrySet()) {
            Fragment fragment = entry.getValue();
            if (fragment.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                fragmentManager.putFragment(state, KEY_FRAGMENT + entry.getKey(), fragment);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            savedStates.clear();
            activeFragments.clear();
            for (String key : bundle.keySet()) {
                if (key.startsWith(KEY_STATE)) {
                    Fragment.SavedState savedState = bundle.getParcelable(key);
                    savedStates.put(key.substring(KEY_STATE.length()), savedState);
                } else if (key.startsWith(KEY_FRAGMENT)) {
                    Fragment fragment = fragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        fragment.setMenuVisibility(false);
                        activeFragments.put(key.substring(KEY_FRAGMENT.length()), fragment);
                    }
                }
            }
        }
    }

    /**
     * Drops fragment from the live pages and returns the tag it was kept under, or null.
     */
    private String removeActive(Fragment fragment) {
        Iterator<Map.Entry<String, Fragment>> iterator = activeFragments.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Fragment> entry = iterator.next();
            if (entry.getValue() == fragment) {
                iterator.remove();
                return entry.getKey();
            }
        }
        return null;
    }
}
