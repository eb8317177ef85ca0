package se.yo.android.bloglovincore.view.uiComponents.messageStrategy;

import android.view.View;

/**
 * Used for creating customized empty view
 */
public interface EmptyMessageInterface {

    /**
     * Receives the empty view after it is inflated and changes its children in place; an empty
     * body keeps the layout's defaults.
     */
    void buildEmptyView(View view);
}
