package se.yo.android.bloglovincore.listener.imageListener;

import android.content.Context;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.view.activity.FullScreenPhotoActivity;
import se.yo.android.bloglovincore.view.uiComponents.listener.baseListener.BaseOnClickListener;

/**
 * This listener will fire an intent that will open up the FullScreenPhotoActivity with the given URL
 * of the image.
 */
// TODO Clean up
public class ImageOnClickListener extends BaseOnClickListener {

    public ImageOnClickListener(Map<String, String> splunkMeta) {
        super(splunkMeta);
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String URL or the cast throws. A null URL is passed on unchanged to
        // FullScreenPhotoActivity.
        String url = (String) v.getTag(R.id.adapter_object);
        final Context context = v.getContext();
        FullScreenPhotoActivity.newInstance(
                url,
                context,
                splunkMeta);
    }
}
