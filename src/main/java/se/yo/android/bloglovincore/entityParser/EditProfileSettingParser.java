/*
 * Converts profile setting entries, each a field name and a value, into EditMyProfileEntity
 * objects. The array overload parses each element with parseSingle and drops entries that come
 * back null.
 */
package se.yo.android.bloglovincore.entityParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.EditMyProfileEntity;
import se.yo.android.bloglovincore.entityParser.parserInterfaces.IParser;

public class EditProfileSettingParser implements IParser<EditMyProfileEntity>{

    @Override
    public List<EditMyProfileEntity> parseList(JSONObject json) {
        return new ArrayList<>();
    }

    public List<EditMyProfileEntity> parseList(JSONArray json){
        List<EditMyProfileEntity> out = new ArrayList<>();

        if (json != null && json.length() > 0){
            for(int i=0; i<json.length(); i++){
                JSONObject temp = json.optJSONObject(i);
                EditMyProfileEntity t = parseSingle(temp);
                if (t != null){
                    out.add(t);
                }
            }
        }

        return out;
    }

    public EditMyProfileEntity parseSingle(JSONObject json){
        EditMyProfileEntity out = null;

        if (json != null){
            String field = json.optString("field", "");
            String value = json.optString("value", "");
            // The literal text "null", in any case, is treated as no value.
            value = value.equalsIgnoreCase("null") ? "" : value;

            // For the "picture" field, matched ignoring case, the value is passed through
            // ParserHelper.parseAvatarUrl; other fields keep their value.
            value = tryHandleImage(field, value);

            // Entries with an empty field or value are dropped, so a setting whose value is "null"
            // is not returned.
            if (!field.isEmpty() && !value.isEmpty()){
                out = new EditMyProfileEntity(field, value);
            }
        }

        return out;
    }

    private String tryHandleImage(String field, String url){
        return field.equalsIgnoreCase("picture") ? ParserHelper.parseAvatarUrl(url) : url;
    }
}
