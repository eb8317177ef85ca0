/*
 * Shows one blog post in a web view. The post comes from the fragment arguments or the local
 * database, an HtmlTask turns its content splits into HTML, and a SimilarPostHtmlTask builds a
 * footer of similar posts from the same blog. Two GroupControllers feed onDataSetChange: one for
 * the blog's similar-post feed, and one for the single post, created only when no content splits
 * are stored. The footer reaches the page either baked into the HTML or injected by JavaScript
 * once the web view client reports the page ready, so these callbacks can arrive in either order.
 */
package se.yo.android.bloglovincore.fragments.post_fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.APISinglePostEndPoint;
import se.yo.android.bloglovincore.api.endPoint.blog.APISmartFeedBlogPostsEndPoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.ContentSplitDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.blogPost.BlogPostContentSplit;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.htmlTask.FooterHtmlState;
import se.yo.android.bloglovincore.htmlTask.HtmlTask;
import se.yo.android.bloglovincore.htmlTask.PostHtmlJavascriptInterface;
import se.yo.android.bloglovincore.htmlTask.SimilarPostHtmlTask;
import se.yo.android.bloglovincore.ui.webBroswer.BloglovinWebView;
import se.yo.android.bloglovincore.ui.webBroswer.BloglovinWebViewClient;

public class SinglePostWebFragment extends BaseFragment implements HtmlTask.HtmlGeneratorCallBack,
        SimilarPostHtmlTask.HtmlFooterGeneratorCallBack, GroupController.GroupControllerCallBack,
        BloglovinWebViewClient.WebViewPostClientCallback {

    protected WebChromeClient singlePostWebChromeClient;
    protected BloglovinWebView bloglovinWebView;
    protected BlogPost blogPost;
    protected int position;
    private APIEndpoint apiSimilarPostEndpoint;
    private Group similarPostGroup;
    private GroupController similarPostGroupController;
    /**
     * Keeps the most recently started HTML task so onDestroy can cancel it.
     */
    private AsyncTask htmlTask;
    private APIEndpoint apiSinglePostEndpoint;
    private Group singlePostGroup;
    private GroupController singlePostController;
    /**
     * Set once an HTML task finishes; after that prepareHtml starts no more tasks.
     */
    private boolean isPostDetailHTMLReady = false;
    /**
     * Set by clientReady when the web view client reports the page loaded; footer injection waits
     * for it.
     */
    private boolean isClientPageFinish = false;
    /**
     * Moves from start to parsing (similar-post task running), then finished (footer HTML ready),
     * then consumed (injected into the page). Because of this, the similar-post task and the
     * injection each happen at most once.
     */
    private FooterHtmlState footerHtmlState = FooterHtmlState.start;

    // parsed footer html content
    protected String footerPostContent = null;

    /**
     * 1 = data string with baseURL<br/>
     * 0 = normal loadUrl
     */
    protected int webViewMode = 0;
    /**
     * Set in onDestroy so an HTML task finishing late does not load into the destroyed web view.
     */
    private boolean isDestroy = false;

    public SinglePostWebFragment() {
    }

    /**
     * Passes only the id, so init has to look the post up in the local database.
     */
    public static SinglePostWebFragment newInstance(String postId) {
        Bundle arg = new Bundle();
        arg.putString("INTENT_ID", postId);
        SinglePostWebFragment singlePostWebFragment = new SinglePostWebFragment();
        singlePostWebFragment.setArguments(arg);
        return singlePostWebFragment;
    }

    /**
     * Carries the whole post as a parcelable so init skips the database lookup, and adds the
     * referral from the analytics meta to the arguments.
     */
    public static SinglePostWebFragment newInstance(BlogPost blogPost, Map<String, String> splunkMeta) {
        Bundle arg = new Bundle();
        arg.putString("INTENT_ID", blogPost.getPostId());
        arg.putParcelable("BLOG_POST", blogPost);
        SplunkUtil.injectReferral(splunkMeta, arg);
        SinglePostWebFragment singlePostWebFragment = new SinglePostWebFragment();
        singlePostWebFragment.setArguments(arg);
        return singlePostWebFragment;
    }

    public static SinglePostWebFragment newInstance(PostFeedObject postFeedObject, Map<String, String> splunkMeta) {
        BlogPost blogPost = postFeedObject.getBlogPost();

        return newInstance(blogPost, splunkMeta);
    }

    /**
     * Forwards to WebView.onPause, which pauses what the page is doing; called from onPause and
     * paired with resumeVideo in onResume.
     */
    public void pauseVideo() {
        bloglovinWebView.onPause();
    }

    public void resumeVideo() {
        bloglovinWebView.onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics meta is set up before init. init runs here rather than in onCreateView, so
        // blogPost is loaded before onCreateView builds the views from it.
        setUpSplunkPageMeta();
        setHasOptionsMenu(true);
        init();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_help_debug) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once. On later calls the kept rootView is detached
        // from its old parent so it can be returned again without being added twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_webview_single_post, null);

            initSimilarPostView();
            initWebView();
        }
        // Remove root view from parent if it has one
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    private void initContentSplit() {
        // The full post is requested from the server only when the post has no splits of its own;
        // the result arrives in onDataSetChange.
        if (blogPost.getContentSplits() == null || blogPost.getContentSplits().size() == 0) {
            apiSinglePostEndpoint = new APISinglePostEndPoint(blogPost.getPostId(), blogPost.getPostBlogId());
            singlePostGroup = GroupCache.newOrExistingGroupForEndpoint(apiSinglePostEndpoint);

            singlePostController = new GroupController<SinglePostWebFragment>(this,
                    singlePostGroup);

            // Only this one post is fetched, so loading older pages is turned off before the
            // reload.
            singlePostController.setCanLoadOlder(false);
            singlePostController.onReloadPost();
        }

    }

    public void initSimilarPostView() {
        // The similar-post feed is keyed by the post's blog id and synced right away; its items
        // come back through onDataSetChange.
        getGroupController(blogPost.getPostBlogId());
        similarPostGroupController.onSyncData();
    }

    public void initWebView() {
        bloglovinWebView = (BloglovinWebView) rootView.findViewById(R.id.webview);
        BloglovinWebViewClient webViewClient = new BloglovinWebViewClient(bloglovinWebView, this, splunkMeta);

        bloglovinWebView.setWebViewClient(webViewClient);
        singlePostWebChromeClient = new WebChromeClient();
        bloglovinWebView.setWebChromeClient(singlePostWebChromeClient);

        // The page script and the later footer injection both rely on JavaScript; the page can
        // call PostHtmlJavascriptInterface under the name android.
        bloglovinWebView.getSettings().setJavaScriptEnabled(true);
        bloglovinWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        bloglovinWebView.getSettings().setBuiltInZoomControls(true);
        bloglovinWebView.getSettings().setDisplayZoomControls(false);
        bloglovinWebView.addJavascriptInterface(new PostHtmlJavascriptInterface(), "android");
        bloglovinWebView.getSettings().setSaveFormData(true);
        bloglovinWebView.requestFocus(View.FOCUS_DOWN);

        bloglovinWebView.setTag(blogPost);
    }

    private void loadWebViewContent(String content, @NonNull BloglovinWebView webView) {
        // javascript: content is always loaded as a URL
        if (webViewMode == 0 || content.startsWith("javascript:")) {
            webView.loadUrl(content);
        } else if (webViewMode == 1) {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    public void init() {
        Bundle b = getArguments();
        String id = b.getString("INTENT_ID");
        blogPost = b.getParcelable("BLOG_POST");

        if (blogPost == null) {
            // Fallback when no post was passed: the id is looked up in the database, and blogPost
            // stays null if nothing is found.
            List<BlogPost> posts = BlogPostDBOperation.getPostByIds(Api.context, new ArrayList<>(Collections.singletonList(id)));
            if (posts.size() > 0) {
                blogPost = posts.get(0);
            }
        }

        // Splits stored locally for this id are used at once; otherwise initContentSplit may fetch
        // the post from the server.
        List<BlogPostContentSplit> contentSplits = ContentSplitDBOperation.getAllContentSplit(id, Api.context);

        webViewMode = 1;

        if (contentSplits.size() > 0) {
            prepareHtml(contentSplits);
        } else {
            initContentSplit();
        }
    }

    public void prepareHtml(@NonNull List<BlogPostContentSplit> contentSplits) {
        // Once any HTML task has finished, further calls are ignored; calls before that each start
        // a new task.
        if (!isPostDetailHTMLReady) {
            // If the footer HTML is already done, it is passed in with the splits. Otherwise the
            // page is built without it, and onInjectFooter adds the footer later.
            if (footerHtmlState == FooterHtmlState.finished) {
                htmlTask = new HtmlTask(this, blogPost, footerPostContent, contentSplits)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                htmlTask = new HtmlTask(this, blogPost, contentSplits)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreateHtml() {

    }

    @Override
    public void onFinishHtml(String htmlString) {
        isPostDetailHTMLReady = true;

        if (!isDestroy)
            loadWebViewContent(htmlString, bloglovinWebView);

    }

    @Override
    public void onNetworkRequestStart(GroupController groupController) {

    }

    @Override
    public void onNetworkRequestFinish(GroupController groupController) {

    }

    @Override
    public void onCachedRequestStart(GroupController groupController) {

    }

    @Override
    public void onCachedRequestFinish(GroupController groupController) {

    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        APIEndpoint endpoint = groupController.group.getEndpoint();

        if (endpoint instanceof APISmartFeedBlogPostsEndPoint) {
            List<Item> feedObjects = groupController.getArrayList();

            // The footer task starts only from state start and only when there are items. An empty
            // list, or any later change, asks the controller for more posts with onRequestPost.
            if (feedObjects != null && feedObjects.size() > 0 && footerHtmlState == FooterHtmlState.start) {
                footerHtmlState = FooterHtmlState.parsing;
                new SimilarPostHtmlTask(this, feedObjects, this.blogPost).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                groupController.onRequestPost();
            }
        } else if (endpoint instanceof APISinglePostEndPoint) {
            List<Item> feedObjects = groupController.getArrayList();

            if (feedObjects.size() > 0) {

                // Only the first item is used. It may be a bare BlogPost or one wrapped in a
                // PostFeedObject; any other type keeps the current blogPost.
                Item item = feedObjects.get(0);

                if (item instanceof BlogPost) {
                    blogPost = (BlogPost) item;
                } else if (item instanceof PostFeedObject) {
                    blogPost = ((PostFeedObject) item).getBlogPost();
                }

                // HTML is built when the fetched post has splits or the single-post group has
                // stopped loading. While the group is still loading and there are no splits, the
                // next change is awaited.
                if ((blogPost.getContentSplits() != null && blogPost.getContentSplits().size() > 0) ||
                        (singlePostGroup.isLoading() != true)) {
                    prepareHtml(blogPost.getContentSplits());
                }
            }

        }
    }

    @Override
    public void releaseGroupControllerCallBack() {
        // Each controller is released if present, then its endpoint, group and controller fields
        // are nulled. Null controllers are skipped, so a second call only nulls the fields again.
        if (similarPostGroupController != null)
            similarPostGroupController.onReleaseGroupController();
        apiSimilarPostEndpoint = null;
        similarPostGroup = null;
        similarPostGroupController = null;

        if (singlePostController != null)
            singlePostController.onReleaseGroupController();

        apiSinglePostEndpoint = null;
        singlePostGroup = null;
        singlePostController = null;
    }

    @Override
    public void getGroupController(String id) {
        // Builds the similar-post feed for the given blog id, reusing a cached group for this
        // endpoint when one exists.
        apiSimilarPostEndpoint = new APISmartFeedBlogPostsEndPoint(id);
        similarPostGroup = GroupCache.newOrExistingGroupForEndpoint(apiSimilarPostEndpoint);
        similarPostGroupController = new GroupController<SinglePostWebFragment>(this,
                similarPostGroup);
    }

    @Override
    public void onDestroy() {
        releaseGroupControllerCallBack();

        // isDestroy is set before the web view is destroyed so that onFinishHtml from a
        // still-running task skips loading; the task is then cancelled.
        isDestroy = true;
        bloglovinWebView.destroy();

        if (htmlTask != null) {
            htmlTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onCreateFooterStart() {

    }

    @Override
    public void onFinishFooter(String footerContent) {
        // Stores the footer and tries injection; if the page has not finished yet, clientReady
        // retries it.
        footerHtmlState = FooterHtmlState.finished;
        footerPostContent = footerContent;

        onInjectFooter();
    }

    @Override
    public void onInjectFooter() {

        // if footer is ready, and HTML page is ready, directly inject Javascript to webView
        if (footerHtmlState == FooterHtmlState.finished && isClientPageFinish) {
            footerHtmlState = FooterHtmlState.consumed;

            if (bloglovinWebView != null)
                PostHtmlJavascriptInterface.injectHtmlFooter(footerPostContent, bloglovinWebView);
        }
    }

    @Override
    public void clientReady() {
        // Called from the web view client when the page is ready; injects the footer now if it was
        // already built.
        isClientPageFinish = true;
        onInjectFooter();
    }
}
