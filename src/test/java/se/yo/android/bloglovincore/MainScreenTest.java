package se.yo.android.bloglovincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.singleton.BloglovinSync;
import se.yo.android.bloglovincore.view.activity.FeedActivity;
import se.yo.android.bloglovincore.view.activity.SettingsActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.DefaultSingleFeedActivity;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSmartFeedAdapter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.FeedDefaultParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.UserFeedDefaultParameter;

/** The logged-in main screen: feed, sidebar and the actions on a post card, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTestBase {

    @Test
    public void mainScreenShowsThePostsOfTheFollowedBlogs() {
        FeedActivity activity = openFeed("anna@example.com", "anna1234");
        RecyclerView list = list(activity.findViewById(R.id.container));
        // anna follows blogs 102-104: nine posts, newest first, with the sponsored post third
        assertEquals(10, list.getAdapter().getItemCount());
        List<String> titles = texts(list, R.id.feed_item_tv_title);
        assertEquals("A white kitchen", titles.get(0));
        assertEquals("Nordic Interiors", texts(list, R.id.feed_item_tv_blog_name).get(0));
        assertTrue(texts(list, R.id.tv_sponsor).contains("Acme Coffee"));
    }

    @Test
    public void scrollingLoadsTheNextPageAndPullingRefreshes() {
        serverCall("POST", "/blog/follow?user=1&blog_id=101", null, null);
        serverCall("POST", "/blog/follow?user=1&blog_id=105", null, null);
        FeedActivity activity = openFeed("anna@example.com", "anna1234");
        RecyclerView list = list(activity.findViewById(R.id.container));
        // fifteen posts: a page of ten and the sponsored post
        assertEquals(11, list.getAdapter().getItemCount());

        list.scrollBy(0, 400);
        settle();
        assertEquals(16, list.getAdapter().getItemCount());

        serverCall("POST", "/blog/follow?user=1&blog_id=106", null, null);
        refresh(activity.findViewById(R.id.container));
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
        // the newest post of 106 is the sixth post, after the sponsored one
        assertEquals("Run Far", post(list, 6).getBlogName());
    }

    @Test
    public void loveAndMarkReadOnACardReachTheServer() {
        FeedActivity activity = openFeed("anna@example.com", "anna1234");
        RecyclerView list = list(activity.findViewById(R.id.container));
        View first = list.getChildAt(0); // post 1004, read, not loved
        View second = list.getChildAt(1); // post 1007, unread

        touch(first.findViewById(R.id.iv_love));
        settle();
        assertTrue(first.findViewById(R.id.iv_love).isActivated());
        assertTrue(serverGet("/v2/loves/post/get_users?post_id=1004").contains("Anna"));
        touch(first.findViewById(R.id.iv_love));
        settle();
        assertFalse(serverGet("/v2/loves/post/get_users?post_id=1004").contains("Anna"));

        Button markAsRead = (Button) second.findViewById(R.id.btn_mark_as_read);
        assertEquals(activity.getString(R.string.unread_btn_text), markAsRead.getText().toString());
        touch(markAsRead);
        settle();
        assertEquals(activity.getString(R.string.read_btn_text), markAsRead.getText().toString());
        assertTrue(feed(1).contains("\"id\":\"1007\",\"read\":\"read\""));
        touch(markAsRead);
        settle();
        assertTrue(feed(1).contains("\"id\":\"1007\",\"read\":\"unread\""));
    }

    @Test
    public void followAndUnfollowABlogAndAUser() {
        // david follows nobody, so his feed recommends blogs
        FeedActivity activity = openFeed("david@example.com", "david123");
        RecyclerView list = list(activity.findViewById(R.id.container));
        View card = list.getChildAt(0);
        String blogId = ((BlogFeedObject) ((RVSmartFeedAdapter) list.getAdapter()).getItemByPosition(0)).getBlogProfile().getBlogId();
        touch(card.findViewById(R.id.btn_blog_follow));
        settle();
        assertTrue(serverGet("/users/following/blogs/4").contains("\"" + blogId + "\""));
        touch(card.findViewById(R.id.btn_blog_follow));
        settle();
        assertFalse(serverGet("/users/following/blogs/4").contains("\"" + blogId + "\""));

        // anna's followers, ben and clara, as user cards
        Intent intent = UserFeedDefaultParameter.getUserFollowerParameter("1", "Anna").buildIntent(activity);
        DefaultSingleFeedActivity followers = open(DefaultSingleFeedActivity.class, intent);
        RecyclerView users = list(followers.findViewById(R.id.frame_container));
        assertEquals(Arrays.asList("Ben", "Clara"), texts(users, R.id.tv_blog_name));
        touch(users.getChildAt(0).findViewById(R.id.btn_follower_follow));
        settle();
        assertTrue(serverGet("/users/following/users/4").contains("Ben"));
        touch(users.getChildAt(0).findViewById(R.id.btn_follower_follow));
        settle();
        assertFalse(serverGet("/users/following/users/4").contains("Ben"));
    }

    @Test
    public void shareOpensTheChooserWithThePostLink() {
        FeedActivity activity = openFeed("anna@example.com", "anna1234");
        RecyclerView list = list(activity.findViewById(R.id.container));
        list.getChildAt(0).findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("A white kitchen", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(post(list, 0).getShareableUrl(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sponsoredPostSendsItsPixelsWhenSeenAndClicked() {
        logIn("anna@example.com", "anna1234");
        BloglovinSync.markFeedNotDirty();
        // on the default small screen only the first card shows; the sponsored one is the third
        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, new Intent().putExtra("INTENT_IS_ONBOARDING", false)).setup().get();
        settle();
        RecyclerView list = list(activity.findViewById(R.id.container));
        for (int i = 0; i < 4 && server.pixelHits().isEmpty(); i++) {
            list.scrollBy(0, 300);
            settle();
        }
        assertEquals(Collections.singletonList("/pixel/801/impression"), server.pixelHits());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://acmecoffee.example/autumn", opened.getDataString());
        assertEquals(2, server.pixelHits().size());
    }

    @Test
    public void sidebarListsTheFollowedBlogsAndOpensABlogsAndAGroupsFeed() {
        FeedActivity activity = openFeed("anna@example.com", "anna1234");
        RecyclerView sidebar = sidebar(activity);
        assertEquals(Arrays.asList("My Feed", "My Profile", "Activity", "Explore", "Groups", "Home and food", "Blogs", "Slow Travel Notes", "Settings", "Send Feedback"), texts(sidebar, R.id.tv_sidebar_title));
        assertEquals(Arrays.asList("8", "", "", "", "5", "3", "", ""), texts(sidebar, R.id.tv_unread_counter));
        sidebar.getChildAt(8).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        sidebar.getChildAt(7).performClick();
        DefaultSingleFeedActivity blog = open(DefaultSingleFeedActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView posts = list(blog.findViewById(R.id.frame_container));
        assertEquals(Arrays.asList("Night train to Kyoto", "Lisbon on foot", "Packing light"), texts(posts, R.id.feed_item_tv_title));

        sidebar.getChildAt(5).performClick();
        DefaultSingleFeedActivity group = open(DefaultSingleFeedActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView rows = list(group.findViewById(R.id.frame_container));
        assertEquals(Arrays.asList("Home and food", "Nordic Interiors", "Weeknight Kitchen"), texts(rows, R.id.tv_sidebar_title));
        rows.getChildAt(0).performClick();
        settle();
        layOut(group);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("Lemon pasta", texts(rows, R.id.feed_item_tv_title).get(0));
    }

    @Test
    public void markingABlogAndAGroupReadReachesTheServer() {
        FeedActivity activity = openFeed("anna@example.com", "anna1234");
        sidebar(activity);
        DefaultSingleFeedActivity blog = open(DefaultSingleFeedActivity.class,
                FeedDefaultParameter.getSidebarBlogFeedParameter("104", "Slow Travel Notes").buildIntent(activity));
        assertTrue(shadowOf(blog).clickMenuItem(R.id.action_mark_as_read));
        settle();
        assertTrue(serverGet("/sidebar?user=1").contains("\"blog_id\":\"104\",\"blog_name\":\"Slow Travel Notes\",\"blog_url\":\"http://slowtravel.example\",\"num_unread\":\"0\""));

        DefaultSingleFeedActivity group = open(DefaultSingleFeedActivity.class,
                FeedDefaultParameter.getSidebarGroupFeedParameter("301", "Home and food").buildIntent(activity));
        list(group.findViewById(R.id.frame_container)).getChildAt(0).performClick();
        settle();
        shadowOf(group).clickMenuItem(R.id.action_mark_as_read);
        settle();
        assertTrue(serverGet("/sidebar?user=1").contains("\"group_id\":\"301\",\"group_name\":\"Home and food\",\"num_unread\":0"));
    }

    @Test
    public void aFeedWithNothingUnreadShowsTheEmptyView() {
        logIn("anna@example.com", "anna1234");
        serverCall("POST", "/feed/markblogasread?user=1&blog_id=104", null, null);
        DefaultSingleFeedActivity blog = open(DefaultSingleFeedActivity.class,
                FeedDefaultParameter.getSidebarBlogFeedParameter("104", "Slow Travel Notes").buildIntent(RuntimeEnvironment.getApplication()));
        RecyclerView posts = list(blog.findViewById(R.id.frame_container));
        assertEquals(0, posts.getAdapter().getItemCount());
        TextView message = (TextView) blog.findViewById(R.id.layout_empty_tv);
        assertTrue(message.isShown());
        assertFalse(message.getText().toString().isEmpty());
    }

    /** The sidebar list, once its /sidebar read has come back (before, it holds its six actions). */
    private RecyclerView sidebar(FeedActivity activity) {
        RecyclerView sidebar = list(activity.findViewById(R.id.fl_sidebar));
        for (int i = 0; i < 100 && sidebar.getAdapter().getItemCount() <= 6; i++) {
            settle();
        }
        layOut(activity);
        return sidebar;
    }

    /** The main feed as the server has it for this user, read marks included. */
    private String feed(int userId) {
        return serverGet("/smartfeed/v4/allpostsandnativepostsfeed?user=" + userId);
    }

    // ------------------------------------------------------------------ helpers

    static BlogPost post(RecyclerView list, int position) {
        return ((PostFeedObject) ((RVSmartFeedAdapter) list.getAdapter()).getItemByPosition(position)).getBlogPost();
    }

    /** Pulls to refresh: what SwipeRefreshLayout does at the end of the pull gesture. */
    static void refresh(View root) {
        SwipeRefreshLayout srl = find(root, SwipeRefreshLayout.class);
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            srl.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private FeedActivity openFeed(String email, String password) {
        if (email != null) {
            logIn(email, password);
        }
        // Not dirty: a reload on resume would race the first page's request.
        BloglovinSync.markFeedNotDirty();
        return open(FeedActivity.class, new Intent().putExtra("INTENT_IS_ONBOARDING", false));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        layOut(activity);
        return activity;
    }

    /** Lays the screen out tall enough to hold several cards. */
    private void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 360, 4000);
        settle();
    }

    /** The first list under root. */
    static RecyclerView list(View root) {
        return find(root, RecyclerView.class);
    }

    /** Texts of the views with this id in the rows the list has laid out. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    static void touch(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

}
