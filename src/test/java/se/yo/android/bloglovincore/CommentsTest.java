/*
 * Opens the comment screen for a post against the test server and checks the rows it binds,
 * paging, sending, deleting and reporting, plus three entry points that open it. open builds
 * CommentActivity from an intent after checking that the intent targets that class. list digs the
 * RecyclerView out of the feed container, and row lays it out at a fixed size so a position's
 * holder exists. actOn long-presses a row and drives the action mode that opens, and get reads the
 * server as the signed-in user to confirm that a change reached it.
 */
package se.yo.android.bloglovincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.activity.UserActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.CommentActivity;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.ReportCommentDialogFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.CommentDefaultParameter;
import se.yo.android.bloglovincore.view.uiComponents.listener.CommentOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.spanningText.postActionSpan.PostCommentClickableSpan;
import se.yo.android.bloglovincore.view.uiComponents.webBroswer.BloglovinWebView;
import se.yo.android.bloglovincore.view.uiComponents.webBroswer.BloglovinWebViewClient;

/** Comments on a post: the comment screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends ServerTestBase {

    private CommentActivity open(Intent intent) {
        // Fails early if an entry point started some other screen.
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private CommentActivity open(String postId) {
        return open(CommentDefaultParameter.getCommentParameter(postId).buildIntent(RuntimeEnvironment.getApplication()));
    }

    private static RecyclerView list(CommentActivity activity) {
        // Relies on the RecyclerView being the first child of the first child of
        // blvFeedRecyclerView; any change to that nesting breaks every test here.
        return (RecyclerView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.blvFeedRecyclerView)).getChildAt(0)).getChildAt(0);
    }

    /** The row of the list at position, laid out and bound as on screen. */
    private static View row(CommentActivity activity, int position) {
        RecyclerView list = list(activity);
        // No holders exist without a measure and layout pass. At 480 by 1600 px only the positions
        // that fit are laid out; any other position gives a null holder here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** What the server answers for a path, asked as the signed-in user. */
    private String get(String path) {
        return serverCall("GET", path, null, BloglovinUser.getToken());
    }

    /** Long-presses a comment and picks an item of the action mode it opens. */
    private static void actOn(CommentActivity activity, int position, int item) throws Exception {
        assertTrue(row(activity, position).performLongClick());
        // The action mode the long press started is read from the private actionMode field by
        // reflection, so renaming that field breaks this helper.
        java.lang.reflect.Field field = CommentActivity.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        ActionMode mode = (ActionMode) field.get(activity);
        assertNotNull(mode);
        // performIdentifierAction returns true only when the item was handled.
        assertTrue(mode.getMenu().performIdentifierAction(item, 0));
    }

    @Test
    public void listShowsTheServersCommentsWithAuthorAndAgeAndOpensTheAuthor() {
        logIn("david@example.com", "david123");
        CommentActivity activity = open("1001");
        // Post 1001 has two comments on the server, the first by Ben.
        assertEquals("Comments", activity.getSupportActionBar().getTitle());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        View first = row(activity, 0);
        assertEquals("Ben", text(first, R.id.tv_name));
        assertEquals("That coat is great.", text(first, R.id.tv_body));
        assertFalse(text(first, R.id.tv_age).isEmpty());
        assertEquals("Where is it from?", text(row(activity, 1), R.id.tv_body));

        // Tapping the author's name opens UserActivity with the author's user id, "2" for Ben.
        first.findViewById(R.id.tv_name).performClick();
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("2", author.getStringExtra("INTENT_ID"));
    }

    @Test
    public void scrollingToTheTopLoadsTheNextPage() throws Exception {
        logIn("clara@example.com", "clara123");
        // 21 comments are posted straight to the server as plain-text segments before the screen
        // opens, one more than its first page shows.
        for (int i = 0; i < 21; i++) {
            serverCall("POST", "/v2/discussion/post/1003", "{\"segments\":[{\"segment_type_string\":\"SEGMENT_TYPE_PLAIN_TEXT_01\","
                    + "\"segment_content\":{\"body_text\":\"Comment " + i + "\"}}]}", BloglovinUser.getToken());
        }
        CommentActivity activity = open("1003");
        assertEquals(20, list(activity).getAdapter().getItemCount());
        // Lays the list out first so the scroll below has rows to move.
        row(activity, 19);
        // Scrolling far past the top is what asks for the next page, which holds the one remaining
        // comment.
        list(activity).scrollBy(0, -5000);
        settle();
        assertEquals(21, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void newCommentAppearsInTheListAndOnTheServerAndAnEmptyOneIsRefused() throws Exception {
        logIn("david@example.com", "david123");
        CommentActivity activity = open("1001");
        TextView input = (TextView) activity.findViewById(R.id.etCommand);
        View send = activity.findViewById(R.id.btnSend);

        // An empty send is refused before anything goes out: no service is started and the list
        // keeps its two rows.
        send.performClick();
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        assertEquals(2, list(activity).getAdapter().getItemCount());

        input.setText("Lovely colour");
        send.performClick();
        settle();
        // After a send the box is cleared, the comment is the last row, and the post's comment
        // count on the server goes from 2 to 3.
        assertEquals("", input.getText().toString());
        assertEquals(3, list(activity).getAdapter().getItemCount());
        assertEquals("Lovely colour", text(row(activity, 2), R.id.tv_body));
        assertTrue(get("/v2/discussion/post/1001").contains("\"body_text\":\"Lovely colour\""));
        assertTrue(get("/post/1001/101").contains("\"num_comments\":3"));
    }

    @Test
    public void ownCommentIsDeletedFromItsLongPressMenu() throws Exception {
        logIn("anna@example.com", "anna1234");
        CommentActivity activity = open("1007");
        // Post 1007 holds a single comment, written by Anna.
        assertEquals(1, list(activity).getAdapter().getItemCount());
        actOn(activity, 0, R.id.action_delete_comment);
        settle();
        // Deleting removes the row and the comment's text from the server.
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertFalse(get("/v2/discussion/post/1007").contains("Made this tonight"));
    }

    @Test
    public void reportingACommentSendsTheReport() throws Exception {
        logIn("anna@example.com", "anna1234");
        CommentActivity activity = open("1001");
        actOn(activity, 0, R.id.action_report_comment);
        settle();
        ReportCommentDialogFragment dialog = null;
        // The report dialog is found among the activity's fragments; if there are several, the
        // last match wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportCommentDialogFragment) dialog = (ReportCommentDialogFragment) f;
        }
        assertNotNull(dialog);
        ListView reasons = (ListView) dialog.getView().findViewById(R.id.choices_list);
        assertEquals(5, reasons.getAdapter().getCount());
        // Picks the first of the five reasons; a null view is enough for performItemClick.
        reasons.performItemClick(null, 0, 0);
        settle();
        // The server records comment 701 as reported, and the reported comment leaves the list,
        // which goes from 2 rows to 1.
        assertEquals(java.util.Collections.singletonList("701"), server.reportedComments());
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void commentLinksMenusAndSpansOpenThePostsComments() throws Exception {
        logIn("anna@example.com", "anna1234");
        // A bare Activity serves as the host whose started intents are recorded; each
        // getNextStartedActivity below takes the next one.
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        View card = new View(post);
        // CommentOnClickListener finds the post in the clicked view's vh_tag1 tag.
        card.setTag(R.id.vh_tag1, new BlogPost("1001", "101"));
        new CommentOnClickListener(new HashMap<String, String>()).onClick(card);
        assertEquals(2, list(open(shadowOf(post).getNextStartedActivity())).getAdapter().getItemCount());

        // The span is given the blog id and the post id directly, in that order.
        new PostCommentClickableSpan("101", "1001", new HashMap<String, String>()).onClick(card);
        assertEquals("1001", parameterOf(shadowOf(post).getNextStartedActivity()));

        // The comments footer of a post and a /discussion/<id> link inside it.
        BloglovinWebView webView = new BloglovinWebView(post);
        // The web view carries the post in its plain tag rather than under vh_tag1.
        webView.setTag(new BlogPost("1001", "101"));
        BloglovinWebViewClient client = new BloglovinWebViewClient(webView, null, new HashMap<String, String>());
        // Returning true means the discussion link is handled in the app and the web view does not
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "bloglovin://bloglovin.com/discussion/1001"));
        assertEquals("1001", parameterOf(shadowOf(post).getNextStartedActivity()));
    }

    private static String parameterOf(Intent intent) {
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        // The comment screen's post id travels as the uniqueId of the FEED_CONFIG_FEED_OBJECT
        // parameter.
        return ((se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter)
                intent.getParcelableExtra("FEED_CONFIG_FEED_OBJECT")).uniqueId;
    }
}
