/*
 * Immutable descriptor with an int type code, an id, a display name and an avatar URL, all set
 * once by the constructor. Equality and hashing leave id out, so two instances with different ids
 * but the same type, name and avatar count as equal, for example as set members or map keys.
 */
package se.yo.android.bloglovincore.entity.feed.Inclusion.meta;

public class InclusionMeta {

    public final String id;
    public final int type;
    public final String displayName;
    public final String avatarUrl;

    public InclusionMeta(int type, String id, String displayName, String avatarUrl) {
        this.id = id;
        this.type = type;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
    }

    /**
     * Compares type, displayName and avatarUrl, with two nulls counting as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InclusionMeta)) {
            return false;
        }
        InclusionMeta inclusionMeta = (InclusionMeta) obj;

        if (type != inclusionMeta.type) {
            return false;
        }
        if (displayName != null ? !displayName.equals(inclusionMeta.displayName)
                : inclusionMeta.displayName != null) {
            return false;
        }
        return !(avatarUrl != null ? !avatarUrl.equals(inclusionMeta.avatarUrl)
                : inclusionMeta.avatarUrl != null);
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects always hash alike; type
     * 1 with both strings null gives 0 then 1, then 31, then 31*31 = 961.
     */
    public int hashCode() {
        int result = 0;
        result = 31 * result + type;
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        return result;
    }
}
