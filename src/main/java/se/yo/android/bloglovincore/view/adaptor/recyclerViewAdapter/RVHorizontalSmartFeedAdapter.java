/*
 * Shows blog profiles in a horizontal strip by reusing RVSmartFeedAdapter and replacing only the
 * blog row. View type 3 gets a single-image holder, and blog binding draws the name, thumbnail,
 * overlay and follow button. Every other view type and bind path is left to the base adapter,
 * whose feedObjects list supplies the items.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerBlogSingleImageViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;
import se.yo.android.bloglovincore.view.uiComponents.followButton.FollowButtonHelper;

public class RVHorizontalSmartFeedAdapter extends RVSmartFeedAdapter {

    public RVHorizontalSmartFeedAdapter(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection, String collectionId, Map<String, String> splunkMeta, APIEndpoint apiEndpoint, boolean isSmart, int numCol, boolean hasStableId) {
        // All settings pass through unchanged, with true added as the base constructor's last
        // argument.
        super(showInclusion, showMarkAsRead, isMyCollection, collectionId, splunkMeta, apiEndpoint,
                isSmart, numCol, hasStableId, true);
    }

    @Override
    public RecyclerFeedObjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        RecyclerFeedObjectViewHolder recyclerFeedObjectViewHolder;

        View v;

        switch (viewType) {
            case 3:
                v = LayoutInflater.from(context).inflate(R.layout.vh_article_single, viewGroup, false);
                // The one-argument onCreateViewHolder inherited from the base adapter is applied
                // to the inflated row before the holder wraps it.
                onCreateViewHolder(v);

                recyclerFeedObjectViewHolder = new RecyclerBlogSingleImageViewHolder(v, splunkMeta);
                break;
            default:
                // Types other than 3 use the base adapter's holders.
                recyclerFeedObjectViewHolder = super.onCreateViewHolder(viewGroup, viewType);
                break;
        }
        return recyclerFeedObjectViewHolder;
    }

    @Override
    protected void onBindBlogViewHolder(RecyclerFeedObjectViewHolder holder, int position) {
        // An item can be a feed wrapper holding a profile, or a profile itself; any other item, or
        // a holder of another type, binds nothing.
        _Item item = feedObjects.get(position);

        BlogProfile blogProfile = null;
        if (item instanceof BlogFeedObject) {
            blogProfile = ((BlogFeedObject) item).getBlogProfile();
        } else if (item instanceof BlogProfile) {
            blogProfile = (BlogProfile) item;
        }

        if (holder instanceof RecyclerBlogSingleImageViewHolder && blogProfile != null) {
            RecyclerBlogSingleImageViewHolder blogViewHolder = (RecyclerBlogSingleImageViewHolder) holder;

            String blogName = blogProfile.getName();

            // The overlay is made visible again on every bind, because holders are recycled.
            UIHelper.setVisibility(blogViewHolder.overlay, View.VISIBLE);
            blogViewHolder.tvBlogName.setText(blogName);

            ImageLoaderHelper.loadImageUrl(blogProfile.getSingleThumbUrl(), blogViewHolder.squareImageView, null, null);
            // The row is tagged with the bound profile under R.id.vh_tag1, which the blog profile
            // listener reads. The follow button is initialised from the same profile.
            blogViewHolder.itemView.setTag(R.id.vh_tag1, blogProfile);
            FollowButtonHelper.initButton(blogProfile, blogViewHolder.btnFollow);
        }
    }
}
