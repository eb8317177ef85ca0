/*
 * Recycler row holder for an image entry in post creation that looks up the picture and its label
 * once, when the row is created, so binding can reuse them.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;

public class CreatePostImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView picture;
    public final TextView textView;

    public CreatePostImageViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null if the layout lacks the id.
        picture = (ImageView) itemView.findViewById(R.id.picture);
        textView = (TextView) itemView.findViewById(R.id.imageLabel);
    }
}
