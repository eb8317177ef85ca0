/*
 * Recycler row holder for the tag entry row in post creation, caching the tag editor and its icon.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.createPostViewHolder;

import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import mabbas007.tagsedittext.TagsEditText;
import se.yo.android.bloglovincore.R;

public class TagListViewHolder extends RecyclerView.ViewHolder {
    public final TagsEditText tv;
    public final ImageView iv;

    public TagListViewHolder(View itemView) {
        super(itemView);
        tv = (TagsEditText) itemView.findViewById(R.id.et_tags);
        // The text class combined with the multi-line flag lets entered tags wrap onto further
        // lines. It is set once per holder, not on each bind.
        tv.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        iv = (ImageView) itemView.findViewById(R.id.iv_item);
    }
}
