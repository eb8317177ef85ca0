/*
 * Runs the onboarding flow. On a search page the user follows blogs, and on a category page they
 * follow categories; once at least one is followed, a Next button becomes active. The two
 * fragments are built once and swapped into one container, and both report follow and unfollow
 * events back through onOnBoardChange. That method keeps running counts and a map of chosen
 * categories. Pressing Next sends one follow request per chosen category, shows a progress dialog
 * that cannot be cancelled, and then opens the feed, with a delay when categories were followed.
 * onPause and onResume cancel that pending launch and post it again.
 */
package se.yo.android.bloglovincore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.newEntity.OnBoardCategory;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.fragments.on_boarding_fragments.BaseOnBoardFragment;
import se.yo.android.bloglovincore.fragments.on_boarding_fragments.OnBoardCategoryFragment;
import se.yo.android.bloglovincore.fragments.on_boarding_fragments.OnBoardSearchFragment;
import se.yo.android.bloglovincore.fragments.on_boarding_fragments.SwitchFragmentInterface;
import se.yo.android.bloglovincore.singleton.BloglovinSync;

public class OnBoardActivity extends BaseActivity implements SwitchFragmentInterface,
        BaseOnBoardFragment.OnBoardCounter, View.OnClickListener {

    public static final int FRAGMENT_ACTION_SEARCH = 0;
    public static final int FRAGMENT_ACTION_CATEGORY = 1;

    /**
     * Index 0 holds the search fragment and index 1 the category fragment. fragmentSwitcher,
     * onBackPressed and onOnBoardChange all depend on this order, and onOnBoardChange casts index
     * 0 to OnBoardSearchFragment.
     */
    public ArrayList<Fragment> fragments;

    private Button btnNext;

    private ProgressDialog progressDialog;

    private int totalFollowedBlog = 0;
    private int totalFollowedCategory = 0;
    private Handler handler;
    private Runnable runnable;

    /**
     * Keyed by category name, so following the same name twice keeps one entry while
     * totalFollowedCategory still rises by two.
     */
    private HashMap<String, OnBoardCategory> onBoardedCategory = new HashMap<String, OnBoardCategory>();

    private boolean isOnBoarded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        initToolbar();
        initContainer();
        initFragments();
        // At this point isOnBoarded is still false, so the button starts with no click listener
        // and the disabled colour.
        initNextButton();
        pageType = "popular";
        fragmentSwitcher(FRAGMENT_ACTION_SEARCH);
    }

    private void initNextButton() {
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setText(getText(R.string.on_board_next));
        showNextButton(isOnBoarded);
    }

    @Override
    protected void initToolbar() {
        super.toolbarHeight = getDefaultToolbarHeight();
        ActionBar actionBar = getSupportActionBar();
       if (actionBar != null) {
           actionBar.hide();
       }
    }

    @Override
    protected void initContainer() {
        container = (FrameLayout) findViewById(R.id.container);
        // Top padding is 60% of the toolbar height, truncated to an int; a 56-pixel toolbar gives
        // 33.6, which becomes 33.
        container.setPadding(0, (int)(super.toolbarHeight * 0.6), 0, 0);

        outterWrapper = (FrameLayout) findViewById(R.id.fl_wrapper);
    }

    protected void initFragments() {
        fragments = new ArrayList<Fragment>();
        BaseFragment searchFragment = new OnBoardSearchFragment();
        fragments.add(searchFragment);
        BaseFragment categoryFragment = new OnBoardCategoryFragment();
        fragments.add(categoryFragment);
    }


    /**
     * Replacing keeps only one fragment in the container at a time, and onBackPressed relies on
     * that; an unknown action does nothing.
     */
    public void fragmentSwitcher(int action) {
        FragmentManager fm = getSupportFragmentManager();
        switch (action) {
            case FRAGMENT_ACTION_SEARCH:
                fm.beginTransaction().replace(R.id.container, fragments.get(0)).commit();
                break;
            case FRAGMENT_ACTION_CATEGORY:
                fm.beginTransaction().replace(R.id.container, fragments.get(1)).commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the category page is showing, Back returns to the search page instead of leaving
        // the activity.
        if(fragments.get(1).isAdded()) {
            fragmentSwitcher(FRAGMENT_ACTION_SEARCH);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void goToFragment(int fragmentID) {
        fragmentSwitcher(fragmentID);
    }

    @Override
    public void onOnBoardChange(int change, int ON_BOARD_TYPE, String name,
                                ArrayList<String> ids) {

        // A change of 0 means follow and 1 means unfollow; an ON_BOARD_TYPE of 0 means a blog and
        // 1 a category. Any other values leave the counts alone, but the Next button state is
        // still checked below.
        if(change == 0) {
            // if user clicked the follow button
            if(ON_BOARD_TYPE == 0) {
                totalFollowedBlog++;
                ((OnBoardSearchFragment)fragments.get(0)).clearSearchResult();
                ((OnBoardSearchFragment)fragments.get(0)).updateState(totalFollowedBlog, name);
            } else if(ON_BOARD_TYPE == 1) {
                totalFollowedCategory ++;
                OnBoardCategory onBoardCategory = new OnBoardCategory(name, "", ids);
                onBoardedCategory.put(name, onBoardCategory);
            }
        } else if(change == 1) {

            if(ON_BOARD_TYPE == 0) {
                // if user clicked the unfollow button
                totalFollowedBlog--;
                // Clamped so that an extra unfollow cannot push the count below zero.
                if(totalFollowedBlog < 0) {
                    totalFollowedBlog = 0;
                }
                String blogState = "";
                // Builds the label from the count: a count of 1 gives "1 blog!", and 0 or 2 give
                // "0 blogs!" or "2 blogs!". The follow branch passes the name instead.
                if(totalFollowedBlog == 1) {
                    blogState = String.valueOf(totalFollowedBlog) + " blog!";
                } else {
                    blogState = String.valueOf(totalFollowedBlog) + " blogs!";
                }
                ((OnBoardSearchFragment)fragments.get(0)).updateState(totalFollowedBlog, blogState);
            } else if(ON_BOARD_TYPE == 1) {

                totalFollowedCategory --;
                if(totalFollowedCategory < 0) {
                    totalFollowedCategory = 0;
                }
                onBoardedCategory.remove(name);
            }
        }

        // Blogs and categories count together; for example, 0 blogs and 1 category give 1, which
        // turns the button on.
        int totalFollowedObject = totalFollowedBlog + totalFollowedCategory;


        // determine if the "next" button should be enabled
        if (totalFollowedObject >= 1 && !isOnBoarded) {
            // Toggling happens only when the state actually flips, so repeated follows do not
            // rebind the listener each time.
            enableOnBoarded();
        } else if (totalFollowedObject < 1 && isOnBoarded){
            disableOnBoarded();
        }
    }

    @Override
    public void enableOnBoarded() {
        isOnBoarded = true;
        showNextButton(true);
    }

    @Override
    public void disableOnBoarded() {
        isOnBoarded = false;
        showNextButton(false);
    }

    /**
     * The parameter shadows the field and only changes the button; the enable and disable methods
     * set the field. Removing the listener makes taps on the button do nothing.
     */
    private void showNextButton(boolean isOnBoarded){
        if (isOnBoarded) {
            btnNext.setOnClickListener(this);
            btnNext.setTextColor(getResources().getColor(R.color.btnFollowUnchecked));
        } else {
            btnNext.setOnClickListener(null);
            btnNext.setTextColor(getResources().getColor(R.color.drawerHeadingText));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog stays open until the activity finishes, so it is dismissed here rather than
        // left showing after the activity is gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if( id == btnNext.getId() ) {

            // Sends one request per map entry, so duplicate names collapse into a single request.
            if(totalFollowedCategory > 0) {
                Iterator<Map.Entry<String, OnBoardCategory>> it = onBoardedCategory.entrySet().iterator();
                while (it.hasNext()) {
                    OnBoardCategory onBoardCategory = it.next().getValue();
                    BackgroundAPIWrapper.v2OnBoardFollowCategory(onBoardCategory.name, true, onBoardCategory.ids);
                }
            }

            // show progress message
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("BLOGLOVIN'");
            progressDialog.setMessage("Creating a new feed just for you...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            startFeedActivity();
        }
    }


    public void startFeedActivity() {
        // Created on the UI thread during onClick, so the runnable runs on that same thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                BloglovinSync.markFeedDirty();
                Intent intent = new Intent(OnBoardActivity.this, FeedActivity.class);
                startActivity(intent);
                // finish() removes onboarding from the back stack, so Back from the feed does not
                // return here.
                finish();
            }
        };

        long threadInterval = 0;
        if(totalFollowedCategory >= 1) {
            // The 4-second delay applies only when category follows were sent; with blogs alone,
            // the launch is posted straight away.
            threadInterval = 4000;
            handler.postDelayed(runnable, threadInterval);
        } else {
            handler.post(runnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing cancels a launch that has not run yet, including one still inside the 4 s delay.
        // onResume posts it again.
        if(runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // runnable is set only after Next was pressed, so an ordinary resume does nothing.
        // Removing the callback first prevents a double post, and the delay restarts at the full 4
        // seconds.
        if(runnable != null) {
            handler.removeCallbacks(runnable);
            if(totalFollowedCategory >= 1) {
                handler.postDelayed(runnable, 4000);
            } else {
                handler.post(runnable);
            }
        }
    }

}
