/*
 * Wraps an onboarding placeholder row whose whole item view is the text view; passing any other
 * view type makes the cast throw ClassCastException.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.onBoard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class OnBoardSocialPlaceHolderViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public OnBoardSocialPlaceHolderViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;
    }
}
