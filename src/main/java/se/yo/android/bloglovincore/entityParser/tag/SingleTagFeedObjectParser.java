/*
 * Turns a smart-feed result entity that has a tag name into a SingleTagFeedObject whose meta id is
 * the new tag's own id, or returns null when the name is absent.
 */
package se.yo.android.bloglovincore.entityParser.tag;

import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;
import se.yo.android.bloglovincore.entity.feed.SingleTagFeedObject;
import se.yo.android.bloglovincore.entity.tag.TagEntity;

public class SingleTagFeedObjectParser
{
	public static SingleTagFeedObject build(final String uniqueDBid, final JSONObject entityObject, final Inclusion inclusion, final String actvityId)
	{
		SingleTagFeedObject toReturn  = null;
		
		TagEntity entity = null;
		// The null default makes a missing key yield no feed object; entityObject is read without
		// a check, so callers must pass a non-null one.
		final String tagName = entityObject.optString("tag", null);
		if (tagName != null)
		{
			entity = new TagEntity(tagName, false, false);
		}
		
		if (entity != null)
		{
			toReturn = new SingleTagFeedObject(entity, uniqueDBid, inclusion, entity.id, actvityId);
		}
		
		return toReturn;
	}
}
