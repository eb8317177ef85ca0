/*
 * Builds the HTML page for one blog post. htmlForBlogPost loads a template from assets and renders
 * the post's content splits into body HTML. Text is copied as is, images are wrapped in links with
 * an optional Pinterest button, and videos become embeddable elements. It then replaces the merge
 * markers for body, title, date, link, button text, border, margin and tags. If no split produced
 * an image or a video, the post thumbnail is placed at the top of the body.
 */
package se.yo.android.bloglovincore.htmlTask;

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
import se.yo.android.bloglovincore.ui.BLVEmbeddedVideoUtility;
import se.yo.android.bloglovincore.ui.UIHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class BlogPostHTMLGenerator {
    /**
     * Path relative to the assets folder, opened through the context's AssetManager.
     */
    static final String HTML_TEMPLATE_PATH = "blog_post_template.html";
    static final String PINTEREST_IMAGE_TEMPLATE_PATH = "file:///android_asset/pinterest_btn.png";
    public static final String VIDEO_OVERLAY_IMAGE_TEMPLATE_PATH = "file:///android_asset/postCell_playIcon.png";

    /**
     * The URL is HTML-escaped once and fills every slot. With Pinterest available, the order is
     * link target, image source, button query value, then icon path.
     */
    private static String imageContentForURLString(String rawImageURL) {
        String imageURL = TextUtils.htmlEncode(rawImageURL);
        String imageContent;
        if (BloglovinPinIt.getPinterestAvailable()) {
            imageContent =
                    String.format(HtmlGeneratorConstant.BLVPostDetailHTMLGenerator_ContentWrapper_ImageContainerWithPinterest,
                            imageURL, imageURL, imageURL, PINTEREST_IMAGE_TEMPLATE_PATH);
        } else {
            imageContent =
                    String.format(HtmlGeneratorConstant.BLVPostDetailHTMLGenerator_ContentWrapper_ImageContainer,
                            imageURL, imageURL);
        }
        return imageContent;
    }

    private static String htmlForBodyContentFromPost(BlogPost post,
                                                     List<BlogPostContentSplit> contentSplits) {
        StringBuilder sb = new StringBuilder();
        boolean hasImage = false;
        // Splits are joined in list order. An empty list gives an empty body, which then gets only
        // the thumbnail, if one exists.
        for(int i = 0; i < contentSplits.size(); i++) {
            BlogPostContentSplit split = contentSplits.get(i);
            BlogPostContentSplit.ContentSplitType type = split.getType();
            switch (type) {
                case text:
                    // Appended without escaping, so any HTML in the value is rendered.
                    sb.append(split.getValue());
                    break;

                case image:
                    sb.append(imageContentForURLString(split.getValue()));
                    hasImage = true;
                    break;

                // A video split that parses to null adds nothing and does not count as an image.
                case video:
                    BlogPostContentSplitVideo contentVideo =
                            ContentSplitParser.buildContentSplitVideo(split);

                    if (contentVideo != null) {
                        String videoUrl = contentVideo.snapUrl;
                        String videoId = contentVideo.id;
                        String videoSource = contentVideo.source;

                        String videoOverlay =
                                BLVEmbeddedVideoUtility.embeddableVideoElementHTMLForVideoURL(videoUrl,
                                        videoId, videoSource);

                        sb.append(videoOverlay);
                        // A video counts as visual content, so it also suppresses the thumbnail
                        // fallback.
                        hasImage = true;
                    }
                    break;
            }
        }

        // Example: a text-only post with a thumbnail gets the thumbnail as its first element,
        // while a post with one image split does not.
        if (!hasImage) {
            appendImageToFront(post, sb);
        }

        return sb.toString();
    }

    private static void appendImageToFront(BlogPost post, StringBuilder sb) {
        String imageUrl = post.getThumbUrl();
        // A null or empty thumbnail URL leaves the body unchanged.
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
            sb.insert(0, imageContentForURLString(imageUrl));
        }
    }

    public static String htmlForBlogPost(BlogPost blogPost,
                                         Context context,
                                         String footerContent,
                                         List<BlogPostContentSplit> contentSplits) {
        StringBuilder html =
                HtmlGeneratorHelper.loadTextFileFromAsset(context, HTML_TEMPLATE_PATH);

        // fill in body content
        String bodyContent = htmlForBodyContentFromPost(blogPost, contentSplits);
        // Pattern.quote and quoteReplacement make both the marker and the value literal, so a $ or
        // backslash in post content is not read as a regex group reference. Body, title and date
        // replace only the first occurrence; the later markers use replaceAll.
        String result = html.toString().replaceFirst(
                Pattern.quote(HtmlGeneratorConstant.BLVPostDetailHTMLGenerator_MergeVariable_BodyContent),
                Matcher.quoteReplacement(bodyContent));

        result = result.replaceFirst(
                Pattern.quote(HtmlGeneratorConstant.BLVPostDetailHTMLGenerator_MergeVariable_PostTitle),
                Matcher.quoteReplacement(TextUtils.htmlEncode(blogPost.getTitle())));

        // The date text comes from the post's long timestamp, formatted by InputFormatHelper.
        result = result.replaceFirst(
                Pattern.quote(HtmlGeneratorConstant.BLVPostDetailHTMLGenerator_MergeVariable_DateStamp),
                Matcher.quoteReplacement(InputFormatHelper.getDateFormat(blogPost.getDateLong())));

        result = result.replaceAll(
                Pattern.quote(HtmlGeneratorConstant.BLVPostDetailHTMLGenerator_MergeVariable_PostURL),
                Matcher.quoteReplacement(TextUtils.htmlEncode(blogPost.getLink())));

        // No quoteReplacement is used here; the fixed button text contains no $ or backslash, so
        // it is inserted literally.
        result = result.replaceAll(
                Pattern.quote(HtmlGeneratorConstant.BLVPostDetailHTMLGenerator_MergeVariable_ViewOriginalPostButtonTitle),
                HtmlGeneratorConstant.BLVPostDetailHTMLGenerator_ContentWrapper_View_Original_Post_Title);

        result = result.replaceAll(
                Pattern.quote(HtmlGeneratorConstant.BLVPostDetailHTMLGenerator_MergeVariable_MinimumBorderWidth),
                "1");
        // The margin is turned into text by concatenation; for example, 16 becomes "16".
        result = result.replaceAll(
                Pattern.quote(HtmlGeneratorConstant.BLVPostDetailHTMLGenerator_MergeVariable_DefaultOuterMargin),
                UIHelper.getWebClientMargin() + "");
        result = result.replaceAll(
                Pattern.quote(HtmlGeneratorConstant.BLVPostDetailHTMLGenerator_MergeVariable_PostTags),
                Matcher.quoteReplacement(getPostTagHtml(blogPost.getTags())));

        return result;
    }

    private static String getPostTagHtml(List<String> tags) {
        final String retVal;

        // A null or empty list gives an empty string, so the tags marker is simply removed.
        if (tags == null || tags.size() == 0) {
            retVal = "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("<div class='tags-header'>");
            stringBuilder.append("This post is tagged in:");
            stringBuilder.append("</div>");

            for(String tag : tags) {
                // One escaped value fills the title, the link path and the link text. For example,
                // a&b becomes a&amp;b in all three.
                String encodedTag = TextUtils.htmlEncode(tag);
                stringBuilder.append(
                        String.format(HtmlGeneratorConstant.BLVPostTag_TagHTML,
                                encodedTag,
                                getPostTagUrl(encodedTag),
                                encodedTag));
            }

            retVal = stringBuilder.toString();
        }

        return retVal;
    }

    private static String getPostTagUrl(String tag) {
        // Puts the already escaped tag into the app-scheme tag URL template.
        return String.format(HtmlGeneratorConstant.BLVPostFooterHTMLFenerator_TagUrlTemplate, tag);
    }
}
