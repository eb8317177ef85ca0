/*
 * Declares one callback, onSplunkResume, for implementing classes to supply.
 */
package se.yo.android.bloglovincore.splunkAnalytic;

public interface SplunkViewResumeInterface {
    public void onSplunkResume();
}
