/*
 * Final step of post creation: shows the share toggles for a new post in a vertical RecyclerView
 * and submits the post from the options menu. The fragment is a thin view: a
 * SubmissionContract.Presenter given through setPresenter owns the CreatePostEntity and decides
 * what to show, calling back into showContent, showTitle and the onboarding methods. The presenter
 * must be set before onCreateView and onResume, because the adapter's toggle listener is built
 * around it and onResume calls its start(), which fills the list and title. Activity results are
 * passed on to the presenter so its Facebook login flow can complete.
 */
package se.yo.android.bloglovincore.view.fragments.createPostFragment.submission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.entity.sidebar.SubmissionSocialItem;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.FriendContactActivity;
import se.yo.android.bloglovincore.view.adaptor.createPostAdapter.RVSubmissionAdapter;
import se.yo.android.bloglovincore.view.fragments.createPostFragment.BaseCreatePostFragment;
import se.yo.android.bloglovincore.view.uiComponents.listener.CreatePostShareToggleListener;

public class CreatePostSubmissionFragment extends BaseCreatePostFragment implements SubmissionContract.View{

/*====================================
                  Fields
    ====================================*/

    //attached Presenter
    private SubmissionContract.Presenter presenter;

    //Layout Components
    private RecyclerView recyclerView;

    //Data Components

    private RVSubmissionAdapter adapter;

    /**
     * Guards the "next" menu action so the post is submitted at most once per fragment instance.
     * It is never reset, because the same action also finishes the host activity.
     */
    private boolean hasUploaded = false;

/*====================================
                  LifeCycle
    ====================================*/
    public static CreatePostSubmissionFragment newInstance(Map<String, String> splunkMeata){
        CreatePostSubmissionFragment fragment = new CreatePostSubmissionFragment();
        Bundle args = new Bundle();
        SplunkUtil.injectReferral(splunkMeata, args);
        args.putString("INTENT_SPLUNK_PAGE_TYPE","native_post_upload");
        fragment.setArguments(args);
        return fragment;
    }
/*====================================
             Override Methods
    ====================================*/
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // rootView is kept across view recreation, so the RecyclerView and its layout manager are
        // built only the first time; later calls reuse the same view.
        if(rootView == null){
            rootView = new RecyclerView(getContext());
            recyclerView = (RecyclerView) rootView;
            initLayoutManager();
        }
        // A reused rootView may still be attached to the container from the previous view. It is
        // detached here so the framework can add it again, since a view that already has a parent
        // cannot be added to another.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null) {
            parent.removeView(rootView);
        }

        // A fresh adapter is made on every view creation and starts without data; the list is
        // filled only when presenter.start() in onResume calls showContent.
        refreshAdapter();

        // Needed so onOptionsItemSelected receives the "next" menu item.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including after returning from the Twitter onboarding screen, so
        // the list and the entity's share flags are rebuilt from a fresh load each time.
        presenter.start();
    }
    @Override
    public CreatePostEntity getCreatePostEntity() {
        // The entity lives in the presenter and the fragment holds no copy, which is why the
        // setter below does nothing.
        return presenter.getCreatePostEntity();
    }

    @Override
    public void setCreatePostEntity(CreatePostEntity createPostEntity) {
        //not implemented.
    }
    @Override
    public void showTitle(String string) {
        Activity activity = getActivity();
        // The title is set only when the host is a BaseActivity; any other host keeps its own
        // action bar title.
        if(activity instanceof BaseActivity){
            ((BaseActivity) activity).setActionBarTitle(string);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_action_create_post_next){

            // The post is handed to the background API before the activity is finished. If the
            // fragment is no longer attached, the toast and the finish are skipped, but the
            // submission and the event log still happen.
            if (!hasUploaded) {
                hasUploaded = true;
                presenter.submitPost();

                Activity activity = getActivity();
                if (activity != null) {
                    toastDisplayController.displayMessage(R.string.post_backup_alert);
                    activity.finish();
                }

                SplunkBackgroundAPIWrapper.eventLog("cc_post_submit_attempt", splunkMeta);

            }
        }
        // The superclass result is returned even when the item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showContent(List<SubmissionSocialItem> socialItems, CreatePostEntity createPostEntity) {
        // Called from the presenter's start(). The entity is passed along so the rows can show the
        // share flags that start() has just set.
        adapter.setData(socialItems,createPostEntity);
    }

    @Override
    public void showTwitterOnboard() {
        Activity activity = getActivity();
        if(activity != null){
            // Opens the contact screen with the argument 2 as given. The presenter calls this when
            // Twitter sharing is switched on without a signed-in Twitter account.
            Intent intent  = FriendContactActivity.newSingleFriendContentInstance(activity, 2);
            activity.startActivity(intent);
        }
    }

    @Override
    public void showFacebookOnboard() {
        // Shows a progress dialog while the Facebook account upgrade runs;
        // showFacebookOnboardCompleted or showFacebookOnboardFailed dismisses it.
        showProgressDialog(getString(R.string.verify_fb_permission_ing));
    }

    @Override
    public void showFacebookOnboardCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void showFacebookOnboardFailed() {
        dismissProgressDialog();
        toastDisplayController.displayMessage(R.string.fb_auth_base_failed);
    }

    /**
     * Must be called before the fragment creates its view or resumes, because both refreshAdapter
     * and onResume use this presenter.
     */
    public void setPresenter(SubmissionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    protected void refreshAdapter(){
        // The toggle listener takes whatever presenter is set at this moment, so a presenter set
        // later does not reach this adapter.
        adapter = new RVSubmissionAdapter(splunkMeta,new CreatePostShareToggleListener(presenter));
        recyclerView.setAdapter(adapter);
    }

    public void initLayoutManager(){
        LinearLayoutManager layoutManager;
        int ORIENTATION = LinearLayoutManager.VERTICAL;
        boolean REVERSE_LAYOUT = false;
        layoutManager = new LinearLayoutManager(getContext(), ORIENTATION, REVERSE_LAYOUT);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes results on to the presenter's Facebook CallbackManager, which delivers the login
        // outcome to the callback registered in FBGetPostPermission.
        presenter.onActivityResultCallBack(requestCode, resultCode, data);
    }

}
