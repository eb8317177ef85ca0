/*
 * Turns an onboarding response object into TagEntity objects and stores them.
 * parseList(JSONObject) reads the object's tags array, sends each object element to parseSingle,
 * keeps the non-null results and passes them with Api.context to TagDBOperation.insertAllTags; the
 * JSONArray overload only throws.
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

public class OnBoardingTagParser implements IParser<TagEntity> {

    @Override
    @NonNull
    public List<TagEntity> parseList(JSONObject jObjectTopics) {
        List<TagEntity> tagEntities;
        // A null response, a missing or non-array tags value, or an empty array each return an
        // immutable empty list with no database write.
        if(jObjectTopics != null){
            JSONArray jsonArray = jObjectTopics.optJSONArray("tags");
            if(jsonArray != null && jsonArray.length()>0)
            {
                tagEntities = new ArrayList<TagEntity>(jsonArray.length());
                for(int i = 0; i< jsonArray.length(); i++)
                {
                    JSONObject singleJson = jsonArray.optJSONObject(i);
                    if(singleJson != null)
                    {
                        TagEntity entity = parseSingle(singleJson);
                        if(entity != null)
                        {
                            tagEntities.add(entity);
                        }
                    }
                }
                // Called even if every element was skipped, so the insert may get an empty list.
                TagDBOperation.insertAllTags(tagEntities, Api.context);
            }
            else
                tagEntities = Collections.emptyList();
        }
        else
            tagEntities = Collections.emptyList();
        return tagEntities;
    }

    @Override
    @NonNull
    public List<TagEntity> parseList(JSONArray jsonArray) {
        throw new UnsupportedOperationException("Method is not defined.");
    }

    @Override
    public TagEntity parseSingle(JSONObject jObjectTopic) {
        TagEntity entity = null;
        if(jObjectTopic != null)
        {
            // Unlike the followed-tag format, the name sits directly on the element under
            // tag_name; a missing key gives null and the element is skipped.
            String name = jObjectTopic.optString("tag_name", null);
            if(name != null){

                entity = new TagEntity(name, false, true);
            }
        }
        return entity;
    }
}
