/*
 * Holds compile-time switches that gate debug behaviour across the app. Most basic flags are
 * written as IS_DEBUG || x, so raising IS_DEBUG turns them all on while each literal x enables one
 * flag alone. Nested classes AbDebugFlag, EndpointDebugFlag and UpdateDialogDebugFlag group
 * further flags in the same pattern. Because each boolean and int here is a constant expression,
 * Java inlines its value into the classes that read it, so those classes must be recompiled after
 * a change.
 */
package se.yo.android.bloglovincore.feature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DebugFlag {


    /*====================
     * Basic Flag
     * ===================*/
    public static final boolean IS_DEBUG = false;
    /**
     * With IS_DEBUG false each such flag equals its literal; four basic flags are hard-coded true
     * this way and stay on whatever IS_DEBUG is.
     */
    public static final boolean IS_ENDPOINT_DEBUG_FLAG = IS_DEBUG || false;
    public static final boolean IS_NETWORK_DEBUG = IS_DEBUG || true;
    public static final boolean IS_NETWORK_RESULT_DEBUG = IS_DEBUG || false;
    public static final boolean IS_AUTH_EXCHANGE_DEBUG = IS_DEBUG || false;
    public static final boolean IS_NETWORK_ARGUMENT_DEBUG = IS_DEBUG || false;
    public static final boolean IS_NETWORK_URL = IS_DEBUG || false;
    public static final boolean IS_SPLUNK_DEBUG = IS_DEBUG || true;
    public static final boolean IS_NETWORK_RETROFIT_INTERCEPTOR = IS_DEBUG || false;
    public static final boolean IS_IMAGE_DEBUG = IS_DEBUG || false;
    /**
     * Chained on IS_IMAGE_DEBUG rather than IS_DEBUG, so enabling the image flag also enables this
     * one; the new-search and force-dialog flags chain on their parents the same way.
     */
    public static final boolean IS_IMAGE_URL_DEBUG = IS_IMAGE_DEBUG || false;
    public static final boolean IS_DATA_FLOW_DEBUG = IS_DEBUG || false;
    public static final boolean IS_DB_DEBUG = IS_DEBUG || false;
    public static final boolean IS_DB_INSERT_DEBUG = IS_DEBUG || false;
    public static final boolean IS_SEARCH_DEBUG = IS_DEBUG || false;
    public static final boolean IS_NEW_SEARCH_DEBUG = IS_SEARCH_DEBUG || false;
    public static final boolean IS_WEBVIEW_DEBUG = IS_DEBUG || true;
    public static final boolean IS_HORIZONTAL_SCROLL_DEBUG = IS_DEBUG || false;
    /**
     * Does not include IS_DEBUG, so raising the master switch leaves it off.
     */
    public static final boolean IS_HTML_DEBUG = false;
    public static final boolean IS_PARSER_DEBUG = IS_DEBUG || false;
    public static final boolean IS_REVIEW_DIALOG_DEBUG = IS_DEBUG || false;
    public static final boolean IS_REVIEW_DIALOG_DEBUG_FORCE_DIALOG = IS_REVIEW_DIALOG_DEBUG || false;
    public static final boolean IS_INFINITE_SCROLL_DEBUG = IS_DEBUG || false;
    public static final boolean IS_CLAIM_BLOG_DEBUG = IS_DEBUG || false;
    public static final boolean IS_HASH_CODE_DEBUG = IS_DEBUG || false;
    public static final boolean IS_ON_DATA_CHANGE_DEBUG = IS_DEBUG || false;
    public static final boolean IS_CONTENT_PROVIDER_DEBUG = IS_DEBUG || false;
    public static final boolean IS_FORCE_ONBOARDING= IS_DEBUG || false;
    public static final boolean IS_FORCE_SWIPABLE_INDICATOR= IS_DEBUG || false;
    public static final boolean IS_GET_HASH = IS_DEBUG || false;
    public static final boolean IS_PINTEREST_DEBUG = IS_DEBUG || false;
    public static final boolean IS_PINTEREST_CONNECT_DEBUG = IS_DEBUG || true;
    public static final boolean IS_ADS_IMPRESSION_TRACKING_DEBUG = IS_DEBUG || false;


    /*====================
     * Extension Flag
     * ===================*/
    public static class AbDebugFlag {
        public static final boolean IS_AB_FORCE = IS_DEBUG || false;
        /**
         * A mutable list seeded with one group name; unlike the flags it is not a compile-time
         * constant, and its contents can be changed at run time.
         */
        public static final List<String> FORCE_RESOLVE_GROUP = new ArrayList<>(Arrays.asList("topic_feed-control"));
    }

    public static class EndpointDebugFlag {
        /**
         * Ignores its argument and returns true for every command.
         */
        public boolean isCommandDebug(String command) {
            return true;
        }

        /**
         * Allocated only when IS_ENDPOINT_DEBUG_FLAG is true; with its current false value this is
         * null, so calling a method on it would throw NullPointerException.
         */
        public static final Set<Integer> endpointUnique = IS_ENDPOINT_DEBUG_FLAG ? new HashSet<Integer>() : null;
    }

    public static class UpdateDialogDebugFlag {
        // Set true if you want to force the update available.
        public static final boolean isForceUpdateAvailable = IS_DEBUG || false;

        // Set true if you want to force a check for an available update.
        public static final boolean isForceCheck = IS_DEBUG || false;


        // Set true if you want to force a different time interval between each available update
        public static final boolean isForceTime = false;
        /**
         * Evaluates to 60000; isForceTime above is a plain false literal, not tied to IS_DEBUG.
         */
        public static final int forceTimeInterval = 1000 * 60;
    }

    public static final String HTML_DEBUG_EMAIL_ADDRESS = "debug@feedreader.example";
}
