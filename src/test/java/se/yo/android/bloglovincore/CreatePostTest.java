/*
 * Drives the post editor end to end under Robolectric against the server behind ServerTestBase.
 * DeviceMedia, registered under the media authority, serves two small PNG files written to the
 * cache directory, and writePost clicks through the storage permission, photo grid, text editor
 * and tags steps before publishing. The tests then read the outcome back from the server through
 * serverGet and from the notification manager through onlyNotification. The editor shows one step
 * at a time inside activity_container, so step returns whichever is current. Publishing, a missing
 * title, refused storage access, a dropped connection with retry, and a photo deleted before
 * upload are covered.
 */
package se.yo.android.bloglovincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.support.v4.app.DialogFragment;
import mabbas007.tagsedittext.TagsEditText;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.view.activity.CreatePostActivity;
import se.yo.android.bloglovincore.view.activity.FeedActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.FriendContactActivity;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.PermissionDialogFragment;
import se.yo.android.bloglovincore.view.uiComponents.FormattableEditText;

/** Creating a post: photos from the media store, title, formatted text, tags, publishing. */
@RunWith(RobolectricTestRunner.class)
public class CreatePostTest extends ServerTestBase {

    /** The device's media store: two photos on shared storage. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; writePost sets the files before
         * registering it, and query reads them on every call.
         */
        static File[] photos;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Whatever the uri, projection, selection or sort, each query returns these five
            // columns, one row per file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DATE_TAKEN, MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns._ID});
            for (int i = 0; i < photos.length; i++) {
                // The first photo gets date 1000 and id 1, the second date 999 and id 2; the size
                // is the file length at query time.
                cursor.addRow(new Object[]{photos[i].getAbsolutePath(), 1000 - i, "image/png", photos[i].length(), i + 1});
            }
            return cursor;
        }

        /**
         * The provider is read-only: the remaining operations change nothing and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickTwoPhotosWriteAndPublish() throws Exception {
        // writePost returns once the activity is finishing; the upload and publish still run after
        // that, so settle is needed before the server is read.
        CreatePostActivity activity = writePost("My first trip");
        settle();

        // the post is on the server with both photos uploaded, the bold text and the tags
        JSONObject post = newestOwnPost();
        // newestOwnPost takes the first entry of the user's own posts, so the post just published
        // must be listed first.
        assertEquals("My first trip", post.getString("title"));
        // The tags typed as travel then summer come back in the order summer, travel.
        assertEquals("[\"summer\",\"travel\"]", post.getJSONArray("post_tags").toString());
        // The full post is fetched by post id and blog id; the first content_split entry holds the
        // body as HTML.
        String html = new JSONObject(serverGet("/post/" + post.getString("post_id") + "/" + post.getString("blog_id")))
                .getJSONArray("content_split").getJSONObject(0).getString("value");
        // The text typed between the two bold clicks is wrapped in b tags at the very start of the
        // first paragraph.
        assertTrue(html, html.startsWith("<p><b>") && html.contains("Sunny days</b>"));
        // The URL typed into the link dialog becomes an anchor whose text is the URL itself, right
        // after the plain " at ".
        assertTrue(html, html.contains(" at <a href=\"http://streetstyle.example\">http://streetstyle.example</a></p>"));
        // Splitting on the upload path gives three pieces for two occurrences, so both photos were
        // uploaded and placed in the body.
        assertEquals(3, html.split("/img/upload/").length);

        // the success notification opens the new post
        Notification done = onlyNotification();
        // onlyNotification also asserts a count of one, so no progress or failure notification is
        // left beside the success one.
        assertEquals(activity.getString(R.string.notification_new_post_create_title), done.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent and then settling lets the resulting activity start be
        // recorded on the Application's shadow.
        done.contentIntent.send();
        settle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The view link is built from the author handle, the title lower-cased with spaces as
        // hyphens, and the post id: "My first trip" with id 57 gives my-first-trip-57.
        assertEquals("bloglovin://bloglovin.com/@anna/my-first-trip-" + post.getString("post_id"), opened.getDataString());
    }

    @Test
    public void aPostWithoutTitleIsRefused() {
        CreatePostActivity activity = openEditor();
        // Nothing is picked or typed, so the title is empty when next is pressed.
        View editor = step(activity);
        shadowOf(activity).clickMenuItem(R.id.menu_action_create_post_next);
        settle();
        // assertSame shows the step view was not replaced, so the editor did not advance; a toast
        // asks the user to check and retry.
        assertSame(editor, step(activity));
        assertEquals(activity.getString(R.string.please_check_the_content_and_retry), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPhotoAccessPointsToTheAppSettings() {
        CreatePostActivity activity = openEditor();
        activity.findViewById(R.id.iv_camera).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permission result callback is called directly with DENIED for the storage request
        // the camera button made.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        // The permission dialog is looked up under an empty tag, so it must have been shown under
        // that tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("") instanceof PermissionDialogFragment);
        // The shown step still holds the editor's container, so the refusal leaves the user in the
        // editor rather than moving on to a photo grid.
        assertTrue(step(activity).findViewById(R.id.container) != null);
    }

    @Test
    public void aFailedUploadShowsTheFailureAndRetryPublishes() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The wifi, mobile and active network infos are saved before being cleared so they can be
        // restored for the retry.
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        CreatePostActivity activity = writePost("Offline draft");
        // the connection drops before the photos are sent
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // With no active network the upload that settle runs next fails and raises the failure
        // notification.
        shadowOf(cm).setActiveNetworkInfo(null);
        settle();

        Notification failed = onlyNotification();
        assertEquals(activity.getString(R.string.notification_create_post_tile_failed), failed.extras.getString(Notification.EXTRA_TITLE));
        // The failure notification names the draft by its title in its text.
        assertEquals("Offline draft", failed.extras.getString(Notification.EXTRA_TEXT));
        // tapping it reopens the draft in the editor
        failed.contentIntent.send();
        settle();
        Intent reopened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreatePostActivity.class.getName(), reopened.getComponent().getClassName());
        // The reopen intent carries the whole draft as a Parcelable under CREATE_POST, so the
        // title survives the round trip.
        assertEquals("Offline draft", ((CreatePostEntity) reopened.getParcelableExtra("CREATE_POST")).getTitle());

        // back online, "retry" publishes it
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(active);
        // The first action of the failure notification resends the stored draft; afterwards
        // onlyNotification finds just the success notification, so the failure one is gone.
        failed.actions[0].actionIntent.send();
        settle();
        JSONObject post = newestOwnPost();
        assertEquals("Offline draft", post.getString("title"));
        assertEquals(activity.getString(R.string.notification_new_post_create_title), onlyNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aPhotoThatFailsToUploadKeepsThePostFromPublishing() throws Exception {
        CreatePostActivity activity = writePost("Lost photo");
        // the picked photo is gone from the device before it is sent
        assertTrue(DeviceMedia.photos[0].delete());
        settle();
        assertEquals(activity.getString(R.string.notification_create_post_tile_failed), onlyNotification().extras.getString(Notification.EXTRA_TITLE));
        // Even though the other photo could still be sent, the post must not appear among the
        // user's posts at all.
        assertFalse(serverGet("/v2/publish/get_personal_posts?user_id=1").contains("Lost photo"));
    }

    /**
     * Logs in, opens the editor, picks the two photos of the device, writes the title and a bold
     * line, adds two tags and publishes.
     */
    private CreatePostActivity writePost(String title) throws IOException {
        com.twitter.sdk.android.Twitter.logOut(); // not connected (the stand-in's session outlives a test)
        DeviceMedia.photos = new File[]{photo("a.png"), photo("b.png")};
        // The provider is registered before the editor opens, so the photo grid has it to query
        // once access is granted.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");

        CreatePostActivity activity = openEditor();
        // the camera button asks for the photos, the user allows it
        activity.findViewById(R.id.iv_camera).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The camera button's request asks for READ_EXTERNAL_STORAGE first.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The permission is granted on the shadow as well as reported as GRANTED, so a later
        // permission check agrees with the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        RecyclerView grid = (RecyclerView) step(activity);
        // The grid has one cell per DeviceMedia row.
        assertEquals(2, grid.getAdapter().getItemCount());
        // The second cell is tapped before the first; both photos end up selected.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_action_create_post_next);
        settle();

        // the editor: author, title, then the text and the photos
        RecyclerView editor = (RecyclerView) activity.findViewById(R.id.container);
        ((EditText) editor.findViewHolderForAdapterPosition(1).itemView).setText(title);
        FormattableEditText text = (FormattableEditText) editor.findViewHolderForAdapterPosition(2).itemView;
        // The body gets focus so the bold and link buttons act on it.
        text.requestFocus();
        // Bold is toggled on, text appended, then toggled off, so only "Sunny days" is bold and "
        // at " stays plain.
        activity.findViewById(R.id.iv_bold).performClick();
        text.append("Sunny days");
        activity.findViewById(R.id.iv_bold).performClick();
        text.append(" at ");
        // a link, typed into the link dialog
        activity.findViewById(R.id.iv_link).performClick();
        settle();
        // The link dialog is expected at index 1 of the fragment list, after the fragment already
        // attached.
        DialogFragment link = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(1);
        ((EditText) link.getDialog().findViewById(R.id.et_type_link)).setText("http://streetstyle.example");
        link.getDialog().findViewById(R.id.dialog_button_positive).performClick();
        settle();
        // This second next moves from the text editor to the tags step.
        shadowOf(activity).clickMenuItem(R.id.menu_action_create_post_next);
        settle();

        // the last step: tags, then publish
        TagsEditText tags = (TagsEditText) step(activity).findViewById(R.id.et_tags);
        // Tags are typed separated by a space.
        tags.setText("travel summer");
        // sharing to a Twitter not yet connected opens the Twitter connect screen
        ((View) find(step(activity), activity.getString(R.string.submission_social_radio_twitter)).getParent()).findViewById(R.id.switch_item).performClick();
        assertEquals(FriendContactActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_action_create_post_next);
        // Publishing finishes the activity at once; the upload itself runs later, when a test
        // calls settle.
        assertTrue(activity.isFinishing());
        return activity;
    }

    /** Logs in and opens the editor from the main screen's sidebar. */
    private CreatePostActivity openEditor() {
        FeedActivity main = openFeed("anna@example.com", "anna1234");
        tapSidebar(main, "Create Post");
        // The editor is built from the intent the sidebar tap started, so it gets the extras the
        // app itself passes.
        CreatePostActivity activity = Robolectric.buildActivity(CreatePostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return activity;
    }

    private JSONObject newestOwnPost() throws Exception {
        JSONObject mine = new JSONObject(serverGet("/v2/publish/get_personal_posts?user_id=1"));
        String id = mine.getJSONArray("result").getJSONObject(0).getJSONObject("entity").getString("id");
        // The first result entry's id is looked up in meta.resolved.smallpost to get the post's
        // fields.
        return mine.getJSONObject("meta").getJSONObject("resolved").getJSONObject("smallpost").getJSONObject(id);
    }

    private static Notification onlyNotification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Asserting the count makes every caller also check that exactly one notification is
        // shown.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    private static View step(CreatePostActivity activity) {
        // The current step is the first child of activity_container.
        return ((ViewGroup) activity.findViewById(R.id.activity_container)).getChildAt(0);
    }

    private File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40 by 30 bitmap filled with one colour and saved as PNG gives each photo a real,
        // non-empty file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
