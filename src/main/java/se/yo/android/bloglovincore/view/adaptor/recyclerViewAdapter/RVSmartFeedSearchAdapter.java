/*
 * Feeds a RecyclerView of search results laid out as an optional tag section (a caption row, then
 * one row per tag) followed by a blog section (a caption row, then one row per feed item). The
 * position math in getItemViewType, getItemByPosition and getItemId all rests on tagSectionSize
 * and blogSectionSize. updateTagSectionSize and updateBlogSectionSize must recompute them whenever
 * tagList, numberOfTag or the parent's feedObjects change. Until setData is first called, the tag
 * section holds suggested tags from a string-array resource. setData peels a leading
 * TagListFeedObject off the incoming list into tagList and hands the rest to the parent as blog
 * items.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.feed.TagListFeedObject;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.searchResultViewHolder.RecyclerSearchBlogResultViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.searchResultViewHolder.RecyclerSearchPlaceholderResultViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.searchResultViewHolder.RecyclerSearchTagResultViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.followButton.FollowButtonHelper;

public class RVSmartFeedSearchAdapter extends RVSmartFeedAdapter {

    /**
     * Rows in the tag section: numberOfTag plus one caption, or 0 when there are no tags.
     */
    protected int tagSectionSize;
    /**
     * Tags shown in the tag section, indexed by adapter position minus one; set to null when
     * setData gets a list whose first item is not a TagListFeedObject.
     */
    protected List<? extends _Item> tagList;
    protected int numberOfTag = 0;
    /**
     * Rows in the blog section: feedObjects.size() plus one caption, or 0 when there are no feed
     * items.
     */
    protected int blogSectionSize = 0;
    /**
     * Cleared by the first setData; the field initializer runs before the constructor body, so the
     * constructor always sees true here.
     */
    protected boolean showDefaultSuggestion = true;

    /**
     * View types local to this adapter; alongside them, 3 is the type onCreateViewHolder builds a
     * blog result card for.
     */
    private static final int TAG_BLOG_VIEW_TYPE = 9;
    private static final int FEED_PLACEHOLDER_VIEW_TYPE = 10;


    public RVSmartFeedSearchAdapter(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection, String collectionId, Map<String, String> splunkMeta, APIEndpoint apiEndpoint, boolean isSmart, int numCol) {
        super(showInclusion, showMarkAsRead, isMyCollection, collectionId, splunkMeta, apiEndpoint, isSmart, numCol, true, true);
        // Stable ids work because getItemId gives the captions fixed ids (0 and -1), tags their
        // hashCode, and blogs the parent's id shifted past the tag section.
        setHasStableIds(true);
        if (showDefaultSuggestion){
            // Api.context is read statically here, so it must be set before this adapter is
            // constructed.
            String[] suggestedTag = Api.context.getResources().getStringArray(R.array.suggested_tags);
            List<TagEntity> tagList = new ArrayList<>();
            for (String tag: suggestedTag) {
                tagList.add(new TagEntity(tag, false, false));
            }
            this.tagList = tagList;
            numberOfTag = this.tagList.size();
            // The blog size reads the parent's feedObjects as the super constructor left them;
            // both sizes must be set before getItemCount is used.
            updateBlogSectionSize();
            updateTagSectionSize();
        }
    }

    @Override
    public RecyclerFeedObjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        RecyclerFeedObjectViewHolder baseHolder;
        View view;
        // Tag rows and caption rows share the component_tv_search layout, whose root must be a
        // TextView for the placeholder cast to succeed.
        if (viewType == 3){
            view = LayoutInflater.from(context).inflate(R.layout.search_result_card, parent, false);
            baseHolder = new RecyclerSearchBlogResultViewHolder(view, splunkMeta);
        } else if (viewType == TAG_BLOG_VIEW_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.component_tv_search, parent, false);
            baseHolder = new RecyclerSearchTagResultViewHolder(view, splunkMeta, true);
        } else if (viewType == FEED_PLACEHOLDER_VIEW_TYPE){
            view = LayoutInflater.from(context).inflate(R.layout.component_tv_search, parent, false);
            baseHolder = new RecyclerSearchPlaceholderResultViewHolder((TextView) view);
        }else{
            baseHolder = super.onCreateViewHolder(parent, viewType);
        }

        return baseHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        // Dispatch goes through getItemViewType rather than the holder class, so binding follows
        // the same position math that chose the holder.
        int viewType = getItemViewType(position);
        if (viewType == 3){
            onBindBlogViewHolder(baseHolder, position);
        }else if (viewType == TAG_BLOG_VIEW_TYPE){
            onBindSingleTagViewHolder(baseHolder, position);
        }else if (viewType == FEED_PLACEHOLDER_VIEW_TYPE){
            onBindPlaceHolderViewHolder(baseHolder, position);
        }else{
            super.onBindViewHolder(baseHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Layout: [tag caption, tags..., blog caption, blogs...]
        if (position == 0 || position - getTagSectionSize() == 0){
            return FEED_PLACEHOLDER_VIEW_TYPE;
        }else if (numberOfTag > 0 && position - getTagSectionSize() <= 0 ){
            return TAG_BLOG_VIEW_TYPE;
        }else{
            return 3;
        }
    }

    @Override
    public void setData(List<? extends _Item> inItemList, boolean isNotifyAll){
         // A null or empty list leaves tagList and numberOfTag as they were, so the default
         // suggestions or earlier tags stay on screen.
         if (inItemList != null && inItemList.size() > 0){
            _Item item0 = inItemList.get(0);
            // Only the first item is checked; a TagListFeedObject anywhere else passes through to
            // the parent as an ordinary feed item.
            if (item0 instanceof TagListFeedObject){
                tagList = ((TagListFeedObject) item0).getTagEntities();
                numberOfTag = tagList.size();
                // Drops the tag holder from a copy so the parent only sees feed items. The
                // caller's list keeps it, for when that list is shown again.
                inItemList = new ArrayList<>(inItemList.subList(1, inItemList.size()));
            }else{
                // Without a leading tag holder, the tag section collapses to zero rows.
                tagList = null;
                numberOfTag = 0;
            }
        }
        super.setData(inItemList, isNotifyAll);
        // Sizes are recomputed only after the parent has taken the list, because the blog size is
        // derived from feedObjects, and getItemCount reads only these cached sizes.
        updateBlogSectionSize();
        updateTagSectionSize();
        showDefaultSuggestion = false;
    }

    @Override
    protected void onBindBlogViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position){
        // getItemByPosition maps the adapter position to the parent's feed index; a BlogFeedObject
        // is unwrapped to its BlogProfile, and any other item or holder type leaves the row
        // unbound.
        _Item item = getItemByPosition(position);
        if (item instanceof BlogFeedObject){
            item = ((BlogFeedObject) item).getBlogProfile();
        }
        if (item instanceof BlogProfile && baseHolder instanceof RecyclerSearchBlogResultViewHolder){

            RecyclerSearchBlogResultViewHolder viewHolder = (RecyclerSearchBlogResultViewHolder) baseHolder;
            BlogProfile blogProfile = (BlogProfile) item;
            Context context = viewHolder.itemView.getContext();

            viewHolder.tvFollowerTitle.setText(blogProfile.getName());
            viewHolder.tvFollowerCount.setVisibility(View.VISIBLE);
            // The plural form is chosen from the raw follower count, and then its first %d is
            // replaced by the rounded text from InputFormatHelper instead of being formatted with
            // the number.
            String followCountResult = context.getResources().getQuantityString(R.plurals.number_of_followers,
                    blogProfile.getFollowCount()).replaceFirst("%d", InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));
            viewHolder.tvFollowerCount.setText(followCountResult);
            // Stores the profile on the row so code holding the view can reach the bound blog.
            viewHolder.itemView.setTag(R.id.vh_tag1, blogProfile);

            viewHolder.btnFollow.setVisibility(View.VISIBLE);
            FollowButtonHelper.initButtonWithListener(blogProfile, viewHolder.btnFollow, splunkMeta, false);
        }
    }

    protected void onBindSingleTagViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position){
        _Item item = getItemByPosition(position);
        if (item instanceof TagEntity && baseHolder instanceof RecyclerSearchTagResultViewHolder ){
            RecyclerSearchTagResultViewHolder viewHolder = (RecyclerSearchTagResultViewHolder) baseHolder;
            TagEntity singleTagEntity = (TagEntity) item;
            viewHolder.tvTag.setText(singleTagEntity.getDisplayName());
            viewHolder.tvTag.setTag(R.id.tag, singleTagEntity);
        }
    }

    @Override
    public _Item getItemByPosition(int position) {
         // Both caption positions return null, which the bind methods reject through their
         // instanceof checks.
         if (position == 0 || (position - getTagSectionSize() == 0) ){
            return null;
        }else if (numberOfTag > 0 && (getTagSectionSize() - position >= 0) && tagList.size() > position - 1){
            return tagList.get(position - 1);
        }else{
            return super.getItemByPosition(position - getTagSectionSize() - 1);
        }
    }

    private void onBindPlaceHolderViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position){
        if (baseHolder instanceof RecyclerSearchPlaceholderResultViewHolder){
            RecyclerSearchPlaceholderResultViewHolder viewHolder = (RecyclerSearchPlaceholderResultViewHolder) baseHolder;
            // Position 0 is the tag caption only when tags exist; otherwise position 0, like
            // position tagSectionSize, is the blog caption.
            if (position == 0 && numberOfTag != 0){
                viewHolder.tvTitle.setText(R.string.search_tag_section);
            }else{
                viewHolder.tvTitle.setText(R.string.search_blog_section);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With neither tags nor feed items the count is 0, so no caption row is shown either.
        return getTagSectionSize() + getblogSectionSize();
    }

    public void updateTagSectionSize(){
        // numberOfTag is set together with tagList in the constructor and in setData, so here it
        // equals tagList.size().
        tagSectionSize = (tagList == null || tagList.size() == 0)? 0: (numberOfTag + 1); // +1 for caption place holder
    }

    public void updateBlogSectionSize(){
        blogSectionSize = (feedObjects == null || feedObjects.size() == 0) ? 0 : (feedObjects.size() + 1); // +1 for caption place holder
    }

    private int getTagSectionSize(){
        return tagSectionSize;
    }

    private int getblogSectionSize(){
        return blogSectionSize;
    }

    @Override
    public long getItemId(int position) {
        // The captions get 0 and -1 so their ids stay constant across data changes. With no tags,
        // position 0 falls to the next branch and gets -1 as the blog caption.
        if (position == 0 && numberOfTag > 0){
            return 0;
        }else if (position - getTagSectionSize() == 0){
            return -1;
        }else if (numberOfTag > 0 && (getTagSectionSize() - position >= 0) && tagList.size() > position - 1) {
            // Tag ids come from the TagEntity hashCode.
            return tagList.get(position - 1).hashCode();
        }else{
            // Blog ids come from the parent, using the same index shift as getItemByPosition.
            return super.getItemId(position - getTagSectionSize() - 1);
        }
    }
}
