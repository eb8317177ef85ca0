/*
 * Opens the post reader the way the app does, then checks the HTML it loads, the read marks it
 * leaves on the server, its menu actions and how its WebView client routes links. Posts are
 * reached either through openFromCard or through deep-link intents. openFromCard first loads the
 * feed's group and then runs a card's click listener on a tagged view. Screens the app starts are
 * built through start, which checks the target class and settles. HTML and evaluated JavaScript
 * are read from the shadow WebView, not rendered. The last tests call the footer HTML generators
 * and the deep-link builder and parser directly, with no screen.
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
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import se.yo.android.bloglovincore.activity.BlogPostWebClientActivity;
import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.BlogDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.PostIdDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.PostNameDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.UserNameDeepLinkingObject;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.blog.APIBlogBlogPostsEndPoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.APIUserPublishedPostsEndpoint;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.model.deepLinking.DeepLinkingHelper;
import se.yo.android.bloglovincore.model.deepLinking.DeepLinkingUrlParser;
import se.yo.android.bloglovincore.model.htmlTask.Comment.CommentFooterHtmlGenerator;
import se.yo.android.bloglovincore.model.htmlTask.RecommendedFooterHtmlGenerator;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.activity.BlogProfileActivity;
import se.yo.android.bloglovincore.view.activity.FeedActivity;
import se.yo.android.bloglovincore.view.activity.FullScreenPhotoActivity;
import se.yo.android.bloglovincore.view.activity.InternalWebClientActivity;
import se.yo.android.bloglovincore.view.activity.VPBlogPostWebClientActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.CommentActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.PostLovedByOrSavedByActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.TagPostsActivity;
import se.yo.android.bloglovincore.view.adaptor.viewPagerAdapter.DetailPostViewPagerAdapter;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.DeletePublicationDialogFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;
import se.yo.android.bloglovincore.view.fragments.post_fragment.SinglePostWebFragment;
import se.yo.android.bloglovincore.view.uiComponents.listener.SinglePostOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.spanningText.postActionSpan.PostLoveListClickableSpan;
import se.yo.android.bloglovincore.view.uiComponents.spanningText.postActionSpan.PostSaveListClickableSpan;

/** Reading a post: the post screen, its HTML, its links and menus, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PostTest extends ServerTestBase {

    /** Opens a feed's post the way a card does: its listener on a view tagged with the post and the feed. */
    private VPBlogPostWebClientActivity openFromCard(APIEndpoint feed, String postId, String blogId) {
        // The feed the card sits in has been loaded, as its list did before the tap.
        GroupController<_Item> list = new GroupController<>(null, GroupCache.newOrExistingGroupForEndpoint(feed));
        // GroupCache returns the group kept for this endpoint or a new one. onRequestPost fills it
        // from the server, and settle lets that finish before the tap.
        list.onRequestPost();
        settle();
        // A bare View plays the card. The listener reads the post under vh_tag1 and the feed
        // endpoint under adapter_endpoint.
        View card = new View(RuntimeEnvironment.getApplication());
        card.setTag(R.id.vh_tag1, new BlogPost(postId, blogId));
        card.setTag(R.id.adapter_endpoint, feed);
        // The click starts the post screen from the application context, so the started intent is
        // read from the application's shadow.
        new SinglePostOnClickListener(true, new HashMap<String, String>(), true).onClick(card);
        return start(VPBlogPostWebClientActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails at once if some other screen was started. setup runs create, start and resume, and
        // settle lets the screen's loads finish.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static SinglePostWebFragment page(VPBlogPostWebClientActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_webview);
        // The fragment returned is the one at the pager's current item, so after setCurrentItem
        // the helpers read the new page.
        return ((DetailPostViewPagerAdapter) pager.getAdapter()).getActivePostFragment(pager.getCurrentItem());
    }

    private static WebView webView(VPBlogPostWebClientActivity activity) {
        return (WebView) page(activity).getView().findViewById(R.id.single_post_fragment_webview);
    }

    private static String html(VPBlogPostWebClientActivity activity) {
        // The shadow keeps only the last loadDataWithBaseURL call, so this is the HTML of the most
        // recent load.
        return shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data;
    }

    /** What the server answers for a path, asked as the signed-in user. */
    private String get(String path) {
        // The signed-in user's token is sent so per-user fields, such as the read mark, come back
        // for that user.
        return serverCall("GET", path, null, BloglovinUser.getToken());
    }

    /** The signed-in user publishes a post of their own, as the create-post screen does. */
    private JSONObject publish() throws Exception {
        // The post has one rich-text segment. Callers use the post_id and post_url from the
        // answer.
        return new JSONObject(serverCall("POST", "/v2/publish/personal_quick_post", "{\"title\":\"My first post\",\"segments\":{\"0\":{"
                + "\"segment_type_string\":\"SEGMENT_TYPE_RICH_TEXT_01\",\"segment_content\":{\"body_text\":\"Hello\"}}}}", BloglovinUser.getToken()));
    }

    /** The adapter of the first list on the screen. */
    static RecyclerView.Adapter listOf(View view) {
        // Searches depth-first. A RecyclerView returns its own adapter; otherwise children are
        // searched in order and the first non-null adapter wins. Returns null when none is found.
        if (view instanceof RecyclerView) return ((RecyclerView) view).getAdapter();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView.Adapter adapter = listOf(((ViewGroup) view).getChildAt(i));
            if (adapter != null) return adapter;
        }
        return null;
    }

    @Test
    public void cardOpensThePostAsHtmlAndSwipingShowsAndMarksTheNextPost() throws Exception {
        logIn("anna@example.com", "anna1234");
        VPBlogPostWebClientActivity activity = openFromCard(new APIBlogBlogPostsEndPoint("104"), "1010", "104");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_webview);
        // Blog 104 has three posts, so the pager holds three pages.
        assertEquals(3, pager.getAdapter().getCount());

        String html = html(activity);
        assertTrue(html.contains("Night train to Kyoto"));
        assertTrue(html.contains("<p>Sleeping through Japan.</p>"));
        assertTrue(html.contains("<img src='http://cdn1.imagecdn.example/img/post/1010.png'/>"));
        assertTrue(html.contains("href='https://www.youtube.com/watch?v=kyotoTrain1'"));
        // No *| sequence may be left anywhere in the HTML.
        assertFalse(html.contains("*|"));
        // Opening the post marks it read on the server for this user.
        assertTrue(new JSONObject(get("/post/1010/104")).getString("read").equals("read"));

        // The page is ready: the comments footer goes into its placeholder.
        shadowOf(webView(activity)).getWebViewClient().onPageFinished(webView(activity), null);
        String footer = shadowOf(webView(activity)).getLastEvaluatedJavascript();
        assertTrue(footer.contains("'commentPostsPlaceholder'"));
        assertTrue(footer.contains("bloglovin://bloglovin.com/discussion/1010"));

        // Moving to page 1 loads post 1011's HTML and marks that post read too.
        pager.setCurrentItem(1);
        settle();
        assertTrue(html(activity).contains("Lisbon on foot"));
        assertEquals("read", new JSONObject(get("/post/1011/104")).getString("read"));
    }

    @Test
    public void theSinglePostScreenShowsAndMarksTheGivenPost() throws Exception {
        logIn("anna@example.com", "anna1234");
        ViewPager pager = (ViewPager) openFromCard(new APIBlogBlogPostsEndPoint("104"), "1010", "104").findViewById(R.id.vp_webview);
        // Page 1's post, 1011, is passed whole as BLOG_POST to the single-post screen.
        BlogPost next = ((DetailPostViewPagerAdapter) pager.getAdapter()).getBlogPost(1).getBlogPost();
        BlogPostWebClientActivity single = start(BlogPostWebClientActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlogPostWebClientActivity.class).putExtra("BLOG_POST", next));
        // This screen has no pager; its WebView is found under rl_single_post.
        assertTrue(shadowOf(find(single.findViewById(R.id.rl_single_post), WebView.class)).getLastLoadDataWithBaseURL().data.contains("Lisbon on foot"));
        assertEquals("read", new JSONObject(get("/post/1011/104")).getString("read"));
    }

    @Test
    public void postMenuLovesSharesOpensCommentsAndSaves() throws Exception {
        logIn("anna@example.com", "anna1234");
        VPBlogPostWebClientActivity activity = openFromCard(new APIBlogBlogPostsEndPoint("104"), "1010", "104");

        // the post is not loved yet: the plain heart; loving it shows the loved icon
        MenuItem like = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_menu_like);
        // Drawables are compared by constant state, which two loads of the same resource share
        // even though they are different objects.
        assertEquals(ContextCompat.getDrawable(activity, R.drawable.heart_empty).getConstantState(), like.getIcon().getConstantState());
        // The toolbar's own item is passed in, so the icon swap is seen on that same object.
        activity.onOptionsItemSelected(like);
        settle();
        assertEquals(ContextCompat.getDrawable(activity, R.drawable.ic_action_love_yellow).getConstantState(), like.getIcon().getConstantState());
        assertTrue(get("/v2/loves/post/get_users?post_id=1010").contains("\"username\":\"anna\""));

        shadowOf(activity).clickMenuItem(R.id.action_menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link ends with the blog slug and id followed by the post slug and id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/blogs/slow-travel-notes-104/night-train-to-kyoto-1010"));

        shadowOf(activity).clickMenuItem(R.id.action_comment);
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comments screen gets a feed parameter whose uniqueId is the post id.
        assertEquals("1010", ((FeedFragmentParameter) comments.getParcelableExtra("FEED_CONFIG_FEED_OBJECT")).uniqueId);

        shadowOf(activity).clickMenuItem(R.id.action_menu_save);
        settle();
        // Saving shows a bottom sheet fragment; the loop keeps the last matching fragment the
        // manager holds.
        Fragment sheet = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof se.yo.android.bloglovincore.view.fragments.CollectionListBottomSheetFragment) sheet = f;
        }
        find(sheet.getView(), RecyclerView.class).getChildAt(1).performClick(); // Cosy corners
        settle();
        // Collection 501 must now list the post among its stories.
        assertTrue(get("/v2/collections/501/stories").contains("\"postId\":\"1010\""));
    }

    @Test
    public void ownPublishedPostIsDeletedFromItsMenu() throws Exception {
        logIn("anna@example.com", "anna1234");
        // The new post's blog is looked up through the post path with blog id 0.
        String postId = publish().getString("post_id");
        String blogId = new JSONObject(get("/post/" + postId + "/0")).getString("blog_id");

        // The user's published-posts feed serves as the card's feed, so the just-published post is
        // opened.
        VPBlogPostWebClientActivity activity = openFromCard(new APIUserPublishedPostsEndpoint("1"), postId, blogId);
        assertTrue(html(activity).contains("My first post"));
        shadowOf(activity).clickMenuItem(R.id.action_menu_delete);
        settle();
        DeletePublicationDialogFragment dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeletePublicationDialogFragment) dialog = (DeletePublicationDialogFragment) f;
        }
        assertNotNull(dialog);
        // The dialog's confirm button deletes the post. The screen then finishes, and the blog's
        // post list no longer has the id.
        dialog.getView().findViewById(R.id.fragment_dialog_content_button).performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertFalse(get("/v2/posts/for_blog?blog=" + blogId).contains("\"" + postId + "\""));
    }

    @Test
    public void linksInAPostOpenPostsTagsImagesVideosAndOutsidePages() throws Exception {
        logIn("anna@example.com", "anna1234");
        VPBlogPostWebClientActivity activity = openFromCard(new APIBlogBlogPostsEndPoint("104"), "1010", "104");
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // shouldOverrideUrlLoading returns true when the app handles a link itself. Each link
        // below then starts a screen, read as the next started activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, new BlogPost("1011", "104").getInternalDeeplink()));
        VPBlogPostWebClientActivity other = start(VPBlogPostWebClientActivity.class, shadowOf(activity).getNextStartedActivity());
        assertTrue(html(other).contains("Lisbon on foot"));

        assertTrue(client.shouldOverrideUrlLoading(webView, "bloglovin://bloglovin.com/tag/travel"));
        TagPostsActivity tag = start(TagPostsActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("travel", tag.getSupportActionBar().getTitle());
        // The tag's feed lists three posts.
        assertEquals(3, listOf(tag.getWindow().getDecorView()).getItemCount());

        assertTrue(client.shouldOverrideUrlLoading(webView, "http://cdn1.imagecdn.example/img/post/1010.png"));
        FullScreenPhotoActivity photo = start(FullScreenPhotoActivity.class, shadowOf(activity).getNextStartedActivity());
        // The image URL is passed on as INTENT_ID.
        assertEquals("http://cdn1.imagecdn.example/img/post/1010.png", photo.getIntent().getStringExtra("INTENT_ID"));

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.youtube.com/watch?v=kyotoTrain1"));
        // A video link starts an intent whose data carries the video id.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("kyotoTrain1"));

        // "View Original Post": the outside browser by default, the in-app one when the setting is off.
        String original = "http://slowtravel.example/night-train-to-kyoto-1010";
        assertTrue(client.shouldOverrideUrlLoading(webView, original));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(original, outside.getDataString());
        ((BloglovinApplication) RuntimeEnvironment.getApplication()).isBrowser = false;
        assertTrue(client.shouldOverrideUrlLoading(webView, original));
        InternalWebClientActivity browser = start(InternalWebClientActivity.class, shadowOf(activity).getNextStartedActivity());
        // The in-app browser's WebView is the first child of rl_single_post, and it must have
        // loaded the original URL.
        WebView page = (WebView) ((ViewGroup) browser.findViewById(R.id.rl_single_post)).getChildAt(0);
        assertEquals(original, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void postDeepLinksOpenThePost() throws Exception {
        logIn("anna@example.com", "anna1234");
        // A browsable VIEW intent on the bloglovin scheme and the app's host, for post 1011 of
        // blog 104.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bloglovin://" + Api.context.getString(R.string.app_host)
                + "/blogs/slow-travel-notes-104/lisbon-on-foot-1011")).addCategory(Intent.CATEGORY_BROWSABLE);
        // The package manager resolves the link through the manifest's intent filters. The
        // resolved class is set on a copy so Robolectric can build that activity.
        Intent resolved = new Intent(link).setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The link lands on the blog profile screen, which then starts the post screen.
        BlogProfileActivity blog = start(BlogProfileActivity.class, resolved);
        VPBlogPostWebClientActivity post = start(VPBlogPostWebClientActivity.class, shadowOf(blog).getNextStartedActivity());
        assertTrue(html(post).contains("Lisbon on foot"));

        // A user's own post: /@user/post-slug, the link the server gives for it, opened by name.
        String path = Uri.parse(publish().getString("post_url")).getPath();
        PostNameDeepLinkingObject byName = (PostNameDeepLinkingObject) new DeepLinkingHelper().buildDeepLinkingURI(Uri.parse("bloglovin://h" + path));
        VPBlogPostWebClientActivity own = start(VPBlogPostWebClientActivity.class,
                VPBlogPostWebClientActivity.buildSinglePostByNameIntent(byName.userName, byName.id, blog, new HashMap<String, String>()));
        assertTrue(html(own).contains("My first post"));
    }

    @Test
    public void aLinkToAMissingPostOpensNoPostAndTheMainScreenStillLoads() throws Exception {
        logIn("anna@example.com", "anna1234");
        // Post 9999 does not exist on the server, and its internal deep link is sent to the blog
        // profile screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(new BlogPost("9999", "104").getInternalDeeplink()));
        BlogProfileActivity blog = start(BlogProfileActivity.class, link.setClass(RuntimeEnvironment.getApplication(), BlogProfileActivity.class));
        VPBlogPostWebClientActivity post = start(VPBlogPostWebClientActivity.class, shadowOf(blog).getNextStartedActivity());
        // The post screen ends up with an empty pager: zero pages.
        assertEquals(0, ((ViewPager) post.findViewById(R.id.vp_webview)).getAdapter().getCount());
        // A transaction left open would keep the main screen waiting on the database for ever: ask it from another thread first, 10 s at most.
        Executors.newSingleThreadExecutor().submit(() -> ObjectCacheDBOperation.getObjectCache("main")).get(10, TimeUnit.SECONDS);
        Activity main = start(FeedActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedActivity.class).putExtra("INTENT_IS_ONBOARDING", false));
        // The main screen must still show the feed's first post.
        assertTrue(rows(main.getWindow().getDecorView()).contains("A white kitchen"));
    }

    @Test
    public void lovedByAndSavedByListsShowTheServersUsersAndCollections() {
        logIn("anna@example.com", "anna1234");
        // The post's "loved by" / "saved by" text, on a card of the feed screen.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        View text = new TextView(feed);
        // The lovers of post 1001 of blog 101 are listed: one user.
        new PostLoveListClickableSpan("101", "1001", new HashMap<String, String>()).onClick(text);
        PostLovedByOrSavedByActivity loves = start(PostLovedByOrSavedByActivity.class, shadowOf(feed).getNextStartedActivity());
        assertEquals(1, listOf(loves.getWindow().getDecorView()).getItemCount()); // ben

        new PostSaveListClickableSpan("102", "1004", new HashMap<String, String>()).onClick(text);
        PostLovedByOrSavedByActivity saves = start(PostLovedByOrSavedByActivity.class, shadowOf(feed).getNextStartedActivity());
        RecyclerView.Adapter adapter = listOf(saves.getWindow().getDecorView());
        assertEquals(1, adapter.getItemCount());
        // The adapter's row 0 is created and bound by hand under a throwaway FrameLayout, so its
        // text can be read without laying out the list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(saves), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("Anna saves this to Cosy corners", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void footerHtmlFillsItsTemplatesAndStaysInsideTheScriptString() {
        // The result is unused; the application is obtained before the generators read
        // Api.context.
        RuntimeEnvironment.getApplication();
        // The title and blog name carry apostrophes to check escaping.
        BlogPost current = new BlogPost("1", "9", "It's here", 1500000000L, "", "", "http://x.example/1", "", true, false, 0, 0, 0, "Ann's blog", -1, "");
        List<_Item> posts = new ArrayList<>();
        posts.add(current);
        // With no post but the current one there is no related footer, only an empty string.
        assertEquals("", RecommendedFooterHtmlGenerator.htmlForFooterRecommendedPost(posts, Api.context, current));
        // Posts 2 to 13 are added: twelve related posts.
        for (int i = 2; i < 14; i++) {
            // the first related post has no thumbnail
            posts.add(new BlogPost("" + i, "9", "Post's " + i, 1500000000L, i == 2 ? null : "http://x.example/" + i + ".png", "", "", "", true, false, 0, 0, 0, "", -1, ""));
        }
        String related = RecommendedFooterHtmlGenerator.htmlForFooterRecommendedPost(posts, Api.context, current);
        assertTrue(related.contains("More from Ann&#39;s blog"));
        // split yields one more piece than there are matches, so 11 pieces means 10 cells. From
        // twelve posts, the footer stops at ten.
        assertEquals(10, related.split("class=\"relatedPost ").length - 1);
        assertTrue(related.contains("bloglovin://bloglovin.com/blogs/9/2"));
        // Post 2 has a null thumbnail and gets an empty src.
        assertTrue(related.contains("src=\"\""));
        // No single quote may appear, since the footer goes into a single-quoted script string,
        // and no *| sequence either. Apostrophes come out as &#39;.
        assertFalse(related.contains("'") || related.contains("*|"));

        String none = CommentFooterHtmlGenerator.htmlForFooterComment(new ArrayList<_Item>(), Api.context, "7");
        // With no comments, the footer offers a first comment and no View All link.
        assertTrue(none.contains("Leave First Comment") && !none.contains("View All Comments"));
        List<_Item> comments = new ArrayList<>();
        // Four comments, each with an apostrophe in the author and an HTML tag in the text.
        for (int i = 0; i < 4; i++) {
            comments.add(new Comment("" + i, new Follower("2", "O'Brien", "http://x.example/a.png"), 1500000000L, "Isn't it <b>nice</b>", "7"));
        }
        String footer = CommentFooterHtmlGenerator.htmlForFooterComment(comments, Api.context, "7");
        // Only three of the four comments get a cell.
        assertEquals(3, footer.split("class=\"commentCell\"").length - 1);
        // The author's apostrophe and the tag's brackets both come out as entities.
        assertTrue(footer.contains("O&#39;Brien") && footer.contains("&lt;b&gt;nice"));
        assertTrue(footer.contains("href=\"bloglovin://bloglovin.com/discussion/7\" class=\"commentViewAll\""));
        assertFalse(footer.contains("'") || footer.contains("*|"));
    }

    @Test
    public void linksTheAppBuildsAreTheLinksItParses() {
        RuntimeEnvironment.getApplication();
        // A link built from BlogPost parses back to the blog id then the post id: 12, then 34.
        String post = new BlogPost("34", "12").getInternalDeeplink();
        assertTrue(DeepLinkingUrlParser.isPostDeepLink(post));
        assertEquals(Arrays.asList("12", "34"), DeepLinkingUrlParser.extractPostFromDeepLink(post));
        assertFalse(DeepLinkingUrlParser.isPinterestDeepLink(post, Api.context));
        assertTrue(DeepLinkingUrlParser.isPinterestDeepLink("bloglovin://pinterest-button-tap?imageURL=http://x.example/1.png", Api.context));
        assertTrue(DeepLinkingUrlParser.isTagDeepLink("bloglovin://bloglovin.com/tag/street style"));
        assertTrue(DeepLinkingUrlParser.isCommentUrl("bloglovin://bloglovin.com/discussion/7"));
        assertFalse(DeepLinkingUrlParser.isBLVImageUrl("http://127.0.0.1:8080/img/post/1.png"));

        DeepLinkingHelper helper = new DeepLinkingHelper();
        // In /blogs/slug-104/slug-1012 the trailing numbers give blog 104 and post 1012, and the
        // tb query parameter becomes tokenBundle.
        PostIdDeepLinkingObject byId = (PostIdDeepLinkingObject) helper.buildDeepLinkingURI(Uri.parse("bloglovin://h/blogs/slow-travel-104/packing-light-1012?tb=t1"));
        assertEquals("104", byId.blogId);
        assertEquals("1012", byId.id);
        assertEquals("t1", byId.tokenBundle);
        // With no post segment, the same kind of path gives a blog link.
        assertTrue(helper.buildDeepLinkingURI(Uri.parse("bloglovin://h/blogs/slow-travel-104")) instanceof BlogDeepLinkingObject);
        // A path starting with @ names a user, and its second segment, the post slug, is kept as
        // id.
        PostNameDeepLinkingObject byName = (PostNameDeepLinkingObject) helper.buildDeepLinkingURI(Uri.parse("bloglovin://h/@anna/my-first-post"));
        assertEquals("my-first-post", byName.id);
        // Under the same @user prefix, Collections gives a user link rather than a post.
        assertTrue(helper.buildDeepLinkingURI(Uri.parse("bloglovin://h/@anna/Collections")) instanceof UserNameDeepLinkingObject);
    }
}
