/*
 * Builds the full HTML page for one blog post by loading an asset template and replacing its
 * *|name|* tokens. The body comes from the content splits: text is appended as is, image URLs
 * become linked images (with a Pinterest overlay button when that is available), and parsed videos
 * become embed markup. If no image or video was emitted, the post thumbnail is put in front of the
 * body. Title, date, margins, tags, post id and the original-post footer are filled in next, and
 * the post URL goes in last because the footer markup itself carries that token.
 */
package se.yo.android.bloglovincore.model.htmlTask;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.blogPost.BlogPostContentSplit;
import se.yo.android.bloglovincore.entity.blogPost.BlogPostContentSplitVideo;
import se.yo.android.bloglovincore.entityParser.contentSplit.ContentSplitParser;
import se.yo.android.bloglovincore.singleton.BloglovinPinIt;
import se.yo.android.bloglovincore.utility.AssetHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;
import se.yo.android.bloglovincore.utility.image.ImageUrlHelper;
import se.yo.android.bloglovincore.view.uiComponents.BLVEmbeddedVideoUtility;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

public class BlogPostHTMLGenerator {

    // HTML modification
    private static String htmlText(String value) {
        // Null stays null; any other value has its HTML special characters escaped, so quotes and
        // angle brackets cannot end the quoted attributes it is placed in.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    private static String imageContentForURLString(String rawImageURL) {
        String imageMarkup = "";
        // The URL is escaped once and reused in every %s slot, so the link target, image source
        // and Pinterest query value all get the same escaped string.
        String imageURL = htmlText(rawImageURL);

        String pinterestImageName = "pinterest_btn.png";
        String pinterestPath = "file:///android_asset/" + pinterestImageName;

        // Add an image button to the post, if we have Pinterest available:
        if (BloglovinPinIt.getPinterestAvailable()) {
            imageMarkup = "<div class=\"image-wrapper\"><a href='%s'><img src='%s'/> </a><a href=\"bloglovin://pinterest-button-tap?imageURL=%s\" class=\"pinterest-button\"> <img src=\"%s\"/> </a> </div>";
            return String.format(imageMarkup, imageURL, imageURL, imageURL, pinterestPath);
        }
        return String.format("<a href='%s'><img src='%s'/></a>", imageURL, imageURL);
    }


    /*
    * Parse the string and create the HTML content using the appropriate macros
    *
    * To keep things efficient, we'll use StringBuilders here to do the heavy lifting:
    * */
    private static String htmlForBodyContentFromPost(BlogPost post, List<BlogPostContentSplit> contentSplitList) {
        StringBuilder htmlBuilder = new StringBuilder();
        // Set when an image or a parsed video is emitted; it decides whether the thumbnail is put
        // in front afterwards.
        boolean containImage = false;
        for (int i = 0; i < contentSplitList.size(); i++) {
            BlogPostContentSplit contentSplit = contentSplitList.get(i);
            // 1 = text, 2 = image, 3 = video
            switch (contentSplit.type) {
                case 1:
                    // Text splits go in unescaped, so their value is treated as ready-made HTML.
                    htmlBuilder.append(contentSplit.value);
                    break;
                case 2:
                    htmlBuilder.append(imageContentForURLString(contentSplit.value));
                    containImage = true;
                    break;
                case 3:
                    BlogPostContentSplitVideo videoFragment = ContentSplitParser.buildContentSplitVideo(contentSplit);
                    // A video split that does not parse is dropped and does not count as an image;
                    // split types other than 1, 2 and 3 are skipped because the switch has no
                    // default.
                    if (videoFragment != null) {
                        String snapUrl = videoFragment.snapUrl;
                        String id = videoFragment.id;
                        String sourceName = videoFragment.source;
                        htmlBuilder.append(BLVEmbeddedVideoUtility.embeddableVideoElementHTMLForVideoURL(snapUrl, id, sourceName));
                        containImage = true;
                    }
                    break;
            }
        }
        // Example: a post with only text splits gets its thumbnail inserted at index 0, ahead of
        // the text, while a post with one image split gets no thumbnail.
        if (!containImage)
            appendImageToFront(post, htmlBuilder);
        return htmlBuilder.toString();
    }

    private static void appendImageToFront(BlogPost post, StringBuilder htmlBuilder) {
        String imageUrl = post.getThumbUrl();
        // The thumbnail is added only when ImageUrlHelper accepts its URL; otherwise the body is
        // left as it is.
        if (ImageUrlHelper.isValidImageUrl(imageUrl))
            htmlBuilder.insert(0, imageContentForURLString(imageUrl));

    }

    public static String htmlForBlogPost(BlogPost blogPost, Context context, String footerHtmlContent, List<BlogPostContentSplit> contentSplitList) {

        String htmlTemplateFile = "blog_post_template.html";

        StringBuilder htmlStringBuffer = AssetHelper.loadTextFileFromAsset(context, htmlTemplateFile);

        String bodyContent = htmlForBodyContentFromPost(blogPost, contentSplitList);

        // Pattern.quote makes the * and | in the token literal rather than regex syntax, and
        // Matcher.quoteReplacement stops $ and \ in the body from being read as group references.
        // Body, title and date replace only their first occurrence, while the later tokens use
        // replaceAll.
        String htmlString = htmlStringBuffer.toString().replaceFirst(Pattern.quote("*|body-content|*"), Matcher.quoteReplacement(bodyContent));

        htmlString = htmlString.replaceFirst(Pattern.quote("*|post-title|*"), Matcher.quoteReplacement(htmlText(blogPost.getTitle())));

        htmlString = htmlString.replaceFirst(Pattern.quote("*|date-stamp|*"), Matcher.quoteReplacement(InputFormatHelper.getDateFormat(blogPost.getDateLong())));

        htmlString = htmlString.replaceAll(Pattern.quote("*|min-border-width|*"), "1");

        int outerLean = UIHelper.getWebClientMargin();

        // The margin from UIHelper is written into every occurrence of the margin token.
        htmlString = htmlString.replaceAll(Pattern.quote("*|default-outer-margin|*"), "" + outerLean);

        String blogLikeBottomView = getPostTagHtml(blogPost.getTags());

        htmlString = htmlString.replaceAll(Pattern.quote("*|post-tags|*"), Matcher.quoteReplacement(blogLikeBottomView));

        htmlString = htmlString.replaceAll(Pattern.quote("*|post-id|*"), Matcher.quoteReplacement(blogPost.getPostId()));

        // -1 marks a post that is not native, so it links to the original
        if (blogPost.getNativeType() == -1) {
            // The inserted footer contains the *|post-url|* and
            // *|view-original-post-button-title|* tokens, so those two must be replaced after this
            // step.
            htmlString = htmlString.replaceAll(Pattern.quote("*|viewOriginalPostFooter|*"),
                    Matcher.quoteReplacement("<div id=\"viewOriginalPostFooter\">" +
                            "    <a href=\"*|post-url|*\">*|view-original-post-button-title|*</a>" +
                            "</div>"));

            htmlString = htmlString.replaceAll(Pattern.quote("*|view-original-post-button-title|*"), "View Original Post");
        } else {
            htmlString = htmlString.replaceAll(Pattern.quote("*|viewOriginalPostFooter|*"),
                    "");

            htmlString = htmlString.replaceAll(Pattern.quote("*|view-original-post-button-title|*"), "");

        }
        // This must run after the footer branch, or the link token inside the inserted footer
        // would stay in the page.
        htmlString = htmlString.replaceAll(Pattern.quote("*|post-url|*"), Matcher.quoteReplacement(htmlText(blogPost.getLink())));
        return htmlString;
    }


    private static String getPostTagHtml(List<String> postTagList) {
        String result = "";
        // A null or empty tag list gives an empty string, which removes the *|post-tags|* token
        // from the page.
        if (postTagList == null || postTagList.size() == 0)
            return result;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<div class='tags-header'>");
        stringBuilder.append("This post is tagged in:");
        stringBuilder.append("</div>");


        for (String tagItem : postTagList) {
            stringBuilder.append(String.format("<a title='#%s' " +
                    "href='%s' " +
                    "class='postTagLink' aria-hidden='true'>%s</a>", htmlText(tagItem), htmlText(getPostTagUrl(tagItem)), htmlText(tagItem)));
        }
        return stringBuilder.toString();
    }

    private static String getPostTagUrl(String tagId) {
        // The tag goes in unescaped here; the caller escapes the whole URL.
        return String.format("bloglovin://bloglovin.com/tag/%s", tagId);
    }
}
