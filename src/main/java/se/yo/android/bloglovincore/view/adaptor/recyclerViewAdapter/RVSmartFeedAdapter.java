/*
 * Turns a list of mixed feed entities into RecyclerView rows of eight kinds: posts, users, blogs,
 * collections, nested horizontal lists, tag grids, single tags and sponsored posts.
 * getItemViewType maps each entity class to an integer code. onCreateViewHolder inflates the
 * matching layout and wires its listeners, and onBindViewHolder sends the row to a per-kind bind
 * method. The three methods must use the same codes. Every listener and bind step shares the
 * splunkMeta map. The item list set by setData is also read and changed by markAsRead and
 * tryRemoveBlogPost.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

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

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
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
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;
import se.yo.android.bloglovincore.utility.image.PostImageCallback;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.InclusionViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerBlogListViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerBlogPostViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerBlogViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerNativeBrandPostViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerNewSingleTagViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerTagListViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerUserViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.collection.RecyclerCollectionViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.BlogCardHelper;
import se.yo.android.bloglovincore.view.uiComponents.DynamicHeightImageView;
import se.yo.android.bloglovincore.view.uiComponents.InclusionHelper;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;
import se.yo.android.bloglovincore.view.uiComponents.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.view.uiComponents.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.CommentOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.SinglePostOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.UserOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.tagOnClickListener.AbTagOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.tagOnClickListener.TagPostOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.lovePostButton.LovePostBtnOnTouchListener;
import se.yo.android.bloglovincore.view.uiComponents.lovePostButton.LovePostButtonHelper;
import se.yo.android.bloglovincore.view.uiComponents.markAsReadButton.ActivityMarkAsReadBtnOnTouchListener;
import se.yo.android.bloglovincore.view.uiComponents.markAsReadButton.MarkAsReadBtnHelper;
import se.yo.android.bloglovincore.view.uiComponents.savePostButton.CollectionSavePostIvOnTouchListener;
import se.yo.android.bloglovincore.view.uiComponents.shareButton.ShareBtnOnClickListener;

/**
 * Adapter that displays smart feed items (posts, blogs, users, collections, tag lists, single tags,
 * horizontal lists and sponsored posts) in a RecyclerView.
 */
public class RVSmartFeedAdapter extends RecyclerView.Adapter<RecyclerFeedObjectViewHolder> {
    /**
     * @deprecated Whether the inclusion section is shown on every card, see {@link #showInclusionInHorizontal}.
     */
    @Deprecated
    protected final boolean showInclusion;
    /**
     * When true, post rows get the mark-as-read button and overlay stubs plus its touch listener,
     * and onBindBlogPostActionButton binds that button; markAsRead also does nothing unless this
     * is set.
     */
    protected final boolean showMarkAsRead;
    protected final boolean isMyCollection;
    protected final String collectionId;
    /**
     * Splunk tracking meta data handed to the listeners.
     */
    protected Map<String, String> splunkMeta;
    /**
     * Stored as a tag on every post row and handed to nested horizontal adapters, so click
     * handlers can tell which endpoint fed this list.
     */
    protected APIEndpoint apiEndpoint;
    /**
     * Passed to each post row's SinglePostOnClickListener; nested horizontal adapters always
     * receive false.
     */
    protected final boolean isSmart;
    /**
     * Not used for layout here; it is only forwarded to the nested horizontal adapters.
     */
    protected final int numCol;


    /**
     * Passed as both inclusion flags to every nested horizontal adapter created in
     * onBindBlogListViewHolder.
     */
    protected boolean showInclusionInHorizontal;


    /**
     * Null until setData is called; getItemCount reports 0 for null, so the RecyclerView asks for
     * no rows before data arrives.
     */
    protected List<? extends _Item> feedObjects;

    /**
     * Only stores configuration; no rows exist until setData supplies a list.
     */
    public RVSmartFeedAdapter(boolean showInclusion,
                              boolean showMarkAsRead,
                              boolean isMyCollection,
                              String collectionId,
                              Map<String, String> splunkMeta,
                              APIEndpoint apiEndpoint,
                              boolean isSmart,
                              int numCol,
                              boolean hasStableId,
                              boolean showInclusionInHorizontal) {
        this.showInclusion = showInclusion;
        this.showMarkAsRead = showMarkAsRead;
        this.isMyCollection = isMyCollection;
        this.collectionId = collectionId;
        this.splunkMeta = splunkMeta;
        this.apiEndpoint = apiEndpoint;
        this.isSmart = isSmart;
        this.numCol = numCol;
        // RecyclerView.Adapter rejects setHasStableIds once observers are registered, so this must
        // happen here, before the adapter is attached to a RecyclerView.
        this.setHasStableIds(hasStableId);

        this.showInclusionInHorizontal = showInclusionInHorizontal;
    }

    /**
     * With stable ids enabled, RecyclerView uses this value to match rows across data changes; it
     * is the item's own hashCode, so it depends on how each entity class defines that method.
     */
    @Override
    public long getItemId(int position) {
        return feedObjects.get(position).hashCode();
    }


    /**
     * Inflates the optional view stub of the given item view, if it is still present.
     *
     * @param view, The base view from {@link #onCreateViewHolder(ViewGroup, int)}
     */
    public void onCreateViewHolder(View view) {
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewStubComicInclusionTag);
        // The stub is no longer found once it has been inflated
        if (viewStub != null) {
            viewStub.inflate();
        }
    }

    /**
     * Each case inflates with attachToRoot false, so the RecyclerView adds the view itself;
     * listeners are created once per holder here and reused across every later bind of that
     * holder.
     */
    @Override
    public RecyclerFeedObjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerFeedObjectViewHolder holder = null;
        View view;
        Context context = viewGroup.getContext();

        // The case codes must match getItemViewType; a code with no case leaves holder as null.
        switch (viewType) {
            case 1: // post
                view = LayoutInflater.from(context).inflate(R.layout.list_item_smart_blog_post, viewGroup, false);

                // Stays null when mark-as-read is off, so the post holder is then built without
                // that listener.
                View.OnTouchListener markAsReadListener = null;
                // Both stubs are inflated before onCreateViewHolder(view) and before the holder is
                // constructed, so the holder can find the button and overlay views in the inflated
                // tree.
                if (showMarkAsRead) {
                    // Mark as read button and overlay stubs
                    ((ViewStub) view.findViewById(R.id.viewStubMarkAsRead)).inflate();
                    ((ViewStub) view.findViewById(R.id.viewStubOverlay)).inflate();
                    markAsReadListener = new ActivityMarkAsReadBtnOnTouchListener(this.splunkMeta);
                }
                // Inflates the inclusion stub before the holder is created, so the holder's
                // inclusion views exist when it looks them up.
                onCreateViewHolder(view);
                SinglePostOnClickListener postUrlClickListener = new SinglePostOnClickListener(isSmart, this.splunkMeta, true);
                View.OnClickListener blogListener = new BlogProfileOnClickListener(this.splunkMeta);
                View.OnTouchListener loveOnTouchListener = new LovePostBtnOnTouchListener(this.splunkMeta, context);
                View.OnTouchListener saveListener = new CollectionSavePostIvOnTouchListener(this.splunkMeta);
                View.OnClickListener shareListener = new ShareBtnOnClickListener(this.splunkMeta, context);
                View.OnClickListener userListener = new UserOnClickListener(this.splunkMeta);
                View.OnClickListener commentListener = new CommentOnClickListener(this.splunkMeta);
                // The holder keeps blogListener and userListener so onBingBlogPostAuthor can pick
                // between them on each bind.
                holder = new RecyclerBlogPostViewHolder(view, postUrlClickListener, blogListener, loveOnTouchListener, saveListener, shareListener, markAsReadListener, userListener, commentListener);
                break;
            case 4: // follower
                view = LayoutInflater.from(context).inflate(R.layout.list_item_custom_user, viewGroup, false);
                onCreateViewHolder(view);
                holder = new RecyclerUserViewHolder(view, this.splunkMeta);
                break;
            case 3: // blog
                view = LayoutInflater.from(context).inflate(R.layout.list_item_smart_recycler_blog, viewGroup, false);
                onCreateViewHolder(view);
                holder = new RecyclerBlogViewHolder(view, this.splunkMeta);
                break;
            case 5: // collection
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_recycler_collection, viewGroup, false);
                // Collection, horizontal-list, sponsored-post and single-tag rows skip the
                // inclusion stub step.
                holder = new RecyclerCollectionViewHolder(view, this.splunkMeta);
                break;
            case 6: // horizontal list
                view = LayoutInflater.from(context).inflate(R.layout.list_item_smart_blog_horizontal_recycler, viewGroup, false);
                holder = new RecyclerBlogListViewHolder(view);
                break;
            case 7: // tag list
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_list_recycler_tags, viewGroup, false);
                onCreateViewHolder(view);
                // Tag views are created up front for the most tags a line can hold; for example,
                // if this integer is 4, the three lines below get 12 TextViews in total, and
                // binding only shows or hides them.
                int maxTagNumberInEachLine = context.getResources().getInteger(R.integer.max_item_count_each_row_tag_recycler);
                ArrayList<LinearLayout> linearLayouts = new ArrayList<>(maxTagNumberInEachLine);
                linearLayouts.add((LinearLayout) view.findViewById(R.id.llTagList1));
                linearLayouts.add((LinearLayout) view.findViewById(R.id.llTagList2));
                linearLayouts.add((LinearLayout) view.findViewById(R.id.llTagList3));

                // One listener instance serves every tag view in the row; it learns which tag was
                // clicked from the view's R.id.tag tag set at bind time.
                AbTagOnClickListener onTagClickListener = new TagPostOnClickListener(this.splunkMeta);

                // Fill each line with a fixed number of tag views
                for (LinearLayout linearLayout : linearLayouts) {
                    // Each line gets the same number of children, which onBindTagListViewHolder
                    // relies on to compute a flat index into the tag list.
                    for (int i = 0; i < maxTagNumberInEachLine; i++) {
                        TextView tagItem = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_tag_single, linearLayout, false);
                        tagItem.setOnClickListener(onTagClickListener);
                        linearLayout.addView(tagItem);
                    }
                }
                holder = new RecyclerTagListViewHolder(view, linearLayouts);
                break;
            case 2: // native brand post
                view = LayoutInflater.from(context).inflate(R.layout.list_item_smart_sponsor_post, viewGroup, false);
                holder = new RecyclerNativeBrandPostViewHolder(view);
                break;
            case 9: // single tag
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_recycler_tag, viewGroup, false);
                holder = new RecyclerNewSingleTagViewHolder(view, this.splunkMeta);
                break;
        }
        return holder;
    }

    /**
     * The checks run in order and the first match wins, so an object that is an instance of
     * several of these classes gets the earliest code.
     */
    @Override
    public int getItemViewType(int position) {
        // 1. find the object type
        _Item object = this.feedObjects.get(position);
        // 2. Return the int value
        if (object instanceof UserFeedObject || object instanceof Follower) {
            return 4;
        } else if (object instanceof PostFeedObject || object instanceof BlogPost) {
            return 1;
        } else if (object instanceof CollectionFeedObject) {
            return 5;
        } else if (object instanceof BlogFeedObject || object instanceof BlogProfile) {
            return 3;
        } else if (object instanceof BrandedPostFeedObject) {
            return 2;
        } else if (object instanceof ListFeedObject) {
            return 6;
        } else if (object instanceof TagListFeedObject) {
            return 7;
        } else if (object instanceof TagEntity || object instanceof SingleTagFeedObject) {
            return 9;
        }
        // Any other class gets the base adapter's type; onBindViewHolder has no case for it, so
        // nothing is bound.
        return super.getItemViewType(position);
    }


    /**
     * The type is recomputed from the position, so it must agree with the code that built the
     * holder; each bind method re-checks the holder class before casting, except the
     * horizontal-list and sponsored-post binders, which cast the item directly.
     */
    @Override
    public void onBindViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        // 1. Identify the object type;
        int itemType = getItemViewType(position);
        // 2. Run bind methods
        switch (itemType) {
            case 1:
                onBindPostViewHolder(baseHolder, position);
                break;
            case 4:
                onBindUserViewHolder(baseHolder, position);
                break;
            case 5:
                onBindCollectionViewHolder(baseHolder, position);
                break;
            case 3:
                onBindBlogViewHolder(baseHolder, position);
                break;
            case 6:
                onBindBlogListViewHolder(baseHolder, position);
                break;
            case 9:
                onBindSingleTagViewHolder(baseHolder, position);
                break;
            case 7:
                onBindTagListViewHolder(baseHolder, position);
                break;
            case 2:
                onBindSponsorPostViewHolder(baseHolder, position);
                break;
        }
    }

    /**
     * Accepts a bare TagEntity or one wrapped in a SingleTagFeedObject; any other item leaves
     * tagEntity null and the row unchanged.
     */
    private void onBindSingleTagViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        _Item baseObject = feedObjects.get(position);
        TagEntity tagEntity = null;
        if (baseObject instanceof TagEntity) {
            tagEntity = (TagEntity) baseObject;
        } else if (baseObject instanceof SingleTagFeedObject) {
            tagEntity = ((SingleTagFeedObject) baseObject).getTagEntity();
        }
        if (baseHolder instanceof RecyclerNewSingleTagViewHolder && tagEntity != null) {
            RecyclerNewSingleTagViewHolder holder = (RecyclerNewSingleTagViewHolder) baseHolder;
            holder.tvTitle.setText(tagEntity.getDisplayName());
            // The entity is stored on the row view under R.id.tag for the row's click handling,
            // which the holder receives through splunkMeta at creation.
            holder.itemView.setTag(R.id.tag, tagEntity);
        }
    }

    @Override
    public int getItemCount() {
        return feedObjects == null ? 0 : feedObjects.size();
    }


    /**
     * Keeps the caller's list reference rather than a copy, so markAsRead and tryRemoveBlogPost
     * act on that same list; every call refreshes all rows with notifyDataSetChanged.
     */
    public void setData(List<? extends _Item> inItemList, boolean isNotifyAll) {
        feedObjects = inItemList;
        notifyDataSetChanged();
    }

    /**
     * A UserFeedObject carries feed metadata, so only it gets the inclusion section bound; a bare
     * Follower leaves that section as it was.
     */
    private void onBindUserViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        _Item object = this.feedObjects.get(position);
        Follower follower = null;
        boolean isInclusionPresentable = false;
        if (object instanceof UserFeedObject) {
            follower = ((UserFeedObject) object).getFollower();
            isInclusionPresentable = true;
        } else if (object instanceof Follower) {
            follower = (Follower) object;
        }
        if (baseHolder instanceof RecyclerUserViewHolder && follower != null) {
            RecyclerUserViewHolder holder = (RecyclerUserViewHolder) baseHolder;

            if (isInclusionPresentable) {
                // The cast to BaseFeedObject holds only because this branch is reached through
                // UserFeedObject.
                this.onBindInclusionViewHolder(holder.inclusionViewHolder, (BaseFeedObject) object);
            }
            // The follower is stored under R.id.vh_tag1 on the row so click handling can read it
            // back; FollowButtonHelper then sets the follow button for this follower.
            holder.rootView.setTag(R.id.vh_tag1, follower);
            holder.tvTitle.setText(follower.getFirstName());

            ImageLoaderHelper.loadCircularImageUrl(follower.getAvatarUrl(), holder.ivIcon, null);
            Button btn = holder.btnFollow;
            FollowButtonHelper.initButton(follower, btn);
        }
    }

    /**
     * Mirrors onBindUserViewHolder: BlogFeedObject unwraps a BlogProfile and enables the inclusion
     * section, while a bare BlogProfile is shown without it.
     */
    protected void onBindBlogViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        _Item object = this.feedObjects.get(position);
        BlogProfile blogProfile = null;
        boolean isInclusionPresentable = false;
        if (object instanceof BlogFeedObject) {
            blogProfile = ((BlogFeedObject) object).getBlogProfile();
            isInclusionPresentable = true;
        } else if (object instanceof BlogProfile) {
            blogProfile = (BlogProfile) object;
        }
        if (baseHolder instanceof RecyclerBlogViewHolder && blogProfile != null) {
            RecyclerBlogViewHolder holder = (RecyclerBlogViewHolder) baseHolder;

            if (isInclusionPresentable) {
                this.onBindInclusionViewHolder(holder.inclusionViewHolder, (BaseFeedObject) object);
            }
            Context c = holder.itemView.getContext();
            holder.tvFollowerTitle.setText(blogProfile.getName());
            // getQuantityString picks the plural form from the exact count, then the first "%d" is
            // replaced by InputFormatHelper's rounded text; for 1520 followers the form is chosen
            // for 1520 and shows the rounded number.
            String counter = c.getResources().getQuantityString(R.plurals.follower_count, blogProfile.getFollowCount()).replaceFirst("%d",
                    InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));
            holder.tvFollowerCount.setText(counter);
            // The profile goes under R.id.vh_tag1 so the row's click handling can find it;
            // BlogCardHelper and FollowButtonHelper then fill the images and follow button.
            holder.itemView.setTag(R.id.vh_tag1, blogProfile);
            BlogCardHelper.bindBlogImage(holder.imageViews, blogProfile);

            FollowButtonHelper.initButton(blogProfile, holder.btnFollow);
        }
    }

    /**
     * Binds nothing in this class; as a protected method a subclass can override it to fill
     * collection rows.
     */
    protected void onBindCollectionViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
    }

    /**
     * Unwraps a PostFeedObject or takes a bare BlogPost; only the wrapped form supplies an
     * activity id and the inclusion section.
     */
    private void onBindPostViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        _Item object = this.feedObjects.get(position);
        BlogPost blogPost = null;
        // Stays null for a bare BlogPost, and that null is what MarkAsReadBtnHelper receives for
        // such rows.
        String activityId = null;
        boolean isInclusionPresentable = false;
        if (object instanceof PostFeedObject) {
            PostFeedObject postFeedObject = (PostFeedObject) object;
            blogPost = postFeedObject.getBlogPost();
            activityId = postFeedObject.getActivityId();
            isInclusionPresentable = true;
        } else if (object instanceof BlogPost) {
            blogPost = (BlogPost) object;
        }
        if (baseHolder instanceof RecyclerBlogPostViewHolder && blogPost != null) {
            RecyclerBlogPostViewHolder holder = (RecyclerBlogPostViewHolder) baseHolder;
            if (isInclusionPresentable) {
                this.onBindInclusionViewHolder(holder.inclusionViewHolder, (BaseFeedObject) object);
            }
            this.onBindBlogPostActionButton(blogPost, holder, activityId);
            // The date is shown relative to the current time, using the post's timestamp in long
            // form.
            holder.tvDate.setText(InputFormatHelper.getRelativeTimeString(blogPost.getDateLong(), 0));
            holder.tvTitle.setText((blogPost.getTitle()));
            // getContent must be non-null here; an empty body hides the content view entirely
            // rather than leaving a blank line.
            if (!blogPost.getContent().equalsIgnoreCase("")) {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText((blogPost.getContent()));
            } else {
                holder.tvContent.setVisibility(View.GONE);
            }
            ((DynamicHeightImageView) holder.iv).setHeightRatio((blogPost.getImageRatio()));
            // The image view's height ratio is set on the line before this load, so the card has
            // its final height before the image arrives; the callback gets the progress bar and
            // image view.
            ImageLoaderHelper.loadImageUrl(blogPost.getThumbUrl(), holder.iv, holder.pb, new PostImageCallback(holder.pb, holder.iv));
            holder.ivLove.setActivated(blogPost.getIsLoved());
            // Save and share buttons carry the post as their plain tag, read by their listeners
            // created in onCreateViewHolder.
            holder.ivSave.setTag(blogPost);
            holder.ivShare.setTag(blogPost);
            holder.tvBlogName.setText((blogPost.getBlogName()));
            // This blog-name tag and the blog-name text are overwritten by onBingBlogPostAuthor
            // when the post has an author, so these lines must come before that call.
            holder.tvBlogName.setTag(R.id.vh_tag1, blogPost);

            holder.itemView.setTag(R.id.vh_tag1, blogPost);
            // Only post rows carry the endpoint tag.
            holder.itemView.setTag(R.id.adapter_endpoint, this.apiEndpoint);
            holder.ivComment.setTag(R.id.vh_tag1, blogPost);
            // Builds the action text view first, because onBindBlogPostLoveButton then stores that
            // same view on the love button so its listener can update it.
            LovePostButtonHelper.BuildBlogPostActionText(blogPost, holder.tvPostAction, this.splunkMeta);
            this.onBindBlogPostCollectionButton(blogPost, holder.ivSave, this.splunkMeta);
            this.onBindBlogPostLoveButton(blogPost, holder.ivLove, holder.tvPostAction);
            // Runs last because it may replace the blog name's text, tag and click listener set
            // above.
            this.onBingBlogPostAuthor(blogPost, holder);
        }
    }

    /**
     * Chooses who the name label points to: with no author, the label keeps the blog name and
     * opens the blog; with an author, both avatar and label open the user and show the author's
     * first name.
     */
    private void onBingBlogPostAuthor(BlogPost blogPost, RecyclerBlogPostViewHolder holder) {
        Follower author = blogPost.getAuthor();
        if (author == null) {
            UIHelper.setVisibility(holder.ivAvatar, View.GONE);
            // The listener is reassigned on every bind because a recycled holder may last have
            // shown a post with an author.
            holder.tvBlogName.setOnClickListener(holder.blogListener);
        } else {
            // The author is stored under R.id.vh_tag1 on both views, so userListener can read
            // which user to open.
            UIHelper.setVisibility(holder.ivAvatar, View.VISIBLE);
            ImageLoaderHelper.loadCircularImageUrl(author.getAvatarUrl(), holder.ivAvatar, null);
            holder.ivAvatar.setOnClickListener(holder.userListener);
            holder.tvBlogName.setOnClickListener(holder.userListener);
            holder.ivAvatar.setTag(R.id.vh_tag1, author);
            holder.tvBlogName.setTag(R.id.vh_tag1, author);
            holder.tvBlogName.setText(author.getFirstName());
        }
    }

    /**
     * Protected so subclasses can change action-button binding; the button and overlay exist only
     * when showMarkAsRead inflated their stubs in onCreateViewHolder, which is why the same flag
     * guards this call.
     */
    protected void onBindBlogPostActionButton(BlogPost blogPost, RecyclerBlogPostViewHolder holder, String activityId) {
        // Only bind the mark as read button when mark as read is supported.
        if (showMarkAsRead) {
            MarkAsReadBtnHelper.initButton(blogPost, holder.btnMarkAsRead, holder.overlay, activityId);
        }
    }

    /**
     * Only the post is stored as the save button's tag; the splunkMeta parameter is not read.
     */
    private void onBindBlogPostCollectionButton(BlogPost blogPost, ImageView view, Map<String, String> splunkMeta) {
        view.setTag(blogPost);
    }

    private void onBindBlogPostLoveButton(BlogPost blogPost, ImageView view, View actionText) {
        view.setActivated(blogPost.getIsLoved());
        // The love button carries both the action text view and the post under separate keys, so
        // its touch listener can toggle the love state and refresh the text.
        view.setTag(R.id.actionTxtView, actionText);
        view.setTag(R.id.tag, blogPost);
    }

    /**
     * Reuses the nested RecyclerView's adapter when the holder is recycled, so only the first bind
     * of a holder creates one.
     */
    private void onBindBlogListViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        ListFeedObject listFeedObject = (ListFeedObject) feedObjects.get(position);
        if (baseHolder instanceof RecyclerBlogListViewHolder) {
            RecyclerBlogListViewHolder holder = (RecyclerBlogListViewHolder) baseHolder;
            // Get the adapter and set up the data
            RVSmartFeedAdapter adapter = (RVSmartFeedAdapter) holder.horizontalList.getAdapter();
            // If we don't have an adapter for the associated recycler view, create a new one for it.
            if (adapter == null) {
                // Nested rows get mark-as-read off, isSmart off, a collection id of "-1", and this
                // adapter's splunkMeta, endpoint and numCol.
                adapter = new RVHorizontalSmartFeedAdapter(showInclusionInHorizontal, false, false, "-1", this.splunkMeta, apiEndpoint, false, numCol, showInclusionInHorizontal);
                holder.horizontalList.setAdapter(adapter);
            }

            // Replaces the nested list's items with those from this ListFeedObject and refreshes
            // it.
            adapter.setData(listFeedObject.listBaseFeedObject(), true);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Assumes the item at this position is a BrandedPostFeedObject, as type code 2 guarantees; the
     * sponsor post's fields are read directly.
     */
    private void onBindSponsorPostViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        BrandedPostFeedObject nativeBrandFeedObject = (BrandedPostFeedObject) feedObjects.get(position);
        SponsorPost nbPost = nativeBrandFeedObject.getNativeBrandPost();

        if (baseHolder instanceof RecyclerNativeBrandPostViewHolder) {
            RecyclerNativeBrandPostViewHolder holder = (RecyclerNativeBrandPostViewHolder) baseHolder;
            onBindInclusionViewHolder(holder.inclusionViewHolder, nativeBrandFeedObject);
            // The campaign info goes under the same R.id.vh_tag1 key that other rows use for their
            // entity.
            holder.itemView.setTag(R.id.vh_tag1, nbPost.campaignInfo);
            holder.tvSponsorName.setText(nbPost.sponsorName);
            holder.tvTitle.setText(nbPost.title);
            holder.tvContent.setText(nbPost.body);
            ImageLoaderHelper.loadImageUrl(nbPost.imageUrl, holder.imageView, holder.progressBar, new PostImageCallback(holder.progressBar, holder.imageView));
            holder.tvSponsorInclusion.setText(nbPost.sponsorText);
        }
    }


    /**
     * Fills the pre-created tag views line by line, limited by a per-line character budget read
     * from resources.
     */
    @Deprecated
    private void onBindTagListViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        TagListFeedObject tagFeedObject = (TagListFeedObject) feedObjects.get(position);
        List<TagEntity> tagEntities = tagFeedObject.getTagEntities();
        // With an empty tag list the holder is left untouched.
        if (baseHolder instanceof RecyclerTagListViewHolder && tagEntities.size() > 0) {
            RecyclerTagListViewHolder holder = (RecyclerTagListViewHolder) baseHolder;
            Context c = holder.itemView.getContext();
            onBindInclusionViewHolder(holder.inclusionViewHolder, tagFeedObject);

            // The budget is counted in display-name characters, not in pixels.
            int maxCharacterCountInLine = c.getResources().getInteger(R.integer.max_character_count_each_row_tag_recycler);
            ArrayList<LinearLayout> linearLayouts = holder.llTags;
            // The running character count restarts at 0 for each line.
            for (int i = 0; i < linearLayouts.size(); i++) {
                int totalCharacterCountInLine = 0;

                LinearLayout item = linearLayouts.get(i);
                for (int j = 0; j < item.getChildCount(); j++) {
                    TextView tvIndividualTag = (TextView) item.getChildAt(j);
                    int targetIndex = (i * item.getChildCount()) + j;
                    // The comparison is strict: with a budget of 20 and 12 characters used, a
                    // 7-character name fits (19) but an 8-character one does not (20).
                    if (tagEntities.size() > targetIndex) {
                        TagEntity element = tagEntities.get(targetIndex);
                        // Only show the tag if it still fits into the line's character budget
                        if (element.getDisplayName().length() + totalCharacterCountInLine < maxCharacterCountInLine) {
                            tvIndividualTag.setVisibility(View.VISIBLE);
                            tvIndividualTag.setText(element.getDisplayName());
                            tvIndividualTag.setTag(R.id.tag, element);
                            totalCharacterCountInLine += element.getDisplayName().length();
                        } else {
                            // Hidden views have their tag cleared so a click on a recycled view
                            // cannot resolve to an earlier tag.
                            tvIndividualTag.setVisibility(View.GONE);
                            tvIndividualTag.setTag(R.id.tag, null);
                        }
                    } else {
                        // Slots past the end of the list are hidden the same way.
                        tvIndividualTag.setVisibility(View.GONE);
                        tvIndividualTag.setTag(R.id.tag, null);
                    }

                }
            }
        }
    }

    /**
     * Used to bind the inclusion data into the inclusion viewholder.
     * The inclusion view is only shown when {@link #showInclusion} is set or the feed object is an inclusion.
     */
    private void onBindInclusionViewHolder(InclusionViewHolder inclusionViewHolder, BaseFeedObject feedObject) {
        // The section shows if the adapter-wide flag is set or the item itself is marked as an
        // inclusion; the else branch hides it again, which recycled holders need.
        if (this.showInclusion || feedObject.getIsInclusion()) {
            UIHelper.setVisibility(inclusionViewHolder.root, View.VISIBLE);
            // The inner views are filled only when all three were found.
            if (inclusionViewHolder.tvInclusion != null && inclusionViewHolder.inclusionSeparator != null && inclusionViewHolder.ivInclusion != null) {
                InclusionHelper.bindInclusionView(feedObject, inclusionViewHolder.tvInclusion, inclusionViewHolder.inclusionSeparator, inclusionViewHolder.ivInclusion, splunkMeta);
            }
        } else {
            UIHelper.setVisibility(inclusionViewHolder.root, View.GONE);
        }
    }

    /**
     * Marks every post in the list as read, wrapped or bare, skipping a wrapper whose post is
     * null; the full refresh makes each row rebind its mark-as-read button.
     */
    public void markAsRead() {
        if (this.showMarkAsRead && feedObjects != null) {
            for (_Item item : feedObjects) {
                if (item instanceof PostFeedObject) {
                    BlogPost post = ((PostFeedObject) item).getBlogPost();
                    if (post != null) post.setIsRead(true);
                } else if (item instanceof BlogPost) {
                    ((BlogPost) item).setIsRead(true);
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Returns null for a null list or an out-of-range position instead of throwing.
     */
    public _Item getItemByPosition(int mPosition) {
        if (feedObjects != null && feedObjects.size() > mPosition && mPosition >= 0) {
            return feedObjects.get(mPosition);
        }
        return null;
    }


    /**
     * Removes the first post whose id matches the given post's id.
     * The method won't do nonnull check
     */
    public void tryRemoveBlogPost(BlogPost post) {
        // Checks both bare posts and posts wrapped in a PostFeedObject.
        if (feedObjects != null) {
            for (int i = 0; i < feedObjects.size(); i++) {
                _Item item = feedObjects.get(i);
                BlogPost inPost = null;
                if (item instanceof BlogPost) {
                    inPost = (BlogPost) item;
                } else if (item instanceof PostFeedObject) {
                    inPost = ((PostFeedObject) item).getBlogPost();
                }
                // Ids are compared ignoring case; inPost.id must be non-null for the call.
                if (inPost != null && inPost.id.equalsIgnoreCase(post.id)) {
                    // Removes from the list passed to setData, which must therefore support
                    // removal; the single-item notification lets RecyclerView animate only that
                    // row, and the break stops after the first match.
                    feedObjects.remove(i);
                    notifyItemRangeRemoved(i, 1);
                    break;
                }
            }
        }
    }
}
