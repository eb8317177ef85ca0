/*
 * Shows a user's saved blog posts as thumbnail cards in an Android list view. The list is handed
 * in whole by clearAndAppendPosts, and the list view then calls getCount, getItem and getView to
 * bind rows. Each card view is inflated once and keeps its child views in a holder in its tag, so
 * recycled rows skip the lookups. getView fills the texts, loads the thumbnail through Picasso and
 * wires the save and share buttons. The mark-as-read button is hidden on every card.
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
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class UserSavedPostAdapter extends BaseAdapter {

	private static final String tag = UserSavedPostAdapter.class.getSimpleName();
	
	/**
	 * Null until clearAndAppendPosts is called; getCount reports zero rows while it is null.
	 */
	private ArrayList<BlogPost> blogPosts;
	

	public int getCount() {
		return blogPosts == null ? 0 : blogPosts.size();
	}

	/**
	 * Returns null when no list is set and when position is at or past the size, e.g. a size of 3
	 * and a position of 3 gives null.
	 */
	public Object getItem(int position) {
		return blogPosts != null && blogPosts.size() > position ? blogPosts.get(position) : null;
	}

	/**
	 * Every row reports id 0, so the ids don't tell posts apart.
	 */
	public long getItemId(int position) {
			return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		
		ImageView iv;
		ProgressBar pb;
		TextView tvBlogName;
		TextView tvDate;
		TextView tvTitle;
		TextView tvContent;
		Button btnSave;
		Button btnShare;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.post_thumbnail_card, parent, false);

			iv = (ImageView) convertView.findViewById(R.id.feed_item_iv_image);
			pb = (ProgressBar) convertView.findViewById(R.id.feed_item_pb_image);
			tvBlogName = (TextView) convertView.findViewById(R.id.feed_item_tv_blog_name);
			tvDate = (TextView) convertView.findViewById(R.id.feed_item_tv_age);
			tvTitle = (TextView) convertView.findViewById(R.id.feed_item_tv_title);
			tvContent = (TextView) convertView.findViewById(R.id.feed_item_tv_content);
			btnSave = (Button) convertView.findViewById(R.id.btn_feed_save);

			// Do not display mark as read for saved posts
            Button btnMarkAsRead = (Button) convertView.findViewById(R.id.btn_mark_as_read);
			// Hidden only when a card is first inflated; reused cards stay hidden because nothing
			// in this adapter makes the button visible again.
			btnMarkAsRead.setVisibility(View.GONE);

			btnShare = (Button) convertView.findViewById(R.id.btn_share);
			convertView.setTag(new PostCardViewHolder(tvBlogName, tvDate, tvTitle, tvContent, iv, pb, btnSave, btnShare));
			
		} else {
			// A reused row gets its child views from the holder stored at inflation, with no
			// second findViewById pass.
			PostCardViewHolder postCardViewHolder = (PostCardViewHolder) convertView.getTag();
			iv = postCardViewHolder.iv;
			pb = postCardViewHolder.pb;
			tvBlogName = postCardViewHolder.tvBlogName;
			tvDate = postCardViewHolder.tvDate;
			tvTitle = postCardViewHolder.tvTitle;
			tvContent = postCardViewHolder.tvContent;
			btnSave = postCardViewHolder.btnSave;
			btnShare = postCardViewHolder.btnShare;
		}

		BlogPost blogPost = (BlogPost) getItem(position);
		tvBlogName.setText(blogPost.getBlogName());
		tvDate.setText(InputFormatHelper.getRelativeTimeString(blogPost.getDateLong()));
		tvTitle.setText(blogPost.getTitle());
		tvContent.setText(blogPost.getContent());
		// Clearing the old image first stops a recycled row from showing the previous post's
		// thumbnail while the new one loads.
		iv.setImageDrawable(null);
		iv.setImageResource(0);
		// A thumbnail URL equal to the text "null", in any letter case, counts as no image, and
		// both the image and the spinner are removed from the layout.
		if (!blogPost.getThumbUrl().equalsIgnoreCase("null")) {
			iv.setVisibility(View.VISIBLE);
			pb.setVisibility(View.VISIBLE);
			// pb is assigned in two branches, so it is not effectively final; this final copy is
			// what the anonymous callback can capture.
			final ProgressBar bar = pb;
			Picasso.with(context)
					.load(blogPost.getThumbUrl())
					.config(Bitmap.Config.RGB_565)
					.into(iv,
							new Callback() {
								@Override
								public void onSuccess() {
									// The spinner goes away only after Picasso has set the image
									// into the view.
									bar.setVisibility(View.GONE);
								}

								@Override
								public void onError() {
								}
							});
		} else {
			iv.setVisibility(View.GONE);
			pb.setVisibility(View.GONE);
		}
		SavePostButtonHelper.initButton(blogPost, btnSave);
		ShareButtonHelper.initButton(blogPost, btnShare);
		// The keyed tag carries the post with the blog-name view, so code that holds only that
		// view can reach its post.
		tvBlogName.setTag(R.id.adapter_object, blogPost);

		return convertView;
	}


	/**
	 * Keeps the given list by reference in place of any earlier one and tells the list view to
	 * rebind; a null list shows no rows.
	 */
	public void clearAndAppendPosts(ArrayList<BlogPost> blogPosts) {
		this.blogPosts = blogPosts;
		notifyDataSetChanged();
	}

}
