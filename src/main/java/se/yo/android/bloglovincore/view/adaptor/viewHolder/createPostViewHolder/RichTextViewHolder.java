/*
 * Recycler row holder for a formatted text block in post creation. When the row view is a
 * formattable edit text, it gets focus, text-change and selection-action handling; otherwise both
 * fields stay null. On gaining focus the field takes over the shared bold, italic and third toggle
 * views passed in. Each focus change, gained or lost, is posted on the default event bus as a
 * formatting bar event carrying the new focus state.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.createPostViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import se.yo.android.bloglovincore.createPost.CreatePostTextSelectionActionMode;
import se.yo.android.bloglovincore.entity.bus.FormattingBarFocusChangeEvent;
import se.yo.android.bloglovincore.view.uiComponents.FormattableEditText;
import se.yo.android.bloglovincore.view.uiComponents.listener.createPostListener.CreatePostTextChangeListener;

public class RichTextViewHolder extends RecyclerView.ViewHolder {
    public final FormattableEditText et;
    private final CreatePostTextSelectionActionMode actionMode;

    public RichTextViewHolder(View view, final View ivBold, final View ivItalic, final View ivLink) {
        super(view);
        if (view instanceof FormattableEditText) {
            et = (FormattableEditText) view;
            et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        et.setBoldToggleButton(ivBold);
                        et.setItalicsToggleButton(ivItalic);
                        et.setUnderlineToggleButton(ivLink);
                    }
                    // Posted on loss of focus as well as on gain, so subscribers can hide or show
                    // the bar from the flag alone.
                    EventBus.getDefault().post(new FormattingBarFocusChangeEvent(hasFocus));
                }
            });
            // The action mode wraps this same field and is installed as its custom selection
            // callback below, so text selection in this field goes through it.
            actionMode = new CreatePostTextSelectionActionMode(et);

            et.addTextChangedListener(new CreatePostTextChangeListener(et));

            et.setCustomSelectionActionModeCallback(actionMode);
        } else {
            et = null;
            actionMode = null;
        }
    }
}
