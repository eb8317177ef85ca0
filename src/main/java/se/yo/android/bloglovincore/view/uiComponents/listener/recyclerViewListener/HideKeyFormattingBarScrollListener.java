package se.yo.android.bloglovincore.view.uiComponents.listener.recyclerViewListener;

import android.support.v7.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import se.yo.android.bloglovincore.entity.bus.FormattingBarFocusChangeEvent;

/**
 * Hides the text formatting bar of the post editor as soon as the user starts dragging the list,
 * together with the keyboard. The bar listens for FormattingBarFocusChangeEvent, the same event a
 * text segment posts when it loses focus.
 */
public class HideKeyFormattingBarScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            EventBus.getDefault().post(new FormattingBarFocusChangeEvent(false));
        }
    }
}
