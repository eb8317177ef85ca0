/*
 * Gathers ids by entity kind (posts, blogs, users, collections, tags, native branded posts and
 * collection thumbnails) into separate lists so they can be resolved together. Each add method
 * appends to its own list in call order, without removing duplicates or nulls.
 */
package se.yo.android.bloglovincore.entity;

import java.util.ArrayList;
import java.util.List;

public final class ResolvesIds {
    private List<String> postIds = new ArrayList<>();
    private List<String> blogIds = new ArrayList<>();
    private List<String> userIds = new ArrayList<>();
    private List<String> collectionIds = new ArrayList<>();
    private List<String> tagIds = new ArrayList<>();
    private List<String> nativeBrandedPostIds = new ArrayList<>();
    private List<String> collectionThumbnailsIds = new ArrayList<>();

    public void addPosts(String postsId) {
        postIds.add(postsId);
    }

    public void addBlogs(String blogsId) {
        blogIds.add(blogsId);
    }

    public void addUsers(String usersId) {
        userIds.add(usersId);
    }

    public void addCollections(String collectionsId) {
        collectionIds.add(collectionsId);
    }

    public void addTags(String tagsId) {
        tagIds.add(tagsId);
    }

    public void addNativeBrandedPost(String id) {
        nativeBrandedPostIds.add(id);
    }

    public void addThumbnailCollectionId(String id) {
        collectionThumbnailsIds.add(id);
    }

    /**
     * The getters return the live lists, so a caller that modifies one changes this object's
     * contents.
     */
    public List<String> getPostIds() {
        return postIds;
    }

    public List<String> getBlogIds() {
        return blogIds;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public List<String> getCollectionIds() {
        return collectionIds;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public List<String> getNativeBrandedPostIds() {
        return nativeBrandedPostIds;
    }

    public List<String> getCollectionThumbnailsIds() {
        return collectionThumbnailsIds;
    }
}
