/*
 * Builds spannable strings for list rows: a comma-separated byline of users who claim a blog, a
 * row of love, save and comment counts, and a "saved by" line. Each clickable piece gets a span
 * subclass that carries the id it needs and the analytics metadata it is given. Empty or zero
 * input yields an empty builder rather than null.
 */
package se.yo.android.bloglovincore.view.uiComponents.spanningText;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.utility.InputFormatHelper;
import se.yo.android.bloglovincore.view.uiComponents.spanningText.postActionSpan.PostCommentClickableSpan;
import se.yo.android.bloglovincore.view.uiComponents.spanningText.postActionSpan.PostLoveListClickableSpan;
import se.yo.android.bloglovincore.view.uiComponents.spanningText.postActionSpan.PostSaveListClickableSpan;
import se.yo.android.bloglovincore.R;

public class ClickableSpanningTextBuilder {

    public static SpannableStringBuilder buildBlogClaimByUserSpannable(List<Follower> users, Map<String, String> splunkMeta) {
        SpannableStringBuilder result = new SpannableStringBuilder();


        // A null or empty list gives an empty builder. A non-empty list always gets the "By: "
        // prefix, even when every entry is null.
        if (users != null && !users.isEmpty()) {
            // Tracks the first non-null user so separators go only between names, e.g. [Ann, null,
            // Bo] gives "By: Ann, Bo".
            boolean isFirstUser = true;
            result.append("By: ");
            for (Follower user : users) {
                if (user != null) {
                    if (isFirstUser) {
                        isFirstUser = false;
                    } else {
                        result.append(", ");
                    }

                    SpannableString spannableString = SpannableString.valueOf(user.getFirstName());
                    // Flag 0 spans the whole first name, linking it to that user's id.
                    spannableString.setSpan(new UserClickableSpan(user.id, splunkMeta, false), 0, spannableString.length(), 0);
                    result.append(spannableString);
                }
            }
        }

        return result;
    }

    public static SpannableStringBuilder buildPostLovesAndSavesSpannable(int loves, int saves, int comments, String postId, String BlogId, Map<String, String> splunkMeta, Context context) {
        SpannableStringBuilder result = new SpannableStringBuilder();

        if (loves > 0 || saves > 0 || comments > 0) {
            // Pieces appear in the order loves, saves, comments. Counts of zero or below are left
            // out, and each piece is followed by three spaces, including the last one.
            if (loves > 0) {
                // The plural form is chosen from the exact count, then the first "%d" in it is
                // replaced by the rounded display form from InputFormatHelper.
                SpannableString love = SpannableString.valueOf(context.getResources().getQuantityString(R.plurals.number_of_loves, loves)
                        .replaceFirst("%d", InputFormatHelper.getRoundedNumber(loves)));
                love.setSpan(new PostLoveListClickableSpan(BlogId, postId, splunkMeta), 0, love.length(), 0);
                result.append(love);
                result.append("   ");
            }

            if (saves > 0) {
                SpannableString save = SpannableString.valueOf(context.getResources().getQuantityString(R.plurals.number_of_saves, saves)
                        .replaceFirst("%d", InputFormatHelper.getRoundedNumber(saves)));
                save.setSpan(new PostSaveListClickableSpan(BlogId, postId, splunkMeta), 0, save.length(), 0);
                result.append(save);
                result.append("   ");
            }
            if (comments > 0) {
                SpannableString comment = SpannableString.valueOf(context.getResources().getQuantityString(R.plurals.number_of_comments, comments)
                        .replaceFirst("%d", InputFormatHelper.getRoundedNumber(comments)));
                comment.setSpan(new PostCommentClickableSpan(BlogId, postId, splunkMeta), 0, comment.length(), 0);
                result.append(comment);
                result.append("   ");
            }
        }


        return result;
    }

    public static SpannableStringBuilder buildSavedByMessage(Follower user, CollectionEntity collection, Context context, Map<String, String> splunkMeta) {
        String formatSavedBy = context.getString(R.string.post_saved_by);
        String userName = (user != null) ? user.getFirstName() : "Bloglovin' User";
        // Without a user the text uses a fixed name and no user span is set. The collection span
        // then gets the string form of Integer.MIN_VALUE as its owner id.
        String userId = (user != null) ? user.id : String.valueOf(Integer.MIN_VALUE);
        int startUserString = formatSavedBy.indexOf("%1$s");
        int endUserString = startUserString + userName.length();
        // "%1$s" is 4 characters long and gets replaced by the user name
        int startCollectionString = (formatSavedBy.indexOf("%2$s") - 4) + userName.length();
        // For a format "%1$s saved %2$s" and the name "Ann", the user span is 0 to 3. %2$s sits at
        // 11, so the collection starts at 11 - 4 + 3 = 10, matching "Ann saved X". This holds only
        // when %1$s comes before %2$s.
        int endCollectionString = startCollectionString + collection.name.length();

        SpannableStringBuilder savedBy = SpannableStringBuilder.valueOf(String.format(formatSavedBy, userName, collection.name));
        if (user != null) {
            savedBy.setSpan(new UserClickableSpan(user.id, splunkMeta, true), startUserString, endUserString, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The collection must be non-null, and its span is set whether or not a user is known.
        savedBy.setSpan(new CollectionClickableSpan(collection.id, collection.name, userId, splunkMeta, true), startCollectionString, endCollectionString, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return savedBy;
    }
}
