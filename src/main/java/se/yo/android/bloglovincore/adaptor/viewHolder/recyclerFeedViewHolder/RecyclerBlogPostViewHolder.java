/*
 * Binds a blog post row in the feed: it looks up the image, progress bar, text and action views
 * once and attaches the listeners the caller passes in, so every row built with the same arguments
 * shares those listener instances. The adapter then only fills in content. Love, save and
 * mark-as-read react to touch events, while the blog name, the share icon and the whole row react
 * to clicks.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder;

import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.listener.SinglePostOnClickListener;

public class RecyclerBlogPostViewHolder extends RecyclerFeedObjectViewHolder {

    public final ImageView iv;
    public final ImageView ivLove;
    public final ImageView ivSave;
    public final ImageView ivShare;
    public final ProgressBar pb;
    public final TextView tvBlogName;
    public final TextView tvDate;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvPostAction;
    public final View overlay;

    /**
     * Null when the inflated layout has no btn_mark_as_read, so code that uses it must check
     * first.
     */
    @Nullable
    public final Button btnMarkAsRead;

    public RecyclerBlogPostViewHolder(View v, SinglePostOnClickListener singlePostOnClickListener, View.OnClickListener blogProfileOnClickListener, View.OnTouchListener lovePostOnTouchListener, View.OnTouchListener collectionPostOnTouchListener, View.OnClickListener shareOnClickListener, View.OnTouchListener markAsReadOnTouchListener) {
        super(v);
        iv = (ImageView) v.findViewById(R.id.feed_item_iv_image);
        ivLove = (ImageView) v.findViewById(R.id.iv_love);
        ivSave = (ImageView) v.findViewById(R.id.iv_save);
        ivShare = (ImageView) v.findViewById(R.id.iv_share);
        pb = (ProgressBar) v.findViewById(R.id.feed_item_pb_image);
        tvBlogName = (TextView) v.findViewById(R.id.feed_item_tv_blog_name);
        tvDate = (TextView) v.findViewById(R.id.feed_item_tv_age);
        tvTitle = (TextView) v.findViewById(R.id.feed_item_tv_title);
        tvContent = (TextView) v.findViewById(R.id.feed_item_tv_content);
        tvPostAction = (TextView) v.findViewById(R.id.feed_item_tv_num_saved_and_loved);
        // LinkMovementMethod makes clickable spans inside the saved-and-loved text respond to
        // taps.
        tvPostAction.setMovementMethod(LinkMovementMethod.getInstance());
        overlay = v.findViewById(R.id.overlay);
        btnMarkAsRead = (Button) v.findViewById(R.id.btn_mark_as_read);

        tvBlogName.setOnClickListener(blogProfileOnClickListener);

        ivLove.setOnTouchListener(lovePostOnTouchListener);
        ivSave.setOnTouchListener(collectionPostOnTouchListener);
        // The touch listener is set only when the button exists and a listener was supplied; in
        // every other case this constructor leaves the button without one.
        if (btnMarkAsRead != null && markAsReadOnTouchListener != null) {
            btnMarkAsRead.setOnTouchListener(markAsReadOnTouchListener);
        }
        ivShare.setOnClickListener(shareOnClickListener);

        v.setOnClickListener(singlePostOnClickListener);
    }

}
