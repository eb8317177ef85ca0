package se.yo.android.bloglovincore.view.uiComponents.shareButton;

import android.content.Context;
import android.content.Intent;

/**
 * Sharing through the apps the user has installed.
 */
public class ShareHelper {

    /**
     * Opens the system share sheet with the link as text and the title as subject, e.g. for a
     * post's shareable URL.
     */
    public static void shareTextUrl(Context context, String title, String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(share, title));
    }
}
