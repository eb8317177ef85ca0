/*
 * Represents a tag with a follow flag and a flag telling storage code whether to overwrite its
 * database row. The id can be given, or it can be derived from the name. Equality and hashing
 * combine the inherited Item checks with the name and the follow state.
 */
package se.yo.android.bloglovincore.entity.tag;

import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.utility.HashHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

/**
 * Tag object
 * 
 */
public class TagEntity extends Item {
    /**I am the tag name WITHOUT hash symbol*/
    private final String tagName;
    private boolean isFollow;
    private boolean isOverwriteDb;


    public TagEntity(String id, String tagName, boolean isFollow, boolean isOverwriteDb) {
        super(id);
        this.tagName = tagName;
        this.isFollow = isFollow;
        this.isOverwriteDb = isOverwriteDb;
    }

    public TagEntity(String tagName, boolean isFollow, boolean isOverwriteDb) {
        // The id is the MD5-based long of the lowercased name, so "Fashion" and "fashion" get the
        // same id; tagName must not be null.
        super(String.valueOf(HashHelper.getMD5HashLong(tagName.toLowerCase())));
        this.tagName = tagName;
        this.isFollow = isFollow;
        this.isOverwriteDb = isOverwriteDb;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }


    /**
     * @return the name of the tag item (Without the HASH SYMBOL)
     */
    public String getQueryValue() {
        // Unlike getDisplayName, this filters the name through InputFormatHelper before it is used
        // as a query.
        return InputFormatHelper.alphanumericSingleSpaceOnly(tagName);
    }

    /**
     * @return the display name of the tag item (Without the HASH SYMBOL)
     */
    public String getDisplayName() {
        return tagName;
    }

    public boolean isOverwriteDb() {
        return isOverwriteDb;
    }

    public void setOverwriteDb(boolean overwriteDb) {
        isOverwriteDb = overwriteDb;
    }

    @Override
    public long getUniqueItemId() {
        return ("TAG" + tagName + id).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TagEntity)) return false;
        if (!super.equals(o)) return false;

        TagEntity tagEntity = (TagEntity) o;

        // The name comparison is case-sensitive, so two tags with the same derived id but
        // different casing are not equal.
        return isFollow == tagEntity.isFollow && tagName.equals(tagEntity.tagName);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + tagName.hashCode();
        // The follow flag is part of the hash, so changing it through setFollow changes hashCode.
        result = 31 * result + (isFollow ? 1 : 0);
        return result;
    }
}
