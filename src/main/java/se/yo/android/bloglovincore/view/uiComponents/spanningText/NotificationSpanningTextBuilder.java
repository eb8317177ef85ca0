/*
 * Turns a notification into display text with clickable parts. buildNotificationSpannable picks a
 * string resource and one of three helpers by the notification's numeric type. Each helper formats
 * the resource with the user's first name and, where present, the post title and collection name,
 * then places user, post and collection spans over the substituted text. Span offsets come from
 * where the placeholders sit in the unformatted resource, so each resource must use %1$s, %2$s and
 * %3$s in that order and once each. Unknown types, and a null context in a helper, yield an empty
 * builder.
 */
package se.yo.android.bloglovincore.view.uiComponents.spanningText;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.Map;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.notification.BaseNotification;
import se.yo.android.bloglovincore.entity.notification.BaseSingleUserNotification;
import se.yo.android.bloglovincore.entity.notification.BaseUserWithPostNotification;
import se.yo.android.bloglovincore.entity.notification.me.NotificationSaveYourPost;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.view.uiComponents.spanningText.postActionSpan.PostClickableSpan;
import se.yo.android.bloglovincore.R;

public final class NotificationSpanningTextBuilder {

    public static SpannableStringBuilder buildNotificationSpannable(BaseNotification notification, Map<String, String> splunkMeta, Context context) {
        SpannableStringBuilder spannableStringBuilder;
        // Each type code is tied to a subclass by a cast, so a notification whose type does not
        // match its class throws ClassCastException here; the notification itself must be
        // non-null.
        switch (notification.type) {
            // Types 1, 2 and 12 name a single user and share one helper, differing only in the
            // message resource.
            case 1: {
                BaseSingleUserNotification notificationUser = (BaseSingleUserNotification) notification;
                spannableStringBuilder = buildUserNotificationString(notificationUser, splunkMeta, context, R.string.notification_message_follow_you);
                break;
            }
            case 2: {
                BaseSingleUserNotification notificationUser = (BaseSingleUserNotification) notification;
                spannableStringBuilder = buildUserNotificationString(notificationUser, splunkMeta, context, R.string.notification_message_fb_friend_joined);
                break;
            }
            // Types 7, 8, 9 and 13 carry a user and a post and share the two-placeholder helper.
            case 7: {
                BaseUserWithPostNotification notificationUserWithPost = (BaseUserWithPostNotification) notification;
                spannableStringBuilder = buildUserWithBlogPostNotificationString(notificationUserWithPost, splunkMeta, context, R.string.notification_message_loves_your_post);
                break;
            }
            case 8: {
                BaseUserWithPostNotification notificationUserWithPost = (BaseUserWithPostNotification) notification;
                spannableStringBuilder = buildUserWithBlogPostNotificationString(notificationUserWithPost, splunkMeta, context, R.string.notification_message_comment_your_post);
                break;
            }
            case 9: {
                BaseUserWithPostNotification notificationUserWithPost = (BaseUserWithPostNotification) notification;
                spannableStringBuilder = buildUserWithBlogPostNotificationString(notificationUserWithPost, splunkMeta, context, R.string.notification_message_publish_first_time);
                break;
            }
            // Type 11 is the only one that carries a collection as well.
            case 11: {
                NotificationSaveYourPost notificationUserWithPostAndCollection = (NotificationSaveYourPost) notification;
                spannableStringBuilder = buildUserWithBlogPostCollectionNotificationString(notificationUserWithPostAndCollection, splunkMeta, context, R.string.notification_message_save_your_post);
                break;
            }
            case 12: {
                BaseSingleUserNotification notificationUser = (BaseSingleUserNotification) notification;
                spannableStringBuilder = buildUserNotificationString(notificationUser, splunkMeta, context, R.string.notification_message_follow_your_blog);
                break;
            }
            case 13: {
                BaseUserWithPostNotification notificationUserWithPost = (BaseUserWithPostNotification) notification;
                spannableStringBuilder = buildUserWithBlogPostNotificationString(notificationUserWithPost, splunkMeta, context, R.string.notification_message_read_your_post);
                break;
            }
            // Any other type renders as empty text instead of failing.
            default:
                spannableStringBuilder = SpannableStringBuilder.valueOf("");
                break;
        }

        return spannableStringBuilder;
    }

    private static SpannableStringBuilder buildUserNotificationString(BaseSingleUserNotification notification, Map<String, String> splunkMeta, Context context, int resId) {
        SpannableStringBuilder result;
        // The follower and its first name must be non-null, since both are dereferenced without
        // checks once a context is present.
        Follower user = notification.getFollower();

        // A null context returns empty text and skips the lookup of the format resource.
        if (context != null) {
            String messageFormat = context.getString(resId);

            // %1$s must come first in the format, so its index in the raw resource equals its
            // index in the formatted text; the span covers only the name.
            final int startUserString = messageFormat.indexOf("%1$s");
            final int endUserString = startUserString + user.getFirstName().length();
            result = SpannableStringBuilder.valueOf(String.format(messageFormat, user.getFirstName()));
            result.setSpan(new UserClickableSpan(user.id, splunkMeta, true), startUserString, endUserString, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            result = SpannableStringBuilder.valueOf("");
        }

        return result;
    }

    private static SpannableStringBuilder buildUserWithBlogPostNotificationString(BaseUserWithPostNotification notification, Map<String, String> splunkMeta, Context context, int resId) {
        SpannableStringBuilder result;
        Follower user = notification.getFollower();
        BlogPost blogPost = notification.getBlogPost();

        if (context != null) {
            String messageFormat = context.getString(resId);

            final int startUserString = messageFormat.indexOf("%1$s");
            final int endUserString = startUserString + user.getFirstName().length();
            // each 4-character placeholder before this one is replaced by its value
            final int startBlogPostString = (messageFormat.indexOf("%2$s") - 4) + user.getFirstName().length();
            // For "%1$s loves %2$s" with the name "Ann" and the title "Hi", %2$s sits at 11. The
            // post span therefore runs from 11 - 4 + 3 = 10 to 12, covering "Hi" in "Ann loves
            // Hi".
            final int endBlogPostString = startBlogPostString + blogPost.getTitle().length();

            result = SpannableStringBuilder.valueOf(String.format(messageFormat, user.getFirstName(), blogPost.getTitle()));
            result.setSpan(new UserClickableSpan(user.id, splunkMeta, true), startUserString, endUserString, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            result.setSpan(new PostClickableSpan(blogPost.getPostBlogId(), blogPost.id, splunkMeta, true), startBlogPostString, endBlogPostString, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            result = SpannableStringBuilder.valueOf("");
        }

        return result;
    }

    private static SpannableStringBuilder buildUserWithBlogPostCollectionNotificationString(NotificationSaveYourPost notification, Map<String, String> splunkMeta, Context context, int resId) {
        SpannableStringBuilder result;
        Follower user = notification.getFollower();
        BlogPost blogPost = notification.getBlogPost();
        // The collection must be non-null like the user and the post, because its name is read
        // once a context is present.
        CollectionEntity collection = notification.getCollectionEntity();

        if (context != null) {
            String messageFormat = context.getString(resId);

            final int startUserString = messageFormat.indexOf("%1$s");
            final int endUserString = startUserString + user.getFirstName().length();
            // each 4-character placeholder before this one is replaced by its value
            final int startBlogPostString = (messageFormat.indexOf("%2$s") - 4) + user.getFirstName().length();
            final int endBlogPostString = startBlogPostString + blogPost.getTitle().length();
            // Both earlier placeholders change the length: subtract 4 for each, then add the name
            // and title lengths. For "%1$s saved %2$s to %3$s" with "Ann", "Hi" and "C", %3$s at
            // 19 gives 15 - 2 + 3 = 16, the index of "C" in "Ann saved Hi to C".
            final int startCollectionString = (messageFormat.indexOf("%3$s") - 4) + (blogPost.getTitle().length() - 4) + user.getFirstName().length();
            final int endCollectionString = startCollectionString + collection.name.length();

            result = SpannableStringBuilder.valueOf(String.format(messageFormat, user.getFirstName(), blogPost.getTitle(), collection.name));
            result.setSpan(new UserClickableSpan(user.id, splunkMeta, true), startUserString, endUserString, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            result.setSpan(new PostClickableSpan(blogPost.getPostBlogId(), blogPost.id, splunkMeta, true), startBlogPostString, endBlogPostString, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The collection span gets the notifying follower's id as the owner id it passes to
            // the collection feed.
            result.setSpan(new CollectionClickableSpan(collection.id, collection.name, user.id, splunkMeta, true), startCollectionString, endCollectionString, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            result = SpannableStringBuilder.valueOf("");
        }

        return result;
    }
}
