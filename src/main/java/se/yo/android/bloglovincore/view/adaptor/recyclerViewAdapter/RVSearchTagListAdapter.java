/*
 * setData supplies the tags, and onBindViewHolder writes each tag's display name and entity into
 * the row's TextView. Each holder gets its own TagPostOnClickListener when it is created. The
 * constructor flag switches stable ids on or off, and the ids come from each entity's unique item
 * id.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerSingleTagViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.listener.tagOnClickListener.AbTagOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.tagOnClickListener.TagPostOnClickListener;

/**
 * Adapter for a list of search tags. Each row is a single TextView, and its tag entity is carried
 * in the R.id.tag tag that the tag listeners read.
 */
public class RVSearchTagListAdapter extends RecyclerView.Adapter<RecyclerSingleTagViewHolder> {

    private List<TagEntity> tagList;

    protected Map<String, String> splunkMeta;
    protected APIEndpoint apiEndpoint;

    protected final int numCol;


    public RVSearchTagListAdapter(Map<String, String> splunkMeta, APIEndpoint apiEndpoint, int numCol, boolean hasStableId) {
        super();
        this.splunkMeta = splunkMeta;
        this.apiEndpoint = apiEndpoint;
        this.numCol = numCol;
        // When true, RecyclerView keys rows by getItemId, so each tag entity's unique item id must
        // differ from the others in the list.
        setHasStableIds(hasStableId);
    }

    @Override
    public long getItemId(int position) {
        return tagList.get(position).getUniqueItemId();
    }

    @Override
    public RecyclerSingleTagViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout's root must be a TextView, or this cast throws.
        TextView view = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.component_tag_textview, viewGroup, false);
        // There is one listener per holder, not per bind; because onBindViewHolder resets R.id.tag
        // every time, a recycled row always points at its current tag.
        AbTagOnClickListener tagBlogSearchOnClickListener = new TagPostOnClickListener(splunkMeta);
        return new RecyclerSingleTagViewHolder(view, tagBlogSearchOnClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerSingleTagViewHolder baseHolder, int position) {
        TagEntity tagEntity = tagList.get(position);
        baseHolder.tv.setText(tagEntity.getDisplayName());
        baseHolder.tv.setTag(R.id.tag, tagEntity);
    }

    @Override
    public int getItemCount() {
        return tagList != null ? tagList.size() : 0;
    }

    public void setData(List<TagEntity> inItemList) {
        // Keeps the list as given and refreshes every row; null leaves the adapter empty.
        tagList = inItemList;
        notifyDataSetChanged();
    }

}
