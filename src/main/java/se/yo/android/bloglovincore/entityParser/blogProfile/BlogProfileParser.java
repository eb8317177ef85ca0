/*
 * Builds BlogProfile objects from blog JSON for followed-blog lists and for autocomplete results.
 * The object parseJson fills the profile fields plus up to three square thumbnails from
 * ParsePostImageUrls; the array overload applies it to each entry. Autocomplete entries use other
 * keys and are dropped unless their id is an integer. Both array methods return an empty list for
 * null input and store non-null results with BlogDBOperation.insertAllBlog, passing true for
 * followed lists and false for autocomplete.
 */
package se.yo.android.bloglovincore.entityParser.blogProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogDBOperation;
import se.yo.android.bloglovincore.utility.InputValidator;
import se.yo.android.bloglovincore.utility.image.BloglovinCDNImageScaleHelper;
import se.yo.android.bloglovincore.utility.image.ImageUrlHelper;

public class BlogProfileParser {
	public static BlogProfile parseJson(JSONObject json){
		if (json!=null){
			String blogId = json.optString("blog_id");
			long dateFollowed = json.optLong("date_followed", 0);
			String blogName = json.optString("name");
			String blogURL = json.optString("url");
			String description = json.optString("desc");
			int followers = json.optInt("followers", 0);
			// The constructor's flag comes from a non-zero date_followed. setIsFollowing below
			// then sets following from the separate "following" field.
			BlogProfile blogProfile =  new BlogProfile(blogId, blogName, blogURL, dateFollowed != 0);
			blogProfile.setDescription(description);
			blogProfile.setFollowCount(followers);
			List<String> postThumbs = ParsePostImageUrls(json.optJSONArray("posts"));
			blogProfile.setThumbUrl(postThumbs);
			
			boolean isFollowing = json.optString("following","").equalsIgnoreCase("following");
			blogProfile.setIsFollowing(isFollowing);
			return blogProfile;
		} else {
			return null;
		}
		
	}

	private static List<String> ParsePostImageUrls(JSONArray postsJSON){
		List<String> urls = new ArrayList<String>(4);
		final int MAX_SHOW = 3;
		if (postsJSON != null){
			// parse
			int jsonLength = postsJSON.length();

			urls = new ArrayList<String>();
			for (int i=0; i<jsonLength; i++){
				JSONObject postJSON = postsJSON.optJSONObject(i);
				if (postJSON !=null){
					String cdnUrl = postJSON.optString("CDN_thumb");
					cdnUrl = ImageUrlHelper.parseBloglovinCDNUrl(cdnUrl,
							BloglovinCDNImageScaleHelper.ImageRatioType.square);
					// Entries that are not objects are skipped, as are CDN values equal to "false"
					// or "null" (case-insensitive).
					if (!cdnUrl.equalsIgnoreCase("false") && !cdnUrl.equalsIgnoreCase("null") ){
						urls.add(cdnUrl);
					}
				}
			}			
		}
		// Keeps at most MAX_SHOW URLs: five valid URLs give the first three, and two give both.
		// Copying the subList means the result is not a view of urls.
		int endPoint;
		if (urls.size()<=MAX_SHOW){
			endPoint = urls.size();
		} else {
			endPoint = MAX_SHOW;
		}
		return new ArrayList<String>(urls.subList(0, endPoint));
	}
	
	public static List<BlogProfile> parseJson(JSONArray json) {
		List<BlogProfile> followingBlogProfiles = new ArrayList<BlogProfile>();
		if (json!=null){
			int size = json.length();
			followingBlogProfiles = new ArrayList<BlogProfile>();
			for (int i=0; i<size; i++){
				JSONObject blogProfileJSON = json.optJSONObject(i);
				if (blogProfileJSON!=null){
					BlogProfile blogProfile = parseJson(blogProfileJSON);
					if (blogProfile !=null)
						followingBlogProfiles.add(blogProfile);
				}
			}	
			// Called even when no entry parsed, in which case an empty list is passed.
			BlogDBOperation.insertAllBlog(followingBlogProfiles, Api.context,
					true);
		}
		return followingBlogProfiles;
	}
	
	public static List<BlogProfile> parseAutoCompleteBlogPostJson(
			JSONArray jsonArray) {
		List<BlogProfile> blogProfiles;
		if (jsonArray != null) {
			blogProfiles = new ArrayList<BlogProfile>(jsonArray.length());
			int jsonLength = jsonArray.length();
			for (int i = 0; i < jsonLength; i++) {
				JSONObject jsonBlogProfile = jsonArray.optJSONObject(i);
				BlogProfile blogProfile = parseAutoCompleteBlogPostJson(jsonBlogProfile);
				if (blogProfile != null) {
					blogProfiles.add(blogProfile);
				}
			}
			BlogDBOperation.insertAllBlog(blogProfiles, Api.context, false);
		} else {
			// null object and should return empty list 
			blogProfiles = new ArrayList<BlogProfile>(0);
		}
		return blogProfiles;

	}

	private static BlogProfile parseAutoCompleteBlogPostJson(
			JSONObject jsonBlogProfile) {
		if (jsonBlogProfile != null) {
			String id = jsonBlogProfile.optString("id");
			String blogUrl = jsonBlogProfile.optString("url");
			String blogName = jsonBlogProfile.optString("value");
			String followText = jsonBlogProfile.optString("following");
			// A missing field gives "", so the blog counts as followed unless the text is
			// "signedout" or "notfollowing".
			boolean following = !(followText.equalsIgnoreCase("signedout") || followText
					.equalsIgnoreCase("notfollowing"));

			// Non-integer ids and null entries both return null, and the caller skips them.
			if (InputValidator.isInteger(id)) {
				BlogProfile blogProfile = new BlogProfile(id, blogName, blogUrl,
						following);

				// A missing "followers" value gives 0.
				int follow_count = jsonBlogProfile.optInt("followers");
				blogProfile.setFollowCount(follow_count);
				return blogProfile;
			}
		}
		return null;
	}
}
