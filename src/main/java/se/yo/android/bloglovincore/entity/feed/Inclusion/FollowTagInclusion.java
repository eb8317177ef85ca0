/*
 * Caption for an item shown because a tag is followed, naming the tag inside a font tag via
 * inclusion_tag_followed.
 */
package se.yo.android.bloglovincore.entity.feed.Inclusion;

import android.content.Context;
import se.yo.android.bloglovincore.R;

public class FollowTagInclusion extends Inclusion {
    public final String tagName;

    public FollowTagInclusion(int reason, String tagName, String jsonStringInclusion) {
        super(reason, jsonStringInclusion);
        this.tagName = tagName;
    }

    @Override
    public String toString(Context context) {
        // An empty tag name falls back to the default caption; tagName must be non-null, since
        // isEmpty is called on it.
        if(!tagName.isEmpty()){
            return String.format(context.getString(R.string.inclusion_tag_followed),
                    "<font color=#4F94FF>"+tagName+"</font>");
        }
        return super.toString(context);
    }
}
