/*
 * Loads images into ImageViews with Picasso and hides views whose source is unusable. The
 * string-URL loaders first check the value with isValidImageUrl. Failure callbacks and the
 * PostImageCallback class hide the image and spinner views.
 */
package se.yo.android.bloglovincore.utility;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import se.yo.android.bloglovincore.ui.CircleTransform;
import se.yo.android.bloglovincore.ui.UIHelper;

/**
 * ImageHelper that includes helper methods to deal with loading imageurl to an imageview.
 *
 */
public class ImageHelper {

    /**
     * Both views are shown before loading starts, and only postCallback hides the spinner
     * afterwards; pass a PostImageCallback on the same views to get that.
     */
    public static void loadImageUrl(String url, final ImageView iv, final ProgressBar pb, Callback postCallback) {
        Context ctx = iv.getContext();
        if (isValidImageUrl(url)) {
            UIHelper.setVisibility(iv, View.VISIBLE);
            UIHelper.setVisibility(pb, View.VISIBLE);
            Picasso.with(ctx).load(url).into(iv, postCallback);
        } else {
            UIHelper.setVisibility(iv, View.GONE);
            UIHelper.setVisibility(pb, View.GONE);
        }
    }

    /**
     * Both view references may be null, and each is hidden only when present.
     */
    public static class PostImageCallback implements com.squareup.picasso.Callback{

        private final View pb;
        private final View iv;
        public PostImageCallback(View pb, View iv){
            this.pb= pb;
            this.iv =iv;
        }

        @Override
        public void onSuccess() {
            // On success only the spinner is hidden; the image view was already made visible by
            // the loader.
            if(pb!=null) {
                UIHelper.setVisibility(pb, View.GONE);
            }
        }

        @Override
        public void onError() {
            if(iv!=null){
                UIHelper.setVisibility(iv,View.GONE);
            }
            if(pb!=null) {
                UIHelper.setVisibility(pb, View.GONE);
            }

        }
    }

    public static void loadImageUrl(String url, final ImageView iv) {
        Context ctx = iv.getContext();
        if (isValidImageUrl(url)) {
            UIHelper.setVisibility(iv, View.VISIBLE);
            // The inline callback does nothing on success and hides the image if the load fails.
            Picasso.with(ctx).load(url).into(iv, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    UIHelper.setVisibility(iv, View.GONE);
                }
            });
        } else {
            UIHelper.setVisibility(iv, View.GONE);
        }
    }

    private static float getTextHeight(String text, Paint paint) {

        Rect rect = new Rect();
        // The tight glyph bounds are measured, so the result depends on the characters: text with
        // descenders, such as "gy", reports more height than "ac".
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * A valid http URL is loaded directly. Any other non-null string is parsed as a Uri and
     * loaded, and a parse or load-setup exception hides the view. The final else is reached only
     * for a null url, because a string starting with "http" always passes the validity check.
     */
    public static void loadCircularImageUrl(String url , ImageView iv, Callback callback) {
        Context ctx = iv.getContext();
        if(isValidImageUrl(url)){
            UIHelper.setVisibility(iv, View.VISIBLE);
            Picasso.with(ctx).load(url).transform(new CircleTransform()).into(iv, callback);
        }else{
            if(url != null && !url.startsWith("http")){
                UIHelper.setVisibility(iv, View.VISIBLE);
                try{
                    Uri uri = Uri.parse(url);
                    UIHelper.setVisibility(iv, View.VISIBLE);
                    Picasso.with(ctx).load(uri).transform(new CircleTransform()).into(iv, callback);
                }catch(Exception e){
                    UIHelper.setVisibility(iv, View.GONE);
                }

            }else
            {
                UIHelper.setVisibility(iv, View.GONE);
            }
        }
    }

    public static void loadCircularImageUrl(Uri uri, ImageView iv, Callback callback) {
        Context ctx = iv.getContext();
        // Null and Uri.EMPTY are rejected and hide the view; any other Uri is loaded, whatever its
        // scheme.
        if (isValidImageUrl(uri)) {
            UIHelper.setVisibility(iv, View.VISIBLE);
            Picasso.with(ctx).load(uri).transform(new CircleTransform()).into(iv, callback);
        } else {
            UIHelper.setVisibility(iv, View.GONE);
        }
    }
    /**
     * No check is needed here: a drawable resource id is always loaded, and the view is always
     * made visible.
     */
    public static void loadCircularImageUrl(@DrawableRes int resource, ImageView iv, Callback callback) {
        Context ctx = iv.getContext();
        UIHelper.setVisibility(iv, View.VISIBLE);
        Picasso.with(ctx).load(resource).transform(new CircleTransform()).into(iv, callback);
    }

    public static boolean isValidImageUrl(Uri uri) {
        return uri != null && !uri.equals(Uri.EMPTY);
    }

    public static boolean isValidImageUrl(String url) {
        return url != null && !url.equalsIgnoreCase("null") && !url.equalsIgnoreCase("") && url.toLowerCase().startsWith("http");
    }
}
