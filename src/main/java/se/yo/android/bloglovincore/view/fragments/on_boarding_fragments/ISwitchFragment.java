/*
 * Callback the host activity implements so onboarding fragments can switch page.
 */
package se.yo.android.bloglovincore.view.fragments.on_boarding_fragments;

@Deprecated
public interface ISwitchFragment {
    void goToFragment(int position, int innerPosition);
}
