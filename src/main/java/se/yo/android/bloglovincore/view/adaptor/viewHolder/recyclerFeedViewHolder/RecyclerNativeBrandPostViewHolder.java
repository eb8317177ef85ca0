package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.yo.android.bloglovincore.view.uiComponents.listener.BrandedPostOnClickListener;

public class RecyclerNativeBrandPostViewHolder extends RecyclerFeedObjectViewHolder {
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final TextView tvContent;
    public final TextView tvSponsorInclusion;
    public final TextView tvSponsorName;
    public final TextView tvTitle;

    /**
     * This takes no splunkMeta map, unlike the blog, user and tag holders.
     */
    public RecyclerNativeBrandPostViewHolder(View view) {
        super(view);
        tvSponsorName = (TextView) view.findViewById(2131755354);
        this.imageView = (ImageView) view.findViewById(2131755218);
        this.tvTitle = (TextView) view.findViewById(2131755206);
        this.tvContent = (TextView) view.findViewById(2131755348);
        this.progressBar = (ProgressBar) view.findViewById(2131755347);
        // This uses the same view id as tvInclusion in RecyclerBlogListViewHolder.
        this.tvSponsorInclusion = (TextView) view.findViewById(2131755238);
        // The whole row is the only tap target set here.
        view.setOnClickListener(new BrandedPostOnClickListener());
    }
}
