/*
 * Holds a URL, title and ticker text whose fields can be read only from within this package.
 */
package se.yo.android.bloglovincore.entity;

public class PushNotificationEntity {

    final String url, title, tickerText;

    public PushNotificationEntity(String url, String title, String tickerText) {
        this.url = url;
        this.title = title;
        this.tickerText = tickerText;
    }
}
