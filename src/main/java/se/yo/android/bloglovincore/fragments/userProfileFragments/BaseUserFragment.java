/*
 * Base for profile list fragments. On each create it copies the profile owner's id, name and
 * own-profile flag from the fragment arguments, then uses that flag to pick which empty-list
 * message to show before handing on to the base class.
 */
package se.yo.android.bloglovincore.fragments.userProfileFragments;

import android.os.Bundle;

import se.yo.android.bloglovincore.fragments.BaseListViewFragment;
import se.yo.android.bloglovincore.ui.ListViewHelper;

@Deprecated
public abstract class BaseUserFragment extends BaseListViewFragment {


    protected boolean isMyProfile;
    protected String userId;
    protected String userName;

    @Deprecated
    public void initUserInfo() {
        // Needs arguments set before onCreate; a missing key yields null for the strings and false
        // for the flag.
        userId = getArguments().getString("INTENT_USER_ID");
        userName = getArguments().getString("USER_NAME");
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
            ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(MESSAGE_TYPE, emptyView);
        } else {
            ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(MESSAGE_TYPE,userName, emptyView);
        }

        super.showEmptyMessage(MESSAGE_TYPE, userName);
    }


}
