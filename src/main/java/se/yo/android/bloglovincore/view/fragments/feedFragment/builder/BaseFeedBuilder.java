/*
 * Empty generic base shared by the fragment and intent builders.
 */
package se.yo.android.bloglovincore.view.fragments.feedFragment.builder;

abstract class BaseFeedBuilder<T> {
}
