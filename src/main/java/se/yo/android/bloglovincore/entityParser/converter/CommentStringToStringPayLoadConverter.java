/*
 * Wraps a plain comment text in a JSON payload string with parent_comment_id 0 and a single
 * plain-text segment that carries the text as body_text.
 */
package se.yo.android.bloglovincore.entityParser.converter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentStringToStringPayLoadConverter extends BaseConverter<String, String> {

    @Override
    public String extractSingle(String comment) {
        JSONObject object = new JSONObject();
        String s = "";
        try {
            s = object
                    .put("parent_comment_id", 0)
                    .put("segments", new JSONArray()
                            .put(new JSONObject()
                                    .put("segment_type_string", "SEGMENT_TYPE_PLAIN_TEXT_01")
                                    .put("segment_content", new JSONObject()
                                            .put("body_text", comment)
                                    )
                    )).toString();
        } catch (JSONException e) {
        }
        // If building the object throws JSONException, the empty string is returned instead of a
        // payload.
        return s;
    }
}
