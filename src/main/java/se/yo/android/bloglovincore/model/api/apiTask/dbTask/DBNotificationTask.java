/*
 * Loads cached notifications for the ids held by the group controller's group on a background
 * thread, then hands the built notification objects back to that controller. doInBackground reads
 * the notification metadata rows for those ids. buildResolveIds then lists which user, post,
 * collection and thumbnail ids each row's type code needs, and each entity kind is queried once
 * into a map keyed by id. bindNotificationObject turns each row into its typed notification. The
 * controller is told the request started in onPreExecute and gets the content in onPostExecute,
 * which also turns off loading older items; rows whose referenced entities are missing are left
 * out instead of being returned partly filled.
 */
package se.yo.android.bloglovincore.model.api.apiTask.dbTask;

import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.CollectionThumbnails;
import se.yo.android.bloglovincore.entity.ResolvesIds;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.notification.BaseNotification;
import se.yo.android.bloglovincore.entity.notification.NotificationFBFriendJoined;
import se.yo.android.bloglovincore.entity.notification.NotificationMeta;
import se.yo.android.bloglovincore.entity.notification.NotificationPublishFirstTime;
import se.yo.android.bloglovincore.entity.notification.NotificationWeeklyHighLight;
import se.yo.android.bloglovincore.entity.notification.me.NotificationCommentYourPost;
import se.yo.android.bloglovincore.entity.notification.me.NotificationFollowYou;
import se.yo.android.bloglovincore.entity.notification.me.NotificationFollowYourBlog;
import se.yo.android.bloglovincore.entity.notification.me.NotificationLovesYourPost;
import se.yo.android.bloglovincore.entity.notification.me.NotificationReadYourPost;
import se.yo.android.bloglovincore.entity.notification.me.NotificationSaveYourPost;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.CollectionDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.CollectionThumbnailDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.NotificationDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.UserDBOperation;

/**
 * The result is declared as a list of _Item so that it can be passed straight to the controller's
 * onChangeContent; each element built here is a BaseNotification subclass.
 */
public class DBNotificationTask extends AsyncTask<Void, Void, List<? extends _Item>> {

    /**
     * Shared with the caller for the life of the task: it supplies the ids through its group and
     * receives the start, content and paging callbacks on the UI thread.
     */
    private final GroupController groupController;

    public DBNotificationTask(GroupController groupController) {
        this.groupController = groupController;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts, so the controller sees the request
        // as started before any result can reach it.
        groupController.onDBRequestStarted();
    }

    /**
     * Must stay in step with bindNotificationObject: every entity that a type's case reads from
     * the maps has to be added here, or that lookup returns null and the row is dropped. For
     * example, type 11 adds pid as a user, sid as a post and tid as a collection, matching its
     * three lookups. Type 10 is the only branch where pid is added as a collection, and it also
     * asks for thumbnails of that collection. A type code not listed adds no ids.
     */
    protected void buildResolveIds(List<NotificationMeta> notificationMetas, ResolvesIds resolves) {
        for (NotificationMeta single : notificationMetas) {
            if (single.type == 13) {
                resolves.addUsers(single.pid);
                resolves.addPosts(single.sid);
            } else if (single.type == 12) {
                resolves.addUsers(single.pid);
            } else if (single.type == 1) {
                resolves.addUsers(single.pid);
            } else if (single.type == 2) {
                resolves.addUsers(single.pid);
            } else if (single.type == 8) {
                resolves.addUsers(single.pid);
                resolves.addPosts(single.sid);
            } else if (single.type == 9) {
                resolves.addUsers(single.pid);
                resolves.addPosts(single.sid);
            } else if (single.type == 11) {
                resolves.addUsers(single.pid);
                resolves.addPosts(single.sid);
                resolves.addCollections(single.tid);
            } else if (single.type == 10) {
                resolves.addCollections(single.pid);
                resolves.addThumbnailCollectionId(single.pid);
            } else if (single.type == 7) {
                resolves.addUsers(single.pid);
                resolves.addPosts(single.sid);
            }
        }
    }

    @Override
    protected List<? extends _Item> doInBackground(Void... params) {
        final List<String> ids = groupController.group.getIds();
        List<BaseNotification> list;
        // A null or empty id list, or an empty string as the first id, gives an empty result
        // without any database access; only the first id is checked for being empty.
        if (ids == null || ids.size() <= 0 || "".equalsIgnoreCase(ids.get(0))) {
            list = new ArrayList<>();
        } else {
            /** Get From Database*/
            List<NotificationMeta> notificationMetas = NotificationDBOperation.getNotificationsByIds(Api.context, ids);
            // No stored rows for these ids also gives an empty list; size() is called on the
            // returned list, so that list must not be null.
            if (notificationMetas.size() == 0) list = new ArrayList<>();
            else {

                /** Build Resolve Ids*/
                ResolvesIds resolves = new ResolvesIds();
                buildResolveIds(notificationMetas, resolves);

                // Each map starts empty and is keyed by entity id; a kind that is never queried
                // leaves its map empty, so every lookup of that kind misses and the dependent rows
                // are dropped at bind time.
                Map<String, BlogPost> blogPostHashMap = new ArrayMap<>();
                Map<String, Follower> usersHashMap = new ArrayMap<>();
                Map<String, CollectionEntity> collectionEntityHashMap = new ArrayMap<>();
                Map<String, CollectionThumbnails> collectionThumbnailsMap = new ArrayMap<>();

                /** Query Post Entity*/
                if (resolves.getPostIds().size() > 0) {
                    // Posts are queried before users because each post's author id is added to the
                    // user ids here, so the single user query below also returns the authors.
                    List<BlogPost> blogPosts = BlogPostDBOperation.getPostByIds(Api.context, resolves.getPostIds());
                    for (BlogPost blogpost : blogPosts) {
                        blogPostHashMap.put(blogpost.getPostId(), blogpost);
                        /** add the user involve to the post*/
                        String authorId = blogpost.getAuthorId();
                        // An author id equal to "-1" is not added to the user ids; getAuthorId
                        // must not return null, or this call throws.
                        if (!authorId.equalsIgnoreCase("-1"))
                            resolves.addUsers(authorId);
                    }
                }

                /** Query User Entity*/
                if (resolves.getUserIds().size() > 0) {
                    List<Follower> users = UserDBOperation.getUserByIds(Api.context, resolves.getUserIds());
                    for (Follower follow : users) {
                        // follow.id is the key that bind looks up with a row's pid; if two users
                        // share an id, the later one replaces the earlier.
                        usersHashMap.put(follow.id, follow);
                    }
                }

                /** Query Collection Entity*/
                if (resolves.getCollectionIds().size() > 0) {
                    List<CollectionEntity> collectionEntities = CollectionDBOperation.getCollectionByIds(Api.context, resolves.getCollectionIds());
                    for (CollectionEntity collectionEntity : collectionEntities) {
                        collectionEntityHashMap.put(collectionEntity.id, collectionEntity);
                    }

                    // This replaces the empty map instead of filling it. It only runs when there
                    // are collection ids, but type 10 adds its pid to both the collection and the
                    // thumbnail ids, so any type 10 row makes it run.
                    collectionThumbnailsMap = CollectionThumbnailDBOperation.getCollectionThumbnails(Api.context, resolves.getCollectionThumbnailsIds());
                }

                /** Bind Data*/
                list = bindNotificationObject(notificationMetas, blogPostHashMap, usersHashMap, collectionEntityHashMap, collectionThumbnailsMap);
            }
        }

        return list;
    }

    private List<BaseNotification> bindNotificationObject(List<NotificationMeta> notificationMetas,
                                                          Map<String, BlogPost> blogPostMap, Map<String, Follower> userMap,
                                                          Map<String, CollectionEntity> collectionEntityMap, Map<String, CollectionThumbnails> collectionThumbnailsMap) {
        // The capacity is the row count, which is the most the list can hold because each row adds
        // at most one notification; the output keeps the order of notificationMetas.
        List<BaseNotification> result = new ArrayList<>(notificationMetas.size());
        for (NotificationMeta single : notificationMetas) {
            String id = single.id;
            long dateLong = single.dateLong;
            // Each case needs every entity it reads to be present, otherwise the row is skipped
            // without notice, so the result can be shorter than the input. Type codes with no case
            // here are skipped as well.
            switch (single.type) {
                case 7: {
                    Follower follower = userMap.get(single.pid);
                    BlogPost blogPost = blogPostMap.get(single.sid);
                    if (follower != null && blogPost != null)
                        result.add(new NotificationLovesYourPost(id, dateLong, follower, blogPost));
                }
                break;
                case 8: {
                    Follower follower = userMap.get(single.pid);
                    BlogPost blogPost = blogPostMap.get(single.sid);
                    if (follower != null && blogPost != null)
                        result.add(new NotificationCommentYourPost(id, dateLong, follower, blogPost));
                }
                break;
                case 9: {
                    Follower follower = userMap.get(single.pid);
                    BlogPost blogPost = blogPostMap.get(single.sid);
                    if (follower != null && blogPost != null)
                        result.add(new NotificationPublishFirstTime(id, dateLong, follower, blogPost));
                }
                break;
                case 2: {
                    Follower follower = userMap.get(single.pid);
                    if (follower != null)
                        result.add(new NotificationFBFriendJoined(id, dateLong, follower));
                }
                break;
                case 11: {
                    Follower follower = userMap.get(single.pid);
                    BlogPost blogPost = blogPostMap.get(single.sid);
                    // tid is read as a collection id only in this case, which matches the
                    // addCollections call for type 11 in buildResolveIds.
                    CollectionEntity collectionEntity = collectionEntityMap.get(single.tid);
                    if (follower != null && blogPost != null && collectionEntity != null)
                        result.add(new NotificationSaveYourPost(id, dateLong, follower, blogPost, collectionEntity));
                }
                break;
                case 13: {
                    Follower follower = userMap.get(single.pid);
                    BlogPost blogPost = blogPostMap.get(single.sid);
                    if (follower != null && blogPost != null)
                        result.add(new NotificationReadYourPost(id, dateLong, follower, blogPost));
                }
                break;
                case 1: {
                    Follower follower = userMap.get(single.pid);
                    if (follower != null)
                        result.add(new NotificationFollowYou(id, dateLong, follower));
                }
                break;
                case 12: {
                    Follower follower = userMap.get(single.pid);
                    if (follower != null)
                        result.add(new NotificationFollowYourBlog(id, dateLong, follower));
                }
                break;
                case 10: {
                    // Both lookups use pid, because buildResolveIds registered a type 10 row's pid
                    // as both a collection id and a thumbnail id.
                    CollectionEntity collectionEntity = collectionEntityMap.get(single.pid);
                    CollectionThumbnails thumbnails = collectionThumbnailsMap.get(single.pid);
                    if (collectionEntity != null && thumbnails != null)
                        result.add(new NotificationWeeklyHighLight(id, dateLong, collectionEntity, thumbnails));
                }
                break;
            }
        }

        return result;
    }


    @Override
    protected void onPostExecute(List<? extends _Item> feedObject) {
        super.onPostExecute(feedObject);
        // The controller is told that data is available before it receives the list, and paging
        // toward older items is switched off last, so results from this task never allow loading
        // older items.
        groupController.onDBRequestAvailable();
        groupController.onChangeContent(feedObject);
        groupController.setCanLoadOlder(false);
    }
}
