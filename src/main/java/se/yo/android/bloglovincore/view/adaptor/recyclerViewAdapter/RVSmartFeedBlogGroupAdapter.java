package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBaseItem;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;

/**
 * List of a sidebar blog group before one entry is picked: the group row, then its unread blogs,
 * then its read blogs. Each row shows the name and the unread count, carries its item under the
 * R.id.preference_key tag and reports clicks to the given listener, which then swaps in a feed
 * adapter. Items that are not sidebar items are left to the parent.
 */
public class RVSmartFeedBlogGroupAdapter extends RVSmartFeedAdapter {

    private static final int SIDEBAR_ITEM_VIEW_TYPE = 11;

    private final View.OnClickListener sidebarItemOnClickListener;

    public RVSmartFeedBlogGroupAdapter(boolean showInclusion, boolean showMarkAsRead, Map<String, String> splunkMeta, APIEndpoint apiEndpoint, boolean isSmart, List<SidebarBaseItem> sidebarBaseItems, View.OnClickListener sidebarItemOnClickListener, int numCol) {
        // Not a collection, so the collection id is "-1"; the list has no stable ids.
        super(showInclusion, showMarkAsRead, false, "-1", splunkMeta, apiEndpoint, isSmart, numCol, false, false);
        this.sidebarItemOnClickListener = sidebarItemOnClickListener;
        setData(sidebarBaseItems, true);
    }

    @Override
    public RecyclerFeedObjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerFeedObjectViewHolder holder;
        if (viewType == SIDEBAR_ITEM_VIEW_TYPE) {
            Context context = viewGroup.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.vh_sidebar, viewGroup, false);
            view.setOnClickListener(sidebarItemOnClickListener);
            holder = new SidebarItemFeedViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(viewGroup, viewType);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return feedObjects.get(position) instanceof SidebarBaseItem ? SIDEBAR_ITEM_VIEW_TYPE : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        if (getItemViewType(position) == SIDEBAR_ITEM_VIEW_TYPE) {
            SidebarBaseItem item = (SidebarBaseItem) feedObjects.get(position);
            if (baseHolder instanceof SidebarItemFeedViewHolder) {
                SidebarItemFeedViewHolder holder = (SidebarItemFeedViewHolder) baseHolder;
                holder.tvTitle.setText(item.getName());
                // The counter stays empty when nothing is unread.
                int count = item.getNumUnread();
                holder.tvUnReadCounter.setText(count > 0 ? String.valueOf(count) : "");
                // Read back by SidebarBlogGroupFeedFragment.onClick.
                holder.itemView.setTag(R.id.preference_key, item);
            }
        } else {
            super.onBindViewHolder(baseHolder, position);
        }
    }

    /**
     * Sidebar row (same layout as the sidebar's blog rows) in the feed holder type this adapter
     * works with.
     */
    private static class SidebarItemFeedViewHolder extends RecyclerFeedObjectViewHolder {
        final TextView tvTitle;
        final TextView tvUnReadCounter;

        SidebarItemFeedViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_sidebar_title);
            tvUnReadCounter = (TextView) view.findViewById(R.id.tv_unread_counter);
        }
    }
}
