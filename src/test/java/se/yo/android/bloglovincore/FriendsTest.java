package se.yo.android.bloglovincore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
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

import se.yo.android.bloglovincore.view.activity.singleFeedActivity.FriendContactActivity;

/** Friends, the friends' activity feed and the notifications inbox, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends ServerTestBase {

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) v).getAdapter() != null ? " items=" + ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount() : "") + (v.isShown() ? "" : " (hidden)"));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    /** Facebook's sign-in answers the login the app started with a token carrying these permissions. */
    private void facebookAnswers(Activity activity, Intent login, String token, String... permissions) throws Exception {
        Object request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken accessToken = new AccessToken(token, RuntimeEnvironment.getApplication().getString(se.yo.android.bloglovincore.R.string.facebook_app_id),
                "fb-user", Arrays.asList(permissions), null, null, new Date(System.currentTimeMillis() + 3600000), null);
        Method create = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        create.setAccessible(true);
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) create.invoke(null, request, accessToken));
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, result);
    }

    @Test
    public void facebookFriendsOnTheAppAreListedAndFollowed() throws Exception {
        logIn("anna@example.com", "anna1234");
        AppCompatActivity friends = Robolectric.buildActivity(FriendContactActivity.class,
                FriendContactActivity.newInstance(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        friends.findViewById(se.yo.android.bloglovincore.R.id.friend_button).performClick();
        Intent login = shadowOf(friends).getNextStartedActivityForResult().intent;
        facebookAnswers(friends, login, "fb-token-anna", "public_profile", "email", "user_friends");
        settle();
        View list = friends.findViewById(se.yo.android.bloglovincore.R.id.frame_container);
        assertTrue(rows(list).containsAll(Arrays.asList("Clara", "David")));
        assertFalse(followedUsers("1").contains("\"David\""));
        tap(list, "David", se.yo.android.bloglovincore.R.id.btn_follower_follow);
        settle();
        assertTrue(followedUsers("1").contains("\"David\""));
    }

    /** The users the server has the user following, as its JSON answer. */
    private String followedUsers(String userId) throws Exception {
        java.net.URL url = new java.net.URL(server.baseUrl() + "/users/following/users/" + userId);
        try (java.util.Scanner in = new java.util.Scanner(url.openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    static java.util.List<String> rows(View root) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, java.util.List<String> texts) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** Taps the view with the given id in the list row that shows the text. */
    static void tap(View root, String text, int id) {
        View v = find(root, text);
        assertNotNull(text, v);
        View hit;
        while ((hit = v.findViewById(id)) == null) {
            v = (View) v.getParent();
        }
        if (hit.hasOnClickListeners()) {
            hit.performClick();
        } else { // the follow and mark-read buttons act on touches
            long now = android.os.SystemClock.uptimeMillis();
            hit.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            hit.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        }
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
