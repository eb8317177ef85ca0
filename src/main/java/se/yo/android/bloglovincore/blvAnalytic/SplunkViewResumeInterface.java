/*
 * Declares one callback, onSplunkResume, taking no arguments and returning nothing, for
 * implementers to supply.
 */
package se.yo.android.bloglovincore.blvAnalytic;

public interface SplunkViewResumeInterface {

    void onSplunkResume();
}
