/*
 * Caption for an item shown as related to something named by an InclusionMeta; its display name,
 * in a font tag, fills the inclusion_related string.
 */
package se.yo.android.bloglovincore.entity.feed.Inclusion;

import android.content.Context;

import se.yo.android.bloglovincore.entity.feed.Inclusion.meta.InclusionMeta;
import se.yo.android.bloglovincore.R;

public class RelatedInclusion extends Inclusion {
    public InclusionMeta relationInclusionMeta;


    public RelatedInclusion(int reason, String jsonStringInclusion, InclusionMeta relationInclusionMeta) {
        super(reason,jsonStringInclusion);
        this.relationInclusionMeta = relationInclusionMeta;
    }

    @Override
    public String toString(Context context) {
        // A null meta or an empty display name gives the default caption; equality stays the base
        // check on reason and JSON.
        if (relationInclusionMeta != null) {
            String name = relationInclusionMeta.displayName;
            if (!name.isEmpty()) {
                return String.format(context.getString(R.string.inclusion_related), "<font color=#4F94FF>" + name + "</font>");
            }
        }
        return super.toString(context);
    }
}
