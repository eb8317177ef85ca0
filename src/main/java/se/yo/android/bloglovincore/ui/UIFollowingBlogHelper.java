/*
 * Sizes a square image view so that a given number of images, with gaps between them, fit the
 * screen width, and applies that size in a way chosen by the type code.
 */
package se.yo.android.bloglovincore.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

public class UIFollowingBlogHelper {
    public static final int IMAGE_TYPE_TABLET_BIG = 1;
    public static final int IMAGE_TYPE_PHONE_SMALL = 2;
    public static final int IMAGE_TYPE_PHONE_REGULAR = 0;

    public static ImageView buildImageViewByWidth(Context con, int imageGapInDpi, int imageCount, int additionalPadding, ImageView iv, int type) {
        int imageGapInPixel = UIHelper.dpsToPixel(imageGapInDpi, con);
        // Each image has a gap on both sides, hence gap × count × 2. For example, a width of 1080,
        // no extra padding, a gap converting to 9 px and 3 images give (1080 − 54) / 3 = 342.
        int imageSize = (int)((BloglovinHardwareInfo.getWidth() - UIHelper.dpsToPixel(additionalPadding, con) - imageGapInPixel * imageCount * 2) / imageCount + 0.5);

        switch (type) {
            case IMAGE_TYPE_PHONE_REGULAR:
                iv.setAdjustViewBounds(true);
                // Precondition for this type: the view must already have LinearLayout params,
                // otherwise the cast or the field writes fail.
                LinearLayout.LayoutParams liP = (LinearLayout.LayoutParams) iv.getLayoutParams();
                liP.width = imageSize;
                liP.height = imageSize;
                liP.setMargins(imageGapInPixel, imageGapInPixel, imageGapInPixel, imageGapInPixel);
                iv.setLayoutParams(liP);
                break;
            case IMAGE_TYPE_PHONE_SMALL:
                break;
            case IMAGE_TYPE_TABLET_BIG:
                iv.setMinimumWidth(imageSize);
                iv.setMinimumHeight(imageSize);
                break;
        }

        return iv;
    }
}
