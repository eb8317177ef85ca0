/*
 * Routes link taps inside the post web view and reports when a page has finished loading.
 * shouldOverrideUrlLoading checks each url in a fixed order: image, then YouTube. Only when the
 * web view's tag is a BlogPost does it go on to Pinterest, post, tag and comment deep links, and
 * any other link goes to WebResolveHelper. It returns true when it has taken the link, so the web
 * view does not load it. onPageFinished calls the weakly held callback if it is still reachable.
 * The analytics map goes to the logged events and to the image, post and tag screens.
 */
package se.yo.android.bloglovincore.view.uiComponents.webBroswer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.model.deepLinking.DeepLinkingUrlParser;
import se.yo.android.bloglovincore.singleton.BloglovinPinIt;
import se.yo.android.bloglovincore.utility.network.ExceptionHelper;
import se.yo.android.bloglovincore.view.activity.FullScreenPhotoActivity;
import se.yo.android.bloglovincore.view.activity.VPBlogPostWebClientActivity;
import se.yo.android.bloglovincore.view.activity.YoutubeFragmentActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.TagPostsActivity;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.CommentDefaultParameter;

/**
 * Filter all wanted web resource
 */

public class BloglovinWebViewClient extends WebViewClient {

    // The callback is held through a weak reference so the client does not keep its owner alive
    public interface WebViewPostClientCallback {
        /**
         * Called from onPageFinished each time a page in the web view finishes loading.
         */
        void clientReady ();
    }


    /**
     * The no-argument constructor wraps null here, so get() returns null and no callback is made.
     */
    public WeakReference<WebViewPostClientCallback> webViewPostClientInterfaceWeakReference;
    /**
     * This is null after the no-argument constructor. It is used only to pause and resume the view
     * after a link on a tagged post is handled.
     */
    public BloglovinWebView bloglovinWebView;
    public final Map<String,String> splunkMeta;


    /**
     * The no-argument form has no web view and no callback, and it starts with an empty analytics
     * map.
     */
    public BloglovinWebViewClient() {
        super();
        webViewPostClientInterfaceWeakReference = new WeakReference<>(null);
        splunkMeta = new ArrayMap<>();
    }

    public BloglovinWebViewClient(BloglovinWebView bloglovinWebView, WebViewPostClientCallback callback, Map<String, String> splunkMeta) {
        super();
        this.bloglovinWebView = bloglovinWebView;
        webViewPostClientInterfaceWeakReference = new WeakReference<>(callback);
        // The caller's map is stored as is, so later changes to it show up in events logged here.
        this.splunkMeta = splunkMeta;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The reference is read on every call. Once the callback has been collected, this yields
        // null and the notification is skipped.
        WebViewPostClientCallback webViewPostClientCallback = webViewPostClientInterfaceWeakReference.get();
        if (webViewPostClientCallback != null)
            webViewPostClientCallback.clientReady();
    }

    /**
     * Special case to handle link click inside web view.
     * This function should return true only when you want to handle by yourself and the rest should
     * be return false
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        Context context = webView.getContext();
        // Image links are always consumed. The tapped_an_image event is logged even when no intent
        // comes back, and true is returned either way.
        if (DeepLinkingUrlParser.isBLVImageUrl(url)) {
            Intent intent = FullScreenPhotoActivity.newInstance(url, context, splunkMeta);
            SplunkBackgroundAPIWrapper.eventLog("tapped_an_image", splunkMeta);
            if (null != intent) {
                context.startActivity(intent);
            }

            return true;

        } else if (DeepLinkingUrlParser.isYouTubeUrl(url)) {
            String youTubeId = DeepLinkingUrlParser.tryGetYoutubeVideoId(url);
            // When no video id can be extracted, the chain ends and the final return false lets
            // the web view load the url.
            if (null != youTubeId) {
                try {
                    // The cast sits inside the try. If the context is not an Activity, the
                    // ClassCastException is caught below along with any launch failure.
                    Intent youTubeIntent =
                            YoutubeFragmentActivity.newStandalongIntent(youTubeId, (Activity) context);
                    context.startActivity(youTubeIntent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure is logged as an Android_bug event with the stack trace and the
                    // url. Then false hands the url back to the web view.
                    Map<String, String> debugMetaData = new ArrayMap<>();
                    debugMetaData.put("bug_type", "Broken YouTube Url");
                    debugMetaData.put("debug_key1", ExceptionHelper.getStackTract(e));
                    debugMetaData.put("debug_key2", url);
                    SplunkBackgroundAPIWrapper.eventLog("Android_bug", splunkMeta, debugMetaData);
                    return false;
                }
            }

        } else {

            Object object = webView.getTag();
            // A null tag fails instanceof too. Non-image, non-YouTube links on a view not tagged
            // with a BlogPost fall through to return false.
            if (object != null && object instanceof BlogPost) {
                // Handling part
                // * Native deep link
                // * Pinterest hyper-linking
                // * Rest of link; opened through WebResolveHelper
                final BlogPost blogPost = (BlogPost) object;
                // The pin uses the post title as its description and the post's shareable url. The
                // image url is parsed out of the tapped link.
                if (DeepLinkingUrlParser.isPinterestDeepLink(url, context)) {
                    String pinDescription = blogPost.getTitle();
                    String shareUrl = blogPost.getShareableUrl();

                    String imageUrl = DeepLinkingUrlParser.urlParseImageIndex(url);
                    BloglovinPinIt.pinImage(imageUrl, shareUrl, pinDescription, context);
                    return true;
                } else if (DeepLinkingUrlParser.isPostDeepLink(url)) {
                    List<String> blogPostExtraData = DeepLinkingUrlParser.extractPostFromDeepLink(url);
                    // At least two entries are needed, used as blog id and then post id. With
                    // fewer entries, or a null intent, control drops to the pause and resume step,
                    // and the link is still consumed.
                    if (blogPostExtraData.size() >= 2) {
                        Intent intent = VPBlogPostWebClientActivity.buildSinglePostByIdIntent(blogPostExtraData.get(0), blogPostExtraData.get(1), context, splunkMeta);
                        if (intent != null) {
                            context.startActivity(intent);
                            return true;
                        }
                    }

                } else if (DeepLinkingUrlParser.isTagDeepLink(url)) {
                    // When the intent is null, nothing is started, but the branch still reaches
                    // the pause and resume step and returns true.
                    String tag = DeepLinkingUrlParser.extractTagFromDeepLink(url);
                    Intent intent = TagPostsActivity.newInstance(tag, context, splunkMeta);
                    if (null != intent) {
                        context.startActivity(intent);
                        return true;
                    }
                } else if (DeepLinkingUrlParser.isCommentUrl(url)) {
                    // The comment target is pulled with the tag extractor. When it is null,
                    // nothing opens, yet the link is still consumed.
                    String commentUrl = DeepLinkingUrlParser.extractTagFromDeepLink(url);
                    if (commentUrl != null) {
                        FeedFragmentParameter parameter = CommentDefaultParameter.getCommentParameter(commentUrl);
                        Intent intent = parameter.buildIntent(context);
                        if (null != intent) {
                            context.startActivity(intent);
                        }
                    }


                } else {
                    // Every remaining link on a tagged post is opened outside this web view, with
                    // a fixed title.
                    WebResolveHelper.openUrl(url, "POST BLOG TITLE", context);
                }

                // Pause and resume the web view after the link has been handled
                if (bloglovinWebView != null) {
                    // This step is reached by the comment and fallback branches, and by the post
                    // and tag branches when they launch nothing. The Pinterest branch and
                    // successful post or tag launches return before it.
                    bloglovinWebView.onPause();
                    bloglovinWebView.onResume();
                }

                // Every link on a tagged post that gets this far is consumed, even when nothing
                // was started.
                return true;
            }
        }

        // Returning false lets the web view load the url itself
        return false;
    }
}
