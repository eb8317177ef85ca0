/*
 * Turns the resolves section of a feed response into a Resolves container of posts, blogs, users,
 * collections, tags, image ratios, thumbnail lists, blog owners and blog alerts. It then
 * cross-links these, and can write them to the local database. parseResolvesObject looks up each
 * RESOLVES_TYPE name as a JSON key and sends each present sub-object to a per-type parser, which
 * stores its map in the shared Resolves. Afterwards it attaches thumbnail URLs to blogs and
 * applies follow and love flags read from the same JSON. Post parsing reads whatever image ratios
 * Resolves holds at that moment, so ratios apply only if imagesize is visited earlier in the enum
 * order. dbResolves and parseReadStatusWithResultHack work on an already built Resolves.
 */
package se.yo.android.bloglovincore.entityParser.smartFeedParser;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.Resolves;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.entityParser.CollectionParser;
import se.yo.android.bloglovincore.entityParser.blogPost.BlogPostParser;
import se.yo.android.bloglovincore.entityParser.blogProfile.BlogProfileParser;
import se.yo.android.bloglovincore.entityParser.user.UserParser;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogAlertDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogOwnerDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.CollectionDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.TagDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.UserDBOperation;
import se.yo.android.bloglovincore.utility.image.BloglovinCDNImageScaleHelper;

class ResolvedParser {
    /**
     * resolvesJSONObject must not be null, because it is dereferenced without a check.
     */
    static Resolves parseResolvesObject(JSONObject resolvesJSONObject) {
        Resolves result = new Resolves();
        JSONObject singleResolvesDictionary;
        Resolves.RESOLVES_TYPE[] allEnum = Resolves.RESOLVES_TYPE.values();
        for (Resolves.RESOLVES_TYPE anAllEnum : allEnum) {
            // Enum constant names double as JSON keys, so renaming a constant changes which key is
            // read.
            singleResolvesDictionary = resolvesJSONObject.optJSONObject(anAllEnum.name());
            if (singleResolvesDictionary != null) {
                parseResolvesObject(singleResolvesDictionary, result, anAllEnum);
            }
        }
        // These three steps run after every type is parsed, because they look up blogs, posts,
        // users and tags by id in the maps filled above.
        buildBlogThumbnail(result);
        buildFollowStatus(result, resolvesJSONObject);
        buildLoveStatus(result, resolvesJSONObject);
        return result;
    }

    /**
     * Each map is written to the database only when it is non-empty. For the entity maps, the
     * values are placed in a fresh ArrayList for each insert.
     */
    public static void dbResolves(Resolves resolves, APIEndpoint endpoint) {
        Map<String, Follower> userMap = resolves.getUsers();
        if (userMap.size() > 0) {
            UserDBOperation.insertAllUsers(new ArrayList<>(resolves.getUsers().values()), Api.context);
        }
        Map<String, BlogProfile> blogProfileMap = resolves.getBlogs();
        if (blogProfileMap.size() > 0) {
            BlogDBOperation.insertAllBlog(new ArrayList<>(blogProfileMap.values()), Api.context, true);
        }
        Map<String, BlogPost> postMap = resolves.getPosts();
        if (postMap.size() > 0) {
            // The endpoint's isReadResultRespectable flag chooses between the read-status insert
            // and the plain post insert.
            if (endpoint.isReadResultRespectable) {
                BlogPostDBOperation.insertAllBlogPostWithReadStatus(new ArrayList<>(postMap.values()), Api.context);
            } else {
                BlogPostDBOperation.insertAllBlogPost(new ArrayList<>(postMap.values()), Api.context);
            }

        }
        Map<String, CollectionEntity> collectionMap = resolves.getCollections();
        if (collectionMap.size() > 0) {
            CollectionDBOperation.insertAllCollections(new ArrayList<>(collectionMap.values()), Api.context);
        }
        Map<String, TagEntity> tagMap = resolves.getTags();
        if (tagMap.size() > 0) {
            TagDBOperation.insertAllTags(new ArrayList<>(tagMap.values()), Api.context);
        }


        // Owner and alert data go to the database as maps keyed by blog id, not as value lists.
        Map<String, List<String>> blogOwner = resolves.getBlogownerList();
        if (blogOwner.size() > 0) {
            BlogOwnerDBOperation.insertAllBlogOwner(blogOwner, Api.context);
        }

        Map<String, Boolean> blogAlert = resolves.getBlogAlerts();
        if (blogAlert.size() > 0) {
            BlogAlertDBOperation.insertAllBlogAlert(blogAlert, Api.context);
        }

    }

    /**
     * For each blog id in the thumbnail map that has a resolved profile, this collects
     * square-formatted thumb URLs of its listed posts and keeps at most the first three. Post ids
     * with no resolved post are skipped. For example, ids [a, b, c, d] with b unresolved give URLs
     * for a, c and d.
     */
    private static void buildBlogThumbnail(Resolves resolves) {


        Map<String, List<String>> thumbnail = resolves.getThumbnailPost();
        Map<String, BlogProfile> blogProfileHashMap = resolves.getBlogs();
        if (thumbnail != null) {
            for (String id : thumbnail.keySet()) {
                final BlogProfile blogProfile = blogProfileHashMap.get(id);
                if (blogProfile != null) {
                    List<String> postUrl = new ArrayList<String>(3);
                    Map<String, BlogPost> blogPostHashMap = resolves.getPosts();
                    List<String> postIds = thumbnail.get(id);
                    for (String postId : postIds) {
                        BlogPost blogPost = blogPostHashMap.get(postId);
                        if (blogPost != null) {
                            postUrl.add(BloglovinCDNImageScaleHelper.formatURL(
                                    blogPost.getThumbUrl(),
                                    BloglovinCDNImageScaleHelper.ImageRatioType.square));
                        }
                    }

                    // Caps the count at three: with five URLs i is 3. The subList view is copied
                    // into a new list, so the profile does not hold a view of postUrl.
                    int i = postUrl.size() > 3 ? 3 : postUrl.size();
                    blogProfile.setThumbUrl(new ArrayList<>(postUrl.subList(0, i)));
                }
            }
        }

    }

    /**
     * marks the users, blogs and tags that are followed according to the follow status.
     */

    private static void buildFollowStatus(Resolves resolves, JSONObject resolvesJSONObject) {
        // Only entries whose status is true are applied, so a false status never clears a flag.
        // Users and blogs are marked only if already resolved, while unknown tags are created.
        JSONArray followStatusJSONArray = resolvesJSONObject.optJSONArray("followstatus");
        JSONObject jsonObject;

        if (followStatusJSONArray != null && followStatusJSONArray.length() > 0) {
            String id;
            String type;
            String tagName;
            boolean isFollow;
            Map<String, BlogProfile> blogProfileHashMap = resolves.getBlogs();
            Map<String, Follower> followerHashMap = resolves.getUsers();
            Map<String, TagEntity> tagHashMap = resolves.getTags();
            for (int i = 0; i < followStatusJSONArray.length(); i++) {
                jsonObject = followStatusJSONArray.optJSONObject(i);

                if (jsonObject != null) {
                    isFollow = jsonObject.optBoolean("status");
                    if (isFollow) {
                        id = jsonObject.optString("id");
                        type = jsonObject.optString("type");
                        if (type.equalsIgnoreCase("user")) {
                            Follower follower = followerHashMap.get(id);
                            if (follower != null) follower.setIsFollowing(true);
                        } else if (type.equalsIgnoreCase("blog")) {
                            BlogProfile blogProfile = blogProfileHashMap.get(id);
                            if (blogProfile != null) blogProfile.setIsFollowing(true);
                        } else if (type.equalsIgnoreCase("tag")) {
                            // Tags are matched by their "name" field, whereas users and blogs are
                            // matched by "id".
                            tagName = jsonObject.optString("name");
                            if (tagName != null) {
                                TagEntity tagEntity = tagHashMap.get(tagName);
                                if (tagEntity != null) {
                                    tagEntity.setFollow(true);
                                    tagEntity.setOverwriteDb(true);
                                } else {
                                    // A tag named in followstatus but missing from the resolved
                                    // tags is added to the map, so its follow state is kept.
                                    tagHashMap.put(tagName, new TagEntity(tagName, true, true));
                                }
                            }
                        }
                    }
                }

            }
        }


    }

    private static void buildLoveStatus(Resolves resolves, JSONObject resolvesJSONObject) {
        // lovedsavedstatus is an object keyed by post id, and each value is an object that may
        // carry isLoved.
        JSONObject loveJsonObject = resolvesJSONObject.optJSONObject("lovedsavedstatus");
        if (loveJsonObject != null && loveJsonObject.length() > 0) {
            boolean isLoved;
            JSONObject jsonObject;
            String key;
            Map<String, BlogPost> postMap = resolves.getPosts();
            for (Iterator<String> it = loveJsonObject.keys(); it.hasNext(); ) {
                key = it.next();
                jsonObject = loveJsonObject.optJSONObject(key);
                // Non-object values and missing or false isLoved are treated as not loved. A loved
                // flag is only ever set, never cleared.
                isLoved = jsonObject != null && jsonObject.optBoolean("isLoved", false);
                if (isLoved) {
                    BlogPost blogPost = postMap.get(key);
                    if (blogPost != null) blogPost.setIsLoved(true);
                }
            }

        }


    }

    private static void parseResolvesObject(JSONObject singleResolvesDictionary,
                                            Resolves resolves, Resolves.RESOLVES_TYPE resolves_type) {
        if (singleResolvesDictionary != null) {
            switch (resolves_type) {
                case blogposts:
                    // blogposts holds lists of post ids keyed by blog id, which buildBlogThumbnail
                    // uses later. It holds no post bodies.
                    resolves.setThumbnailPost(parseResolvesThumbnailPost(singleResolvesDictionary));
                    break;
                case post:
                    // post and smallpost both add into the existing post map instead of replacing
                    // it, so the two kinds coexist. A key present in both keeps whichever is
                    // parsed later. Every other type replaces its map.
                    resolves.setPosts(parseResolvesPost(resolves.getPosts(),
                            singleResolvesDictionary, resolves.getPostImageRatio()));
                    break;
                case smallpost:
                    resolves.setPosts(parseResolvesSmallPost(resolves.getPosts(),
                            singleResolvesDictionary, resolves.getPostImageRatio()));
                    break;
                case blog:
                    resolves.setBlogs(parserResolvesBlog(singleResolvesDictionary));
                    break;
                case collection:
                    resolves.setCollections(parseResolvesCollection(singleResolvesDictionary));
                    break;
                case user:
                    resolves.setUsers(parseResolvesUser(singleResolvesDictionary));
                    break;
                case imagesize:
                    resolves.setPostImageRatio(parseResolvesImageSize(singleResolvesDictionary));
                    break;
                case blogowner:
                    resolves.setBlogOwnerList(parseResolveBlogOwner(singleResolvesDictionary));
                    break;
                case blogalerts:
                    resolves.setBlogAlerts(buildBlogAlertStatus(singleResolvesDictionary));
                    break;
                // Enum constants with no case here are ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Maps each blog id to its non-empty owner id strings. Blogs whose array is missing, empty or
     * holds no usable ids are left out.
     */
    private static Map<String, List<String>> parseResolveBlogOwner(JSONObject singleResolvesDictionary) {
        Map<String, List<String>> result = new ArrayMap<>();
        String blogid;
        JSONArray array;
        List<String> owners;
        String id;
        for (Iterator<String> iterator = singleResolvesDictionary.keys(); iterator.hasNext(); ) {
            blogid = iterator.next();
            array = singleResolvesDictionary.optJSONArray(blogid);
            if (array != null && array.length() > 0) {
                owners = new ArrayList<>(array.length());

                for (int i = 0; i < array.length(); i++) {
                    id = array.optString(i);
                    if (id != null && !id.isEmpty()) {
                        owners.add(id);
                    }

                }
                if (owners.size() > 0) {
                    result.put(blogid, owners);
                }


            }

        }
        return result;
    }


    /**
     * Stores height divided by width of each entry's "original" size, under the entry's key. For
     * example, width 800 and height 600 give 0.75. Entries with a zero or missing dimension are
     * skipped, which also prevents division by zero. These keys are later matched against each
     * post's third-party image URL.
     */
    private static Map<String, Float> parseResolvesImageSize(JSONObject singleResolvesDictionary) {
        Map<String, Float> result = new ArrayMap<String, Float>();
        JSONObject jsonObject;
        String key;
        for (Iterator<String> iterateId = singleResolvesDictionary.keys(); iterateId.hasNext(); ) {
            key = iterateId.next();
            jsonObject = singleResolvesDictionary.optJSONObject(key);
            if (jsonObject != null) {
                jsonObject = jsonObject.optJSONObject("original");
                if (jsonObject != null) {
                    int width = jsonObject.optInt("width", 0);
                    int height = jsonObject.optInt("height", 0);
                    if (!(width == 0 || height == 0)) {
                        // Casting to float before dividing avoids integer division, which would
                        // turn 600/800 into 0.
                        float ratio = (float) height / width;
                        result.put(key, ratio);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Maps each blog id to its post id list, dropping empty ids. Unlike the owner map, a key is
     * kept even when its list ends up empty.
     */
    private static Map<String, List<String>> parseResolvesThumbnailPost(JSONObject jsonPostDictionary) {
        Map<String, List<String>> thumbnailMap = new ArrayMap<String, List<String>>();
        JSONArray jsonArrayIds;
        String key;
        List<String> ids;
        String singleId;
        for (Iterator<String> iterateId = jsonPostDictionary.keys(); iterateId.hasNext(); ) {

            key = iterateId.next();
            jsonArrayIds = jsonPostDictionary.optJSONArray(key);

            if (jsonArrayIds != null) {
                ids = new ArrayList<String>(jsonArrayIds.length());
                for (int i = 0; i < jsonArrayIds.length(); i++) {
                    singleId = jsonArrayIds.optString(i);
                    if (!singleId.isEmpty()) {
                        ids.add(singleId);
                    }
                }
                thumbnailMap.put(key, ids);
            }

        }

        return thumbnailMap;
    }

    /**
     * Adds into the given map and returns it, so posts parsed earlier stay in it. Entries are
     * keyed by the JSON key, and a null parse result is dropped.
     */
    private static Map<String, BlogPost> parseResolvesPost(Map<String, BlogPost> result,
                                                           JSONObject jsonPostDictionary, Map<String, Float> postImageRatio) {
        JSONObject jsonPost;
        BlogPost blogPost;
        String key;
        // An empty ratio map is treated as absent, so the ratio lookup for each post is skipped.
        if (postImageRatio.size() <= 0) {
            postImageRatio = null;
        }
        for (Iterator<String> iterateId = jsonPostDictionary.keys(); iterateId.hasNext(); ) {
            key = iterateId.next();
            jsonPost = jsonPostDictionary.optJSONObject(key);
            blogPost = BlogPostParser.parseCompleteBlogPostJson(jsonPost);
            if (blogPost != null) {
                // A ratio is set only when a ratio exists for exactly the post's third-party image
                // URL. Otherwise the post keeps whatever ratio the parser gave it.
                if (postImageRatio != null && postImageRatio.containsKey(blogPost.getThirdPartyImageUrl())) {
                    Float ratio = postImageRatio.get(blogPost.getThirdPartyImageUrl());
                    blogPost.setImageRatio(ratio);
                }
                result.put(key, blogPost);
            }
        }

        return result;
    }

    /**
     * Works like parseResolvesPost, but each entry goes through the small-post parser.
     */
    private static Map<String, BlogPost> parseResolvesSmallPost(Map<String, BlogPost> result,
                                                                JSONObject jsonPostDictionary, Map<String, Float> postImageRatio) {
        JSONObject jsonPost;
        BlogPost blogPost;
        String key;
        if (postImageRatio.size() <= 0) {
            postImageRatio = null;
        }
        for (Iterator<String> iterateId = jsonPostDictionary.keys(); iterateId.hasNext(); ) {
            key = iterateId.next();
            jsonPost = jsonPostDictionary.optJSONObject(key);
            blogPost = BlogPostParser.parseSmallPostJson(jsonPost);

            if (blogPost != null) {
                if (postImageRatio != null && postImageRatio.containsKey(blogPost.getThirdPartyImageUrl())) {
                    Float ratio = postImageRatio.get(blogPost.getThirdPartyImageUrl());
                    blogPost.setImageRatio(ratio);
                }
                result.put(key, blogPost);
            }
        }

        return result;
    }

    /**
     * Keyed by the JSON key. Missing or non-object entries reach the parser as null, and null
     * profiles are dropped.
     */
    private static Map<String, BlogProfile> parserResolvesBlog(JSONObject jsonObject) {
        Map<String, BlogProfile> result = new ArrayMap<String, BlogProfile>();
        BlogProfile blogProfile;
        String key;
        JSONObject jsonBlogProfile;

        for (Iterator<String> iterateId = jsonObject.keys(); iterateId.hasNext(); ) {
            key = iterateId.next();

            jsonBlogProfile = jsonObject.optJSONObject(key);
            blogProfile = BlogProfileParser.parseJson(jsonBlogProfile);

            if (blogProfile != null) {
                result.put(key, blogProfile);
            }

        }
        return result;

    }


    /**
     * Keyed by the JSON key. Entries that parse to null are left out.
     */
    private static Map<String, Follower> parseResolvesUser(JSONObject jsonDictionary) {
        Map<String, Follower> result = new ArrayMap<String, Follower>();
        Follower follower;
        String key;
        JSONObject jsonPost;
        for (Iterator<String> iterateId = jsonDictionary.keys(); iterateId.hasNext(); ) {
            key = iterateId.next();
            jsonPost = jsonDictionary.optJSONObject(key);
            follower = UserParser.parseJson(jsonPost);

            if (follower != null) {
                result.put(key, follower);
            }

        }
        return result;
    }

    private static Map<String, CollectionEntity> parseResolvesCollection(JSONObject jsonDictionary) {

        Map<String, CollectionEntity> result = new ArrayMap<String, CollectionEntity>();
        CollectionEntity collectionEntity;
        String key;
        JSONObject jsonObject;
        for (Iterator<String> iterateId = jsonDictionary.keys(); iterateId.hasNext(); ) {
            key = iterateId.next();
            jsonObject = jsonDictionary.optJSONObject(key);
            collectionEntity = CollectionParser.parseJson(jsonObject);

            if (collectionEntity != null) {
                // Unlike the other maps, collections are keyed by the parsed entity's id instead
                // of the JSON key.
                result.put(collectionEntity.id, collectionEntity);
            }

        }
        return result;

    }

    /*
    * another mechanism to parse whether a post is read,
    * using the read field of each entity in the result array.
    * */

    static void parseReadStatusWithResultHack(JSONArray resultArray,
                                              Resolves resolves) {

        // Does nothing for a null or empty array or a null resolves.
        if (!(resultArray == null || resultArray.length() <= 0 || resolves == null)) {
            Map<String, BlogPost> postMap = resolves.getPosts();
            JSONObject jsonObject;
            JSONObject entity;
            BlogPost blogPost;
            String type;
            String pid;
            boolean isRead;
            for (int i = 0; i < resultArray.length(); i++) {
                jsonObject = resultArray.optJSONObject(i);
                if (jsonObject != null) {
                    entity = jsonObject.optJSONObject("entity");
                    if (entity != null) {
                        type = entity.optString("type");
                        // Only post and native_post entities that carry a "read" field count. An
                        // entity without "read" leaves its post untouched.
                        if ((type.equalsIgnoreCase(BaseFeedObject.FeedEntityType.post.name())
                                || type.equalsIgnoreCase(BaseFeedObject.FeedEntityType.native_post.name()))
                                && entity.has("read")) {
                            pid = entity.optString("id");
                            // Read is true only when the value equals "read", ignoring case. Any
                            // other value sets the post to unread.
                            isRead = entity.optString("read").equalsIgnoreCase("read");
                            blogPost = postMap.get(pid);
                            if (blogPost != null) {
                                blogPost.setIsRead(isRead);
                                // Posts updated here are also flagged through
                                // setMarkAsReadRespectable.
                                blogPost.setMarkAsReadRespectable(true);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Includes a blog id only when its entry has the blog_alerts_on key. An absent key is
     * therefore left out rather than stored as false.
     */
    static Map<String, Boolean> buildBlogAlertStatus(JSONObject jsonDictionary) {
        Map<String, Boolean> result = new ArrayMap<>();

        String key;
        JSONObject jsonObject;
        for (Iterator<String> iterateId = jsonDictionary.keys(); iterateId.hasNext(); ) {
            key = iterateId.next();
            jsonObject = jsonDictionary.optJSONObject(key);
            if (jsonObject != null && jsonObject.has("blog_alerts_on")) {
                boolean isBlogAlertEnabled = jsonObject.optBoolean("blog_alerts_on", false);
                result.put(key, isBlogAlertEnabled);
            }

        }

        return result;

    }

}
