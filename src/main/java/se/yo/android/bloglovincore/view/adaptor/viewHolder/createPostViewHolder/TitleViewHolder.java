/*
 * Recycler row holder for the post title field. When the row view is an edit text it gets a title
 * watcher and the post-text change listener; otherwise the field stays null.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.createPostViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import se.yo.android.bloglovincore.view.uiComponents.contentCreationEditText.TitleTextWatch;
import se.yo.android.bloglovincore.view.uiComponents.listener.createPostListener.CreatePostTextChangeListener;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    public final EditText et;

    public TitleViewHolder(View view) {
        super(view);
        if (view instanceof EditText) {
            et = (EditText) view;
            // Watchers run in the order they were added, so the title watcher sees each change
            // before the post-text change listener.
            et.addTextChangedListener(new TitleTextWatch());
            et.addTextChangedListener(new CreatePostTextChangeListener(et));
        } else {
            et = null;
        }
    }

}
