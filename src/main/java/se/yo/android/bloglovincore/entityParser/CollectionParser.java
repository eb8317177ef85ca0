/*
 * Turns one collection JSON object into a CollectionEntity and fills in defaults for name,
 * description and cover. Returns null when the input is null or required data is missing.
 */
package se.yo.android.bloglovincore.entityParser;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.utility.image.BloglovinCDNImageScaleHelper;
import se.yo.android.bloglovincore.R;

public class CollectionParser {
    public static CollectionEntity parseJson(JSONObject json){

        if (json != null){
            final String id = json.optString("id");

            String temp = json.optString("name");
            // An empty name falls back to the localized default collection name, which needs
            // Api.context.
            final String name = "".equalsIgnoreCase(temp) ? Api.context.getString(R.string.collection_default_name) : temp;

            temp = json.optString("description", "");
            final String description = temp.equalsIgnoreCase("null") ? "" : temp;

            final int postCount = json.optInt("postCount", 0);
            // A missing "modified" value stays -1, which makes the check below return null.
            final long createDate = json.optLong("modified", -1);

            String uid = null;
            JSONArray temp2 = json.optJSONArray("authors");
            if (temp2 != null && temp2.length() > 0){
                JSONObject author = temp2.optJSONObject(0);
                if (author != null){
                    // Only the first author's userId is used; without an authors array or that
                    // field, uid stays null and the collection is rejected.
                    uid = author.optString("userId", null);
                }
            }

            temp = json.optString("coverImage", "");
            // The cover URL is scaled for a square ratio before the "null" text check.
            temp = BloglovinCDNImageScaleHelper.formatURL(temp, BloglovinCDNImageScaleHelper.ImageRatioType.square);
            final String coverImageURL = temp.equalsIgnoreCase("null") ? "" : temp;

            final String category = json.optString("category", "0");

            if (postCount != -1 && !"null".equalsIgnoreCase(name) && createDate!= -1 && uid != null){
                return new CollectionEntity(id, name, postCount, coverImageURL, description, uid, createDate, category);
            }
        }

        return null;
    }
}
