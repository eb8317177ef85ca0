/*
 * Builds one feed object from a list JSON object. A "TAG" list becomes a TagListFeedObject whose
 * tags are also registered in resolves. Any other list has its items parsed by SmartFeedParser and
 * wrapped in a ListFeedObject keyed by the joined item ids. Returns null when the tag list cannot
 * be built or no items parse.
 */
package se.yo.android.bloglovincore.entityParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;
import se.yo.android.bloglovincore.entity.feed.ListFeedObject;
import se.yo.android.bloglovincore.entity.feed.Resolves;
import se.yo.android.bloglovincore.entity.feed.TagListFeedObject;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.entityParser.smartFeedParser.SmartFeedParser;

public class ListParser {

    public static BaseFeedObject build(JSONObject json, Resolves resolves, String uniqueDBid, Inclusion inclusion, String unreadPgIds){
        BaseFeedObject out = null;

        // list_type is compared ignoring case, and json must be non-null.
        if ("TAG".equalsIgnoreCase(json.optString("list_type"))){
            TagListFeedObject temp = TagListFeedObject.buildNewTagList(uniqueDBid, json, inclusion, unreadPgIds);
            if (temp != null){
                out = temp;
                List<TagEntity> tagEntities = temp.getTagEntities();
                resolves.addTags(tagEntities);
            }
        } else {
            JSONArray temparray = json.optJSONArray("items");
            List<BaseFeedObject> temp2 = SmartFeedParser.buildFeedObject(resolves, temparray);
            if (temp2.size() > 0){
                //build unique id
                StringBuilder pgId = new StringBuilder();
                for (BaseFeedObject baseFeedObject : temp2) {
                    pgId.append(baseFeedObject.id).append(",");
                }
                // Drops the trailing comma: items with ids "a" and "b" give "a,b," and then "a,b".
                // The size check above keeps this from running on an empty builder.
                String uniqueId = pgId.substring(0, pgId.length() - 1);
                out = new ListFeedObject(temp2, uniqueDBid, inclusion, uniqueId, unreadPgIds);
            }
        }


        return out;
    }
}
