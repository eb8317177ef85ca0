package se.yo.android.bloglovincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.activity.FeedActivity;
import se.yo.android.bloglovincore.view.activity.StartActivity;

/** The start screen, the account dialogs and onboarding, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest extends ServerTestBase {

    @Test
    public void existingUserLogsInToTheMainScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle();
        View dialog = open(start, R.id.btn_log_in, StartActivity.TAG_LOGIN);
        type(dialog, R.id.et_login_email, "anna@example.com");
        type(dialog, R.id.et_login_password, "anna1234");
        dialog.findViewById(R.id.btn_panel_middle).performClick();
        settle();

        assertTrue(BloglovinUser.isLoggedIn());
        assertEquals("1", BloglovinUser.getUserId());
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
        assertEquals(start.getString(R.string.auth_error_message_default), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(login, R.id.et_login_password));
        // the password was cleared: an empty field is refused without asking the server
        login.findViewById(R.id.btn_panel_middle).performClick();
        settle();
        assertEquals(start.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        dismiss(start, StartActivity.TAG_LOGIN);

        View signUp = open(start, R.id.btn_sign_up, StartActivity.TAG_SIGN_UP);
        type(signUp, R.id.edit_text_login_name, "Ben");
        type(signUp, R.id.edit_text_login_email, "ben@example.com");
        type(signUp, R.id.edit_text_login_password, "ben12345");
        signUp.findViewById(R.id.button_login_sign_up).performClick();
        settle();
        assertEquals(start.getString(R.string.auth_error_message_in_use), ShadowToast.getTextOfLatestToast());
        assertFalse(BloglovinUser.isLoggedIn());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordReportsTheServersAnswer() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View forgot = open(start, R.id.tv_forgot_password, StartActivity.TAG_FORGOT_PASSWORD);
        type(forgot, R.id.et_login_email, "nobody@example.com");
        forgot.findViewById(R.id.btn_panel_middle).performClick();
        settle();
        assertEquals("We could not find an account with that email.", ShadowToast.getTextOfLatestToast());

        type(forgot, R.id.et_login_email, "anna@example.com");
        forgot.findViewById(R.id.btn_panel_middle).performClick();
        settle();
        assertEquals("Please check your email now!", ShadowToast.getTextOfLatestToast());
        assertNull(start.getSupportFragmentManager().findFragmentByTag(StartActivity.TAG_FORGOT_PASSWORD));
    }

    private View open(StartActivity start, int button, String tag) {
        start.findViewById(button).performClick();
        settle();
        DialogFragment fragment = (DialogFragment) start.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(fragment);
        return fragment.getView();
    }

    private void dismiss(StartActivity start, String tag) {
        ((DialogFragment) start.getSupportFragmentManager().findFragmentByTag(tag)).dismiss();
        settle();
    }

    private static String text(View root, int id) {
        return ((EditText) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static Intent assertStarted(android.app.Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
