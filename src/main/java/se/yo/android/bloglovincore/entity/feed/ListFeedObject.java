/*
 * Feed entry tagged list that groups nested feed entries; it keeps the list reference as given,
 * and equality and hash cover the whole nested list.
 */
package se.yo.android.bloglovincore.entity.feed;

import java.util.List;

import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;

public class ListFeedObject extends BaseFeedObject {

    private List<BaseFeedObject> items;

    public ListFeedObject(List<BaseFeedObject> items, String id, Inclusion inclusion, String metaId, String activityId) {
        super(FeedEntityType.list, id, inclusion, metaId, activityId);
        this.items = items;
    }

    public void setItems(List<BaseFeedObject> items) {
        this.items = items;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this entry.
     */
    public List<BaseFeedObject> listBaseFeedObject() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListFeedObject)) return false;
        if (!super.equals(o)) return false;

        ListFeedObject that = (ListFeedObject) o;

        // List.equals compares element by element in order, so the nested entries' own equals
        // methods decide the result.
        return items != null ? items.equals(that.items) : that.items == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }
}
