/*
 * Onboarding category with a name, image URL and id list plus one mutable follow flag, which
 * setIsSelected writes and getIsFollow reads.
 */
package se.yo.android.bloglovincore.entity.newEntity;

import java.util.List;

public class OnBoardCategory {

    final public String imageUrl;
    final public String name;
    final public List<String> ids;

    private boolean isFollow = false;

    public OnBoardCategory(String name, String image, List<String> ids) {
        this.imageUrl = image;
        this.name = name;
        this.ids = ids;
    }

    public boolean getIsFollow() {
        return isFollow;
    }

    public void setIsSelected(boolean isSelected) {
        this.isFollow = isSelected;
    }

    /**
     * Compares only name and the follow flag, so toggling the flag changes equals and hashCode; an
     * instance held in a hash set must be removed before toggling and re-added afterwards, or
     * lookups miss it.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnBoardCategory)) {
            return false;
        }

        OnBoardCategory onBoardCategory = (OnBoardCategory) obj;

        if (isFollow != onBoardCategory.isFollow) {
            return false;
        }
        // name must be non-null, or this and hashCode throw NullPointerException.
        return name.equals(onBoardCategory.name);
    }

    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + (isFollow ? 1 : 0);
        return result;
    }
}
