/*
 * Shows one blog post in a WebView, building its HTML off the main thread and adding related posts
 * and comments into the page later. onCreate reads the post from the arguments and builds HTML
 * from stored content splits, or fetches the post by id when there are none; onCreateView starts
 * fetches for other posts of the same blog and for the post's comments. Three group controllers
 * report to onDataSetChange, which picks a task by endpoint type, and each task calls back with an
 * HTML string. The related-posts and comment HTML are injected by JavaScript only after both that
 * string and the page load are finished, and each only once.
 */
package se.yo.android.bloglovincore.view.fragments.post_fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.blogPost.BlogPostContentSplit;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.discussion.APIEndpointFetchComments;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.blog.APIBlogBlogPostsEndPoint;
import se.yo.android.bloglovincore.model.api.endPoint.post.PostByIdEndPoint;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ContentSplitDBOperation;
import se.yo.android.bloglovincore.model.htmlTask.Comment.PostCommentHtmlTask;
import se.yo.android.bloglovincore.model.htmlTask.FooterHtmlState;
import se.yo.android.bloglovincore.model.htmlTask.HtmlTask;
import se.yo.android.bloglovincore.model.htmlTask.PostHtmlJavascriptInterface;
import se.yo.android.bloglovincore.model.htmlTask.SimilarPostHtmlTask;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.uiComponents.webBroswer.BloglovinWebView;
import se.yo.android.bloglovincore.view.uiComponents.webBroswer.BloglovinWebViewClient;

public class SinglePostWebFragment extends BaseFragment implements GroupController.GroupControllerCallBack,
        PostCommentHtmlTask.HtmlCommentGeneratorCallBack, HtmlTask.HtmlGeneratorCallBack,
        SimilarPostHtmlTask.HtmlFooterGeneratorCallBack, BloglovinWebViewClient.WebViewPostClientCallback {

    /**
     * Post being shown; replaced by the result of the post-by-id fetch.
     */
    protected BlogPost blogPost;
    /**
     * Related-posts HTML, null until SimilarPostHtmlTask finishes.
     */
    protected String footerPostContent = null;
    /**
     * Comment HTML, null until PostCommentHtmlTask finishes.
     */
    protected String commentContent = null;

    /**
     * 0: loadUrl
     * 1: loadDataWithBaseURL
     * content starting with "javascript:" is always passed to loadUrl
     */
    protected int webViewMode = 0;

    protected BloglovinWebView bloglovinWebView;
    protected WebChromeClient singlePostWebChromeClient;
    /**
     * True after the first HtmlTask result, after which prepareHtml calls are ignored.
     */
    private boolean isPostDetailHTMLReady = false;
    /**
     * Set by clientReady; both footer injections wait on it because they write into the loaded
     * page.
     */
    private boolean isClientPageFinish = false;

    /**
     * Last started post HTML task, cancelled in onDestroy.
     */
    private AsyncTask htmlTask;

    /**
     * Each data source has its own endpoint, cached group and controller: the post by id here,
     * similar posts and comments below.
     */
    private APIEndpoint apiSinglePostEndpoint;
    private Group singlePostGroup;
    private GroupController singlePostController;

    private Group similarPostGroup;
    private GroupController similarPostGroupController;
    private APIEndpoint apiSimilarPostEndpoint;

    private Group fetchCommentsGroup;
    private GroupController fetchCommentsController;
    private APIEndpointFetchComments apiEndpointFetchComments;

    /**
     * Each footer moves through start, parsing, finished and consumed; consumed keeps its
     * injection to one time.
     */
    private FooterHtmlState footerHtmlState = FooterHtmlState.start;
    private FooterHtmlState commentHtmlState = FooterHtmlState.start;

    /**
     * Set in onDestroy; async callbacks check it before touching the WebView.
     */
    private boolean isDestroyed = false;

    /**
     * Stores the post id and the parcelable post under the keys init reads back, plus referral
     * meta from SplunkUtil.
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

    /**
     * Unwraps the feed object's post and delegates to the BlogPost factory.
     */
    public static SinglePostWebFragment newInstance(PostFeedObject postFeedObject, Map<String, String> splunkMeta) {
        BlogPost blogPost = postFeedObject.getBlogPost();
        return newInstance(blogPost, splunkMeta);
    }

    /**
     * init runs here, before any view exists, so HTML work may start before the WebView is
     * created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpSplunkPageMeta();
        setHasOptionsMenu(true);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its fetches are built only once; a later call reuses rootView and detaches
        // it from its old parent first, since a View can belong to only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_single_post_web, null);
            // These read blogPost, which init in onCreate has already set.
            initSimilarPostView();
            initCommentView();
            initWebView();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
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


    /**
     * Controllers are released and isDestroyed is set before the WebView is destroyed, so async
     * callbacks that arrive later skip the view; cancel(true) also interrupts a running HTML task.
     */
    @Override
    public void onDestroy() {
        releaseGroupControllerCallBack();
        isDestroyed = true;
        bloglovinWebView.destroy();
        if (htmlTask != null) {
            htmlTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * WebView.onPause halts the page's extra processing, such as playing media, while the fragment
     * is not in front; onResume below restarts it.
     */
    public void pauseVideo() {
        bloglovinWebView.onPause();
    }

    public void resumeVideo() {
        bloglovinWebView.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.back) {
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fetches the post by id only when it carries no content splits; loading older pages is turned
     * off for this one-post group, and onReloadPost starts the request whose result arrives in
     * onDataSetChange.
     */
    private void initContentSplit() {
        if (blogPost.getContentSplits() == null || blogPost.getContentSplits().size() == 0) {
            apiSinglePostEndpoint = new PostByIdEndPoint(blogPost.getPostId(), blogPost.getPostBlogId());
            singlePostGroup = GroupCache.newOrExistingGroupForEndpoint(apiSinglePostEndpoint);
            singlePostController = new GroupController(this, singlePostGroup);
            singlePostController.setCanLoadOlder(false);
            singlePostController.onReloadPost();
        }
    }

    /**
     * Fetches posts of the same blog through their cached group; onDataSetChange turns them into
     * the related-posts footer.
     */
    public void initSimilarPostView() {
        getGroupController(blogPost.getPostBlogId());
        similarPostGroupController.onSyncData();
    }

    /**
     * JavaScript is enabled and PostHtmlJavascriptInterface is exposed to page scripts as the
     * object named android; the post is stored as the view's tag.
     */
    public void initWebView() {
        bloglovinWebView = (BloglovinWebView) rootView.findViewById(R.id.single_post_fragment_webview);
        BloglovinWebViewClient webViewClient = new BloglovinWebViewClient(bloglovinWebView, this, splunkMeta);
        bloglovinWebView.setWebViewClient(webViewClient);
        singlePostWebChromeClient = new WebChromeClient();
        bloglovinWebView.setWebChromeClient(singlePostWebChromeClient);
        bloglovinWebView.getSettings().setJavaScriptEnabled(true);
        bloglovinWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        bloglovinWebView.getSettings().setBuiltInZoomControls(true);
        bloglovinWebView.getSettings().setDisplayZoomControls(false);
        bloglovinWebView.addJavascriptInterface(new PostHtmlJavascriptInterface(), "android");
        bloglovinWebView.getSettings().setSaveFormData(true);
        bloglovinWebView.requestFocus(View.FOCUS_DOWN);
        bloglovinWebView.setTag(blogPost);
    }

    /**
     * Mode 0, or any string starting with javascript:, goes to loadUrl; in mode 1 the string is
     * HTML loaded with no base URL as UTF-8 text/html. Any other mode loads nothing.
     */
    private void loadWebViewContent(String content, BloglovinWebView webView) {
        if (webViewMode == 0 || content.startsWith("javascript:")) {
            webView.loadUrl(content);
        } else if (webViewMode == 1) {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    /**
     * Reads the post from the arguments and switches to HTML mode. Stored splits for the post id
     * build the page at once; with none, initContentSplit fetches the post instead.
     */
    public void init() {
        Bundle b = getArguments();
        String id = b.getString("INTENT_ID");

        blogPost = b.getParcelable("BLOG_POST");

        if (blogPost == null) {
            BlogPostDBOperation.getPostByIds(Api.context, new ArrayList<String>(Collections.singletonList(id)));
        }

        List<BlogPostContentSplit> contentSplits = ContentSplitDBOperation.getAllContentSplit(id, Api.context);
        webViewMode = 1;
        if (contentSplits.size() > 0) {
            prepareHtml(contentSplits);
        } else {
            initContentSplit();
        }
        Log.d("blogppp", blogPost.toString());
    }

    /**
     * Does nothing once a page has been built. If the related-posts HTML is already finished, it
     * is passed into HtmlTask along with the splits; otherwise the task runs without it. The
     * result comes back through onFinishHtml.
     */
    public void prepareHtml(List<BlogPostContentSplit> contentSplits) {
        if (!isPostDetailHTMLReady) {
            if (footerHtmlState == FooterHtmlState.finished) {
                htmlTask = new HtmlTask(this, blogPost, footerPostContent, contentSplits).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                htmlTask = new HtmlTask(this, blogPost, contentSplits).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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

    /**
     * Marks the page built even after destruction, so no later prepareHtml call restarts the task.
     */
    @Override
    public void onFinishHtml(String htmlString) {
        isPostDetailHTMLReady = true;
        if (!isDestroyed) {
            loadWebViewContent(htmlString, bloglovinWebView);
        }
    }

    /**
     * Dispatches on the endpoint type of the reporting controller, since all three controllers
     * share this callback.
     */
    @Override
    public void onDataSetChange(GroupController groupController) {
        APIEndpoint endpoint = groupController.group.getEndpoint();
        if (endpoint instanceof APIBlogBlogPostsEndPoint) {
            List<_Item> feedObjects = groupController.getArrayList();
            // The footer task starts only from state start, so it runs once; while the list is
            // empty, or after the task has started, each change asks the controller for a request
            // again.
            if (feedObjects != null && feedObjects.size() > 0 && footerHtmlState == FooterHtmlState.start) {
                footerHtmlState = FooterHtmlState.parsing;
                new SimilarPostHtmlTask(this, feedObjects, blogPost).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                groupController.onRequestPost();
            }
        } else if (endpoint instanceof PostByIdEndPoint) {
            // The first item may be a BlogPost or a PostFeedObject wrapping one; either one
            // replaces blogPost.
            List<_Item> feedObjects = groupController.getArrayList();
            if (feedObjects.size() > 0) {
                _Item item = feedObjects.get(0);
                if (item instanceof BlogPost) { // api endpoint is blogpost
                    blogPost = (BlogPost) item;
                } else if (item instanceof PostFeedObject) { // api endpoint is post feed object
                    blogPost = ((PostFeedObject) item).getBlogPost();
                }

                // Builds the page when the fetched post has splits, or once the group stops
                // loading even if it has none.
                if ((blogPost.getContentSplits() != null && blogPost.getContentSplits().size() > 0) || (!singlePostGroup.isLoading())) {
                    prepareHtml(blogPost.getContentSplits());
                }
            }
        } else if (endpoint instanceof APIEndpointFetchComments) {
            List<_Item> feedObjects = groupController.getArrayList();
            APIEndpointFetchComments fetchComments = (APIEndpointFetchComments) endpoint;
            String pid = fetchComments.getId();
            Group group = groupController.group;
            // Comment HTML is built only after loading ends, so a partial list is not rendered;
            // execute() uses AsyncTask's default serial executor, unlike the other tasks here.
            if (!group.isLoading()) {
                commentHtmlState = FooterHtmlState.parsing;
                new PostCommentHtmlTask(this, feedObjects, pid).execute();
            }
        }
    }

    /**
     * Releases each controller that exists and nulls every endpoint, group and controller
     * reference, so a repeated call releases nothing more.
     */
    public void releaseGroupControllerCallBack() {
        if (similarPostGroupController != null) {
            similarPostGroupController.onReleaseGroupController();
        }
        apiSimilarPostEndpoint = null;
        similarPostGroup = null;
        similarPostGroupController = null;
        if (singlePostController != null) {
            singlePostController.onReleaseGroupController();
        }
        apiSinglePostEndpoint = null;
        singlePostGroup = null;
        singlePostController = null;
        if (fetchCommentsController != null) {
            fetchCommentsController.onReleaseGroupController();
        }
        apiEndpointFetchComments = null;
        fetchCommentsGroup = null;
        fetchCommentsController = null;
    }

    /**
     * Builds the similar-posts endpoint for the given blog id, reuses or creates its cached group,
     * and binds a controller reporting to this fragment.
     */
    public void getGroupController(String id) {
        apiSimilarPostEndpoint = new APIBlogBlogPostsEndPoint(id);
        similarPostGroup = GroupCache.newOrExistingGroupForEndpoint(apiSimilarPostEndpoint);
        similarPostGroupController = new GroupController(this, similarPostGroup);
    }


    /**
     * Same pattern for the comments of post pid.
     */
    public void getCommentGroupController(String pid) {
        apiEndpointFetchComments = new APIEndpointFetchComments(pid);
        fetchCommentsGroup = GroupCache.newOrExistingGroupForEndpoint(apiEndpointFetchComments);
        fetchCommentsController = new GroupController(this, fetchCommentsGroup);
    }

    @Override
    public void onCreateFooterStart() {

    }

    /**
     * Keeps the related-posts HTML and tries to inject it; injection waits for clientReady if the
     * page is not finished yet.
     */
    @Override
    public void onFinishFooter(String s) {
        footerHtmlState = FooterHtmlState.finished;
        footerPostContent = s;
        onInjectFooter();
    }

    /**
     * Runs the footer injection at most once: it needs both the finished HTML and the finished
     * page, and it moves the state to consumed before injecting into the relatedPostsPlaceholder
     * element. Either callback order works, because whichever arrives second injects.
     */
    public void onInjectFooter() {
        if (footerHtmlState == FooterHtmlState.finished && isClientPageFinish) {
            footerHtmlState = FooterHtmlState.consumed;
            if (bloglovinWebView != null && !isDestroyed) {
                PostHtmlJavascriptInterface.injectHtmlFooter(footerPostContent, "relatedPostsPlaceholder", bloglovinWebView);
            }
        }
    }

    /**
     * Called when the WebView client reports the page is done; any footer HTML that finished
     * earlier is injected now.
     */
    @Override
    public void clientReady() {
        isClientPageFinish = true;
        onInjectFooter();
        onInjectFooterComment();
    }

    /**
     * Fetches comments only when a post is present; the results arrive in onDataSetChange.
     */
    public void initCommentView() {
        if (blogPost != null) {
            getCommentGroupController(blogPost.getPostId());
            fetchCommentsController.onRequestPost();
        }
    }

    @Override
    public void onCreateFooterCommentStart() {
    }

    @Override
    public void onFinishFooterComment(String s) {
        commentHtmlState = FooterHtmlState.finished;
        commentContent = s;
        onInjectFooterComment();
    }

    /**
     * Same once-only rule as onInjectFooter, applied to comments and the commentPostsPlaceholder
     * element.
     */
    public void onInjectFooterComment() {
        if (commentHtmlState == FooterHtmlState.finished && isClientPageFinish) {
            commentHtmlState = FooterHtmlState.consumed;
            if (bloglovinWebView != null && !isDestroyed) {
                PostHtmlJavascriptInterface.injectHtmlFooter(commentContent, "commentPostsPlaceholder", bloglovinWebView);
            }
        }
    }
}
