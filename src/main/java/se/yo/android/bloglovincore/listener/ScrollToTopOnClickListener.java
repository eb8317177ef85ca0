/*
 * Smoothly scrolls a given list back to its first item whenever the clicked view is tapped.
 */
package se.yo.android.bloglovincore.listener;

import android.view.View;
import android.widget.ListView;

public class ScrollToTopOnClickListener implements View.OnClickListener {
    private ListView listView;

    public ScrollToTopOnClickListener(ListView view) {
        this.listView = view;
    }

    @Override
    public void onClick(View v) {
        // A null list makes every click a no-op.
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }
}
