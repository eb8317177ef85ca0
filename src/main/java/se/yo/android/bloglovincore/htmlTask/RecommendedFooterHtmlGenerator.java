/*
 * Renders a related-posts footer from an asset template: *|footer_content|* is filled with up to
 * ten linked post cards and *|footer_title|* with the blog name. buildPostContent walks the item
 * list, unwrapping feed objects to posts and skipping the current post, and appendSinglePost fills
 * one card per post. If the template can't be loaded or no card is added, the result is an empty
 * string, not null.
 */
package se.yo.android.bloglovincore.htmlTask;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class RecommendedFooterHtmlGenerator {
  static final String HTML_TEMPLATE_PATH = "footer_post_template.html";
  static final int SIMILAR_POST_COUNT = 10;

  public static String htmlForFooterRecommendedPost(List<Item> itemList, Context context, BlogPost blogPost) {
    StringBuilder html =  HtmlGeneratorHelper.loadTextFileFromAsset(context, HTML_TEMPLATE_PATH);
    String postContent = buildPostContent(itemList, blogPost.getPostId());
    String footer = "";
    if (html != null && postContent != null) {
      footer = html.toString().replace("*|footer_content|*", postContent);
      // The blog name is HTML-encoded because it lands in markup; a null name gives an empty
      // title.
      footer = footer.replace("*|footer_title|*", blogPost.getBlogName() == null ? "" : TextUtils.htmlEncode(blogPost.getBlogName()));
    }

    return footer;
  }

  private static String buildPostContent(List<Item> itemList, String skipPostId) {
    StringBuilder result = new StringBuilder();
    //count down so at most SIMILAR_POST_COUNT posts are appended
    int similarPostLimit = SIMILAR_POST_COUNT;
    // Items that are neither a PostFeedObject nor a BlogPost are ignored and do not count toward
    // the limit.
    for (Item single : itemList) {
      BlogPost temp = null;
      if (single instanceof PostFeedObject) {
        temp = ((PostFeedObject) single).getBlogPost();
      } else if (single instanceof BlogPost) {
        temp = (BlogPost) single;
      }

      if (temp != null) {
        // Excludes the post being shown; the match ignores case, and a null skipPostId matches
        // nothing.
        if (temp.getPostId().equalsIgnoreCase(skipPostId)) {
          continue;
        }
        similarPostLimit--;
        appendSinglePost(temp, result);
        // Example: 12 posts, one of them the current post, give 11 candidates; the limit reaches 0
        // after the tenth card, so the eleventh is never added.
        if (similarPostLimit == 0) {
          break;
        }
      }
    }
    if (similarPostLimit == SIMILAR_POST_COUNT) { //none have gotten added
      return null;
    }

    return result.toString();
  }

  private static void appendSinglePost(BlogPost blogPost, StringBuilder stringBuilder) {
    String template = "<a href=\"*|post-url|*\">" +
        "                <div class=\"relatedPost\">" +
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

    template = template.replace("*|post-url|*", TextUtils.htmlEncode(blogPost.getInternalDeeplink()));
    // The URL and thumbnail are HTML-encoded because they sit inside attribute values; a null
    // thumbnail leaves src empty.
    template = template.replace("*|image_url|*", blogPost.getThumbUrl() == null ? "" : TextUtils.htmlEncode(blogPost.getThumbUrl()));
    // The title keeps only ASCII letters, digits and whitespace, so Café & Co! becomes Caf  Co.
    template = template.replace("*|post-title|*", blogPost.getTitle().replaceAll("[^a-zA-Z0-9\\s]", ""));
    template = template.replace("*|date-stamp|*", InputFormatHelper.getRelativeTimeString(blogPost.getDateLong(), 1) + " ago");
    stringBuilder.append(template);
  }

}
