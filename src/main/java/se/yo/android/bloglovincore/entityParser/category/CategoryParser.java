/*
 * Turns a JSON response into a list of categories and stores that list in the local database when
 * at least one real category was parsed. For any non-null input the list starts with a fixed "All
 * Categories" entry whose id is "0". parseList walks the "categories" array and hands each element
 * to parseSingle, which uses an empty name or the id "0" when a field is missing.
 */
package se.yo.android.bloglovincore.entityParser.category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.category.Category;
import se.yo.android.bloglovincore.entityParser.parserInterfaces.IParser;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.CategoryDBOperation;

public class CategoryParser implements IParser<Category> {

    /**
     * One shared instance is placed first in every list built from a non-null object, so the same
     * object appears in the result of each call.
     */
    private static final Category DEFAULT_CATEGORY = new Category("All Categories", "0");

    @Override
    public List<Category> parseList(JSONObject jsonObject) {
        List<Category> categories = new ArrayList<>();
        if(jsonObject != null) {
            JSONArray jsonCategories = jsonObject.optJSONArray("categories");
            categories.add(DEFAULT_CATEGORY);
            if(jsonCategories != null) {
                for (int i = 0; i < jsonCategories.length(); i++) {
                    JSONObject single = jsonCategories.optJSONObject(i);
                    Category category = parseSingle(single);
                    if(category != null) {
                        categories.add(category);
                    }
                }
            }
            // A size above 1 means at least one category was parsed besides the default, so an
            // absent or empty array skips the database write; a null jsonObject returns an empty
            // list without the default entry.
            if(categories.size() > 1) {
                CategoryDBOperation.insertAllCategory(categories, Api.context);
            }
        }
        return categories;
    }

    public Category parseSingle(JSONObject categoryJSON) {
        Category category = null;
        if(categoryJSON != null) {
            String name = categoryJSON.optString("cat_name", "");
            String id = categoryJSON.optString("cat_id", "0");
            category = new Category(name, id);
        }
        return category;
    }
}
