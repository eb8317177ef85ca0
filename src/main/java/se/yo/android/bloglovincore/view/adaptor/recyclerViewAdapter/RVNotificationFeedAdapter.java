/*
 * Displays a notification feed in a RecyclerView with two kinds of row: weekly collection
 * highlights and other notifications. getItemViewType maps each item to type 22 or 21,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder sends the row to one of
 * two bind methods by that same type. Three click listeners are built once in the constructor and
 * shared by every row, and each bind puts the row's user, post or collection into view tags rather
 * than into the listeners. The list starts as null, so nothing shows and getItemCount reports zero
 * until setData is called.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.notification.BaseNotification;
import se.yo.android.bloglovincore.entity.notification.BaseSingleUserNotification;
import se.yo.android.bloglovincore.entity.notification.BaseUserWithPostNotification;
import se.yo.android.bloglovincore.entity.notification.NotificationWeeklyHighLight;
import se.yo.android.bloglovincore.entity.notification.me.NotificationSaveYourPost;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.notificationViewHolder.RecyclerNotificationViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.notificationViewHolder.RecyclerNotificationWeeklyCollectionViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;
import se.yo.android.bloglovincore.view.uiComponents.listener.OpenCollectionOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.SinglePostOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.UserOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.spanningText.NotificationSpanningTextBuilder;

public class RVNotificationFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected APIEndpoint apiEndpoint;
    protected final boolean isSmart;

    /**
     * These listeners only receive splunkMeta; which user, post or collection a tap opens comes
     * from the tags set in onBindListener.
     */
    protected final View.OnClickListener userOnClickListener;
    protected final View.OnClickListener postOnClickListener;
    protected final View.OnClickListener collectionOnClickListener;
    /**
     * Held by reference exactly as passed to setData; null until then, which getItemCount treats
     * as an empty feed.
     */
    protected List<? extends _Item> feedObjects;

    protected Map<String, String> splunkMeta;

    public RVNotificationFeedAdapter(Map<String, String> splunkMeta, APIEndpoint apiEndpoint, boolean isSmart) {
        super();
        this.splunkMeta = splunkMeta;
        this.apiEndpoint = apiEndpoint;
        this.isSmart = isSmart;

        userOnClickListener = new UserOnClickListener(splunkMeta);
        postOnClickListener = new SinglePostOnClickListener(true, splunkMeta, false);
        collectionOnClickListener = new OpenCollectionOnClickListener(splunkMeta);

    }

    @Override
    public long getItemId(int position) {
        return feedObjects.get(position).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        Context context = viewGroup.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {

            // notification
            case 21: {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_notification_single, viewGroup, false);
                viewHolder = new RecyclerNotificationViewHolder(view, splunkMeta);
                break;
            }

            // weekly collection notification
            case 22: {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_notification_collection, viewGroup, false);
                viewHolder = new RecyclerNotificationWeeklyCollectionViewHolder(view, splunkMeta);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        _Item baseFeedObject = feedObjects.get(position);
        if (baseFeedObject instanceof NotificationWeeklyHighLight) {
            return 22;
        } else if (baseFeedObject instanceof BaseNotification) {
            return 21;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 21: {
                onBindNotificationViewHolder(baseHolder, position);
                break;
            }


            case 22: {
                onBindWeeklyNotificationViewHolder(baseHolder, position);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return feedObjects != null ? feedObjects.size() : 0;
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the feed.
     */
    public void setData(List<? extends _Item> inItemList) {
        feedObjects = inItemList;
        notifyDataSetChanged();
    }

    /**
     * Only a BaseSingleUserNotification inside a RecyclerNotificationViewHolder is bound; any
     * other pairing returns without touching the view.
     */
    private void onBindNotificationViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        _Item feedObject = this.feedObjects.get(position);
        BaseSingleUserNotification baseNotification = null;
        if (feedObject instanceof BaseSingleUserNotification) {
            baseNotification = (BaseSingleUserNotification) feedObject;
        }
        if (baseHolder instanceof RecyclerNotificationViewHolder && null != baseNotification) {
            RecyclerNotificationViewHolder viewHolder = (RecyclerNotificationViewHolder) baseHolder;
            Follower follower = baseNotification.getFollower();
            // The follower goes on the avatar view's own vh_tag1 tag, separate from the row-level
            // tags that onBindListener sets.
            viewHolder.ivAvatar.setTag(R.id.vh_tag1, follower);
            ImageLoaderHelper.loadCircularImageUrl(baseNotification.getPrimaryAvatarUrl(), viewHolder.ivAvatar, null);
            // Without a secondary avatar the image view is set to GONE so it takes no space;
            // otherwise it is made visible and loaded.
            if (baseNotification.getSecondaryAvatar().isEmpty()) {
                UIHelper.setVisibility(viewHolder.ivImage, View.GONE);
            } else {
                UIHelper.setVisibility(viewHolder.ivImage, View.VISIBLE);
                ImageLoaderHelper.loadRoundImageUrls(baseNotification.getSecondaryAvatar(), viewHolder.ivImage, null);
            }

            viewHolder.tv.setText(NotificationSpanningTextBuilder.buildNotificationSpannable(baseNotification, splunkMeta, viewHolder.tv.getContext()));

            // LinkMovementMethod lets clickable spans in the built text react to taps; without it
            // they would display but not respond.
            viewHolder.tv.setMovementMethod(LinkMovementMethod.getInstance());

            onBindListener(baseNotification, viewHolder.itemView, viewHolder.tv);
        }
    }

    /**
     * Gives the row and its text view the same listener and the same tags, so a tap on either one
     * opens the same target.
     */
    private void onBindListener(BaseSingleUserNotification baseSingleUserNotification, View view, View tv) {

            // Listeners are cleared first because views are recycled: a type with no case here, or
            // type 8, 9 or 11 failing its instanceof check, ends up with no click listener instead
            // of keeping the previous row's.
            view.setOnClickListener(null);
            tv.setOnClickListener(null);
            switch (baseSingleUserNotification.type) {
                // notification types that open the user's profile
                case 1:
                case 2:
                case 7:
                case 12:
                case 13: {
                    view.setOnClickListener(userOnClickListener);
                    // adapter_id carries the primary id, and vh_tag1 is set to null so that a post
                    // left by an earlier post-type binding of this view is not carried along.
                    view.setTag(R.id.adapter_id, baseSingleUserNotification.getPrimaryId());
                    view.setTag(R.id.vh_tag1, null);
                    tv.setOnClickListener(userOnClickListener);
                    tv.setTag(R.id.adapter_id, baseSingleUserNotification.getPrimaryId());
                    tv.setTag(R.id.vh_tag1, null);
                    break;
                }
                // notification types that open a post
                case 8:
                case 9: {
                    // Post types are bound only when the item carries a blog post; otherwise,
                    // after the reset above, the row has no listener.
                    if (baseSingleUserNotification instanceof BaseUserWithPostNotification) {
                        view.setOnClickListener(postOnClickListener);
                        // Post rows pass no real id, only String.valueOf(Integer.MIN_VALUE), which
                        // is "-2147483648". The post itself goes in the R.id.vh_tag1 tag.
                        view.setTag(R.id.adapter_id, String.valueOf(Integer.MIN_VALUE));
                        view.setTag(R.id.vh_tag1, ((BaseUserWithPostNotification) baseSingleUserNotification).getBlogPost());
                        tv.setOnClickListener(postOnClickListener);
                        tv.setTag(R.id.adapter_id, String.valueOf(Integer.MIN_VALUE));
                        tv.setTag(R.id.vh_tag1, ((BaseUserWithPostNotification) baseSingleUserNotification).getBlogPost());
                    }
                    break;
                }

                // notification type that opens a collection
                case 11: {
                    // adapter_user_id takes the follower's id, so getFollower() must return
                    // non-null for type 11 items.
                    if (baseSingleUserNotification instanceof NotificationSaveYourPost) {
                        view.setOnClickListener(collectionOnClickListener);
                        view.setTag(R.id.vh_tag1, null);
                        view.setTag(R.id.adapter_id, baseSingleUserNotification.getPrimaryId());
                        view.setTag(R.id.adapter_user_id, baseSingleUserNotification.getFollower().id);
                        tv.setOnClickListener(collectionOnClickListener);
                        tv.setTag(R.id.vh_tag1, null);
                        tv.setTag(R.id.adapter_id, baseSingleUserNotification.getPrimaryId());
                        tv.setTag(R.id.adapter_user_id, baseSingleUserNotification.getFollower().id);

                    }
                    break;
                }

            }
    }

    /**
     * Binds a weekly highlight into its collection view holder; as in the single bind, any other
     * pairing is left untouched.
     */
    private void onBindWeeklyNotificationViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        _Item feedObject = this.feedObjects.get(position);
        NotificationWeeklyHighLight baseNotification = null;
        if (feedObject instanceof NotificationWeeklyHighLight) {
            baseNotification = (NotificationWeeklyHighLight) feedObject;
        }
        if (baseHolder instanceof RecyclerNotificationWeeklyCollectionViewHolder && null != baseNotification) {
            final RecyclerNotificationWeeklyCollectionViewHolder viewHolder = (RecyclerNotificationWeeklyCollectionViewHolder) baseHolder;
            ImageLoaderHelper.loadCircularImageUrl(baseNotification.getPrimaryAvatarUrl(), viewHolder.ivAvatar, null);

            // collectionThumbnails and its list must be non-null; an empty list leaves every image
            // view invisible.
            List<String> urls = baseNotification.collectionThumbnails.getThumbnails();

            // Loads at most one thumbnail per image view. For example, 5 thumbnails with 4 image
            // views load 4 images; image views without a thumbnail are hidden.
            for (int i = 0; i < viewHolder.imageViewList.size(); i++) {
                if (i < urls.size()) {
                    UIHelper.setVisibility(viewHolder.imageViewList.get(i), View.VISIBLE);
                    ImageLoaderHelper.loadRoundImageUrls(urls.get(i), viewHolder.imageViewList.get(i), null);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slots' space, so the row's layout
                    // stays the same whatever the thumbnail count.
                    UIHelper.setVisibility(viewHolder.imageViewList.get(i), View.INVISIBLE);
                }
            }
            // collectionEntity must be non-null, because its name becomes the row text.
            viewHolder.tv.setText(baseNotification.collectionEntity.name);
            // The whole notification is stored in the row's vh_tag1 tag, replacing whatever an
            // earlier binding left there.
            viewHolder.itemView.setTag(R.id.vh_tag1, baseNotification);
        }
    }

}
