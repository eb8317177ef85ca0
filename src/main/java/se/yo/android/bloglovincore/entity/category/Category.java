package se.yo.android.bloglovincore.entity.category;

import se.yo.android.bloglovincore.entity.Item;

/**
 * A blog category as the API lists it ("cat_id", "cat_name") and the CATEGORY table stores it.
 * Equality and hashing come from Item, by id.
 */
public class Category extends Item {

    public final String name;

    public Category(String name, String id) {
        super(id);
        this.name = name;
    }

    /**
     * The name is what an ArrayAdapter shows, e.g. in the collection category spinner.
     */
    @Override
    public String toString() {
        return name;
    }
}
