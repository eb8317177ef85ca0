/*
 * Pager adapter that builds one SinglePostWebFragment per entry in a list of PostFeedObject. Each
 * fragment is recorded in a position-keyed map when getItem creates it and removed in destroyItem,
 * so getActivePostFragment only finds pages the pager still holds. When the pager asks for a page
 * within ten of the end, the adapter asks the callback for more posts. The caller then passes the
 * longer list to onNewBlogPostReady. Page titles are the post's blog name, or an empty string plus
 * a Crashlytics log line for each missing piece.
 */
package se.yo.android.bloglovincore.adaptor.viewPagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.fragments.post_fragment.SinglePostWebFragment;

public class DetailPostViewPagerAdapter extends FixedFragmentStatePagerAdapter {


	public interface SinglePostViewPagerCallBack {
		void onViewPagerFetchRequestMoreBlogPost();
	}

	private List<PostFeedObject> blogPosts;
	/**
	 * Position to live fragment, filled by getItem and emptied by destroyItem.
	 */
	private HashMap<Integer, SinglePostWebFragment> activePost;
	private final SinglePostViewPagerCallBack singlePostViewPagerCallBack;
	private final Map<String, String> splunkMeta;
	

	public DetailPostViewPagerAdapter(FragmentManager fm,
			List<PostFeedObject> blogPosts,
			SinglePostViewPagerCallBack singlePostViewPagerCallBack,
			Map<String, String> splunkMeta) {
		super(fm);
		this.blogPosts = blogPosts;
		this.singlePostViewPagerCallBack = singlePostViewPagerCallBack;
		this.splunkMeta = splunkMeta;
		activePost = new HashMap<>(5);
	}
	
	@Override
	public String getTag(int position) {
		// The tag is the post id turned into text, so it depends on which post sits at the
		// position and not on the position itself.
		return String.valueOf(blogPosts.get(position).id);
	}


	@Override
	public int getCount() {
		return blogPosts == null ? 0 : blogPosts.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as unchanged makes notifyDataSetChanged keep the existing pages in
		// place when the list grows.
		return POSITION_UNCHANGED;
	}

	@Override
	public Fragment getItem(int position) {
		Log.d("GETITEM ", "GET ITEM " + position);
		// With 25 posts, position 15 gives 25 > 25, which is false; position 16 gives 26 > 25, so
		// a fetch is requested. Every later getItem call repeats the request until the list grows.
		if (position + 10 > getCount()) {
			singlePostViewPagerCallBack.onViewPagerFetchRequestMoreBlogPost();
		}
		SinglePostWebFragment singlePostWebFragment = SinglePostWebFragment
				.newInstance(getBlogPost(position), splunkMeta);
		// Overwrites any fragment stored earlier for the same position.
		activePost.put(position, singlePostWebFragment);

		return singlePostWebFragment;
	}

	@Override public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// if an object is destroyed it has to be removed from the active fragments
		activePost.remove(position);
	}
	
	public SinglePostWebFragment getActivePostFragment(int index) {
		return activePost.get(index);
	}
	

	@Override
	public CharSequence getPageTitle(int position) {

		if (blogPosts != null) {
			BlogPost bp = null;
			// A position past the end of the list is caught here and gives an empty title.
			try {
				PostFeedObject feedObject = blogPosts.get(position);
				if( feedObject != null ) {
					bp = feedObject.getBlogPost();
				}
			} catch (IndexOutOfBoundsException e) {
				Crashlytics.log("Index out of bounds single view pager");
				return "";
			}

			if (bp != null) {
				String blogName = bp.getBlogName();
				if (blogName != null) {
					return blogName;
				} else {
					Crashlytics.log("Blog name is null");
					
					return "";
				}
			} else {
				Crashlytics.log("Blog Post object is null");

				return "";
			}

		} else {
			Crashlytics.log("Blog Post array is null");

			return "";

		}

	}

	public void onNewBlogPostReady(final List<PostFeedObject> blogPosts) {
		// Keeps the caller's list rather than a copy.
		this.blogPosts = blogPosts;
		notifyDataSetChanged();
	}

	public PostFeedObject getBlogPost(int position) {
		// Returns null for a null list or a position at or past the end, e.g. position 5 of a
		// 5-item list.
		return blogPosts != null && blogPosts.size() > position ? blogPosts.get(position) : null;
	}
}
