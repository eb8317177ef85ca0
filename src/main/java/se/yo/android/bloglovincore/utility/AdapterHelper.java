/*
 * Loads list-cell images with Picasso and pulls blog posts out of a mixed news feed. Both image
 * loaders treat the literal text "null" (in any case) or an empty string as "no image" and hide
 * the views; any other url shows the views and starts an asynchronous load into them. getBlogPost
 * filters feed objects down to their non-null posts. The methods share no state.
 */
package se.yo.android.bloglovincore.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.utility.imageTransformations.CircleTransform;

public class AdapterHelper {

    /**
     * url must not be a Java null, because equalsIgnoreCase is called on it and would throw
     * NullPointerException. The progress bar is hidden only from onSuccess, so after a failed load
     * it stays visible beside the empty image.
     */
    public static void loadCellImageView(String url, final ImageView iv, final ProgressBar pb) {
        Context context = iv.getContext();
        // The image url could be null. "null" , ""
        if (url.equalsIgnoreCase("null") || url.equalsIgnoreCase("")) {
            iv.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            pb.setVisibility(View.VISIBLE);

            Picasso.with(context)
                    .load(url)
                    .config(Bitmap.Config.RGB_565)
                    .into(iv, new Callback() {
                        @Override
                        public void onSuccess() {
                            pb.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
    }

    /**
     * Uses the same "null"/empty check as loadCellImageView but has no progress bar, and
     * CircleTransform is applied to the bitmap before it is shown.
     */
    public static void loadInclusionAvatar(String url, final ImageView iv) {
        Context context = iv.getContext();
        // The image url could be null.
        if (url.equalsIgnoreCase("null") || url.equalsIgnoreCase("")) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(url)
                    .transform(new CircleTransform())
                    .into(iv);
        }
    }

    /**
     * Extracting the BlogPost model class from the newsfeed.
     */
    public static ArrayList<BlogPost> getBlogPost(ArrayList<BaseFeedObject> objects) {
        // Never returns null: a null or post-free input gives an empty list. Non-post entries and
        // posts whose getBlogPost() is null are skipped, and feed order is kept, so [post A, other
        // object, post with null] gives [A].
        ArrayList<BlogPost> array = new ArrayList<BlogPost>();

        if (objects != null) {
            for (int i = 0; i < objects.size(); i++) {
                BaseFeedObject feedObject = objects.get(i);
                if (feedObject instanceof PostFeedObject) {
                    BlogPost blogPost = ((PostFeedObject) feedObject).getBlogPost();
                    if (blogPost != null) {
                        array.add(blogPost);
                    }
                }
            }
        }

        return array;
    }


}
