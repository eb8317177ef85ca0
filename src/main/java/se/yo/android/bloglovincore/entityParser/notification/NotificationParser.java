/*
 * Parses a notification response: each element of the "result" array becomes a NotificationMeta
 * chosen by its "type" string. The users, posts, collections and collection thumbnails embedded in
 * those elements are gathered into one shared Resolves object. The public parseResolvesObject
 * drives the loop, and the private overload does the per-type work, calling the parseNotification
 * helpers to build entities from the nested JSON. After the whole array is read, dbResolves writes
 * the gathered entities first and the notifications last. Elements with an unknown type or missing
 * required fields are dropped.
 */
package se.yo.android.bloglovincore.entityParser.notification;

import android.content.Context;
import android.support.v4.util.ArraySet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.CollectionThumbnails;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.Resolves;
import se.yo.android.bloglovincore.entity.notification.NotificationMeta;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entityParser.ParserHelper;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.CollectionDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.CollectionThumbnailDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.NotificationDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.UserDBOperation;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class NotificationParser {


    /**
     * Converts each non-empty map in the resolve to a list and writes it through its DB operation
     * class, one call per kind. The maps are used without a null check, so the resolve must always
     * return non-null maps.
     */
    private static void dbResolves(List<NotificationMeta> notification, Resolves resolve, Context context) {
        Map<String, Follower> userMap = resolve.getUsers();
        if (userMap.size() > 0) {
            List<Follower> users = new ArrayList<>(userMap.values());
            UserDBOperation.insertAllUsers(users, context);
        }

        Map<String, BlogProfile> blogProfileMap = resolve.getBlogs();
        if (blogProfileMap.size() > 0) {
            List<BlogProfile> blogs = new ArrayList<>(blogProfileMap.values());
            BlogDBOperation.insertAllBlog(blogs, context, false);
        }

        Map<String, BlogPost> postMap = resolve.getPosts();
        if (postMap.size() > 0) {
            List<BlogPost> posts = new ArrayList<>(postMap.values());
            BlogPostDBOperation.insertAllBlogPost(posts, context);
        }

        Map<String, CollectionEntity> collectionMap = resolve.getCollections();
        if (collectionMap.size() > 0) {
            ArrayList<CollectionEntity> collections = new ArrayList<>(collectionMap.values());
            CollectionDBOperation.insertAllCollections(collections, context);
        }

        Map<String, CollectionThumbnails> collectionThumbnailsMap = resolve.getCollectionThumbnails();
        if (collectionThumbnailsMap.size() > 0) {
            List<CollectionThumbnails> collectionThumbnails = new ArrayList<>(collectionThumbnailsMap
                    .values());
            CollectionThumbnailDBOperation
                    .insertCollectionThumbnails(collectionThumbnails, context);
        }

        // Notifications are inserted after the entities they reference, keeping the write order
        // entities first, notifications second.
        if (notification != null && notification.size() > 0) {
            NotificationDBOperation.insertAllNotifications(notification, context);
        }

    }

    /**
     * Returns null when the date is absent, the type is unknown, or the entities that type needs
     * cannot be parsed. Entities are added to the resolve only on the success path, so a rejected
     * element leaves the resolve unchanged.
     */
    private static NotificationMeta parseResolvesObject(JSONObject singleNotificationObject,
                                                        String notificationType, Resolves resolve) {
        String notificationId = singleNotificationObject.optString("notification_id");
        // -1 is the sentinel for an absent or non-numeric date; a real value of -1 is rejected the
        // same way.
        long date = singleNotificationObject.optLong("date", -1);

        if ((notificationId != null && date != -1)) {
            // the int passed to NotificationMeta is the notification type code
            switch (notificationType) {
                // User-only types store the user id in the first reference slot and leave the
                // other two empty.
                case "follow:you":
                    Follower followYou = parseNotificationUser(singleNotificationObject
                            .optJSONObject("user"));
                    if (followYou != null) {
                        resolve.addUser(followYou);
                        return new NotificationMeta(notificationId, date, 1,
                                followYou.id, "", "");
                    }
                    break;
                case "friend_join:fb":
                    Follower fbFollower = parseNotificationUser(singleNotificationObject
                            .optJSONObject("user"));
                    if (fbFollower != null) {
                        resolve.addUser(fbFollower);
                        return new NotificationMeta(notificationId, date,
                                2, fbFollower.id, "", "");
                    }
                    break;
                case "follow:yourblog":
                    Follower blogFollower = parseNotificationUser(singleNotificationObject
                            .optJSONObject("user"));
                    if (blogFollower != null) {
                        resolve.addUser(blogFollower);
                        return new NotificationMeta(notificationId, date,
                                12, blogFollower.id, "", "");
                    }
                    break;
                // The same "collection" object is parsed twice, once as the collection and once
                // for its thumbnails. Both must succeed or nothing is recorded.
                case "emails:weekly_highlight":
                    CollectionEntity weeklyHighlight = parseNotificationCollection
                            (singleNotificationObject.optJSONObject("collection"));
                    CollectionThumbnails collectionThumbnails =
                            parseNotificationCollectionThumbnails(singleNotificationObject
                                    .optJSONObject("collection"));
                    if (weeklyHighlight != null && collectionThumbnails != null) {
                        resolve.addCollection(weeklyHighlight);
                        resolve.addCollectionThumbnail(collectionThumbnails);

                        return new NotificationMeta(notificationId, date,
                                10, weeklyHighlight.id, "", "");
                    }
                    break;

                // User-and-post types store the user id first, the post id second and leave the
                // third slot empty.
                case "published:firstpost":
                    Follower primaryAccount = parseNotificationUser(singleNotificationObject
                            .optJSONObject("user"));
                    BlogPost firstPost = parseNotificationPost(singleNotificationObject
                            .optJSONObject("post"));

                    if (primaryAccount != null && firstPost != null) {

                        resolve.addUser(primaryAccount);
                        resolve.addblogPost(firstPost);

                        return new NotificationMeta(notificationId, date,
                                9,
                                primaryAccount.id, firstPost.id, "");
                    }
                    break;
                case "commented:yourpost":
                    Follower commentAuthor = parseNotificationUser(singleNotificationObject
                            .optJSONObject("user"));
                    BlogPost postWithCommentId = parseNotificationPost(singleNotificationObject
                            .optJSONObject("post"));

                    if (commentAuthor != null && postWithCommentId != null) {
                        resolve.addUser(commentAuthor);
                        resolve.addblogPost(postWithCommentId);
                        return new NotificationMeta(notificationId, date,
                                8,
                                commentAuthor.id, postWithCommentId.id, "");
                    }

                    break;
                case "loved:yourpost":

                    Follower lovePostAuthor = parseNotificationUser(singleNotificationObject
                            .optJSONObject("user"));
                    BlogPost postWithLoveId = parseNotificationPost(singleNotificationObject
                            .optJSONObject("post"));

                    if (lovePostAuthor != null && postWithLoveId != null) {
                        resolve.addUser(lovePostAuthor);
                        resolve.addblogPost(postWithLoveId);
                        return new NotificationMeta(notificationId, date,
                                7,
                                lovePostAuthor.id, postWithLoveId.id, "");

                    }

                    break;
                // The only type that needs three entities: its user, post and collection ids fill
                // all three reference slots.
                case "like:yourpost":
                    Follower collectedUser = parseNotificationUser(singleNotificationObject
                            .optJSONObject("user"));
                    BlogPost collectedPost = parseNotificationPost(singleNotificationObject
                            .optJSONObject("post"));
                    CollectionEntity likedCollection = parseNotificationCollection
                            (singleNotificationObject.optJSONObject
                                    ("collection"));

                    if (collectedUser != null && collectedPost != null &&
                            likedCollection != null) {
                        resolve.addUser(collectedUser);
                        resolve.addblogPost(collectedPost);
                        resolve.addCollection(likedCollection);

                        return new NotificationMeta(notificationId, date,
                                11,
                                collectedUser.id, collectedPost.id, likedCollection
                                .id);
                    }

                    break;
                case "post:read":
                    Follower reader = parseNotificationUser(singleNotificationObject
                            .optJSONObject("user"));
                    BlogPost readPost = parseNotificationPost(singleNotificationObject
                            .optJSONObject("post"));

                    if (reader != null && readPost != null) {
                        resolve.addUser(reader);
                        resolve.addblogPost(readPost);

                        return new NotificationMeta(notificationId, date,
                                13,
                                reader.id, readPost.id, "");
                    }
                    break;
                // Unknown types fall through to the null return below.
                default:
                    break;
            }


        }

        return null;

    }

    /**
     * Collects thumbnail URLs from a collection's "posts" array, keeping at most eight after
     * dropping the placeholder. Returns null when the object is null, collection_id is absent, the
     * posts array is missing or empty, or every media URL was filtered out.
     */
    private static CollectionThumbnails parseNotificationCollectionThumbnails(JSONObject
                                                                                      collectionObject) {

        CollectionThumbnails collectionThumbnail = null;
        if (collectionObject != null) {
            String collectionId = collectionObject.optString("collection_id", null);
            if (collectionId != null) {
                JSONArray postObjectArray = collectionObject.optJSONArray("posts");
                if (postObjectArray != null && postObjectArray.length() > 0) {

                    // A set, so a repeated URL is stored once. Capacity is sized to the whole
                    // array even though at most eight entries are kept.
                    Set<String> collectionThumbnails = new ArraySet<>(postObjectArray.length());
                    final int MAX_IMAGES = 8;
                    int count = MAX_IMAGES;
                    for (int i = 0; i < postObjectArray.length(); i++) {
                        JSONObject singleImageObj = postObjectArray.optJSONObject(i);
                        if (singleImageObj != null) {
                            String thumbnailUrl = singleImageObj.optString("media");
                            // The placeholder comparison below sees the helper's result, not the
                            // raw "media" value.
                            thumbnailUrl = ParserHelper.parseAvatarUrl(thumbnailUrl);
                            // skip the default placeholder image
                            if (!thumbnailUrl.equalsIgnoreCase("https://www.bloglovin.com/images/user-default-120-6.png")) {
                                collectionThumbnails.add(thumbnailUrl);
                                // The budget drops on every add call, including one that repeats a
                                // URL already in the set. So the loop can stop with fewer than
                                // eight stored entries. For example, with a cap of 2, posts A, A,
                                // B stop after the second A with one URL stored.
                                count--;
                                if (count == 0) break;
                            }
                        }

                    }

                    if (collectionThumbnails.size() > 0) {
                        collectionThumbnail =
                                new CollectionThumbnails(collectionId, collectionThumbnails);
                    }


                }
            }
        }
        return collectionThumbnail;
    }

    /**
     * Requires name, collection_id, cover_image and num_posts. Each optString returns its null
     * fallback when the key is absent, and -1 marks a missing or non-integer count.
     */
    private static CollectionEntity parseNotificationCollection(JSONObject collectionObject) {
        CollectionEntity collection = null;
        if (collectionObject != null) {
            String collectionName = collectionObject.optString("name", null);
            String collectionId = collectionObject.optString("collection_id", null);
            String collectionCover = collectionObject.optString("cover_image", null);
            int newPostCount = collectionObject.optInt("num_posts", -1);
            // the collection owner is taken to be the current user
            String userId = BloglovinUser.getUserId();
            if (collectionName != null && collectionId != null && collectionCover != null &&
                    newPostCount != -1) {
                // Only the four parsed fields and the user id come from input or session; the
                // remaining constructor arguments are constants.
                collection =
                        new CollectionEntity(collectionId, collectionName, newPostCount,
                                collectionCover, "", userId, -1L, "0");

            }

        }
        return collection;

    }

    /**
     * Needs title, post_id, blog_id and post_link. thumbnail_url falls back to an empty string, so
     * a post without a thumbnail is still accepted.
     */
    private static BlogPost parseNotificationPost(JSONObject postObject) {
        BlogPost blogPost = null;
        if (postObject != null) {
            String postTitle = postObject.optString("title", null);
            String postId = postObject.optString("post_id", null);
            String blogId = postObject.optString("blog_id", null);
            String postThumbAvatarUrl = postObject.optString("thumbnail_url", "");
            String postShareUrl = postObject.optString("post_link", null);

            if (postTitle != null && postId != null && blogId != null &&
                    postThumbAvatarUrl != null && postShareUrl != null) {

                // Only the two ids go through the constructor; title, share URL and thumbnail are
                // set afterwards.
                blogPost = new BlogPost(postId, blogId);
                blogPost.setTitle(postTitle);
                blogPost.setShareableUrl(postShareUrl);
                blogPost.setThumbUrl(postThumbAvatarUrl);
            }
        }
        return blogPost;
    }

    /**
     * Builds a follower from first_name, user_id and the avatar read through ParserHelper. A
     * missing first_name or user_id yields an empty string from optString, not null, so such a
     * user is still built; only a null object returns null.
     */
    private static Follower parseNotificationUser(JSONObject followYouUserObj) {
        if (followYouUserObj != null) {
            String userName = followYouUserObj.optString("first_name");
            String avatarUrl = ParserHelper.parseAvatarUrl(followYouUserObj, "avatar");
            String userId = followYouUserObj.optString("user_id");
            if (userName != null && userId != null) {
                return new Follower(userId, userName, avatarUrl);
            }
        }
        return null;
    }

    /**
     * Returns notifications in array order, skipping null elements and rejected ones. An absent or
     * empty "result" array gives an empty list and writes nothing. One Resolves is shared across
     * the loop, so entities from all elements reach the database in a single call per kind.
     */
    public List<NotificationMeta> parseResolvesObject(JSONObject parentObject, Context context) {
        JSONArray resolvesJSONObject = parentObject.optJSONArray("result");
        List<NotificationMeta> notificationList;
        if (resolvesJSONObject != null && resolvesJSONObject.length() > 0) {
            notificationList = new ArrayList<>(resolvesJSONObject.length());
            Resolves resolve = new Resolves();
            JSONObject singleResolvesDictionary;
            for (int i = 0; i < resolvesJSONObject.length(); i++) {
                singleResolvesDictionary = resolvesJSONObject.optJSONObject(i);
                if (singleResolvesDictionary != null) {
                    // A missing type becomes an empty string, which matches no case, so the
                    // element is dropped.
                    String type = singleResolvesDictionary.optString("type");
                    NotificationMeta baseNotification = parseResolvesObject
                            (singleResolvesDictionary, type, resolve);
                    if (baseNotification != null) {
                        notificationList.add(baseNotification);
                    }
                }
            }
            // Runs even when every element was rejected; dbResolves then finds every map and the
            // list empty and writes nothing.
            dbResolves(notificationList, resolve, context);
        } else {
            notificationList = new ArrayList<>();
        }

        return notificationList;

    }
}
