/*
 * Builds BlogPost objects from post JSON. parseSmallPostJson reads the card-level fields and picks
 * a thumbnail through parsePostThumb. parseCompleteBlogPostJson reuses that result, parses
 * "content_split" with ContentSplitParser, and writes the splits to the database through
 * Api.context before returning the post. processJsonArray turns a stored tag JSON string back into
 * a list of strings.
 */
package se.yo.android.bloglovincore.entityParser.blogPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.blogPost.BlogPostContentSplit;
import se.yo.android.bloglovincore.entityParser.contentSplit.ContentSplitParser;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ContentSplitDBOperation;
import se.yo.android.bloglovincore.utility.image.BloglovinCDNImageScaleHelper;
import se.yo.android.bloglovincore.utility.image.ImageUrlHelper;

public class BlogPostParser {

	/**
	 * Parse the basic fields of a post json, without its content splits
	 * 
	 * @param jsonPost
	 * @return the parsed post
	 */

	public static BlogPost parseSmallPostJson(JSONObject jsonPost) {

		String postID = jsonPost.optString("post_id");
		String blogId = jsonPost.optString("blog_id");
		String title = jsonPost.optString("title");
		String thumbNailUrl = parsePostThumb(jsonPost);
		// The thumbnail is rewritten for the postCard ratio. The result may be null or the literal
		// "null", and both are normalised to "" below.
		thumbNailUrl = ImageUrlHelper.parseBloglovinCDNUrl(thumbNailUrl,
				BloglovinCDNImageScaleHelper.ImageRatioType.postCard);
		if (thumbNailUrl==null || thumbNailUrl.equalsIgnoreCase("null")){
			thumbNailUrl="";
		}
		String host = jsonPost.optString("link");
		String content = jsonPost.optString("content");
	
		// Caps the preview text at 200 characters plus "...". For example, 250 characters become
		// 203, while 200 or fewer are kept as they are.
		if (content.length()>200)
			content = content.substring(0, 200)+"...";
		
		// Liked only on an exact "liked". isRead is true for anything except an exact "unread",
		// including a missing field.
		boolean isLiked = jsonPost.optString("liked").equals("liked");
		boolean isRead = !jsonPost.optString("read").equals("unread");

		String postDetailUrl = jsonPost.optString("post_public_url");

		long timeStamp = jsonPost.optLong("date");

		int numLove = jsonPost.optInt("num_loves", 0);

		int numSave = jsonPost.optInt("num_saves", 0);

		int numComment = jsonPost.optInt("num_comments", 0);
		
		String ownerBlogName = jsonPost.optString("name", "");
		
		int nativeBlogType = jsonPost.optInt("native_blog_type", -1);
		
		// A missing author id becomes the string "-1".
		String postAuthorId = String.valueOf(jsonPost.optInt("native_post_author_user_id",-1));
		

		BlogPost blogPost = new BlogPost(postID, blogId, title, timeStamp,
				thumbNailUrl, content, host, postDetailUrl, isRead, isLiked,
				numLove, numSave, numComment, ownerBlogName, nativeBlogType,
				postAuthorId);
		String thirdPartyImageUrl = jsonPost.optString("media");
		blogPost.setThirdPartyImageUrl(thirdPartyImageUrl);
		
		JSONArray tagsArray = jsonPost.optJSONArray("post_tags");
		// Tags are set only when the array is non-empty. Otherwise the post keeps whatever default
		// the BlogPost constructor gives it.
		if (tagsArray != null && tagsArray.length()>0){
			blogPost.setTagsJSONArray(tagsArray);
		}
		return blogPost;
	}
 
	private static String parsePostThumb(JSONObject postJSON) {
		// The null default tells a missing CDN_thumb apart from an empty one. Only a missing key
		// falls back to images.thumbnail.url, and any missing level of that path yields "".
		String thumbUrl = postJSON.optString("CDN_thumb", null);
		if (thumbUrl==null){
			JSONObject images = postJSON.optJSONObject("images");
			if (images != null){
				JSONObject thumbnail = images.optJSONObject("thumbnail");
				if (thumbnail != null){
					thumbUrl =  thumbnail.optString("url","");
				} else {
					thumbUrl = "";
				}
			} else {
				thumbUrl = "";
			}
		}
		return thumbUrl;
	}

	/**
	 * Parse the post and store its content splits in the database
	 * 
	 * @param json
	 * @return the parsed post
	 */

	public static BlogPost parseCompleteBlogPostJson(JSONObject json) {
		BlogPost basicBlogPost = parseSmallPostJson(json);

		JSONArray contentSplitJSON = json.optJSONArray("content_split");

		List<BlogPostContentSplit> contentSplitList = ContentSplitParser
				.parseJsonArray(contentSplitJSON, basicBlogPost.getPostId());

		// Every complete parse writes its splits to the database, keyed by the post id passed to
		// the parser, so Api.context must already be set.
		ContentSplitDBOperation.insertAllContentSplits(contentSplitList,
				Api.context);

		return basicBlogPost;

	}

	public static List<String> processJsonArray(String tagJsonString) {
		List<String> tags;
		try {
			// A malformed string gives an empty list rather than null or an exception.
			JSONArray tagsArray = new JSONArray(tagJsonString);
			tags = new ArrayList<String>(tagsArray.length());
			for (int i=0; i<tagsArray.length(); i++){
				String tagText = tagsArray.optString(i);
				if (tagText !=null){
					tags.add(tagText);
				}
			}
		} catch (JSONException e) {
			tags = new ArrayList<String>(1);
		}
		return tags;
	}

}
