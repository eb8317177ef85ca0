/*
 * Backs a list of post cards showing title, excerpt, an optional thumbnail and save and share
 * buttons. clearAndAppendPosts swaps in a whole list and refreshes; there is no append. On first
 * inflate getView hides the card's blog-name, age, mark-as-read and blog-title views and caches
 * the rest in a holder, so recycled rows skip the lookups. Each bind resets the thumbnail, then
 * either hides it or loads it while showing a progress bar.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.PostCardViewHolder;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.ui.savePostButton.SavePostButtonHelper;
import se.yo.android.bloglovincore.ui.shareButton.ShareButtonHelper;

public class BlogPostAdapter extends BaseAdapter{

    private static final String tag = BlogPostAdapter.class.getSimpleName();
    private ArrayList<BlogPost> blogPosts;

    @Override
    public int getCount() {
        return blogPosts == null ? 0 : blogPosts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for positions at or past the end instead of throwing.
        return blogPosts == null || blogPosts.size() <= position ? null : blogPosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ImageView iv;
        ProgressBar pb;

        TextView tvTitle;
        TextView tvContent;

        Button btnSave;
        Button btnShare;


        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.post_thumbnail_card, parent, false);
            iv = (ImageView) convertView.findViewById(R.id.feed_item_iv_image);
            pb = (ProgressBar) convertView.findViewById(R.id.feed_item_pb_image);

            // These views are hidden only when a row is inflated. A recycled row keeps that state,
            // so the bind code below never touches them.
            convertView.findViewById(R.id.feed_item_tv_blog_name).setVisibility(View.GONE);
            convertView.findViewById(R.id.feed_item_tv_age).setVisibility(View.GONE);

            tvTitle = (TextView) convertView.findViewById(R.id.feed_item_tv_title);
            tvContent = (TextView) convertView.findViewById(R.id.feed_item_tv_content);

            btnSave = (Button) convertView.findViewById(R.id.btn_feed_save);

            convertView.findViewById(R.id.btn_mark_as_read).setVisibility(View.GONE);
            convertView.findViewById(R.id.feed_item_rl_blog_title).setVisibility(View.GONE);

            btnShare = (Button) convertView.findViewById(R.id.btn_share);
            // The holder is stored in the view's plain tag, not under a key, and is read back from
            // the same slot below.
            convertView.setTag(new PostCardViewHolder(null,null,tvTitle,tvContent,iv,pb,btnSave,btnShare));
        } else {
            PostCardViewHolder postCardViewHolder = (PostCardViewHolder) convertView.getTag();
            iv = postCardViewHolder.iv;
            pb = postCardViewHolder.pb;

            tvTitle = postCardViewHolder.tvTitle;
            tvContent = postCardViewHolder.tvContent;

            btnSave = postCardViewHolder.btnSave;
            btnShare = postCardViewHolder.btnShare;
        }

        BlogPost blogPost = (BlogPost) getItem(position);
        tvTitle.setText(blogPost.getTitle());
        tvContent.setText(blogPost.getContent());

        // Clears any image a recycled row may still show from an earlier post, before this row's
        // load starts or the view is hidden.
        iv.setImageDrawable(null);//在这里处理一下没有图片的位置
        iv.setImageResource(0);

        String url = blogPost.getThumbUrl();
        // Both the literal text "null" and an empty string mean there is no thumbnail. In that
        // case the image and progress bar are hidden and the card shows text only.
        if (url.equalsIgnoreCase("null") || url.equalsIgnoreCase("")) {
            iv.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            pb.setVisibility(View.VISIBLE);
            // The callback needs a final reference to the progress bar.
            final ProgressBar bar = pb;

            // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888. A 400 by 300
            // thumbnail takes 240,000 bytes instead of 480,000.
            Picasso.with(context)
                    .load(url)
                    .config(Bitmap.Config.RGB_565)
                    .into(iv, new Callback() {
                        @Override
                        public void onSuccess() {
                            bar.setVisibility(View.GONE);
                        }

                        // A failed load leaves the progress bar visible and the image empty.
                        @Override
                        public void onError() {

                        }
                    });
        }

        SavePostButtonHelper.initButton(blogPost,btnSave);
        ShareButtonHelper.initButton(blogPost,btnShare);

        return convertView;
    }

    public void clearAndAppendPosts(ArrayList<BlogPost> newObject) {
        blogPosts = newObject;
        notifyDataSetChanged();
    }

}
