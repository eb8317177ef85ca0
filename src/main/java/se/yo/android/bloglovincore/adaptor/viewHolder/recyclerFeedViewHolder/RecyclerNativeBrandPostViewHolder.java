/*
 * Binds a sponsored post row in the feed: sponsor name, image with its progress bar, title,
 * content and a sponsor inclusion line. Each holder attaches a new BrandedPostOnClickListener to
 * the whole row, and unlike the other feed holders it takes no splunkMeta.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.listener.BrandedPostOnClickListener;

public class RecyclerNativeBrandPostViewHolder extends RecyclerFeedObjectViewHolder {

    public final TextView tvSponsorName;
    public final ImageView imageView;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final ProgressBar progressBar;
    public final TextView tvSponsorInclusion;

    public RecyclerNativeBrandPostViewHolder(View view) {
        super(view);

        tvSponsorName = (TextView) view.findViewById(R.id.tv_sponsor);
        imageView = (ImageView) view.findViewById(R.id.iv_image);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_image);
        tvSponsorInclusion = (TextView) view.findViewById(R.id.tv_sponsor_inclusion);

        view.setOnClickListener(new BrandedPostOnClickListener());
    }
}
