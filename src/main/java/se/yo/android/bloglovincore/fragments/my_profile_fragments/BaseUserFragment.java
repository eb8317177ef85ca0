/*
 * Base for the profile list tabs. It copies the user id, the user name and the own-profile flag
 * from the fragment arguments into fields that subclasses read. It also fills the empty-list
 * footer with the viewer's own-profile text or with another user's text before handing off to the
 * parent.
 */
package se.yo.android.bloglovincore.fragments.my_profile_fragments;

import se.yo.android.bloglovincore.fragments.BaseListViewFragment;
import se.yo.android.bloglovincore.ui.ListViewHelper;

public abstract class BaseUserFragment extends BaseListViewFragment {


	public static final String USER_ID = "USER_ID";
	public static final String USER_NAME = "USER_NAME";
	public static final String IS_MY_PROFILE = "IS_MY_PROFILE";

	protected String userId;
	protected String userName;
	protected boolean isMyProfile;

	/**
	 * Must run before any of the three fields is read; a missing boolean argument reads as false.
	 */
	public  void initUserInfo(){
		userId = getArguments().getString(USER_ID);
		userName = getArguments().getString(USER_NAME);
		isMyProfile = getArguments().getBoolean(IS_MY_PROFILE);
	}

	@Override
	protected void showEmptyMessage(int MESSAGE_TYPE, String userName) {

		if(isMyProfile){
			ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(MESSAGE_TYPE, lvFooterView);
		}
		else{
			ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(MESSAGE_TYPE,userName, lvFooterView);
		}
		super.showEmptyMessage(MESSAGE_TYPE, userName);
	}
}
