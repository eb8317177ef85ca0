/*
 * Displays blog alerts as rows, each with a name and an on/off switch bound from a BlogAlert.
 * setData swaps in a new list and redraws every row, and until then the adapter reports zero rows.
 * Stable ids come from each alert's id parsed as a long, so rows keep their identity across
 * refreshes.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.blog.BlogAlert;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.RecyclerBlogAlertViewHolder;

public class BlogAlertAdapter extends RecyclerView.Adapter<RecyclerBlogAlertViewHolder> {
    private List<BlogAlert> blogAlerts;
    private Map<String,String> splunkMeta;

    /**
     * Stable ids are turned on here, so RecyclerView relies on getItemId below returning the same
     * number for the same alert.
     */
    public BlogAlertAdapter(Map<String,String> splunkMeta){
        this.splunkMeta = splunkMeta;
        setHasStableIds(true);
    }

    @Override
    public RecyclerBlogAlertViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View cell = LayoutInflater.from(context).inflate(R.layout.cell_blog_preferences_item, viewGroup, false);
        RecyclerBlogAlertViewHolder viewHolder = new RecyclerBlogAlertViewHolder(cell);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position){
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerBlogAlertViewHolder baseHolder, int position) {
        BlogAlert blogAlert = blogAlerts.get(position);
        baseHolder.tvName.setText(blogAlert.name);
        // the switch is deactivated while its checked state is set from the data
        baseHolder.switchCompat.setActivated(false);
        baseHolder.switchCompat.setChecked(blogAlert.isBlogAlertEnabled());
        baseHolder.switchCompat.setActivated(true);

        // The switch carries its BlogAlert and the row carries its switch, so code holding either
        // view can reach the alert behind it without a position lookup.
        baseHolder.switchCompat.setTag(R.id.vh_tag1, blogAlert);
        baseHolder.itemView.setTag(R.id.tag_key__ref, baseHolder.switchCompat);

    }

    @Override
    public int getItemCount() {
        return blogAlerts!=null ? blogAlerts.size() : 0;
    }

    public void setData(List<BlogAlert> blogAlerts) {
        this.blogAlerts = blogAlerts;
        notifyDataSetChanged();
    }

    /**
     * Ids are parsed with Long.parseLong, so a non-numeric alert id throws NumberFormatException,
     * while a position past the list end falls back to the position itself.
     */
    @Override
    public long getItemId(int position) {
        if(blogAlerts!=null && blogAlerts.size() > position){
            return Long.parseLong(blogAlerts.get(position).id);
        } else{
            return position;
        }
    }
}
