/*
 * Maps user JSON into Follower and User objects. The array form keeps entries of type user, parses
 * each with the single-object method and stores the batch through UserDBOperation. The v1 form
 * reads a nested user object plus follow totals from the outer object.
 */
package se.yo.android.bloglovincore.entityParser.user;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entityParser.ParserHelper;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.UserDBOperation;

public class UserParser
{
	public static List<Follower> parseJson(final JSONArray userArray)
	{
		// A null array returns null, not an empty list; the DB insert runs for any non-null array,
		// even when nothing was parsed.
		List<Follower> followers = null;
		if (userArray != null)
		{
			followers = new ArrayList<Follower>();
			for (int i=0; i<userArray.length(); i++)
			{
 				try
				{
					final JSONObject entity = userArray.optJSONObject(i);
					// only entries of type "user" are parsed
					if (entity.optString("type").equalsIgnoreCase("user"))
					{
						final Follower follower = parseJson(entity);
						if (follower != null)
							followers.add(follower);
					}
				}
				catch (Exception ex)
				{
					// A failing entry, such as a null element, is printed and skipped so the rest
					// of the array still parses.
					ex.printStackTrace();
				}
			}
			UserDBOperation.insertAllUsers(followers, Api.context);
		}
		return followers;
	}

	public static Follower parseJson(JSONObject object)
	{
		Follower follower;

		if (object != null)
		{
			final String user_id = object.optString("user_id", "");
			// True only when the field's text is following, compared case-insensitively; a missing
			// field gives false.
			final boolean isFollowing = object.optString("following", "").equalsIgnoreCase("following");
			final String fullName = object.optString("first_name", "");
			String avatar = object.optString("avatar", "");
			
			// fix for non fully formed url, ie (/images/user-default-120.png)
			if (!avatar.startsWith("http") && avatar.contains("/images/user-default-120"))
			{
				avatar = "https://www.feedsite.example" + avatar;
			}			
			
			final String about = object.optString("about", "");
			final int followers = object.optInt("followers", 0);
			final String username = object.optString("username", "");

			follower = new Follower(user_id,
									username,
									fullName,
									about,
									avatar,
									followers,
									isFollowing);
		}
		else
		{
			follower = null;
		}

		return follower;
	}	
	
	public static User v1ParseJsonWithFollowCount(JSONObject jUserInfo)
	{
		if (jUserInfo!=null)
		{
			JSONObject jUser =jUserInfo.optJSONObject("user");
			if (jUser!=null)
			{
				User user=new User(jUser.optString("user_id"));
				String url = ParserHelper.parseAvatarUrl(jUser, "avatar");
				user.setAvatarUrl(url);
				
				user.setFirstName(jUser.optString("first_name", ""));
				user.setLastName(jUser.optString("last_name", ""));
				user.setAbout(jUser.optString("about"));
				user.setFollowerCount(jUser.optInt("num_likes", 0));
				
				user.setFollowingBlog( jUserInfo.optInt("blogs_total_followed", 0) );
				user.setFollowingTag( jUserInfo.optInt("tags_total_followed", 0) );

				int total_followed = jUserInfo.optInt("total_followed", 0);
				// Users followed is total minus blogs, e.g. a total of 10 with 4 blogs gives 6; a
				// -1 total, or one not above the blog count, leaves it unset.
				if (total_followed != -1 && total_followed>user.getFollowingBlog())
					user.setFollowingUser( total_followed-user.getFollowingBlog() );

				user.saved = jUserInfo.optInt("num_likes", 0);
				return user;
			}
		}
		return null;
	}	
}
