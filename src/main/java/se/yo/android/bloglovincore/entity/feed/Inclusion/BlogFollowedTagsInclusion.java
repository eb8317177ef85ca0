/*
 * Caption for an item shown because of a followed blog's tags, naming that blog from its
 * InclusionMeta. toString puts the display name, wrapped in a font tag, into
 * inclusion_tags_blog_followed. A null meta or an empty name falls back to the default caption.
 */
package se.yo.android.bloglovincore.entity.feed.Inclusion;

import android.content.Context;

import se.yo.android.bloglovincore.entity.feed.Inclusion.meta.InclusionMeta;
import se.yo.android.bloglovincore.R;

public class BlogFollowedTagsInclusion extends Inclusion {
    public InclusionMeta blogInclusionMeta;


    public BlogFollowedTagsInclusion(int reason, String jsonStringInclusion, InclusionMeta blogInclusionMeta) {
        super(reason,jsonStringInclusion);
        this.blogInclusionMeta = blogInclusionMeta;
    }

    @Override
    public String toString(Context context) {
        if (blogInclusionMeta != null) {
            String name = blogInclusionMeta.displayName;
            // The name is dereferenced directly, so displayName must be non-null whenever the meta
            // is set.
            if (!name.isEmpty()) {
                return String.format(context.getString(R.string.inclusion_tags_blog_followed), "<font color=#4F94FF>" + name + "</font>");
            }
        }
        return super.toString(context);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BlogFollowedTagsInclusion)) return false;

        BlogFollowedTagsInclusion that = (BlogFollowedTagsInclusion) o;

        // Equality and the hash depend only on the blog meta, so two instances with different
        // reason or JSON are equal when their metas match.
        return blogInclusionMeta != null ? blogInclusionMeta.equals(that.blogInclusionMeta) : that.blogInclusionMeta == null;

    }

    @Override
    public int hashCode() {
        return blogInclusionMeta != null ? blogInclusionMeta.hashCode() : 0;
    }
}
