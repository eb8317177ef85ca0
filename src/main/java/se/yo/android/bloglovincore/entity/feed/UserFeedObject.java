/*
 * Feed entry of type user that wraps one Follower; its item id and its equality come from that
 * follower when one is present.
 */
package se.yo.android.bloglovincore.entity.feed;

import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;
import se.yo.android.bloglovincore.entity.person.Follower;

public class UserFeedObject extends BaseFeedObject {
    private Follower follower;

    public UserFeedObject(Follower follower, String uniqueItemId, Inclusion inclusion, String
            metaData, String activityId) {
        super(FeedEntityType.user, uniqueItemId, inclusion, metaData, activityId);
        this.follower = follower;
    }

    public Follower getFollower() {
        return follower;
    }

    public void setFollower(Follower follower) {
        this.follower = follower;
    }

    @Override
    public long getUniqueItemId() {
        long uniqueId;
        // With a follower, the base id is ignored and the follower's own unique id is used, so
        // entries for the same follower share an id. Without one, the base id applies.
        if (follower != null) {
            uniqueId = follower.getUniqueItemId();
        } else {
            uniqueId = super.getUniqueItemId();
        }
        return uniqueId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserFeedObject)) return false;
        if (!super.equals(o)) return false;

        UserFeedObject that = (UserFeedObject) o;

        // The follower is null-checked, so two entries without a follower are equal whenever their
        // base fields match.
        return follower != null ? follower.equals(that.follower) : that.follower == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Adds the follower's hash, or 0 when there is none, to the base hash, matching what
        // equals compares.
        result = 31 * result + (follower != null ? follower.hashCode() : 0);
        return result;
    }
}
