/*
 * Checks the signed-in main screen end to end: feed contents, paging and refresh, the actions on a
 * card, sponsored-post pixels, the sidebar, marking read, the empty feed and the rating prompt.
 * Each test opens a screen through the base class's helpers and acts through views or menu items.
 * It calls settle so pending work finishes, then checks either the views or the server's raw JSON.
 * The helpers at the end read a RecyclerView's laid-out rows, fetch the post behind a position,
 * fire a pull-to-refresh and send touch events. Because texts sees only laid-out rows, screen size
 * decides how much of a feed a test can read. The rating tests set the open counter kept in the
 * app's shared preferences.
 */
package se.yo.android.bloglovincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import org.robolectric.shadows.ShadowAlertDialog;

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
        // list returns the first RecyclerView under the container.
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
        // Following blogs 101 and 105 on the server first gives the feed more posts than one page
        // holds.
        serverCall("POST", "/blog/follow?user=1&blog_id=101", null, null);
        serverCall("POST", "/blog/follow?user=1&blog_id=105", null, null);
        FeedActivity activity = openFeed("anna@example.com", "anna1234");
        RecyclerView list = list(activity.findViewById(R.id.container));
        // fifteen posts: a page of ten and the sponsored post
        assertEquals(11, list.getAdapter().getItemCount());

        // Scrolling 400px reaches the end of the first page and loads the next, so all 15 posts
        // plus the sponsored one give 16 items.
        list.scrollBy(0, 400);
        settle();
        assertEquals(16, list.getAdapter().getItemCount());

        // The extra follow changes the feed. The refresh replaces what was loaded with a new first
        // page, so the count is back to 11.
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

        // The first touch loves the post and activates the icon; the second touch below takes the
        // love back on the server.
        touch(first.findViewById(R.id.iv_love));
        settle();
        assertTrue(first.findViewById(R.id.iv_love).isActivated());
        // The server's list of users who loved post 1004 is searched as text for the signed-in
        // user's name.
        assertTrue(serverGet("/v2/loves/post/get_users?post_id=1004").contains("Anna"));
        touch(first.findViewById(R.id.iv_love));
        settle();
        assertFalse(serverGet("/v2/loves/post/get_users?post_id=1004").contains("Anna"));

        Button markAsRead = (Button) second.findViewById(R.id.btn_mark_as_read);
        // The button label shows the post's state: unread_btn_text before the touch, read_btn_text
        // after it.
        assertEquals(activity.getString(R.string.unread_btn_text), markAsRead.getText().toString());
        touch(markAsRead);
        settle();
        assertEquals(activity.getString(R.string.read_btn_text), markAsRead.getText().toString());
        // The id and read fields must sit side by side with exactly this quoting and key order,
        // since the check is a plain substring.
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
        // A user who follows nobody gets a recommended blog as the first card. Its id is read from
        // the adapter item, so the check does not depend on which blog the server picks.
        String blogId = ((BlogFeedObject) ((RVSmartFeedAdapter) list.getAdapter()).getItemByPosition(0)).getBlogProfile().getBlogId();
        touch(card.findViewById(R.id.btn_blog_follow));
        settle();
        // User 4 is the signed-in account in this test. The blog id is quoted so only an exact id
        // matches.
        assertTrue(serverGet("/users/following/blogs/4").contains("\"" + blogId + "\""));
        touch(card.findViewById(R.id.btn_blog_follow));
        settle();
        assertFalse(serverGet("/users/following/blogs/4").contains("\"" + blogId + "\""));

        // anna's followers, ben and clara, as user cards
        Intent intent = UserFeedDefaultParameter.getUserFollowerParameter("1", "Anna").buildIntent(activity);
        DefaultSingleFeedActivity followers = open(DefaultSingleFeedActivity.class, intent);
        RecyclerView users = list(followers.findViewById(R.id.frame_container));
        // Two followers, in the server's order.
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
        // A plain click starts the share. The chooser wraps the ACTION_SEND intent in
        // EXTRA_INTENT.
        list.getChildAt(0).findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("A white kitchen", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text must equal the first post's shareable URL as the adapter's item gives
        // it.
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
        // The test makes up to four scrolls of 300px, stopping as soon as the server records any
        // pixel hit, so the sponsored card must appear within 1200px.
        for (int i = 0; i < 4 && server.pixelHits().isEmpty(); i++) {
            list.scrollBy(0, 300);
            settle();
        }
        // Exactly one hit, the impression path for 801: being seen must not have sent it twice.
        assertEquals(Collections.singletonList("/pixel/801/impression"), server.pixelHits());

        // Adapter position 2 is the sponsored card. Clicking it opens its link with ACTION_VIEW
        // and adds a second pixel hit.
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
        assertEquals(Arrays.asList("My Feed", "My Profile", "Activity", "Explore", "Create Post", "Groups", "Home and food", "Blogs", "Slow Travel Notes", "Settings", "Send Feedback"), texts(sidebar, R.id.tv_sidebar_title));
        // texts keeps only rows that have a counter TextView, which is why nine counters come back
        // for eleven titles.
        assertEquals(Arrays.asList("8", "", "", "", "", "5", "3", "", ""), texts(sidebar, R.id.tv_unread_counter));
        tapSidebar(activity, "Settings");
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tapSidebar(activity, "Slow Travel Notes");
        // Tapping a blog entry starts a single-feed screen, and open builds that screen from the
        // started intent.
        DefaultSingleFeedActivity blog = open(DefaultSingleFeedActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView posts = list(blog.findViewById(R.id.frame_container));
        assertEquals(Arrays.asList("Night train to Kyoto", "Lisbon on foot", "Packing light"), texts(posts, R.id.feed_item_tv_title));

        tapSidebar(activity, "Home and food");
        DefaultSingleFeedActivity group = open(DefaultSingleFeedActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView rows = list(group.findViewById(R.id.frame_container));
        // The group's screen first lists the group row and then the group's blogs.
        assertEquals(Arrays.asList("Home and food", "Nordic Interiors", "Weeknight Kitchen"), texts(rows, R.id.tv_sidebar_title));
        rows.getChildAt(0).performClick();
        settle();
        // The group row's tap replaces the rows, and layOut runs before the new rows are read from
        // the list.
        layOut(group);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("Lemon pasta", texts(rows, R.id.feed_item_tv_title).get(0));
    }

    @Test
    public void markingABlogAndAGroupReadReachesTheServer() {
        FeedActivity activity = openFeed("anna@example.com", "anna1234");
        sidebar(activity);
        // The blog's feed is opened straight from its sidebar parameter. sidebar(activity) still
        // runs first on the main screen.
        DefaultSingleFeedActivity blog = open(DefaultSingleFeedActivity.class,
                FeedDefaultParameter.getSidebarBlogFeedParameter("104", "Slow Travel Notes").buildIntent(activity));
        assertTrue(shadowOf(blog).clickMenuItem(R.id.action_mark_as_read));
        settle();
        // Here the blog's num_unread is a quoted string, while the group's check below uses a bare
        // number. Each substring must match the server's JSON exactly, key order included.
        assertTrue(serverGet("/sidebar?user=1").contains("\"blog_id\":\"104\",\"blog_name\":\"Slow Travel Notes\",\"blog_url\":\"http://slowtravel.example\",\"num_unread\":\"0\""));

        DefaultSingleFeedActivity group = open(DefaultSingleFeedActivity.class,
                FeedDefaultParameter.getSidebarGroupFeedParameter("301", "Home and food").buildIntent(activity));
        // Tapping the first row loads the group's posts, as in the sidebar test, before the menu
        // marks them read.
        list(group.findViewById(R.id.frame_container)).getChildAt(0).performClick();
        settle();
        shadowOf(group).clickMenuItem(R.id.action_mark_as_read);
        settle();
        assertTrue(serverGet("/sidebar?user=1").contains("\"group_id\":\"301\",\"group_name\":\"Home and food\",\"num_unread\":0"));
    }

    @Test
    public void aFeedWithNothingUnreadShowsTheEmptyView() {
        logIn("anna@example.com", "anna1234");
        // Marking blog 104 read on the server first leaves its feed with nothing unread, so the
        // screen gets zero items.
        serverCall("POST", "/feed/markblogasread?user=1&blog_id=104", null, null);
        DefaultSingleFeedActivity blog = open(DefaultSingleFeedActivity.class,
                FeedDefaultParameter.getSidebarBlogFeedParameter("104", "Slow Travel Notes").buildIntent(RuntimeEnvironment.getApplication()));
        RecyclerView posts = list(blog.findViewById(R.id.frame_container));
        assertEquals(0, posts.getAdapter().getItemCount());
        TextView message = (TextView) blog.findViewById(R.id.layout_empty_tv);
        // isShown is true only when the view and all its ancestors are visible, so the empty view
        // must really be on screen, and with a message.
        assertTrue(message.isShown());
        assertFalse(message.getText().toString().isEmpty());
    }

    @Test
    public void ratingPromptShowsOnThe15thOpenThenThe30th_laterRestartsTheCountAndRateStopsIt() {
        // The count starts at 13. The first open below makes 14 and shows nothing; the second
        // makes 15 and shows the prompt.
        SharedPreferences counter = accessCounter(13);
        openFeed("anna@example.com", "anna1234");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        FeedActivity main = openFeed(null, null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.feedback_title), shadowOf(prompt).getTitle().toString());
        assertEquals(main.getString(R.string.feedback_sub_title), shadowOf(prompt).getMessage().toString());
        // The neutral button resets the count to 0, and the server receives both an appeared and a
        // closed analytics event.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        assertEquals(0, counter.getInt("numOfAccess", -1));
        String events = server.analyticsEvents().toString();
        assertTrue(events, events.contains("feedback_prompt_appeared") && events.contains("feedback_prompt_closed"));

        // After the first show, it comes back on the 30th open; Rate opens the store and stops it.
        counter.edit().putInt("numOfAccess", 28).apply();
        // From 28, this open makes 29 and shows no new dialog, so the latest dialog is still the
        // earlier prompt. The next open makes 30 and shows a new one.
        openFeed(null, null);
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        main = openFeed(null, null);
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button starts a market URI for this package.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // After rating, reaching 30 again brings no new prompt.
        counter.edit().putInt("numOfAccess", 29).apply();
        openFeed(null, null);
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ratingPromptsFeedbackOpensTheFeedbackMail() {
        installMailApp();
        // At 14, one open reaches 15 and shows the prompt, so its negative button can be pressed
        // right away.
        accessCounter(14);
        openFeed("anna@example.com", "anna1234");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        // The started activity is a chooser; the mail intent inside its EXTRA_INTENT must be
        // addressed to the feedback address string.
        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.email_feedback_address), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** The rating prompt's count of main-screen opens, set as if the screen had been opened this often. */
    private static SharedPreferences accessCounter(int opens) {
        // The counter lives in the preferences file named after the package, under numOfAccess.
        // apply updates the in-memory copy at once, so the next read sees the new value.
        SharedPreferences counter = RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), Context.MODE_PRIVATE);
        counter.edit().putInt("numOfAccess", opens).apply();
        return counter;
    }

    /** The main feed as the server has it for this user, read marks included. */
    private String feed(int userId) {
        // Callers look for read marks as substrings of this JSON.
        return serverGet("/smartfeed/v4/allpostsandnativepostsfeed?user=" + userId);
    }

    // ------------------------------------------------------------------ helpers

    static BlogPost post(RecyclerView list, int position) {
        // The item at the position must be a PostFeedObject; any other item type makes the cast
        // fail.
        return ((PostFeedObject) ((RVSmartFeedAdapter) list.getAdapter()).getItemByPosition(position)).getBlogPost();
    }

    /** Pulls to refresh: what SwipeRefreshLayout does at the end of the pull gesture. */
    static void refresh(View root) {
        SwipeRefreshLayout srl = find(root, SwipeRefreshLayout.class);
        try {
            // SwipeRefreshLayout keeps its listener in the private field mListener, so it is read
            // by reflection. setRefreshing(true) runs first, then onRefresh is called on the test
            // thread.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            srl.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test as an AssertionError instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The first list under root. */
    static RecyclerView list(View root) {
        return find(root, RecyclerView.class);
    }

    /** Texts of the views with this id in the rows the list has laid out. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // getChildCount counts only rows currently attached, so off-screen rows are absent. A row
        // is skipped when it lacks the id or the view under it is not a TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    static void touch(View v) {
        // A down and an up at point (1, 1) with the same timestamp, for views that respond to
        // touches. Unlike tap in the friends tests, there is no 50 ms gap.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

}
