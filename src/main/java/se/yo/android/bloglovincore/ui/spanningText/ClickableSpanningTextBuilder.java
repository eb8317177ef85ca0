/*
 * Builds the spannable strings for clickable text rows: a comma-separated blog list, a
 * comma-separated user list, love and save counts, and hashtags. Each item gets its own span over
 * its whole text, so a tap opens the matching screen through that span's onClick. Every span
 * carries the same splunkMeta. Null or empty input yields an empty builder, never null, so the
 * result can always be set on a TextView.
 */
package se.yo.android.bloglovincore.ui.spanningText;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class ClickableSpanningTextBuilder {
    public static SpannableStringBuilder buildUserClaimedBlogSpannable(List<BaseFeedObject> blogs, Map<String, String> splunkMeta) {
        // firstItem is cleared only when a name is actually appended, so skipped entries never
        // produce a leading or doubled comma.
        boolean firstItem = true;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (blogs != null && !blogs.isEmpty()) {
            // The label is added as soon as the list is non-empty, so if every entry is later
            // skipped the result is just "Blogs: ".
            builder.append("Blogs: ");

            for (int i = 0; i < blogs.size(); i++) {
                final BaseFeedObject baseFeedObject = blogs.get(i);

                // Only non-null blog-type entries that have a profile are shown. For example,
                // [blog A, null, blog B] renders "Blogs: A, B".
                if (baseFeedObject != null && baseFeedObject.feedEntityType == BaseFeedObject.FeedEntityType.blog) {
                    final BlogFeedObject post = (BlogFeedObject) baseFeedObject;
                    final BlogProfile blogProfile = ((BlogFeedObject) post).getBlogProfile();

                    if (blogProfile != null) {
                        if (firstItem) {
                            firstItem = false;
                        } else {
                            builder.append(", ");
                        }

                        SpannableString s = SpannableString.valueOf(blogProfile.getName());
                        BlogClickableSpan clickableSpan = new BlogClickableSpan(blogProfile.getBlogId(), splunkMeta);
                        // The span covers only the name, so the ", " separators are not clickable.
                        s.setSpan(clickableSpan, 0, s.length(), 0);
                        builder.append(s);
                    }
                }
            }
        }

        return builder;
    }

    public static SpannableStringBuilder buildBlogClaimByUserSpannable(List<Follower> users, Map<String, String> splunkMeta){
        boolean firstItem = true;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (users != null && !users.isEmpty()) {
            // As with blogs, the label appears for any non-empty list. Null followers are skipped
            // without adding a separator.
            builder.append("By: ");
            for (Follower follower : users) {
                if (follower == null) {
                    continue;
                }
                if (firstItem) {
                    firstItem = false;
                } else {
                    builder.append(", ");
                }

                SpannableString s = SpannableString.valueOf(follower.getFirstName());
                UserClickableSpan clickableSpan = new UserClickableSpan(follower.getUserId(), splunkMeta);
                s.setSpan(clickableSpan, 0, s.length(), 0);
                builder.append(s);
            }
        }

        return builder;
    }

    public static SpannableStringBuilder buildPostLovesAndSavesSpannable(int numOfLove, int numOfSave, String postId, String blogId, Map<String, String> splunkMeta, Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // If both counts are zero the builder stays empty. A negative count passes this check but
        // fails the > 0 checks below, so only positive counts get a label.
        if (numOfLove != 0 || numOfSave != 0) {
            if (numOfLove > 0) {
                // The plural form is chosen by the exact count. The first %d is then replaced with
                // InputFormatHelper's rounded number, rather than formatted by getQuantityString
                // itself.
                final String numOfLoveText = context.getResources().getQuantityString(R.plurals.number_of_loves, numOfLove).replaceFirst("%d", InputFormatHelper.getRoundedNumber(numOfLove));
                SpannableString str = SpannableString.valueOf(numOfLoveText);

                ClickableSpan clickableSpan = new PostLoveClickableSpan(blogId, postId, splunkMeta);
                str.setSpan(clickableSpan, 0, str.length(), 0);
                spannableStringBuilder.append(str);
            }

            if (numOfSave > 0) {
                // The three-space gap appears only when a love label comes first. For example, 5
                // loves and 2 saves give the love text, three spaces, then the save text.
                if (numOfLove > 0) {
                    spannableStringBuilder.append("   ");
                }
                final String numOfSavesText = context.getResources().getQuantityString(R.plurals.number_of_saves, numOfSave).replaceFirst("%d", InputFormatHelper.getRoundedNumber(numOfSave));
                SpannableString str = SpannableString.valueOf(numOfSavesText);

                ClickableSpan clickableSpan = new PostSaveClickableSpan(blogId, postId, splunkMeta);
                str.setSpan(clickableSpan, 0, str.length(), 0);
                spannableStringBuilder.append(str);
            }
        }

        return spannableStringBuilder;
    }

    public static SpannableStringBuilder buildPostTagSpannable(List<String> tags, Map<String, String> splunkMeta){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (tags != null && tags.size() != 0) {
            for (String tag : tags) {

                // Each tag becomes "#tag" with the span covering the # too, while the span's id is
                // the bare tag.
                SpannableString str = SpannableString.valueOf("#" + tag);

                ClickableSpan clickableSpan = new PostTagClickableSpan(tag, splunkMeta);
                str.setSpan(clickableSpan, 0, str.length(), 0);
                spannableStringBuilder.append(str);
                // Two spaces follow every tag, including the last, so any non-empty result ends
                // with trailing spaces.
                spannableStringBuilder.append("  ");
            }
        }

        return spannableStringBuilder;
    }
}
