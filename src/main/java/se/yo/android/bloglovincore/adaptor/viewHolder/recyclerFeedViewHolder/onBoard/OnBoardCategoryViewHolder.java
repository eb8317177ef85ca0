/*
 * Holds an onboarding category tile with its label, image, progress bar and overlay, and puts an
 * OnBoardCategoryOnClickListener on the whole tile.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.onBoard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.listener.OnBoardCategoryOnClickListener;

public class OnBoardCategoryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final View overlay;
    public final TextView tvCategory;

    public OnBoardCategoryViewHolder(View itemView) {
        super(itemView);
        this.tvCategory = (TextView) itemView.findViewById(R.id.tv_content);
        this.imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.pb_image);
        this.overlay = itemView.findViewById(R.id.overlay);
        // One listener is created per holder rather than per bind, so the same listener object
        // stays on the tile when the holder is recycled for other categories.
        itemView.setOnClickListener(new OnBoardCategoryOnClickListener());
    }
}
