/*
 * Builds the JSON payload {"values": {...}} from profile settings, mapping each field name to its
 * value and leaving out the "picture" field in any letter case.
 */
package se.yo.android.bloglovincore.entityParser.converter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.EditMyProfileEntity;

public class EditProfileSettingEntityToStringPayLoadConverter extends BaseConverter<List<EditMyProfileEntity>, String> {
    @Override
    public String extractSingle(List<EditMyProfileEntity> settings) {
        JSONObject values = new JSONObject();
        for(int i = 0; i < settings.size(); i++) {
            EditMyProfileEntity single = settings.get(i);
            if(!single.field.equalsIgnoreCase("picture")) {
                try {
                    // A later setting with the same field name overwrites the earlier value.
                    values.put(single.field, single.value);
                } catch (JSONException e) {
                }
            }
        }
        JSONObject settingJSONObject;
        String s = null;
        try {
            settingJSONObject = new JSONObject()
                    .put("values", values);
            s = settingJSONObject.toString();
        } catch (JSONException e) {
        }
        // null is returned if wrapping the values throws JSONException.
        return s;
    }
}
