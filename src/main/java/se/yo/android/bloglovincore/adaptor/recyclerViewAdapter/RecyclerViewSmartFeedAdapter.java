/*
 * Adapts a mixed list of feed items (posts, sponsor posts, blogs, users, collections, nested
 * lists, tag lists and single tags) into cards in a RecyclerView. getItemViewType maps each item's
 * runtime class to a numeric view type. onCreateViewHolder inflates the matching card layout and
 * attaches click and touch listeners built from splunkMeta. onBindViewHolder sends the position to
 * a per-type bind method that unwraps the item and fills the holder's views. The item list stays
 * null until setData supplies it, and behaviour flags fixed at construction (inclusion header,
 * mark-as-read, activity mode) shape both creation and binding.
 */
package se.yo.android.bloglovincore.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.InclusionViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerBlogListViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerBlogPostViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerBlogViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerNativeBrandPostViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerNewSingleTagViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerTagListViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerUserViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.collection.RecyclerCollectionViewHolder;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.feed.BrandedPostFeedObject;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.entity.feed.ListFeedObject;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.entity.feed.SingleTagFeedObject;
import se.yo.android.bloglovincore.entity.feed.TagListFeedObject;
import se.yo.android.bloglovincore.entity.feed.UserFeedObject;
import se.yo.android.bloglovincore.entity.nativeBrandPost.SponsorPost;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.listener.SinglePostOnClickListener;
import se.yo.android.bloglovincore.listener.tagOnClickListener.AbTagOnClickListener;
import se.yo.android.bloglovincore.listener.tagOnClickListener.TagPostOnClickListener;
import se.yo.android.bloglovincore.ui.BlogCardHelper;
import se.yo.android.bloglovincore.ui.DynamicHeightImageView;
import se.yo.android.bloglovincore.ui.InclusionHelper;
import se.yo.android.bloglovincore.ui.UIHelper;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.ui.lovePostButton.LovePostBtnOnTouchListener;
import se.yo.android.bloglovincore.ui.lovePostButton.LovePostButtonHelper;
import se.yo.android.bloglovincore.ui.markAsReadButton.ActivityMarkAsReadBtnOnTouchListener;
import se.yo.android.bloglovincore.ui.markAsReadButton.MarkAsReadBtnHelper;
import se.yo.android.bloglovincore.ui.markAsReadButton.MarkAsReadBtnOnTouchListener;
import se.yo.android.bloglovincore.ui.savePostButton.CollectionSavePostIvOnTouchListener;
import se.yo.android.bloglovincore.ui.savePostButton.SavePostButtonHelper;
import se.yo.android.bloglovincore.ui.shareButton.ShareBtnOnClickListener;
import se.yo.android.bloglovincore.ui.shareButton.ShareButtonHelper;
import se.yo.android.bloglovincore.utility.ImageHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

/**
 * Every view holder this adapter builds extends RecyclerFeedObjectViewHolder, so onBindViewHolder
 * checks the concrete holder type before casting.
 */
public class RecyclerViewSmartFeedAdapter extends RecyclerView.Adapter<RecyclerFeedObjectViewHolder> {

    /**
     * When true, every card that has an inclusion stub gets it inflated, and inclusion headers are
     * shown whatever the item's own inclusion flag says.
     */
    protected final boolean showInclusion;
    /**
     * Controls both the inflation of the mark-as-read stubs on post cards and whether any
     * mark-as-read binding or bulk marking happens.
     */
    protected final boolean showMarkAsRead;
    protected final boolean isMyCollection;
    protected final String collectionId;
    /**
     * Passed to SinglePostOnClickListener for each post card this adapter creates.
     */
    protected final boolean isSmart;
    /**
     * Not used for layout here; it is only passed on to the horizontal adapter created for nested
     * list items.
     */
    protected final int numCol;
    /**
     * Selects the activity variant of the mark-as-read touch listener and limits mark-as-read
     * binding to PostFeedObject items.
     */
    protected final boolean isActivityMarkasRead;
    /**
     * Null until setData is called. getItemCount treats null as zero items, but getItemId and the
     * bind methods index into it without a null check.
     */
    protected List<? extends Item> feedObjects;
    /**
     * Shared map handed to every listener and helper this adapter creates, so all cards from one
     * adapter report the same metadata.
     */
    protected Map<String, String> splunkMeta;
    /**
     * Stored on each post card's itemView under adapter_endpoint, so it can be read back from the
     * clicked view.
     */
    protected APIEndpoint apiEndpoint;
    /**
     * Passed as both inclusion flags of the nested horizontal adapter created for list items.
     */
    protected boolean showInclusionInHorizontal;
    // AB test
    private final boolean ABIsCategoryOnBoard;

    /**
     * The eleven arguments are stored as they are, except hasStableId, which goes to
     * setHasStableIds. RecyclerView rejects that call once observers are registered, so the
     * adapter must be built before it is attached.
     */
    public RecyclerViewSmartFeedAdapter(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection, String collectionId,
                                        Map<String, String> splunkMeta, APIEndpoint apiEndpoint, boolean isSmart, int numCol,
                                        boolean hasStableId, boolean showInclusionInHorizontal, boolean isActivityMarkasRead) {
        this.showInclusion = showInclusion;
        this.showMarkAsRead = showMarkAsRead;
        this.isMyCollection = isMyCollection;
        this.collectionId = collectionId;
        this.splunkMeta = splunkMeta;
        this.apiEndpoint = apiEndpoint;
        this.isSmart = isSmart;
        this.numCol = numCol;
        this.setHasStableIds(hasStableId);
        this.showInclusionInHorizontal = showInclusionInHorizontal;
        this.isActivityMarkasRead = isActivityMarkasRead;
        // AB test
        ABIsCategoryOnBoard = ABGroupController.isResolve("topic_feed-control", false);
    }

    /**
     * Used by RecyclerView only when stable ids were enabled in the constructor. It relies on each
     * item's getUniqueItemId being unique across the list.
     */
    @Override
    public long getItemId(int position) {
        return feedObjects.get(position).getUniqueItemId();
    }

    /**
     * Inflates the inclusion header stub into a freshly inflated card. Cases 1, 3, 4 and 7 call it
     * before building their holder, so the inflated header is already in the view tree when the
     * holder is built. Cases 2, 5, 6 and 9 do not call it.
     */
    public void onCreateViewHolder(View view) {
        if (showInclusion) {
            ((ViewStub) view.findViewById(R.id.view_stub_inclusion)).inflate();
        }
    }

    /**
     * View types are the numbers returned by getItemViewType. A type matched by no case leaves
     * holder null, which also happens for any item that getItemViewType sends to the superclass
     * default.
     */
    @Override
    public RecyclerFeedObjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerFeedObjectViewHolder holder = null;
        Context context = parent.getContext();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view;

        // 1 post, 2 sponsor post, 3 blog, 4 user, 5 collection, 6 list, 7 tag list, 9 single tag
        switch (viewType) {
            // Post card. The mark-as-read overlay and button stubs are inflated only when
            // showMarkAsRead is true. Otherwise the mark-as-read listener stays null and is still
            // passed to the holder.
            case 1:
                view = layoutInflater.inflate(R.layout.post_thumbnail_card, parent, false);
                View.OnTouchListener markAsReadOnTouchListener = null;
                if (showMarkAsRead) {
                    // mark as read overlay
                    ((ViewStub) view.findViewById(R.id.view_stub_mark_as_read_overlay)).inflate();
                    // mark as read button
                    ((ViewStub) view.findViewById(R.id.view_stub_mark_as_read_btn)).inflate();

                    // The plain listener and the activity listener are alternatives. Exactly one
                    // is created per card when mark-as-read is on.
                    if (!isActivityMarkasRead) {
                        markAsReadOnTouchListener = new MarkAsReadBtnOnTouchListener(splunkMeta);
                    } else {
                        markAsReadOnTouchListener = new ActivityMarkAsReadBtnOnTouchListener(splunkMeta);
                    }
                }
                onCreateViewHolder(view);
                // A new set of post listeners is created for every inflated card, each sharing the
                // same splunkMeta map.
                SinglePostOnClickListener singlePostOnClickListener = new SinglePostOnClickListener(this.isSmart, splunkMeta);
                View.OnClickListener blogProfileOnClickListener = new BlogProfileOnClickListener(splunkMeta);
                View.OnTouchListener lovePostOnTouchListener = new LovePostBtnOnTouchListener(splunkMeta, context);
                View.OnTouchListener collectionPostOnTouchListener = new CollectionSavePostIvOnTouchListener(splunkMeta);
                View.OnClickListener shareOnClickListener = new ShareBtnOnClickListener(splunkMeta, context);
                holder = new RecyclerBlogPostViewHolder(view, singlePostOnClickListener, blogProfileOnClickListener,
                        lovePostOnTouchListener, collectionPostOnTouchListener, shareOnClickListener, markAsReadOnTouchListener);
                break;
            case 4:
                view = layoutInflater.inflate(R.layout.user_card, parent, false);
                onCreateViewHolder(view);
                holder = new RecyclerUserViewHolder(view, splunkMeta);
                break;
            case 3:
                view = layoutInflater.inflate(R.layout.blog_thumbnail_card, parent, false);
                onCreateViewHolder(view);
                holder = new RecyclerBlogViewHolder(view, splunkMeta);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_grid_cell, parent, false);
                holder = new RecyclerCollectionViewHolder(view, splunkMeta);
                break;
            case 6:
                view = layoutInflater.inflate(R.layout.component_horizontal_scroll, parent, false);
                holder = new RecyclerBlogListViewHolder(view);
                break;
            // Tag list card with three fixed rows (top, mid, bottom). Each row gets numTag
            // TextViews, all sharing one click listener, so bind only has to show, hide and retag
            // them. With numTag at 4, twelve TextViews are created. The ArrayList size argument is
            // only an initial capacity, and the list always holds three rows.
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tags_list_card, parent, false);
                onCreateViewHolder(view);
                int numTag = context.getResources().getInteger(R.integer.horizontal_scroll_max_tag);
                ArrayList<LinearLayout> llTagList = new ArrayList<>(numTag);
                llTagList.add((LinearLayout) view.findViewById(R.id.ll_tag_top));
                llTagList.add((LinearLayout) view.findViewById(R.id.ll_tag_mid));
                llTagList.add((LinearLayout) view.findViewById(R.id.ll_tag_bottom));
                AbTagOnClickListener tagBlogSearchOnClickListener = new TagPostOnClickListener(splunkMeta);
                for (LinearLayout ll : llTagList) {
                    for (int i = 0; i < numTag; i++) {
                        // Inflating with the row as parent and attachToRoot false gives the
                        // TextView the row's layout params. addView then attaches it.
                        TextView tvTag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.component_tag_textview, ll, false);
                        tvTag.setOnClickListener(tagBlogSearchOnClickListener);
                        ll.addView(tvTag);
                    }
                }
                holder = new RecyclerTagListViewHolder(view, llTagList);
                break;
            case 2:
                view = layoutInflater.inflate(R.layout.post_sponsor_post_thumbnail_card, parent, false);
                holder = new RecyclerNativeBrandPostViewHolder(view);
                break;
            // Single tag card. The holder receives the group flag so it can adjust its layout, and
            // bind skips the follow button setup when the flag is true.
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_card, parent, false);
                holder = new RecyclerNewSingleTagViewHolder(view, splunkMeta, ABIsCategoryOnBoard);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * The instanceof tests run in this order and the first match wins, so an object that passes
     * several checks gets the earliest type. Anything unmatched falls through to RecyclerView's
     * default type of 0, which no switch here handles.
     */
    @Override
    public int getItemViewType(int position) {
        Item obj = feedObjects.get(position);

        if (obj instanceof UserFeedObject || obj instanceof Follower) {
            return 4;
        } else if (obj instanceof PostFeedObject || obj instanceof BlogPost) {
            return 1;
        } else if (obj instanceof CollectionFeedObject) {
            return 5;
        } else if (obj instanceof BlogFeedObject || obj instanceof BlogProfile) {
            return 3;
        } else if (obj instanceof BrandedPostFeedObject) {
            return 2;
        } else if (obj instanceof ListFeedObject) {
            return 6;
        } else if (obj instanceof TagListFeedObject) {
            return 7;
        } else if (obj instanceof TagEntity || obj instanceof SingleTagFeedObject) {
            return 9;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Recomputes the view type from the item rather than from the holder. Each bind method
     * therefore re-checks the holder's class before casting it.
     */
    @Override
    public void onBindViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                onBindPostViewHolder(baseHolder, position);
                break;
            case 4:
                onBindUserViewHolder(baseHolder, position);
                break;
            case 3:
                onBindBlogViewHolder(baseHolder, position);
                break;
            case 5:
                onBindCollectionViewHolder(baseHolder, position);
                break;
            case 6:
                onBindBlogListViewHolder(baseHolder, position);
                break;
            case 2:
                onBindSponsorPostViewHolder(baseHolder, position);
                break;
            case 7:
                onBindTagListViewHolder(baseHolder, position);
                break;
            case 9:
                onBindSingleTagViewHolder(baseHolder, position);
                break;
            default:
                break;
        }
    }

    /**
     * Accepts either a bare TagEntity or a SingleTagFeedObject wrapping one. If neither yields a
     * tag, or the holder is of another type, the recycled card is left as it was.
     */
    private void onBindSingleTagViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        Item obj = feedObjects.get(position);
        TagEntity tagEntity = null;
        if (obj instanceof TagEntity) {
            tagEntity = (TagEntity) obj;
        }
        else if (obj instanceof SingleTagFeedObject) {
            tagEntity = ((SingleTagFeedObject) obj).getTagEntity();
        }
        if (baseHolder instanceof RecyclerNewSingleTagViewHolder && tagEntity != null) {
            RecyclerNewSingleTagViewHolder holder = (RecyclerNewSingleTagViewHolder) baseHolder;
            holder.tvTitle.setText(tagEntity.getDisplayName());
            if (!ABIsCategoryOnBoard) {
                FollowButtonHelper.initButton(tagEntity, holder.btnFollow);
            }
            // The tag entity is stored on the itemView under adapter_object, where click handling
            // can read it back.
            holder.itemView.setTag(R.id.adapter_object, tagEntity);
        }
    }

    @Override
    public int getItemCount() {
        return feedObjects != null ? feedObjects.size() : 0;
    }

    /**
     * Replaces the list reference without copying it and refreshes everything through
     * notifyDataSetChanged. The isNotifyAll argument is not read.
     */
    public void setData(List<? extends Item> inItemList, boolean isNotifyAll) {
        this.feedObjects = inItemList;
        notifyDataSetChanged();
    }

    /**
     * Only a UserFeedObject can carry an inclusion header. A bare Follower gets the card without
     * inclusion binding, because the inclusion binder needs a BaseFeedObject.
     */
    private void onBindUserViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        Item obj = feedObjects.get(position);
        Follower follower = null;
        boolean isInclusionPresentable = false;

        if (obj instanceof UserFeedObject) {
            follower = ((UserFeedObject) obj).getFollower();
            isInclusionPresentable = true;
        } else if (obj instanceof Follower) {
            follower = (Follower) obj;
        }

        if (baseHolder instanceof RecyclerUserViewHolder && follower != null) {
            RecyclerUserViewHolder holder = (RecyclerUserViewHolder) baseHolder;
            if (isInclusionPresentable) {
                onBindInclusionViewHolder(holder.inclusionViewHolder, (BaseFeedObject) obj);
            }
            holder.rootView.setTag(R.id.adapter_object, follower);

            // The title shows only the follower's first name.
            holder.tvTitle.setText(follower.getFirstName());

            ImageHelper.loadCircularImageUrl(follower.getAvatarUrl(), holder.ivIcon, null);

            Button btn = holder.btnFollow;
            FollowButtonHelper.initButton(follower, btn);
        }
    }

    /**
     * Mirrors the user binder: a BlogFeedObject is unwrapped and gets inclusion binding, while a
     * bare BlogProfile is shown without it.
     */
    protected void onBindBlogViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        Item obj = feedObjects.get(position);
        BlogProfile blogProfile = null;
        boolean isInclusionPresentable = false;

        if (obj instanceof BlogFeedObject) {
            blogProfile = ((BlogFeedObject) obj).getBlogProfile();
            isInclusionPresentable = true;
        } else if (obj instanceof BlogProfile) {
            blogProfile = (BlogProfile) obj;
        }

        if (baseHolder instanceof RecyclerBlogViewHolder && blogProfile != null) {
            RecyclerBlogViewHolder holder = (RecyclerBlogViewHolder) baseHolder;
            if (isInclusionPresentable) {
                onBindInclusionViewHolder(holder.inclusionViewHolder, (BaseFeedObject) obj);
            }
            Context context = holder.itemView.getContext();
            holder.tvFollowerTitle.setText(blogProfile.getName());
            // The plural form is chosen from the raw count, then the first "%d" is replaced with
            // the rounded text. For a count of 1500, the plural string for 1500 is picked, and its
            // placeholder receives InputFormatHelper's rounded form of 1500 instead of the digits.
            String followerCounter = context.getResources()
                    .getQuantityString(R.plurals.number_of_followers, blogProfile.getFollowCount())
                    .replaceFirst("%d", InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));
            holder.tvFollowerCount.setText(followerCounter);
            holder.itemView.setTag(R.id.adapter_object, blogProfile);

            BlogCardHelper.bindBlogImage(holder.imageViews, blogProfile);

            FollowButtonHelper.initButton(blogProfile, holder.btnFollow);
        }
    }

    /**
     * Left empty here, so collection cells (type 5) are created but get no data unless a subclass
     * overrides this.
     */
    protected void onBindCollectionViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
    }

    /**
     * Unwraps a PostFeedObject or takes a bare BlogPost. Only the wrapped form gets inclusion
     * binding.
     */
    private void onBindPostViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        Item obj = feedObjects.get(position);
        BlogPost blogPost = null;
        boolean isInclusionPresentable = false;

        if (obj instanceof PostFeedObject) {
            blogPost = ((PostFeedObject) obj).getBlogPost();
            isInclusionPresentable = true;
        } else if (obj instanceof BlogPost) {
            blogPost = (BlogPost) obj;
        }

        if (baseHolder instanceof RecyclerBlogPostViewHolder && blogPost != null) {

            RecyclerBlogPostViewHolder holder = (RecyclerBlogPostViewHolder) baseHolder;

            if (isInclusionPresentable) {
                onBindInclusionViewHolder(holder.inclusionViewHolder, (BaseFeedObject) obj);
            }

            // In activity mode the mark-as-read state is bound from the feed object wrapper, so
            // bare BlogPost items get no mark-as-read binding there. Outside activity mode the
            // post itself is used.
            if (!isActivityMarkasRead) {
                onBindBlogPostActionButton(blogPost, holder);
            } else {
                if (obj instanceof PostFeedObject) {
                    onBindBlogPostActionButton((PostFeedObject) obj, holder);
                }
            }


            holder.tvDate.setText(InputFormatHelper.getRelativeTimeString(blogPost.getDateLong(), 0));
            holder.tvTitle.setText(blogPost.getTitle());
            // A post with empty content hides the content view with GONE, so the card shrinks
            // instead of keeping blank space. The view is made visible again when a recycled card
            // gets content.
            if (!blogPost.getContent().equalsIgnoreCase("")) {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(blogPost.getContent());
            } else {
                holder.tvContent.setVisibility(View.GONE);
            }

            ((DynamicHeightImageView) holder.iv).setHeightRatio(blogPost.getImageRatio());
            ImageHelper.loadImageUrl(blogPost.getThumbUrl(), holder.iv, holder.pb
                    , new ImageHelper.PostImageCallback(holder.pb, holder.iv));

            holder.ivLove.setActivated(blogPost.getIsLoved());

            // share button
            ShareButtonHelper.initButton(blogPost, holder.ivShare, splunkMeta);

            holder.tvBlogName.setText(blogPost.getBlogName());
            // The blog name view carries the post so the blog profile click listener attached at
            // creation can find which blog to open.
            holder.tvBlogName.setTag(R.id.adapter_object, blogPost);

            holder.itemView.setTag(R.id.adapter_object, blogPost);
            holder.itemView.setTag(R.id.adapter_endpoint, apiEndpoint);

            // The action text, save button and love button are bound last, after all the tags they
            // may read have been set.
            LovePostButtonHelper.BuildBlogPostActionText(blogPost, holder.tvPostAction, splunkMeta);
            onBindBlogPostCollectionButton(blogPost, holder.ivSave, splunkMeta);
            onBindBlogPostLoveButton(blogPost, holder.ivLove, holder.tvPostAction);
        }
    }

    /**
     * This overload is chosen when the static type is BlogPost. It does nothing unless
     * mark-as-read stubs were inflated, which keeps btnMarkAsRead and overlay in line with
     * showMarkAsRead.
     */
    protected void onBindBlogPostActionButton(BlogPost blogPost, RecyclerBlogPostViewHolder holder) {
        if (showMarkAsRead) {
            MarkAsReadBtnHelper.initButton(blogPost, holder.btnMarkAsRead, holder.overlay);
        }
    }


    /**
     * Overload for activity mode. It receives the whole PostFeedObject instead of the unwrapped
     * post.
     */
    protected void onBindBlogPostActionButton(PostFeedObject postFeedObject, RecyclerBlogPostViewHolder holder) {
        if (showMarkAsRead) {
            MarkAsReadBtnHelper.initButton(postFeedObject, holder.btnMarkAsRead, holder.overlay);
        }
    }

    private void onBindBlogPostCollectionButton(BlogPost blogPost, ImageView ivCollection, Map<String, String> splunkMeta) {
        SavePostButtonHelper.initButton(blogPost, ivCollection, splunkMeta);
    }

    /**
     * Besides setting the activated state, this stores the action text view and the post on the
     * love icon, so the love touch listener can update that text for the right post.
     */
    private void onBindBlogPostLoveButton(BlogPost blogPost, ImageView ivLove, View tv) {
        ivLove.setActivated(blogPost.getIsLoved());
        ivLove.setTag(R.id.adapter_view, tv);
        ivLove.setTag(R.id.adapter_object, blogPost);
    }

    /**
     * Nested horizontal list. The inner adapter is created only the first time a holder is bound
     * and is reused when the holder is recycled; later binds only replace its data. The cast to
     * ListFeedObject happens before the holder check, and it holds because type 6 is returned only
     * for ListFeedObject.
     */
    private void onBindBlogListViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        ListFeedObject listFeedObject = (ListFeedObject) feedObjects.get(position);

        if (baseHolder instanceof RecyclerBlogListViewHolder) {
            RecyclerBlogListViewHolder holder = (RecyclerBlogListViewHolder) baseHolder;
            RecyclerViewSmartFeedAdapter adapter = (RecyclerViewSmartFeedAdapter) holder.horizontalList.getAdapter();
            if (adapter == null) {
                // showInclusionInHorizontal holds the value passed to the constructor.
                adapter = new RecyclerViewHorizontalSmartFeedAdapter(this.showInclusionInHorizontal, false, false, "-1", splunkMeta, apiEndpoint, false, numCol, this.showInclusionInHorizontal);
                holder.horizontalList.setAdapter(adapter);
            }
            adapter.setData(listFeedObject.listBaseFeedObject(), true);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The itemView is tagged with the campaign info rather than the sponsor post, so anything
     * reading adapter_object from a sponsor card gets campaign data. Inclusion binding runs for
     * every sponsor card, though this card type never inflates the inclusion stub.
     */
    private void onBindSponsorPostViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        BrandedPostFeedObject brandedPostFeedObject = (BrandedPostFeedObject) feedObjects.get(position);
        SponsorPost sponsorPost = brandedPostFeedObject.getNativeBrandPost();

        if (baseHolder instanceof RecyclerNativeBrandPostViewHolder) {
            RecyclerNativeBrandPostViewHolder holder = (RecyclerNativeBrandPostViewHolder) baseHolder;
            onBindInclusionViewHolder(holder.inclusionViewHolder, brandedPostFeedObject);
            holder.itemView.setTag(R.id.adapter_object, sponsorPost.campaignInfo);
            holder.tvSponsorName.setText(sponsorPost.sponsorName);
            holder.tvTitle.setText(sponsorPost.title);
            holder.tvContent.setText(sponsorPost.body);

            ImageHelper.loadImageUrl(sponsorPost.imageUrl, holder.imageView, holder.progressBar
                    , new ImageHelper.PostImageCallback(holder.progressBar, holder.imageView));

            holder.tvSponsorInclusion.setText(sponsorPost.sponsorText);

        }
    }

    /**
     * Tags are spread row by row, and each row has its own character budget. A tag is shown only
     * if its name keeps the row total strictly below maxCharacter. Slots with no tag or over the
     * budget are hidden and their adapter_object tag is cleared, so a recycled view never keeps an
     * old tag. The loop does not stop at the first tag that does not fit, so a later, shorter tag
     * can still be shown.
     */
    @Deprecated
    private void onBindTagListViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        TagListFeedObject tagListFeedObject = (TagListFeedObject) feedObjects.get(position);

        List<TagEntity> tagEntities = tagListFeedObject.getTagEntities();

        if (baseHolder instanceof RecyclerTagListViewHolder && tagEntities.size() > 0) {
            RecyclerTagListViewHolder holder = (RecyclerTagListViewHolder) baseHolder;
            Context context = holder.itemView.getContext();
            onBindInclusionViewHolder(holder.inclusionViewHolder, tagListFeedObject);

            int maxCharacter = context.getResources().getInteger(R.integer.horizontal_scroll_max_tag_character);

            List<LinearLayout> llTags = holder.llTags;

            for (int i = 0; i < llTags.size(); i++) {
                int currentTagLength = 0;
                LinearLayout ll = llTags.get(i);
                for (int j = 0; j < ll.getChildCount(); j++) {
                    TextView tvTag = (TextView) ll.getChildAt(j);
                    // Maps the slot to an index in the flat tag list by row. With 4 slots per row,
                    // row 1 slot 2 reads tag 6, and row 2 slot 0 reads tag 8.
                    int tagIndex = ll.getChildCount() * i + j;
                    if (tagEntities.size() > tagIndex) {
                        TagEntity tagEntity = tagEntities.get(tagIndex);
                        // Example with maxCharacter 20: names of length 8, 9 and 5 give 8 (shown),
                        // 17 (shown) and 22 (hidden). A following name of length 2 gives 19 and is
                        // still shown.
                        if (tagEntity.getDisplayName().length() + currentTagLength < maxCharacter) {
                            tvTag.setVisibility(View.VISIBLE);
                            tvTag.setText(tagEntity.getDisplayName());
                            tvTag.setTag(R.id.adapter_object, tagEntity);
                            currentTagLength += tagEntity.getDisplayName().length();
                        } else {
                            tvTag.setVisibility(View.GONE);
                            tvTag.setTag(R.id.adapter_object, null);
                        }
                    } else {
                        tvTag.setVisibility(View.GONE);
                        tvTag.setTag(R.id.adapter_object, null);
                    }
                }
            }
        }
    }

    /**
     * Shows the header when either the adapter flag or the item's own flag asks for it. The detail
     * views are bound only when all three exist, which lets this run on cards whose stub was never
     * inflated. When neither flag is set, nothing is changed, so a recycled root keeps the
     * visibility it had before.
     */
    private void onBindInclusionViewHolder(InclusionViewHolder holder, BaseFeedObject obj) {
        if (this.showInclusion || obj.getIsInclusion()) {
            UIHelper.setVisibility(holder.root, View.VISIBLE);
            if (holder.tvInclusion != null && holder.inclusionSeparator != null && holder.ivInclusion != null) {
                InclusionHelper.bindInclusionView(obj, holder.tvInclusion, holder.inclusionSeparator, holder.ivInclusion, splunkMeta);
            }
        }
    }

    /**
     * Marks every post in the current list as read, whether wrapped in a PostFeedObject or bare,
     * then redraws with a single notifyDataSetChanged. It does nothing when mark-as-read is off or
     * no data is set, and wrapped items with no post are skipped.
     */
    @SuppressWarnings("ConstantConditions")
    public void markAsRead() {
        if (showMarkAsRead && feedObjects != null) {
            for (Item item : feedObjects) {
                if (item instanceof PostFeedObject) {
                    BlogPost blogPost = ((PostFeedObject) item).getBlogPost();
                    if (blogPost != null) {
                        blogPost.setIsRead(true);
                    }
                } else if (item instanceof BlogPost) {
                    ((BlogPost) item).setIsRead(true);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Bounds-checked lookup that returns null, not throwing, for a null list, a negative or
     * too-large position, or a null entry. For a list of 3, positions 0 to 2 return items, while
     * -1 and 3 return null.
     */
    public Item getItemByPosition(int position) {
        Item item = null;

        if (this.feedObjects != null
                && this.feedObjects.size() > position
                && position >= 0
                && this.feedObjects.get(position) != null) {
            item = this.feedObjects.get(position);
        }

        return item;
    }

    /**
     * Only posts bound after this call get the new endpoint tag. Cards already bound keep the old
     * one until they are bound again.
     */
    public void setApiEndpoint(APIEndpoint apiEndpoint) {
        this.apiEndpoint = apiEndpoint;
    }
}
