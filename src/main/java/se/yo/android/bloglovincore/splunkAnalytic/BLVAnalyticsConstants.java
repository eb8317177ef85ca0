/*
 * Defines a flat set of public static final String constants and nothing else: no methods, no
 * instance fields, no mutable state, and so no order in which anything must be called. The strings
 * are of three kinds placed side by side under shared name prefixes: event names, metadata keys,
 * and the values that go under a given key. Every field is a compile-time constant, so the Java
 * compiler copies each value into the classes that read it. Editing a value here only reaches
 * those classes once they are recompiled.
 */
package se.yo.android.bloglovincore.splunkAnalytic;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static,
 * so nothing here needs an instance.
 */
public class BLVAnalyticsConstants {
    /**
     * The literal "android" is also held by BLVEvent_EventOriginator_Android and
     * BLVEvent_AllEventsMeta_Platform_Android. Equal compile-time strings are interned to one
     * object, so neither equals nor == can tell which of the three constants produced a given
     * value.
     */
    static public final String BLVEvent_Codebase_Android = "android";

    /**
     * Pairs by name with the key BLVEvent_AllEventsMeta_EventOriginator ("event_originator")
     * further down; nothing in this file ties the two together.
     */
    static public final String BLVEvent_EventOriginator_Android = "android";

    /**
     * Three environment values that pair by name with the key
     * BLVEvent_AllEventsMeta_EnvironmentType ("env_type"). Being plain strings, they do not stop
     * any other value from being stored under that key.
     */
    static public final String BLVEvent_EnvironmentTypes_Development = "development";
    static public final String BLVEvent_EnvironmentTypes_Beta = "beta";
    static public final String BLVEvent_EnvironmentTypes_Production = "production";

    /**
     * Region values that go with the key BLVEvent_AllEventsMeta_Region ("geo"). They are
     * capitalised and the last is the three-letter "ROW", unlike the lowercase snake_case of most
     * values here, so String.equals comparisons must match case exactly.
     */
    static public final String BLVEvent_Regions_USA = "USA";
    static public final String BLVEvent_Regions_Europe = "Europe";
    static public final String BLVEvent_Regions_RestOfTheWorld = "ROW";


    /**
     * Holds the uppercase text "JSON", which sits outside the lowercase snake_case pattern of the
     * fields around it.
     */
    static public final String BLVEvent_JSON = "JSON";

    /**
     * BLVEvent_Context is the key "context", and the constants after it are its values. Two of
     * them repeat tab names further down: "search_tab" equals BLVEvent_TabBar_TabName_Search and
     * "popular_tab" equals BLVEvent_TabBar_TabName_Popular. A stored string alone therefore does
     * not show which of the two sets it came from.
     */
    static public final String BLVEvent_Context = "context";
    static public final String BLVEvent_Context_BlogProfile = "blog_profile";
    static public final String BLVEvent_Context_UserProfile = "user_profile";
    static public final String BLVEvent_Context_MyFeed = "my_feed";
    static public final String BLVEvent_Context_PostDetail = "post_detail";
    static public final String BLVEvent_Context_BlogsList = "blogs_list";
    static public final String BLVEvent_Context_UsersList = "users_list";
    static public final String BLVEvent_Context_CreateCollection = "create_collection";
    static public final String BLVEvent_Context_CarrotMenu = "carrot_menu";
    static public final String BLVEvent_Context_Search = "search_tab";
    static public final String BLVEvent_Context_ActivitySegment = "activity_segment";
    static public final String BLVEvent_Context_PopularSegment = "popuar_segment";
    static public final String BLVEvent_Context_Following = "following";
    static public final String BLVEvent_Context_Popular = "popular_tab";

    /**
     * Appeared and tapped events for the two list screens. Which kind of blog list is shown is
     * carried by the BLVEvent_BlogsListType_* values below, not by a separate event name.
     */
    static public final String BLVEvent_BlogsList_Appeared = "blogs_list_appeared";
    static public final String BLVEvent_BlogsList_TappedABlog = "blogs_list_tapped_blog";
    static public final String BLVEvent_UsersList_Appeared = "users_list_appeared";
    static public final String BLVEvent_UsersList_TappedAUser = "users_list_tapped_user";

    /**
     * Each list-type value begins with the exact text of BLVEvent_Meta_BlogsListType_Key. For
     * example, "blogs_list_type_" plus "followed_blogs" gives the followed-blogs value, so key and
     * value share that prefix.
     */
    static public final String BLVEvent_BlogsListType_FollowedBlogs = "blogs_list_type_followed_blogs";
    static public final String BLVEvent_BlogsListType_SearchResults = "blogs_list_type_search_results";
    static public final String BLVEvent_BlogsListType_SimilarBlogs = "blogs_list_type_similar_blogs";
    static public final String BLVEvent_BlogsListType_RecommendedBlogs = "blogs_list_type_recommended_blogs";
    static public final String BLVEvent_BlogsListType_CategoryBlogs = "blogs_list_type_category_blogs";

    /**
     * Unlike the other Meta keys, this one ends in an underscore, and it is stored exactly as
     * written, so any lookup by this key must include the trailing character.
     */
    static public final String BLVEvent_Meta_BlogsListType_Key = "blogs_list_type_";

    /**
     * Metadata keys, some with their values placed next to them. BLVEvent_Meta_TriggeredBy is
     * followed by three "triggered_by_"-prefixed values, BLVEvent_Meta_UserType by
     * BLVEvent_Meta_UserType_Facebook, and BLVEvent_Meta_SourceType by two "source_type_"-prefixed
     * values.
     */
    static public final String BLVEvent_Meta_BlogID = "blog_id";
    static public final String BLVEvent_Meta_UserType = "user_type";
    static public final String BLVEvent_Meta_TriggeredBy = "triggered_by";
    static public final String BLVEvent_Meta_TriggeredBy_Swipe = "triggered_by_swipe";
    static public final String BLVEvent_Meta_TriggeredBy_Outside_Tap = "triggered_by_outside_tap";
    static public final String BLVEvent_Meta_TriggeredBy_Button_Tap = "triggered_by_button_tap";
    /**
     * "facebook" is also the value of BLVEvent_LoginSignUp_Method_Facebook, so the two constants
     * cannot be told apart once only the string is kept.
     */
    static public final String BLVEvent_Meta_UserType_Facebook = "facebook";
    static public final String BLVEvent_Meta_SourceType = "source_type";
    static public final String BLVEvent_Meta_SourceType_Blog = "source_type_blog";
    static public final String BLVEvent_Meta_SourceType_AllUnread = "source_type_all_unread";
    static public final String BLVEvent_Meta_PostID = "post_id";
    static public final String BLVEvent_Meta_LikesCount = "likes_count";
    static public final String BLVEvent_Meta_CategoryID = "category_id";
    static public final String BLVEvent_Meta_IsRead = "is_read";
    static public final String BLVEvent_Meta_LinkHREF = "link_href";
    static public final String BLVEvent_Meta_ImageSRC = "image_src";
    /**
     * The key "url" is shared with BLVImageDownloadMeta_ImageURL. If both constants are used as
     * keys in the same map, the later put replaces the earlier value.
     */
    static public final String BLVEvent_Meta_PostURL = "url";
    static public final String BLVEvent_Meta_UnreadCount = "unread_count";
    static public final String BLVEvent_Meta_CollectionID = "collection_id";
    static public final String BLVEvent_Meta_HasAnImageThumbnail = "has_an_image_thumbnail";
    static public final String BLVEvent_Meta_GroupID = "group_id";
    /**
     * The field name ends in UserID, but the stored key is "other_user" with no id suffix. Code
     * that reads this key must use the string as written.
     */
    static public final String BLVEvent_Meta_OtherUserID = "other_user";
    /**
     * Declared "public static" where most fields here read "static public"; Java treats the two
     * modifier orders the same.
     */
    public static final String BLVEvent_Meta_Referrer_PostID = "referrer_post_id";

    /**
     * Tab-name values. The key they go under by name is BLVEvent_TabBar_TabName_Key ("tab_name"),
     * declared much further down. BLVEvent_TabBar_TabSelected is the event name that goes with
     * them.
     */
    static public final String BLVEvent_TabBar_TabName_Search = "search_tab";
    static public final String BLVEvent_TabBar_TabName_Activity = "activity_tab";
    static public final String BLVEvent_TabBar_TabName_Notifications = "notifications_tab";
    static public final String BLVEvent_TabBar_TabName_MyFeed = "my_feed_tab";
    static public final String BLVEvent_TabBar_TabName_Popular = "popular_tab";
    static public final String BLVEvent_TabBar_TabName_Me = "me_tab";

    static public final String BLVEvent_TabBar_TabSelected = "tab_bar_selected";

    // General Events:

    static public final String BLVEvent_GeneralEvent_FollowedABlog = "blog_follow";
    /**
     * Most of these general events come in opposite pairs, such as follow and unfollow, saved and
     * unsaved, and share began and finished. The finished share is stored as "post_shared", not in
     * a "_finished" form.
     */
    static public final String BLVEvent_GeneralEvent_FollowedAllFriends = "friend_follow_all_tapped";
    static public final String BLVEvent_GeneralEvent_UnfollowedABlog = "blog_unfollow";
    static public final String BLVEvent_GeneralEvent_FollowedAFriend = "friend_follow";
    static public final String BLVEvent_GeneralEvent_UnfollowedAFriend = "friend_unfollow";
    static public final String BLVEvent_GeneralEvent_FollowedAUser = "user_follow";
    static public final String BLVEvent_GeneralEvent_UnfollowedAUser = "user_unfollow";
    static public final String BLVEvent_GeneralEvent_ViewedPostLikers = "viewed_post_likers";
    static public final String BLVEvent_GeneralEvent_SharePostBegan = "post_share_began";
    static public final String BLVEvent_GeneralEvent_SharePostFinished = "post_shared";
    static public final String BLVEvent_GeneralEvent_MarkPostAsSaved = "post_saved";
    static public final String BLVEvent_GeneralEvent_MarkPostAsUnsaved = "post_unsaved";
    static public final String BLVEvent_GeneralEvent_ReportPost = "report_post";
    static public final String BLVEvent_GeneralEvent_ViewLoad = "view_load";

    /**
     * Several strings in this file, this one included, begin with "x_ios_" or "ios_". They are
     * literal values only, and nothing here branches on the prefix.
     */
    static public final String BLVEvent_LoginSignupSampleEvent = "x_ios_loginsignup_sample_event";

    /**
     * The key "method" followed by its two values, email and facebook.
     */
    static public final String BLVEvent_LoginSignUp_Method_Key = "method";
    static public final String BLVEvent_LoginSignUp_Method_Email = "email";
    static public final String BLVEvent_LoginSignUp_Method_Facebook = "facebook";

    // Image Loading

    static public final String BLVEvent_ImageDownloaded = "x_ios_image_downloaded";

    /**
     * These are key strings only, for the image-download event above. Nothing here fixes the type
     * or unit of the value under each key. "network" is a separate key from
     * BLVEvent_AllEventsMeta_NetworkStatus ("network_status").
     */
    static public final String BLVImageDownloadMeta_Successful = "successful";
    static public final String BLVImageDownloadMeta_TotalTime= "total_time";
    static public final String BLVImageDownloadMeta_DownloadTime= "download_time";
    static public final String BLVImageDownloadMeta_Bytes = "bytes";
    static public final String BLVImageDownloadMeta_NetworkType = "network";
    static public final String BLVImageDownloadMeta_ImageFormat = "format";
    static public final String BLVImageDownloadMeta_KBPerSec = "kilobytes_per_second";
    static public final String BLVImageDownloadMeta_Priority = "priority";
    static public final String BLVImageDownloadMeta_ImageURL = "url";

    // All events meta

    static public final String BLVEvent_AllEventsMeta_HardwarePrettyName = "ios_hardware_pretty_name";
    /**
     * Both hardware keys start with "ios_", and this file has no Android-prefixed counterpart to
     * them.
     */
    static public final String BLVEvent_AllEventsMeta_HardwareIdentifier = "ios_hardware_identifier";
    static public final String BLVEvent_AllEventsMeta_Locale = "locale";
    /**
     * Takes the BLVEvent_NetworkStatus_* values defined below.
     */
    static public final String BLVEvent_AllEventsMeta_NetworkStatus = "network_status";

    /**
     * The key "platform" with two values. Its "android" value is the same interned string as
     * BLVEvent_Codebase_Android.
     */
    static public final String BLVEvent_AllEventsMeta_Platform = "platform";
    static public final String BLVEvent_AllEventsMeta_Platform_Android = "android";
    static public final String BLVEvent_AllEventsMeta_Platform_iOS = "ios";

    static public final String BLVEvent_AllEventsMeta_EventOriginator = "event_originator";
    static public final String BLVEvent_AllEventsMeta_Build = "build";
    static public final String BLVEvent_AllEventsMeta_CurrentUserID = "user_id";
    static public final String BLVEvent_AllEventsMeta_MetricsIdentifier = "identifier";

    /**
     * The field name speaks of a batch-sent timestamp, but the stored key is "localtime". The time
     * an event occurred goes under the separate key "timestamp"
     * (BLVEvent_AllEventsMeta_EventOccurredTimestamp), so the two times never share a key.
     */
    static public final String BLVEvent_AllEventsMeta_BatchSentTimestamp = "localtime";

    // Network Status

    static public final String BLVEvent_NetworkStatus_None = "none";
    static public final String BLVEvent_NetworkStatus_WiFi = "wifi";
    static public final String BLVEvent_NetworkStatus_Cellular = "cellular";
    static public final String BLVEvent_NetworkStatus_Other = "Other";

    // Common Event Properties
    static public final String BLVEvent_AllEventsMeta_EventName = "event";
    /**
     * Going by the shared names, "country" and "geo" sit beside the BLVEvent_Regions_* values,
     * "codebase" beside BLVEvent_Codebase_Android, and "env_type" beside the
     * BLVEvent_EnvironmentTypes_* values.
     */
    static public final String BLVEvent_AllEventsMeta_CountryCode = "country";
    static public final String BLVEvent_AllEventsMeta_Region = "geo";
    static public final String BLVEvent_AllEventsMeta_CodeBase = "codebase";
    static public final String BLVEvent_AllEventsMeta_EnvironmentType = "env_type";
    static public final String BLVEvent_AllEventsMeta_SignedIn = "signed_in";
    /**
     * Takes the BLVEvent_UserInterfaceIdiom_* values that follow.
     */
    static public final String BLVEvent_AllEventsMeta_UserInterfaceIdiom = "user_interface_idiom";
    static public final String BLVEvent_AllEventsMeta_SystemVersion = "system_version";
    static public final String BLVEvent_AllEventsMeta_AppVersion = "app_version";
    static public final String BLVEvent_AllEventsMeta_EventOccurredTimestamp = "timestamp";

    // UserInterfaceIdiom

    public static final String BLVEvent_UserInterfaceIdiom_Pad = "pad"; // ( iPad)
    /**
     * This value set mixes device kinds (pad, phone, tv) with screen-density buckets (ldpi through
     * xxxhdpi), so the one key can hold either sort of value.
     */
    public static final String BLVEvent_UserInterfaceIdiom_Phone = "phone"; // ( iPhone)
    public static final String BLVEvent_UserInterfaceIdiom_TV = "tv"; // ( On TV)
    public static final String BLVEvent_UserInterfaceIdiom_LDPI = "ldpi"; // ( Low Dpi )
    public static final String BLVEvent_UserInterfaceIdiom_MDPI = "mdpi"; // ( Medium Dpi)
    public static final String BLVEvent_UserInterfaceIdiom_HDPI = "hdpi"; // ( High Dpi)
    public static final String BLVEvent_UserInterfaceIdiom_XHDPI = "xhdpi"; // ( Extra High Dpi)
    public static final String BLVEvent_UserInterfaceIdiom_XXHDDPI = "xxhddpi"; // ( Extra(2x) High Dpi)
    public static final String BLVEvent_UserInterfaceIdiom_XXXHDPI = "xxxhdpi"; // ( Extra(3x) High Dpi)

    /**
     * Get-started screen events: appeared, skipped and cancelled are three distinct strings.
     */
    public static final String BLVEvent_GetStartedScreen_Appeared = "get_started_screen_appeared";
    public static final String BLVEvent_GetStartedScreen_Skipped = "get_started_screen_skipped";
    public static final String BLVEvent_GetStartedScreen_Cancelled = "get_started_screen_cancelled";

    /**
     * App lifecycle event names for opening and closing.
     */
    public static final String BLVEvent_GeneralEvent_AppOpened = "app_opened";
    public static final String BLVEvent_GeneralEvent_AppClosed = "app_closed";

    /**
     * BLVEvent_PushNotification_Switch_Type holds the key "switch_type", not an event name, even
     * though it sits among the push-notification event names.
     */
    public static final String BLVEvent_PushNotification_Tapped = "push_notification_tapped";
    public static final String BLVEvent_PushNotification_Switch_On = "push_notification_switch_turned_on";
    public static final String BLVEvent_PushNotification_Switch_Off = "push_notification_switch_turned_off";
    public static final String BLVEvent_PushNotification_Switch_Type = "switch_type";

    public static final String BLVEvent_PushNotification_Received = "push_notification_received";
    public static final String BLVEvent_PushNotification_Dismissed = "push_notification_dismissed";

    /**
     * Search-tab event names, all beginning with "search_tab_".
     */
    public static final String BLVEvent_SearchTab_Appeared = "search_tab_appeared";
    /**
     * The field name says three or more characters, but the stored value only says
     * "entered_enough_characters". The threshold itself is not defined in this file.
     */
    public static final String BLVEvent_SearchTab_EnteredThreeOrMoreCharactersIntoSearchBar = "search_tab_tapped_entered_enough_characters";
    public static final String BLVEvent_SearchTab_EnteredSearchMode = "search_tab_entered_search_mode";
    public static final String BLVEvent_SearchTab_ExitedSearchMode = "search_tab_exited_search_mode";
    public static final String BLVEvent_SearchTab_TappedRecommendedSegment = "search_tab_tapped_recommended";
    public static final String BLVEvent_SearchTab_TappedTopBlogsSegment = "search_tab_tapped_top_blogs";
    public static final String BLVEvent_SearchTab_TappedACategory = "search_tab_tapped_a_category";
    public static final String BLVEvent_SearchTab_TappedABlogSearchResult = "search_tab_tapped_blog_search_result";
    public static final String BLVEvent_SearchTab_DismissedCategories = "search_tab_dismissed_categories";
    public static final String BLVEvent_SearchTab_TappedIndex = "search_tab_index_of_tapped_row";
    public static final String BLVEvent_SearchTab_ShowedCategories = "search_tab_showed_categories";

    /**
     * Segment-tap events for the activity screen.
     */
    public static final String BLVEvent_Activity_TappedActivityFeedSegment = "activity_tapped_activity_feed";
    public static final String BLVEvent_Activity_TappedNotificationsSegment = "activity_tapped_notifications";

    /**
     * My-feed events. Only "my_feed_appeared" carries the my_feed prefix; the others are short
     * action words.
     */
    public static final String BLVEvent_MyFeed_Appeared = "my_feed_appeared";
    public static final String BLVEvent_MyFeed_MarkAllAsRead = "mark_all_read";
    /**
     * Names and values do not line up: marking a post unread is stored as "post_show", an implicit
     * read as "post_read", and an explicit read as "post_hide". Recorded data must be matched by
     * these values, not by the field names.
     */
    public static final String BLVEvent_MyFeed_MarkPostAsUnread = "post_show";
    public static final String BLVEvent_MyFeed_MarkPostAsRead_Implicitly = "post_read";
    public static final String BLVEvent_MyFeed_MarkPostAsRead_Explicitly = "post_hide";

    /**
     * Post-detail events. Only "post_detail_appeared" carries the screen prefix.
     */
    public static final String BLVEvent_PostDetail_TappedAnImage = "tapped_an_image";
    public static final String BLVEvent_PostDetail_Appeared = "post_detail_appeared";
    public static final String BLVEvent_PostDetail_SwipedToAdjacentPost = "swiped_to_adjacent_post";
    public static final String BLVEvent_PostDetail_TappedALink = "tapped_a_link";
    public static final String BLVEvent_PostDetail_ViewedOriginalPost = "viewed_original_post";

    /**
     * Success is stored as "account_created", while the other three sign-up outcomes use
     * "signup_"-based values.
     */
    public static final String BLVEvent_SignUp_Succeeded = "account_created";
    public static final String BLVEvent_SignUp_Attempted = "signup_attempt";
    public static final String BLVEvent_SignUp_Failed = "signup_failed";
    public static final String BLVEvent_SignUp_Cancel = "signup_cancel";

    /**
     * Sign-up metadata keys. "signup_context" takes the "signupcontext_"-prefixed
     * BLVEventMeta_SignUp_Context_* values further down.
     */
    public static final String BLVEventMeta_SignUp_Referrer = "signup_referrer";
    public static final String BLVEventMeta_SignUp_PageType = "signup_page_type";
    public static final String BLVEventMeta_SignUp_Service = "signup_service";
    public static final String BLVEventMeta_SignUp_Platform = "signup_platform";
    public static final String BLVEventMeta_SignUp_Context = "signup_context";

    /**
     * Source-list events for showing, dismissing and selecting a group or a blog.
     */
    public static final String BLVEvent_SourceList_Show = "source_list_show";
    public static final String BLVEvent_SourceList_Dismiss = "source_list_dismiss";
    public static final String BLVEvent_SourceList_SelectedAGroup = "source_list_selected_a_group";
    public static final String BLVEvent_SourceList_SelectedABlog = "source_list_selected_a_blog";

    /**
     * Popular-tab event names, each beginning with "popular_".
     */
    public static final String BLVEvent_Popular_Appeared = "popular_appeared";
    public static final String BLVEvent_Popular_TappedActivityFeedSegment = "popular_tapped_activity_feed";
    public static final String BLVEvent_Popular_TappedMoreSegment = "popular_tapped_more";
    public static final String BLVEvent_Popular_TappedAllCategoriesSegment = "popular_tapped_all_categories";
    public static final String BLVEvent_Popular_TappedACategory = "popular_selected_a_category";
    public static final String BLVEvent_Popular_DismissedTheMoreCategoriesList = "popular_dismissed_more_categories";

    /**
     * The notifications-screen event is stored as "notifications_viewed", not in the "_appeared"
     * form its field name suggests.
     */
    public static final String BLVEvent_FindFriends_Appeared = "find_friends_screen_appeared";
    public static final String BLVEvent_NotificationsScreen_Appeared = "notifications_viewed";

    /**
     * Screen-appeared events for email sign-up and log-in.
     */
    public static final String BLVEvent_SignUpWithEmailScreen_Appeared = "sign_up_with_email_screen_appeared";
    public static final String BLVEvent_LoginScreen_Appeared = "log_in_screen_appeared";

    /**
     * Log-in flow events, including the forgot-password and password-change steps.
     */
    public static final String BLVEvent_LogIn_Dismissed = "log_in_dismissed";
    public static final String BLVEvent_LogIn_Attempted = "log_in_attempt";
    public static final String BLVEvent_LogIn_Succeeded = "log_in_succeeded";
    public static final String BLVEvent_LogIn_Failed = "log_in_failed";
    public static final String BLVEvent_LogIn_TappedForgotPassword = "tapped_forgot_password";
    public static final String BLVEvent_LogIn_RequestedPasswordChange = "requested_a_password_change";
    public static final String BLVEvent_LogIn_CancelledPasswordChange = "cancelled_a_password_change";

    /**
     * Following-list events, stored under the run-together prefix "followingblogsandusers_".
     */
    public static final String BLVEvent_FollowingBlogsAndUsers_Appeared = "followingblogsandusers_appeared";
    public static final String BLVEvent_FollowingBlogsAndUsers_TappedBlogsSegment = "followingblogsandusers_tapped_blogs";
    public static final String BLVEvent_FollowingBlogsAndUsers_TappedUsersSegment = "followingblogsandusers_tapped_users";

    /**
     * The two tap events are stored as "clicked_signup_button" and "clicked_login_button",
     * although the field names say Tapped.
     */
    public static final String BLVEvent_LoggedOutView_Appeared = "loggedout_view_appeared";
    public static final String BLVEvent_LoggedOutView_TappedSignUp = "clicked_signup_button";
    public static final String BLVEvent_LoggedOutView_TappedLogIn = "clicked_login_button";

    /**
     * The key "loggedout_view_type" followed by its three values, which all share the
     * "loggedout_view_" prefix.
     */
    public static final String BLVEvent_LoggedOutView_LoggedOutViewType_Key = "loggedout_view_type";
    public static final String BLVEvent_LoggedOutView_LoggedOutViewType_Feed = "loggedout_view_feed";
    public static final String BLVEvent_LoggedOutView_LoggedOutViewType_Profile = "loggedout_view_profile";
    public static final String BLVEvent_LoggedOutView_LoggedOutViewType_Notifications = "loggedout_view_notifications";

    /**
     * Collection events. Delete has attempt, success and cancel values, while create and edit each
     * have only a success value.
     */
    public static final String BLVEvent_Collections_CollectionCreated = "collection_create_success";
    public static final String BLVEvent_Collections_CollectionEdited = "collection_edit_success";
    public static final String BLVEvent_Collections_CollectionDeleteSuccess = "collection_delete_success";
    public static final String BLVEvent_Collections_CollectionDeleteCancel = "collection_delete_cancel";
    public static final String BLVEvent_Collections_CollectionDeleteAttempt = "collection_delete_attempt";

    /**
     * The key "share_type" followed by three one-tap values.
     */
    public static final String BLVEvent_SharingType_Key = "share_type";
    public static final String BLVEvent_SharingType_OneTapPinterest = "one_tap_pinterest";
    public static final String BLVEvent_SharingType_OneTapMessage = "one_tap_message";
    public static final String BLVEvent_SharingType_OneTapEmail = "one_tap_email";

    /**
     * The key "page_type" followed by 21 values. Several of them repeat strings used elsewhere:
     * for example BLVEvent_PageType_MyFeed equals BLVEvent_Context_MyFeed ("my_feed"), and
     * "blog_profile" and "user_profile" appear under the context, page-type, deep-link and
     * feed-type sets.
     */
    public static final String BLVEvent_PageType = "page_type";
    public static final String BLVEvent_PageType_Unknown = "unknown";
    public static final String BLVEvent_PageType_MyFeed = "my_feed";
    public static final String BLVEvent_PageType_MyProfile = "my_profile";
    public static final String BLVEvent_PageType_Notifications = "notifications";
    public static final String BLVEvent_PageType_ActivityFeed = "activity_feed";
    public static final String BLVEvent_PageType_Browser = "browser";
    public static final String BLVEvent_PageType_PostDetail = "post_detail";
    public static final String BLVEvent_PageType_Settings = "settings";
    public static final String BLVEvent_PageType_Popular = "popular";
    public static final String BLVEvent_PageType_UserProfile = "user_profile";
    public static final String BLVEvent_PageType_BlogProfile = "blog_profile";
    public static final String BLVEvent_PageType_CategoryPicker = "category_picker";
    public static final String BLVEvent_PageType_CollectionDetail = "collection_detail";
    public static final String BLVEvent_PageType_CollectionPicker = "collection_picker";
    public static final String BLVEvent_PageType_CollectionEditing = "collection_editing";
    public static final String BLVEvent_PageType_FindBlogs = "find_blogs";
    public static final String BLVEvent_PageType_LogIn = "login";
    public static final String BLVEvent_PageType_SignUp = "signup";
    public static final String BLVEvent_PageType_GetStarted = "get_started";
    public static final String BLVEvent_PageType_LoggedOut = "logged_out";
    public static final String BLVEvent_PageType_LinkFacebookToNative = "link_facebook_to_native";

    /**
     * A single log-out event name with no metadata keys of its own.
     */
    public static final String BLVEvent_LogOut = "log_out";

    /**
     * Settings events. BLVEvent_Settings_Enabled ("settings_item_is_enabled") names a state rather
     * than an action like the toggle events around it.
     */
    public static final String BLVEvent_Settings_Appeared = "settings_appeared";
    public static final String BLVEvent_Settings_Enabled = "settings_item_is_enabled";
    public static final String BLVEvent_Settings_PushNotifications_MainSwitch = "settings_toggled_push_notifications_main_switch";
    public static final String BLVEvent_Settings_PushNotifications_UserFollowedYouSwitch = "settings_toggled_push_notifications_user_followed_you_switch";
    public static final String BLVEvent_Settings_PushNotifications_NewPostsSwitch = "settings_toggled_push_notifications_new_posts_switch";
    public static final String BLVEvent_Settings_Reading_ToggledMobileView = "settings_toggled_mobile_view";

    /**
     * Blog-profile events. Both a tapped-share and a shared value exist, which keeps the start and
     * the end of a share apart.
     */
    public static final String BLVEvent_BlogProfile_Appeared = "blog_profile_appeared";
    public static final String BLVEvent_BlogProfile_TappedShare = "blog_profile_tapped_share";
    public static final String BLVEvent_BlogProfile_TappedSimilarBlogs = "blog_profile_tapped_similar_blogs";
    public static final String BLVEvent_BlogProfile_TappedFollowers = "blog_profile_tapped_followers";
    public static final String BLVEvent_BlogProfile_TappedBlogURL = "blog_profile_tapped_blog_url";
    public static final String BLVEvent_BlogProfile_Shared = "blog_profile_shared";

    /**
     * User-profile events for the screen appearing and three taps.
     */
    public static final String BLVEvent_UserProfile_Appeared = "user_profile_appeared";
    public static final String BLVEvent_UserProfile_TappedLikedPosts = "user_profile_tapped_liked_posts";
    public static final String BLVEvent_UserProfile_TappedFollowers = "user_profile_tapped_followers";
    public static final String BLVEvent_UserProfile_TappedFollowing = "user_profile_tapped_following";

    /**
     * Image-viewer events, again with separate tapped-share and shared-image values.
     */
    public static final String BLVEvent_ImageViewer_Appeared = "image_viewer_appeared";
    public static final String BLVEvent_ImageViewer_TappedShare = "image_viewer_tapped_share";
    public static final String BLVEvent_ImageViewer_SharedImage = "image_viewer_shared_image";

    /**
     * Attempt and cancel values for saving a post. The saved result itself is
     * BLVEvent_GeneralEvent_MarkPostAsSaved ("post_saved").
     */
    public static final String BLVEvent_PostSave_Cancel = "post_save_cancel";
    public static final String BLVEvent_PostSave_Attempt = "post_save_attempt";

    public static final String BLVEvent_XiOS_MailCheckSuggestionUsed = "x_ios_mail_check_suggestion_used";

    /**
     * The key that the BLVEvent_TabBar_TabName_* values near the top of the class go under.
     */
    public static final String BLVEvent_TabBar_TabName_Key = "tab_name";

    /**
     * Deep-link events. "host" and "type" are their keys, and the four type values follow.
     */
    public static final String BLVEvent_DeepLink_Opened = "deep_link_opened";
    public static final String BLVEvent_DeepLink_Failed = "deep_link_failed";

    public static final String BLVEventMeta_DeepLink_Host = "host";
    public static final String BLVEventMeta_DeepLink_Type = "type";

    /**
     * Two of these deep-link types, "blog_profile" and "user_profile", are the same strings as the
     * matching page-type and context values.
     */
    public static final String BLVEventMeta_DeepLink_Type_PostDetails = "post_details";
    public static final String BLVEventMeta_DeepLink_Type_BlogProfile = "blog_profile";
    public static final String BLVEventMeta_DeepLink_Type_UserProfile = "user_profile";
    public static final String BLVEventMeta_DeepLink_Type_CollectionDetails = "collection_details";

    /**
     * Event names and keys are interleaved here: the second line is the event name, and the other
     * three are metadata keys for it.
     */
    public static final String BLVEventMeta_XiOS_UnsupportedEntity_Type = "x_ios_unsupported_entity_type";
    public static final String BLVEvent_XiOS_UnsupportedEntityCaughtInFeedEntityHelper = "x_ios_unsupported_entity_caught_in_feed_entity_helper";
    public static final String BLVEventMeta_XiOS_UnsupportedEntity_InclusionReason = "x_ios_unsupported_entity_inclusion_reason";
    public static final String BLVEventMeta_XiOS_UnsupportedEntity_InclusionEngine = "x_ios_unsupported_entity_inclusion_engine";

    /**
     * The value "deep_link", under a referrer-context name, has no key constant of its own in this
     * file.
     */
    public static final String BLVEventMeta_ReferrerContext_PostDetails_DeepLink = "deep_link";

    /**
     * Feed-context keys. "feed_type" takes the BLVEventMeta_FeedContext_FeedType_* values below.
     */
    public static final String BLVEventMeta_FeedContext_FeedType = "feed_type";
    public static final String BLVEventMeta_FeedContext_InclusionEngine = "inclusion_engine";
    public static final String BLVEventMeta_FeedContext_InclusionReason = "inclusion_reason";

    public static final String BLVEventMeta_FeedContext_FeedType_MyFeed_AllUnread = "myfeed_allunread";
    public static final String BLVEventMeta_FeedContext_FeedType_MyFeed_Blog = "myfeed_blog";
    public static final String BLVEventMeta_FeedContext_FeedType_MyFeed_BlogGroup = "myfeed_bloggroup";
    /**
     * Unlike its MyFeed siblings, this value is plain "smartfeed", without the "myfeed_" prefix.
     */
    public static final String BLVEventMeta_FeedContext_FeedType_MyFeed_SmartFeed = "smartfeed";
    public static final String BLVEventMeta_FeedContext_FeedType_Popular_Category = "popular_category";
    public static final String BLVEventMeta_FeedContext_FeedType_Popular_All = "popular_all";
    public static final String BLVEventMeta_FeedContext_FeedType_Recommended_All = "recommended_all";
    public static final String BLVEventMeta_FeedContext_FeedType_Recommended_RelatedPosts = "recommended_relatedposts";
    public static final String BLVEventMeta_FeedContext_FeedType_NotApplicable = "not_applicable";
    public static final String BLVEventMeta_FeedContext_FeedType_BlogProfile = "blog_profile";
    public static final String BLVEventMeta_FeedContext_FeedType_CollectionDetail = "collection_detail";
    public static final String BLVEventMeta_FeedContext_FeedType_FriendActivity = "friend_activity";


    /**
     * Values for the "signup_context" key, all prefixed "signupcontext_".
     */
    public static final String BLVEventMeta_SignUp_Context_GetStartedScreen = "signupcontext_getstartedscreen";
    public static final String BLVEventMeta_SignUp_Context_Unknown = "signupcontext_unknown";
    public static final String BLVEventMeta_SignUp_Context_SaveAttempt = "signupcontext_saveattempt";
    public static final String BLVEventMeta_SignUp_Context_BlogFollowAttempt = "signupcontext_blogfollowattempt";
    public static final String BLVEventMeta_SignUp_Context_SignOutButton = "signupcontext_signoutbutton";
    public static final String BLVEventMeta_SignUp_Context_LoggedOutPlaceholderView = "signupcontext_loggedoutplaceholderview";
    public static final String BLVEventMeta_SignUp_Context_UserFollowAttempt = "signupcontext_userfollowattempt";


    /**
     * The key "blog_follow_context" followed by seven values naming where a follow came from, with
     * "other" as the catch-all.
     */
    public static final String BLVEventMeta_BlogFollowContext = "blog_follow_context";
    public static final String BLVEventMeta_BlogFollowContext_PostCellOneTap = "post_cell_one_tap";
    public static final String BLVEventMeta_BlogFollowContext_PostCellOptions = "post_cell_options";
    public static final String BLVEventMeta_BlogFollowContext_PostDetailHeader = "post_detail_header";
    public static final String BLVEventMeta_BlogFollowContext_BlogProfileHeader = "blog_profile_header";
    public static final String BLVEventMeta_BlogFollowContext_BlogCell = "blog_cell";
    public static final String BLVEventMeta_BlogFollowContext_SearchResultsCell = "search_results_cell";
    public static final String BLVEventMeta_BlogFollowContext_Other = "other";

    /**
     * A push-notification type key that has no value constants in this file.
     */
    public static final String BLVEventMeta_PushNotification_Type = "push_notification_type";

    /**
     * The onboarding-type key followed by two values that begin with the key's own text.
     */
    public static final String BLVEventMeta_PushNotification_OnboardingType = "push_notification_onboardingtype";
    public static final String BLVEventMeta_PushNotification_OnboardingType_AccountSetup_v1 = "push_notification_onboardingtype_accountsetup_v1";
    public static final String BLVEventMeta_PushNotification_OnboardingType_AlertView = "push_notification_onboardingtype_alertview";
    /**
     * This key uses mixed case ("numberOfTimesOnboardingDenied") inside an otherwise lowercase
     * string and is stored exactly as written, so lookups must match that case.
     */
    public static final String BLVEventMeta_PushNotification_NumberOfTimesOnboardingDenied = "push_notification_numberOfTimesOnboardingDenied";
}
