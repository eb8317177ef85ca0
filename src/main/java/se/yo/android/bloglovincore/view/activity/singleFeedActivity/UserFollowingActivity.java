package se.yo.android.bloglovincore.view.activity.singleFeedActivity;

import android.os.Bundle;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.userProfileFragments.MyFollowingUsingAdapterFragment;

/**
 * Everything a user follows (feed type -4, "user_following_all_list"): the followed users and
 * blogs previews of MyFollowingUsingAdapterFragment, whose "see all" rows open types 11 and 12.
 * FeedFragmentBuilder has no case for -4, so the fragment is built here.
 */
public class UserFollowingActivity extends DefaultSingleFeedActivity {

    @Override
    protected void initFragments() {
        // The fragment reads these three arguments in BaseUserFragment.initUserInfo. The user name
        // is only known for the signed-in user's own list.
        String userName = "";
        User user = BloglovinUser.getUser();
        if (parameter.isMyProfile && user != null) {
            userName = user.getFirstName();
        }
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_USER_ID", parameter.uniqueId);
        bundle.putString("USER_NAME", userName);
        bundle.putBoolean("IS_MY_PROFILE", parameter.isMyProfile);

        BaseFragment fragment = new MyFollowingUsingAdapterFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }
}
