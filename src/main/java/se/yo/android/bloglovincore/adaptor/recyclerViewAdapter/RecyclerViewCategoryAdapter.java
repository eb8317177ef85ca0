package se.yo.android.bloglovincore.adaptor.recyclerViewAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import se.yo.android.bloglovincore.entity.category.Category;
import se.yo.android.bloglovincore.listener.ExploreCategoryOnClickListener;

/**
 * The category list of ExploreCategoryPickerActivity: one row per category, showing its name.
 * Each row carries its Category as the plain tag, which ExploreCategoryOnClickListener hands back
 * to the picker. A null list shows no rows (the categories may not be loaded yet).
 */
public class RecyclerViewCategoryAdapter extends RecyclerView.Adapter<RecyclerViewCategoryAdapter.CategoryViewHolder> {

    private final ArrayList<Category> categories;
    private final ExploreCategoryOnClickListener onClickListener = new ExploreCategoryOnClickListener();

    public RecyclerViewCategoryAdapter(ArrayList<Category> categories) {
        this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        v.setOnClickListener(onClickListener);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.tvName.setText(category.name);
        holder.itemView.setTag(category);
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        CategoryViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(android.R.id.text1);
        }
    }
}
