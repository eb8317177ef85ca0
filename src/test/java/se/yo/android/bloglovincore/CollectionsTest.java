/*
 * Runs the collection screens as activities against the test server, taps their views and then
 * reads the server's JSON to check what was stored. openBlog105 opens a blog profile so a post
 * card with a save button is on screen, and openSaveSheet taps that button and returns the list in
 * the bottom sheet it opens. fillAndConfirm types a name and description into the create/edit form
 * and confirms, and startNext builds whichever activity the previous one started, after checking
 * its class. Anna is user 1 and owns collection 501, Cosy corners.
 */
package se.yo.android.bloglovincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.yo.android.bloglovincore.ProfilesTest.tap;
import static se.yo.android.bloglovincore.ProfilesTest.texts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.category.Category;
import se.yo.android.bloglovincore.view.activity.BlogProfileActivity;
import se.yo.android.bloglovincore.view.activity.CreateOrEditCollectionActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.CollectionPostsActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.DefaultSingleFeedActivity;
import se.yo.android.bloglovincore.view.fragments.CollectionListBottomSheetFragment;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.UnsavePostFromCollectionDialogFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.UserFeedDefaultParameter;

/** Collections against the stub server: save a post, create, edit, a collection's posts, a user's collections. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest extends ServerTestBase {

    @Test
    public void savingAPostFromItsCardPutsItInTheChosenCollection() throws Exception {
        logIn("anna@example.com", "anna1234");
        BlogProfileActivity activity = openBlog105();
        // The save button's tag holds the post on that card; its id is what the server must later
        // list.
        BlogPost post = (BlogPost) activity.findViewById(R.id.iv_save).getTag();
        RecyclerView sheet = openSaveSheet(activity);
        // Two rows: the create cell at 0 and Anna's one collection, 501, at 1.
        assertEquals(2, sheet.getAdapter().getItemCount());
        sheet.getChildAt(1).performClick();
        settle();
        // The post id is looked up in quotes, so "1001" does not also match a longer id such as
        // "10012".
        assertTrue(serverGet("/v2/collections/501/stories").contains("\"" + post.getPostId() + "\""));
        assertEquals("Saved to Cosy corners", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSheetsCreateCellMakesANewCollectionInTheChosenCategoryHoldingThePost() throws Exception {
        logIn("anna@example.com", "anna1234");
        BlogProfileActivity activity = openBlog105();
        BlogPost post = (BlogPost) activity.findViewById(R.id.iv_save).getTag();
        // Row 0 of the sheet is the create cell; it starts the form instead of saving.
        openSaveSheet(activity).getChildAt(0).performClick();
        CreateOrEditCollectionActivity form = startNext(activity, CreateOrEditCollectionActivity.class);
        Spinner categories = (Spinner) form.findViewById(R.id.activity_create_collection_spn_category);
        // Any category will do: the check below reads back whichever Category position 3 holds.
        categories.setSelection(3);
        fillAndConfirm(form, "Plants", "Green things");
        assertTrue(form.isFinishing());
        // Finds the new collection in Anna's list: group 1 is a key that repeats as its own id,
        // and group 2 is the first category after the name. For
        // {"7":{"id":"7","name":"Plants",...,"category":"4"}} it yields 7 and 4.
        java.util.regex.Matcher plants = java.util.regex.Pattern.compile("\"(\\d+)\":\\{\"id\":\"\\1\",\"name\":\"Plants\".*?\"category\":\"(\\d+)\"").matcher(serverGet("/v2/users/1/collections"));
        assertTrue(plants.find());
        assertEquals(((Category) categories.getSelectedItem()).id, plants.group(2));
        // The post that was on the card is saved into the new collection as part of creating it.
        assertTrue(serverGet("/v2/collections/" + plants.group(1) + "/stories").contains("\"" + post.getPostId() + "\""));
    }

    @Test
    public void editingRenamesACollectionAndAnEmptyNameIsRefused() throws Exception {
        logIn("anna@example.com", "anna1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrEditCollectionActivity.class);
        // Configures the intent to edit collection 501 before the activity is built from it.
        CreateOrEditCollectionActivity.editCollectionConfig(intent,
                new CollectionEntity("501", "Cosy corners", 2, "", "Rooms I would like to sit in.", "1", 1700095000L, "2"), new java.util.HashMap<String, String>());
        CreateOrEditCollectionActivity form = Robolectric.buildActivity(CreateOrEditCollectionActivity.class, intent).setup().get();
        settle();
        Spinner categories = (Spinner) form.findViewById(R.id.activity_create_collection_spn_category);
        // The spinner must start on category "2" and the name field must hold the current name.
        assertEquals("2", ((Category) categories.getSelectedItem()).id);
        assertEquals("Cosy corners", ((EditText) form.findViewById(R.id.activity_create_collection_et_name)).getText().toString());

        // A name of only spaces counts as empty: the form stays open and shows the invalid-name
        // toast.
        fillAndConfirm(form, "   ", "");
        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.invalid_collection_name), ShadowToast.getTextOfLatestToast());

        fillAndConfirm(form, "Cosy rooms", "Rooms to sit in.");
        assertTrue(form.isFinishing());
        // the edited collection goes back to the caller as done
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The edited entity comes back under the COLLECTION extra with the new name.
        assertEquals("Cosy rooms", ((CollectionEntity) shadowOf(form).getResultIntent().getParcelableExtra("COLLECTION")).name);
        String mine = serverGet("/v2/users/1/collections");
        // The old name must be gone from the server, which shows a rename rather than a second
        // collection.
        assertTrue(mine, mine.contains("Cosy rooms") && !mine.contains("Cosy corners"));
    }

    @Test
    public void myCollectionsListShowsThemAllCreatesOneAndOpensOne() throws Exception {
        logIn("anna@example.com", "anna1234");
        // Opens the generic single-feed screen on user 1's collections parameter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultSingleFeedActivity.class)
                .putExtra("FEED_CONFIG_FEED_OBJECT", UserFeedDefaultParameter.getUserCollectionParameter("1", "Collections"));
        DefaultSingleFeedActivity activity = Robolectric.buildActivity(DefaultSingleFeedActivity.class, intent).setup().get();
        settle();
        RecyclerView list = find(activity.findViewById(R.id.frame_container), RecyclerView.class);
        // Two rows: the create cell at 0 and collection 501 at 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Cosy corners"));

        list.getChildAt(0).performClick();
        // An empty description is accepted; only the name is checked.
        fillAndConfirm(startNext(activity, CreateOrEditCollectionActivity.class), "Empty shelf", "");
        assertTrue(serverGet("/v2/users/1/collections").contains("Empty shelf"));

        // Row 1 still opens collection 501 after the create above.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionPostsActivity.class.getName(), opened.getComponent().getClassName());
        FeedFragmentParameter posts = opened.getParcelableExtra("FEED_CONFIG_FEED_OBJECT");
        assertEquals("501", posts.uniqueId);
    }

    @Test
    public void aCollectionsPostsAreListedAndRemovingOneTakesItOut() throws Exception {
        logIn("anna@example.com", "anna1234");
        Intent intent = UserFeedDefaultParameter.getCollectionStoryParameter("501", "Cosy corners", "1").buildIntent(RuntimeEnvironment.getApplication());
        CollectionPostsActivity activity = Robolectric.buildActivity(CollectionPostsActivity.class, intent).setup().get();
        settle();
        RecyclerView list = find(activity.findViewById(R.id.frame_container), RecyclerView.class);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).contains("Reading corner"));

        // On a collection's post rows, the btn_mark_as_read button carries the post in its tag,
        // and tapping it opens the unsave dialog.
        BlogPost first = (BlogPost) list.getChildAt(0).findViewById(R.id.btn_mark_as_read).getTag();
        tap(list.getChildAt(0).findViewById(R.id.btn_mark_as_read));
        settle();
        UnsavePostFromCollectionDialogFragment dialog = findFragment(activity, UnsavePostFromCollectionDialogFragment.class);
        dialog.getView().findViewById(R.id.button_unsave).performClick();
        settle();
        // Unsaving drops the row from the list and removes the post from the server.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(serverGet("/v2/collections/501/stories").contains("\"" + first.getPostId() + "\""));
    }

    private BlogProfileActivity openBlog105() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bloglovin://blogreader.example/blogs/green-thumb-105"));
        BlogProfileActivity activity = Robolectric.buildActivity(BlogProfileActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private RecyclerView openSaveSheet(FragmentActivity activity) {
        tap(activity.findViewById(R.id.iv_save));
        settle();
        // Null here means the tap did not show the sheet.
        CollectionListBottomSheetFragment sheet = findFragment(activity, CollectionListBottomSheetFragment.class);
        assertNotNull(sheet);
        return find(sheet.getView(), RecyclerView.class);
    }

    private void fillAndConfirm(CreateOrEditCollectionActivity form, String name, String description) {
        ((EditText) form.findViewById(R.id.activity_create_collection_et_name)).setText(name);
        ((EditText) form.findViewById(R.id.activity_create_collection_et_describe)).setText(description);
        // Confirms and then settles, so the server already holds the result when callers read it.
        tap(form.findViewById(R.id.activity_create_collection_btn_confirm));
        settle();
    }

    private <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Consumes the oldest started intent not yet read, so calls must follow the order in which
        // the activities were started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The started activity is built from that very intent, so its extras reach it as they
        // would on a device.
        T started = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return started;
    }

    private static <T extends Fragment> T findFragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type, or null. Only fragments held directly by the
        // activity's support manager are searched, not child fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

}
