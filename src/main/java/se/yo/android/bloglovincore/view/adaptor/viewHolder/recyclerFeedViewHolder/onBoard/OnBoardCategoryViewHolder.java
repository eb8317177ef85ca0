/*
 * Binds one onboarding category tile by finding its label, image, loading spinner and overlay
 * views. Every tap on the tile goes to a category listener built without arguments.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.onBoard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.moonmonkeylabs.realmrecyclerview.R;

import se.yo.android.bloglovincore.view.uiComponents.listener.OnBoardCategoryOnClickListener;

public class OnBoardCategoryViewHolder extends RecyclerView.ViewHolder {

    public final TextView tvCategory;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final View overlay;

    public OnBoardCategoryViewHolder(View v) {
        super(v);
        tvCategory = (TextView) v.findViewById(se.yo.android.bloglovincore.R.id.tv_category);
        imageView = (ImageView) v.findViewById(se.yo.android.bloglovincore.R.id.iv_icon);
        progressBar = (ProgressBar) v.findViewById(se.yo.android.bloglovincore.R.id.pb_loading);
        // The overlay id comes from the imported realmrecyclerview R class. The other three ids
        // are written with the app's full R name, because that import takes over the plain name R.
        overlay = v.findViewById(R.id.overlay);
        v.setOnClickListener(new OnBoardCategoryOnClickListener());
    }

}
