/*
 * Supplies one SinglePostWebFragment per post to a view pager, taking pages from a list of
 * PostFeedObject that the owner can replace through onNewBlogPostReady. getItem builds each page's
 * fragment and records it in activePost by position, and destroyItem drops it again, so
 * getActivePostFragment only finds pages the pager currently holds. When a requested page is
 * within ten of the list end, the adapter asks its callback for more posts, and the owner hands
 * the longer list back through onNewBlogPostReady. Page titles use the post author's first name,
 * or the blog name when the post has no author.
 */
package se.yo.android.bloglovincore.view.adaptor.viewPagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.view.fragments.post_fragment.SinglePostWebFragment;

public class DetailPostViewPagerAdapter extends FixedFragmentStatePagerAdapter {

    private final SinglePostViewPagerCallBack singlePostViewPagerCallBack;
    /**
     * Fragments created by getItem, keyed by pager position; destroyItem removes entries, so this
     * holds live pages only.
     */
    private Map<Integer, SinglePostWebFragment> activePost;

    private List<PostFeedObject> blogPosts;
    /**
     * Analytics metadata handed unchanged to every page fragment.
     */
    private final Map<String, String> splunkMeta;

    //region Constructor
    public DetailPostViewPagerAdapter(FragmentManager fm, List<PostFeedObject> blogPosts, SinglePostViewPagerCallBack singlePostViewPagerCallBack, Map<String, String> splunkMeta) {
        super(fm);
        this.blogPosts = blogPosts;
        this.singlePostViewPagerCallBack = singlePostViewPagerCallBack;
        this.splunkMeta = splunkMeta;
        this.activePost = new ArrayMap<>(5);
    }
    //endregion

    @Override
    public String getTag(int position) {
        // The post id is the fragment tag, so a tag follows its post rather than its position;
        // position must lie inside the list, since List.get throws otherwise.
        return String.valueOf(blogPosts.get(position).id);
    }

    //region Method
    @Override
    public int getCount() {
        return blogPosts == null ? 0 : blogPosts.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported unchanged, so notifyDataSetChanged in onNewBlogPostReady only
        // extends the page count and keeps existing page fragments where they are.
        return POSITION_UNCHANGED;
    }

    @Override
    public Fragment getItem(int position) {
        // With a 30-post list, building position 21 or later triggers the fetch request below (21
        // + 10 > 30); a list shorter than ten posts triggers it for every page built.
        Log.d("GETITEM ", "GET ITEM " + String.valueOf(position));

        // Ask for more posts when nearing the end of the list
        if (position + 10 > getCount())
            singlePostViewPagerCallBack.onViewPagerFetchRequestMoreBlogPost();
        // getBlogPost yields null for a position past the list end, and that null is passed to the
        // new fragment.
        SinglePostWebFragment singlePostWebFragment = SinglePostWebFragment.newInstance(this.getBlogPost(position), this.splunkMeta);
        // Overwrites any fragment recorded earlier for the same position.
        activePost.put(position, singlePostWebFragment);
        return singlePostWebFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // After this, getActivePostFragment returns null for the destroyed position.
        activePost.remove(position);
    }

    public SinglePostWebFragment getActivePostFragment(int index) {
        return activePost.get(index);
    }
    //endregion

    @Override
    public CharSequence getPageTitle(int position) {
        // Each failure path logs to Crashlytics and yields an empty title, including a null list,
        // an out-of-range position and a null feed entry.
        if (this.blogPosts != null) {
            BlogPost bp = null;
            try {
                PostFeedObject feedObject = blogPosts.get(position);
                if (feedObject != null) {
                    bp = feedObject.getBlogPost();
                }
            } catch (IndexOutOfBoundsException ex) {
                Crashlytics.log("Index out of bounds single view pager");
                return "";
            }
            if (bp != null) {
                Follower author = bp.getAuthor();
                // The blog name is used only when the post has no author object.
                return author != null ? author.getFirstName() : bp.getBlogName();
            } else {
                Crashlytics.log("Blog Post object is null");
            }
        } else {
            Crashlytics.log("Blog Post array is null");
        }
        return "";
    }

    public interface SinglePostViewPagerCallBack {
        /**
         * Called from getItem each time a page near the list end is built, so it can fire several
         * times before new posts arrive.
         */
        void onViewPagerFetchRequestMoreBlogPost();
    }

    public void onNewBlogPostReady(List<PostFeedObject> blogPosts) {
        // Keeps the given list object itself as the new data source.
        this.blogPosts = blogPosts;
        notifyDataSetChanged();
    }

    public PostFeedObject getBlogPost(int position) {
        // Returns null rather than throwing when the list is null or position is at or past its
        // size.
        return blogPosts != null && blogPosts.size() > position ? blogPosts.get(position) : null;
    }
}
