/*
 * Toggles an image in a create-post picker. The clicked tile carries its media string in
 * R.id.vh_tag1, and the callback decides whether the image is now selected and returns its index.
 * The tile then redraws. A selected tile is activated, shows its number in a badge and gets a
 * color filter. An unselected tile hides the badge and clears the filter.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

public class CreatePostImagePickerOnClickListener implements View.OnClickListener {
    private final CreatePostImageSelectCallBack callback;

    public CreatePostImagePickerOnClickListener(CreatePostImageSelectCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        Object o = view.getTag(R.id.vh_tag1);
        if (o instanceof String) {
            String media = (String) o;
            if (callback != null) {
                // onImageToggle returns -1 when the media is now unselected. Any other value is
                // shown as the badge text, so 3 becomes "3".
                int index = callback.onImageToggle(media);

                Object tvObject = view.getTag(R.id.adapter_view);
                Object ivObject = view.getTag(R.id.adapter);
                // Tag keys R.id.adapter_view and R.id.adapter must hold the badge TextView and the
                // ImageView. Without them the toggle still happens, but the tile is not redrawn.
                if (tvObject instanceof TextView && ivObject instanceof ImageView) {
                    final TextView textView = (TextView) tvObject;
                    final ImageView iv = (ImageView) ivObject;
                    if (index != -1) {
                        view.setActivated(true);
                        textView.setText(index + "");
                        UIHelper.setVisibility(textView, View.VISIBLE);
                        iv.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        view.setActivated(false);
                        UIHelper.setVisibility(textView, View.GONE);
                        iv.setColorFilter(null);
                    }
                }
            }
        }
    }

    public interface CreatePostImageSelectCallBack {
        int onImageToggle(String media);
    }
}
