/*
 * Declares one callback, goToFragment, which takes an int position and leaves its handling to
 * implementers.
 */
package se.yo.android.bloglovincore.fragments.on_boarding_fragments;

public interface SwitchFragmentInterface {
    public void goToFragment(int position);
}
