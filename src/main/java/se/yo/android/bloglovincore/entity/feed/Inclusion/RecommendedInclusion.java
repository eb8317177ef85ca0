/*
 * Marks a recommended item; caption and equality come unchanged from Inclusion.
 */
package se.yo.android.bloglovincore.entity.feed.Inclusion;

public class RecommendedInclusion extends Inclusion {
    public RecommendedInclusion(int reason, String jsonStringInclusion) {
        super(reason,jsonStringInclusion);
    }
}
