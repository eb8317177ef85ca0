/*
 * Lists tags as single text views, each showing the tag's display name and holding the tag entity
 * under R.id.adapter_object. Which click listener each new holder gets is decided once in the
 * constructor from the "topic_feed-control" AB group. When it resolves true the holder gets the
 * mix-search listener, otherwise the tag-post listener. setData replaces the list and refreshes
 * all rows; a null list shows no rows.
 */
package se.yo.android.bloglovincore.adaptor.recyclerViewAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerSingleTagViewHolder;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.listener.tagOnClickListener.AbTagOnClickListener;
import se.yo.android.bloglovincore.listener.tagOnClickListener.TagMixSearchOnClickListener;
import se.yo.android.bloglovincore.listener.tagOnClickListener.TagPostOnClickListener;

public class RecyclerViewSearchTagListAdapter
        extends RecyclerView.Adapter<RecyclerSingleTagViewHolder> {

    private List<TagEntity> tagList;
    protected Map<String, String> splunkMeta;
    protected APIEndpoint apiEndpoint;
    protected final int numCol;
    /**
     * Read once in the constructor, so every holder this adapter creates uses the same listener
     * type for its whole life.
     */
    private boolean ABIsCategoryOnBoard;

    /**
     * Sets all the necessary initial stuff
     * @param splunkMeta splunk event meta data
     */
    public RecyclerViewSearchTagListAdapter(
            final Map<String, String> splunkMeta,
            final APIEndpoint apiEndpoint,
            int numCol, boolean hasStableId) {
        this.splunkMeta = splunkMeta;
        this.apiEndpoint = apiEndpoint;

        this.numCol = numCol;

        setHasStableIds(hasStableId);

        ABIsCategoryOnBoard = ABGroupController.isResolve("topic_feed-control", false);
    }

    @Override
    public long getItemId(int position) {
        // Called only when stable ids are enabled; ids come from each tag's own unique item id, so
        // they follow the tag rather than its position.
        return tagList.get(position).getUniqueItemId();
    }

    @Override
    public RecyclerSingleTagViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The cast requires the component_tag_textview layout's root to be a TextView.
        TextView view = (TextView) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.component_tag_textview, viewGroup, false);

        AbTagOnClickListener abTagOnClickListener;
        if (ABIsCategoryOnBoard) {
            // A new listener is made for each holder, each given the same splunkMeta map.
            abTagOnClickListener = new TagMixSearchOnClickListener(splunkMeta);
        } else {
            abTagOnClickListener = new TagPostOnClickListener(splunkMeta);
        }
        return new RecyclerSingleTagViewHolder(view,
                abTagOnClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerSingleTagViewHolder baseHolder, int position) {
        TagEntity tagEntity = tagList.get(position);
        baseHolder.tv.setText(tagEntity.getDisplayName());
        // The tag is reset on every bind, so a recycled view always carries the entity it
        // currently shows.
        baseHolder.tv.setTag(R.id.adapter_object, tagEntity);
    }


    @Override
    public int getItemCount() {
        return tagList != null ? tagList.size(): 0;
    }

    public void setData(List<TagEntity> inItemList) {
        // The list is stored as given, not copied, and every row is redrawn.
        this.tagList = inItemList;

        notifyDataSetChanged();
    }
}
