/*
 * Abstract list-fragment base for a profile page: onCreate fills the owner's id, name and
 * own-profile flag from the arguments. showEmptyMessage fills emptyView with own-profile or
 * other-profile wording, then lets the superclass show it. Subclasses can read these fields once
 * their own onCreate has called super.
 */
package se.yo.android.bloglovincore.view.fragments.userProfileFragments;

import android.os.Bundle;

import se.yo.android.bloglovincore.view.fragments.BaseListViewFragment;
import se.yo.android.bloglovincore.view.uiComponents.ListViewHelper;

@Deprecated
public abstract class BaseUserFragment extends  BaseListViewFragment{
    protected String userId;
    protected String userName;
    protected boolean isMyProfile;

    @Deprecated
    public void initUserInfo() {
        // Needs the arguments to be set; a missing key leaves the string null and the flag false.
        userId = getArguments().getString("INTENT_USER_ID");
        userName =getArguments().getString("USER_NAME");
        isMyProfile = getArguments().getBoolean("IS_MY_PROFILE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments survive a restore, so the fields are read from them on every create.
        initUserInfo();
    }

    @Override
    protected void showEmptyMessage(int MESSAGE_TYPE, String userName) {
        if (isMyProfile) {
            ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(MESSAGE_TYPE,emptyView);
        } else {
            ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(MESSAGE_TYPE, userName, emptyView);
        }
        super.showEmptyMessage(MESSAGE_TYPE,userName);
    }


}
