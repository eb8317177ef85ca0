/*
 * Caption for an item included because a blog is followed; toString always returns the fixed
 * inclusion_blog_followed string, with no name inserted.
 */
package se.yo.android.bloglovincore.entity.feed.Inclusion;

import android.content.Context;
import se.yo.android.bloglovincore.R;

public class BlogFollowedInclusion extends Inclusion {


    public BlogFollowedInclusion(int reason, String jsonStringInclusion) {
        super(reason,jsonStringInclusion);
    }

    @Override
    public String toString(Context context) {
        return context.getResources().getString(R.string.inclusion_blog_followed);
    }
}
