/*
 * Gives blog cards a placeholder background color and loads their thumbnail images. The color is
 * picked from the rainbow color array by the last digit of the blog id, so a blog always gets the
 * same color. bindBlogImage paints that color behind each image view, clears any old image, starts
 * loading the thumbnail for that slot, and removes the background once the load succeeds.
 */
package se.yo.android.bloglovincore.ui;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import java.util.ArrayList;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.utility.ImageHelper;

public class BlogCardHelper {

    public static int randomNoImageColor(String blogId, Context context) {

        int colorIndex;

        try {

            // Example: id "4217" gives "7"; with 5 colors, 7 % 5 = 2. If the last character is not
            // a digit, the index comes from the clock instead, so that blog's color can change
            // between calls.
            String trailing1 = blogId.substring(blogId.length() - 1);
            colorIndex = Integer.parseInt(trailing1);
        } catch (NumberFormatException nfe) {

            // The cast keeps only the low 32 bits of the time, which can be negative; the check
            // below handles that.
            colorIndex = (int) System.currentTimeMillis();
        }

        int[] colors = context.getResources().getIntArray(R.array.rainbow);

        colorIndex = colorIndex % colors.length;
        // the truncated time can be negative, keep the index inside the array
        if (colorIndex < 0) {
            colorIndex += colors.length;
        }

        return colors[colorIndex];
    }

    public static void bindBlogImage(ArrayList<ImageView> imageViews, BlogProfile blogProfile) {

        // The same index i picks both the view and getThumbUrl(i), so the list order must match
        // the blog's thumbnail order. Null entries are skipped.
        for (int i = 0; i < imageViews.size(); i++) {
            final ImageView imageView = imageViews.get(i);
            if (imageView == null)
                continue;
            Context context = imageView.getContext();
            int bgColor = randomNoImageColor(String.valueOf(blogProfile.getBlogId()), context);
            String url = blogProfile.getThumbUrl(i);
            imageView.setBackgroundColor(bgColor);
            // Clearing first keeps a reused view from showing its earlier image while the new one
            // loads.
            imageView.setImageDrawable(null);
            ImageHelper.loadImageUrl( url, imageView, null, new Callback() {
                @Override
                public void onSuccess() {
                    // setBackground exists only from API 16; older versions use
                    // setBackgroundDrawable. Removing the color stops it showing around or through
                    // the loaded image.
                    if (Build.VERSION.SDK_INT < 16) {
                        imageView.setBackgroundDrawable(null);
                    } else {
                        imageView.setBackground(null);
                    }
                }

                @Override
                public void onError() {

                }
            });

        }

    }
}
