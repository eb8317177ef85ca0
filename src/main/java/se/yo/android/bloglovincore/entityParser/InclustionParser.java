/*
 * Builds InclusionMeta values (type, id, display text, avatar url) from inclusion JSON objects.
 * The array overload walks each element, skips non-objects and entries whose type is not a
 * MetaType, and hands the rest to the object overload. When a Resolves is given, injectJson first
 * writes the resolved user's first name and avatar, or the blog's name, into that same JSON
 * object. The parser then reads those keys back, so the input objects are changed in place.
 */
package se.yo.android.bloglovincore.entityParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.feed.Inclusion.meta.InclusionMeta;
import se.yo.android.bloglovincore.entity.feed.Resolves;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;

public class InclustionParser {
    public static InclusionMeta parasJSON(JSONObject jsonObject, Resolves resolves){
        // valueOf throws IllegalArgumentException for a missing or unknown "type". Such an
        // entry yields null, which the array overload skips.
        InclusionMeta.MetaType type;
        try {
            type = InclusionMeta.MetaType.valueOf(jsonObject.optString("type"));
        } catch (IllegalArgumentException e) {
            return null;
        }
        String id = jsonObject.optString("id");
        String text = "";
        // This default avatar is used only on the path that has a Resolves.
        String avatarUrl = "https://www.bloglovin.com/images/user-default-120-6.png";
        if(resolves != null){
            injectJson(jsonObject, id, type, resolves);
            text = jsonObject.optString("displayString");
            // Blog inclusions and unresolved users keep the default avatar unless the JSON already
            // carries one.
            avatarUrl = jsonObject.optString("avatarUrl", avatarUrl);
        }else {
            text = jsonObject.optString("displayString");
            // With no Resolves there is no fallback, so a missing key gives "".
            avatarUrl = jsonObject.optString("avatarUrl");
        }
        return new InclusionMeta(type, id, text, avatarUrl);
    }

    public static List<InclusionMeta> parasJSON(JSONArray array, Resolves resolves){
        // The capacity is only an upper bound; skipped entries make the list shorter.
        List<InclusionMeta> inclusionMetas = new ArrayList<>(array.length());

        for(int index = 0; index < array.length(); index++){
            JSONObject object = array.optJSONObject(index);
            if(object == null) continue;
            InclusionMeta temp = parasJSON(object, resolves);
            if(temp != null) inclusionMetas.add(temp);
        }
        return inclusionMetas;
    }

    /**
     * Only user and blog types are enriched; an id missing from the matching map leaves the object
     * unchanged, and the casts expect Follower and BlogProfile values in those maps.
     */
    public static void injectJson(JSONObject inclusion, String id, InclusionMeta.MetaType type, Resolves resolves){
        switch (type){
            case user:{
                Follower result = (Follower) resolves.getUsers().get(id);
                if(result != null) {
                    try {
                        inclusion.put("displayString", result.getFirstName());
                        inclusion.put("avatarUrl", result.getAvatarUrl());
                    } catch (JSONException e) {
                            // If writing the resolved values fails, a generic label built from the
                            // id and the default avatar are written instead; a second failure is
                            // ignored.
                            try {
                                inclusion.put("displayString", "Bloglovin' User " + id);
                                inclusion.put("avatarUrl", "https://www.bloglovin.com/images/user-default-120-6.png");
                            } catch (JSONException e1) {
                            }
                    }
                }
            }break;
            case blog:{
                BlogProfile result = (BlogProfile) resolves.getBlogs().get(id);
                if(result != null){
                    try {
                        inclusion.put("displayString", result.getName());
                    } catch (JSONException e) {
                            // Same fallback as for users, but only the label is written.
                            try {
                                inclusion.put("displayString", "Bloglovin' Blog " + id);
                            } catch (JSONException e1) {}
                    }
                }
            }break;
        }
    }
}
