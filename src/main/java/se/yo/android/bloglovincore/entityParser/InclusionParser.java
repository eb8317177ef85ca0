/*
 * Builds InclusionMeta entries from JSON objects, each holding a type, id, display name and avatar
 * URL. When a Resolves is supplied, names and avatars for blogs and users are looked up by id and
 * override what the object carried. The array overload repeats this for each element.
 */
package se.yo.android.bloglovincore.entityParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.feed.Inclusion.meta.InclusionMeta;
import se.yo.android.bloglovincore.entity.feed.Resolves;
import se.yo.android.bloglovincore.entity.person.Follower;

public class InclusionParser {

    /**
     * json must be non-null. Types other than "collection" and "blog" are treated as users. With a
     * resolve, names and avatars are first written into json itself, then read from it.
     */
    public static InclusionMeta parasJSON(JSONObject json, Resolves resolve){

        // optString returns an empty string for a missing "type", so such entries map to a user.
        int type = getMetaType(json.optString("type"));
        String id = json.optString("id");

        if (resolve != null){
            injectJson(json, id, type, resolve);
        }
        // Without a resolved value, displayString is whatever the incoming object held, or an
        // empty string when absent.
        String displayName = json.optString("displayString");
        String avatarUrl = ParserHelper.parseAvatarUrl(json, "avatarUrl");

        return new InclusionMeta(type, id, displayName, avatarUrl);
    }

    // 0 = user, 1 = collection, 2 = blog
    private static int getMetaType(String typeStr){
        switch (typeStr){
            case "collection":
                return 1;
            case "blog":
                return 2;
            default:
                return 0;
        }

    }

    public static List<InclusionMeta> parasJSON(JSONArray json, Resolves resolve){
        List<InclusionMeta> out = new ArrayList<>();

        // A null array gives an empty list, and elements that are not objects are skipped.
        if (json != null){
            for(int i=0; i<json.length(); i++){
                JSONObject temp = json.optJSONObject(i);
                if (temp != null){
                    InclusionMeta t = parasJSON(temp, resolve);
                    if (t != null){
                        out.add(t);
                    }
                }
            }
        }

        return out;
    }

    private static void injectJson(JSONObject obj, String id, int type, Resolves resolve){

        // Only blogs and users are resolved, so collections keep the values sent in the JSON. A
        // blog gets only a display name, while a user gets both name and avatar. An id absent from
        // the resolved maps leaves the object unchanged.
        switch (type){
            case 2:
                BlogProfile temp = (BlogProfile) resolve.getBlogs().get(id);
                if (temp != null){
                    try {
                        obj.put("displayString", temp.getName());
                    } catch (JSONException e) {
                        //no worry
                        try {
                            // If writing the resolved name fails, a generic label with the id is
                            // written instead, and a second failure is ignored.
                            obj.put("displayString", "Bloglovin' Blog " + id);
                        } catch (JSONException e1) { }
                    }
                }
                break;
            case 0:
                Follower temp2 = (Follower) resolve.getUsers().get(id);
                if (temp2 != null){
                    try {
                        obj.put("displayString", temp2.getFirstName());
                        obj.put("avatarUrl", temp2.getAvatarUrl());
                    } catch (JSONException e) {
                        //no worry
                        try {
                            obj.put("displayString", "Bloglovin' User " + id);
                            obj.put("avatarUrl", "https://www.bloglovin.com/images/user-default-120-6.png");
                        } catch (JSONException e1) { }
                    }
                }
                break;
            default:
                break;
        }
    }
}
