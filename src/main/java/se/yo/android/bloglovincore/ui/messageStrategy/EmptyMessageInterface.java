package se.yo.android.bloglovincore.ui.messageStrategy;

import android.view.View;

/**
 * Fills in the parts of an empty-state view that depend on runtime state.
 */
public interface EmptyMessageInterface {

    /**
     * This is to build the empty view dynamic data.
     *
     * You may want to change the text or hide a TextView based on user history.
     *
     * @param emptyView
     */
    void buildEmptyView(View emptyView);
}
