/*
 * Loads a feed group's smart-feed entries from the local database on a background thread and fills
 * each one with its cached entity before handing them to the group controller. doInBackground
 * reads the group's ids and fetches the entries. buildResolveIds then walks them, recursing into
 * list entries, to gather the ids each entity type needs into one ResolvesIds. Each type is
 * fetched once in a batch and indexed by id, and bindSmartFeedObject attaches the matching entity
 * to each entry, dropping entries whose entity is absent. The controller hears that the load
 * started in onPreExecute and gets the result in onPostExecute, both on the main thread.
 */
package se.yo.android.bloglovincore.api.apiTask.dbTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.collection.APICollectionPostsEndpoint;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogOwnerDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.CollectionDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.SmartFeedDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.SponsorPostDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.StoryDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.TagDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.UserDBOperation;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.ResolvesIds;
import se.yo.android.bloglovincore.entity.StoryEntity;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.feed.BrandedPostFeedObject;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.entity.feed.ListFeedObject;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.entity.feed.SingleTagFeedObject;
import se.yo.android.bloglovincore.entity.feed.TagListFeedObject;
import se.yo.android.bloglovincore.entity.feed.UserFeedObject;
import se.yo.android.bloglovincore.entity.nativeBrandPost.SponsorPost;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

/**
 * T only parameterises the controller; the result list holds BaseFeedObject entries whatever T is.
 */
public class DBSmartFeedTask<T extends Item> extends AsyncTask<Void, Void, List<? extends Item>> {
    /**
     * True when the group's endpoint is a collection-posts endpoint; posts then get their story
     * for that collection attached.
     */
    private final boolean isStoryObject;
    /**
     * The endpoint's id when isStoryObject is set, otherwise an empty string; it is only read when
     * isStoryObject is true.
     */
    private final String collectionId;
    /**
     * Kept so doInBackground can check its apiType when deciding whether to load blog owners.
     */
    private final APIEndpoint endpoint;
    private final GroupController<T> groupController;

    /**
     * The endpoint, story mode and collection id are fixed here at construction, not when the task
     * executes.
     */
    public DBSmartFeedTask(GroupController<T> groupController) {
        this.groupController = groupController;
        this.endpoint = groupController.group.getEndpoint();
        this.isStoryObject = endpoint instanceof APICollectionPostsEndpoint;
        if (this.isStoryObject) {
            collectionId = endpoint.getId();
        } else {
            collectionId = "";
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so the controller learns of the load
        // before any database work starts.
        groupController.onDBRequestStarted();
    }

    /**
     * Adds to resolves the ids each entry needs, grouped by entity type; entries of a type not
     * listed here add no ids.
     */
    protected void buildResolveIds(List<BaseFeedObject> baseFeedObjects, ResolvesIds resolves) {
        for (BaseFeedObject baseFeedObject : baseFeedObjects) {
            if (baseFeedObject.feedEntityType == BaseFeedObject.FeedEntityType.post) {
                resolves.addPosts(baseFeedObject.metaId);
            } else if (baseFeedObject.feedEntityType == BaseFeedObject.FeedEntityType.nativeBrandPost) {
                resolves.addNativeBrandedPost(baseFeedObject.metaId);
            } else if (baseFeedObject.feedEntityType == BaseFeedObject.FeedEntityType.blog) {
                resolves.addBlogs(baseFeedObject.metaId);
            } else if (baseFeedObject.feedEntityType == BaseFeedObject.FeedEntityType.user) {
                resolves.addUsers(baseFeedObject.metaId);
            } else if (baseFeedObject.feedEntityType == BaseFeedObject.FeedEntityType.collection) {
                resolves.addCollections(baseFeedObject.metaId);
            } else if (baseFeedObject.feedEntityType == BaseFeedObject.FeedEntityType.list) {
                // A list entry's metaId holds several smart-feed ids. They are split, loaded as
                // nested entries and stored on the list object, then resolved recursively so their
                // posts, users and so on join the same batch queries; nested lists recurse
                // further.
                final List<String> csvIds = InputFormatHelper.buildArray(baseFeedObject.metaId);
                List<BaseFeedObject> listFeedObject = SmartFeedDBOperation.getSmartEntity(Api.context, csvIds);
                ((ListFeedObject) baseFeedObject).setItems(listFeedObject);
                buildResolveIds(listFeedObject, resolves);
            } else if (baseFeedObject.feedEntityType == BaseFeedObject.FeedEntityType.tag_list) {
                // Each id in a tag list's metaId is added directly as a tag id, with no nested
                // smart-feed lookup.
                final List<String> csvIds = InputFormatHelper.buildArray(baseFeedObject.metaId);
                for (String tagId : csvIds) {
                    resolves.addTags(tagId);
                }
            } else if (baseFeedObject.feedEntityType == BaseFeedObject.FeedEntityType.tag) {
                resolves.addTags(baseFeedObject.metaId);
            }
        }
    }

    @Override
    protected List<? extends Item> doInBackground(Void... voids) {
        List<String> ids = groupController.group.getIds();
        List<BaseFeedObject> feedObjectList;
        // An absent or empty id list, or one whose first id is empty, yields an empty result with
        // no database query.
        if (ids != null && ids.size() > 0 && !"".equalsIgnoreCase(ids.get(0))) {
            feedObjectList = SmartFeedDBOperation.getSmartEntity(Api.context, ids);
        } else {
            feedObjectList = new ArrayList<>();
            return feedObjectList;
        }

        // Ids that match no stored entry give an empty list, and all entity lookups are skipped.
        if (feedObjectList.size() == 0) {
            return new ArrayList<>();
        }

        // Every referenced id is collected first so each entity type is fetched in one query
        // instead of once per entry.
        ResolvesIds resolves = new ResolvesIds();
        buildResolveIds(feedObjectList, resolves);
        Map<String, BlogPost> blogPostMap = new HashMap<>();
        if (resolves.getPostIds().size() > 0) {

            List<BlogPost> blogPostList = BlogPostDBOperation.getPostByIds(Api.context, resolves.getPostIds());
            // In a collection's post feed each post also carries its story for that collection.
            // Stories are matched by postId, and a post with no story gets null from the map.
            if (this.isStoryObject) {
                List<StoryEntity> storyEntityList = StoryDBOperation.getByIds(Api.context, resolves.getPostIds(), collectionId);
                Map<String, StoryEntity> storyEntityMap = new HashMap<>(storyEntityList.size());
                for (StoryEntity storyEntity : storyEntityList) {
                    if (storyEntity != null) {
                        storyEntityMap.put(storyEntity.postId, storyEntity);
                    }
                }

                for (BlogPost blogPost : blogPostList) {
                    if (blogPost != null) {
                        blogPost.setStory(storyEntityMap.get(blogPost.getPostId()));
                    }
                }
            }
            // Indexed by post id because bindSmartFeedObject looks posts up by each entry's
            // metaId; a duplicate id keeps the last post loaded.
            for (BlogPost blogpost : blogPostList) {
                blogPostMap.put(blogpost.getPostId(), blogpost);

            }
        }
        Map<String, SponsorPost> brandedBlogPostMap = new HashMap<>();
        if (resolves.getNativeBrandedPostIds().size() > 0) {

            List<SponsorPost> sponsorPostList = SponsorPostDBOperation.getSponsorPosts(Api.context, resolves.getNativeBrandedPostIds());
            // Indexed by sponsor post id for the same metaId lookup during binding.
            for (SponsorPost sponsorPost : sponsorPostList) {
                brandedBlogPostMap.put(sponsorPost.id, sponsorPost);

            }
        }
        Map<String, BlogProfile> blogProfileMap = new HashMap<>();
        if (resolves.getBlogIds().size() > 0) {
            List<BlogProfile> blogProfileList = BlogDBOperation.getBlogByIds(Api.context, resolves.getBlogIds());
            for (BlogProfile blogProfile : blogProfileList) {
                // Only for this endpoint type are blog owners attached. The owner query runs once
                // per profile and is given only that profile's blog id.
                if (endpoint.apiType == 23) {
                    ArrayList<String> ownerBlogIds = new ArrayList<>();
                    ownerBlogIds.add(blogProfile.id);
                    blogProfile.setBlogOwners(BlogOwnerDBOperation.getUserByBlogIds(Api.context, ownerBlogIds));
                }

                blogProfileMap.put(blogProfile.id, blogProfile);
            }
        }
        // Users come only from user-type entries, so this map is also the only source of
        // collection owners in bindSmartFeedObject.
        Map<String, Follower> userMap = new HashMap<>();
        if (resolves.getUserIds().size() > 0) {
            List<Follower> followList = UserDBOperation.getUserByIds(Api.context, resolves.getUserIds());
            for (Follower follow : followList) {

                userMap.put(follow.id, follow);

            }
        }
        Map<String, CollectionEntity> collectionEntityMap = new HashMap<>();
        if (resolves.getCollectionIds().size() > 0) {
            List<CollectionEntity> entityList = CollectionDBOperation.getCollectionByIds(Api.context, resolves.getCollectionIds());
            for (CollectionEntity entiry : entityList) {

                collectionEntityMap.put(entiry.id, entiry);

            }
        }
        // Holds tags for both single-tag entries and tag-list entries.
        Map<String, TagEntity> tagEntityMap = new HashMap<>();
        if (resolves.getTagIds().size() > 0) {
            List<TagEntity> entityList = TagDBOperation.getTagByIds(Api.context, resolves.getTagIds());
            for (TagEntity entiry : entityList) {

                tagEntityMap.put(entiry.id, entiry);

            }
        }
        // Binding changes feedObjectList in place and removes unresolved entries, so the returned
        // list can be shorter than the rows loaded.
        bindSmartFeedObject(feedObjectList, blogPostMap, userMap, brandedBlogPostMap, blogProfileMap, collectionEntityMap, tagEntityMap);
        return feedObjectList;
    }

    /**
     * Attaches each entry's entity from the maps by metaId and removes entries whose entity was
     * not found. For example, entries [post p1, user u9, post p2] with only p1 and u9 in the maps
     * leave [post p1, user u9]. Removal goes through the iterator, since removing from the list
     * inside a for-each loop would throw ConcurrentModificationException.
     */
    protected void bindSmartFeedObject(List<BaseFeedObject> baseFeedObjects, Map<String, BlogPost> blogPostMap, Map<String, Follower> userMap, Map<String, SponsorPost> brandedBlogPostMap, Map<String, BlogProfile> blogProfileMap, Map<String, CollectionEntity> collectionEntityMap, Map<String, TagEntity> tagEntityMap) {
        Iterator<BaseFeedObject> baseFeedObjectIterator = baseFeedObjects.iterator();
        while (baseFeedObjectIterator.hasNext()) {
            BaseFeedObject baseFeedObject = baseFeedObjectIterator.next();
            if (baseFeedObject instanceof PostFeedObject) {
                BlogPost blogPost = blogPostMap.get(baseFeedObject.metaId);

                if (blogPost != null) {
                    ((PostFeedObject) baseFeedObject).setBlogPost(blogPostMap.get(baseFeedObject.metaId));
                } else {
                    baseFeedObjectIterator.remove();
                }
            } else if (baseFeedObject instanceof BrandedPostFeedObject) {
                SponsorPost post = brandedBlogPostMap.get(baseFeedObject.metaId);
                if (post != null) {
                    ((BrandedPostFeedObject) baseFeedObject).setNativeBrandPost(post);
                } else {
                    baseFeedObjectIterator.remove();
                }
            } else if (baseFeedObject instanceof UserFeedObject) {
                Follower user = userMap.get(baseFeedObject.metaId);
                if (user != null) {
                    ((UserFeedObject) baseFeedObject).setFollower(user);
                } else {
                    baseFeedObjectIterator.remove();
                }
            } else if (baseFeedObject instanceof BlogFeedObject) {
                BlogProfile blogProfile = blogProfileMap.get(baseFeedObject.metaId);
                if (blogProfile != null) {
                    ((BlogFeedObject) baseFeedObject).setBlogProfile(blogProfileMap.get(baseFeedObject.metaId));
                } else {
                    baseFeedObjectIterator.remove();
                }
            } else if (baseFeedObject instanceof CollectionFeedObject) {
                // A collection's owner is set only when its uid matches a user that also appears
                // as a user entry in this feed; otherwise the collection is kept without an owner.
                CollectionEntity entity = collectionEntityMap.get(baseFeedObject.metaId);
                if (entity != null) {
                    String uid = entity.uid;
                    Follower u = userMap.get(uid);
                    if (u != null) {
                        entity.setCollectionOwner(u);
                    }
                    ((CollectionFeedObject) baseFeedObject).setCollectionEntity(entity);
                } else {
                    baseFeedObjectIterator.remove();

                }
            } else if (baseFeedObject instanceof ListFeedObject) {
                // The children were loaded and attached by buildResolveIds and are bound here with
                // the same maps; a list with no children is removed.
                List<BaseFeedObject> entities = ((ListFeedObject) baseFeedObject).listBaseFeedObject();
                if (entities.size() != 0) {
                    bindSmartFeedObject(entities, blogPostMap, userMap, brandedBlogPostMap, blogProfileMap, collectionEntityMap, tagEntityMap);
                } else {
                    baseFeedObjectIterator.remove();
                }
            } else if (baseFeedObject instanceof TagListFeedObject) {
                // Tag ids whose entity was not found are skipped. For example, ids t1, t2 and t3
                // with only t1 and t3 cached give a two-tag list, while a list with no tags found
                // is removed.
                List<String> ids = InputFormatHelper.buildArray(baseFeedObject.metaId);
                List<TagEntity> tagEntities = new ArrayList<>(ids.size());

                for (String id : ids) {
                    TagEntity tagEntity = tagEntityMap.get(id);
                    if (tagEntity != null) {
                        tagEntities.add(tagEntity);
                    }

                }
                if (tagEntities.size() > 0) {

                    ((TagListFeedObject) baseFeedObject).setTagEntities(tagEntities);
                } else {
                    baseFeedObjectIterator.remove();

                }
            } else if (baseFeedObject instanceof SingleTagFeedObject) {
                TagEntity entity = tagEntityMap.get(baseFeedObject.metaId);
                if (entity != null) {
                    ((SingleTagFeedObject) baseFeedObject).setTagEntity(entity);
                } else {
                    baseFeedObjectIterator.remove();

                }
            } else {

                // Entries of any other class have no entity to bind and are removed.
                baseFeedObjectIterator.remove();
            }
        }
    }

    @Override
    protected void onPostExecute(List<? extends Item> feedObject) {
        super.onPostExecute(feedObject);
        // On the main thread, the controller is told the database load finished, then given the
        // bound entries, and loading older content is turned off for this group.
        groupController.onDBRequestAvailable();
        groupController.onChangeContent(feedObject);
        groupController.setCanLoadOlder(false);

    }

}
