/*
 * Defines the contract for turning one JSON object into a list of entities.
 */
package se.yo.android.bloglovincore.entityParser.parserInterfaces;

import java.util.List;

import org.json.JSONObject;

public interface IParser<E> {

    List<E> parseList(JSONObject mainJSONDictionary);

}
