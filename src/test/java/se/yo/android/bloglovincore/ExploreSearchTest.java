/*
 * Runs the explore, search and tag screens under Robolectric against the server behind
 * ServerTestBase and checks what a user would read and where taps lead. rows collects the texts a
 * view tree shows, tap clicks the nearest clickable ancestor of a text, and type sets the search
 * field, then waits past the search delay before settle. Explore is opened through the main
 * screen's sidebar callback; the search, top results and tag posts activities are built directly.
 * The tests check their rows and the intents their taps start.
 */
package se.yo.android.bloglovincore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.entity.sidebar.SidebarActionItem;
import se.yo.android.bloglovincore.view.activity.BlogProfileActivity;
import se.yo.android.bloglovincore.view.activity.FeedActivity;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSmartFeedSearchAdapter;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.MixSearchActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.TagPostsActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.ExploreSearchActivity;

/** Explore, search and tags, through the app's screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ExploreSearchTest extends ServerTestBase {

    /** Texts of the rows the feed list of the activity shows. */
    static List<String> rows(AppCompatActivity activity) {
        // Reading from the decor view includes the tabs and toolbar, not only the list.
        return rows(activity.getWindow().getDecorView());
    }

    @Test
    public void exploreShowsRecommendedPostsBlogsAndRelatedTags() {
        logIn("anna@example.com", "anna1234");
        // The main screen's sidebar opens Explore: recommended blogs, posts and related tags.
        FeedActivity main = Robolectric.buildActivity(FeedActivity.class, new Intent().putExtra("INTENT_IS_ONBOARDING", false)).setup().get();
        settle();
        // The sidebar callback is invoked with a POPULAR_POSTS item instead of a tap, and explore
        // appears in the main screen's container as a three-page pager.
        main.onSidebarActionClick(new SidebarActionItem(SidebarActionItem.SidebarAction.POPULAR_POSTS));
        settle();
        ViewPager pages = (ViewPager) main.findViewById(se.yo.android.bloglovincore.R.id.container);
        FragmentPagerAdapter explore = (FragmentPagerAdapter) pages.getAdapter();
        assertEquals(3, explore.getCount());
        assertTrue(rows(main).containsAll(java.util.Arrays.asList("Blogs", "Posts", "Tags")));
        // Page 0 lists recommended blogs and page 1 recommended posts.
        assertTrue(rows(explore.getItem(0).getView()).containsAll(java.util.Arrays.asList("Green Thumb", "Run Far")));
        assertTrue(rows(explore.getItem(1).getView()).contains("First half marathon"));
        // Page 2 is selected first so its fragment is created and loaded before its view is read;
        // a pager normally keeps only the current page's neighbours.
        pages.setCurrentItem(2);
        settle();
        View tags = explore.getItem(2).getView();
        assertTrue(rows(tags).contains("japan"));
        // A related tag opens its posts.
        tap(tags, "japan");
        // Tapping a related tag starts the tag's posts screen.
        Intent tag = shadowOf(main).getNextStartedActivity();
        assertEquals(TagPostsActivity.class.getName(), tag.getComponent().getClassName());
        // The search item of the explore menu opens the search screen.
        assertTrue(shadowOf(main).clickMenuItem(se.yo.android.bloglovincore.R.id.action_explore_search));
        assertEquals(ExploreSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types into the search field as a user does; the fragment searches once the text rests 400 ms. */
    private void type(TextView field, String text) throws InterruptedException {
        field.setText(text);
        // Half a second outlasts the 400 ms rest, so the search has been posted by the time settle
        // runs.
        Thread.sleep(500);
        settle();
    }

    static View list(AppCompatActivity activity) {
        return activity.findViewById(se.yo.android.bloglovincore.R.id.blv_feed_recycler_view);
    }

    /** Taps the shown text as a user does: the nearest view that takes taps gets the click. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // A text view usually has no click listener of its own, so the loop climbs to the row or
        // item that has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void searchSuggestsTagsAndBlogsAsTheTextGrows() throws Exception {
        logIn("anna@example.com", "anna1234");
        AppCompatActivity search = Robolectric.buildActivity(ExploreSearchActivity.class).setup().get();
        settle();
        // An empty query shows the suggested tags.
        assertTrue(rows(search).containsAll(java.util.Arrays.asList("Tags", "fashion", "beauty")));
        TextView field = (TextView) search.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        // One letter brings up tags and blogs matching r, and the suggestions shown for an empty
        // query go away.
        type(field, "r");
        assertTrue(rows(search).containsAll(java.util.Arrays.asList("garden", "running", "Blogs")));
        assertFalse(rows(search).contains("fashion"));
        // Narrowing to run drops garden, which matched r but not run.
        type(field, "run");
        List<String> rows = rows(search);
        assertTrue(rows.containsAll(java.util.Arrays.asList("running", "Run Far")));
        assertFalse(rows.contains("garden"));
        // A blog result opens the blog; a tag opens the top results for it.
        tap(list(search), "Run Far");
        Intent blog = shadowOf(search).getNextStartedActivity();
        assertEquals(BlogProfileActivity.class.getName(), blog.getComponent().getClassName());
        // A blog row passes the blog id under INTENT_ID; a tag row passes the tag name under the
        // same key.
        assertEquals("106", blog.getStringExtra("INTENT_ID"));
        tap(list(search), "running");
        Intent mix = shadowOf(search).getNextStartedActivity();
        assertEquals(MixSearchActivity.class.getName(), mix.getComponent().getClassName());
        assertEquals("running", mix.getStringExtra("INTENT_ID"));
    }

    @Test
    public void aQueryTypedAgainShowsTheSameTagsAndBlogs() throws Exception {
        logIn("anna@example.com", "anna1234");
        AppCompatActivity search = Robolectric.buildActivity(ExploreSearchActivity.class).setup().get();
        settle();
        TextView field = (TextView) search.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        type(field, "tra");
        List<String> first = rows(search);
        assertTrue(first.containsAll(java.util.Arrays.asList("travel", "Slow Travel Notes")));
        type(field, "run");
        type(field, "tra");
        // equals compares the lists in order, so typing the same query again must rebuild the same
        // rows in the same order.
        assertEquals(first, rows(search));
    }

    @Test
    public void scrollingSearchResultsAppendsTheNextPage() throws Exception {
        logIn("anna@example.com", "anna1234");
        AppCompatActivity search = Robolectric.buildActivity(ExploreSearchActivity.class).setup().get();
        settle();
        type((TextView) search.findViewById(android.support.v7.appcompat.R.id.search_src_text), "e");
        // The adapter's RecyclerView sits two levels inside the feed view: its first child, then
        // that child's first child.
        RecyclerView results = (RecyclerView) ((ViewGroup) ((ViewGroup) list(search)).getChildAt(0)).getChildAt(0);
        RVSmartFeedSearchAdapter adapter = (RVSmartFeedSearchAdapter) results.getAdapter();
        int firstPage = adapter.getItemCount();
        // Scrolling far past the end triggers loading of the next page.
        results.scrollBy(0, 10000);
        settle();
        // The second page comes below the first, which stays.
        assertTrue(adapter.getItemCount() > firstPage);
        // Position 1 still holds the tag coffee, so the first page stayed in place and the new one
        // was appended after it.
        assertEquals("coffee", ((TagEntity) adapter.getItemByPosition(1)).getDisplayName());
    }

    @Test
    public void topResultsShowPostsAndTagsThatOpenTheTagsPosts() {
        // Top results are opened from the intent createIntent builds with an empty parameter map,
        // without logging in first.
        Intent mix = MixSearchActivity.createIntent("running", new java.util.HashMap<String, String>(), RuntimeEnvironment.getApplication());
        AppCompatActivity top = Robolectric.buildActivity(MixSearchActivity.class, mix).setup().get();
        settle();
        assertTrue(rows(top).contains("First half marathon"));
        View tagStrip = top.findViewById(se.yo.android.bloglovincore.R.id.rv_tag_list);
        // The query matches a tag, so the tag strip is shown.
        assertEquals(View.VISIBLE, tagStrip.getVisibility());
        tap(tagStrip, "running");
        Intent tag = shadowOf(top).getNextStartedActivity();
        assertEquals(TagPostsActivity.class.getName(), tag.getComponent().getClassName());
        AppCompatActivity posts = Robolectric.buildActivity(TagPostsActivity.class, tag).setup().get();
        settle();
        List<String> rows = rows(posts);
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("running", "First half marathon")));
        // A post from the top results that is not under this tag must not appear among the tag's
        // posts.
        assertFalse(rows.contains("Lemon pasta"));
    }

    @Test
    public void topResultsForAQueryMatchingABlogAndATagShowTheTagStrip() {
        Intent mix = MixSearchActivity.createIntent("travel", new java.util.HashMap<String, String>(), RuntimeEnvironment.getApplication());
        AppCompatActivity top = Robolectric.buildActivity(MixSearchActivity.class, mix).setup().get();
        settle();
        // The query matches a blog, yet the tag strip is still shown beside it.
        assertTrue(rows(top).contains("Slow Travel Notes"));
        assertEquals(View.VISIBLE, top.findViewById(R.id.rv_tag_list).getVisibility());
    }
}
