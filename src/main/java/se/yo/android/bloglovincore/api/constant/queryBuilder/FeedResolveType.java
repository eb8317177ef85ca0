/*
 * Lists the resolve values an endpoint can request, each carrying the exact lowercase text sent in
 * the query, which getName returns for BaseQueryBuilder.
 */
package se.yo.android.bloglovincore.api.constant.queryBuilder;

public enum FeedResolveType implements EnumQueryInterface {
    SMALL_POST("smallpost"),
    BLOG_POSTS("blogposts"),
    USER_POSTS("userposts"),
    POST_COLLECTIONS("postcollections"),
    COLLECTIONS("collections"),
    COLLECTION_POSTS("collectionposts"),
    BLOG_OWNERS("blogowners"),
    OWNED_BLOGS("ownedblogs"),
    POST_BLOGS("postblogs"),
    BLOGS("blogs"),
    POSTS("posts"),
    PRODUCTS("products"),
    USERS("users"),
    FOLLOW_STATUS("followstatus"),
    IMAGE_SIZES("imagesizes"),
    PORN_FILTERS("pornfilters"),
    /**
     * The wire text here is "lovedsavedstatus", which does not follow from the constant name, so
     * query code has to use getName rather than name().
     */
    LOVE_STATUS("lovedsavedstatus");

    public final String name;

    FeedResolveType(String s) {
        name = s;
    }

    @Override
    public String getName() {
        return name;
    }
}
