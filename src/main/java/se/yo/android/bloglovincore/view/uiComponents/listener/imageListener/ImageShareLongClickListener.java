package se.yo.android.bloglovincore.view.uiComponents.listener.imageListener;

import android.view.View;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.uiComponents.shareButton.ShareHelper;

/**
 * Long press on a loaded image shares the image URL kept in the view's R.id.adapter_object tag.
 */
public class ImageShareLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        Object url = v.getTag(R.id.adapter_object);
        // Without a URL the long press is left unconsumed.
        if (url instanceof String) {
            ShareHelper.shareTextUrl(v.getContext(), "", (String) url);
            return true;
        }
        return false;
    }
}
