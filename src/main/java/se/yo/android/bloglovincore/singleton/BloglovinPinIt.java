package se.yo.android.bloglovincore.singleton;

import android.content.Context;

import com.pinterest.pinit.PinIt;

import se.yo.android.bloglovincore.utility.AppPackageHelper;

/**
 * Wraps the PinIt SDK. pinIt is non-null exactly when pinterestAvailable is true, because both are
 * set together in init.
 */
public class BloglovinPinIt {
    private static boolean pinterestAvailable = false;
    private static PinIt pinIt;

    /**
     * Initialize PinIt with app pinterest partner ID.
     */
    public static void init(Context context) {
        // Once pinIt is created, later calls do nothing. While Pinterest is unavailable, pinIt
        // stays null and each call checks again.
        if (pinIt == null) {
            PinIt.setDebugMode(false);
            PinIt.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
            pinterestAvailable = PinIt.meetsRequirements()
                    && AppPackageHelper.isAppInstalled(
                            "com.pinterest"
                    , context);
            if (pinterestAvailable) {
                pinIt = new PinIt();
            }
        }
    }

    /**
     * Open up pinterest app with prefilled data.
     *
     * @param imageUrl image Url of the image
     * @param postUrl url of the current post
     * @param description description of this image
     * @param context context of This image
     */
    public static void pinImage(String imageUrl, String postUrl, String description, Context context) {
        // Does nothing when Pinterest is unavailable.
        if (pinterestAvailable) {
            // Clears the fields of the previous pin before filling in new ones.
            pinIt.reset();
            pinIt.setImageUrl(imageUrl);
            pinIt.setUrl(postUrl);
            pinIt.setDescription(description);
            pinIt.doPinIt(context);
        }
    }

    /**
     * Check if Pinterest is available on this phone or not.
     *
     * @return true if it is available else false
     */
    public static boolean getPinterestAvailable() {
        return pinterestAvailable;
    }
}
