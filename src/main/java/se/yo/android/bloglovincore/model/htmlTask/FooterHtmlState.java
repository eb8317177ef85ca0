/*
 * Names four footer stages: start, parsing, finished and consumed.
 */
package se.yo.android.bloglovincore.model.htmlTask;

public enum FooterHtmlState {
    start,
    parsing,
    finished,
    consumed
}
