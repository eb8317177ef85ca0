/*
 * Builds the HTML fragment shown for a video in a post. A YouTube source with a non-empty id
 * becomes a link to the YouTube watch page; the link wraps the snapshot image and a play-icon
 * overlay. Any other input becomes a bare img of the snapshot, with touch and error handlers
 * attached. The URLs that come from the data are HTML-encoded before they are placed inside
 * single-quoted attributes.
 */
package se.yo.android.bloglovincore.ui;

import android.text.TextUtils;

import java.util.Locale;

public class BLVEmbeddedVideoUtility {

    private static final String BLVPostDetailHTMLGenerator_ContentWrapper_VideoContainer = "<img src='%s' onerror='imgError(this);' ontouchstart='touchStart(event);' ontouchEnd='touchEnd(event);'/>";
    private static final String BLVPostDetailHTMLGenerator_ContentWrapper_VideoContainerWithYoutube = "<iframe webkit-playsinline width='%.2f' height='%.2f' src='https://www.youtube.com/embed/%s?feature=player_detailpage&playsinline=1' frameborder='0'/>";
    /**
     * The %% becomes a literal percent sign after formatting, so the overlay image is rendered at
     * width 50%.
     */
    private static final String BLVPostDetailHTMLGenerator_ContentWrapper_VideoContainerWithYoutube2 = "<a href='%s'><div class=video_inner><img src='%s'/><div class=video_inner_overlay><img src='%s' style = 'width : 50%%'/></div></div></a>";

    public static String embeddableVideoElementHTMLForVideoURL(
            String videoSnapUrl, String videoParam, String videoSource) {

        if (videoSource != null && videoSource.equalsIgnoreCase("youtube") && videoParam != null && videoParam.length() > 0) {

            String destinationURL = "https://www.youtube.com/watch?v=" + videoParam;

            String imageURL = videoSnapUrl;

            // A bundled asset path, used as it stands without encoding.
            String overlayImage = "file:///android_asset/postCell_playIcon.png";

            return String.format(Locale.ENGLISH, BLVPostDetailHTMLGenerator_ContentWrapper_VideoContainerWithYoutube2,
                    attributeValue(destinationURL), attributeValue(imageURL), overlayImage);

        } else {

            return String.format(BLVPostDetailHTMLGenerator_ContentWrapper_VideoContainer, attributeValue(videoSnapUrl));

        }

    }

    /**
     * htmlEncode escapes characters such as & and ', so a URL cannot close the single-quoted
     * attribute early. A null value passes through unchanged, and String.format then writes the
     * text "null".
     */
    private static String attributeValue(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }


}
