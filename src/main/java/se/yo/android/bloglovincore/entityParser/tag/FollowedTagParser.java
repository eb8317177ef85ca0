/*
 * Turns a JSON array of followed-tag records into TagEntity objects and stores the batch.
 * parseList(JSONArray) hands each object element to parseSingle, keeps the non-null results and
 * passes the list with the shared Api.context to TagDBOperation.insertAllTags; the JSONObject
 * overload only throws.
 */
package se.yo.android.bloglovincore.entityParser.tag;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.TagDBOperation;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.entityParser.IParser;

public class FollowedTagParser implements IParser<TagEntity>
{

    @Override @NonNull
    public List<TagEntity> parseList(JSONObject jObjectTopics)
    {
        throw new UnsupportedOperationException("Method is not allowed");
    }

    @Override @NonNull
    public List<TagEntity> parseList(JSONArray jsonArray) {

        List<TagEntity> tagEntities;
        // A null or zero-length array returns an immutable empty list and skips the database
        // write, so callers must not add to the result.
        if(jsonArray != null && jsonArray.length()>0)
        {
            tagEntities = new ArrayList<TagEntity>(jsonArray.length());
            for(int i = 0; i< jsonArray.length(); i++)
            {
                // optJSONObject yields null for elements that are not objects, so those are
                // dropped and the list can end up shorter than the array.
                JSONObject singleJson = jsonArray.optJSONObject(i);
                if(singleJson != null)
                {
                    TagEntity tagEntity = parseSingle(singleJson);
                    if(tagEntity != null)
                    {
                        tagEntities.add(tagEntity);
                    }
                }
            }
            TagDBOperation.insertAllTags(tagEntities, Api.context);
        }
        else {
            tagEntities = Collections.emptyList();
        }
        return tagEntities;
    }

    @Override
    public TagEntity parseSingle(JSONObject jObjectTopic) {
        TagEntity entity = null;
        if(jObjectTopic != null)
        {
            // Each record nests its name as entity.tag, e.g. {"entity":{"tag":"x"}}; a missing
            // entity object or tag key gives null, so the record is skipped.
            JSONObject steadfastEntity = jObjectTopic.optJSONObject("entity");
            if(steadfastEntity != null)
            {
                String name = steadfastEntity.optString("tag", null);
                if(name != null)
                {
                    // The first flag is true here, while the onboarding parser passes false for
                    // it.
                    entity = new TagEntity(name, true, true);
                }
            }
        }
        return entity;
    }
}
