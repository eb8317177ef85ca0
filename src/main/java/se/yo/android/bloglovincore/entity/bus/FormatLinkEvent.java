/*
 * Immutable event pairing an int position with a URL string; toString prints both, with the URL in
 * quotes.
 */
package se.yo.android.bloglovincore.entity.bus;

public class FormatLinkEvent {

    public final int position;
    public final String url;

    public FormatLinkEvent(int position, String url) {
        this.position = position;
        this.url = url;
    }

    @Override
    public String toString() {
        return "FormatLinkEvent{" +
                "position=" + position +
                ", url='" + url + '\'' +
                '}';
    }
}
