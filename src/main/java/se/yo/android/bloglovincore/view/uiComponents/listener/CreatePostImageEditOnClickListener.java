package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;

/**
 * Handles up/down/delete button click for create post image
 */
public class CreatePostImageEditOnClickListener implements View.OnClickListener {
    private final Map<String, String> splunkMeta;

    public CreatePostImageEditOnClickListener(Map<String,String> splunkMeta) {
        this.splunkMeta = splunkMeta;
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        final Object object = view.getTag(R.id.vh_data);
        // Tag key R.id.vh_position must hold an Integer. Unboxing throws on null or any other type, and
        // this runs before the callback check.
        int segmentId = (int) view.getTag(R.id.vh_position);
        if (object != null && object instanceof ImageEditActionCallback) {
            final ImageEditActionCallback item = (ImageEditActionCallback) object;
            // The clicked view's id picks the action, and each action is logged after the callback
            // runs. Other ids do nothing.
            switch (viewId) {
                case R.id.editiv_iv_up:
                    item.moveUpImage(segmentId);
                    SplunkBackgroundAPIWrapper.eventLog("cc_image_move", splunkMeta);
                    break;
                case R.id.editiv_iv_down:
                    item.moveDownImage(segmentId);
                    SplunkBackgroundAPIWrapper.eventLog("cc_image_move",splunkMeta);
                    break;
                case R.id.editiv_iv_close:
                    item.removeSegment(segmentId);
                    SplunkBackgroundAPIWrapper.eventLog("cc_image_remove",splunkMeta);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the object stored in R.id.vh_data. segmentId names the segment to move or
     * remove.
     */
    public interface ImageEditActionCallback {
        void moveUpImage(int segmentId);

        void moveDownImage(int segmentId);

        void removeSegment(int segmentId);
    }
}
