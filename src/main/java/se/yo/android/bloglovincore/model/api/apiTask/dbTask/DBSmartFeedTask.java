/*
 * Rebuilds a cached smart feed for the group controller's ids on a background thread and returns
 * the filled feed objects to that controller. doInBackground loads the feed rows. buildResolveIds
 * then gathers the post, branded post, blog, user, collection and tag ids they point to, loading
 * nested list items from the database as it goes. Each entity kind is fetched in one batch into a
 * map keyed by id, and bindSmartFeedObject attaches the entities to the feed objects in place. The
 * endpoint read at construction adds two extras: collection post feeds also load a story for each
 * post, and blog info feeds load each blog's owners. Objects whose entity cannot be found are
 * removed, and onPostExecute hands the list to the controller and turns off loading older items.
 */
package se.yo.android.bloglovincore.model.api.apiTask.dbTask;

import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.ResolvesIds;
import se.yo.android.bloglovincore.entity.StoryEntity;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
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
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.blog.APIBlogInfoEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.collection.APICollectionPostsEndpoint;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogOwnerDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.CollectionDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.SmartFeedDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.SponsorPostDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.StoryDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.TagDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.UserDBOperation;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

/**
 * Results are BaseFeedObject subclasses, returned as _Item so that the controller's
 * onChangeContent can accept them.
 */
public class DBSmartFeedTask extends AsyncTask<Void, Void, List<? extends _Item>> {

    /**
     * Read from the group once at construction; its runtime type decides whether stories are
     * loaded for posts and whether owners are loaded for blogs.
     */
    private final APIEndpoint endpoint;
    private final boolean isStoryObject;
    private final String collectionId;
    private final GroupController groupController;

    public DBSmartFeedTask(GroupController groupController) {
        this.groupController = groupController;
        this.endpoint = groupController.group.getEndpoint();

        // True only for collection post endpoints; in that case the endpoint's id serves as the
        // collection id for the story query.
        this.isStoryObject = this.endpoint instanceof APICollectionPostsEndpoint;

        // collectionId is only passed on to the story query when isStoryObject is true.
        if (this.isStoryObject) {
            this.collectionId = this.endpoint.getId();
        } else {
            this.collectionId = "";
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts, so the controller marks the request
        // as started before any result arrives.
        groupController.onDBRequestStarted();
    }

    /**
     * Must stay in step with bindSmartFeedObject, which removes any object whose entity was not
     * requested here. A list row's metaId is split into smart feed ids, those rows are loaded at
     * once and attached to the list object, and this method recurses into them, so the nested
     * items' entities join the same batch queries. A tag list's metaId is split into tag ids in
     * the same way. Entity types not listed add no ids.
     */
    protected void buildResolveIds(List<BaseFeedObject> baseFeedObjects, ResolvesIds resolves) {
        for (BaseFeedObject feedObject : baseFeedObjects) {
            if (feedObject.feedEntityType == BaseFeedObject.FeedEntityType.post)
                resolves.addPosts(feedObject.metaId);
            else if (feedObject.feedEntityType == BaseFeedObject.FeedEntityType.nativeBrandPost)
                resolves.addNativeBrandedPost(feedObject.metaId);
            else if (feedObject.feedEntityType == BaseFeedObject.FeedEntityType.blog)
                resolves.addBlogs(feedObject.metaId);
            else if (feedObject.feedEntityType == BaseFeedObject.FeedEntityType.user)
                resolves.addUsers(feedObject.metaId);
            else if (feedObject.feedEntityType == BaseFeedObject.FeedEntityType.collection)
                resolves.addCollections(feedObject.metaId);
            else if (feedObject.feedEntityType == BaseFeedObject.FeedEntityType.list) {
                // add all items inside to pending queue
                String metaId = feedObject.metaId;
                // buildArray turns the list's metaId into the smart feed ids it refers to. The
                // cast below assumes every row of the list entity type is a ListFeedObject.
                List<String> csvSmartFeedIds = InputFormatHelper.buildArray(metaId);
                List<BaseFeedObject> listFeedObject = SmartFeedDBOperation.getSmartEntity(Api.context, csvSmartFeedIds);
                ((ListFeedObject) feedObject).setItems(listFeedObject);
                // Recursing lets nested lists and their items add ids to the same resolves object,
                // so one query per entity kind covers every level.
                buildResolveIds(listFeedObject, resolves);
            } else if (feedObject.feedEntityType == BaseFeedObject.FeedEntityType.tag_list) {
                String metaId = feedObject.metaId;
                List<String> csvSmartFeedIds = InputFormatHelper.buildArray(metaId);
                // Each tag of a tag list is added on its own, so single tag rows and tag lists
                // share the one tag query below.
                for (String singleTagId : csvSmartFeedIds) {
                    resolves.addTags(singleTagId);
                }
            } else if (feedObject.feedEntityType == BaseFeedObject.FeedEntityType.tag) {
                resolves.addTags(feedObject.metaId);
            }
        }
    }

    @Override
    protected List<? extends _Item> doInBackground(Void... params) {
        final List<String> ids = groupController.group.getIds();
        List<BaseFeedObject> baseFeedObjects;
        // A null or empty id list, or an empty string as the first id, gives an empty feed without
        // any database access.
        if (ids == null || ids.size() <= 0 || "".equalsIgnoreCase(ids.get(0))) {
            baseFeedObjects = new ArrayList<>();
        } else {
            /** Get From Smart Entity*/
            baseFeedObjects = SmartFeedDBOperation.getSmartEntity(Api.context, ids);
            // An empty result is replaced with a fresh list and nothing further is queried or
            // bound.
            if (baseFeedObjects.size() == 0) baseFeedObjects = new ArrayList<>();
            else {
                /** Build Resolve Ids*/
                ResolvesIds resolves = new ResolvesIds();
                buildResolveIds(baseFeedObjects, resolves);

                Map<String, BlogPost> blogPostHashMap = new ArrayMap<>();
                Map<String, SponsorPost> brandedPostsHashMap = new ArrayMap<>();
                Map<String, BlogProfile> blogProfilesHashMap = new ArrayMap<>();
                Map<String, Follower> usersHashMap = new ArrayMap<>();
                Map<String, CollectionEntity> collectionEntityHashMap = new ArrayMap<>();
                Map<String, TagEntity> tagEntityHashMap = new ArrayMap<>();

                /** Query Post Entity*/
                if (resolves.getPostIds().size() > 0) {
                    // Posts are queried before users because each post's author id is added to the
                    // user ids below, so the later user query also returns the authors.
                    List<BlogPost> blogPosts = BlogPostDBOperation.getPostByIds(Api.context, resolves.getPostIds());

                    /** Check if the endpoint is the collection timeline object*/
                    /** The story object can be loaded from database*/
                    if (isStoryObject) {
                        // Stories are fetched for the same post ids within this task's collection,
                        // and only when the endpoint is a collection post endpoint.
                        List<StoryEntity> storyEntities = StoryDBOperation.getByIds(Api.context, resolves.getPostIds(), collectionId);

                        // Stories are keyed by their postId, and null entries in the result are
                        // skipped.
                        Map<String, StoryEntity> storyEntityHashMap = new HashMap<>(storyEntities.size());
                        for (StoryEntity storyEntity : storyEntities) {
                            if (storyEntity != null)
                                storyEntityHashMap.put(storyEntity.postId, storyEntity);
                        }

                        // Each non-null post gets the story stored under its own id, or null when
                        // no story matched that id.
                        for (BlogPost blogPost : blogPosts) {
                            if (blogPost != null)
                                blogPost.setStory(storyEntityHashMap.get(blogPost.getPostId()));
                        }
                    }

                    // Stories are set before the posts go into the map, so bind sees posts that
                    // already carry their story.
                    for (BlogPost blogpost : blogPosts) {
                        blogPostHashMap.put(blogpost.getPostId(), blogpost);
                        /** add the user involve to the post*/
                        String authorId = blogpost.getAuthorId();
                        // An author id equal to "-1" is not requested; getAuthorId must not return
                        // null, or this call throws.
                        if (!authorId.equalsIgnoreCase("-1"))
                            resolves.addUsers(authorId);
                    }
                }

                /** Query Native Posts*/
                if (resolves.getNativeBrandedPostIds().size() > 0) {
                    // Branded posts are stored under SponsorPost.id, the key that bind looks up
                    // with a branded feed object's metaId.
                    List<SponsorPost> brandedPosts = SponsorPostDBOperation.getSponsorPosts(Api.context, resolves.getNativeBrandedPostIds());
                    for (SponsorPost sponsorPost : brandedPosts) {
                        brandedPostsHashMap.put(sponsorPost.id, sponsorPost);
                    }
                }

                /** Query Blogs*/
                if (resolves.getBlogIds().size() > 0) {
                    List<BlogProfile> blogProfiles = BlogDBOperation.getBlogByIds(Api.context, resolves.getBlogIds());
                    for (BlogProfile blogProfile : blogProfiles) {
                        /** Check if the endpoint is the ApiBlogInfoEndPoint end point*/
                        if (endpoint instanceof APIBlogInfoEndpoint) {
                            // Owners are loaded only for the blog info endpoint, one query per
                            // profile with that profile's blog id.
                            List<String> ownerBlogIds = new ArrayList<>();
                            ownerBlogIds.add(blogProfile.id);
                            blogProfile.setBlogOwners(BlogOwnerDBOperation.getUserByBlogIds(Api.context, ownerBlogIds));
                        }
                        // Owners are attached before the profile goes into the map, so the profile
                        // that bind attaches already carries them.
                        blogProfilesHashMap.put(blogProfile.id, blogProfile);
                    }
                }

                /** Query User*/
                if (resolves.getUserIds().size() > 0) {
                    // This query also covers post authors, because users are resolved after posts
                    // have added their author ids.
                    List<Follower> users = UserDBOperation.getUserByIds(Api.context, resolves.getUserIds());
                    for (Follower follow : users) {
                        usersHashMap.put(follow.id, follow);
                    }
                }

                /** Query Collection*/
                if (resolves.getCollectionIds().size() > 0) {
                    List<CollectionEntity> collectionEntities = CollectionDBOperation.getCollectionByIds(Api.context, resolves.getCollectionIds());
                    for (CollectionEntity collectionEntity : collectionEntities) {
                        collectionEntityHashMap.put(collectionEntity.id, collectionEntity);
                    }
                }

                /** Query TagEntity*/
                if (resolves.getTagIds().size() > 0) {
                    // Tag ids come both from single tag rows and from split tag list rows, so this
                    // one query serves both kinds of object.
                    List<TagEntity> tagEntities = TagDBOperation.getTagByIds(Api.context, resolves.getTagIds());
                    for (TagEntity tagEntity : tagEntities) {
                        tagEntityHashMap.put(tagEntity.id, tagEntity);
                    }
                }


                /** Bind Data*/
                bindSmartFeedObject(baseFeedObjects, blogPostHashMap, usersHashMap, brandedPostsHashMap, blogProfilesHashMap, collectionEntityHashMap, tagEntityHashMap);
            }
        }

        // bindSmartFeedObject filtered this list in place, so the returned list holds only objects
        // whose entities were found.
        return baseFeedObjects;
    }

    /**
     * Attaches entities to each object and uses the iterator to remove any object whose entity is
     * missing from its map. Branches test subclasses in the order shown, so an object matching two
     * branches takes the first one. Nested lists are bound by recursion with the same maps, so
     * their items are filtered by the same rules.
     */
    private void bindSmartFeedObject(List<BaseFeedObject> baseFeedObjects,
                                     Map<String, BlogPost> blogPostMap,
                                     Map<String, Follower> userMap,
                                     Map<String, SponsorPost> sponsorPostMap,
                                     Map<String, BlogProfile> blogProfileMap,
                                     Map<String, CollectionEntity> collectionEntityMap,
                                     Map<String, TagEntity> tagEntityMap) {
        // An explicit iterator is used so that unmatched objects can be removed during the walk;
        // the list passed in must support removal.
        Iterator<BaseFeedObject> iterator = baseFeedObjects.iterator();

        while (iterator.hasNext()) {
            BaseFeedObject feedObject = iterator.next();
            if (feedObject instanceof PostFeedObject) {
                BlogPost blogPost = blogPostMap.get(feedObject.metaId);
                if (blogPost != null) {
                    // The author is looked up by the post's author id and may be null when that id
                    // was not requested or not cached; the post is kept either way.
                    blogPost.setAuthor(userMap.get(blogPost.getAuthorId()));
                    ((PostFeedObject) feedObject).setBlogPost(blogPostMap.get(feedObject.metaId));
                } else
                    iterator.remove();
            } else if (feedObject instanceof BrandedPostFeedObject) {
                SponsorPost sponsorPost = sponsorPostMap.get(feedObject.metaId);
                if (sponsorPost != null)
                    ((BrandedPostFeedObject) feedObject).setNativeBrandPost(sponsorPost);
                else
                    iterator.remove();
            } else if (feedObject instanceof UserFeedObject) {
                Follower user = userMap.get(feedObject.metaId);
                if (user != null) {
                    ((UserFeedObject) feedObject).setFollower(user);
                } else
                    iterator.remove();
            } else if (feedObject instanceof BlogFeedObject) {
                BlogProfile blogProfile = blogProfileMap.get(feedObject.metaId);
                if (blogProfile != null) {
                    ((BlogFeedObject) feedObject).setBlogProfile(blogProfileMap.get(feedObject.metaId));
                } else
                    iterator.remove();
            } else if (feedObject instanceof CollectionFeedObject) {
                CollectionEntity collectionEntity = collectionEntityMap.get(feedObject.metaId);
                if (collectionEntity != null) {
                    ((CollectionFeedObject) feedObject).setCollectionEntity(collectionEntity);
                } else
                    iterator.remove();
            } else if (feedObject instanceof ListFeedObject) {
                List<BaseFeedObject> feedObjects = ((ListFeedObject) feedObject).listBaseFeedObject();
                // An empty list object is removed; a non-empty one is kept and its items are bound
                // and filtered recursively.
                if (feedObjects.size() != 0) {
                    bindSmartFeedObject(feedObjects, blogPostMap, userMap, sponsorPostMap,
                            blogProfileMap, collectionEntityMap, tagEntityMap);
                } else
                    iterator.remove();
            } else if (feedObject instanceof TagListFeedObject) {
                // For example, if metaId names three tags and one is not cached, the object gets
                // the two that were found; it is removed only when none are found.
                List<String> tagIds = InputFormatHelper.buildArray(feedObject.metaId);
                List<TagEntity> tagEntities = new ArrayList<>(tagIds.size());
                for (String tagId : tagIds) {
                    TagEntity tagEntity = tagEntityMap.get(tagId);
                    if (tagEntity != null)
                        tagEntities.add(tagEntity);
                }

                if (tagEntities.size() > 0)
                    ((TagListFeedObject) feedObject).setTagEntities(tagEntities);
                else
                    iterator.remove();
            } else if (feedObject instanceof SingleTagFeedObject) {
                TagEntity tagEntity = tagEntityMap.get(feedObject.metaId);
                if (tagEntity != null)
                    ((SingleTagFeedObject) feedObject).setTagEntity(tagEntity);
                else
                    iterator.remove();
            } else {
                // Any other subclass is dropped, so a new feed object type needs a branch here as
                // well as in buildResolveIds.
                iterator.remove();
            }
        }
    }


    @Override
    protected void onPostExecute(List<? extends _Item> feedObject) {
        super.onPostExecute(feedObject);
        // The controller is told that data is available before it receives the list, then paging
        // toward older items is switched off, so results from this task never allow loading older
        // items.
        groupController.onDBRequestAvailable();
        groupController.onChangeContent(feedObject);
        groupController.setCanLoadOlder(false);
    }
}
