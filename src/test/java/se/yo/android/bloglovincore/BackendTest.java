/*
 * Drives the app's real account, follow, feed and love code against the test server and checks
 * what comes back. Each step that starts server work is followed by settle() before anything is
 * asserted. The load helper reads a feed's first page the way the feed screens do, and posts keeps
 * only the post rows of it.
 */
package se.yo.android.bloglovincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.authentication.Authentication;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.feed.APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.APIUserLovedPostsEndpoint;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

/** The app's own classes against the backend stand-in: account, follow, feed, love, loved posts. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest extends ServerTestBase {

    @Test
    public void newUserFollowsABlogSeesItsPostsAndLovesOne() {
        // signup returns null when it succeeds; the stored user is then cleared so that the login
        // below, not the signup, is what puts Eve in place.
        assertNull(Authentication.signup("Eve", "eve@example.com", "eve12345", Api.context));
        BloglovinUser.clearStoredUser();
        logIn("eve@example.com", "eve12345");
        assertTrue(BloglovinUser.isLoggedIn());

        BackgroundAPIWrapper.followBlog("101", Collections.<String, String>emptyMap());
        settle();

        // Eve follows only blog 101, so every post row in her feed must carry that blog id.
        List<BlogPost> feed = posts(load(new APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint()));
        assertFalse(feed.isEmpty());
        for (BlogPost post : feed) {
            assertEquals("101", post.getPostBlogId());
        }

        BlogPost loved = feed.get(0);
        BackgroundAPIWrapper.v2LovePost(loved, Collections.<String, String>emptyMap());
        settle();

        // Exactly one loved post comes back, and it is the first feed post loved above.
        List<BlogPost> lovedPosts = posts(load(new APIUserLovedPostsEndpoint(BloglovinUser.getUserId())));
        assertEquals(1, lovedPosts.size());
        assertEquals(loved.getPostId(), lovedPosts.get(0).getPostId());
    }

    @Test
    public void wrongPasswordComesBackAsTheAppsMessage() {
        // login returns the app's message text on failure: the default one for a known email with
        // a wrong password, the not-exists one for an unknown email.
        assertEquals(Api.context.getString(se.yo.android.bloglovin.R.string.auth_error_message_default),
                Authentication.login("anna@example.com", "wrong-password", Api.context));
        assertEquals(Api.context.getString(se.yo.android.bloglovin.R.string.auth_error_message_user_not_exist),
                Authentication.login("nobody@example.com", "whatever", Api.context));
        assertFalse(BloglovinUser.isLoggedIn());
    }

    /** Loads the first page of a feed through its group controller, as the feed screens do. */
    private List<?> load(APIEndpoint endpoint) {
        // The controller gets no view (null), and its group comes from the cache by endpoint;
        // reload, sync and the list read each wait on settle() in turn.
        GroupController<?> controller = new GroupController<>(null, GroupCache.newOrExistingGroupForEndpoint(endpoint));
        controller.onReloadPost();
        settle();
        controller.onSyncData();
        settle();
        return controller.getArrayList();
    }

    private static List<BlogPost> posts(List<?> items) {
        List<BlogPost> posts = new ArrayList<>();
        for (Object item : items) {
            // Other feed rows are skipped, so sizes asserted on the result count posts only.
            if (item instanceof PostFeedObject) {
                posts.add(((PostFeedObject) item).getBlogPost());
            }
        }
        return posts;
    }
}
