/*
 * Builds TagEntity objects from server JSON: single tags from a tag field, and autocomplete tags
 * from a name field with a hashed id, that batch then stored through TagDBOperation.
 */
package se.yo.android.bloglovincore.entityParser.tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.TagDBOperation;
import se.yo.android.bloglovincore.utility.HashHelper;

public class TagParser
{

	public static TagEntity parseJson(JSONObject object)
	{
		TagEntity tag = null;

		if (object != null)
		{
			// The null default means an object without a tag key gives null rather than a tag with
			// an empty name.
			final String tagName = object.optString("tag", null);
			if (tagName != null)
			{
				tag = new TagEntity(tagName, false, false);
			}
		}
		return tag;
	}

	public static TagEntity parseNewListJson(JSONObject object)
	{
		TagEntity newListItem = null;

		if (object != null)
		{
			object.optJSONObject("entity");

			newListItem = parseJson(object);
		}
		return newListItem;
	}

	public static List<TagEntity> parseAutoCompleteJson(final JSONArray results)
	{
		final List<TagEntity> tagEntities = new ArrayList<TagEntity>();

		if (results != null && results.length() > 0)
		{
			for (int i=0; i<results.length(); i++)
			{
				final JSONObject tagObject = results.optJSONObject(i);
				TagEntity tagEntity = parseAutoCompleteJson(tagObject);
				// Parsing stops at the first entry that is null or has an empty name, so entries
				// after it are dropped, not skipped.
				if (tagEntity == null)
					break;
				tagEntities.add(tagEntity);
			}
			// Runs only for a non-empty array and stores whatever was collected, which may be
			// nothing.
			TagDBOperation.insertAllTags(tagEntities, Api.context);
		}
		
		return tagEntities;
	}

	private static TagEntity parseAutoCompleteJson(JSONObject object)
	{
		if (object != null)
		{
			final String tagName = object.optString("name", "");
			if (!"".equalsIgnoreCase(tagName))
			{
				// Lower-casing before hashing gives the same id to names that differ only in case,
				// e.g. Fashion and fashion.
				final String uniqueId = String.valueOf(HashHelper.getMD5HashLong(tagName.toLowerCase()));
				return new TagEntity(uniqueId, tagName, false, false);
			}
		}
		return null;
	}
}
