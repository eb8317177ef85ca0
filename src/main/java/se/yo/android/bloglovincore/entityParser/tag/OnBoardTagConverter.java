/*
 * Wraps each TagEntity in an OnBoardTagEntity so the list can go to code that expects the picker
 * library's Item type, with null entries skipped.
 */
package se.yo.android.bloglovincore.entityParser.tag;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.anton46.collectionitempicker.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.yo.android.bloglovincore.OnBoardTagEntity;
import se.yo.android.bloglovincore.entity.tag.TagEntity;

public class OnBoardTagConverter {

    @NonNull
    public static List<Item> convert(List<TagEntity> tagEntities)
    {
        List<Item> items;
        // Null or empty input returns an immutable empty list, so callers must not add to it.
        if(tagEntities != null && tagEntities.size() > 0)
        {
            items = new ArrayList<Item>(tagEntities.size());
            for(int i = 0; i < tagEntities.size();i++)
            {
                TagEntity  tagEntity = tagEntities.get(i);
                OnBoardTagEntity item = convert(tagEntity);
                if(item != null)items.add(item);
            }
        }
        else {
            items  = Collections.emptyList();
        }
        return items;
    }

    @Nullable
    private static OnBoardTagEntity convert(@Nullable TagEntity tagEntity){
        if (tagEntity != null)
            return new OnBoardTagEntity(tagEntity);
        else
            return null;
    }

}
