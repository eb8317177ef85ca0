/*
 * Swaps a post's WebView for a full-screen video view that the WebView supplies, and swaps it back
 * later. onShowCustomView hides the web view, adds the video view to the container and keeps the
 * callback. onHideCustomView reverses this, locks portrait orientation and reports the view
 * hidden. mVideoView is the shared state that both methods check and that isFullScreenVideoView
 * reads. context must be an Activity, because it is cast for orientation changes.
 */
package se.yo.android.bloglovincore.webBroswer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import se.yo.android.bloglovincore.R;

public class SinglePostWebChromeClient extends WebChromeClient {


    /**
     * Non-null exactly while a video view is attached to videoViewContainer.
     */
    private View mVideoView;
    private View videoProgressView;
    private WebChromeClient.CustomViewCallback videoViewCallback;

    private WebView webView;
    private FrameLayout videoViewContainer;
    private Context context;

    public boolean isFullScreenVideoView() {
        return (mVideoView != null);
    }

    public SinglePostWebChromeClient(Context context, WebView webView, FrameLayout videoViewContainer) {
        super();
        this.context = context;
        this.webView = webView;
        this.videoViewContainer = videoViewContainer;
    }



    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second show request while a video is displayed is declined at once through its own
        // callback, so the container never holds two video views.
        if (mVideoView != null) {
            callback.onCustomViewHidden();
        }else {
            mVideoView = view;
            webView.setVisibility(View.GONE);
            videoViewContainer.setVisibility(View.VISIBLE);
            videoViewContainer.addView(view);
            // Kept so onHideCustomView can tell the WebView that its custom view has been removed.
            videoViewCallback = callback;
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated on first request and reused on every later call.
        if (videoProgressView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            videoProgressView = inflater.inflate(R.layout.video_progress, null);
        }
        return videoProgressView;
    }


    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Without a shown video, hiding does nothing, so videoViewCallback is never called while
        // unset.
        if (mVideoView != null) {
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            webView.setVisibility(View.VISIBLE);
            videoViewContainer.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);
            videoViewContainer.removeView(mVideoView);
            videoViewCallback.onCustomViewHidden();
            // Cleared last so a later onShowCustomView can accept a new video.
            mVideoView = null;
        }

    }

}
