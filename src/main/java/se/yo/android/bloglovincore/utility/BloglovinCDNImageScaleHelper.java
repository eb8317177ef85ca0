package se.yo.android.bloglovincore.utility;

import android.util.Log;

import java.util.EnumMap;

import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

@Deprecated
public class BloglovinCDNImageScaleHelper {

    private static final String URL_PARAMETER = "&format=";

    public enum ImageRatioType {
        postCard,
        square
    }

    public static final EnumMap<DeviceSize, String> postCardMap = new EnumMap<DeviceSize, String>(DeviceSize.class);

    static {
        // The codes are CDN format values, one per device size bucket.
        postCardMap.put(DeviceSize.small, "e");
        postCardMap.put(DeviceSize.medium, "f");
        postCardMap.put(DeviceSize.large, "j");
        postCardMap.put(DeviceSize.xlarge, "t");
        postCardMap.put(DeviceSize.xxlarge, "s");
    }

    public static final EnumMap<DeviceSize, String> squareMap = new EnumMap<DeviceSize, String>(DeviceSize.class);

    static {
        // Square images use a single code for small to large devices and another for the two
        // largest buckets.
        squareMap.put(DeviceSize.small, "k");
        squareMap.put(DeviceSize.medium, "k");
        squareMap.put(DeviceSize.large, "k");
        squareMap.put(DeviceSize.xlarge, "c");
        squareMap.put(DeviceSize.xxlarge, "c");
    }

    public enum DeviceSize {
        small,//w < 250
        medium,//250 <= w < 490
        large,//490 <= w < 1500
        xlarge,//1500 <= w < 2400
        xxlarge;//w >= 2400

        private static DeviceSize deviceSize = null;

        /**
         * Returns and evaluates the size of the device depending on width, keep in mind screen rotation so for better results fetch the deviceSize on init of app
         * <br><b>NOTE: The size is remembered and stored in the DeviceSize, in case for debugging be sure clean your app</b>
         */
        public static DeviceSize valueOfType() {
            // The first result is cached for the rest of the process, so later rotation or width
            // changes are ignored.
            if (deviceSize != null) {
                return deviceSize;
            } else {
                int width;
                BloglovinHardwareInfo.getDeviceDensityDpi();
                width = BloglovinHardwareInfo.getWidth();
                DeviceSize ds = null;
                // Thresholds are exclusive upper bounds: width 489 is medium, 490 is large, 2400
                // is xxlarge.
                if (250 > width) {
                    ds = DeviceSize.small;
                } else if (490 > width) {
                    ds = DeviceSize.medium;
                } else if (1500 > width) {
                    ds = DeviceSize.large;
                } else if (2400 > width) {
                    ds = DeviceSize.xlarge;
                } else {
                    ds = DeviceSize.xxlarge;
                }
                deviceSize = ds;
                return ds;
            }
        }

    }


    private static String rightPost;
    private static String rightSquare;

    /**
     * This is the only place rightPost and rightSquare are set, so it must run before formatURL.
     */
    public static void init() {
        rightPost = getFormatType(ImageRatioType.postCard);
        rightSquare = getFormatType(ImageRatioType.square);
        Log.d("Format", "Post " + rightPost);
        Log.d("Format", "Square " + rightSquare);
    }

    /**
     * url must be non-null. It is changed only for CDN urls that already carry a format parameter.
     */
    public static String formatURL(String url, ImageRatioType ratio) {
        if (isBloglovinCDN(url)) {
            //check if url has a format= parameter we can replace
            String replaceString = getUrlReplaceString(url);//returns the whole format parameter, e.g. &format=k
            String ratioString = "";
            if (ratio == ImageRatioType.postCard) {
                ratioString = rightPost;
            } else {
                ratioString = rightSquare;
            }

            if (!ratioString.equalsIgnoreCase("") && !replaceString.equalsIgnoreCase("")) {
                // String.replace swaps every occurrence of the 9-character parameter, not only the
                // last one.
                url = url.replace(replaceString, ratioString);
            }
        }
        return url;
    }

    public static boolean isBloglovinCDN(String url) {
        return url.contains("blovcdn.com/bloglovin");
    }


    /**
     * Return format string if found
     * else return blank string
     */
    private static String getUrlReplaceString(String url) {

        // lastIndexOf picks the final format parameter when several are present.
        int startIndex = url.lastIndexOf(URL_PARAMETER);
        if (startIndex != -1) {
            // The 8 characters of "&format=" plus a one-character code give 9; for example,
            // "&format=k".
            return url.substring(startIndex, startIndex + 9);
        } else {
            return "";
        }
    }

    /**
     * Return blank or correct format type scaling
     */
    private static String getFormatType(ImageRatioType ratio) {
        String rightFormat = "";
        switch (ratio) {
            case postCard:
                rightFormat = URL_PARAMETER + postCardMap.get(DeviceSize.valueOfType());
                break;
            case square:
                rightFormat = URL_PARAMETER + squareMap.get(DeviceSize.valueOfType());
                break;
        }
        return rightFormat;
    }

}
