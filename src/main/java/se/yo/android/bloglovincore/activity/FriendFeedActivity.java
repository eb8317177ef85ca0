package se.yo.android.bloglovincore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.activity.BaseViewPagerActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.FriendContactActivity;
import se.yo.android.bloglovincore.view.adaptor.viewPagerAdapter.ViewPagerAdapter;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.ActivityDefaultParameter;

/**
 * Friends' activity feed, shown as a single-page pager. Its menu leads to the contact invite
 * screen.
 */
public class FriendFeedActivity extends BaseViewPagerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_explore);

        initToolbar();
        initContainer();
        initFragments();

        // The app bar is brought in front so the pager content does not cover it.
        appBarLayout.bringToFront();

        splunkMeta.put("page_type", "popular");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is a fixed literal rather than a string resource.
            actionBar.setTitle("Activity");
        }
    }

    protected void initContainer() {
        super.initContainer();
    }

    protected void initFragments() {
        String[] titles = getResources().getStringArray(R.array.ary_tb_fd_activity);

        fragments = new ArrayList<>();

        BaseFragment feedFragment = ActivityDefaultParameter.getFriendFeedParameter().buildFeedFragment();
        fragments.add(feedFragment);

        ViewPagerAdapter fragmentPagerAdapter = new ViewPagerAdapter(
                getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(fragmentPagerAdapter);
        // With only one page there is nothing to switch between, so the tabs are hidden.
        tabLayout.setVisibility(View.GONE);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.friend_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The find-friend item opens FriendContactActivity. The call still falls through to super,
        // whose result is returned.
        if (id == R.id.menu_find_friend) {
            // go to contact page
            Intent intent = new Intent(this, FriendContactActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
