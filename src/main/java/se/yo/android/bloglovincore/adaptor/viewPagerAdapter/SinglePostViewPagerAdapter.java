/*
 * Backs a fragment pager with one web fragment per blog post, from a list the adapter holds by
 * reference. getItem builds each page's fragment on demand. The fragment is recorded by position
 * until destroyItem drops it, and getActivePostFragment can look it up meanwhile. Paging to within
 * ten posts of the end asks the callback for more. The caller then hands the grown list back
 * through onNewBlogPostReady, which swaps the list and refreshes the pager.
 */
package se.yo.android.bloglovincore.adaptor.viewPagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.fragments.post_fragment.SinglePostWebFragment;

public class SinglePostViewPagerAdapter extends FixedFragmentStatePagerAdapter {
    private final SinglePostViewPagerCallBack singlePostViewPagerCallBack;
    /**
     * Fragments now alive, keyed by pager position; an entry lives from getItem until destroyItem
     * for that position.
     */
    private HashMap<Integer, SinglePostWebFragment> activePost;
    private ArrayList<BlogPost> blogPosts;

    public SinglePostViewPagerAdapter(FragmentManager fm, ArrayList<BlogPost> blogPosts, final SinglePostViewPagerCallBack singlePostViewPagerCallBack) {
        super(fm);
        this.blogPosts = blogPosts;
        this.singlePostViewPagerCallBack = singlePostViewPagerCallBack;
        activePost = new HashMap<>(5);
    }

    @Override
    public String getTag(int position) {
        // The post id, as text, is this position's tag.
        return String.valueOf(blogPosts.get(position).getPostId());
    }

    @Override
    public int getCount() {
        return blogPosts == null ? 0 : blogPosts.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED
        return -1;
    }

    @Override
    public Fragment getItem(int position) {

        // Asks for more once the page is within ten of the end. With 30 posts, position 21 gives
        // 31 > 30 and fires, while position 20 gives 30 and does not. It fires again for every
        // later page built before the list grows.
        if (position + 10 > getCount()) {
            // get more
            singlePostViewPagerCallBack.onViewPagerFetchRequestMoreBlogPost();
        }

        SinglePostWebFragment singlePostWebFragment = SinglePostWebFragment.newInstance(blogPosts.get(position), position);

        activePost.put(position, singlePostWebFragment);

        return singlePostWebFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        activePost.remove(position);
    }

    public SinglePostWebFragment getActivePostFragment(int index) {
        return activePost.get(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each failure case logs its reason to Crashlytics and ends in an empty title.
        if (blogPosts != null) {
            BlogPost bp;
            try {
                bp = blogPosts.get(position);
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
                }
            } else {
                Crashlytics.log("Blog Post object is null");
            }
        } else {
            Crashlytics.log("Blog Post array is null");
        }
        return "";
    }

    public interface SinglePostViewPagerCallBack {

        public void onViewPagerFetchRequestMoreBlogPost();
    }

    public void onNewBlogPostReady(ArrayList<BlogPost> blogPosts) {
        // Only the reference is swapped; since getItemPosition reports every page unchanged,
        // existing fragments stay in place after the refresh.
        this.blogPosts = blogPosts;
        notifyDataSetChanged();
    }

    public BlogPost getBlogPost(int position) {
        // Null when there is no list or the position is at or past its end.
        return blogPosts != null && blogPosts.size() > position ? blogPosts.get(position) : null;
    }
}
