/*
 * Lookup tables, keyed by string id, for the entities a feed response refers to: posts, blogs,
 * users, collections, tags, image ratios, blog owners, collection thumbnails and alert flags.
 * Apart from getThumbnailPost, each getter returns a new empty ArrayMap when its table is unset.
 * That map is not stored, so anything put into it is lost. The add methods instead create and keep
 * the table on first use, then insert by the entity's id, replacing any entry with the same id.
 */
package se.yo.android.bloglovincore.entity.feed;

import android.support.v4.util.ArrayMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.CollectionThumbnails;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.tag.TagEntity;

public class Resolves {
    /**
     * Unlike the other tables this one is public, and its getter returns it as is, which may be
     * null.
     */
    public Map<String, List<String>> thumbnailPost;
    protected Map<String, BlogPost> posts;
    protected Map<String, BlogProfile> blogs;
    protected Map<String, Follower> users;
    protected Map<String, CollectionEntity> collections;
    protected Map<String, TagEntity> tags;
    protected Map<String, Float> postImageRatio;
    protected Map<String, List<String>> blogownerList;
    protected Map<String, CollectionThumbnails> collectionThumbnails;
    protected Map<String, Boolean> blogAlerts;


    public Map<String, List<String>> getThumbnailPost() {
        return thumbnailPost;
    }

    public void setThumbnailPost(Map<String, List<String>> thumbnailPost) {
        this.thumbnailPost = thumbnailPost;
    }

    public Map<String, BlogPost> getPosts() {
        // A new empty map is built on every call while posts is unset; use addblogPost to store
        // entries.
        return posts != null ? posts : new ArrayMap<String, BlogPost>();
    }

    public void setPosts(Map<String, BlogPost> posts) {
        this.posts = posts;
    }

    public Map<String, BlogProfile> getBlogs() {
        return blogs != null ? blogs : new ArrayMap<String, BlogProfile>(1);
    }

    public void setBlogs(Map<String, BlogProfile> blogs) {
        this.blogs = blogs;
    }

    public Map<String, Follower> getUsers() {
        return users != null ? users : new ArrayMap<String, Follower>(1);
    }

    public void setUsers(Map<String, Follower> users) {
        this.users = users;
    }

    public Map<String, CollectionEntity> getCollections() {
        return collections != null ? collections : new ArrayMap<String, CollectionEntity>(1);
    }

    public void setCollections(Map<String, CollectionEntity> collections) {
        this.collections = collections;
    }

    /**
     * There is no setter for tags, so the table is filled only through addTags.
     */
    public Map<String, TagEntity> getTags() {
        return tags == null ? new ArrayMap<String, TagEntity>(1) : tags;
    }

    public Map<String, Float> getPostImageRatio() {
        return postImageRatio != null ? postImageRatio : new ArrayMap<String, Float>(1);
    }

    public void setPostImageRatio(Map<String, Float> postImageRatio) {
        this.postImageRatio = postImageRatio;
    }

    public Map<String, List<String>> getBlogownerList() {
        return blogownerList != null ? blogownerList : new ArrayMap<String, List<String>>(1);
    }

    public Map<String, CollectionThumbnails> getCollectionThumbnails() {
        return collectionThumbnails != null ? collectionThumbnails : new ArrayMap<String, CollectionThumbnails>();
    }

    public void setBlogOwnerList(Map<String, List<String>> blogOwnerList) {
        this.blogownerList = blogOwnerList;
    }

    public Map<String, Boolean> getBlogAlerts() {
        return this.blogAlerts != null ? this.blogAlerts : new ArrayMap<String, Boolean>();
    }

    public void setBlogAlerts(Map<String, Boolean> blogAlerts) {
        // A null argument is ignored, so this setter cannot clear an existing alerts table.
        if (blogAlerts != null) {
            this.blogAlerts = blogAlerts;
        }
    }

    public void addTags(List<TagEntity> tagEntities) {
        // A null or empty list does nothing and does not create the table; when created, the table
        // is presized to the first list's size.
        if (tagEntities != null && tagEntities.size() > 0) {
            if (tags == null) {
                tags = new ArrayMap<>(tagEntities.size());
            }
            for (TagEntity tag : tagEntities) {
                // Tags are keyed by id, so a later tag with an id already present replaces the
                // earlier one.
                tags.put(tag.id, tag);
            }
        }
    }

    public void addTags(TagEntity tag) {
        // Wraps the single tag in a one-element list so it goes through the same insert path.
        addTags(Collections.singletonList(tag));
    }

    public void addUser(Follower mFollower) {
        if (users == null)
            users = new ArrayMap<>();
        // Lazily creates the table, then stores by follower id, overwriting a duplicate id.
        users.put(mFollower.id, mFollower);
    }

    public void addblogPost(BlogPost blogPost) {
        if (posts == null)
            posts = new ArrayMap<>();
        posts.put(blogPost.id, blogPost);
    }

    public void addCollection(CollectionEntity collection) {
        if (collections == null)
            collections = new ArrayMap<>();
        collections.put(collection.id, collection);
    }

    public void addCollectionThumbnail(CollectionThumbnails collectionThumbnail) {
        if (collectionThumbnails == null)
            collectionThumbnails = new ArrayMap<>();
        collectionThumbnails.put(collectionThumbnail.id, collectionThumbnail);
    }

    public enum RESOLVES_TYPE {imagesize, blogposts, blog, collection, smallpost, post, user, postcollection, blogowner, blogalerts}

}
