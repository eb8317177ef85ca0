/*
 * Shows onboarding categories as cells, each with a name, an image that loads behind a progress
 * bar, and an overlay when the category is already followed. Each bound cell carries its category
 * and this adapter in view tags, so code handling the cell can reach both.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.newEntity.OnBoardCategory;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;
import se.yo.android.bloglovincore.utility.image.PostImageCallback;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.onBoard.OnBoardCategoryViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

public class RVOnBoardCategoryAdapter extends RecyclerView.Adapter<OnBoardCategoryViewHolder> {

    /**
     * Kept as the list passed in, not a copy; null counts as empty.
     */
    private List<OnBoardCategory> categories;

    public RVOnBoardCategoryAdapter(ArrayList<OnBoardCategory> categories) {
        this.categories = categories;
    }

    @Override
    public OnBoardCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.on_board_category_cell, viewGroup, false);
        return new OnBoardCategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OnBoardCategoryViewHolder viewHolder, final int i) {
        final OnBoardCategory category = categories.get(i);
        viewHolder.itemView.setTag(R.id.vh_tag1, category);
        // Storing the adapter lets code that holds only the cell view reach the adapter that bound
        // it.
        viewHolder.itemView.setTag(R.id.adapter, this);
        viewHolder.tvCategory.setText(category.name);
        //imageView setting
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        ImageLoaderHelper.loadImageUrl(category.imageUrl, viewHolder.imageView, viewHolder.progressBar, new PostImageCallback(viewHolder.progressBar, viewHolder.imageView));
        // The overlay is shown and brought to the front for a followed category and set to GONE
        // otherwise, so a recycled cell never keeps another category's overlay.
        if (category.getIsFollow()) {
            UIHelper.setVisibility(viewHolder.overlay, View.VISIBLE);
            viewHolder.overlay.bringToFront();
        } else {
            UIHelper.setVisibility(viewHolder.overlay, View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }


}
