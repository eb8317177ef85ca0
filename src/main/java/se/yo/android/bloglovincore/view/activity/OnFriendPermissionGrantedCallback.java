/*
 * Callback interface whose single no-argument method signals granted friend permission.
 */
package se.yo.android.bloglovincore.view.activity;

public interface OnFriendPermissionGrantedCallback {
     void onFriendPermissionGranted();
}
