package se.yo.android.bloglovincore.view.uiComponents.listener.recyclerViewListener;

import android.support.v7.widget.RecyclerView;

import se.yo.android.bloglovincore.view.uiComponents.KeyboardHelper;

/**
 * Hides the soft keyboard as soon as the user starts dragging the list.
 */
public class HideKeyBoardScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            KeyboardHelper.hideKeyboard(recyclerView);
        }
    }
}
