/*
 * Holds a collection's display data on top of the id kept by Item: name, image, description, owner
 * uid, post count, last-modified time and category. It is passed between Android components as a
 * Parcelable, so writeToParcel and the Parcel constructor must handle the same fields in the same
 * order. The owner Follower is not written to the parcel, so it is null after unparcelling.
 * Equality and hash code combine the Item id with name, image, description and uid.
 */
package se.yo.android.bloglovincore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import se.yo.android.bloglovincore.entity.person.Follower;

public class CollectionEntity extends Item implements Parcelable {

    public String name;
    public String imageUrl;
    public String description;
    public String uid;
    public int postCount;
    public long lastModified;
    public String categoryId;
    /**
     * Set only through setCollectionOwner, and not part of equals, hashCode or the parcel.
     */
    private Follower collectionOwner;

    /**
     * Minimal form: name, image, description and category stay null, and the count and time stay
     * zero.
     */
    public CollectionEntity(String collectionId, String uid) {
        super(collectionId);
        this.uid = uid;
    }

    public CollectionEntity(String id, String name, int postCount, String imageUrl, String description, String uid, long createDate, String categoryId) {
        super(id);
        this.description = description;
        this.name = name;
        this.imageUrl = imageUrl;
        this.postCount = postCount;
        this.uid = uid;
        // The createDate argument is stored as lastModified.
        this.lastModified = createDate;
        this.categoryId = categoryId;
    }

    public CollectionEntity(Parcel in) {
        // The id is read first because writeToParcel writes it first.
        super(in.readString());
        name = in.readString();
        imageUrl = in.readString();
        description = in.readString();
        uid = in.readString();
        // lastModified is read before postCount to match the write order; swapping the two reads
        // would misread the long and the int.
        lastModified = in.readLong();
        postCount = in.readInt();
        categoryId = in.readString();
    }

    public Follower getCollectionOwner() {
        return collectionOwner;
    }

    public void setCollectionOwner(Follower collectionOwner) {
        this.collectionOwner = collectionOwner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeString(uid);
        dest.writeLong(lastModified);
        dest.writeInt(postCount);
        dest.writeString(categoryId);
    }

    public static final Creator<CollectionEntity> CREATOR = new Creator<CollectionEntity>() {
        @Override
        public CollectionEntity createFromParcel(Parcel in) {
            return new CollectionEntity(in);
        }

        @Override
        public CollectionEntity[] newArray(int size) {
            return new CollectionEntity[size];
        }
    };

    @Override
    public long getUniqueItemId() {
        // Unlike Item's default, this id comes from name and uid rather than the id. For example,
        // name "Shoes" and uid "42" hash the string "COLLECTIONShoes:42", and the int hash is
        // widened to long. Two collections with the same name and owner therefore get the same
        // value.
        return ("COLLECTION" + name + ":" + uid).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollectionEntity) || !super.equals(o)) return false;

        CollectionEntity that = (CollectionEntity) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null) return false;
        // uid is dereferenced without a null check, so equals and hashCode expect a non-null uid.
        return uid.equals(that.uid);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + uid.hashCode();
        return result;
    }
}
