package se.yo.android.bloglovincore.view.activity.singleFeedActivity;

import android.os.Bundle;

import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.TagFeedDefaultParameter;

/**
 * Search screen opened from the explore feeds' search menu item, with no extras. It hosts the
 * auto complete search (feed type 10); the fragment puts its own search view into the toolbar.
 */
public class ExploreSearchActivity extends DefaultSingleFeedActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        // The parameter is fixed instead of read from the intent.
        parameter = TagFeedDefaultParameter.getAutoCompleteSearchFeedParameter();
    }
}
