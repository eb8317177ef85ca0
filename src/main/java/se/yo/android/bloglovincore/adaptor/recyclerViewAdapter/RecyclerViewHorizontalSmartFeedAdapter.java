/*
 * Specialises RecyclerViewSmartFeedAdapter by forwarding its constructor arguments plus two fixed
 * flags, and by building a blog thumbnail card for view type 3. Every other view type is created
 * by the parent. Its blog binding accepts either a BlogFeedObject, unwrapped to its BlogProfile,
 * or a BlogProfile directly. It then fills the card with the blog name, a fixed followed message,
 * a thumbnail and the follow button.
 */
package se.yo.android.bloglovincore.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerBlogSingleImageViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.ui.UIHelper;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.utility.ImageHelper;

public class RecyclerViewHorizontalSmartFeedAdapter extends RecyclerViewSmartFeedAdapter {
    public RecyclerViewHorizontalSmartFeedAdapter(final boolean showInclusion,
            final boolean showMarkAsRead,
            boolean isMyCollection,
            final String collectionId,
            final Map<String, String> splunkMeta,
            final APIEndpoint apiEndpoint,
            boolean isSmart,
            int numCol,
            boolean hasStableId) {
        // The last two arguments are always true and false for this subclass.
        super(showInclusion, showMarkAsRead, isMyCollection, collectionId, splunkMeta,
                apiEndpoint, isSmart, numCol, hasStableId, true, false);
    }

    @Override
    public RecyclerFeedObjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerFeedObjectViewHolder viewHolder;
        Context context = viewGroup.getContext();
        switch (viewType) {
            case 3: {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.blog_thumbnail_card_new, viewGroup, false);
                // The single-argument onCreateViewHolder overload is given the inflated view
                // before it is wrapped in the thumbnail holder.
                onCreateViewHolder(view);
                viewHolder = new RecyclerBlogSingleImageViewHolder(
                        view, splunkMeta);
            }
            break;
            default:
                // Any type other than 3 keeps the parent's holder, so the parent's bindings apply
                // to those rows.
                viewHolder = super.onCreateViewHolder(viewGroup, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindBlogViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        // feedObjects is indexed by position directly, with no header offset in this adapter.
        final Item feedObject = feedObjects.get(position);

        BlogProfile blogProfile = null;
        if (feedObject instanceof BlogFeedObject) {
            blogProfile = ((BlogFeedObject) feedObject).getBlogProfile();
        } else if (feedObject instanceof BlogProfile) {
            blogProfile = (BlogProfile) feedObject;
        }

        // Both checks must pass; any other holder type, or an item that is neither a blog feed
        // object nor a profile, leaves the holder untouched.
        if (baseHolder instanceof RecyclerBlogSingleImageViewHolder && blogProfile != null) {
            RecyclerBlogSingleImageViewHolder viewHolder =
                    (RecyclerBlogSingleImageViewHolder) baseHolder;

            String blogName = blogProfile.getName();

            // The overlay is always made visible and the message is always the followed string for
            // every blog bound here.
            UIHelper.setVisibility(viewHolder.overlay, View.VISIBLE);
            viewHolder.tvBlogName.setText(blogName);
            viewHolder.tvMessage.setText(R.string.inclusion_blog_followed);
            ImageHelper.loadImageUrl(blogProfile.getSingleThumbUrl(),
                    viewHolder.squareImageView,
                    null,
                    new Callback() {
                        @Override
                        public void onSuccess() {
                            //nothing to do in here
                        }

                        @Override
                        public void onError() {
                            //nothing to do in here
                        }
                    });

            viewHolder.itemView.getContext();
            // The profile itself, not its wrapping feed object, is tagged, so the row resolves to
            // a BlogProfile whichever item type was bound.
            viewHolder.itemView.setTag(R.id.adapter_object, blogProfile);

            FollowButtonHelper.initButton(blogProfile, viewHolder.btnFollow);
        }
    }
}
