/*
 * Lets callers show a loading or empty view, or dismiss the empty view.
 */
package se.yo.android.bloglovincore.ui;

public interface EmptyViewDismissible
{
    public void dismissEmptyView();

    public void displayEmptyView();

    public void displayLoadingView();

}
