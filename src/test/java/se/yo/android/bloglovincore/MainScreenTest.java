package se.yo.android.bloglovincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.singleton.BloglovinSync;
import se.yo.android.bloglovincore.view.activity.FeedActivity;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSmartFeedAdapter;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.DefaultSingleFeedActivity;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;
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
        call("POST", "/blog/follow?user=1&blog_id=101");
        call("POST", "/blog/follow?user=1&blog_id=105");
        FeedActivity activity = openFeed("anna@example.com", "anna1234");
        RecyclerView list = list(activity.findViewById(R.id.container));
        assertEquals(11, list.getAdapter().getItemCount());

        list.scrollBy(0, 400);
        settle();
        assertEquals(16, list.getAdapter().getItemCount());

        call("POST", "/blog/follow?user=1&blog_id=106");
        refresh(activity.findViewById(R.id.container));
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Run Far", post(list, 6).getBlogName());
    }

    static BlogPost post(RecyclerView list, int position) {
        return ((PostFeedObject) ((RVSmartFeedAdapter) list.getAdapter()).getItemByPosition(position)).getBlogPost();
    }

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

    // ------------------------------------------------------------------ helpers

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

    private void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 360, 4000);
        settle();
    }

    /** The shown list under root whose adapter has items, or the first one. */
    static RecyclerView list(View root) {
        return find(root, RecyclerView.class);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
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

    /** Asks the stub server directly, as the user with {@code ?user=id}, to set up or check its state. */
    private String call(String method, String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
            c.setRequestMethod(method);
            try (InputStream in = c.getInputStream()) {
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
