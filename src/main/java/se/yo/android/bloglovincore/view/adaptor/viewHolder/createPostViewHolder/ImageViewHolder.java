/*
 * Recycler row holder for an editable image in post creation. It takes the child views straight
 * from the custom image view instead of looking them up by id, exposing the image, its progress
 * bar and the move-up, move-down and remove controls.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.createPostViewHolder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import se.yo.android.bloglovincore.view.uiComponents.EditPostImageView;
import se.yo.android.bloglovincore.view.uiComponents.listener.CreatePostImageEditOnClickListener;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iv;
    public final ProgressBar pb;
    public final ImageView ivUp;
    public final ImageView ivDown;
    public final ImageView ivClose;

    public ImageViewHolder(EditPostImageView itemView, CreatePostImageEditOnClickListener listener) {
        super(itemView);
        this.iv = itemView.imageView;
        this.pb = itemView.pb;
        this.ivUp = itemView.ivUp;
        this.ivDown = itemView.ivDown;
        this.ivClose = itemView.ivClose;
        // Click handling for the action controls is set once here, when the holder is created, not
        // on each bind.
        itemView.setActionOnClickListener(listener);
    }
}
