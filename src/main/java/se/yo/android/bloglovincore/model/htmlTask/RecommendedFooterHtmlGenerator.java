/*
 * Builds the related-posts footer: it loads footer_post_template.html, fills *|footer_content|*
 * with up to ten post cards taken from the item list (leaving out the current post), and sets
 * *|footer_title|* to the escaped blog name. When the template does not load or no other post
 * qualifies, it returns an empty string instead of null.
 */
package se.yo.android.bloglovincore.model.htmlTask;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.utility.AssetHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class RecommendedFooterHtmlGenerator {
    public static String htmlForFooterRecommendedPost(List<_Item> post, Context context, BlogPost blogPost) {


        String htmlTemplateFile = "footer_post_template.html";

        StringBuilder htmlStringBuilder = AssetHelper.loadTextFileFromAsset(context, htmlTemplateFile);

        String similarPostString = buildPostContent(post, blogPost.getPostId());
        String htmlString = "";
        // Plain String.replace is literal, so the tokens and the content need no regex quoting
        // here.
        if (htmlStringBuilder != null && similarPostString != null)
            htmlString = htmlStringBuilder.toString().replace("*|footer_content|*", similarPostString);
        else
            return htmlString;

        // A null blog name gives an empty title rather than leaving the token in place.
        String title = blogPost.getBlogName() == null ? "" : TextUtils.htmlEncode(blogPost.getBlogName());

        htmlString = htmlString.replace("*|footer_title|*", title);
        return htmlString;
    }

    private static String buildPostContent(List<_Item> post, String currentPostId) {
        StringBuilder stringBuilder = new StringBuilder();
        // Counts down from 10 for each card added; the loop stops when it reaches 0.
        int similarPostLimit = 10;
        for (_Item item : post) {
            BlogPost blogPost = null;
            // Items are either PostFeedObject wrappers or BlogPost objects; any other item type is
            // skipped.
            if (item instanceof PostFeedObject)
                blogPost = ((PostFeedObject) item).getBlogPost();
            else if (item instanceof BlogPost)
                blogPost = (BlogPost) item;

            // Post ids are compared ignoring case, so the post being shown is never listed as
            // related to itself.
            if (blogPost != null && !blogPost.getPostId().equalsIgnoreCase(currentPostId)) {
                --similarPostLimit;
                appendSinglePost(blogPost, stringBuilder);
                if (similarPostLimit == 0)
                    break;
            }
        }
        String result = null;
        // If the limit is still 10, no card was added and null is returned, so the caller returns
        // "". Example: 15 other posts give 10 cards, then the loop breaks.
        if (similarPostLimit != 10) {
            result = stringBuilder.toString();
        }
        return result;
    }

    private static void appendSinglePost(BlogPost post, final StringBuilder stringBuilder) {
        String postTemplate = "<a href=\"*|post-url|*\">" +
                "                <div class=\"relatedPost border-underline  \">" +
                "                    <div class=\"relatedPostThumbWrapper\">" +
                "                        <img src=\"*|image_url|*\"" +
                "                             class=\"relatedPostThumb bloglovinIgnored\"" +
                "                             />" +
                "                    </div>" +
                "                    <div class=\"relatedPostDetailsWrapper\">" +
                "                        <h3>*|post-title|*</h3>" +
                "                        <h4>*|date-stamp|*</h4>" +
                "                    </div>" +
                "                </div>" +
                "            </a>";

        postTemplate = postTemplate.replace("*|post-url|*", htmlText(post.getInternalDeeplink()));
        postTemplate = postTemplate.replace("*|image_url|*", htmlText(post.getThumbUrl()));
        // The title keeps only ASCII letters, digits and whitespace, so "Café & Co!" becomes "Caf
        // Co".
        postTemplate = postTemplate.replace("*|post-title|*", post.getTitle().replaceAll("[^a-zA-Z0-9\\s]", ""));
        postTemplate = postTemplate.replace("*|date-stamp|*",
                InputFormatHelper.getRelativeTimeString(post.getDateLong(), 1) + " ago");
        stringBuilder.append(postTemplate);
    }

    private static String htmlText(String value) {
        // Unlike the escaping helper in BlogPostHTMLGenerator, this one turns null into an empty
        // string, so a missing deeplink or thumbnail leaves an empty attribute.
        return value == null ? "" : TextUtils.htmlEncode(value);
    }
}
