/*
 * Caches the views of a blog post feed card and attaches interaction listeners that the creator
 * builds and passes in. Touch listeners go on love, save and mark-as-read, and click listeners go
 * on comment, share and the card root. The blog and user listeners are only stored in fields, not
 * attached, so binding code decides which views get them. The inclusion row comes from the base
 * class.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.moonmonkeylabs.realmrecyclerview.R;

import se.yo.android.bloglovincore.view.uiComponents.listener.SinglePostOnClickListener;

public class RecyclerBlogPostViewHolder extends RecyclerFeedObjectViewHolder {
    public final ImageView iv;
    public final ImageView ivLove;
    public final ImageView ivSave;
    public final ImageView ivComment;
    public final ImageView ivShare;
    public final ImageView ivAvatar;
    public final ProgressBar pb;
    public final TextView tvBlogName;
    public final TextView tvDate;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvPostAction;
    public final View overlay;
    public final Button btnMarkAsRead;
    public final View.OnClickListener blogListener;
    public final View.OnClickListener userListener;

    /**
     * ivLove, ivComment, ivSave, ivShare and tvPostAction are dereferenced here, so the layout
     * must contain them or construction throws NullPointerException; the other lookups may be
     * null.
     */
    public RecyclerBlogPostViewHolder(View view, SinglePostOnClickListener listener,
                                      View.OnClickListener blogProfileOnClickListener, View.OnTouchListener lovePostOnTouchListener,
                                      View.OnTouchListener collectionPostOnTouchListener, View.OnClickListener shareOnClickListener,
                                      View.OnTouchListener markAsReadOnTouchListener, View.OnClickListener userListener, View.OnClickListener commentOnClickListener) {
        super(view);
        iv = (ImageView) view.findViewById(R.id.feed_item_iv_image);
        ivLove = (ImageView) view.findViewById(R.id.iv_love);
        ivSave = (ImageView) view.findViewById(R.id.iv_save);
        ivComment = (ImageView) view.findViewById(R.id.iv_comment);
        ivShare = (ImageView) view.findViewById(R.id.iv_share);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        pb = (ProgressBar) view.findViewById(R.id.feed_item_pb_image);
        tvBlogName = (TextView) view.findViewById(R.id.feed_item_tv_blog_name);
        tvDate = (TextView) view.findViewById(R.id.feed_item_tv_age);
        tvTitle = (TextView) view.findViewById(R.id.feed_item_tv_title);
        tvContent = (TextView) view.findViewById(R.id.feed_item_tv_content);
        tvPostAction = (TextView) view.findViewById(R.id.feed_item_tv_num_saved_and_loved);
        // LinkMovementMethod makes ClickableSpans in this text react to taps; without it, links in
        // the loved and saved count text would show but do nothing.
        tvPostAction.setMovementMethod(LinkMovementMethod.getInstance());
        overlay = view.findViewById(R.id.overlay);
        btnMarkAsRead = (Button) view.findViewById(R.id.btn_mark_as_read);

        ivLove.setOnTouchListener(lovePostOnTouchListener);
        ivComment.setOnClickListener(commentOnClickListener);
        ivSave.setOnTouchListener(collectionPostOnTouchListener);
        // Mark-as-read is optional: the button may be absent from the layout and the listener may
        // be null, and in either case the button is left untouched.
        if (btnMarkAsRead != null && markAsReadOnTouchListener != null) {
            btnMarkAsRead.setOnTouchListener(markAsReadOnTouchListener);
        }
        ivShare.setOnClickListener(shareOnClickListener);
        // The root gets the single-post listener, so taps not consumed by a child view open the
        // post through it.
        view.setOnClickListener(listener);
        // Stored rather than attached, so binding code chooses the view that receives it.
        blogListener = blogProfileOnClickListener;
        this.userListener = userListener;
    }
}
