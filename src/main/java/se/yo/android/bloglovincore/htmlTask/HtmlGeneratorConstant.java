/*
 * Fixed strings for building post HTML. Markup templates are filled with String.format, and
 * *|name|* markers are replaced by plain text in the asset template. A marker must match the
 * template's text exactly, or it is left in the page unreplaced.
 */
package se.yo.android.bloglovincore.htmlTask;

public class HtmlGeneratorConstant {
    /**
     * Substituted without quoteReplacement, so this text must not contain $ or a backslash.
     */
    static final String BLVPostDetailHTMLGenerator_ContentWrapper_View_Original_Post_Title =
            "View Original Post";
    /**
     * Two %s slots: the link target, then the image source.
     */
    static final String BLVPostDetailHTMLGenerator_ContentWrapper_ImageContainer =
            "<a href='%s'><img src='%s'/></a>";

    /**
     * Four %s slots, in order: link target, image source, the imageURL query value of the
     * app-scheme button link, and the button icon path.
     */
    static final String BLVPostDetailHTMLGenerator_ContentWrapper_ImageContainerWithPinterest =
            "<div class=\"image-wrapper\"><a href='%s'><img src='%s'/> </a><a href=\"bloglovin://pinterest-button-tap?imageURL=%s\" class=\"pinterest-button\"> <img src=\"%s\"/> </a> </div>";


    /**
     * Markers use *|name|* delimiters. Both * and | are regex metacharacters, so Pattern.quote is
     * needed when a marker is used as a pattern.
     */
    static final String BLVPostDetailHTMLGenerator_MergeVariable_MinImageHeightBeforeLoad = "*|min-image-height-before-load|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_DefaultTopMargin = "*|default-top-margin|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_DefaultBottomMargin = "*|default-bottom-margin|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_PostTitle = "*|post-title|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_BodyContent = "*|body-content|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_DateStamp = "*|date-stamp|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_PostURL = "*|post-url|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_ViewOriginalPostButtonTitle = "*|view-original-post-button-title|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_BlogURL = "*|blog-url|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_BlogName = "*|blog-name|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_MinimumBorderWidth = "*|min-border-width|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_DefaultOuterMargin = "*|default-outer-margin|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_ContinueReading = "*|continue-reading|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_ThumbnailDisplay = "*|thumbnail-display|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_UncroppedThumbnailURL = "*|uncropped-thumbnail-url|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_AccentColor = "*|accent-color|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_FooterContent = "*|footer-content|*";

    static final String BLVPostDetailHTMLGenerator_MergeVariable_PostTags = "*|post-tags|*";

    static final String BLVPostDetailHTMLGenerator_MergeVariable_BodyFontSize = "*|body-font-size|*";
    static final String BLVPostDetailHTMLGenerator_MergeVariable_BodyLineHeight = "*|body-line-height|*";

    /**
     * One %s slot, for the tag.
     */
    static final String BLVPostFooterHTMLFenerator_TagUrlTemplate = "bloglovin://bloglovin.com/tag/%s";

    /**
     * Three %s slots: the title text after '#', the href, and the visible link text.
     */
    static final String BLVPostTag_TagHTML = "<a title='#%s' href='%s' class='postTagLink' aria-hidden='true'>%s</a>";

    /**
     * Footer markers use underscores, unlike the hyphenated post markers.
     */
    static final String BLVPostFooterHTMLFenerator_FooterTitle = "*|footer_title|*";
    static final String BLVPostFooterHTMLFenerator_FooterContent = "*|footer_content|*";
    static final String BLVPostFooterHTMLFenerator_FooterContent_image = "*|image_url|*";
    /**
     * Related-post cell that contains the post-url, post-title and date-stamp markers plus the
     * image_url footer marker, all of which must be filled per cell. The spaces from each
     * concatenated piece stay inside the string.
     */
    static final String BLVPostFooterHTMLGenerator_FooterCell = "<a href=\"*|post-url|*\">" +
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
}
