/*
 * Builds the HTML that shows a post's image or video inside a web page. A YouTube post becomes a
 * linked thumbnail with a play icon laid over it, and anything else becomes a plain image tag.
 * Each value the caller supplies passes through escapeAttribute before it goes into a
 * single-quoted attribute.
 */
package se.yo.android.bloglovincore.view.uiComponents;

import java.util.Locale;

public class BLVEmbeddedVideoUtility {

    public static String embeddableVideoElementHTMLForVideoURL(final String originalurlString, final String apiPostId, final String postVideoType){
        String htmlString;
        if (postVideoType != null && postVideoType.equalsIgnoreCase("youtube") && apiPostId != null && apiPostId.length() > 0) {
            // %% yields a literal percent sign, so the icon's width is 50%; the icon path points
            // into the app's bundled assets and is not escaped.
            htmlString = String.format(Locale.ENGLISH, "<a href='%s'>" +
                                            "<div class=video_inner>" +
                                                "<img src='%s'/>" +
                                                "<div class=video_inner_overlay>" +
                                                    "<img src='%s' style = 'width : 50%%'/>" +
                                                "</div>" +
                                            "</div></a>", escapeAttribute("https://www.youtube.com/watch?v=" + apiPostId), escapeAttribute(originalurlString), "file:///android_asset/postCell_playIcon.png");
        } else {
            // The tag hands its error and touch events to the script functions imgError,
            // touchStart and touchEnd by name, so the page showing this HTML has to define them; a
            // null URL is formatted as the text null.
            htmlString = String.format( "<img src='%s' onerror='imgError(this);' ontouchstart='touchStart(event);' ontouchEnd='touchEnd(event);'/>", escapeAttribute(originalurlString));
        }
        return htmlString;
    }

    /**
     * Values are placed in single-quoted attributes, so quotes are entity-encoded. For example,
     * a'b<c becomes a&#39;b&lt;c.
     */
    private static String escapeAttribute(final String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
