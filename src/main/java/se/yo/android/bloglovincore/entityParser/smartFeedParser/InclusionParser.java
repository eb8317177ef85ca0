/*
 * Converts one feed item's inclusion JSON, whose "reason" string says why the item is shown, into
 * a typed Inclusion subclass with a numeric local type code. The JSONArray entry point reads only
 * the first element and passes it to the JSONObject overload, which switches on the reason and
 * hands the object to one private builder per kind. Each non-null input passes its JSON text to
 * the constructor. The activity, tags-for-followed-blog and related kinds also resolve metadata
 * against the shared Resolves through entityParser.InclusionParser.parasJSON. A null or
 * unrecognised input yields a plain Inclusion with type 4.
 */
package se.yo.android.bloglovincore.entityParser.smartFeedParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.feed.Inclusion.ActivityInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.BlogFollowedInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.BlogFollowedTagsInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.FollowTagInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.RecommendedInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.RelatedInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.SponsoredInclusion;
import se.yo.android.bloglovincore.entity.feed.Inclusion.meta.InclusionMeta;
import se.yo.android.bloglovincore.entity.feed.Resolves;

public class InclusionParser {
    /**
     * Only element 0 is read, and any further elements are ignored. An empty array makes
     * optJSONObject return null, which leads to the type 4 fallback.
     */
    public static Inclusion parseInclusion(JSONArray mainJSONObject, Resolves resolves) {
        Inclusion inclusion;
        if (mainJSONObject == null) {
            // Casting null to JSONObject selects the object overload instead of recursing into
            // this method.
            return parseInclusion((JSONObject) null, resolves);
        }
        inclusion = parseInclusion(mainJSONObject.optJSONObject(0), resolves);
        return inclusion;
    }

    private static BlogFollowedInclusion parseBlogFollowedInclusion(JSONObject mainJsonObject, int inclusionType) {
        return new BlogFollowedInclusion(inclusionType, mainJsonObject.toString());
    }

    private static RecommendedInclusion parseRecommendedInclusion(JSONObject mainJsonObject, int inclusionType) {
        return new RecommendedInclusion(inclusionType, mainJsonObject.toString());
    }

    private static SponsoredInclusion parseSponsoredInclusion(JSONObject mainJsonObject, int inclusionType) {
        return new SponsoredInclusion(inclusionType, mainJsonObject.toString());
    }

    private static ActivityInclusion parseActivityInclusion(JSONObject mainJsonObject, int inclusionType,
                                                            Resolves resolves) {

        List<InclusionMeta> subject;
        List<InclusionMeta> target;
        String activityType;
        long eventDate;

        // A missing "subject" or "target" key makes optJSONArray return null, and that null is
        // what parasJSON receives.
        subject = se.yo.android.bloglovincore.entityParser.InclusionParser.parasJSON(mainJsonObject.optJSONArray("subject"), resolves);
        target = se.yo.android.bloglovincore.entityParser.InclusionParser.parasJSON(mainJsonObject.optJSONArray("target"), resolves);
        // The null fallback leaves activityType null when the key is absent. event_date becomes 0
        // when it is missing or not numeric.
        activityType = mainJsonObject.optString("activityType", null);
        eventDate = mainJsonObject.optLong("event_date");

        return new ActivityInclusion(inclusionType, mainJsonObject.toString(), eventDate, subject, target, activityType);
    }

    private static BlogFollowedTagsInclusion parseBlogFollowedTagsInclusion(JSONObject mainJsonObject, int inclusionType
            , Resolves resolves) {
        InclusionMeta blogInclusionMeta;
        // Unlike the related kind, the whole inclusion object is passed here, not a nested field.
        blogInclusionMeta = se.yo.android.bloglovincore.entityParser.InclusionParser.parasJSON(mainJsonObject, resolves);

        return new BlogFollowedTagsInclusion(inclusionType, mainJsonObject.toString(), blogInclusionMeta);
    }

    private static RelatedInclusion parseRelatedInclusion(JSONObject mainJsonObject, int inclusionType,
                                                          Resolves resolves) {

        InclusionMeta relationInclusionMeta;

        // Only the nested "relation" object is parsed, and null is passed when it is absent.
        relationInclusionMeta = se.yo.android.bloglovincore.entityParser.InclusionParser.parasJSON(mainJsonObject.optJSONObject("relation"),
                resolves);

        return new RelatedInclusion(inclusionType, mainJsonObject.toString(), relationInclusionMeta);
    }

    /**
     * Serves both the followTag (7) and postrank_source (8) reasons. The resolves argument is
     * accepted but not read.
     */
    private static Inclusion parseFollowTagInclusion(JSONObject mainJsonObject, int inclusionType, Resolves resolves) {
        String tagName;
        // Falls back to an empty string when tagName is missing.
        tagName = mainJsonObject.optString("tagName", "");
        return new FollowTagInclusion(inclusionType, tagName, mainJsonObject.toString());
    }


    public static Inclusion parseInclusion(JSONObject inclusion, Resolves resolves) {
        String inclusionTypeRemote;
        int inclusionTypeLocal;
        Inclusion inclusionObj;

        if (inclusion != null) {
            // A missing reason comes back as "", which matches no case and reaches the default
            // branch.
            inclusionTypeRemote = inclusion.optString("reason");
            // Type codes do not follow case order: related is 5, tagsForFollowedBlog is 6, and 4
            // is kept for unknown or null input. Callers that compare codes depend on these exact
            // numbers.
            switch (inclusionTypeRemote) {
                case "followBlog":
                    inclusionTypeLocal = 0;
                    inclusionObj = parseBlogFollowedInclusion(inclusion, inclusionTypeLocal);
                    break;
                case "recommendation":
                    inclusionTypeLocal = 1;
                    inclusionObj = parseRecommendedInclusion(inclusion, inclusionTypeLocal);
                    break;
                case "promoted":
                    inclusionTypeLocal = 2;
                    inclusionObj = parseSponsoredInclusion(inclusion, inclusionTypeLocal);
                    break;
                case "activity":
                    inclusionTypeLocal = 3;
                    inclusionObj = parseActivityInclusion(inclusion, inclusionTypeLocal, resolves);
                    break;
                case "tagsForFollowedBlog":
                    inclusionTypeLocal = 6;
                    inclusionObj = parseBlogFollowedTagsInclusion(inclusion, inclusionTypeLocal, resolves);
                    break;
                case "related":
                    inclusionTypeLocal = 5;
                    inclusionObj = parseRelatedInclusion(inclusion, inclusionTypeLocal, resolves);
                    break;
                case "followTag":
                    inclusionTypeLocal = 7;
                    inclusionObj = parseFollowTagInclusion(inclusion, inclusionTypeLocal, resolves);
                    break;
                // postrank_source reuses the follow-tag builder, so it also reads tagName, but it
                // keeps its own code 8.
                case "postrank_source":
                    inclusionTypeLocal = 8;
                    inclusionObj = parseFollowTagInclusion(inclusion, inclusionTypeLocal, resolves);
                    break;
                default:
                    // unknown reason
                    inclusionTypeLocal = 4;
                    // Unknown reasons still keep the raw JSON text, just without a specific
                    // subclass.
                    inclusionObj = new Inclusion(inclusionTypeLocal, inclusion.toString());
                    break;
            }
        } else {
            // Null input still returns a non-null Inclusion, with type 4 and empty JSON text.
            inclusionTypeLocal = 4;
            inclusionObj = new Inclusion(inclusionTypeLocal, "");
        }

        return inclusionObj;

    }

}
