/*
 * Drives the start screen's sign-up, log-in, forgot-password, Facebook and sign-out flows through
 * their dialogs, plus onboarding after a sign-up, against the stub server. Each test builds
 * activities itself, fills fields with type, presses buttons, and calls settle so requests reach
 * the server and their callbacks run. Results are checked in BloglovinUser, in toasts, in the
 * server's stored state, and through assertStarted, which pops the next recorded start and checks
 * its class. Dialogs are opened and found by their fragment tags through open.
 */
package se.yo.android.bloglovincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.onBoardActivity.old.OnBoardActivity;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.activity.FeedActivity;
import se.yo.android.bloglovincore.view.activity.StartActivity;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.SignOutDialogFragment;

/** The start screen, the account dialogs and onboarding, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest extends ServerTestBase {

    @Test
    public void theLauncherShowsTheStartScreen() throws Exception {
        // The same launch path as the start command, so both see the same first screen.
        Activity screen = StartScreenRun.launch(this);
        assertEquals(StartActivity.class, screen.getClass());
        // The texts come in view-tree order, so this list also pins the order of the four
        // controls.
        assertEquals(Arrays.asList("Log in with Facebook", "Sign up with e-mail", "Log in", "Forgot your password?"),
                StartScreenRun.texts(screen.getWindow().getDecorView()));
    }

    @Test
    public void newUserSignsUpAndOnboardsWithThePickedBlogsFollowed() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View signUp = fillSignUp(start, "Eve", "eve@example.com", "eve12345");
        signUp.findViewById(R.id.button_login_sign_up).performClick();
        // The sign-up request runs in the background; settle lets it finish and the user be
        // stored.
        settle();
        assertTrue(BloglovinUser.isLoggedIn());
        Intent main = assertStarted(start, FeedActivity.class);
        // A fresh sign-up hands the main screen the onboarding flag set to true.
        assertTrue(main.getBooleanExtra("INTENT_IS_ONBOARDING", false));

        // The main screen checks whether the new user needs onboarding (it follows no blog yet).
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, main).setup().get();
        settle();
        // The main screen's onboarding check only records the start, so the onboarding activity is
        // built from that intent.
        OnBoardActivity onBoard = Robolectric.buildActivity(OnBoardActivity.class, assertStarted(feed, OnBoardActivity.class)).setup().get();
        settle();
        View next = onBoard.findViewById(R.id.btn_next);
        // Next has no click listener until at least one blog is followed; the later check shows
        // the follow enabled it.
        assertFalse(next.hasOnClickListeners());

        // Search a blog and follow it.
        type(onBoard.getWindow().getDecorView(), R.id.et_search_blogs, "slow travel");
        // The results list fills only after the search request returns, so the loop settles up to
        // 100 rounds until its adapter has items.
        ListView results = find(onBoard.findViewById(R.id.rl_search_bar), ListView.class);
        for (int i = 0; i < 100 && (results == null || results.getAdapter() == null || results.getAdapter().isEmpty()); i++) {
            settle();
        }
        // The first row is built straight from the adapter, independent of whether the list has
        // been laid out.
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("Slow Travel Notes", ((TextView) row.findViewById(R.id.tv_blog_name)).getText().toString());
        Button follow = (Button) row.findViewById(R.id.btn_blog_follow);
        // The follow button is pressed with a down and up touch pair, so it goes through the
        // view's touch handling as a finger would.
        touch(follow, MotionEvent.ACTION_DOWN);
        touch(follow, MotionEvent.ACTION_UP);
        settle();
        assertTrue(next.hasOnClickListeners());

        // Pick a category.
        onBoard.findViewById(R.id.footer_card).performClick();
        settle();
        RecyclerView grid = null;
        // The category grid appears only after its request returns, so the loop settles and looks
        // again up to 100 times.
        for (int i = 0; i < 100 && (grid == null || grid.getChildCount() == 0); i++) {
            settle();
            grid = find(onBoard.findViewById(R.id.container), RecyclerView.class);
        }
        View homeAndFood = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if ("Home and food".equals(((TextView) tile.findViewById(R.id.tv_category)).getText().toString())) homeAndFood = tile;
        }
        homeAndFood.performClick();
        settle();

        // Next through the friends pages to the main screen.
        next.performClick();
        settle();
        next.performClick();
        settle();
        next.performClick();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertStarted(onBoard, FeedActivity.class);
        // followedBlogs sorts the ids, so the order in which the follows were made does not
        // matter.
        assertEquals(Arrays.asList("102", "103", "104"), followedBlogs(BloglovinUser.getUserId()));
    }

    @Test
    public void existingUserLogsInToTheMainScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View dialog = open(start, R.id.btn_log_in, StartActivity.TAG_LOGIN);
        type(dialog, R.id.et_login_email, "anna@example.com");
        type(dialog, R.id.et_login_password, "anna1234");
        // The panel's middle button submits the log-in dialog.
        dialog.findViewById(R.id.btn_panel_middle).performClick();
        settle();

        assertTrue(BloglovinUser.isLoggedIn());
        // The seeded account has user id 1 on the stub server.
        assertEquals("1", BloglovinUser.getUserId());
        assertStarted(start, FeedActivity.class);

        // A restart while logged in goes straight to the main screen.
        StartActivity restart = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle();
        assertStarted(restart, FeedActivity.class);
        // isFinishing shows the start screen closed itself after forwarding to the main screen.
        assertTrue(restart.isFinishing());
    }

    @Test
    public void aLoggedInUserNotYetMigratedGoesOnToTheMainScreen() {
        logIn("anna@example.com", "anna1234");
        // An update from a version before the notification settings moved: the A/B groups are
        // cached, the migration has not run.
        SharePreferenceUtil.putBoolean(R.string.settings_notification_is_migrated, false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle();
        // With the migration flag cleared, the start screen must still forward a logged-in user to
        // the main screen.
        assertStarted(start, FeedActivity.class);
    }

    @Test
    public void wrongPasswordAddressInUseAndEmptyFieldsAreRefused() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View login = open(start, R.id.btn_log_in, StartActivity.TAG_LOGIN);
        type(login, R.id.et_login_email, "anna@example.com");
        type(login, R.id.et_login_password, "wrong-password");
        login.findViewById(R.id.btn_panel_middle).performClick();
        settle();
        // A refused password shows the app's default auth error.
        assertEquals(start.getString(R.string.auth_error_message_default), ShadowToast.getTextOfLatestToast());
        // A failed log-in clears the password field.
        assertEquals("", text(login, R.id.et_login_password));
        // The password was cleared; the empty field is refused.
        login.findViewById(R.id.btn_panel_middle).performClick();
        settle();
        assertEquals(start.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        // The log-in dialog is dismissed before the sign-up dialog is opened on the same screen.
        dismiss(start, StartActivity.TAG_LOGIN);

        View signUp = fillSignUp(start, "Ben", "ben@example.com", "ben12345");
        signUp.findViewById(R.id.button_login_sign_up).performClick();
        settle();
        // The stub server already has an account for this address, so sign-up is refused as in
        // use.
        assertEquals(start.getString(R.string.auth_error_message_in_use), ShadowToast.getTextOfLatestToast());
        assertFalse(BloglovinUser.isLoggedIn());
        // No screen was started by any of the refused attempts.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void aSignUpAnsweredAfterTheScreenTurnedLeavesTheUserLoggedIn() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        View signUp = fillSignUp(controller.get(), "Eve", "eve@example.com", "eve12345");
        // the request is held until the screen has turned
        List<Runnable> held = new ArrayList<>();
        // The AsyncTask executor now only collects the tasks, so the sign-up request is still
        // pending while recreate destroys and rebuilds the activity.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        signUp.findViewById(R.id.button_login_sign_up).performClick();
        controller.recreate();
        // The real executor is put back before the held tasks are run on it, so settle waits for
        // them.
        ShadowPausedAsyncTask.overrideExecutor(appTasks);
        for (Runnable task : held) appTasks.execute(task);
        settle();
        assertTrue(BloglovinUser.isLoggedIn());
    }

    @Test
    public void forgotPasswordReportsTheServersAnswer() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View forgot = open(start, R.id.tv_forgot_password, StartActivity.TAG_FORGOT_PASSWORD);
        type(forgot, R.id.et_login_email, "nobody@example.com");
        forgot.findViewById(R.id.btn_panel_middle).performClick();
        settle();
        // The toast shows the server's own message for an unknown address.
        assertEquals("We could not find an account with that email.", ShadowToast.getTextOfLatestToast());

        type(forgot, R.id.et_login_email, "anna@example.com");
        forgot.findViewById(R.id.btn_panel_middle).performClick();
        settle();
        assertEquals("Please check your email now!", ShadowToast.getTextOfLatestToast());
        // A successful reset request closes the forgot-password dialog.
        assertNull(start.getSupportFragmentManager().findFragmentByTag(StartActivity.TAG_FORGOT_PASSWORD));
    }

    @Test
    public void facebookLogInEndsLoggedIn() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The button records a start of the Facebook SDK's login activity instead of showing it.
        start.findViewById(R.id.btn_fb_log_in).performClick();
        settle();
        // The SDK's login activity answers with the account's token, as Facebook would.
        Intent login = shadowOf(start).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
        // The request the SDK packed into the start is needed to build a matching result.
        Object request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token-clara", start.getString(R.string.facebook_app_id), "fb-3",
                Arrays.asList("public_profile", "email", "user_friends"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null);
        // Reflection calls the SDK's own factory, so the result has the form the SDK reads back in
        // onActivityResult.
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token));
        // Delivers the result to the start screen as if the login activity had returned.
        shadowOf(start).receiveResult(login, Activity.RESULT_OK, answer);
        settle();

        // Facebook's Graph API is not there to tell the e-mail, so the app asks for it.
        DialogFragment email = (DialogFragment) start.getSupportFragmentManager().findFragmentByTag(StartActivity.TAG_LOGIN);
        type(email.getView(), R.id.fragment_dialog_fb_get_useremail_et_email, "clara@example.com");
        email.getView().findViewById(R.id.fragment_dialog_fb_get_useremail_btm_submit).performClick();
        settle();

        assertTrue(BloglovinUser.isLoggedIn());
        // The Facebook account belongs to user id 3 on the stub server.
        assertEquals("3", BloglovinUser.getUserId());
        assertStarted(start, FeedActivity.class);
    }

    @Test
    public void signOutReturnsToTheStartScreenAndARestartStaysLoggedOut() {
        logIn("anna@example.com", "anna1234");
        // After log-in the device's push token was registered; sign-out removes it.
        assertEquals(Collections.singletonList("gcm-token-stub-device"), server.pushTokensOf("1"));
        // A bare AppCompatActivity hosts the dialog; the sign-out flow needs no particular screen.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        confirmSignOut(screen);
        // Sign-out finishes after a delay; idling three seconds of main-looper time lets it run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertFalse(BloglovinUser.isLoggedIn());
        // Sign-out removed the device's push token from the server.
        assertTrue(server.pushTokensOf("1").isEmpty());
        assertStarted(screen, StartActivity.class);

        StartActivity restart = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle();
        // After sign-out a new start screen stays open: it is not finishing, starts nothing and
        // shows the log-in button.
        assertFalse(restart.isFinishing());
        assertNull(shadowOf(restart).getNextStartedActivity());
        assertTrue(restart.findViewById(R.id.btn_log_in).isShown());
    }

    @Test
    public void signOutFinishesWhenItsDialogIsClosedWithinTheDelay() {
        logIn("anna@example.com", "anna1234");
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The dialog is dismissed right after confirming, before any delay has passed; sign-out
        // must still complete.
        confirmSignOut(screen).dismiss();
        settle();
        assertFalse(BloglovinUser.isLoggedIn());
        assertStarted(screen, StartActivity.class);
    }

    /** Opens the sign-out dialog on the screen and confirms it; returns the dialog. */
    private DialogFragment confirmSignOut(AppCompatActivity screen) {
        // The dialog is shown under the empty tag and looked up by that tag after settle has shown
        // it.
        new SignOutDialogFragment().show(screen.getSupportFragmentManager(), "");
        settle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(R.id.dialog_button_positive).performClick();
        settle();
        return dialog;
    }

    /** The blogs the server says the user follows, as the following list endpoint answers. */
    private List<String> followedBlogs(String userId) throws Exception {
        // Reads without a token; the user id is in the path.
        JSONArray items = new JSONObject(serverGet("/users/following/blogs/" + userId)).getJSONArray("items");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) ids.add(items.getJSONObject(i).getString("blog_id"));
        // Sorted so the result does not depend on the order the server lists the follows.
        Collections.sort(ids);
        return ids;
    }

    private static void touch(View view, int action) {
        // The event has time 0 and lands at point (1, 1), inside the view, with no meta keys.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    private View open(StartActivity start, int button, String tag) {
        // The button opens its dialog; settle lets the fragment be shown before it is looked up by
        // tag.
        start.findViewById(button).performClick();
        settle();
        DialogFragment fragment = (DialogFragment) start.getSupportFragmentManager().findFragmentByTag(tag);
        // Fails here when the button did not open a dialog under that tag.
        assertNotNull(fragment);
        return fragment.getView();
    }

    /** Opens the sign-up dialog and fills in its three fields; returns the dialog's view. */
    private View fillSignUp(StartActivity start, String name, String email, String password) {
        View signUp = open(start, R.id.btn_sign_up, StartActivity.TAG_SIGN_UP);
        type(signUp, R.id.edit_text_login_name, name);
        type(signUp, R.id.edit_text_login_email, email);
        type(signUp, R.id.edit_text_login_password, password);
        return signUp;
    }

    private void dismiss(StartActivity start, String tag) {
        ((DialogFragment) start.getSupportFragmentManager().findFragmentByTag(tag)).dismiss();
        // Settling lets the dismissal finish before the next dialog opens.
        settle();
    }

    private static String text(View root, int id) {
        return ((EditText) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static Intent assertStarted(android.app.Activity from, Class<?> screen) {
        // Pops the next recorded start, so each call checks a different start in order; fails when
        // none was made or it names another class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
