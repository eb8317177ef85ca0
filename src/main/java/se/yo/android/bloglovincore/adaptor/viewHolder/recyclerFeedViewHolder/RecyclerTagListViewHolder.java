/*
 * Holds a feed row of tag layouts; the caller looks up the LinearLayout list and passes it in, and
 * the holder stores that list as given.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder;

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
