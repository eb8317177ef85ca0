/*
 * Builds the FeedFragmentParameter for each list on a user profile, all under the user_profile
 * page type. Each factory sets its feed and context type, then bindUserInfo adds the id and
 * display name. bindUserInfo also decides whether the profile belongs to the signed-in user by
 * comparing ids from the BloglovinUser singleton. Two factories overwrite that decision
 * afterwards, so the order of calls there matters.
 */
package se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter;

import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

public final class UserFeedDefaultParameter {

    /**
     * Sets myProfile only when a user is signed in, comparing ids without regard to case; with no
     * user the flag keeps whatever the builder held. Example: a signed-in id of abc and a uid of
     * ABC give true, and a null uid gives false.
     */
    private static FeedFragmentParameter.Builder bindUserInfo(String uid, String displayName, FeedFragmentParameter.Builder builder) {
        builder.setUniqueId(uid);
        builder.setDisplayName(displayName);
        User user = BloglovinUser.getUser();
        if (user != null) {
            builder.setMyProfile(user.id.equalsIgnoreCase(uid));
        }
        return builder;
    }

    public static FeedFragmentParameter getUserLoveParameter(String uid, String displayName) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(21);
        builder.setPageType("user_profile");
        builder.setContextType("user_loves");
        return bindUserInfo(uid, displayName, builder).build();
    }

    public static FeedFragmentParameter getCollectionStoryParameter(String collectionId, String displayName, String uid) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(3);
        builder.setPageType("user_profile");
        builder.setContextType("collection");
        // Here uniqueId receives the collection id, so the owner's uid goes into secondaryUniqueId
        // instead.
        builder.setSecondaryUniqueId(uid);
        bindUserInfo(collectionId, displayName, builder);
        // bindUserInfo compared the signed-in id with the collection id. This repeat compares it
        // with the owner's uid and overwrites that result, so it must stay after bindUserInfo.
        User user = BloglovinUser.getUser();
        if (user != null) {
            builder.setMyProfile(user.id.equalsIgnoreCase(uid));
        }
        return builder.build();
    }

    public static FeedFragmentParameter getUserCollectionParameter(String uid, String displayName) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(6);
        builder.setPageType("user_profile");
        builder.setContextType("collection");
        return bindUserInfo(uid, displayName, builder).build();
    }

    public static FeedFragmentParameter getUserFollowingAllParameter(String uid, String displayName) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(-4);
        builder.setPageType("user_profile");
        builder.setContextType("user_following_all_list");
        return bindUserInfo(uid, displayName, builder).build();
    }

    public static FeedFragmentParameter getUserFollowingBlogParameter(String uid, String displayName) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(11);
        builder.setPageType("user_profile");
        builder.setContextType("user_following_blogs_list");
        return bindUserInfo(uid, displayName, builder).build();
    }

    public static FeedFragmentParameter getUserFollowingUserParameter(String uid, String displayName) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(12);
        builder.setPageType("user_profile");
        builder.setContextType("user_following_users_list");
        return bindUserInfo(uid, displayName, builder).build();
    }

    public static FeedFragmentParameter getUserFollowerParameter(String uid, String displayName) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(17);
        builder.setPageType("user_profile");
        builder.setContextType("user_follower_list");
        // The follower, post and me lists turn the progress block off; the other profile lists
        // leave the builder's setting.
        builder.setProgressBlock(false);
        return bindUserInfo(uid, displayName, builder).build();
    }

    public static FeedFragmentParameter getUserPostParameter(String uid, String displayName, boolean isMyProfile) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(28);
        builder.setPageType("user_profile");
        builder.setContextType("user_created_post");
        builder.setProgressBlock(false);
        bindUserInfo(uid, displayName, builder);
        // The caller's flag overwrites the value bindUserInfo derived, and it applies even when no
        // user is signed in. Moving this call before bindUserInfo would let the id comparison win.
        builder.setMyProfile(isMyProfile);
        return builder.build();
    }

    public static FeedFragmentParameter getUserMeParameter(String uid, String displayName) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(27);
        builder.setPageType("user_profile");
        builder.setContextType("me");
        // Only this factory turns pull-to-refresh off; the others leave the builder's setting.
        builder.setPullToRefresh(false);
        builder.setProgressBlock(false);
        return bindUserInfo(uid, displayName, builder).build();
    }
}
