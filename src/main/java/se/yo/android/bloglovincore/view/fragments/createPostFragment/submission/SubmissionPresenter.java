/*
 * Presenter for the post-submission screen. It holds the CreatePostEntity being published and
 * keeps its Facebook and Twitter share flags in step with the toggles. start() loads the social
 * items and pushes them to the view. The toggle methods update the flags and start sign-in flows
 * when sharing is switched on, and submitPost hands the entity to the background API. The Facebook
 * flow runs through a CallbackManager that receives results only when the view calls
 * onActivityResultCallBack; on success with publish permission it runs UpgradeFBAccountComponent,
 * whose callbacks end the view's progress state.
 */
package se.yo.android.bloglovincore.view.fragments.createPostFragment.submission;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.entity.sidebar.SubmissionSocialItem;
import se.yo.android.bloglovincore.entityParser.SubmissionSocialProvider;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.model.socialComponent.TwitterProvider;
import se.yo.android.bloglovincore.model.socialComponent.facebookTask.FacebookProvider;
import se.yo.android.bloglovincore.model.socialComponent.facebookTask.UpgradeFBAccountComponent;

public class SubmissionPresenter implements UpgradeFBAccountComponent.UpgradeFBResponse, SubmissionContract.Presenter {

/*====================================
                Fields
    ====================================*/
    private SubmissionContract.View view;

    /**
     * Starts as an empty ArrayMap and is replaced wholesale by onSplunkMetaUpdate.
     */
    private Map<String, String> splunkMeta;

    private CreatePostEntity createPostEntity;

    /**
     * Loaded in start(); index 0 is read as the Facebook item and index 1 as the Twitter item.
     */
    private List<SubmissionSocialItem> itemList;

    private TwitterProvider twitterProvider;
    private CallbackManager callbackManager;

/*====================================
                  LifeCycle
    ====================================*/
    public SubmissionPresenter(SubmissionContract.View view, CreatePostEntity createPostEntity) {
        this.view = view;
        this.createPostEntity = createPostEntity;

        this.splunkMeta = new ArrayMap<>();
        this.twitterProvider = new TwitterProvider();

        // The Facebook SDK is initialised with the application-wide Api.context before the
        // CallbackManager is created.
        FacebookSdk.sdkInitialize(Api.context);
        callbackManager = CallbackManager.Factory.create();
    }
/*====================================
             Override Methods
    ====================================*/
    @Override
    public void start() {
        itemList = SubmissionSocialProvider.load();
        // Seeds the entity's share flags from the loaded items, so the list must hold at least two
        // items, in Facebook then Twitter order. Each call overwrites any flags set by earlier
        // toggles with the loaded states.
        createPostEntity.setShareFb(itemList.get(0).isEnabled());
        createPostEntity.setShareTw(itemList.get(1).isEnabled());
        view.showContent(itemList, createPostEntity);
        view.showTitle(createPostEntity.getTitle());
    }

    @Override
    public void onSplunkMetaUpdate(Map<String, String> splunkMeta) {
        this.splunkMeta = splunkMeta;
    }

    @Override
    public void submitPost(){
        BackgroundAPIWrapper.createPost(createPostEntity);
    }

    @Override
    public void changeFacebookToggle(boolean isShare) {
        // Login starts only when sharing is switched on and the view is a Fragment, because the
        // LoginManager call below launches the login screen from that Fragment.
        if(isShare && view instanceof Fragment){
            Context context = ((Fragment)view).getContext();
            // The callback is registered before login starts, so the result that arrives later
            // through onActivityResultCallBack has a handler. Each switch-on registers it again on
            // the shared LoginManager instance.
            FBGetPostPermission(context);
            LoginManager.getInstance().logInWithPublishPermissions(
                    (Fragment)view,
                    Arrays.asList(new String[]{"publish_actions"}));
        }
        // The flag follows the switch at once, whatever the later login outcome; a failed login is
        // reported through the view but leaves shareFb true.
        createPostEntity.setShareFb(isShare);
    }

    @Override
    public void changeTwitterToggle(boolean isShare) {
        // Onboarding opens only when switching on without a Twitter sign-in; the flag is stored
        // either way.
        if(isShare && !twitterProvider.isSignedin()){
            view.showTwitterOnboard();
        }
        createPostEntity.setShareTw(isShare);
    }

    @Override
    public CreatePostEntity getCreatePostEntity() {
        return createPostEntity;
    }

    public void FBGetPostPermission(Context context){
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                AccessToken.setCurrentAccessToken(accessToken);
                // A login can succeed while the requested permission was not granted, so the new
                // token's permissions are checked before the account upgrade.
                boolean isSufficient = new FacebookProvider().hasPermission(accessToken, Collections.singletonList("publish_actions"));
                if (isSufficient) {
                    view.showFacebookOnboard();
                    // Runs on the thread-pool executor rather than AsyncTask's default serial one.
                    // The result arrives through onUpgradeFBSuccess or onUpgradeFBFailedFailed.
                    new UpgradeFBAccountComponent(SubmissionPresenter.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    view.showFacebookOnboardFailed();
                }
            }

            @Override
            public void onCancel() {
                view.showFacebookOnboardFailed();
            }

            @Override
            public void onError(FacebookException error) {
                view.showFacebookOnboardFailed();
            }
        });
    }

    @Override
    public void onActivityResultCallBack(int requestCode, int resultCode, Intent data) {
        if(callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onUpgradeFBSuccess() {
        // Ends the progress state that showFacebookOnboard opened.
        view.showFacebookOnboardCompleted();
    }
    @Override
    public void onUpgradeFBFailedFailed() {
        view.showFacebookOnboardFailed();
    }
}
