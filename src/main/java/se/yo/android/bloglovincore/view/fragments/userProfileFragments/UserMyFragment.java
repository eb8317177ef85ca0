/*
 * Shows a profile menu list that reuses FeedFragment's recycler view but has no group controller,
 * no post requests and no decorators, and renders its rows through RVMeAdapter. Each resume, and
 * each User event on the default EventBus received between onStart and onStop, rebuilds the
 * adapter. A tap reads the row's MyProfileMeItem and opens the matching loves, collections,
 * following or posts feed for the profile id, the settings screen, or the user's own profile.
 */
package se.yo.android.bloglovincore.view.fragments.userProfileFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.person.BasePerson;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entity.sidebar.MyProfileMeItem;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.activity.SettingsActivity;
import se.yo.android.bloglovincore.view.activity.UserActivity;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVMeAdapter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.UserFeedDefaultParameter;

/**
 * Show me list
 */
public class UserMyFragment extends FeedFragment implements View.OnClickListener{

    private RVMeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Sets the view background to white, resolving the color through the context held by Api.
        rootView.setBackgroundColor(ContextCompat.getColor(Api.context, R.color.white));
        return rootView;
    }

    /**
     * Left empty, so no item decorations are added to this list.
     */
    @Override
    public void initRecyclerViewDecorator() {
    }

    @Override
    public void getGroupController(String id) {
    }

    @Override
    protected void requestPost() {
    }

    @Override
    protected void refreshAdapter() {
        // Builds a fresh adapter with this fragment and swaps it in; this runs on every resume and
        // on every User event.
        adapter = new RVMeAdapter(this);
        blvFeedRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The menu item is stored under the R.id.vh_data tag key. Clicks without a
        // MyProfileMeItem, or with no attached activity, are ignored.
        Object object = v.getTag(R.id.vh_data);
        Activity activity = getActivity();
        if(object instanceof MyProfileMeItem && activity!= null) {
            MyProfileMeItem item = (MyProfileMeItem) object;

            // Items are matched by their string resource id; the first four branches open feeds
            // for parameter.uniqueId, each titled with the same string.
            if(item.stringResource == R.string.me_loves) {
                FeedFragmentParameter feedFragmentParameter = UserFeedDefaultParameter.getUserLoveParameter(parameter.uniqueId,
                        getString(R.string.me_loves));
                activity.startActivity(feedFragmentParameter.buildIntent(activity));

            } else if(item.stringResource == R.string.me_collections) {
                FeedFragmentParameter feedFragmentParameter = UserFeedDefaultParameter.getUserCollectionParameter(parameter.uniqueId,getString(R.string.me_collections));
                activity.startActivity(feedFragmentParameter.buildIntent(activity));

            } else if(item.stringResource == R.string.me_following) {
                FeedFragmentParameter feedFragmentParameter = UserFeedDefaultParameter.getUserFollowingAllParameter(parameter.uniqueId, getString(R.string.me_following));
                activity.startActivity(feedFragmentParameter.buildIntent(activity));
            } else if(item.stringResource == R.string.me_posts) {
                // The trailing true is passed only for the posts feed.
                FeedFragmentParameter feedFragmentParameter = UserFeedDefaultParameter.getUserPostParameter(parameter.uniqueId, getString(R.string.me_posts),true);
                activity.startActivity(feedFragmentParameter.buildIntent(activity));

            } else if(item.stringResource == R.string.me_settings) {
                Intent intent = new Intent(activity, SettingsActivity.class);
                activity.startActivity(intent);
            }
            else if(item.stringResource == R.string.sidebar_my_bloglovin || item.stringResource == -1) {
                BasePerson userObject = BloglovinUser.getUser();
                Intent intent = new Intent(activity, UserActivity.class);
                intent.putExtra("INTENT_ID",userObject.id);
                activity.startActivity(intent);

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so User events are missed while the fragment
        // is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(User user) {
        // Any User posted on the default bus triggers a full rebuild; the event's content is not
        // read.
        refreshAdapter();
    }


}
