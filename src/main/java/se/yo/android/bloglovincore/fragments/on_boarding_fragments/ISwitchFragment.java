package se.yo.android.bloglovincore.fragments.on_boarding_fragments;

/**
 * Interface for switching on-boarding tabs
 * @deprecated
 */
@Deprecated
public interface ISwitchFragment {
    /**
     * index is the tab to show; the callers here pass only 0 or 1.
     */
    void goToFragment(int index);
}
