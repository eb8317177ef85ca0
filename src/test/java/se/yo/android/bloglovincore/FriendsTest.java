/*
 * Drives the friends screen, the friends' activity feed and the notifications tab as real
 * activities under Robolectric, and checks each result both on screen and in the server's JSON.
 * Each test logs in, builds or opens a screen, acts on it, and calls settle before reading
 * results. The Facebook sign-in and the second sign-in screen do not run: their answers go
 * straight to the activity as activity results. The address book is replaced by a fixed two-row
 * contacts provider. The tap and textNear helpers find a row by its visible text, then climb its
 * parents until a view with the wanted id turns up.
 */
package se.yo.android.bloglovincore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;

import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.FriendContactActivity;

/** Friends, the friends' activity feed and the notifications inbox, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends ServerTestBase {

    /** Facebook's sign-in answers the login the app started with a token carrying these permissions. */
    private void facebookAnswers(Activity activity, Intent login, String token, String... permissions) throws Exception {
        // The login intent carries the SDK's own request object in a bundle under the
        // LoginFragment request key. It is read back unchanged so the reply answers the very login
        // the app began.
        Object request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token is issued for the app's own facebook_app_id and expires 3600000 ms (one hour)
        // from now, so it is live and carries exactly the granted permissions.
        AccessToken accessToken = new AccessToken(token, RuntimeEnvironment.getApplication().getString(se.yo.android.bloglovincore.R.string.facebook_app_id),
                "fb-user", Arrays.asList(permissions), null, null, new Date(System.currentTimeMillis() + 3600000), null);
        // The result factory is not public, so it is looked up by reflection using the request's
        // runtime class. It is made accessible before being invoked statically with a null
        // receiver.
        Method create = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        create.setAccessible(true);
        // The result goes under the key LoginFragment reads its answer from. receiveResult then
        // hands it to the activity with RESULT_OK as the reply to that same login intent.
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) create.invoke(null, request, accessToken));
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, result);
    }

    @Test
    public void facebookFriendsOnTheAppAreListedAndFollowed() throws Exception {
        logIn("anna@example.com", "anna1234");
        // newInstance builds the intent for the friends screen, and setup runs the activity
        // through create, start and resume before any view lookup.
        AppCompatActivity friends = Robolectric.buildActivity(FriendContactActivity.class,
                FriendContactActivity.newInstance(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        friends.findViewById(se.yo.android.bloglovincore.R.id.friend_button).performClick();
        // Pressing the friend button starts the login for a result, and that recorded intent is
        // what facebookAnswers replies to.
        Intent login = shadowOf(friends).getNextStartedActivityForResult().intent;
        facebookAnswers(friends, login, "fb-token-anna", "public_profile", "email", "user_friends");
        settle();
        View list = friends.findViewById(se.yo.android.bloglovincore.R.id.frame_container);
        // containsAll ignores row order and any extra rows; both names only have to be present.
        assertTrue(rows(list).containsAll(Arrays.asList("Clara", "David")));
        // The name is matched with its quotes so only a whole JSON string value counts, not part
        // of a longer name. Before the tap the server must not list it yet.
        assertFalse(followedUsers("1").contains("\"David\""));
        // The follow button is taken from the row that shows the name, so a button id shared by
        // every row still hits the right row.
        tap(list, "David", se.yo.android.bloglovincore.R.id.btn_follower_follow);
        settle();
        assertTrue(followedUsers("1").contains("\"David\""));
    }

    /** The phone's address book, as the contacts provider answers the e-mail query. */
    public static class Contacts extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // There is a single column, data1, the name ContactsContract uses for a data row's
            // first value such as an e-mail address. Every query gets the same two rows whatever
            // its URI, selection or order.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"data1"});
            cursor.addRow(new Object[]{"clara@example.com"});
            cursor.addRow(new Object[]{"someone@elsewhere.example"});
            return cursor;
        }
        /**
         * Only query answers with data; the other operations change nothing and report no type or
         * no rows.
         */
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void phoneContactsWhoAreUsersAreListedAndFollowed_refusalShowsTheMessage() throws Exception {
        logIn("anna@example.com", "anna1234");
        // Registering the provider under the contacts authority sends the app's contact queries to
        // these fixed rows.
        Robolectric.buildContentProvider(Contacts.class).create(android.provider.ContactsContract.AUTHORITY);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The permission is granted up front, so the first pass reads contacts without a prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        AppCompatActivity friends = Robolectric.buildActivity(FriendContactActivity.class,
                FriendContactActivity.newSingleFriendContentInstance(app, 1)).setup().get();
        settle();
        View list = friends.findViewById(se.yo.android.bloglovincore.R.id.frame_container);
        // The button is reached through the row whose text reads Find contacts.
        tap(list, "Find contacts", se.yo.android.bloglovincore.R.id.friend_button);
        settle();
        assertTrue(rows(list).contains("Clara"));
        tap(list, "Clara", se.yo.android.bloglovincore.R.id.btn_follower_follow);
        settle();
        // The friend found through the address book must now be among the users the server has
        // user 1 following.
        assertTrue(followedUsers("1").contains("\"Clara\""));

        // Refused: the app asks again, and a refusal shows the code's message.
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_CONTACTS);
        // The permission is denied and the rationale flag is set, so a fresh screen has to request
        // the permission instead of reading contacts.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.READ_CONTACTS, true);
        AppCompatActivity again = Robolectric.buildActivity(FriendContactActivity.class,
                FriendContactActivity.newSingleFriendContentInstance(app, 1)).setup().get();
        settle();
        tap(again.findViewById(se.yo.android.bloglovincore.R.id.frame_container), "Find contacts", se.yo.android.bloglovincore.R.id.friend_button);
        // Robolectric records the permission request instead of showing a dialog. Its request code
        // and permission list are reused so the denial reaches the matching handler.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(again).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // The denial is delivered by calling the activity's callback directly, with
        // PERMISSION_DENIED for the one requested permission.
        again.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(again.getString(se.yo.android.bloglovincore.R.string.ask_contact_permission), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twitterConnectSendsTheSessionToTheServer() {
        logIn("anna@example.com", "anna1234");
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity twitter = Robolectric.buildActivity(FriendContactActivity.class,
                FriendContactActivity.newSingleFriendContentInstance(app, 2)).setup().get();
        settle();
        View page = twitter.findViewById(se.yo.android.bloglovincore.R.id.frame_container);
        // Before any sign-in, the page shows the not-connected description.
        assertTrue(rows(page).contains(app.getString(se.yo.android.bloglovincore.R.string.social_auth_connect_not_connected_desc)));
        // Twitter's sign-in answers with a session.
        Intent session = new Intent().putExtra("twitter_token", "tw-token").putExtra("twitter_secret", "tw-secret")
                .putExtra("twitter_user_id", 77L).putExtra("twitter_user_name", "anna_tw");
        // The session extras (token, secret, user id and user name) are delivered through
        // onActivityResult with request code 140 and RESULT_OK.
        shadowOf(twitter).callOnActivityResult(140, Activity.RESULT_OK, session);
        settle();
        assertTrue(rows(page).contains(app.getString(se.yo.android.bloglovincore.R.string.social_auth_connect_connected_desc)));
        // server.twitterOf reads what the server stored for user 1; it must hold the user name
        // from the session.
        assertEquals("anna_tw", server.twitterOf("1"));
    }

    /** The main screen, after a tap on the sidebar's Activity. */
    private AppCompatActivity activityFeed() {
        // No credentials are passed because every caller has logged in first. tapSidebar then
        // switches the main screen to its Activity entry.
        se.yo.android.bloglovincore.view.activity.FeedActivity main = openFeed(null, null);
        tapSidebar(main, "Activity");
        return main;
    }

    /**
     * The 4000dp-tall screen lets the list lay out many more rows than the default size, so posts
     * lower in the feed can be found by their text.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h4000dp")
    public void activityFeedShowsWhatFollowedUsersDidAndMarkingReadSticks() {
        logIn("anna@example.com", "anna1234");
        // The main screen's sidebar opens the friends' activity.
        AppCompatActivity feed = activityFeed();
        View list = feed.findViewById(se.yo.android.bloglovincore.R.id.container);
        assertTrue(rows(list).containsAll(Arrays.asList("Ben loved this post", "Ben saved this post", "Ben followed this blog", "Night train to Kyoto")));
        // Its menu opens the friends screen.
        assertTrue(shadowOf(feed).clickMenuItem(se.yo.android.bloglovincore.R.id.contact));
        assertEquals(FriendContactActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        // The read label is read from resources so the later checks compare against the same
        // localized string the button uses.
        String read = feed.getString(se.yo.android.bloglovincore.R.string.read_btn_text);
        tap(list, "Night train to Kyoto", se.yo.android.bloglovincore.R.id.btn_mark_as_read);
        settle();
        // Marked read on the server: a fresh feed shows the post read.
        GroupCache.clearMemoryGroup();
        View again = activityFeed().findViewById(se.yo.android.bloglovincore.R.id.container);
        assertEquals(read, textNear(again, "Night train to Kyoto", se.yo.android.bloglovincore.R.id.btn_mark_as_read));
        // A post that was never tapped must not show the read label, so the first check cannot
        // pass just because every button reads the same.
        assertNotEquals(read, textNear(again, "Autumn layers", se.yo.android.bloglovincore.R.id.btn_mark_as_read));
    }

    @Test
    public void notificationsInboxShowsAnotherUsersLoveAndOpensThePost() throws Exception {
        // Ben loves a post of Anna's blog.
        java.net.HttpURLConnection love = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/v2/loves/post/add?user=2").openConnection();
        // setDoOutput makes the connection a POST. The form body names post 1003, and
        // getResponseCode sends it and waits for the status.
        love.setDoOutput(true);
        love.getOutputStream().write("post_id=1003".getBytes("UTF-8"));
        assertEquals(200, love.getResponseCode());
        logIn("anna@example.com", "anna1234");
        // The sidebar's Activity shows the friends' activity and, in its second tab, the notifications.
        AppCompatActivity inbox = activityFeed();
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) inbox.findViewById(se.yo.android.bloglovincore.R.id.tabs);
        assertEquals(Arrays.asList("Friends", "Notifications"), Arrays.asList(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString()));
        // Selecting the second tab and settling loads the notifications page.
        tabs.getTabAt(1).select();
        settle();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) inbox.findViewById(se.yo.android.bloglovincore.R.id.container);
        // The notifications list is read through the view of the pager adapter's fragment at index
        // 1.
        View list = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertTrue(rows(list).containsAll(Arrays.asList("Ben loved Scarves in the wind", "Clara started following your blog")));
        // The notification opens the user and the post it names.
        TextView note = (TextView) find(list, "Ben loved Scarves in the wind");
        // A click on the whole text opens the acting user's profile, with id 2 as INTENT_ID.
        note.performClick();
        Intent user = shadowOf(inbox).getNextStartedActivity();
        assertEquals(se.yo.android.bloglovincore.view.activity.UserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("2", user.getStringExtra("INTENT_ID"));
        android.text.Spanned text = (android.text.Spanned) note.getText();
        // For a text of length n, getSpans(n - 2, n - 1) returns the spans over the last-but-one
        // character, which is the post title ending the sentence. Its click opens post 1003.
        android.text.style.ClickableSpan[] title = text.getSpans(text.length() - 2, text.length() - 1, android.text.style.ClickableSpan.class);
        title[0].onClick(note);
        Intent post = shadowOf(inbox).getNextStartedActivity();
        assertEquals(se.yo.android.bloglovincore.view.activity.VPBlogPostWebClientActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1003", post.getStringExtra("INTENT_ID"));
    }

    /**
     * Finds the view showing the text, then climbs parent by parent until one holds a view with
     * the id, and returns that view's text. Such a view must exist somewhere above the text.
     */
    static String textNear(View root, String text, int id) {
        View v = find(root, text);
        View hit;
        while ((hit = v.findViewById(id)) == null) {
            v = (View) v.getParent();
        }
        return ((TextView) hit).getText().toString();
    }

    /** The users the server has the user following, as its JSON answer. */
    private String followedUsers(String userId) {
        // Callers test this raw JSON text for quoted names.
        return serverGet("/users/following/users/" + userId);
    }

    /** Taps the view with the given id in the list row that shows the text. */
    static void tap(View root, String text, int id) {
        View v = find(root, text);
        // The failure message names the text that was not found.
        assertNotNull(text, v);
        View hit;
        while ((hit = v.findViewById(id)) == null) {
            v = (View) v.getParent();
        }
        // Buttons with a click listener get a normal click. The others get a down and an up touch
        // at point (1, 1), 50 ms apart.
        if (hit.hasOnClickListeners()) {
            hit.performClick();
        } else { // the follow and mark-read buttons act on touches
            long now = android.os.SystemClock.uptimeMillis();
            hit.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            hit.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        }
    }

}
