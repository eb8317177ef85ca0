/*
 * Runs a four-step onboarding flow in one container: blog search, category picks, Facebook friends
 * and contact friends. Each step is a fragment held in the fragments list at the index equal to
 * its action constant. Fragments report follows and unfollows through onOnBoardChange, which
 * updates counters and a category map and enables the next button once at least one blog or
 * category is followed. Each next press advances according to currentFragmentState. Leaving the
 * search or category step sends the stored categories to the backend, and the contact step ends by
 * posting a runnable that opens the feed, which onPause cancels and onResume posts again.
 */
package se.yo.android.bloglovincore.activity.onBoardActivity.old;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.newEntity.OnBoardCategory;
import se.yo.android.bloglovincore.groupController.onBoardableController.IOnBoardCounter;
import se.yo.android.bloglovincore.singleton.BloglovinSync;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.activity.FeedActivity;
import se.yo.android.bloglovincore.view.activity.OnFriendPermissionGrantedCallback;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.SocialFeedDefaultParameter;
import se.yo.android.bloglovincore.view.fragments.on_boarding_fragments.ISwitchFragment;
import se.yo.android.bloglovincore.view.fragments.on_boarding_fragments.OnBoardCategoryFragment;
import se.yo.android.bloglovincore.view.fragments.on_boarding_fragments.OnBoardSearchFragment;
import se.yo.android.bloglovincore.view.uiComponents.KeyboardHelper;

/**
    old version of the onboarding activity
 */
public class OnBoardActivity extends BaseActivity
        implements ISwitchFragment, IOnBoardCounter, View.OnClickListener, OnFriendPermissionGrantedCallback {
    /**
     * The action values double as indexes into fragments, so fragmentSwitcher and onOnBoardChange
     * depend on initFragments adding the fragments in this same order.
     */
    public static final int FRAGMENT_ACTION_SEARCH = 0;
    public static final int FRAGMENT_ACTION_CATEGORY = 1;
    public static final int FRAGMENT_ACTION_FACEBOOK_FRIEND = 2;
    public static final int FRAGMENT_ACTION_CONTACT_FRIEND = 3;

    public List<BaseFragment> fragments;
    /**
     * Set only by a matched case in fragmentSwitcher; onClick reads it to decide where the next
     * press leads.
     */
    private int currentFragmentState;

    private Button btnNext;
    private int totalFollowedBlog = 0;
    private int totalFollowedCategory = 0;
    /**
     * Keyed by category title, so following the same title twice leaves one entry while
     * totalFollowedCategory still counts two.
     */
    private Map<String, OnBoardCategory> onBoardedCategory = new HashMap<>();
    private boolean isOnBoarded = false;
    private Handler handler;
    private Runnable runnable;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, which is why this
        // runs before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_on_boarding);
        // The order matters: initToolbar sets toolbarHeight, which initContainer uses for padding.
        // The fragments must exist before fragmentSwitcher, and btnNext must be found before
        // anything enables or disables it.
        initToolbar();
        initContainer();
        initFragments();
        initNextButton();
        fragmentSwitcher(FRAGMENT_ACTION_SEARCH);

        SplunkBackgroundAPIWrapper.eventLog("onboard_trigger");
    }

    @Override
    public void setUpSplunkPageMeta() {
        splunkMeta.put("page_type", "unknown");
        splunkMeta.put("context", "unknown");
    }

    private void initNextButton() {
        btnNext = (Button) findViewById(R.id.btn_next);
        // Next starts inactive, with no listener and the drawerHeadingText colour, until a follow
        // event makes isOnBoardable true.
        disableNextBtn();
    }

    @Override
    protected void initToolbar() {
        //hide the app bar
        toolbarHeight = getDefaultToolbarHeight();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
    }

    @Override
    protected void initContainer() {
        container = (FrameLayout) findViewById(R.id.container); // the operating fragment container
        // The top inset is 60% of the toolbar height, truncated: a 56-pixel toolbar gives (int)
        // 33.6 = 33 pixels.
        container.setPadding(0, (int) (toolbarHeight * 0.6), 0, 0);  // the space for the floating toolbar
    }

    /**
     * The add order fixes the index-to-action mapping: search 0, category 1, Facebook 2, contacts
     * 3.
     */
    protected void initFragments() {
        fragments = new ArrayList<>();

        BaseFragment f = new OnBoardSearchFragment();
        fragments.add(f);

        f = new OnBoardCategoryFragment();
        fragments.add(f);

        // Slots 2 and 3 line up with the FACEBOOK_FRIEND and CONTACT_FRIEND actions.
        f = SocialFeedDefaultParameter.getFBFeedParameter().buildFeedFragment();
        fragments.add(f);

        f = SocialFeedDefaultParameter.getContactFeedParameter().buildFeedFragment();
        fragments.add(f);
    }

    /**
     * Switch fragment depends on action
     *
     * @param Action the action that fragment should operate
     */
    public void fragmentSwitcher(int Action) {
        // Each known action swaps fragments.get(Action) into the container and records the state.
        // An unknown action changes neither the screen nor the state. The keyboard is hidden only
        // on entering the category and Facebook steps.
        FragmentManager fm = getSupportFragmentManager();
        switch (Action) {
            case FRAGMENT_ACTION_SEARCH:
                fm.beginTransaction()
                        .replace(R.id.container, fragments.get(0))
                        .commit();
                currentFragmentState = Action;
                break;
            case FRAGMENT_ACTION_CATEGORY:
                fm.beginTransaction()
                        .replace(R.id.container, fragments.get(1))
                        .commit();
                currentFragmentState = Action;
                KeyboardHelper.hideKeyboard(getCurrentFocus());
                break;
            case FRAGMENT_ACTION_FACEBOOK_FRIEND:
                fm.beginTransaction()
                        .replace(R.id.container, fragments.get(2))
                        .commit();
                currentFragmentState = Action;
                KeyboardHelper.hideKeyboard(getCurrentFocus());
                break;
            case FRAGMENT_ACTION_CONTACT_FRIEND:
                fm.beginTransaction()
                        .replace(R.id.container, fragments.get(3))
                        .commit();
                currentFragmentState = Action;
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the category step returns to search. From search, Facebook or contacts it goes
        // to the default back handling, since no transaction here is added to a back stack.
        if (fragments.get(1).isAdded())
            fragmentSwitcher(FRAGMENT_ACTION_SEARCH);
        else
            super.onBackPressed();
    }

    @Override
    public void goToFragment(int FragmentId, int innerPosition) {
        // The innerPosition argument is ignored; only the fragment id selects the step.
        fragmentSwitcher(FragmentId);
    }

    @Override
    public void onOnBoardChange(int ChangeType, int ON_BOARD_TYPE, String title, List<String> category) {
        // change type: 0 = followed, 1 = unfollowed; on board type: 0 = blog, 1 = category
        if (ChangeType == 0) {
            if (ON_BOARD_TYPE == 0) {
                // On follow, the search fragment receives the new count together with the raw
                // title. On unfollow, it receives a built label instead.
                totalFollowedBlog++;
                ((OnBoardSearchFragment) fragments.get(FRAGMENT_ACTION_SEARCH)).updateState(totalFollowedBlog, title);
            } else if (ON_BOARD_TYPE == 1) {
                totalFollowedCategory++;
                OnBoardCategory cat = new OnBoardCategory(title, "", category);
                onBoardedCategory.put(title, cat);
            }
        } else if (ChangeType == 1) {
            if (ON_BOARD_TYPE == 0) {
                totalFollowedBlog--;
                // The count is clamped at zero, so an unfollow with nothing followed gives 0 and
                // the label "0 blogs!".
                if (totalFollowedBlog < 0) totalFollowedBlog = 0;
                String state;
                // The singular form is used only at exactly one: a count of 1 gives "1 blog!", and
                // a count of 2 gives "2 blogs!".
                if (totalFollowedBlog == 1) {
                    state = "1 blog!";
                } else {
                    state = totalFollowedBlog + " blogs!";
                }
                ((OnBoardSearchFragment) fragments.get(FRAGMENT_ACTION_SEARCH)).updateState(totalFollowedBlog, state);
            } else if (ON_BOARD_TYPE == 1) {
                totalFollowedCategory--;
                if (totalFollowedCategory < 0) totalFollowedCategory = 0;
                onBoardedCategory.remove(title);
            }
        }

        // The button state is recomputed after every event, including events with unrecognised
        // change or onboard types.
        if (isOnBoardable())
            enableOnBoarded();
        else
            disableOnBoarded();
    }

    @Override
    public boolean isOnBoardable() {
        // Blogs and categories count together, so 0 blogs and 1 category gives 1 >= 1, which is
        // true.
        return (totalFollowedBlog + totalFollowedCategory) >= 1;
    }

    @Override
    public void enableOnBoarded() {
        isOnBoarded = true;
        enableNextBtn();
    }

    @Override
    public void disableOnBoarded() {
        isOnBoarded = false;
        disableNextBtn();
    }

    /**
     * Enabling attaches this activity as the click listener, and disabling removes it; only the
     * listener and the text colour change.
     */
    public void enableNextBtn() {
        btnNext.setOnClickListener(this);
        btnNext.setTextColor(ContextCompat.getColor(this, R.color.btnFollowUnchecked));
    }

    public void disableNextBtn() {
        btnNext.setOnClickListener(null);
        btnNext.setTextColor(ContextCompat.getColor(this, R.color.drawerHeadingText));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog from startFeedActivity is dismissed so it is not left showing after
        // the activity is gone.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The next button is the only view routed to this listener, and the current step decides
        // what a press does.
        if (id == btnNext.getId()) {
            // Search and category share one completion path, so pressing next on either step jumps
            // straight to the Facebook step.
            switch (currentFragmentState) {
                case FRAGMENT_ACTION_SEARCH:
                case FRAGMENT_ACTION_CATEGORY:
                    onFollowBlogComplete();
                    break;
                case FRAGMENT_ACTION_FACEBOOK_FRIEND:
                    onFacebookFriendComplete();
                    break;
                case FRAGMENT_ACTION_CONTACT_FRIEND:
                    onContactFriendComplete();
            }
        }
    }

    public void startFeedActivity() {
        // The dialog cannot be cancelled, so it stays up until the runnable finishes this activity
        // or the activity is destroyed.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("BLOGLOVIN'");
        progressDialog.setMessage("Creating a new feed just for you...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        handler = new Handler();

        // The runnable is kept in a field so that onPause and onResume can find it and cancel or
        // repost it.
        runnable = new Runnable() {
            @Override
            public void run() {
                SplunkBackgroundAPIWrapper.eventLog("onboard_complete");
                BloglovinSync.markFeedDirty();
                Intent intent = new Intent(OnBoardActivity.this, FeedActivity.class);
                // The feed is told it is not in onboarding mode.
                intent.putExtra("INTENT_IS_ONBOARDING", false);
                startActivity(intent);
                finish();
            }
        };

        // onboarded with category then open the feed in a bit
        if (totalFollowedCategory >= 1) handler.postDelayed(runnable, 2000);
            // onboarded with blog only then open the feed instantly
        else handler.post(runnable);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The handler is assigned together with the runnable, so it is non-null here. A pending
        // feed launch is dropped when the activity pauses; onResume posts it again.
        if (runnable != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A feed launch dropped on pause is posted again, with the same delay, so the progress
        // dialog does not stay.
        if (runnable == null) return;
        if (totalFollowedCategory >= 1) handler.postDelayed(runnable, 2000);
        else handler.post(runnable);
    }

    public void onFollowBlogStateUpdate() {

    }

    public void onFollowBlogComplete() {
        // push all onboarded category to cloud
        if (totalFollowedCategory > 0) {
            // The metadata is read once from the category fragment and merged into each event map
            // built in the loop.
            Map<String, String> splunkMeta = getSplunkMetaByFragmentIndex(FRAGMENT_ACTION_CATEGORY);
            for (Map.Entry<String, OnBoardCategory> entry : onBoardedCategory.entrySet()) {
                OnBoardCategory categoryValue = entry.getValue();

                // One backend call is made per stored category, with follow set to true and that
                // category's ids. The order of the calls follows the HashMap iteration order,
                // which is not defined.
                BackgroundAPIWrapper.v2OnBoardFollowCategory(categoryValue.name, true, categoryValue.ids);

                Map<String, String> map = new HashMap<>();
                map.put("onboard_follow_category_name", categoryValue.name);
                map.putAll(splunkMeta);
                // The fragment metadata is passed both as its own argument and inside map, which
                // also carries the category name.
                SplunkBackgroundAPIWrapper.eventLog("onboard_follow_category_name", splunkMeta, map);
            }
        }

        // go to the next fragment
        fragmentSwitcher(FRAGMENT_ACTION_FACEBOOK_FRIEND);
    }

    public void onFacebookFriendComplete() {
        // go to next fragment
        fragmentSwitcher(FRAGMENT_ACTION_CONTACT_FRIEND);
    }

    public void onContactFriendComplete() {
        // This is the final step: the next press on the contacts step ends onboarding and opens
        // the feed.
        startFeedActivity();
    }

    public void onNextState() {

    }

    @Override
    public void onFriendPermissionGranted() {

    }

    /**
     * Returns the fragment's own metadata map rather than a new one. It falls back to an empty map
     * when fragments is null or too short, for example index 4 with four fragments.
     */
    public Map<String, String> getSplunkMetaByFragmentIndex(int index) {
        Map<String, String> splunkMeta;
        if (fragments != null && fragments.size() > index) {
            BaseFragment f = fragments.get(index);
            splunkMeta = f.getSplunkMeta();
        } else {
            splunkMeta = new HashMap<>();
        }
        return splunkMeta;
    }
}
