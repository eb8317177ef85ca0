package se.yo.android.bloglovincore.utility;

import android.text.TextUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Conversions between the forms values take in the API, the database and the screen: CSV id
 * lists, SQLite booleans, cache keys, dates and counts.
 */
public class InputFormatHelper {

    /**
     * Dates reach this class in two units. Comments the app builds itself carry
     * System.currentTimeMillis() (APIIntentService), while the parsers pass the server's number on
     * unchanged. A value below 10^11 is read as unix seconds: 10^11 ms is a day in 1973, 10^11 s
     * lies in the year 5138.
     */
    private static final long SECONDS_LIMIT = 100000000000L;

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * DAY;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * Keeps letters and digits only, so "/v2/topic/travel?page=2" becomes "v2topictravelpage2".
     * Used for cache keys that travel as one content URI path segment.
     */
    public static String alphanumericOnly(String input) {
        return input == null ? "" : input.replaceAll("[^\\p{L}\\p{N}]", "");
    }

    /**
     * Keeps letters, digits and single spaces: "#street  style!" becomes "street style".
     */
    public static String alphanumericSingleSpaceOnly(String input) {
        if (input == null) {
            return "";
        }
        return input.replaceAll("[^\\p{L}\\p{N}\\s]", "").replaceAll("\\s+", " ").trim();
    }

    /**
     * SQLite has no boolean column type; true is stored as 1 and false as 0.
     */
    public static int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Any non-zero column value reads as true.
     */
    public static boolean intToBool(int value) {
        return value != 0;
    }

    /**
     * Splits a comma separated id list back into its items. Empty items are dropped, so "a,b,"
     * gives [a, b] and "" or null gives an empty list.
     */
    public static ArrayList<String> buildArray(String csv) {
        ArrayList<String> result = new ArrayList<>();
        if (csv != null && !csv.isEmpty()) {
            for (String item : csv.split(",")) {
                if (!item.isEmpty()) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Joins the items with commas and no spaces: {"blogs", "posts"} gives "blogs,posts". Null gives
     * "", which buildArray reads back as an empty list.
     */
    public static String buildCSV(String[] items) {
        return items == null ? "" : buildCSV(Arrays.asList(items));
    }

    public static String buildCSV(List<String> items) {
        return items == null ? "" : TextUtils.join(",", items);
    }

    /**
     * Full date of a post in the device's locale, e.g. "March 4, 2017".
     */
    public static String getDateFormat(long date) {
        return DateFormat.getDateInstance(DateFormat.LONG).format(new Date(toMillis(date)));
    }

    /**
     * The last part of a slug after its last hyphen: "my-blog-name-4567" gives "4567". Text without
     * a hyphen is returned whole.
     */
    public static String getLastHyphenSegment(String segment) {
        if (segment == null) {
            return "";
        }
        return segment.substring(segment.lastIndexOf('-') + 1);
    }

    /**
     * Time passed since date, in its largest whole unit. Style 0 is the short form for cards and
     * comments ("45s", "5m", "3h", "2d", "4w", "6mo", "1y"). Style 1 spells the unit out ("5
     * minutes", "1 hour") for callers that append " ago". A date in the future counts as now.
     */
    public static String getRelativeTimeString(long date, int style) {
        long seconds = Math.max(0, (System.currentTimeMillis() - toMillis(date)) / 1000);

        long amount;
        String shortUnit;
        String longUnit;
        if (seconds < MINUTE) {
            amount = seconds;
            shortUnit = "s";
            longUnit = "second";
        } else if (seconds < HOUR) {
            amount = seconds / MINUTE;
            shortUnit = "m";
            longUnit = "minute";
        } else if (seconds < DAY) {
            amount = seconds / HOUR;
            shortUnit = "h";
            longUnit = "hour";
        } else if (seconds < WEEK) {
            amount = seconds / DAY;
            shortUnit = "d";
            longUnit = "day";
        } else if (seconds < MONTH) {
            amount = seconds / WEEK;
            shortUnit = "w";
            longUnit = "week";
        } else if (seconds < YEAR) {
            amount = seconds / MONTH;
            shortUnit = "mo";
            longUnit = "month";
        } else {
            amount = seconds / YEAR;
            shortUnit = "y";
            longUnit = "year";
        }

        if (style == 1) {
            return amount + " " + longUnit + (amount == 1 ? "" : "s");
        }
        return amount + shortUnit;
    }

    /**
     * Counts from 1000 on are shortened with K, M or B. Below 10 of a unit one decimal is kept,
     * cut rather than rounded so the text never overstates: 999 gives "999", 1250 gives "1.2K",
     * 1999 gives "1.9K", 2000 gives "2K", 15400 gives "15K", 2300000 gives "2.3M".
     */
    public static String getRoundedNumber(int number) {
        if (number < 1000) {
            return String.valueOf(number);
        }
        String[] units = {"K", "M", "B"};
        int unit = 0;
        long divisor = 1000;
        while (unit < units.length - 1 && number >= divisor * 1000) {
            divisor *= 1000;
            unit++;
        }
        long tenths = number * 10L / divisor;
        if (tenths < 100 && tenths % 10 != 0) {
            return String.format(Locale.ENGLISH, "%d.%d%s", tenths / 10, tenths % 10, units[unit]);
        }
        return (tenths / 10) + units[unit];
    }

    /**
     * A blog address for display: scheme, "www." and the trailing slash are dropped, so
     * "https://www.example.com/" becomes "example.com".
     */
    public static String prettyURL(String url) {
        if (url == null) {
            return "";
        }
        String result = url.trim().replaceFirst("(?i)^https?://", "").replaceFirst("(?i)^www\\.", "");
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Cuts a list into consecutive chunks of at most chunkSize items, keeping the order; the
     * database wrappers use 998 to stay under SQLite's 999 bound arguments per query. Each chunk is
     * a copy, and an empty list gives no chunks.
     */
    public static List<List<String>> splitArrayList(List<String> list, int chunkSize) {
        List<List<String>> result = new ArrayList<>();
        for (int start = 0; start < list.size(); start += chunkSize) {
            int end = Math.min(start + chunkSize, list.size());
            result.add(new ArrayList<>(list.subList(start, end)));
        }
        return result;
    }

    private static long toMillis(long date) {
        return date < SECONDS_LIMIT ? date * 1000 : date;
    }
}
