/*
 * Picks a placeholder color for a blog and loads the blog's thumbnails into a list of image views.
 * Each view shows the color first and then the loaded image; once a load succeeds, the color
 * background is removed.
 */
package se.yo.android.bloglovincore.view.uiComponents;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import java.util.ArrayList;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;
import se.yo.android.bloglovincore.R;

public class BlogCardHelper {
    public static int randomNoImageColor(final String blogId, final Context context) {
        int seed;
        try {
            // The last character of the id is read as a digit, so id 1234 gives seed 4 and the
            // same blog always gets the same color; a non-digit last character falls back to the
            // clock, which can give a different color on each call.
            seed = Integer.parseInt(blogId.substring(blogId.length()-1));
        } catch (NumberFormatException e) {
            seed = (int) System.currentTimeMillis();
        }

        int[] colors = context.getResources().getIntArray(R.array.rainbow);

        // the time-based seed may be negative
        seed = Math.abs(seed % colors.length);

        return colors[seed];
    }

    public static void bindBlogImage(ArrayList<ImageView> imageViews, BlogProfile blogProfile) {
        // View i receives thumbnail i; a null slot is skipped but still uses up its index.
        for (int i=0; i<imageViews.size(); i++) {
            final ImageView imageView = imageViews.get(i);
            if (imageView != null) {
                Context context = imageView.getContext();
                int imageColor = randomNoImageColor(String.valueOf(blogProfile.getBlogId()), context);
                String url = blogProfile.getThumbUrl(i);

                imageView.setBackgroundColor(imageColor);
                // Clearing the old drawable stops a reused view from showing its previous image
                // while the new one loads; if loading fails, the color stays as the placeholder.
                imageView.setImageDrawable(null);
                ImageLoaderHelper.loadImageUrl(url, imageView, null, new Callback() {
                    @Override
                    public void onSuccess() {
                        // setBackground exists only from API 16 (Jelly Bean), so older devices use
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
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
}
