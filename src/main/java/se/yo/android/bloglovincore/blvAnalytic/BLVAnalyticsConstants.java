/*
 * Holds the event names, metadata keys and metadata values used by the analytics code, each as a
 * public static final String and with no methods or state. Each field is a compile-time constant,
 * so the compiler copies its literal into every class that reads it, and a changed value reaches
 * only the classes that are recompiled. Several constants share one string, such as "android",
 * "unknown" and "blog_profile". String literals with equal text are one interned object, so
 * neither equals nor == can tell those constants apart once read. Keys and values are plain
 * Strings, so the compiler does not check which value goes under which key.
 */
package se.yo.android.bloglovincore.blvAnalytic;

/**
 * Only static final fields are declared here, so an instance made through the implicit public
 * constructor carries nothing. Callers read the fields as BLVAnalyticsConstants.NAME or through a
 * static import.
 */
public class BLVAnalyticsConstants {

    /**
     * This is the same string as BLVEvent_Codebase_Android and
     * BLVEvent_AllEventsMeta_Platform_Android, so a reader of the data sees one value for all
     * three fields.
     */
    public static final String BLVEvent_EventOriginator_Android = "android";

    // Meta Keys
    public static final String BLVEvent_TagName = "tag_name";
    /**
     * BLVEvent_TagName and the keys below it are bare field names with no screen or event prefix,
     * unlike most event names in this class.
     */
    public static final String BLVEvent_PageType = "page_type";
    public static final String BLVEvent_ReferrerPageType = "referrer_page_type";
    public static final String BLVEvent_ReferrerContext = "referrer_context";
    public static final String BLVEvent_Context = "context";
    /**
     * This is the only key in this group written in uppercase. String comparison is
     * case-sensitive, so "json" would not match it.
     */
    public static final String BLVEvent_JSON = "JSON";

    // Value for referrer context from deep link to post details
    public static final String BLVEventMeta_ReferrerContext_PostDetails_DeepLink = "deep_link";

    // Page type
    public static final String BLVEventPageType_FollowingTag = "";
    /**
     * The four popular_ values use three verbs: tapped, selected and dismissed. A filter on
     * popular_tapped_ would miss BLVEvent_Popular_TappedACategory and
     * BLVEvent_Popular_DismissedTheMoreCategoriesList.
     */
    public static final String BLVEvent_Popular_TappedMoreSegment = "popular_tapped_more";
    public static final String BLVEvent_Popular_TappedAllCategoriesSegment = "popular_tapped_all_categories";
    public static final String BLVEvent_Popular_TappedACategory = "popular_selected_a_category";
    public static final String BLVEvent_Popular_DismissedTheMoreCategoriesList = "popular_dismissed_more_categories";

    // Page tab event
    public static final String BLVEvent_Popular_Appeared = "popular_appeared";

    public static final String BLVEvent_Activity_TappedNotificationsSegment = "activity_tapped_notifications";

    /**
     * This value and BLVEvent_Activity_TappedActivityFeedSegment share the suffix
     * _tapped_activity_feed and differ only in the leading popular_ or activity_. A suffix match
     * therefore returns both.
     */
    public static final String BLVEvent_Popular_TappedActivityFeedSegment = "popular_tapped_activity_feed";
    public static final String BLVEvent_Activity_TappedActivityFeedSegment = "activity_tapped_activity_feed";
    /**
     * Most screen-appearance names end in _appeared, as this one does.
     * BLVEvent_NotificationsScreen_Appeared is an exception, since its value is
     * notifications_viewed.
     */
    public static final String BLVEvent_MyFeed_Appeared = "my_feed_appeared";
    public static final String BLVEvent_SearchTab_Appeared = "search_tab_appeared";
    public static final String BLVEvent_UserProfile_Appeared = "user_profile_appeared";
    /**
     * Three user_profile_ tap names start with the text "user_profile", which is also the whole
     * value of BLVEvent_Context_UserProfile, BLVEvent_PageType_UserProfile and
     * BLVEventMeta_DeepLink_Type_UserProfile. Only an exact comparison keeps them apart.
     */
    public static final String BLVEvent_UserProfile_TappedFollowers= "user_profile_tapped_followers";
    public static final String BLVEvent_UserProfile_TappedFollowing = "user_profile_tapped_following";
    public static final String BLVEvent_UserProfile_TappedLikedPosts = "user_profile_tapped_liked_posts";
    public static final String BLVEvent_Settings_Appeared = "settings_appeared";
    public static final String BLVEvent_UsersList_Appeared = "users_list_appeared";
    public static final String BLVEvent_UsersList_TappedAUser = "users_list_tapped_user";


    public static final String BLVEvent_ImageViewer_Appeared = "image_viewer_appeared";
    /**
     * The tap on share and the finished share are separate names here.
     * BLVEvent_BlogProfile_TappedShare and BLVEvent_BlogProfile_Shared follow the same split.
     */
    public static final String BLVEvent_ImageViewer_TappedShare = "image_viewer_tapped_share";
    public static final String BLVEvent_ImageViewer_SharedImage = "image_viewer_shared_image";
    /**
     * The value starts with x_ios_. So do BLVEvent_LoginSignupSampleEvent,
     * BLVEvent_XiOS_UnsupportedEntityCaughtInFeedEntityHelper, the three unsupported-entity
     * metadata keys and BLVEvent_XiOS_MailCheckSuggestionUsed, so one prefix match finds them
     * together.
     */
    public static final String BLVEvent_ImageDownloaded = "x_ios_image_downloaded";

    // Blogs List event
    public static final String BLVEvent_BlogsList_Appeared = "blogs_list_appeared";
    public static final String BLVEvent_BlogsList_TappedABlog = "blogs_list_tapped_blog";

    // Find Friends event
    public static final String BLVEvent_FindFriends_Appeared = "find_friends_screen_appeared";
    /**
     * Contact connect names put connect_ first and end in _attempt, _success, _denied or
     * _cannot_request. The two connect-denied names for the other services follow the same order:
     * connect_facebook_denied, and connect_pinterest_denied in BLVEvent_Pinterest_Connect_Denied.
     */
    public static final String BLVEvent_ContactConnectNotAllowToRequest = "connect_contacts_cannot_request";
    public static final String BLVEvent_ContactConnect = "connect_contacts_attempt";
    public static final String BLVEvent_ContactConnectRejected = "connect_contacts_denied";
    public static final String BLVEvent_ContactConnectGranted = "connect_contacts_success";

    /**
     * The value order is connect_, then the service, then the outcome. The other Pinterest connect
     * names reverse this and start with pinterest_connect_.
     */
    public static final String BLVEvent_FacebookConnect = "connect_facebook_attempt";
    public static final String BLVEvent_FacebookConnectGranted = "connect_facebook_success";
    public static final String BLVEvent_FacebookConnectRejected = "connect_facebook_denied";

    /**
     * The six blog profile names share the blog_profile_ prefix. The bare string "blog_profile" is
     * a separate value held by four other constants.
     */
    public static final String BLVEvent_BlogProfile_Appeared = "blog_profile_appeared";
    public static final String BLVEvent_BlogProfile_TappedFollowers = "blog_profile_tapped_followers";
    public static final String BLVEvent_BlogProfile_TappedBlogURL = "blog_profile_tapped_blog_url";
    public static final String BLVEvent_BlogProfile_TappedSimilarBlogs = "blog_profile_tapped_similar_blogs";
    public static final String BLVEvent_BlogProfile_Shared = "blog_profile_shared";
    public static final String BLVEvent_BlogProfile_TappedShare = "blog_profile_tapped_share";

    //Followed screen
    public static final String BLVEvent_FollowingBlogsAndUsers_Appeared = "followingblogsandusers_appeared";
    /**
     * The prefix followingblogsandusers_ runs its words together with no underscores, so a search
     * for "following_blogs" will not find these three values.
     */
    public static final String BLVEvent_FollowingBlogsAndUsers_TappedBlogsSegment = "followingblogsandusers_tapped_blogs";
    public static final String BLVEvent_FollowingBlogsAndUsers_TappedUsersSegment= "followingblogsandusers_tapped_users";


    /**
     * The three get-started values share get_started_screen_. BLVEvent_PageType_GetStarted is the
     * shorter "get_started", without the screen suffix.
     */
    public static final String BLVEvent_GetStartedScreen_Appeared = "get_started_screen_appeared";
    public static final String BLVEvent_GetStartedScreen_Skipped = "get_started_screen_skipped";
    public static final String BLVEvent_GetStartedScreen_Cancelled = "get_started_screen_cancelled";

    /**
     * Log in is spelled three ways in this class: log_in_ here and in the BLVEvent_LogIn_ values,
     * login in BLVEvent_PageType_LogIn, and clicked_login_button in
     * BLVEvent_LoggedOutView_TappedLogIn. Matching must use each spelling as written.
     */
    public static final String BLVEvent_LoginScreen_Appeared = "log_in_screen_appeared";
    /**
     * The page-type value for this screen, BLVEvent_PageType_SignUp, is "signup" with no
     * underscore, while this event writes sign_up_.
     */
    public static final String BLVEvent_SignUpWithEmailScreen_Appeared = "sign_up_with_email_screen_appeared";

    /**
     * The key named for these values, BLVEvent_AllEventsMeta_UserInterfaceIdiom
     * ("user_interface_idiom"), is declared with the other all-event metadata near the end of the
     * class.
     */
    public static final String BLVEvent_UserInterfaceIdiom_Pad = "pad";
    public static final String BLVEvent_UserInterfaceIdiom_Phone = "phone";

    // New UserInterfaceIdiom added for android
    public static final String BLVEvent_UserInterfaceIdiom_LDPI = "ldpi";
    /**
     * Together with ldpi, these six lowercase tags and "tv" share one group with "pad" and
     * "phone". A reader of the idiom value cannot assume it always names a density.
     */
    public static final String BLVEvent_UserInterfaceIdiom_MDPI = "mdpi";
    public static final String BLVEvent_UserInterfaceIdiom_HDPI = "hdpi";
    public static final String BLVEvent_UserInterfaceIdiom_XHDPI = "xhdpi";
    public static final String BLVEvent_UserInterfaceIdiom_XXHDDPI = "xxhddpi";
    public static final String BLVEvent_UserInterfaceIdiom_XXXHDPI = "xxxhdpi";
    public static final String BLVEvent_UserInterfaceIdiom_TV = "tv";

    // Environment type
    public static final String BLVEvent_EnvironmentTypes_Production = "production";
    /**
     * The key named for these three environment values is BLVEvent_AllEventsMeta_EnvironmentType,
     * "env_type", declared further down.
     */
    public static final String BLVEvent_EnvironmentTypes_Development = "development";
    public static final String BLVEvent_EnvironmentTypes_Beta = "beta";

    // Search tab event
    public static final String BLVEvent_SearchTab_ShowedCategories = "search_tab_showed_categories";
    /**
     * Each search tab value except BLVEvent_SearchTab_Appeared, declared earlier, is grouped here
     * under the prefix search_tab_. That prefix also starts the context value "search_tab" and the
     * tab name "search_tab", which are equal to each other.
     */
    public static final String BLVEvent_SearchTab_DismissedCategories = "search_tab_dismissed_categories";
    public static final String BLVEvent_SearchTab_EnteredSearchMode = "search_tab_entered_search_mode";
    public static final String BLVEvent_SearchTab_ExitedSearchMode = "search_tab_exited_search_mode";
    /**
     * The value says only "enough characters". No count appears in the string, so the threshold
     * has to be read from the code that records this event.
     */
    public static final String BLVEvent_SearchTab_EnteredThreeOrMoreCharactersIntoSearchBar= "search_tab_tapped_entered_enough_characters";
    public static final String BLVEvent_SearchTab_TappedACategory = "search_tab_tapped_a_category";
    public static final String BLVEvent_SearchTab_TappedIndex = "search_tab_index_of_tapped_row";
    public static final String BLVEvent_SearchTab_TappedABlogSearchResult = "search_tab_tapped_blog_search_result";
    public static final String BLVEvent_SearchTab_TappedRecommendedSegment = "search_tab_tapped_recommended";
    public static final String BLVEvent_SearchTab_TappedTopBlogsSegment = "search_tab_tapped_top_blogs";

    // Deep link failure event
    public static final String BLVEvent_DeepLink_Failed = "deep_link_failed";

    // Post detail
    public static final  String BLVEvent_PostDetail_Appeared = "post_detail_appeared";
    /**
     * Unlike BLVEvent_PostDetail_Appeared and BLVEvent_PostDetail_SwipedToAdjacentPost, these four
     * post-detail values have no post_detail_ prefix. A prefix filter on post_detail_ misses them.
     */
    public static final  String BLVEvent_PostDetail_TappedAnImage = "tapped_an_image";
    public static final String BLVEvent_PostDetail_TappedAnImageFailed = "tapped_an_image_failed";
    public static final String BLVEvent_PostDetail_TappedALink = "tapped_a_link";
    public static final String BLVEvent_PostDetail_ViewedOriginalPost = "viewed_original_post";

    // Post save
    public static final String BLVEvent_PostSave_Attempt = "post_save_attempt";
    /**
     * The post_save_ prefix has only these two values. "post_saved" and "post_unsaved" under
     * BLVEvent_GeneralEvent_ are separate names without that prefix.
     */
    public static final String BLVEvent_PostSave_Cancel = "post_save_cancel";

    // Contexts
    public static final String BLVEvent_Context_Unknown = "unknown";
    /**
     * This is the same string as BLVEvent_TabBar_TabName_Popular. A context and a tab name with
     * this value cannot be told apart by their text.
     */
    public static final String BLVEvent_Context_Popular = "popular_tab";
    public static final String BLVEvent_Context_PopularSegment = "popuar_segment";
    public static final String BLVEvent_Context_paginate = "paginate";
    /**
     * This is the same string as BLVEvent_PageType_MyFeed. BLVEvent_TabBar_TabName_MyFeed differs
     * because it ends in _tab.
     */
    public static final String BLVEvent_Context_MyFeed = "my_feed";
    /**
     * This is the same string as BLVEvent_TabBar_TabName_Search, so equals and == both hold
     * between the two fields.
     */
    public static final String BLVEvent_Context_Search = "search_tab";
    public static final String BLVEvent_Context_UserProfile = "user_profile";
    public static final String BLVEvent_Context_ActivitySegment = "activity_segment";
    public static final String BLVEvent_Context_CollectionList = "collection_list";
    public static final String BLVEvent_Context_CreateCollection = "create_collection";
    public static final String BLVEvent_Context_Following="following";
    /**
     * This is equal to BLVEvent_Meta_UserType_Facebook and BLVEvent_LoginSignUp_Method_Facebook.
     * The three fields hold one interned string.
     */
    public static final String BLVEvent_Context_FindFriend_Facebook="facebook";
    public static final String BLVEvent_Context_FindFriend_Contact="contacts";
    /**
     * The two following contexts use following_ and end in _list after blogs or users. The
     * follower context below uses follower_ and has only user_list.
     */
    public static final String BLVEvent_Context_User_Following_BlogsList = "user_following_blogs_list";
    public static final String BLVEvent_Context_User_Following_UsersList = "user_following_users_list";
    public static final String BLVEvent_Context_User_Follower_UserList = "user_follower_list";
    /**
     * "blog_profile" is also the value of BLVEvent_PageType_BlogProfile,
     * BLVEventMeta_DeepLink_Type_BlogProfile and BLVEventMeta_FeedContext_FeedType_BlogProfile,
     * four fields in all.
     */
    public static final String BLVEvent_Context_BlogProfile = "blog_profile";
    /**
     * These three contexts extend blog_profile_, the same prefix as the blog profile event names
     * declared earlier. A prefix search on blog_profile_ returns events and contexts together.
     */
    public static final String BLVEvent_Context_Blog_PostsList = "blog_profile_post_list";
    public static final String BLVEvent_Context_Blog_Similar_Blog = "blog_profile_similar_blog";
    public static final String BLVEvent_Context_Blog_Followers = "blog_profile_followers";
    /**
     * This is equal to BLVEvent_PageType_PostDetail. BLVEventMeta_DeepLink_Type_PostDetails is the
     * plural "post_details", so it is a different string.
     */
    public static final String BLVEvent_Context_PostDetail = "post_detail";
    public static final String BLVEvent_Context_CarrotMenu = "carrot_menu";

    // User follow Facebook / Address book events
    public static final String BLVEvent_Meta_UserType = "user_type";
    /**
     * The only user-type value declared is this one. It shares its string with the find-friend
     * context and the login method constant.
     */
    public static final String BLVEvent_Meta_UserType_Facebook = "facebook";


    // Page types
    public static final  String BLVEvent_PageType_Settings = "settings";
    /**
     * BLVEvent_PageType_TAG_RESULT and BLVEvent_PageType_TagSearchResult hold the same string, so
     * either field produces identical data.
     */
    public static final  String BLVEvent_PageType_TAG_RESULT = "tag_search_results";
    public static final String BLVEvent_PageType_TagSearchResult = "tag_search_results";

    public static final  String BLVEvent_PageType_PostDetail = "post_detail";
    public static final  String BLVEvent_PageType_LogIn = "login";
    public static final  String BLVEvent_PageType_SignUp = "signup";
    public static final  String BLVEvent_PageType_UserProfile = "user_profile";
    public static final String BLVEvent_PageType_GetStarted = "get_started";
    public static final String BLVEvent_PageType_BlogProfile = "blog_profile";
    public static final String BLVEvent_PageType_MyFeed = "my_feed";
    public static final String BLVEvent_PageType_Explore = "explore";
    public static final String BLVEvent_PageType_LoggedOut = "logged_out";
    public static final String BLVEvent_PageType_ActivityFeed = "activity_feed";
    public static final String BLVEvent_PageType_Notifications = "notifications";
    public static final String BLVEvent_PageType_MyProfile = "my_profile";
    public static final String BLVEvent_PageType_LinkFacebookToNative="link_facebook_to_native";
    /**
     * The collection page types share the collection prefix. "collection_detail" also equals
     * BLVEventMeta_FeedContext_FeedType_CollectionDetail.
     */
    public static final String BLVEvent_PageType_Collection = "collection";
    public static final String BLVEvent_PageType_CollectionEditing = "collection_editing";
    public static final String BLVEvent_PageType_CollectionDetail = "collection_detail";
    public static final String BLVEvent_PageType_CollectionPicker = "collection_picker";
    public static final String BLVEvent_PageType_Browser = "browser";
    public static final String BLVEvent_PageType_FindFriend = "find_friends";
    public static final String BLVEvent_PageType_FindBlogs = "find_blogs";
    /**
     * This is the same string as BLVEvent_Context_Unknown. BLVEventMeta_SignUp_Context_Unknown is
     * different because it carries the signupcontext_ prefix.
     */
    public static final String BLVEvent_PageType_Unknown = "unknown";
    // Search
    public static final  String BLVEvent_PageType_Search = "search";

    public static final  String BLVEvent_PostDetail_SwipedToAdjacentPost = "swiped_to_adjacent_post";

    /**
     * The key for the selected tab is BLVEvent_TabBar_TabName_Key, "tab_name". The tab-name values
     * below each end in _tab.
     */
    public static final String BLVEvent_TabBar_TabSelected = "tab_bar_selected";
    public static final String BLVEvent_TabBar_TabName_Key = "tab_name";
    public static final String BLVEvent_SearchTagName = "search_tag_name";

    // Tab names
    public static final  String BLVEvent_TabBar_TabName_MyFeed = "my_feed_tab";
    /**
     * This is equal to BLVEvent_Context_Popular, and BLVEvent_TabBar_TabName_Search likewise
     * equals BLVEvent_Context_Search.
     */
    public static final  String BLVEvent_TabBar_TabName_Popular = "popular_tab";
    public static final  String BLVEvent_TabBar_TabName_Activity = "activity_tab";
    public static final String BLVEvent_TabBar_TabName_Search = "search_tab";
    public static final  String BLVEvent_TabBar_TabName_Notifications = "notifications_tab";
    public static final String BLVEvent_TabBar_TabName_Me = "me_tab";


    // Blogs list event
    public static final String BLVEvent_BlogsListType_CategoryBlogs = "blogs_list_type_category_blogs";
    /**
     * Each of the five list-type values begins with "blogs_list_type_", the exact string of
     * BLVEvent_Meta_BlogsListType_Key. A startsWith check on that key string is true for each of
     * them.
     */
    public static final String BLVEvent_BlogsListType_FollowedBlogs = "blogs_list_type_followed_blogs";
    public static final String BLVEvent_BlogsListType_SearchResults = "blogs_list_type_search_results";
    public static final String BLVEvent_BlogsListType_RecommendedBlogs = "blogs_list_type_recommended_blogs";
    public static final String BLVEvent_BlogsListType_SimilarBlogs = "blogs_list_type_similar_blogs";

    // Common
    public static final  String BLVEvent_Meta_GroupID = "group_id";
    /**
     * These common metadata keys mostly end in _id. BLVEvent_Meta_OtherUserID ("other_user") and
     * BLVEvent_Meta_PostURL ("url") do not.
     */
    public static final  String BLVEvent_Meta_CategoryID = "category_id";
    public static final  String BLVEvent_Meta_BlogID = "blog_id";
    public static final String BLVEvent_Meta_SourceType = "source_type";
    /**
     * Both source-type values begin with "source_type_", which is the key BLVEvent_Meta_SourceType
     * followed by one underscore.
     */
    public static final String BLVEvent_Meta_SourceType_AllUnread = "source_type_all_unread";
    public static final String BLVEvent_Meta_SourceType_Blog = "source_type_blog";
    public static final  String BLVEvent_Meta_PostID = "post_id";
    /**
     * This is the same string as BLVImageDownloadMeta_ImageURL. If both land in one map, one entry
     * overwrites the other.
     */
    public static final String BLVEvent_Meta_PostURL = "url";
    public static final String BLVEvent_Meta_LikesCount = "likes_count";
    public static final String BLVEvent_Meta_Referrer_PostID = "referrer_post_id";
    public static final String BLVEvent_Meta_OtherUserID = "other_user";
    public static final String BLVEvent_Meta_CollectionID = "collection_id";
    public static final String BLVEvent_Meta_CollectionUserID = "collection_user_id";
    /**
     * The number of blogs shown goes with this name only by naming. The count key
     * BLVEventMeta_Pinterest_Connect_Blogs_Shown_Count, "blogs_shown_count", is declared near the
     * end of the class.
     */
    public static final String BLVEvent_Pinterest_Connect_Blogs_Shown = "pinterest_connect_blogs_shown";

    public static final String BLVEvent_Meta_TriggeredBy = "triggered_by";
    /**
     * The three trigger values each begin with "triggered_by_", the key BLVEvent_Meta_TriggeredBy
     * plus an underscore.
     */
    public static final String BLVEvent_Meta_TriggeredBy_Button_Tap = "triggered_by_button_tap";
    public static final String BLVEvent_Meta_TriggeredBy_Outside_Tap = "triggered_by_outside_tap";
    public static final String BLVEvent_Meta_TriggeredBy_Swipe = "triggered_by_swipe";

    /**
     * Four of the five Pinterest connect values start with pinterest_connect_.
     * BLVEvent_Pinterest_Connect_Denied is the exception, so a filter on that prefix misses it.
     */
    public static final String BLVEvent_Pinterest_Connect_Success = "pinterest_connect_success";
    public static final String BLVEvent_Pinterest_Connect_Failure = "pinterest_connect_failure";
    public static final String BLVEvent_Pinterest_Connect_Skipped = "pinterest_connect_skipped";
    public static final String BLVEvent_Pinterest_Connect_Tapped = "pinterest_connect_tapped";
    public static final String BLVEvent_Pinterest_Connect_Denied = "connect_pinterest_denied";
    /**
     * The trailing underscore makes this a prefix of each BLVEvent_BlogsListType_ value rather
     * than a plain word. Appending "category_blogs" gives exactly
     * BLVEvent_BlogsListType_CategoryBlogs.
     */
    public static final String BLVEvent_Meta_BlogsListType_Key = "blogs_list_type_";

    // Other Event Constants
    public static final String BLVEvent_Meta_ImageSRC = "image_src";
    public static final String BLVEvent_Meta_LinkHREF = "link_href";
    /**
     * This is a yes/no attribute by name, but the constant fixes only the key; the value stored
     * under it is left to the caller.
     */
    public static final String BLVEvent_Meta_HasAnImageThumbnail = "has_an_image_thumbnail";


    // General
    public static final String BLVEvent_GeneralEvent_MarkPostAsSaved = "post_saved";
    public static final String BLVEvent_GeneralEvent_MarkPostAsUnsaved = "post_unsaved";
    /**
     * Follow and unfollow pairs share a noun: blog_, friend_ and user_.
     * BLVEvent_GeneralEvent_FollowedAllFriends adds _all_tapped, so "friend_follow" is a prefix of
     * that value too.
     */
    public static final String BLVEvent_GeneralEvent_FollowedABlog = "blog_follow";
    public static final String BLVEvent_GeneralEvent_UnfollowedABlog = "blog_unfollow";
    public static final String BLVEvent_GeneralEvent_FollowedAFriend = "friend_follow";
    public static final String BLVEvent_GeneralEvent_FollowedAUser = "user_follow";
    public static final String BLVEvent_GeneralEvent_UnfollowedAUser = "user_unfollow";
    public static final String BLVEvent_GeneralEvent_FollowedAllFriends = "friend_follow_all_tapped";
    public static final String BLVEvent_GeneralEvent_UnfollowedAFriend = "friend_unfollow";
    public static final String BLVEvent_GeneralEvent_ReportPost = "report_post";
    public static final String BLVEvent_GeneralEvent_ViewedPostLikers = "viewed_post_likers";


    /**
     * Began and finished use different stems, post_share_began and post_shared. A prefix filter on
     * post_share_ finds only the first.
     */
    public static final String BLVEvent_GeneralEvent_SharePostBegan = "post_share_began";
    public static final String BLVEvent_GeneralEvent_SharePostFinished = "post_shared";

    /**
     * The values do not repeat the field names. Implicit read is post_read, unread is post_show,
     * and explicit read is post_hide, so data must be matched by these strings.
     */
    public static final  String BLVEvent_MyFeed_MarkPostAsRead_Implicitly = "post_read";
    public static final  String BLVEvent_MyFeed_MarkPostAsUnread = "post_show";
    public static final  String BLVEvent_MyFeed_MarkPostAsRead_Explicitly = "post_hide";
    public static final  String BLVEvent_MyFeed_MarkAllAsRead = "mark_all_read";

    // Onboarding event
    public static final  String BLVEvent_GeneralEvent_OnboardSkip = "onboard_skip";
    /**
     * The three onboarding values start with onboard_.
     * BLVEvent_GeneralEvent_Onboard_follow_category, "onboard_follow_category_name", shares that
     * prefix even though its value ends in _name.
     */
    public static final  String BLVEvent_GeneralEvent_OnboardTrigger = "onboard_trigger";
    public static final  String BLVEvent_GeneralEvent_OnboardCompleted = "onboard_complete";
    public static final  String BLVEvent_GeneralEvent_Onboard_follow_category = "onboard_follow_category_name";

    // Source list event
    public static final String BLVEvent_SourceList_Show = "source_list_show";
    /**
     * The four source list values share source_list_. The selected_a_ pair ends in blog or group.
     */
    public static final String BLVEvent_SourceList_Dismiss = "source_list_dismiss";
    public static final String BLVEvent_SourceList_SelectedABlog = "source_list_selected_a_blog";
    public static final String BLVEvent_SourceList_SelectedAGroup = "source_list_selected_a_group";

    // App lifecycle
    public static final String BLVEvent_GeneralEvent_AppOpened = "app_opened";
    /**
     * The two lifecycle names share the app_ prefix.
     */
    public static final String BLVEvent_GeneralEvent_AppClosed = "app_closed";

    public static final String BLVEvent_GeneralEvent_ViewLoad = "view_load";

    // Feedback event
    public static final String BLVEvent_FeedbackRating = "feedback_rating";
    /**
     * The three feedback_prompt_ names share that prefix. BLVEvent_FeedbackRating is
     * "feedback_rating" and does not.
     */
    public static final String BLVEvent_FeedbackPromptAppeared = "feedback_prompt_appeared";
    public static final String BLVEvent_FeedbackPromptClosed = "feedback_prompt_closed";
    public static final String BLVEvent_FeedbackPromptNever = "feedback_prompt_never";

    // LoggedOutView event
    public static final String BLVEvent_LoggedOutView_Appeared = "loggedout_view_appeared";
    /**
     * The two button taps use clicked_ instead of the loggedout_view_ prefix shared by
     * BLVEvent_LoggedOutView_Appeared and the view-type values.
     */
    public static final String BLVEvent_LoggedOutView_TappedSignUp = "clicked_signup_button";
    public static final String BLVEvent_LoggedOutView_TappedLogIn = "clicked_login_button";
    /**
     * Each view-type value below starts with "loggedout_view_". The key itself is
     * "loggedout_view_type", so the key is not a prefix of its values.
     */
    public static final String BLVEvent_LoggedOutView_LoggedOutViewType_Key = "loggedout_view_type";
    public static final String BLVEvent_LoggedOutView_LoggedOutViewType_Notifications = "loggedout_view_notifications";
    public static final String BLVEvent_LoggedOutView_LoggedOutViewType_Feed = "loggedout_view_feed";
    public static final String BLVEvent_LoggedOutView_LoggedOutViewType_Profile = "loggedout_view_profile";

    // Sharing event
    public static final String BLVEvent_SharingType_Key = "share_type";
    /**
     * The three sharing values begin with one_tap_. The key BLVEvent_SharingType_Key is
     * "share_type", not a prefix of them.
     */
    public static final String BLVEvent_SharingType_OneTapEmail = "one_tap_email";
    public static final String BLVEvent_SharingType_OneTapMessage = "one_tap_message";
    public static final String BLVEvent_SharingType_OneTapPinterest = "one_tap_pinterest";

    /**
     * This shares the x_ios_ prefix with BLVEvent_ImageDownloaded and the unsupported-entity and
     * mail-check constants.
     */
    public static final String BLVEvent_LoginSignupSampleEvent = "x_ios_loginsignup_sample_event";

    // Login signup method
    public static final String BLVEvent_LoginSignUp_Method_Key = "method";
    /**
     * "email" is used only here among these constants. "facebook" is shared with two other fields.
     */
    public static final String BLVEvent_LoginSignUp_Method_Email = "email";
    public static final String BLVEvent_LoginSignUp_Method_Facebook = "facebook";

    // Tab bar event
    public static final String BLVEvent_Meta_UnreadCount = "unread_count";
    /**
     * The key is spelled is_read, while the tab-bar count key above it is unread_count.
     */
    public static final String BLVEvent_Meta_IsRead = "is_read";

    // Collection type event
    public static final String BLVEvent_Collections_CollectionCreateSuccess = "collection_created";
    /**
     * Create and edit values use different forms for the same outcome. Success is
     * collection_created or collection_edited, and cancel is collection_create_canceled or
     * collection_edit_canceled. Delete uses collection_delete_success and
     * collection_delete_cancel.
     */
    public static final String BLVEvent_Collections_CollectionCreateIntent = "collection_create_intent";
    public static final String BLVEvent_Collections_CollectionCreateCanceled = "collection_create_canceled";
    public static final String BLVEvent_Collections_CollectionEditCancel = "collection_edit_canceled";
    public static final String BLVEvent_Collections_CollectionEditeSuccess = "collection_edited";
    public static final String BLVEvent_Collections_CollectionEditIntent = "collection_edit_intent";
    public static final String BLVEvent_Collections_CollectionDeleteAttempt = "collection_delete_attempt";
    public static final String BLVEvent_Collections_CollectionDeleteCancel = "collection_delete_cancel";
    public static final String BLVEvent_Collections_CollectionDeleteSuccess = "collection_delete_success";


    // Unsupported entity event
    public static final String BLVEvent_XiOS_UnsupportedEntityCaughtInFeedEntityHelper = "x_ios_unsupported_entity_caught_in_feed_entity_helper";

    /**
     * These three metadata keys start with x_ios_unsupported_entity_, which is also the start of
     * the event value BLVEvent_XiOS_UnsupportedEntityCaughtInFeedEntityHelper.
     */
    public static final String BLVEventMeta_XiOS_UnsupportedEntity_Type = "x_ios_unsupported_entity_type";
    public static final String BLVEventMeta_XiOS_UnsupportedEntity_InclusionReason = "x_ios_unsupported_entity_inclusion_reason";
    public static final String BLVEventMeta_XiOS_UnsupportedEntity_InclusionEngine = "x_ios_unsupported_entity_inclusion_engine";
    public static final String BLVEvent_XiOS_MailCheckSuggestionUsed = "x_ios_mail_check_suggestion_used";


    // PushNotification event
    public static final String BLVEvent_PushNotification_Token_RecievedOrChanged = "push_notification_token_received_or_changed";
    /**
     * The received, tapped and dismissed values share push_notification_. So do the token, type,
     * message and switch-state strings, so that prefix alone does not separate events from
     * metadata keys.
     */
    public static final String BLVEvent_PushNotification_Received = "push_notification_received";
    public static final String BLVEvent_PushNotification_Tapped = "push_notification_tapped";
    public static final String BLVEvent_PushNotification_Dismissed = "push_notification_dismissed";

    public static final String BLVEvent_PushNotification_TokenValue = "push_notification_token_value";
    public static final String BLVEventMeta_PushNotification_Type = "push_notification_type";

    // Logout event
    public static final String BLVEvent_LogOut = "log_out";

    // Signup event
    public static final String BLVEvent_SignUp_Attempted = "signup_attempt";
    /**
     * Three signup values use signup_, but success is "account_created". A signup_ prefix filter
     * does not return it.
     */
    public static final String BLVEvent_SignUp_Cancel = "signup_cancel";
    public static final String BLVEvent_SignUp_Failed = "signup_failed";
    public static final String BLVEvent_SignUp_Succeeded = "account_created";

    // Login event
    public static final String BLVEvent_LogIn_Attempted = "log_in_attempt";
    /**
     * Four login values share log_in_. The last three, for forgot and changed passwords, have no
     * common prefix with them.
     */
    public static final String BLVEvent_LogIn_Dismissed = "log_in_dismissed";
    public static final String BLVEvent_LogIn_Failed = "log_in_failed";
    public static final String BLVEvent_LogIn_Succeeded = "log_in_succeeded";
    public static final String BLVEvent_LogIn_TappedForgotPassword = "tapped_forgot_password";
    public static final String BLVEvent_LogIn_CancelledPasswordChange = "cancelled_a_password_change";
    public static final String BLVEvent_LogIn_RequestedPasswordChange = "requested_a_password_change";

    // Network status
    public static final String BLVEvent_NetworkStatus_WiFi = "wifi";
    /**
     * "Other" begins with an uppercase letter while the other three network values are lowercase.
     * Comparison must keep that case.
     */
    public static final String BLVEvent_NetworkStatus_Cellular = "cellular";
    public static final String BLVEvent_NetworkStatus_None = "none";
    public static final String BLVEvent_NetworkStatus_Other = "Other";

    // Push Notifications
    public static final String BLVEvent_PushNotification_message = "push_notification_message";

    // Push notification descriptor in device setting
    public static final String BLVEvent_PushNotification_Switch_Type = "switch_type";
    /**
     * Both switch values begin with push_notification_switch_turned_. The key
     * BLVEvent_PushNotification_Switch_Type is just "switch_type".
     */
    public static final String BLVEvent_PushNotification_Switch_Off = "push_notification_switch_turned_off";
    public static final String BLVEvent_PushNotification_Switch_On = "push_notification_switch_turned_on";

    // Inline setting events
    public static final String BLVEvent_Settings_Enabled = "settings_item_is_enabled";
    /**
     * The four settings toggles start with settings_toggled_. BLVEvent_Settings_Enabled,
     * "settings_item_is_enabled", does not.
     */
    public static final String BLVEvent_Settings_Reading_ToggledMobileView = "settings_toggled_mobile_view";
    public static final String BLVEvent_Settings_PushNotifications_MainSwitch = "settings_toggled_push_notifications_main_switch";
    public static final String BLVEvent_Settings_PushNotifications_UserFollowedYouSwitch = "settings_toggled_push_notifications_user_followed_you_switch";
    public static final String BLVEvent_Settings_PushNotifications_NewPostsSwitch = "settings_toggled_push_notifications_new_posts_switch";

    // Current user
    public static final String BLVEvent_AllEventsMeta_CurrentUserID = "user_id";

    // Notifications screen
    public static final String BLVEvent_NotificationsScreen_Appeared = "notifications_viewed";

    // Blog Follow Contexts
    public static final String BLVEventMeta_BlogFollowContext = "blog_follow_context";

    /**
     * These blog-follow locations are bare words with no common prefix. "other" is the catch-all
     * string in this set.
     */
    public static final String BLVEventMeta_BlogFollowContext_BlogProfileHeader = "blog_profile_header";
    public static final String BLVEventMeta_BlogFollowContext_BlogCell = "blog_cell";
    public static final String BLVEventMeta_BlogFollowContext_PostDetailHeader = "post_detail_header";
    public static final String BLVEventMeta_BlogFollowContext_SearchResultsCell = "search_results_cell";
    public static final String BLVEventMeta_BlogFollowContext_PostCellOneTap = "post_cell_one_tap";
    public static final String BLVEventMeta_BlogFollowContext_PostCellOptions = "post_cell_options";
    public static final String BLVEventMeta_BlogFollowContext_Other = "other";

    // Push notification onboarding
    public static final String BLVEventMeta_PushNotification_OnboardingType = "push_notification_onboardingtype";
    /**
     * This key mixes camelCase into a lowercase name. Matching is case-sensitive, so the string
     * must be copied exactly.
     */
    public static final String BLVEventMeta_PushNotification_NumberOfTimesOnboardingDenied = "push_notification_numberOfTimesOnboardingDenied";

    /**
     * Each onboarding-type value is the key BLVEventMeta_PushNotification_OnboardingType,
     * "push_notification_onboardingtype", followed by an underscore and a suffix.
     */
    public static final String BLVEventMeta_PushNotification_OnboardingType_AccountSetup_v1 = "push_notification_onboardingtype_accountsetup_v1";
    public static final String BLVEventMeta_PushNotification_OnboardingType_AlertView = "push_notification_onboardingtype_alertview";

    // Environment type
    public static final String BLVEvent_AllEventsMeta_EnvironmentType = "env_type";

    // Deep link events
    public static final String BLVEvent_DeepLink_Opened = "deep_link_opened";

    /**
     * The key is the single word "host". Most deep-link type values below equal page-type or
     * context strings, apart from the plural "post_details" and "collection_details".
     */
    public static final String BLVEventMeta_DeepLink_Host = "host";
    /**
     * "user_profile" and "blog_profile" here are the same interned strings as the matching
     * page-type and context constants.
     */
    public static final String BLVEventMeta_DeepLink_Type_UserProfile = "user_profile";
    public static final String BLVEventMeta_DeepLink_Type_BlogProfile = "blog_profile";
    public static final String BLVEventMeta_DeepLink_Type_PostDetails = "post_details";
    public static final String BLVEventMeta_DeepLink_Type_CollectionDetails = "collection_details";

    // Signup contexts
    public static final String BLVEventMeta_SignUp_Context = "signup_context";
    /**
     * Each context value starts with "signupcontext_", with no underscore inside. The key is
     * "signup_context", so the key is not a prefix of the values.
     */
    public static final String BLVEventMeta_SignUp_Context_GetStartedScreen = "signupcontext_getstartedscreen";
    public static final String BLVEventMeta_SignUp_Context_LoggedOutPlaceholderView = "signupcontext_loggedoutplaceholderview";
    public static final String BLVEventMeta_SignUp_Context_SaveAttempt = "signupcontext_saveattempt";
    public static final String BLVEventMeta_SignUp_Context_BlogFollowAttempt = "signupcontext_blogfollowattempt";
    public static final String BLVEventMeta_SignUp_Context_UserFollowAttempt = "signupcontext_userfollowattempt";
    public static final String BLVEventMeta_SignUp_Context_Unknown = "signupcontext_unknown";
    public static final String BLVEventMeta_SignUp_Context_SignOutButton = "signupcontext_signoutbutton";

    // Signup Event Meta vals
    public static final String BLVEventMeta_SignUp_PageType = "signup_page_type";
    /**
     * These four keys extend signup_, the same prefix as the signup event names, so a prefix
     * search returns keys and events together.
     */
    public static final String BLVEventMeta_SignUp_Platform = "signup_platform";
    public static final String BLVEventMeta_SignUp_Service = "signup_service";
    public static final String BLVEventMeta_SignUp_Referrer = "signup_referrer";

    // Feed Context Meta Values
    public static final String BLVEventMeta_FeedContext_FeedType = "feed_type";
    /**
     * The my-feed feed types are short bare words: group, blog, tag, all_unread and smartfeed.
     * None carries a my_feed prefix.
     */
    public static final String BLVEventMeta_FeedContext_FeedType_MyFeed_BlogGroup = "group";
    public static final String BLVEventMeta_FeedContext_FeedType_MyFeed_Blog = "blog";
    public static final String BLVEventMeta_FeedContext_FeedType_MyFeed_Tag = "tag";
    public static final String BLVEventMeta_FeedContext_FeedType_MyFeed_AllUnread = "all_unread";
    public static final String BLVEventMeta_FeedContext_FeedType_MyFeed_SmartFeed = "smartfeed";
    public static final String BLVEventMeta_FeedContext_FeedType_CollectionDetail = "collection_detail";

    /**
     * "blog_profile" here equals three other fields; "popular_all" is unique.
     */
    public static final String BLVEventMeta_FeedContext_FeedType_Popular_All = "popular_all";
    public static final String BLVEventMeta_FeedContext_FeedType_BlogProfile = "blog_profile";

    /**
     * This value is CamelCase with no underscores, unlike the other feed-context values.
     * Case-sensitive comparison must keep its capitals.
     */
    public static final String BLVEventMeta_FeedContext_HorizontalRecsElements = "HorizontalRecsElements";

    // More Feed Context Meta Values
    public static final String BLVEventMeta_FeedContext_FeedType_FriendActivity = "friend_activity";
    /**
     * The three recommended values use recommended_ with a plural noun. "not_applicable" is the
     * explicit value for no feed.
     */
    public static final String BLVEventMeta_FeedContext_FeedType_Recommended_blog = "recommended_blogs";
    public static final String BLVEventMeta_FeedContext_FeedType_Recommended_tag = "recommended_tags";
    public static final String BLVEventMeta_FeedContext_FeedType_Recommended_post = "recommended_posts";
    public static final String BLVEventMeta_FeedContext_FeedType_NotApplicable = "not_applicable";


    /**
     * "type" is a generic key with no prefix, so it can collide with any other map entry named
     * "type".
     */
    public static final String BLVEventMeta_Type = "type";

    // Page type meta values
    public static final String BLVEventMeta_PageType_Onboarding = "onboarding";
    /**
     * These page-type values mix prefixes. Two carry onboarding, one carries mix_, and
     * "category_picker" has none.
     */
    public static final String BLVEventMeta_PageType_Activity = "activity";
    public static final String BLVEventMeta_PageType_Mix_Search = "mix_search";
    public static final String BLVEventMeta_PageType_Onboarding_CategoryPicker = "category_picker";
    public static final String BLVEventMeta_PageType_Onboarding_BlogSearch = "onboarding_blogsearch";

    public static final String BLVEventMeta_PageType_Tag_Posts = "tag_posts";


    /**
     * The three find-friends page types share findfriends_ with no inner underscore, while
     * BLVEvent_PageType_FindFriend is "find_friends".
     */
    public static final String BLVEventMeta_PageType_FindFriends_Contacts = "findfriends_contacts";
    public static final String BLVEventMeta_PageType_FindFriends_Facebook = "findfriends_facebook";
    public static final String BLVEventMeta_PageType_FindFriends_Pinterest = "findfriends_pinterest";

    /**
     * "loved_by" and "saved_by" describe post lists. "user_loves" describes a user list and uses a
     * different word order.
     */
    public static final String BLVEventMeta_PageType_Post_LovedBy = "loved_by";
    public static final String BLVEventMeta_PageType_Post_SavedBy = "saved_by";

    public static final String BLVEventMeta_PageType_User_lovedPost = "user_loves";

    /**
     * The batch timestamp key is "localtime", while the per-event time key
     * BLVEvent_AllEventsMeta_EventOccurredTimestamp is "timestamp". The two keys differ, so both
     * can appear without clashing.
     */
    public static final String BLVEvent_AllEventsMeta_BatchSentTimestamp = "localtime";

    /**
     * "events" and "event" differ by one letter and are separate keys: this one and
     * BLVEvent_AllEventsMeta_EventName.
     */
    public static final String BLVEvent_AllEventsMeta_Events = "events";
    /**
     * These two hardware keys begin with ios_ even though other constants name an android origin
     * and codebase.
     */
    public static final String BLVEvent_AllEventsMeta_HardwareIdentifier = "ios_hardware_identifier";
    public static final String BLVEvent_AllEventsMeta_HardwarePrettyName = "ios_hardware_pretty_name";
    /**
     * The originator value declared for this key is BLVEvent_EventOriginator_Android, "android".
     */
    public static final String BLVEvent_AllEventsMeta_EventOriginator = "event_originator";
    public static final String BLVEvent_AllEventsMeta_UserInterfaceIdiom = "user_interface_idiom";
    public static final String BLVEvent_AllEventsMeta_SystemVersion = "system_version";
    public static final String BLVEvent_AllEventsMeta_AppVersion = "app_version";
    public static final String BLVEvent_AllEventsMeta_Build = "build";
    /**
     * The codebase value is BLVEvent_Codebase_Android. It holds the same string as the platform
     * and originator Android values.
     */
    public static final String BLVEvent_AllEventsMeta_CodeBase = "codebase";
    public static final String BLVEvent_Codebase_Android = "android";
    public static final String BLVEvent_AllEventsMeta_Locale = "locale";
    public static final String BLVEvent_AllEventsMeta_MetricsIdentifier = "identifier";
    public static final String BLVEvent_AllEventsMeta_EventName = "event";
    /**
     * The per-event time uses this key, and the batch time uses "localtime" instead.
     */
    public static final String BLVEvent_AllEventsMeta_EventOccurredTimestamp = "timestamp";
    public static final String BLVEvent_AllEventsMeta_CountryCode = "country";
    /**
     * The network-status values "wifi", "cellular", "none" and "Other" are declared earlier under
     * this key's name.
     */
    public static final String BLVEvent_AllEventsMeta_NetworkStatus = "network_status";
    public static final String BLVEvent_AllEventsMeta_SignedIn = "signed_in";
    /**
     * The platform values are lowercase "ios" and "android". The Android one equals the codebase
     * and originator strings.
     */
    public static final String BLVEvent_AllEventsMeta_Platform = "platform";
    public static final String BLVEvent_AllEventsMeta_Platform_iOS = "ios";
    public static final String BLVEvent_AllEventsMeta_Platform_Android = "android";
    /**
     * The region key is "geo". Its three declared values are mixed case: "USA", "Europe" and
     * "ROW".
     */
    public static final String BLVEvent_AllEventsMeta_Region = "geo";
    public static final String BLVEvent_Regions_USA = "USA";
    public static final String BLVEvent_Regions_Europe = "Europe";
    public static final String BLVEvent_Regions_RestOfTheWorld = "ROW";

    /**
     * This count key has no pinterest prefix, unlike the event it names,
     * BLVEvent_Pinterest_Connect_Blogs_Shown.
     */
    public static final String BLVEventMeta_Pinterest_Connect_Blogs_Shown_Count = "blogs_shown_count";

    // Image download meta
    public static final String BLVImageDownloadMeta_ImageURL = "url";
    /**
     * These image-download keys carry no prefix. "url" is also BLVEvent_Meta_PostURL, and
     * "network" differs from the all-event key "network_status".
     */
    public static final String BLVImageDownloadMeta_TotalTime = "total_time";
    public static final String BLVImageDownloadMeta_DownloadTime = "download_time";
    public static final String BLVImageDownloadMeta_KBPerSec = "kilobytes_per_second";
    public static final String BLVImageDownloadMeta_Bytes = "bytes";
    public static final String BLVImageDownloadMeta_Successful = "successful";
    public static final String BLVImageDownloadMeta_ImageFormat = "format";
    public static final String BLVImageDownloadMeta_Priority = "priority";
    public static final String BLVImageDownloadMeta_NetworkType = "network";

}
