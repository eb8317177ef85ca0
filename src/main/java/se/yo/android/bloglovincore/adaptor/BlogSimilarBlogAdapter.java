/*
 * Backs a list of blog cards, each with the blog name, a follower count line, up to three
 * thumbnails and a follow button. clearAndAppendPosts replaces the whole list and refreshes.
 * getView caches a row's views in a holder under one tag key and the bound profile under another.
 * It then fills the text, images and button from that profile.
 */
package se.yo.android.bloglovincore.adaptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.BlogCardViewHolder;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.ui.BlogCardHelper;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class BlogSimilarBlogAdapter extends BaseAdapter {

    private static final String tag = BlogSimilarBlogAdapter.class.getSimpleName();
    private ArrayList<BlogProfile> blogProfiles;

    @Override
    public int getCount() {
        return blogProfiles == null ? 0 : blogProfiles.size();
    }

    @Override
    public Object getItem(int position) {
        // Only a null list is guarded; the position goes straight to the list.
        return blogProfiles != null ? blogProfiles.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ArrayList<ImageView> ivImages;
        TextView tvSimilarBlogTitle;
        TextView tvSimilarBlogCount;
        Button btnFollow;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.blog_thumbnail_card, parent, false);
            // The helper returns the card's image views in order. The loop below indexes the first
            // three, so it must return at least three.
            ivImages = BlogCardHelper.setUpImageCell(convertView);
            tvSimilarBlogTitle = (TextView) convertView.findViewById(R.id.tv_blog_name);
            tvSimilarBlogCount = (TextView) convertView.findViewById(R.id.tv_follower_counter);
            btnFollow = (Button) convertView.findViewById(R.id.btn_blog_follow);
            convertView.setTag(R.id.adapter_view,
                    new BlogCardViewHolder(convertView, tvSimilarBlogTitle,
                            tvSimilarBlogCount, btnFollow, ivImages));
        } else {
            BlogCardViewHolder blogCardViewHolder = (BlogCardViewHolder) convertView.getTag(R.id.adapter_view);
            tvSimilarBlogCount = blogCardViewHolder.tvSimilarBlogCount;
            tvSimilarBlogTitle = blogCardViewHolder.tvSimilarBlogTitle;
            ivImages = blogCardViewHolder.ivImages;
            btnFollow = blogCardViewHolder.btnFollower;
        }

        BlogProfile blogProfile = (BlogProfile) getItem(position);

        tvSimilarBlogTitle.setText(blogProfile.getName());

        // The plural form is picked from the exact count, then the first "%d" in that unformatted
        // string is replaced by the rounded text. In English a count of 1 picks the singular form,
        // whatever the rounded text shows.
        String followerCounter =
                context.getResources().getQuantityString(R.plurals.number_of_followers, blogProfile.getFollowCount())
                        .replaceFirst("%d", InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));

        tvSimilarBlogCount.setText(followerCounter);

        // Each card shows up to three thumbnails. An empty URL leaves that cell blank. getThumbUrl must
        // not return null.
        for (int i = 0; i < 3; i++) {
            String url = blogProfile.getThumbUrl(i);
            if (!url.equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(url)
                        .config(Bitmap.Config.RGB_565)
                        .into(ivImages.get(i));
            } else {
                // Cancelling matters on recycled rows. A request still pending for an earlier blog
                // would otherwise fill this cell after it was cleared.
                Picasso.with(context).cancelRequest(ivImages.get(i));
                ivImages.get(i).setImageDrawable(null);
            }
        }

       FollowButtonHelper.initButton(blogProfile,btnFollow,context);

        // Updated on every bind so a recycled row always points at the profile it now shows.
        convertView.setTag(R.id.adapter_object, blogProfile);

        return convertView;
    }

    public void clearAndAppendPosts(ArrayList<BlogProfile> newObject) {
        // The given list becomes the backing list itself and replaces any earlier one.
        blogProfiles = newObject;
        notifyDataSetChanged();
    }
}
