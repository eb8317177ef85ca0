/*
 * Marks a sponsored item; caption and equality come unchanged from Inclusion.
 */
package se.yo.android.bloglovincore.entity.feed.Inclusion;

public class SponsoredInclusion extends Inclusion {
    public SponsoredInclusion(int reason, String jsonStringInclusion) {
        super(reason,jsonStringInclusion);
    }
}
