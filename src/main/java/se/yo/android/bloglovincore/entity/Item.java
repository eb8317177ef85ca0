/*
 * Base for entities identified by a string id. Equality and hash code depend only on the id, while
 * getUniqueItemId hashes the class name together with the id.
 */
package se.yo.android.bloglovincore.entity;

@Deprecated
public abstract class Item implements _Item {

    public String id;

    public Item(String id) {
        this.id = id;
    }

    public long getUniqueItemId() {
        // Adding the class name keeps equal ids in different subclasses apart in this value.
        return (this.getClass().getCanonicalName() + this.id).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Item)) return false;

        Item item = (Item) o;

        return !(id != null ? !id.equals(item.id) : item.id != null);

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
