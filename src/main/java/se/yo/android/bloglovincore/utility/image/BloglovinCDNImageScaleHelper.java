/*
 * Rewrites the format parameter of image URLs on the blovcdn.com bloglovin CDN to a one-letter
 * size code chosen from the screen width. init resolves the post-card and square codes once
 * through DeviceSize, which caches its bucket. formatURL then swaps the last "&format=" plus one
 * character in a CDN URL for that code. init must run before formatURL is given a CDN URL, since
 * rightPost and rightSquare stay null until then.
 */
package se.yo.android.bloglovincore.utility.image;

import android.util.Log;

import java.util.EnumMap;

import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

public class BloglovinCDNImageScaleHelper {
    public static final EnumMap<DeviceSize, String> postCardMap = new EnumMap<>(DeviceSize.class);

    public static void init() {
        rightPost = getFormatType(ImageRatioType.postCard);
        rightSquare = getFormatType(ImageRatioType.square);
        Log.d("Format", "Post " + rightPost);
        Log.d("Format", "Square " + rightSquare);
    }

    static {
        postCardMap.put(DeviceSize.small, "e");
        postCardMap.put(DeviceSize.medium, "f");
        postCardMap.put(DeviceSize.large, "j");
        postCardMap.put(DeviceSize.xlarge, "t");
        postCardMap.put(DeviceSize.xxlarge, "s");
    }

    /**
     * Square images share one letter from small to large and another for xlarge and xxlarge.
     */
    public static final EnumMap<DeviceSize, String> blogCardMap = new EnumMap<>(DeviceSize.class);

    static {
        blogCardMap.put(DeviceSize.small, "k");
        blogCardMap.put(DeviceSize.medium, "k");
        blogCardMap.put(DeviceSize.large, "k");
        blogCardMap.put(DeviceSize.xlarge, "c");
        blogCardMap.put(DeviceSize.xxlarge, "c");
    }

    private static String rightPost;
    private static String rightSquare;

    public static String formatURL(String url, ImageRatioType imageRatioType) {
        if (BloglovinCDNImageScaleHelper.isBloglovinCDN(url)) {
            String replace = getUrlReplaceString(url);
            String target = (imageRatioType == ImageRatioType.postCard ? rightPost : rightSquare);

            // Leaves the URL unchanged when it has no format parameter or no target code was
            // resolved.
            if (!target.equalsIgnoreCase("") && !replace.equalsIgnoreCase("")) {
                url = url.replace(replace, target);
            }
        }

        return url;
    }

    public static boolean isBloglovinCDN(String url) {
        return url.contains("blovcdn.com/bloglovin");
    }

    private static String getUrlReplaceString(final String url) {
        // the "&format=" parameter plus its one-letter value
        int index = url.lastIndexOf("&format=");
        if (index != -1) {
            // Takes nine characters, the eight of "&format=" plus the one after it, so a URL with
            // "&format=kx" yields "&format=k".
            return url.substring(index, index + 9);
        } else {
            return "";
        }
    }

    private static String getFormatType(ImageRatioType imageRatioType) {
        String newFormat = "";

        switch (imageRatioType) {
            case postCard:
                // For example, a 1080-pixel-wide screen falls in large and gives "&format=j".
                newFormat = "&format=" + postCardMap.get(DeviceSize.valueOfType());
                break;
            case square:
                newFormat = "&format=" + blogCardMap.get(DeviceSize.valueOfType());
                break;
        }

        return newFormat;
    }

    public enum ImageRatioType {
        postCard, square
    }

    public enum DeviceSize {
        small, medium, large, xlarge, xxlarge;
        private static DeviceSize deviceSize = null;

        // computed once from the screen width, then cached
        public static DeviceSize valueOfType() {
            // The bucket is kept in a static field, so a later change of width is not picked up.
            if (deviceSize != null) {
                return deviceSize;
            }

            BloglovinHardwareInfo.getDeviceDensityDpi();
            int width = BloglovinHardwareInfo.getWidth();


            // Each threshold is an exclusive upper bound: 249 is small, 250 is medium, 1499 is
            // large and 2400 is xxlarge.
            if (250 > width) {
                deviceSize = small;
            } else if (490 > width) {
                deviceSize = medium;
            } else if (1500 > width) {
                deviceSize = large;
            } else if (2400 > width) {
                deviceSize = xlarge;
            } else {
                deviceSize = xxlarge;
            }

            return deviceSize;
        }
    }


}
