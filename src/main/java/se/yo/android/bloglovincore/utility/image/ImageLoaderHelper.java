package se.yo.android.bloglovincore.utility.image;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import se.yo.android.bloglovincore.utility.imageTransformations.CircleTransform;
import se.yo.android.bloglovincore.utility.imageTransformations.RoundedCornersTransform;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

public final class ImageLoaderHelper {

    /** General purpose image loader. Shows the image and the loading symbol, then loads the image.
     * If the url is not valid, both are hidden.
     * @param imageUrl A url of the image to load
     * @param iv The target of the image loader
     * @param pb The loading symbol related to the loader
     * @param callback Callback passed to the loader*/
    public static void loadImageUrl(String imageUrl, ImageView iv, ProgressBar pb, Callback callback) {
        //get the context
        Context context = iv.getContext();

        //check again the imgUrl is valid
        if (ImageUrlHelper.isValidImageUrl(imageUrl)) {
            UIHelper.setVisibility(iv, View.VISIBLE);
            UIHelper.setVisibility(pb,View.VISIBLE);

            Picasso.with(context)
                    .load(imageUrl)
                    .into(iv, callback);
        } else {
            UIHelper.setVisibility(iv, View.GONE);
            UIHelper.setVisibility(pb, View.GONE);
        }
    }

    /**
     * Load image into the ImageView iv.
     * The default callback will set the iv visibility to gone if loading fails.
     * If you wish to do more than that, please take a look at loadImageUrl(String, ImageView, ProgressBar, Callback)
     * @param imageUrl Url to load the image from
     * @param iv ImageView to load to*/
    public static void loadImageUrl(String imageUrl, final ImageView iv) {
        // Passes a null progress bar, so only the image view is shown or hidden.
        loadImageUrl(imageUrl, iv, null, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                //hide the image as it is not loaded
                UIHelper.setVisibility(iv, View.GONE);
            }
        });
    }

    /** Loading circular image from the url specified
     * @param imageUrl The url of the image to be loaded
     * @param iv Which ImageView to be loaded to
     * @param callback Callback passed to the loader */
    public static void loadCircularImageUrl(String imageUrl, ImageView iv, Callback callback) {
        //get the context
        Context context = iv.getContext();

        //check again the imgUrl is valid
        if (ImageUrlHelper.isValidImageUrl(imageUrl)) {
            UIHelper.setVisibility(iv, View.VISIBLE);
            Picasso.with(context)
                    .load(imageUrl)
                    .transform(new CircleTransform())
                    .into(iv, callback);
        } else {
            //this is a local image
            if (imageUrl != null && !imageUrl.startsWith("http")) {
                UIHelper.setVisibility(iv, View.VISIBLE);
                try {
                    Uri uri = Uri.parse(imageUrl);
                    UIHelper.setVisibility(iv, View.VISIBLE);
                    Picasso.with(context)
                            .load(uri)
                            .transform(new CircleTransform())
                            .into(iv, callback);

                } catch (Exception ex) {
                    UIHelper.setVisibility(iv, View.GONE);
                }
            } else {
                // Reached only for null, since any other string starting with "http" already
                // passed isValidImageUrl.
                UIHelper.setVisibility(iv, View.GONE);
            }
        }
    }

    /**
     * @param imageUrl Url of the image to be loaded
     * @param iv ImageView to be loaded to
     * @param callback Callback passed to the loader */
    public static void loadRoundImageUrls(String imageUrl, ImageView iv, Callback callback) {
        //get the context
        Context context = iv.getContext();

        //check again the imgUrl is valid
        if (ImageUrlHelper.isValidImageUrl(imageUrl)) {
            UIHelper.setVisibility(iv, View.VISIBLE);
            Picasso.with(context)
                    .load(imageUrl)
                    .transform(new RoundedCornersTransform())
                    .into(iv, callback);

        } else {
            //this is a local image
            if (imageUrl != null && !imageUrl.startsWith("http")) {
                UIHelper.setVisibility(iv, View.VISIBLE);
                try {
                    Uri uri = Uri.parse(imageUrl);
                    UIHelper.setVisibility(iv, View.VISIBLE);
                    Picasso.with(context)
                            .load(uri)
                            .transform(new RoundedCornersTransform())
                            .into(iv, callback);

                } catch (Exception ex) {
                    UIHelper.setVisibility(iv, View.GONE);
                }
            } else {
                UIHelper.setVisibility(iv, View.GONE);
            }
        }
    }
}
