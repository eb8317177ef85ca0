package se.yo.android.bloglovincore.entity.sidebar;

import se.yo.android.bloglovincore.entity.tag.TagEntity;

/**
 * A singular tag the user follows and can look at the latest posts from specifically
 *
 */
public class SidebarTagItem extends SidebarBaseItem {

    private String tagName;
    public SidebarTagItem(TagEntity tagEntity) {
        // Tags start with an unread count of -1, not 0.
        super(-1, tagEntity.id);
        this.tagName  = tagEntity.getQueryValue();
    }

    @Override
    public String getName() {
        return tagName;
    }

    /**
     * @return a unique id for this tag
     */
    @Override
    public long getUniqueItemId() {
        return ("tag" + tagName + ":" + id).hashCode();
    }

    public TagEntity getTagEntity() {
        // Builds a new entity on each call from the id and name only, with both flags set true.
        return new TagEntity(id, tagName, true, true);
    }
}
