/*
 * Picasso callback that hides the progress view when loading ends, and also hides the image view
 * on failure.
 */
package se.yo.android.bloglovincore.utility.image;

import android.view.View;

import com.squareup.picasso.Callback;

import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

public class PostImageCallback implements Callback{
    private final View iv, pb;

    /**
     * The progress view comes first and the image view second.
     */
    public PostImageCallback(final View pb, final View iv) {
        this.pb = pb;
        this.iv = iv;
    }

    @Override
    public void onSuccess() {
        UIHelper.setVisibility(pb, View.GONE);
    }

    @Override
    public void onError() {
        //hide the image as it is not loaded
        UIHelper.setVisibility(iv, View.GONE);
        UIHelper.setVisibility(pb, View.GONE);
    }
}
