/*
 * Wraps one private SharedPreferences file, named by the PREFERENCE_NAME string resource, with
 * typed get and put helpers that take either a literal key or a string resource id. Each
 * resource-id variant turns the id into its key text through Api.context, so both forms reach the
 * same entry. Every call looks the file up again, and Api.context must be set before any method
 * runs. Int, long, string and string-set writes commit synchronously, while boolean writes use
 * apply.
 */
package se.yo.android.bloglovincore.model.caching.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.model.api.Api;

public class SharePreferenceUtil {


    static SharedPreferences getSharePreferences() {
        return Api.context.getSharedPreferences(
                Api.context.getResources().getString(R.string.PREFERENCE_NAME),
                Api.context.MODE_PRIVATE);
    }

    /**
     * Opens the same file as getSharePreferences, so edits made here are visible to the getters.
     */
    private static SharedPreferences.Editor getEditor() {
        return Api.context.getSharedPreferences(
                Api.context.getResources().getString(R.string.PREFERENCE_NAME),
                Context.MODE_PRIVATE).edit();
    }


    /**
     * Resolves the resource id to its key text and delegates, e.g. putInt(R.string.x, 5) stores 5
     * under the text of R.string.x.
     */
    public static void putInt(final int keyResourceId, int value) {
        putInt(Api.context.getString(keyResourceId), value);
    }

    public static void putInt(final String key, int value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        // commit blocks until the write is on disk, unlike the asynchronous apply used by the
        // boolean setters.
        editor.commit();
    }

    public static int getInt(final int key) {
        return getInt(Api.context.getString(key));
    }

    public static int getInt(final String key) {
        final SharedPreferences sp = getSharePreferences();
        // A missing key yields 0, which cannot be told apart from a stored 0.
        return sp.getInt(key, 0);
    }

    public static void putLong(final int keyResourceId, long value) {
        putLong(Api.context.getString(keyResourceId), value);
    }

    public static void putLong(final String key, long value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        editor.commit();
    }


    public static long getLong(final int keyResourceId) {
        return getLong(Api.context.getString(keyResourceId));
    }

    public static long getLong(final String key) {
        return getSharePreferences().getLong(key, 0L);
    }

    public static void putString(final int keyResourceId, String value) {
        putString(Api.context.getString(keyResourceId), value);
    }

    public static void putString(final String key, String value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(final int keyResourceId, final String defaultValue) {
        return getString(Api.context.getString(keyResourceId), defaultValue);
    }

    public static String getString(final String key, final String defaultValue) {
        final SharedPreferences sp = getSharePreferences();
        return sp.getString(key, defaultValue);
    }

    public static void putStringArray(final int keyResourceId, String[] value) {
        final SharedPreferences.Editor editor = getEditor();
        // Storing as a HashSet drops duplicates and order; {"a","b","a"} reads back as a set of
        // two in no fixed order.
        editor.putStringSet(Api.context.getString(keyResourceId), new HashSet<String>(Arrays.asList(value)));
        editor.commit();
    }

    public static Set<String> getStringArray(final int keyResourceId) {
        final SharedPreferences sp = getSharePreferences();
        // The returned set should not be modified, since SharedPreferences may hand back its own
        // internal instance.
        return sp.getStringSet(Api.context.getString(keyResourceId),new HashSet<String>());
    }



    public static void putBoolean(final int keyResourceId, boolean value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(Api.context.getString(keyResourceId), value);
        editor.apply();
    }

    public static boolean getBoolean(final int key, boolean defaultValue) {
        final SharedPreferences sp = getSharePreferences();
        return sp.getBoolean(Api.context.getString(key), defaultValue);
    }

    /**
     * Takes the key text directly, with no resource lookup.
     */
    public static void putBoolean( String key, boolean value) {
        final SharedPreferences sp = getSharePreferences();
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);

        editor.apply();
    }
}
