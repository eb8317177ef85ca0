/*
 * Checks under Robolectric the pieces the rest of the app leans on. It confirms the test
 * Application is the app's own class and is stored in Api, and pins how Api builds its request
 * hash and parameter string. It covers how SmartFeedParser turns a result/meta envelope into feed
 * objects while writing resolved posts to the database, that a failed notification batch does not
 * block later writes, and how deep-link URLs are classified and split. Each test gets a fresh
 * Application, and resetPicasso runs after every test so the next one starts without a leftover
 * Picasso instance.
 */
package se.yo.android.bloglovincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.notification.NotificationMeta;
import se.yo.android.bloglovincore.entityParser.smartFeedParser.SmartFeedParser;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.endPoint.feed.APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.NotificationDBOperation;
import se.yo.android.bloglovincore.model.deepLinking.DeepLinkingUrlParser;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;

/** The core the jobs rest on: the Application start, signing, feed parsing, deep links, the DB. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /** Picasso keeps one singleton per process; each test's Application sets it again. */
    @After
    public void resetPicasso() throws Exception {
        java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The first null is the receiver, as the field is static; the second is the new value,
        // which clears the instance the previous Application installed.
        singleton.set(null, null);
    }

    @Test
    public void applicationStartsWithItsCore() {
        // Calling getApplication makes Robolectric create the Application; the test expects it to
        // have stored itself in Api.context by then, and assertSame checks identity rather than
        // equality.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BloglovinApplication);
        assertSame(app, Api.context);
    }

    @Test
    public void hashIsLowercaseSha256OfTheJoinedPartsWithoutLeadingZeros() throws Exception {
        // The expected value is computed independently: the six arguments joined in order with no
        // separator, key + 42 + android + /v2/feed + a=1 + 1500000000, hashed as UTF-8 bytes.
        String hash = Api.getHash("key", "42", "android", "/v2/feed", "a=1", "1500000000");
        byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                .digest("key42android/v2/feeda=11500000000".getBytes("UTF-8"));
        // BigInteger with signum 1 reads the digest as positive, and toString(16) gives lowercase
        // hex with leading zero nibbles dropped, so a digest starting with a zero byte yields
        // fewer than 64 characters; the test pins that format.
        assertEquals(new java.math.BigInteger(1, digest).toString(16), hash);
        // Changing only the params part changes the hash, so the params are part of the signed
        // input.
        assertFalse(hash.equals(Api.getHash("key", "42", "android", "/v2/feed", "a=2", "1500000000")));
        // A null map yields an empty string rather than an exception.
        assertEquals("", Api.getNewParamsString(null));
        // A list value is not expanded into its items: a key holding a list comes out as
        // key=Array.
        assertEquals("tags=Array", Api.getNewParamsString(Collections.<String, Object>singletonMap("tags", Arrays.asList("x"))));
    }

    @Test
    public void smartFeedEnvelopeResolvesPostsAndStoresThem() throws Exception {
        // Only the side effect matters here: the Application must exist so that Api.context, used
        // below for the database lookup, is set.
        RuntimeEnvironment.getApplication();
        // Four result entries: a post resolved in meta, a post id with no resolved entry, a
        // resolved blog, and an unknown type; meta also carries a next URL and a resolved user
        // that no entry refers to.
        JSONObject envelope = new JSONObject("{\"result\":["
                + "{\"entity\":{\"type\":\"post\",\"id\":\"11\"}},"
                + "{\"entity\":{\"type\":\"post\",\"id\":\"missing\"}},"
                + "{\"entity\":{\"type\":\"blog\",\"id\":\"5\"}},"
                + "{\"entity\":{\"type\":\"unknown\",\"id\":\"x\"}}],"
                + "\"meta\":{\"nextUrl\":\"/v2/feed?page=2\",\"resolved\":{"
                + "\"post\":{\"11\":{\"post_id\":\"11\",\"blog_id\":\"5\",\"title\":\"Hello\",\"date\":1500000000}},"
                + "\"blog\":{\"5\":{\"blog_id\":\"5\",\"name\":\"A blog\",\"followers\":3}},"
                + "\"user\":{\"7\":{\"user_id\":\"7\",\"first_name\":\"Ann\"}}}}}");
        List<BaseFeedObject> feed = SmartFeedParser.parseAll(envelope, new APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint());
        // Only two of the four entries become feed objects, so unusable entries are dropped
        // instead of failing the whole parse.
        assertEquals(2, feed.size());
        // Parsing also persists resolved posts: post 11 can be read back from the database with
        // its title.
        List<BlogPost> stored = BlogPostDBOperation.getPostByIds(Api.context, Collections.singletonList("11"));
        assertEquals(1, stored.size());
        assertEquals("Hello", stored.get(0).getTitle());

        // An empty result with a meta lacking nextUrl and resolved must parse to an empty list,
        // not throw.
        JSONObject empty = new JSONObject("{\"result\":[],\"meta\":{}}");
        assertTrue(SmartFeedParser.parseAll(empty, new APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint()).isEmpty());
    }

    @Test
    public void aNotificationBatchThatFailsLeavesTheDatabaseUsable() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The first notification is valid and the second has an empty id; the batch must throw
        // NumberFormatException, and the final lookup shows the valid first row was not kept
        // either.
        try {
            // the second notification came without its id
            NotificationDBOperation.insertAllNotifications(Arrays.asList(new NotificationMeta("9001", 1500000000L, 1, "7", "", ""),
                    new NotificationMeta("", 1500000001L, 1, "8", "", "")), app);
            // Reaching this line means the bad id did not raise NumberFormatException to the
            // caller.
            fail();
        } catch (NumberFormatException expected) {
        }
        // The next batch, written from a background task as the app does, is not locked out.
        ExecutorService task = Executors.newSingleThreadExecutor();
        try {
            // The insert runs on another thread and get waits at most ten seconds; if the failed
            // batch had left the database locked, the insert would block and get would throw
            // TimeoutException, failing the test.
            task.submit(() -> NotificationDBOperation.insertAllNotifications(
                    Collections.singletonList(new NotificationMeta("9002", 1500000002L, 1, "9", "", "")), app)).get(10, TimeUnit.SECONDS);
        } finally {
            // shutdownNow interrupts the worker even after a timeout, so no thread is left waiting
            // on the database.
            task.shutdownNow();
        }
        // Both ids are looked up but only 9002 comes back: the failed batch stored nothing and the
        // later batch was stored.
        List<NotificationMeta> stored = NotificationDBOperation.getNotificationsByIds(app, Arrays.asList("9001", "9002"));
        assertEquals(1, stored.size());
        assertEquals("9002", stored.get(0).id);
    }

    @Test
    public void deepLinksAreRecognisedAndSplit() {
        RuntimeEnvironment.getApplication();
        // A post link needs two segments after blogs, here 12 and 34; with only one it is not a
        // post link.
        assertTrue(DeepLinkingUrlParser.isPostDeepLink("bloglovin://bloglovin.com/blogs/12/34"));
        assertFalse(DeepLinkingUrlParser.isPostDeepLink("bloglovin://bloglovin.com/blogs/12"));
        assertEquals(Arrays.asList("12", "34"), DeepLinkingUrlParser.extractPostFromDeepLink("bloglovin://bloglovin.com/blogs/12/34"));
        // On a link that is not a post link, extraction returns an empty list rather than null.
        assertTrue(DeepLinkingUrlParser.extractPostFromDeepLink("bloglovin://bloglovin.com/blogs/12").isEmpty());
        assertTrue(DeepLinkingUrlParser.isTagDeepLink("bloglovin://bloglovin.com/tag/summer"));
        assertEquals("summer", DeepLinkingUrlParser.extractTagFromDeepLink("bloglovin://bloglovin.com/tag/summer"));
        assertTrue(DeepLinkingUrlParser.isCommentUrl("bloglovin://bloglovin.com/discussion/987"));
        // A comment URL needs a numeric id after discussion; letters are rejected.
        assertFalse(DeepLinkingUrlParser.isCommentUrl("bloglovin://bloglovin.com/discussion/abc"));
        // Only a non-null result is checked for a watch URL with a v parameter, not the exact id.
        assertNotNull(DeepLinkingUrlParser.tryGetYoutubeVideoId("https://www.youtube.com/watch?v=abc"));
    }
}
