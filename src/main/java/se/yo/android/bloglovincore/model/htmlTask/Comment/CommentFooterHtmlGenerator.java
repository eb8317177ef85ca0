/*
 * Builds the HTML footer that shows up to three comments of a post. htmlForFooterComment loads an
 * asset template. It fills the template's comment slot with the markup from buildPostContent. It
 * fills the button slot with a "View All Comments" link to the post's discussion, or leaves the
 * slot empty. buildPostContent renders each comment through appendSingleComment, which fills a
 * fixed inline cell template. All methods are static and keep no state.
 */
package se.yo.android.bloglovincore.model.htmlTask.Comment;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.utility.AssetHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class CommentFooterHtmlGenerator {
    /**
     * Returns an empty string when the template asset cannot be loaded. Otherwise it returns the
     * filled template, so callers get either "" or a full footer and never null.
     */
    public static String htmlForFooterComment(List<_Item> commentList,
                                              Context context,String pid) {
        StringBuilder commentSkeleton = AssetHelper
                .loadTextFileFromAsset(context, "footer_comment_template.html");
        String rawHtml = buildPostContent(commentList,pid);
        // Holds the link markup first and then the finished page, which is what the method
        // returns.
        String commentHrefTag;
        if (commentSkeleton != null) {
            rawHtml = commentSkeleton.toString().replace("*|comment_content|*",
                    rawHtml);
            // The link depends only on the list being non-null and non-empty; it does not look at
            // how many items are Comment instances.
            if (commentList != null && !commentList.isEmpty()) {
                commentHrefTag = String
                        .format("<a title=\"View All Comments\" href=\"bloglovin://bloglovin.com/discussion/%s\" class=\"commentViewAll\" aria-hidden=\"true\">View All Comments</a>",
                                pid);
            } else {
                commentHrefTag = "";
            }
            commentHrefTag = rawHtml.replace("*|view_comment_button|*",
                    commentHrefTag);
        } else {
            commentHrefTag = "";
        }
        return commentHrefTag;
    }


    /**
     * Counts down from 3 so at most three comments are rendered. For [x, c1, c2, c3, c4], where x
     * is not a Comment, x is skipped without using a slot. Then c1 to c3 are appended, the counter
     * reaches 0 and the loop stops before c4.
     */
    private static String buildPostContent(List<_Item> commentContent,String pid) {
        StringBuilder rawContent = new StringBuilder();
        int startingCounter = 3;
        if (commentContent != null) {
            for (_Item commentItem : commentContent) {
                Comment comment = null;
                if (commentItem instanceof Comment) {
                    comment = (Comment) commentItem;
                }
                if (comment == null) {
                    continue;
                }
                startingCounter--;
                appendSingleComment(comment, rawContent);
                if (startingCounter == 0) {
                    break;
                }
            }
        }
        // A counter still at 3 means nothing was appended, whether the list was null, empty or
        // held no Comment. In that case a link inviting the first comment is returned instead of
        // the empty builder.
        if (startingCounter == 3) {
            return String.format("<a href=\"bloglovin://bloglovin.com/discussion/%s\"><span id=\"commentFirstCommentHint\">Leave First Comment</span></a>",pid);
        }
        return rawContent.toString();

    }

    /**
     * Fills the four placeholders of the cell and appends the cell to the shared builder. The
     * avatar URL, author name and body are HTML-escaped before insertion. The date stamp is the
     * relative-time text from InputFormatHelper, inserted unescaped through String.valueOf.
     */
    private static void appendSingleComment(final Comment comment, final StringBuilder stringBuilder) {
        String commentTemplate = "    <div class=\"commentCell\">" +
                "        <img src=\"*|avatar-url|*\" id=\"circular-image\" />" +
                "        <div class=\"commentCellContent\">" +
                "                <bold class=\"commentName\" style=\"font-size: 1.15em; font-weight: 700;\">*|author-name|*" +
                "                </bold>" + "                <span class=\"commentTime\" style=\"padding-left: 0.75em; font-size: 0.75em; color:#aaa\">*|date-stamp|*</span><br/>" +
                "            <span class=\"commentContent\" style=\"padding-top :1em; font-size:0.8em; \">*|body-content|*</span>" +
                "        </div>" +
                "    </div>";
        final String avatarTag = "*|avatar-url|*";
        commentTemplate = commentTemplate.replace(avatarTag, TextUtils.htmlEncode(comment.getAuthorAvatar()));
        final String authorTag = "*|author-name|*";
        commentTemplate = commentTemplate.replace(authorTag, TextUtils.htmlEncode(comment.getAuthorName()));
        final String dateStampTag = "*|date-stamp|*";
        commentTemplate = commentTemplate.replace(dateStampTag, String.valueOf(InputFormatHelper.getRelativeTimeString(comment.publishDate, 0)));
        final String bodyTag = "*|body-content|*";
        commentTemplate = commentTemplate.replace(bodyTag, TextUtils.htmlEncode(comment.bodyText));
        stringBuilder.append(commentTemplate);
    }

}
