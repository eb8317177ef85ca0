/*
 * Maps response kinds to their query text through getName, for use with BaseQueryBuilder; the text
 * for LIST_BLOG contains a dot.
 */
package se.yo.android.bloglovincore.api.constant.queryBuilder;

public enum FeedResponseType implements EnumQueryInterface {
    POST("post"),
    BLOG("blog"),
    USER("user"),
    LIST_BLOG("list.blog"),
    COLLECTION("collection");

    public final String name;

    FeedResponseType(String s) {
        name = s;
    }

    @Override
    public String getName() {
        return name;
    }
}
