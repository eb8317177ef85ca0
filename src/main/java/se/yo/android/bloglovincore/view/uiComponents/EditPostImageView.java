/*
 * An image tile for the post editor that inflates its own layout and switches between a plain look
 * and a selected look when the image is tapped. Selecting shows the up, down and close controls
 * and darkens the image, and deselecting hides them and removes the tint. The toggle reads its
 * state from the inner image view, writes it to both this frame and the image, and copies it onto
 * a CreatePhotoSegment found in the image's tag.
 */
package se.yo.android.bloglovincore.view.uiComponents;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.createPost.CreatePhotoSegment;
import se.yo.android.bloglovincore.view.uiComponents.listener.CreatePostImageEditOnClickListener;

public class EditPostImageView extends FrameLayout implements View.OnClickListener {
    public EditPostImageView(Context context) {
        super(context);
        init(context);
    }

    public EditPostImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditPostImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing true attaches the inflated layout directly to this frame; the lookups that
        // follow depend on the ids in that layout.
        LayoutInflater.from(context).inflate(R.layout.create_post_edit_image_view, this, true);
        imageView = (ImageView) findViewById(R.id.editiv_iv_image);
        ivUp = (ImageView) findViewById(R.id.editiv_iv_up);
        ivDown = (ImageView) findViewById(R.id.editiv_iv_down);
        ivClose = (ImageView) findViewById(R.id.editiv_iv_close);
        pb = (ProgressBar) findViewById(R.id.editiv_progress);

        // The controls start hidden to match the unselected state.
        UIHelper.setVisibility(ivUp, GONE);

        UIHelper.setVisibility(ivClose, GONE);


        UIHelper.setVisibility(ivDown, GONE);


        imageView.setOnClickListener(this);
    }

    public void setActionOnClickListener(CreatePostImageEditOnClickListener actionOnClickListener) {
        // One listener serves all three controls, so it has to tell them apart by the clicked
        // view.
        ivUp.setOnClickListener(actionOnClickListener);
        ivDown.setOnClickListener(actionOnClickListener);
        ivClose.setOnClickListener(actionOnClickListener);
    }

    public ImageView imageView;

    public ProgressBar pb;

    public ImageView ivUp;
    public ImageView ivDown;
    public ImageView ivClose;

    @Override
    public void onClick(View v) {
        boolean selected = false;
        // The toggle reads the image's activated flag, not this frame's; setActivated keeps the
        // two in step.
        if (!imageView.isActivated()) {
            selected = true;
        }
        setActivated(selected);
        // The tag comes from the clicked view, which is the image, since only the image has this
        // listener; without a CreatePhotoSegment tag, only the look changes.
        Object obj = v.getTag(R.id.vh_data);
        if (obj instanceof CreatePhotoSegment) {
            CreatePhotoSegment photoSegment = (CreatePhotoSegment) obj;
            photoSegment.setSelected(selected);
        }
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        if (activated) {
            UIHelper.setVisibility(ivUp, VISIBLE);
            UIHelper.setVisibility(ivClose, VISIBLE);
            UIHelper.setVisibility(ivDown, VISIBLE);

            // 0x77000000 is black at alpha 0x77 (119 of 255), and SRC_ATOP draws it only over the
            // image's opaque pixels.
            imageView.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
        } else {
            UIHelper.setVisibility(ivUp, GONE);
            UIHelper.setVisibility(ivClose, GONE);
            UIHelper.setVisibility(ivDown, GONE);

            imageView.setColorFilter(null);
        }
        imageView.setActivated(activated);

    }

}
