/*
 * String constants naming the keys for service parameters: user, blog, group and post identifiers
 * and lists, a tracking URL, a group name, follow and a token bundle.
 */
package se.yo.android.bloglovincore.api.services;

public class ServiceParameter {
    public static final String USER_ID  = "user_id";
    public static final String BLOG_ID = "blog_id";
    public static final String GROUP_ID = "group_id";
    /**
     * The key text is batch, not a form of the constant's name.
     */
    public static final String BLOG_LIST = "batch";
    public static final String POST_ID  = "post_id";
    public static final String TRACKING_URL  = "tracking_url";
    public static final String BLOG_IDS  = "blog_ids";
    public static final String GROUP_NAME  = "group_name";
    public static final String FOLLOW = "follow";
    /**
     * The key is users, not user_ids.
     */
    public static final String USER_IDS = "users";
    public static final String TOKEN_BUNDLE = "token_bundle";
}
