package se.yo.android.bloglovincore.model.deepLinking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import se.yo.android.bloglovincore.entity.deepLinkingEntity.BaseDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.BlogDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.CollectionDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.CommentDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.PostIdDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.PostNameDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.UserIdDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.UserNameDeepLinkingObject;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

/**
 * Deep Linking help to handle the external Uri request to specifically open page inside bloglovin app
 */
public class DeepLinkingHelper {
    public static final String[] BLV_URI_USER_SPECIALLY_CASE = {"POSTS", "ACTIVITY", "COLLECTIONS", "FOLLOWERS", "FOLLOWING"};

    /**
     * Entry point for DeepLinking
     *
     * @param intent incoming intent
     * @return Base DeepLinkingObject
     */
    public BaseDeepLinkingObject transform(Intent intent) {
        BaseDeepLinkingObject baseObject = null;
        if (intent != null) {

            Uri uri = intent.getData();
            // A path in the data URI wins. The DEEPLINK extra is only read when the URI yields
            // nothing.
            baseObject = buildDeepLinkingURI(uri);
            if (baseObject == null){
                baseObject = buildDeepLinkingIntentExtra(intent);
            }
        }
        return baseObject;
    }

    /**
     * Transform Uri to BaseDeepLinkingObject.
     *
     * @param uri deep link uri
     * @return class extend from BaseDeepLinkingObject
     */
    public BaseDeepLinkingObject buildDeepLinkingURI(Uri uri) {

        if (null != uri) {
            List<String> segments = new ArrayList<>(uri.getPathSegments());

            if (!segments.isEmpty()) {
                // Missing segments become "", so the checks below never index past the list.
                String firstSegment = getSegmentFromUri(segments, 0);
                String secondSegment = getSegmentFromUri(segments, 1);
                String thirdSegment = getSegmentFromUri(segments, 2);
                // Null when the URI has no "tb" query parameter.
                String tokenBundle = getTokenBundle(uri);

                //format of @username                     ---> Open User Profile
                //format of @username/postName            ---> Open User Post Detail
                //format of people/name-id                ---> Open User
                //format of blogs/name-id                 ---> Open Blog
                //format of blogs/name-id/post-id         ---> Open Post
                //format of discussion/id                 ---> Open Comment
                //format of collections/name-id/user-id   ---> Open Collection

                if (firstSegment.startsWith("@")) {
                    // Drops the "@", so "@someone" gives "someone".
                    String userName = firstSegment.substring(1);
                    List<String> specialCase = new ArrayList<>(Arrays.asList(BLV_URI_USER_SPECIALLY_CASE));
                    // Locale.ENGLISH keeps upper-casing independent of the device locale; under a
                    // Turkish locale, "i" would not become "I".
                    return (secondSegment.equalsIgnoreCase("") || specialCase.contains(secondSegment.toUpperCase(Locale.ENGLISH))) ?
                            new UserNameDeepLinkingObject(userName, tokenBundle) :
                            new PostNameDeepLinkingObject(secondSegment, userName, tokenBundle);
                    // If usage is @username or @username/Collections, Open User Profile
                    // If usage is @username/postName, Open User Post Detail
                } else if (firstSegment.equalsIgnoreCase("people")) {
                    // Follows the name-id form listed above, passing on only the last hyphen part.
                    secondSegment = InputFormatHelper.getLastHyphenSegment(secondSegment);
                    return new UserIdDeepLinkingObject(secondSegment, tokenBundle);

                } else if (firstSegment.equalsIgnoreCase("blogs")) {
                    secondSegment = InputFormatHelper.getLastHyphenSegment(secondSegment);
                    // Only exactly three segments open a post. Any other count opens the blog.
                    if (segments.size() == 3) {
                        thirdSegment = InputFormatHelper.getLastHyphenSegment(thirdSegment);
                        return new PostIdDeepLinkingObject(thirdSegment, secondSegment, tokenBundle);
                    } else {
                        return new BlogDeepLinkingObject(secondSegment, tokenBundle);
                    }

                } else if (firstSegment.equalsIgnoreCase("discussion")) {
                    secondSegment = InputFormatHelper.getLastHyphenSegment(secondSegment);
                    return new CommentDeepLinkingObject(secondSegment, tokenBundle);

                } else if (firstSegment.equalsIgnoreCase("collections")) {
                    // Collections with any other segment count fall through and return null.
                    if (segments.size() == 3) {
                        String userId = InputFormatHelper.getLastHyphenSegment(getSegmentFromUri(segments, 2));
                        String collectionId = InputFormatHelper.getLastHyphenSegment(secondSegment);
                        return new CollectionDeepLinkingObject(collectionId, userId, tokenBundle);
                    }
                }
            }

        }
        // Null lets transform fall back to the intent extra.
        return null;

    }

    private String getSegmentFromUri(List<String> segments, int index) {
        // Empty string if the list is null or the index is out of range
        return (segments == null || segments.size() <= index) ? "" : segments.get(index);
    }

    private String getTokenBundle(Uri uri) {
        return uri != null ? uri.getQueryParameter("tb") : "";
    }

    /**
     * Read a deep linking object passed as the DEEPLINK parcelable extra
     *
     * @param intent incoming intent
     * @return the deep linking object, or null if there is none
     */
    private BaseDeepLinkingObject buildDeepLinkingIntentExtra(Intent intent) {
        BaseDeepLinkingObject baseObject = null;
        Bundle extras = intent.getExtras();
        if (null != extras) {
            // instanceof also rejects a null or foreign parcelable.
            Parcelable deepLink = intent.getParcelableExtra("DEEPLINK");
            if (deepLink instanceof BaseDeepLinkingObject) {
                baseObject = (BaseDeepLinkingObject) deepLink;

            }
        }
        return baseObject;
    }
}
