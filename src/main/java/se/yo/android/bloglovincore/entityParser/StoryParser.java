/*
 * Builds a StoryEntity from JSON only when all four ids are present, and returns null otherwise.
 */
package se.yo.android.bloglovincore.entityParser;

import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.StoryEntity;

public class StoryParser {
    public static StoryEntity parseJson(JSONObject jsonObject) {
        StoryEntity storyEntity = null;
        if (jsonObject != null) {
            final String storyId = jsonObject.optString("storyId", "-1");
            // "-1" is the absent marker for every id, so a payload that literally sends "-1" is
            // rejected too. storyId is checked first, so the other three lookups are skipped when
            // it is missing.
            if (!storyId.equalsIgnoreCase("-1")) {
                final String collectionId = jsonObject.optString("collectionId", "-1");
                final String postId = jsonObject.optString("postId", "-1");
                final String blogId = jsonObject.optString("blogId", "-1");
                if (!collectionId.equalsIgnoreCase("-1") && !postId.equalsIgnoreCase("-1") && !blogId.equalsIgnoreCase("-1")) {
                    storyEntity = new StoryEntity(storyId, postId, blogId, collectionId);
                }
            }
        }
        return storyEntity;
    }

}
