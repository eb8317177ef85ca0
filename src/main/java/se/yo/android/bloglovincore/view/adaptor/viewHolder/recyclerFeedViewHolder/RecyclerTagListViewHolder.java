/*
 * Keeps a list of tag layouts built by the caller instead of looked up in the view; the caller's
 * list reference itself is stored, so later changes to that list show through here.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerTagListViewHolder extends RecyclerFeedObjectViewHolder {
    public final ArrayList<LinearLayout> llTags;

    public RecyclerTagListViewHolder(View view, ArrayList<LinearLayout> llTags) {
        super(view);
        this.llTags = llTags;
    }
}
