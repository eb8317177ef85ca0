/*
 * Declares one no-argument method, ScrollToTop, for implementers to provide.
 */
package se.yo.android.bloglovincore.view.uiComponents;

public interface ITopScrollable {
    void ScrollToTop();
}
