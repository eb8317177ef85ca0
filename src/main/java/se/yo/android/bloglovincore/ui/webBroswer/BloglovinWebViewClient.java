/*
 * Decides what happens when a link inside a web view is tapped, and tells a listener when a page
 * has finished loading. Bloglovin image links open a full-screen photo screen, and YouTube links
 * open a video screen. Pinterest, post and tag deep links inside a blog post are turned into
 * in-app screens, and any other link is handed to WebResolveHelper. The splunkMeta map goes along
 * with each analytics event and each screen this class launches. After handling a blog-post link,
 * the client pauses and resumes its BloglovinWebView to redraw it.
 */
package se.yo.android.bloglovincore.ui.webBroswer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.activity.FullScreenPhotoActivity;
import se.yo.android.bloglovincore.activity.VPBlogPostWebClientActivity;
import se.yo.android.bloglovincore.activity.YoutubeFragmentActivity;
import se.yo.android.bloglovincore.activity.singleFeedActivity.MixSearchActivity;
import se.yo.android.bloglovincore.activity.singleFeedActivity.TagPostsActivity;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.deepLinking.DeepLinkingUrlParser;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.singleton.BloglovinPinIt;

public class BloglovinWebViewClient extends WebViewClient {

    public static final String tag = "BLVWebViewClient";

    /**
     * Used only to force a redraw after a blog-post link is handled; it stays null with the
     * no-argument constructor, and then the redraw is skipped.
     */
    public BloglovinWebView bloglovinWebView = null;
    /**
     * Held weakly so this client does not keep the listener alive; it starts as a reference to
     * null so get() is safe before the full constructor runs.
     */
    public WeakReference<WebViewPostClientCallback> webViewPostClientInterfaceWeakReference = new WeakReference<WebViewPostClientCallback>(null);
    /**
     * Forwarded unchanged to the analytics call and to every intent builder; it is null when the
     * no-argument constructor is used.
     */
    public final Map<String, String> splunkMeta;

    public BloglovinWebViewClient() {
        super();
        splunkMeta = null;
    }

    public BloglovinWebViewClient(final BloglovinWebView bloglovinWebView,
                                  final WebViewPostClientCallback webViewPostClientInterface,
                                  Map<String, String> splunkMeta) {
        super();
        this.bloglovinWebView = bloglovinWebView;
        this.webViewPostClientInterfaceWeakReference = new WeakReference<WebViewPostClientCallback>(webViewPostClientInterface);
        this.splunkMeta = splunkMeta;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // The listener may already have been collected, so get() can return null and the
        // notification is then skipped.
        WebViewPostClientCallback webViewPostClientCallback = webViewPostClientInterfaceWeakReference.get();
        if (webViewPostClientCallback != null) {
            webViewPostClientCallback.clientReady();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Context context = view.getContext();
        // Returning true tells the WebView not to load the URL itself. This flag becomes true only
        // in the image case.
        boolean bIntercepted = false;
        // Full screen image case
        if (DeepLinkingUrlParser.isBLVImageUrl(url)) {
            Intent fullScreenImageIntent = FullScreenPhotoActivity.newInstance(url, context, splunkMeta);
            SplunkBackgroundAPIWrapper.eventLog("tapped_an_image", splunkMeta);
            if (fullScreenImageIntent != null) {
                context.startActivity(fullScreenImageIntent);
            }
            // The link counts as handled even when the intent builder returns null and nothing is
            // launched.
            bIntercepted = true;
        }
        // Youtube case
        else if(DeepLinkingUrlParser.isYouTubeUrl(url)){
            String ytVideoId = DeepLinkingUrlParser.tryGetYoutubeVideoId(url);
            // The YouTube intent builder needs an Activity. Without a video id or an Activity
            // context, the code falls through to return false, and the WebView loads the YouTube
            // page itself.
            boolean bIsActivityCtx = context instanceof  Activity;
            if(ytVideoId != null && bIsActivityCtx) {
                Intent youtubeIntent = YoutubeFragmentActivity.newStandalongIntent(ytVideoId, (Activity) context);
                context.startActivity(youtubeIntent);
                return true;
            }
        }else {
            // Only a web view tagged with a BlogPost gets deep-link handling; any other tag, or
            // none, ends in return false.
            Object postObject = view.getTag();
            if (postObject != null && postObject instanceof BlogPost) {

                BlogPost blogPost = (BlogPost) postObject;
                // Pin It code
                if (DeepLinkingUrlParser.isPinterestDeepLink(url, context)) {
                    String postTitle = blogPost.getTitle();
                    String postUrl = blogPost.getShareableUrl();
                    // The image index parsed from the URL picks the picture to pin, and the post's
                    // shareable URL and title go with it.
                    BloglovinPinIt.pinImage(DeepLinkingUrlParser.urlParseImageIndex(url), postUrl, postTitle, context, null);
                    return true;
                }
                // Cross Post case
                else if (DeepLinkingUrlParser.isPostDeepLink(url)) {
                    List<String> urlDeepLinks = DeepLinkingUrlParser.extractPostFromDeepLink(url);
                    // The first two extracted values are needed. With fewer values, or a null
                    // intent, control drops to the redraw below and the method still returns true.
                    if (urlDeepLinks.size() >= 2) {
                        Intent intent = VPBlogPostWebClientActivity.buildSinglePostIntent(urlDeepLinks.get(0), urlDeepLinks.get(1), context, splunkMeta);
                        if (intent != null) {
                            context.startActivity(intent);
                            return true;
                        }
                    }
                } else if (DeepLinkingUrlParser.isTagDeepLink(url)) {
                    String tag = DeepLinkingUrlParser.extractTagFromDeepLink(url);
                    Intent intent = null;
                    // tag crossing: if the topic feed experiment resolves, use MixSearchActivity
                    boolean isResolve = ABGroupController.isResolve("topic_feed-control", false);
                    // If the experiment resolves to true, the tag opens the mixed search screen;
                    // otherwise it opens the plain tag feed.
                    if (isResolve) {
                        intent = MixSearchActivity.createIntent(tag, splunkMeta, context);
                    } else {
                        intent = TagPostsActivity.newInstance(tag, context, splunkMeta);
                    }
                    if (intent != null) {
                        context.startActivity(intent);
                        return true;
                    }
                } else {
                    // Every other link leaves the post view, going to the in-app or the external
                    // browser.
                    WebResolveHelper.openUrl(url, "POST BLOG TITLE", context);
                }

                if (this.bloglovinWebView != null) {
                    // Pause and resume the web view to force it to redraw
                    this.bloglovinWebView.onPause();
                    this.bloglovinWebView.onResume();
                }
                // Every link tapped inside a blog post is consumed here, even if nothing was
                // launched, so the post page never navigates away.
                return true;
            }
        }

        return bIntercepted;
    }

    /**
     * Notified when the web page has finished loading.
     */
    public interface WebViewPostClientCallback {
        void clientReady();
    }
}
