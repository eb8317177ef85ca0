package se.yo.android.bloglovincore.entityParser.smartFeedParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.StoryEntity;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.feed.BrandedPostFeedObject;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.entity.feed.Resolves;
import se.yo.android.bloglovincore.entity.feed.SingleTagFeedObject;
import se.yo.android.bloglovincore.entity.feed.TagListFeedObject;
import se.yo.android.bloglovincore.entity.feed.UserFeedObject;
import se.yo.android.bloglovincore.entity.nativeBrandPost.CampaignInfo;
import se.yo.android.bloglovincore.entity.nativeBrandPost.SponsorPost;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.entityParser.ListParser;
import se.yo.android.bloglovincore.entityParser.StoryParser;
import se.yo.android.bloglovincore.entityParser.adParser.CampaignInfoParser;
import se.yo.android.bloglovincore.entityParser.adParser.SponsorPostParser;
import se.yo.android.bloglovincore.entityParser.tag.SingleTagFeedObjectParser;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.caching.database.wrapper.SmartFeedDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.SponsorPostDBOperation;
import se.yo.android.bloglovincore.utility.HashHelper;

public class SmartFeedParser
{
	/**
	 * Parses a smart feed response into feed objects and writes the resolves and feed objects to
	 * the DB. The response must hold a "meta" object. When meta has no "resolved" object, an empty
	 * list is returned and nothing is written.
	 */
	public static List<BaseFeedObject> parseAll(JSONObject response, APIEndpoint endpoint)
	{
		List<BaseFeedObject> results = new ArrayList<BaseFeedObject>();

		// meta
		JSONObject meta = response.optJSONObject("meta");

		// @resolved object in meta
		JSONObject resolveJSONObject = meta.optJSONObject("resolved");

		if (resolveJSONObject != null)
		{
			// 1. build resolved entity
			Resolves resolves = ResolvedParser.parseResolvesObject(resolveJSONObject);

			// 2. build results array
			JSONArray resultDictionary = response.optJSONArray("result");

			// Read status goes into resolves before buildFeedObject, so feed objects built from
			// resolves carry it.
			if (endpoint.isReadResultRespectable)
			{
				ResolvedParser.parseReadStatusWithResultHack(resultDictionary, resolves);
			}

			// 3. build individual entities
			// assign resolved property to individual entity
			results = buildFeedObject(resolves, resultDictionary);

			// Order is endpoint cleanup on the built results, then resolves, then smart entities.
			// Resolves are written only after buildFeedObject has added tag entities to them.
			endpoint.dbCleanUpHack(results);
			
			ResolvedParser.dbResolves(resolves, endpoint);
			
			SmartFeedDBOperation.insertAllSmartEntities(results, Api.context);
		}
		return results;
	}

	private static String getFeedType(JSONObject JSONEntity)
	{
		return JSONEntity.optString("type");
	}

	private static String getId(JSONObject singleResultObject)
	{
		return singleResultObject.optString("id");
	}

	/**
	 * Equal input text always gives the same MD5-based long id.
	 */
	private static long getUniqueDBid(final String in)
	{
		// hash the unique id		
		return HashHelper.getMD5HashLong(in);
	}

	/**
	 * Builds one feed object for the given type. Returns null when a post is missing from
	 * resolves, a tag or tag list can't be built, or the type has no case here. Blog, user and
	 * collection objects are built even when the resolves lookup returns null.
	 */
	private static BaseFeedObject parseSingle(Inclusion inclusion, String meta_id, BaseFeedObject.FeedEntityType type, Resolves resolves, JSONObject singleResultObject,
			String uniqueDBid, String actvityId)
	{
		BaseFeedObject toAdd = null;
		
		switch (type)
		{
		// post and native_post share the same lookup in resolves.getPosts() by meta_id.
		case post:  // post type
		case native_post:
			// find the post from resolves using @meta_id as key
			BlogPost post = resolves.getPosts().get(meta_id);
			if (post != null)
			{
				post.setLastActivityId(actvityId);
				JSONObject entityObject = singleResultObject.optJSONObject("entity");
				StoryEntity sEntity = StoryParser.parseJson(entityObject);
				if (sEntity != null)
					post.setStory(sEntity);
				
				PostFeedObject toAddPost = new PostFeedObject(post, uniqueDBid, inclusion, meta_id, actvityId);
				
				toAdd = toAddPost;
			}
			break;
		// The sponsor post is inserted into its own table here, before the feed list itself is
		// persisted in parseAll.
		case nativeBrandPost:
			// this entity is self contained in result object
			// it doesn't need to take advantage of Resolved object
			JSONObject entityObject = singleResultObject.optJSONObject("entity");
			CampaignInfo campaignInfo = new CampaignInfoParser().parseSingle(entityObject.optJSONObject("campaignInfo"));
			SponsorPost sponsorPost = new SponsorPostParser().parseJson(entityObject, campaignInfo);
			
			SponsorPostDBOperation.insertSponsorPost(sponsorPost, Api.context);
			toAdd = BrandedPostFeedObject.build(uniqueDBid, sponsorPost, inclusion, meta_id, actvityId);
			break;
		case blog:  // blog Profile type
			BlogFeedObject toAddBlog = new BlogFeedObject(resolves.getBlogs().get(meta_id), uniqueDBid, inclusion, meta_id, actvityId);
			toAdd = toAddBlog;
			break;
		case user:  //user profile type
			UserFeedObject toAddUser = new UserFeedObject(resolves.getUsers().get(meta_id), uniqueDBid, inclusion , meta_id, actvityId);
			toAdd = toAddUser;
			break;
		case collection:  // collection type
			CollectionFeedObject toAddCollection = new CollectionFeedObject(resolves.getCollections().get(meta_id), uniqueDBid, inclusion, meta_id, actvityId);
			toAdd = toAddCollection;
			break;
		case tag_list:
			// special handling of tagList to parse out individual tag entity
			JSONObject taglistEntityObject = singleResultObject.optJSONObject("entity");
			TagListFeedObject toAddTagList = TagListFeedObject.build(uniqueDBid, taglistEntityObject, inclusion, actvityId);
			// The tags are added to resolves so that dbResolves, which runs later, stores the
			// relation from both sides.
			if (toAddTagList != null)
			{
				List<TagEntity> tagEntities = toAddTagList.getTagEntities();
				//add individual tag entities to resolve so we have relation ship both sides
				resolves.addTags(tagEntities);
				
				toAdd = toAddTagList;
			}
			break;
		case list:
			JSONObject listEntityObject = singleResultObject.optJSONObject("entity");
			toAdd = ListParser.build(listEntityObject, resolves, uniqueDBid, inclusion, actvityId);
			break;
		case tag:
			// special handling of tag to parse out individual tag entity
			JSONObject entityObjectT = singleResultObject.optJSONObject("entity");
			SingleTagFeedObject toAddT = SingleTagFeedObjectParser.build(uniqueDBid, entityObjectT, inclusion, actvityId);
			if (toAddT != null)
			{
				TagEntity tagEntity = toAddT.getTagEntity();
				//add  tag entities to resolve so we have relation ship both sides
				resolves.addTags(tagEntity);
				
				toAdd = toAddT;
			}
		default:
			break;
		}
		return toAdd;
	}

	/**
	 * Output keeps input order, minus skipped entries. Entries of unknown type or without a
	 * buildable entity are dropped.
	 */
	public static List<BaseFeedObject> buildFeedObject(Resolves resolves, JSONArray resultArray)
	{
		List<BaseFeedObject> list = new ArrayList<BaseFeedObject>(resultArray.length());
		for (int i=0; i<resultArray.length(); i++)  // iterate the results array
		{
			final JSONObject singleResultObject = resultArray.optJSONObject(i);
			final JSONObject jsonEntity = singleResultObject.optJSONObject("entity");

			// entity types we don't know are skipped
			BaseFeedObject.FeedEntityType feedEntityType = null;
			try
			{
				// The type is read from the nested "entity", not from the result object. A missing
				// type gives "", and valueOf throws for that too, so the entry is skipped.
				final String typeString = getFeedType(jsonEntity);  // @entity first
				feedEntityType = BaseFeedObject.FeedEntityType.valueOf(typeString);
			}
			catch (IllegalArgumentException e)
			{
				// we don't have that type yet so we wont have entity for that
				continue;
			}
			// read inclusion
			final JSONArray inclusionJsonArray = singleResultObject.optJSONArray("inclusion");
			final Inclusion inclusion = InclusionParser.parseInclusion(inclusionJsonArray, resolves);
			// id of that entity, used to @query the resolved
			final String meta_id = getId(jsonEntity);  // @entity first
			// the DB unique id for the SmartEntity objects we will persist
			final String uniqueDBid = String.valueOf(getUniqueDBid(singleResultObject.toString()));

			final String actvityId = jsonEntity.optString("activity_id");
			
			BaseFeedObject toAddObject = parseSingle(inclusion, meta_id, feedEntityType, resolves, singleResultObject, uniqueDBid, actvityId);
			if (toAddObject != null)
				list.add(toAddObject);
		}

		return list;
	}
}
