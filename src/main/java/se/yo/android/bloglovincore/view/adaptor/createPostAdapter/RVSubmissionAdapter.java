/*
 * Lists share toggles for a post submission followed by one final row for editing the post's tags.
 * setData supplies both the items, which also give each row its icon, and the CreatePostEntity
 * whose tag set the tag row reads and writes. Share toggles report changes through the listener
 * given to the constructor, which gets the item from the toggle's tag.
 */
package se.yo.android.bloglovincore.view.adaptor.createPostAdapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import mabbas007.tagsedittext.TagsEditText;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.entity.sidebar.SubmissionSocialItem;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.createPostViewHolder.SocialShareViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.createPostViewHolder.TagListViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.listener.CreatePostShareToggleListener;

public class RVSubmissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SubmissionSocialItem> item;
    private Map<String, String> splunkMeta;
    private CreatePostEntity entity;
    private final CreatePostShareToggleListener createPostShareToggleListener;

    public RVSubmissionAdapter(Map<String, String> splunkMeta,
                               CreatePostShareToggleListener createPostShareToggleListener) {
        this.splunkMeta = splunkMeta;
        this.createPostShareToggleListener = createPostShareToggleListener;
        // Item ids are not stable, so every data change is a full rebind.
        setHasStableIds(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final Context context = viewGroup.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        // Only types 16 and 7 get a holder, and getItemViewType returns nothing else.
        switch (viewType) {
            case 16:
                View view = LayoutInflater.from(context).inflate(R.layout.item_share_switch, viewGroup, false);
                viewHolder = new SocialShareViewHolder(view);
                ((SocialShareViewHolder) viewHolder).tb.setOnCheckedChangeListener(createPostShareToggleListener);
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.item_post_tags, viewGroup, false);
                TagListViewHolder tagListViewHolder = new TagListViewHolder(view);
                tagListViewHolder.tv.setTagsListener(new TagsEditText.TagsEditListener() {
                    @Override
                    public void onTagsChanged(Collection<String> collection) {
                        // Reads the entity field at the time of the change, so after setData swaps
                        // entities, edits go to the new one; each change replaces the whole tag
                        // set with a copy of the editor's tags.
                        entity.setTags(new ArraySet<>(collection));
                    }

                    @Override
                    public void onEditingFinished() {

                    }
                });
                viewHolder = tagListViewHolder;
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // the last row holds the tag editor, all others are share toggles
        return (position == getItemCount() - 1) ? 7 : 16;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        switch (getItemViewType(position)) {
            case 7:
                onBindTagListViewHolder(baseHolder, position);
                break;
            case 16:
                onBindChildViewHolder(baseHolder, position);
                break;
        }
    }

    /**
     * The tag row still takes its icon from the item at its position, so the list given to setData
     * needs an entry for it. Binding does nothing until an entity is set, and otherwise loads the
     * entity's current tags into the editor.
     */
    private void onBindTagListViewHolder(final RecyclerView.ViewHolder baseHolder, int position) {
        SubmissionSocialItem singleItem = item.get(position);
        if (singleItem == null || !(baseHolder instanceof TagListViewHolder) || entity == null) {
            return;
        }
        TagListViewHolder holder = (TagListViewHolder) baseHolder;
        holder.iv.setImageDrawable(ResourcesCompat.getDrawable(Api.context.getResources(),
                singleItem.getIconDrawableId(), null));
        holder.tv.setTags((String[]) entity.getTags().toArray(new String[entity.getTags().size()]));
    }

    /**
     * Shows the item's name, icon and enabled state, and tags the toggle with the item so the
     * toggle listener can update it.
     */
    private void onBindChildViewHolder(final RecyclerView.ViewHolder baseHolder, int position) {
        SubmissionSocialItem singleItem = item.get(position);
        if (singleItem == null || !(baseHolder instanceof SocialShareViewHolder)) {
            return;
        }
        SocialShareViewHolder holder = (SocialShareViewHolder) baseHolder;
        holder.tv.setText(singleItem.getName());
        holder.iv.setImageDrawable(ResourcesCompat.getDrawable(Api.context.getResources(),
                singleItem.getIconDrawableId(), null));
        holder.tb.setChecked(singleItem.isEnabled());
        holder.tb.setTag(R.id.vh_tag1, singleItem);
    }

    /**
     * Both values are stored as given and the whole list is redrawn.
     */
    public void setData(List<SubmissionSocialItem> items, CreatePostEntity entity) {
        this.item = items;
        this.entity = entity;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No rows until setData provides a list, so binding never reads a null item list.
        return item != null ? item.size() : 0;
    }
}
