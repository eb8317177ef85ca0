/*
 * Contract for turning JSON into entities of type E: a list from an object or an array, declared
 * non-null, or one entity.
 */
package se.yo.android.bloglovincore.entityParser;

import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IParser<E> {

    @NonNull
    List<E> parseList(JSONObject jsonObject);

    @NonNull
    List<E> parseList(JSONArray jsonArray);

    E parseSingle(JSONObject jsonObject);

}
