/*
 * Binds a caller-supplied list of onboarding categories, kept by reference, to a single cell type.
 * Each cell shows the category name, an image loaded from its URL with a progress bar, and an
 * overlay shown only when the category is followed.
 */
package se.yo.android.bloglovincore.adaptor.recyclerViewAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.onBoard.OnBoardCategoryViewHolder;
import se.yo.android.bloglovincore.entity.newEntity.OnBoardCategory;
import se.yo.android.bloglovincore.ui.UIHelper;
import se.yo.android.bloglovincore.utility.ImageHelper;

public class OnBoardCategoryAdapter extends RecyclerView.Adapter<OnBoardCategoryViewHolder> {
    private List<OnBoardCategory> categories;

    public OnBoardCategoryAdapter(final ArrayList<OnBoardCategory> categories) {
        this.categories = categories;
    }

    @Override
    public OnBoardCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.on_board_category_cell, viewGroup, false);
        return new OnBoardCategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final OnBoardCategoryViewHolder viewHolder, int position) {
        final OnBoardCategory category = categories.get(position);
        viewHolder.itemView.setTag(R.id.adapter_object, category);
        // Besides the category, the row view carries this adapter, so code holding only the view
        // can reach both.
        viewHolder.itemView.setTag(R.id.adapter, this);
        viewHolder.tvCategory.setText(category.name);
        
        // The progress bar is made visible before every load because a recycled holder may still
        // carry the state left by an earlier load.
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        ImageHelper.loadImageUrl(category.imageUrl, viewHolder.imageView,
                viewHolder.progressBar,
                new ImageHelper.PostImageCallback(viewHolder.progressBar, viewHolder.imageView));

        // Both branches set the overlay explicitly so a recycled holder never keeps the overlay of
        // a previously bound category; bringToFront keeps it drawn above the cell's other
        // children.
        if (category.getIsFollow()) {
            UIHelper.setVisibility(viewHolder.overlay, View.VISIBLE);
            viewHolder.overlay.bringToFront();
        } else {
            UIHelper.setVisibility(viewHolder.overlay, View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of failing.
        return categories == null ? 0 : categories.size();
    }
}
