/*
 * Lifecycle stages for footer HTML generation: start, parsing, finished, consumed.
 */
package se.yo.android.bloglovincore.htmlTask;

public enum FooterHtmlState {
    start, parsing, finished, consumed
}
