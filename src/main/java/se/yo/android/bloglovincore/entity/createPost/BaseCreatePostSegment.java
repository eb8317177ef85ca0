package se.yo.android.bloglovincore.entity.createPost;

import android.os.Parcelable;

/**
 * One part of a post being created, either text or photo. Subclasses write themselves to a
 * Parcel; CreatePostEntity keeps them in one list.
 */
public abstract class BaseCreatePostSegment implements Parcelable {

    /**
     * For a photo the local image path, for text the plain text it was created with.
     */
    public final String id;

    protected BaseCreatePostSegment(String id) {
        this.id = id;
    }

    /**
     * Segments are equal when they are of the same class and have the same id; subclasses add
     * their own fields on top.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseCreatePostSegment that = (BaseCreatePostSegment) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
