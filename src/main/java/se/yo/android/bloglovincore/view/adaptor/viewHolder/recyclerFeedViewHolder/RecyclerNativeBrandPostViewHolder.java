/*
 * Holds a sponsored post cell with the sponsor name, inclusion label, title, content, image and
 * image progress bar. The constructor needs only the item view, because the root's
 * BrandedPostOnClickListener takes no arguments, and the inclusion row comes from the base class.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.yo.android.bloglovincore.view.uiComponents.listener.BrandedPostOnClickListener;
import se.yo.android.bloglovincore.R;

public class RecyclerNativeBrandPostViewHolder extends RecyclerFeedObjectViewHolder {
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final TextView tvContent;
    public final TextView tvSponsorInclusion;
    public final TextView tvSponsorName;
    public final TextView tvTitle;

    public RecyclerNativeBrandPostViewHolder(View view) {
        super(view);
        tvSponsorName = (TextView) view.findViewById(R.id.tv_sponsor);
        this.imageView = (ImageView) view.findViewById(R.id.iv_image);
        this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        this.tvContent = (TextView) view.findViewById(R.id.tv_content);
        this.progressBar = (ProgressBar) view.findViewById(R.id.pb_image);
        this.tvSponsorInclusion = (TextView) view.findViewById(R.id.tv_sponsor_inclusion);
        // A new listener per holder; taps on the card that no child view consumes reach it.
        view.setOnClickListener(new BrandedPostOnClickListener());
    }
}
