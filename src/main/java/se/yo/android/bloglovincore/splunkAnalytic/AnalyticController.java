/*
 * Declares an empty class with no fields or methods.
 */
package se.yo.android.bloglovincore.splunkAnalytic;

public class AnalyticController {
}
