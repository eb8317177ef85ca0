/*
 * Collects the distinct thumbnail image URLs for a collection id. Only URLs that ImageUrlHelper
 * reports as valid are accepted, and they are handed out as a copied list.
 */
package se.yo.android.bloglovincore.entity;

import android.support.v4.util.ArraySet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import se.yo.android.bloglovincore.utility.image.ImageUrlHelper;

public class CollectionThumbnails extends Item {

    /**
     * A set, so inserting the same URL twice keeps a single entry.
     */
    protected Set<String> thumbnails;

    public CollectionThumbnails(String id) {
        this(id, new ArraySet<String>());
    }

    public CollectionThumbnails(String id, Set<String> thumbnails) {
        super(id);
        this.thumbnails = thumbnails;
    }

    public List<String> getThumbnails() {
        // Builds a new list on each call; changes to it do not reach the set.
        return new ArrayList<>(thumbnails);
    }

    public void insertThumbnail(String thumbnailUrl) {
        if (ImageUrlHelper.isValidImageUrl(thumbnailUrl)) {
            thumbnails.add(thumbnailUrl);
        }
    }
}
