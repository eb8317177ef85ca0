/*
 * Typed get and put helpers over one preferences file, whose name comes from the string resource
 * defaultSharedPreferences; this is a different file from CONST_Bloglovin_DB. Most helpers have an
 * overload taking a string resource id, which is resolved to its text through Api.context and used
 * as the key.
 */
package se.yo.android.bloglovincore.caching.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.Api;

public class SharePreferenceUtil {


  /**
   * This is the name of the file SPUser reads and writes; the helpers below do not use it.
   */
  public static final String CONST_Bloglovin_DB = "bloglovin";

  static SharedPreferences getSharePreferences(){
    return Api.context.getSharedPreferences(
        Api.context.getResources().getString(R.string.defaultSharedPreferences), Context.MODE_PRIVATE);
  }

  /**
   * Opens the same file as getSharePreferences, and each put gets a fresh editor on it.
   */
  private static SharedPreferences.Editor getEditor(){
    return Api.context.getSharedPreferences(
        Api.context.getResources().getString(R.string.defaultSharedPreferences), Context.MODE_PRIVATE)
        .edit();
  }

  public static void putInt(@StringRes int id, int value){
    putInt(Api.context.getString(id), value);
  }

  public static void putInt(String key, int value){
    SharedPreferences.Editor edit = getEditor();
    edit.putInt(key, value);
    // commit writes synchronously and its success result is dropped; the boolean setters use apply
    // instead.
    edit.commit();
  }

  public static int getInt(@StringRes int id){
    return getInt(Api.context.getString(id));
  }

  /**
   * A missing key reads as 0.
   */
  public static int getInt(String key){
    SharedPreferences sharedPreferences = getSharePreferences();
    return sharedPreferences.getInt(key, 0);
  }


  public static void putString(@StringRes int id, String value){
    putString(Api.context.getString(id), value);
  }

  public static void putString(String key, String value){
    SharedPreferences.Editor edit = getEditor();
    edit.putString(key, value);
    edit.commit();
  }

  public static String getString(@StringRes int id, String defaultValue){
    return getString(Api.context.getString(id), defaultValue);
  }

  public static String getString(String key, String defaultValue){
    SharedPreferences sharedPreferences = getSharePreferences();
    return sharedPreferences.getString(key, defaultValue);
  }

  /**
   * Values are stored as a set, so duplicates collapse and array order is lost; for example,
   * {"a","b","a"} reads back as a two-element set.
   */
  public static void putStringArray(@StringRes int id, String[] values){
    SharedPreferences.Editor edit = getEditor();
    edit.putStringSet(Api.context.getString(id), new HashSet<>(Arrays.asList(values)));
    edit.commit();
  }

  public static @NonNull
  Set<String> getStringArray(@StringRes int id){
    SharedPreferences sharedPreferences = getSharePreferences();
    // A missing key yields a new empty set, which keeps the @NonNull promise.
    return sharedPreferences.getStringSet(Api.context.getString(id), new HashSet<String>());
  }

  public static void putBoolean(@StringRes int id, boolean value){
    SharedPreferences.Editor editor  = getEditor();
    editor.putBoolean(Api.context.getString(id), value);
    editor.apply();
  }

  public static boolean getBoolean(@StringRes int id, boolean defaultValue){
    return getSharePreferences().getBoolean(Api.context.getString(id), defaultValue);
  }

  public static void putBoolean(String id, boolean value){
    SharedPreferences.Editor editor  = getSharePreferences().edit();
    editor.putBoolean(id, value);
    editor.apply();
  }

  /**
   * Unlike the resource-id overload, this one takes no default parameter: a missing key reads as
   * true.
   */
  public static boolean getBoolean(String id){
    return getSharePreferences().getBoolean(id, true);
  }
}
