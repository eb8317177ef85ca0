/*
 * Drives the profile screens end to end under Robolectric. Each test logs in as a seeded account,
 * builds an activity from a deep link or a feed intent, calls settle() after each action, then
 * checks the rendered views. Where an action should reach the server, serverGet reads the stored
 * state back to prove it. Activities the screen starts are not launched; they are taken from the
 * shadow's getNextStartedActivity queue, and their results are fed back with receiveResult. The
 * static helpers texts, itemsIn and tap have package access: texts flattens a view tree to a
 * string, itemsIn reads a list's size, and tap sends real touch events.
 */
package se.yo.android.bloglovincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.theartofdev.edmodo.cropper.CropImageActivity;


import se.yo.android.bloglovincore.activity.singleFeedActivity.EditProfileActivity;
import se.yo.android.bloglovincore.singleton.BloglovinSync;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.activity.BlogProfileActivity;
import se.yo.android.bloglovincore.view.activity.FeedActivity;
import se.yo.android.bloglovincore.view.activity.SettingsActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.DefaultSingleFeedActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.UserFollowingActivity;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.UserFeedDefaultParameter;
import se.yo.android.bloglovincore.view.activity.UserActivity;
import se.yo.android.bloglovincore.view.activity.VPBlogPostWebClientActivity;

/** Blog and user profiles, "Me", the following lists and editing my profile, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest extends ServerTestBase {

    @Test
    public void blogDeepLinkShowsTabsAndFollowAndAlertReachTheServer() throws Exception {
        logIn("anna@example.com", "anna1234");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bloglovin://blogreader.example/blogs/green-thumb-105"));
        BlogProfileActivity activity = Robolectric.buildActivity(BlogProfileActivity.class, intent).setup().get();
        settle();
        // The lookup is scoped to app_bar, so a view with the same id elsewhere in the layout is
        // not the one read.
        assertEquals("Green Thumb", ((TextView) activity.findViewById(R.id.app_bar).findViewById(R.id.tv_blog_name)).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.frame_container);
        assertEquals(3, pager.getAdapter().getCount());
        // Each tab is made current and settled before its fragment's view is inspected; itemsIn
        // gives -1 when no list exists, so both a missing list and an empty one fail the check.
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            settle();
            assertTrue("tab " + tab, itemsIn(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView()) > 0);
        }

        // A touch down and up, not performClick, so the button's own touch handling has to turn it
        // into a click.
        tap(activity.findViewById(R.id.app_bar).findViewById(R.id.btn_blog_follow));
        settle();
        // The slug green-thumb-105 carries blog id 105, so the follow list stored for user 1 must
        // now hold the quoted id "105".
        assertTrue(serverGet("/users/following/blogs/1").contains("\"105\""));
        // The item is asserted first, so a missing menu entry fails here with a clear reason
        // rather than inside clickMenuItem.
        assertNotNull(((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.blog_setting_notification));
        shadowOf(activity).clickMenuItem(R.id.blog_setting_notification);
        settle();
        assertTrue(serverGet("/v2/mobile_notifications/blogs?user=1").contains("105"));

        shadowOf(activity).clickMenuItem(R.id.blog_setting_website);
        // toUri(0) turns the whole started intent into one string, so the host is found wherever
        // the intent carries it.
        assertTrue(shadowOf(activity).getNextStartedActivity().toUri(0).contains("greenthumb.example"));
    }

    @Test
    public void peopleDeepLinkShowsTheUsersTabsAndFollowingThemReachesTheServer() throws Exception {
        logIn("david@example.com", "david123");
        // The slug ben-2 names user id 2, which the follow check below expects.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bloglovin://blogreader.example/people/ben-2"));
        UserActivity activity = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        settle();
        assertEquals("Ben", ((TextView) activity.findViewById(R.id.tv_me_name)).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.frame_container);
        // One expected string per tab, in tab order; on failure the message shows that tab's
        // flattened text.
        String[] expected = {"Lisbon on foot", "Travel wishlist", "Street Style Diary", "Anna"};
        for (int tab = 0; tab < expected.length; tab++) {
            pager.setCurrentItem(tab);
            settle();
            String shown = texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView());
            assertTrue("tab " + tab + ": " + shown, shown.contains(expected[tab]));
        }

        // Here the follow button is looked up on the whole activity, not inside app_bar as on the
        // blog profile.
        tap(activity.findViewById(R.id.btn_blog_follow));
        settle();
        // The following list read under id 4 must contain the quoted id "2" from the ben-2 slug.
        assertTrue(serverGet("/users/following/users/4").contains("\"2\""));
    }

    @Test
    public void userNameLinksOpenTheProfileOrThePost() {
        logIn("david@example.com", "david123");
        // The @ben form has to resolve to the same profile, with the same name and four tabs.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bloglovin://blogreader.example/@ben"));
        UserActivity activity = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        settle();
        assertEquals("Ben", ((TextView) activity.findViewById(R.id.tv_me_name)).getText().toString());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.frame_container)).getAdapter().getCount());

        // With a post slug after the username, the activity must finish at once and start the post
        // reader instead. This is checked straight after setup, with no settle call.
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bloglovin://blogreader.example/@ben/autumn-layers"));
        activity = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(VPBlogPostWebClientActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meOpensEachOfItsLists() {
        logIn("anna@example.com", "anna1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultSingleFeedActivity.class)
                .putExtra("FEED_CONFIG_FEED_OBJECT", UserFeedDefaultParameter.getUserMeParameter("1", "Me"));
        DefaultSingleFeedActivity activity = Robolectric.buildActivity(DefaultSingleFeedActivity.class, intent).setup().get();
        settle();
        RecyclerView rows = find(activity.findViewById(R.id.frame_container), RecyclerView.class);
        assertEquals(6, rows.getAdapter().getItemCount());
        // One entry per row, in row order: a Class is the activity that row must start, and an
        // Integer is the feedType the started list must carry. Six entries match the item count
        // asserted above.
        Object[] opens = {UserActivity.class, 21, 6, 28, -4, SettingsActivity.class};
        for (int row = 0; row < opens.length; row++) {
            rows.getChildAt(row).performClick();
            // getNextStartedActivity removes one intent per call and returns null when none is
            // queued. A row that starts nothing therefore fails on the next dereference.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (opens[row] instanceof Class) {
                assertEquals(((Class<?>) opens[row]).getName(), started.getComponent().getClassName());
            } else {
                FeedFragmentParameter list = started.getParcelableExtra("FEED_CONFIG_FEED_OBJECT");
                assertEquals(opens[row], list.feedType);
                // "1" is the id passed to getUserMeParameter, so every list row must stay scoped
                // to the same user.
                assertEquals("1", list.uniqueId);
            }
        }
    }

    @Test
    public void followingListShowsFollowedBlogsAndUsers() {
        logIn("anna@example.com", "anna1234");
        Intent intent = UserFeedDefaultParameter.getUserFollowingAllParameter("1", "Following").buildIntent(RuntimeEnvironment.getApplication());
        UserFollowingActivity activity = Robolectric.buildActivity(UserFollowingActivity.class, intent).setup().get();
        settle();
        String shown = texts(activity.findViewById(R.id.frame_container));
        // The list mixes kinds: two blog names and one user name must all appear in the flattened
        // text.
        assertTrue(shown, shown.contains("Nordic Interiors") && shown.contains("Slow Travel Notes") && shown.contains("Ben"));
    }

    @Test
    public void editingMyProfileSavesNameAboutAndAvatarAndRefusesABadUsername() throws Exception {
        // The drawer's header shows the user; its edit text opens the profile editor.
        logIn("anna@example.com", "anna1234");
        BloglovinSync.markFeedNotDirty();
        FeedActivity main = open(FeedActivity.class, new Intent()); // the app's own start reads the user's profile
        // The sidebar's first child is taken as the header that shows the logged-in user.
        View header = sidebar(main).getChildAt(0);
        assertEquals("Anna", ((TextView) header.findViewById(R.id.tv_profile_name)).getText().toString());
        assertNotNull(((ImageView) header.findViewById(R.id.iv_profile)).getDrawable());
        header.findViewById(R.id.tv_profile_edit).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // Captured before any edit, so the later inequality proves the avatar upload changed the
        // server's user record.
        String avatarBefore = serverGet("/user/1?user=1");
        EditProfileActivity activity = open(EditProfileActivity.class, edit);
        assertEquals("Anna", field(activity, R.id.edit_profile_name).getText().toString());

        activity.findViewById(R.id.image_view_edit_profile_photo).performClick();
        settle();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A real 4x4 PNG is written to the cache dir, so the Uri handed back as the picked image
        // points at a decodable file.
        java.io.File png = new java.io.File(activity.getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the file as the picker's result makes the editor start the cropper, whose
        // intent is taken next.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper is built from that intent and its own result code and intent are passed
        // back, which completes the pick-and-crop chain without any UI.
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        settle();
        String avatarAfter = serverGet("/user/1?user=1");
        assertFalse(avatarAfter.equals(avatarBefore));

        // A username with a space must be refused: the editor stays open and a toast mentions
        // usernames.
        field(activity, R.id.edit_profile_user_name).setText("anna berg");
        shadowOf(activity).clickMenuItem(R.id.menu_edit_my_profile_done);
        settle();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Usernames"));

        field(activity, R.id.edit_profile_user_name).setText("anna");
        field(activity, R.id.edit_profile_name).setText("Annie");
        field(activity, R.id.edit_profile_about).setText("Reads a lot.");
        shadowOf(activity).clickMenuItem(R.id.menu_edit_my_profile_done);
        settle();
        // With valid values the save finishes the editor, and the locally held user already
        // carries the new first name.
        assertTrue(activity.isFinishing());
        assertEquals("Annie", BloglovinUser.getUser().getFirstName());

        // Reopening with the same edit intent shows that all three values persisted, not only the
        // ones held in the closed editor.
        activity = open(EditProfileActivity.class, edit);
        assertEquals("Annie", field(activity, R.id.edit_profile_name).getText().toString());
        assertEquals("Reads a lot.", field(activity, R.id.edit_profile_about).getText().toString());
        assertEquals("anna", field(activity, R.id.edit_profile_user_name).getText().toString());
    }

    private static android.widget.EditText field(Activity activity, int row) {
        // Each editable row is a compound view; the row id picks the row and edittext_content is
        // its inner input.
        return (android.widget.EditText) activity.findViewById(row).findViewById(R.id.edittext_content);
    }

    /**
     * Depth-first walk that appends the text of each visible TextView followed by '|', so
     * TextViews "A" then "B" give "A|B|". Visibility is checked per view only, so the walk still
     * enters the children of a hidden group.
     */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.append(texts(g.getChildAt(i)));
        }
        return out.toString();
    }

    static int itemsIn(View root) {
        RecyclerView rv = find(root, RecyclerView.class);
        // -1 separates "no list or no adapter" from a list with 0 items.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * Down and up share the start time t and hit point (1,1) in view coordinates. The up comes 10
     * ms later, so the view's touch handling sees one short press.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

}
