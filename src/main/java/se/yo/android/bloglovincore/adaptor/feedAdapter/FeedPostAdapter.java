/*
 * Binds a list of blog posts to thumbnail cards in an Android feed list view. Posts arrive whole
 * through clearAndAppendPosts, and markAllAsRead changes them in place; both calls notify the list
 * view so it rebinds rows through getView. Cards are inflated once and keep their child views in a
 * holder in the view tag. Each bind sets the texts, hands the image to AdapterHelper and wires the
 * save, share and mark-as-read buttons. It also puts a click listener on the blog name. The
 * constructor flag fixes, for the adapter's lifetime, whether mark as read is shown.
 */
package se.yo.android.bloglovincore.adaptor.feedAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.PostFeedCardViewHolder;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.ui.markAsReadButton.MarkAsReadBtnHelper;
import se.yo.android.bloglovincore.ui.savePostButton.SavePostButtonHelper;
import se.yo.android.bloglovincore.ui.shareButton.ShareButtonHelper;
import se.yo.android.bloglovincore.utility.AdapterHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class FeedPostAdapter extends BaseAdapter {

    /**
     * Inflation uses this context rather than the parent's.
     */
    protected final Context context;
    protected ArrayList<BlogPost> feedPosts;
    /**
     * Final and set by the constructor; each bind reads it to decide whether the mark-as-read
     * button is wired and shown.
     */
    public final boolean markAsReadAppear;


    public FeedPostAdapter(Context context, boolean markAsReadAppear) {
        this.context = context;
        this.markAsReadAppear = markAsReadAppear;
    }

    /**
     * This form of the constructor always shows mark as read.
     */
    public FeedPostAdapter(Context context)
    {
        this.context = context;
        markAsReadAppear = true;
    }

    @Override
    public int getCount() {
        return feedPosts == null ? 0 : feedPosts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list is set; a position past the end throws ArrayList's
        // IndexOutOfBoundsException.
        return feedPosts != null ? feedPosts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ids don't tell posts apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ImageView iv;
        ProgressBar pb;
        TextView tvBlogName;
        TextView tvDate;
        TextView tvTitle;
        TextView tvContent;
        Button btnSave;
        Button btnMarkAsRead;
        Button btnShare;
        View frameLayout;

        // A new card looks its children up once and keeps them in the holder; the last three
        // holder slots are passed as null.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.post_thumbnail_card, parent, false);

            iv = (ImageView) convertView.findViewById(R.id.feed_item_iv_image);
            pb = (ProgressBar) convertView.findViewById(R.id.feed_item_pb_image);
            tvBlogName = (TextView) convertView.findViewById(R.id.feed_item_tv_blog_name);
            tvDate = (TextView) convertView.findViewById(R.id.feed_item_tv_age);
            tvTitle = (TextView) convertView.findViewById(R.id.feed_item_tv_title);
            tvContent = (TextView) convertView.findViewById(R.id.feed_item_tv_content);
            btnSave = (Button) convertView.findViewById(R.id.btn_feed_save);
            btnMarkAsRead = (Button) convertView.findViewById(R.id.btn_mark_as_read);
            btnShare = (Button) convertView.findViewById(R.id.btn_share);
            frameLayout = convertView.findViewById(R.id.overlay);

            convertView.setTag(new PostFeedCardViewHolder(tvBlogName, tvDate, tvTitle, tvContent, iv, pb, btnSave, btnMarkAsRead, btnShare, frameLayout, null, null, null));

        } else {
            // A reused card takes its views, overlay included, from the holder stored at
            // inflation.
            PostFeedCardViewHolder postCardViewHolder = (PostFeedCardViewHolder) convertView.getTag();
            iv = postCardViewHolder.iv;
            pb = postCardViewHolder.pb;
            tvBlogName = postCardViewHolder.tvBlogName;
            tvDate = postCardViewHolder.tvDate;
            tvTitle = postCardViewHolder.tvTitle;
            tvContent = postCardViewHolder.tvContent;
            btnSave = postCardViewHolder.btnSave;
            btnMarkAsRead = postCardViewHolder.btnMarkAsRead;
            btnShare = postCardViewHolder.btnShare;
            frameLayout = postCardViewHolder.overlay;
        }

        BlogPost blogPost = (BlogPost) getItem(position);
        
        tvDate.setText(InputFormatHelper.getRelativeTimeString(blogPost.getDateLong()));
        tvTitle.setText(blogPost.getTitle());
        tvContent.setText(blogPost.getContent());

        String url = blogPost.getThumbUrl();
        // The URL goes to AdapterHelper unchanged, and the image view and spinner are handed over
        // with it.
        AdapterHelper.loadCellImageView(url, iv, pb);

        SavePostButtonHelper.initButton(blogPost, btnSave);

        // hide the mark as read button if not needed
        if (markAsReadAppear) {
            // The overlay view is passed along with the button. Visibility is set in both branches
            // on every bind, so a recycled card always matches the flag.
            MarkAsReadBtnHelper.initButton(blogPost, btnMarkAsRead, frameLayout);
            btnMarkAsRead.setVisibility(View.VISIBLE);
        } else {
            // When shown, the button is wired on every bind; when hidden, it is left unwired.
            btnMarkAsRead.setVisibility(View.GONE);
        }
        ShareButtonHelper.initButton(blogPost, btnShare);

        tvBlogName.setText(blogPost.getBlogName());
        tvBlogName.setTag(R.id.adapter_object, blogPost);
        // A new listener replaces the one from the view's last bind; the clicked view it receives
        // carries the post tag set just above.
        tvBlogName.setOnClickListener(new BlogProfileOnClickListener());


        return convertView;
    }


    /**
     * Keeps the given list by reference in place of any earlier one, so later edits by the caller
     * appear after the next notify; a null list shows no rows.
     */
    public void clearAndAppendPosts(ArrayList<BlogPost> feedPosts) {
        this.feedPosts = feedPosts;
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on the post objects themselves, so anyone else holding this list sees it too.
     * Nothing happens while no list is set, and an empty list still triggers a notify.
     */
    public void markAllAsRead(){
        if(feedPosts != null) {
            for (int i=0; i<feedPosts.size(); i++) {
                // set read flag to true
                feedPosts.get(i).setIsRead(true);
            }
            notifyDataSetChanged();
        }
    }
    
}
