/*
 * Builds a two-section search result list for a RecyclerView: a tag section, then a blog section,
 * each led by a title row. Before any data arrives, the tag section is filled from a resource
 * array of suggested tags. setData later takes the tags from a TagListFeedObject placed first in
 * the incoming list and hands the rest to the parent feed adapter. The cached section sizes drive
 * getItemCount, and getItemViewType, getItemByPosition and getItemId all map an adapter position
 * to a header, a tag or a parent feed index with the same arithmetic. View types 3, 9 and 10 are
 * handled here; every other type goes to the parent.
 */
package se.yo.android.bloglovincore.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.searchResultViewHolder.RecyclerSearchBlogResultViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.searchResultViewHolder.RecyclerSearchPlaceholderResultViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.searchResultViewHolder.RecyclerSearchTagResultViewHolder;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.feed.TagListFeedObject;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class RecyclerViewSmartFeedSearchAdapter extends RecyclerViewSmartFeedAdapter {
    /**
     * Tags shown in the tag section; when this is null or empty, the whole tag section, header
     * included, is hidden.
     */
    protected List<? extends Item> tagList;
    protected int numberOfTag = 0;
    /**
     * Cached row counts, each including its one header row, or 0 when the section has no items.
     * getItemCount reads only these, so the update methods must run whenever tagList or
     * feedObjects change.
     */
    protected int tagSectionSize, blogSectionSize = 0;
    /**
     * Cleared by setData once real results have been set.
     */
    protected boolean showDefaultSuggestion = true;

    public RecyclerViewSmartFeedSearchAdapter(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection, String collectionId,
                                              Map<String, String> splunkMeta, APIEndpoint apiEndpoint, boolean isSmart,
                                              int numCol) {
        super(showInclusion, showMarkAsRead, isMyCollection, collectionId, splunkMeta, apiEndpoint, isSmart, numCol, true, true, false);
        // Stable ids require getItemId to give each row a distinct id; the two header rows use 0
        // and -1.
        setHasStableIds(true);
        if (showDefaultSuggestion) {
            // Read through the static Api.context, because no view context exists yet when the
            // adapter is built.
            String[] suggestedTag = Api.context.getResources().getStringArray(R.array.suggested_tags);
            List<TagEntity> tagList = new ArrayList<>();
            for (String tag : suggestedTag) {
                tagList.add(new TagEntity(tag, false, false));
            }
            this.tagList = tagList;
            numberOfTag = this.tagList.size();
            // Yields 0 unless feedObjects already holds items, so at first only the suggestion
            // section is counted.
            updateBlogSectionSize();
            updateTagSectionSize();
        }
    }

    @Override
    public RecyclerFeedObjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context viewGroupContext = viewGroup.getContext();

        RecyclerFeedObjectViewHolder viewHolder;
        View view;
        if (viewType == 3) {
            view = LayoutInflater.from(viewGroupContext).
                    inflate(R.layout.search_result_card, viewGroup, false);
            viewHolder = new RecyclerSearchBlogResultViewHolder(view, splunkMeta);
        } else if (viewType == 9) {
            view = LayoutInflater.from(viewGroupContext).
                    inflate(R.layout.component_tv_search, viewGroup, false);
            viewHolder = new RecyclerSearchTagResultViewHolder(view, splunkMeta, true);
        } else if (viewType == 10) {
            view = LayoutInflater.from(viewGroupContext).
                    inflate(R.layout.component_tv_search, viewGroup, false);
            // The cast requires the root view of component_tv_search to be a TextView; type 9
            // inflates the same layout.
            viewHolder = new RecyclerSearchPlaceholderResultViewHolder((TextView) view);
        } else {
            viewHolder = super.onCreateViewHolder(viewGroup, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerFeedObjectViewHolder baseHolder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 3) {
            onBindBlogViewHolder(baseHolder, position);
        } else if (viewType == 9) {
            onBindSingleTagViewHolder(baseHolder, position);
        } else if (viewType == 10) {
            onBindPlaceHolderViewHolder(baseHolder, position);
        } else {
            super.onBindViewHolder(baseHolder, position);
        }
    }


    // Each section starts with a placeholder header: the tag section first, then the blog section
    @Override
    public int getItemViewType(int position) {
        int result = 3;
        // Worked example with 3 tags: tagSectionSize is 4, positions 0 and 4 are headers (10), 1
        // to 3 are tags (9) and 5 onward are blogs (3). With no tags tagSectionSize is 0, so only
        // position 0 is a header and every later row is a blog.
        if (position == 0 || (position - getTagSectionSize()) == 0) {
            result = 10;
        } else if (numberOfTag > 0 && (position - getTagSectionSize()) <= 0) {
            result = 9;
        }
        return result;
    }

    @Override
    public void setData(List<? extends Item> inItemList, boolean isNotifyAll) {
        // A null or empty list leaves the current tags, including default suggestions, untouched.
        if (inItemList != null && inItemList.size() > 0) {
            Item item = inItemList.get(0);
            if (item instanceof TagListFeedObject) {
                tagList = ((TagListFeedObject) item).getTagEntities();
                numberOfTag = tagList.size();
                // Removes the tag object from the caller's own list, so the parent adapter
                // receives only feed items.
                inItemList.remove(0);
            } else {
                tagList = null;
                numberOfTag = 0;
            }
        }
        super.setData(inItemList, isNotifyAll);
        // The sizes are recomputed after the parent call, since the cached counts, not the lists,
        // decide getItemCount.
        updateBlogSectionSize();
        updateTagSectionSize();
        showDefaultSuggestion = false;
    }

    @Override
    protected void onBindBlogViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        Item item = getItemByPosition(position);

        if (item instanceof BlogFeedObject) {
            BlogFeedObject bfeo = (BlogFeedObject) item;
            // Blog results may come wrapped in a BlogFeedObject; unwrapping lets both forms bind
            // through the same BlogProfile path.
            item = bfeo.getBlogProfile();
        }

        if (item instanceof BlogProfile && baseHolder instanceof RecyclerSearchBlogResultViewHolder) {

            RecyclerSearchBlogResultViewHolder viewHolder = (RecyclerSearchBlogResultViewHolder) baseHolder;
            BlogProfile blogProfile = (BlogProfile) item;
            Context context = viewHolder.itemView.getContext();
            viewHolder.tvFollowerTitle.setText(blogProfile.getName());
            viewHolder.tvFollowerCount.setVisibility(View.VISIBLE);
            // The plural form is chosen from the exact count, then its "%d" is replaced with the
            // rounded text. As a regex, "%d" has no special characters, so it matches literally.
            String followerCounter = context.getResources().getQuantityString(
                    R.plurals.number_of_followers, blogProfile.getFollowCount());
            followerCounter = followerCounter.replaceFirst("%d", InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));
            viewHolder.tvFollowerCount.setText(followerCounter);
            // Stores the profile on the row view so it can be read back from the view under the
            // adapter_object key.
            viewHolder.itemView.setTag(R.id.adapter_object, blogProfile);
            viewHolder.btnFollow.setVisibility(View.VISIBLE);

            FollowButtonHelper.initButtonWithListener(blogProfile, viewHolder.btnFollow, context, splunkMeta);
        }
    }

    protected void onBindSingleTagViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        Item item = getItemByPosition(position);

        if (item instanceof TagEntity && baseHolder instanceof RecyclerSearchTagResultViewHolder) {
            RecyclerSearchTagResultViewHolder viewHolder = (RecyclerSearchTagResultViewHolder) baseHolder;
            TagEntity tagEntity = (TagEntity) item;
            viewHolder.tvTag.setText(tagEntity.getDisplayName());
            viewHolder.tvTag.setTag(R.id.adapter_object, tagEntity);
        }
    }

    @Override
    public Item getItemByPosition(int position) {
        // Header rows have no backing item.
        if (position == 0 || (position - getTagSectionSize()) == 0) {
            return null;
        } else if (numberOfTag > 0 && getTagSectionSize() - position >= 0) {
            // Tags start one row after the header, so position p reads tagList index p - 1; with 3
            // tags, position 2 gives tagList.get(1).
            if (tagList.size() > position - 1) {
                return tagList.get(position - 1);
            }
        }
        // Blog rows map to parent index position - tagSectionSize - 1: with 3 tags (size 4),
        // position 5 gives index 0; with no tags, position 1 gives index 0.
        return super.getItemByPosition(position - getTagSectionSize() - 1);
    }

    private void onBindPlaceHolderViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        if (baseHolder instanceof RecyclerSearchPlaceholderResultViewHolder) {
            RecyclerSearchPlaceholderResultViewHolder viewHolder = (RecyclerSearchPlaceholderResultViewHolder) baseHolder;
            // Position 0 is titled as suggestions only when tags exist; otherwise position 0 is
            // the blog section header.
            if (position == 0 && numberOfTag != 0) {
                viewHolder.tvTitle.setText(R.string.search_suggestion);
            } else {
                viewHolder.tvTitle.setText(R.string.search_blog_section);
            }
        }
    }

    @Override
    public int getItemCount() {
        return getTagSectionSize() + getblogSectionSize();
    }

    public void updateTagSectionSize() {
        // The +1 counts the section's header row.
        tagSectionSize = (tagList == null || tagList.size() == 0) ? 0 : numberOfTag + 1;
    }

    public void updateBlogSectionSize() {
        blogSectionSize = (feedObjects != null && feedObjects.size() != 0) ? feedObjects.size() + 1 : 0;
    }

    private int getTagSectionSize() {
        return tagSectionSize;
    }

    private int getblogSectionSize() {
        return blogSectionSize;
    }

    @Override
    public long getItemId(int position) {
        // With no tags, position 0 is the blog header and falls through to the next branch, which
        // returns -1.
        if (position == 0 && numberOfTag > 0) {
            return 0;
        } else if ((position - getTagSectionSize()) == 0) {
            return -1;
        } else if (numberOfTag > 0 && getTagSectionSize() - position >= 0) {
            if (tagList.size() > position - 1) {
                return tagList.get(position - 1).getUniqueItemId();
            }
        }
        // Uses the same offset as getItemByPosition, so a blog row's id matches the item it shows.
        return super.getItemId(position - getTagSectionSize() - 1);
    }
}
