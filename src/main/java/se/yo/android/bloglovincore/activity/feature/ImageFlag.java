/*
 * Holds two process-wide static switches for image prefetching and image loading, both starting
 * true; neither setter stores its argument, so both getters return true.
 */
package se.yo.android.bloglovincore.activity.feature;

public class ImageFlag {
    private static boolean isPrefetchImage = true;
    private static boolean isLoadImage = true;

    public static boolean isPrefetchImage() {
        return isPrefetchImage;
    }

    public static void setIsPrefetchImage(boolean isPrefetchImage) {
        // force it to be true
        ImageFlag.isPrefetchImage = true;
    }

    public static boolean isLoadImage(){
        return isLoadImage;
    }

    public static void setIsLoadImage(boolean isLoadImage) {
    }
}
