/*
 * Connects a Pinterest account and shows recommended blogs. Two flags control loading.
 * isTryCallApiToGetPinBlog allows one first request when PDKClient already holds an access token.
 * isPinterestTokenAvailable becomes true once PinterestSubmitTokenTask finishes. A tap starts a
 * PDK login with read and write scopes. A token from a successful login is submitted on the thread
 * pool; on completion the flag is set, the endpoint is updated and the feed reloads.
 * onDataSetChange pushes items to the adapter, shows the empty view only after the token exists,
 * handles the progress dialog and logs how many blogs are shown.
 */
package se.yo.android.bloglovincore.fragments.friend_fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pinterest.android.pdk.PDKCallback;
import com.pinterest.android.pdk.PDKClient;
import com.pinterest.android.pdk.PDKException;
import com.pinterest.android.pdk.PDKResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.endPoint.social.pinterest.APIPinterestRecommendBlogEndpoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.socialComponent.pinterestTask.PinterestConnectCallBack;
import se.yo.android.bloglovincore.socialComponent.pinterestTask.PinterestSubmitTokenTask;
import se.yo.android.bloglovincore.ui.messageStrategy.socialMessageStrategy.PinterestSocialMessage;

public class PinterestConnectFragment extends BaseFriendContactFragment implements View.OnClickListener, SplunkViewResumeInterface, PinterestConnectCallBack {
    /**
     * Set to true only in onSubmitPinterestTokenComplete and never reset in this class.
     */
    private boolean isPinterestTokenAvailable = false;

    /**
     * Starts true. It is cleared in onCreate when there is no stored token, on every connect tap,
     * and after the first request that passes the gate in requestPost.
     */
    private boolean isTryCallApiToGetPinBlog = true;

    public PinterestConnectFragment() {
        // Required empty public constructor
    }

    /**
     * Exposes whether the token has been submitted.
     */
    public boolean isPinterestTokenAvailable() {
        return isPinterestTokenAvailable;
    }

    public static PinterestConnectFragment newInstance(boolean isFilterAble, boolean isHideHeader
            , boolean isMyCollection, String endpointIdentifier, Bundle bundle
            , boolean isSmartFeedFragment, boolean isShowProgressBlock) {

        FeedFragment.buildFeedConfig(isFilterAble, isHideHeader, isMyCollection, endpointIdentifier, isSmartFeedFragment, isShowProgressBlock, false, bundle);


        bundle.putString("INTENT_SPLUNK_PAGE_TYPE", "findfriends_pinterest");

        PinterestConnectFragment pinterestConnectFragment = new PinterestConnectFragment();

        pinterestConnectFragment.setArguments(bundle);

        return pinterestConnectFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageInterface = new PinterestSocialMessage();

        // A null token from the PDKClient singleton means no earlier session, so the first
        // automatic fetch is skipped.
        String accessToken = PDKClient.getInstance().getAccessToken();
        if (accessToken == null) {
            isTryCallApiToGetPinBlog = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * <ul>
     *     <li> Get the Scope of use
     *     <li> Get the access Token and send to API End-point via Async task
     *     <li> Submit Token
     * </ul>
     */
    @Override
    public void onClick(View v) {
        // These scopes are passed to the PDK login below.
        List<String> scopes = new ArrayList<>();
        scopes.add("read_public");
        scopes.add("write_public");

        final PDKClient pdkClient = PDKClient.getInstance();
        SplunkBackgroundAPIWrapper.eventLog("pinterest_connect_tapped", splunkMeta);
        // Cleared before login so requestPost stays blocked until the token submission completes.
        isTryCallApiToGetPinBlog = false;
        // Calls the connect-started hook directly; it is empty in this class.
        onPinterestConnectStarted();
        pdkClient.login(getContext(), scopes, new PDKCallback() {
            @Override
            public void onSuccess(PDKResponse response) {
                // Debug log of the response data, which must not be null here or toString throws.
                Log.d(getClass().getName(), response.getData().toString());

                // The token is read from the client after a successful login, not from the
                // response object.
                String accessToken = pdkClient.getAccessToken();

                // The qualified this reaches the fragment from inside the anonymous callback.
                PinterestConnectFragment.this.onPinterestConnectSucceeded(accessToken);

            }

            @Override
            public void onFailure(PDKException exception) {
                Log.e(getClass().getName(), exception.getDetailMessage());
                // Login failure leads to an analytics event and a long toast.
                PinterestConnectFragment.this.onPinterestConnectFailed();
            }
        });

    }

    /**
     * Forward the OAuth result to the Pinterest client
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the OAuth result to PDKClient so the login callback above can fire.
        PDKClient.getInstance().onOauthResponse(requestCode, resultCode, data);

    }

    @Override
    public void getGroupController(String identifier) {
        // The first call builds the endpoint with the current token flag and a new controller.
        // Later calls keep the same controller, clear the group's next URL and copy the flag into
        // the endpoint's isSleep field.
        if (endpoint == null) {
            endpoint = new APIPinterestRecommendBlogEndpoint(isPinterestTokenAvailable);
            group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
            groupController = new GroupController<>(this, group);
        } else {
            if (group != null) {
                // An empty next URL clears the stored pagination, so the next load starts again.
                group.setNextUrl("");
            }
            if (endpoint != null) {
                ((APIPinterestRecommendBlogEndpoint) endpoint).isSleep = isPinterestTokenAvailable;
            }

        }
    }

    @Override
    public void onPinterestConnectAttempt() {

    }

    @Override
    public void onPinterestConnectAttemptFailed() {

    }

    @Override
    public void onPinterestConnectStarted() {

    }

    @Override
    public void onPinterestConnectSucceeded(String accessToken) {

        SplunkBackgroundAPIWrapper.eventLog("pinterest_connect_success", splunkMeta);
        PinterestSubmitTokenTask pinterestSubmitTokenTask = new PinterestSubmitTokenTask(this, accessToken);
        // Runs on the thread pool so the submission does not queue behind other AsyncTasks.
        pinterestSubmitTokenTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onPinterestConnectFailed() {
        SplunkBackgroundAPIWrapper.eventLog("pinterest_connect_failure", splunkMeta);
        Toast.makeText(getContext(), R.string.pinterest_connect_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSubmitPinterestTokenStarted() {
        showProgressDialog("Loading");
    }

    @Override
    public void onSubmitPinterestTokenComplete() {
        // Set first, so that getGroupController copies true into the endpoint and requestPost's
        // gate stays open from now on.
        isPinterestTokenAvailable = true;
        getGroupController("");
        groupController.onReloadPost();
    }

    @Override
    protected void requestPost() {

        // Example: with no stored token, onCreate sets the try flag to false, so every request is
        // blocked until the token is submitted. With a stored token, the first request goes
        // through and clears the try flag, so later requests need isPinterestTokenAvailable.
        if (isPinterestTokenAvailable || isTryCallApiToGetPinBlog) {
            super.requestPost();
            isTryCallApiToGetPinBlog = false;
        }

    }

    @Override
    public void onGetPinterestRecommendedBlogStarted() {

    }

    @Override
    public void onGetPinterestRecommendedBlogComplete() {

    }

    @Override
    public void onPinterestRejected() {
        SplunkBackgroundAPIWrapper.eventLog("connect_pinterest_denied", splunkMeta);
    }


    /**
     * Override method in Base Feed Fragment.
     */
    @Override
    public void displayEmptyView() {
        // Lets the Pinterest message strategy fill the empty view.
        messageInterface.buildEmptyView(emptyView);
    }


    /**
     * Send splunk event when BlusList loaded
     *
     * @param groupController the group controller whose data changed
     */
    @Override
    public void onDataSetChange(GroupController groupController) {
        List<Item> objects = groupController.getArrayList();
        if (recyclerViewSmartFeedAdapter != null) {
            // A full notify is used while refreshing or when isNotifyAll is set; isNotifyAll is
            // reset after one use.
            recyclerViewSmartFeedAdapter.setData(objects, blvFeedRecyclerView.getIsRefreshing() || isNotifyAll);
            isNotifyAll = false;
        }

        // An empty list with loading finished shows the empty view only once the token exists.
        // While still loading, it shows progress only if isProgressBlock is set.
        if (objects.size() == 0) {
            if (!groupController.group.isLoading()) {
                // show the empty screen only when the token is initialized
                if (isPinterestTokenAvailable) {
                    displayEmptyView();
                }
            } else {
                if (isProgressBlock) {
                    showProgressDialog("Loading Feed");
                }
            }
        } else {
            if (isProgressBlock) {
                dismissProgressDialog();
            }
        }

        // Any finished load stops the refresh spinner and dismisses the dialog, whatever
        // isProgressBlock is.
        if (!groupController.group.isLoading()) {
            blvFeedRecyclerView.setRefreshing(false);
            dismissProgressDialog();
        }

        // Logs only after loading ends with at least one item, sending the count as a string; for
        // example, 12 items gives "12".
        if (!groupController.group.isLoading() && recyclerViewSmartFeedAdapter != null && recyclerViewSmartFeedAdapter.getItemCount() > 0) {
            String recordData = "0";
            if (recyclerViewSmartFeedAdapter != null) {
                recordData = String.valueOf(recyclerViewSmartFeedAdapter.getItemCount());
            }
            SplunkBackgroundAPIWrapper.eventLog("pinterest_connect_blogs_shown", splunkMeta, Collections.singletonMap("pinterest_connect_blogs_shown", recordData));
        }
    }
}
