/*
 * Builds the navigation drawer's list of blog, blog group and tag items, and forwards item taps to
 * registered DrawerStateListener objects. The root view is the RecyclerView itself. Each
 * onCreateView calls refreshSidebar, which fetches the sidebar on an IO thread, parses it into the
 * BloglovinSidebar singleton, and then reloads the adapter from that singleton on the main thread.
 * Subscriptions live in a CompositeSubscription that onDestroyView cancels. While the drawer is
 * open a photo broadcast receiver is registered, and the pick, permission and crop steps reuse
 * EditMyProfileFragment's square crop before the new avatar is uploaded.
 */
package se.yo.android.bloglovincore.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.FeedActivity;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewSideBarAdapter;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.broadcast.ProfilePhotoBroadcastReceiver;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBaseItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogGroupItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarTagItem;
import se.yo.android.bloglovincore.singleton.BloglovinSidebar;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.ui.BLVFeedRecyclerView;

public class SidebarFragment extends BaseFragment implements View.OnClickListener, ProfilePhotoBroadcastReceiver.GetImageIntentController {
    protected BLVFeedRecyclerView blvFeedRecyclerView;
    protected LinearLayoutManager layoutManager;
    protected RecyclerViewSideBarAdapter sideBarAdapter;

    private CompositeSubscription compositeSubscription;
    List<DrawerStateListener> drawerStateListenerArrayList= new ArrayList<>();
    private ProfilePhotoBroadcastReceiver broadcastReceiver;
    private Uri pendingCropImageUri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so that refreshSidebar always has a container;
        // onDestroyView swaps in a fresh one.
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView ==null) {
            Activity activity = getActivity();
            // Built once and kept across view recreation; the null AttributeSet picks the
            // code-only constructor.
            rootView = new BLVFeedRecyclerView(activity,(AttributeSet)null);
            blvFeedRecyclerView = (BLVFeedRecyclerView)rootView;
            blvFeedRecyclerView.setSwipeRefreshable(false);
            layoutManager = new LinearLayoutManager(activity);
            blvFeedRecyclerView.setLayoutManager(layoutManager);
            sideBarAdapter = new RecyclerViewSideBarAdapter(this);
            // Starts with three empty lists so the adapter has data to draw before the first fetch
            // completes.
            sideBarAdapter.setData(Collections.EMPTY_LIST,Collections.EMPTY_LIST,Collections.EMPTY_LIST);
            blvFeedRecyclerView.setAdapter(sideBarAdapter);
        }
        // Runs on every call because a reused rootView may still be attached to the previous
        // container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }

        // Each view creation starts a new fetch.
        refreshSidebar();
        return rootView;
    }

    private void onSidebarReady(){
        // Reads whatever parseSideBar last stored. When the user is logged out or the response was
        // empty, these are whatever lists the singleton already held.
        List<SidebarBlogItem> sidebarBlogItems = BloglovinSidebar.getSidebarBlogItems();
        List<SidebarBlogGroupItem> sidebarBlogGroupItems = BloglovinSidebar.getSidebarBlogGroupItems();
        List<SidebarTagItem> sidebarTagEntity = BloglovinSidebar.getSidebarTagItems();
        sideBarAdapter.setData(sidebarBlogItems,sidebarBlogGroupItems,sidebarTagEntity);
    }

    public void refreshSidebar() {
        // The network call runs on the IO scheduler and onNext on the main thread, because
        // onSidebarReady updates the adapter.
        Subscription sidebarApiSubscription = getSidebarObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }
                    // A failed fetch ends here, leaving the current lists on screen.
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onNext(Void aVoid) {
                        onSidebarReady();
                    }
                });
        // Tracked so that onDestroyView can cancel a fetch that is still running.
        compositeSubscription.add(sidebarApiSubscription);
    }

    /**
     * Requires the host to be a FeedActivity; any other host fails the cast.
     */
    public void closeDrawer(){
        ((FeedActivity)getActivity()).closeDrawer();
    }

    public void onDrawerOpened(){
        // Unregisters any receiver from an earlier open first, so repeated opens never leave two
        // receivers registered.
        onDrawerClosed();
        broadcastReceiver = new ProfilePhotoBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("INTENT_PHOTO_SOURCE"));
    }

    public void onDrawerClosed(){
        // The null check makes every close after the first one do nothing, including the call from
        // onDestroy.
        if(broadcastReceiver!=null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }


    public void onBackPress() {
        closeDrawer();
    }
    @Override
    public void onClick(View v) {
        // Only views tagged with an adapter_object are handled, and their adapter_position tag
        // must hold an Integer for the cast to int.
        SidebarBaseItem sidebarBaseItem = (SidebarBaseItem) v.getTag(R.id.adapter_object);
        if(sidebarBaseItem!=null) {
            // Listeners hear about the item before the highlight moves to its position.
            notifyDrawerStateChange(sidebarBaseItem);
            int position = (int) v.getTag(R.id.adapter_position);
            setSidebarHighLight(position);
        }
    }
    /**
     * Start an activity to get an image
     *
     */
    @Override
    public void showImagePickerIntentDialog() {
        Activity activity = getActivity();
        if(activity!=null) {
            CropImage.startPickImageActivity(getActivity());
        }
    }

    public void onNewAvatar() {
        // Redraws only the first adapter row, unlike the full refresh after a crop in
        // onActivityResult.
        sideBarAdapter.notifyItemChanged(0);
    }

    public void notifyDrawerStateChange(SidebarBaseItem sidebarBaseItem) {
        // Listeners are called in the order they were added; addStateListener does not check for
        // duplicates, so a listener added twice is called twice.
        for(int i=0; i<drawerStateListenerArrayList.size();i++) {
            drawerStateListenerArrayList.get(i).onNewSidebarObject(sidebarBaseItem);
        }
    }

    public void addStateListener (DrawerStateListener drawerStateListener) {
        drawerStateListenerArrayList.add(drawerStateListener);
    }

    @Nullable
    private Void getSidebarFromApi() {
        if(BloglovinUser.isLoggedIn()) {
            RetrofitApi retrofitApi = new RetrofitApi();
            JSONObject jsonObject = retrofitApi.call("/sidebar", new TreeMap<String, String>(), new TreeMap<String, String>(), Api.HTTPMethod.GET, true).getJsonResult();
            if (jsonObject != null) {
                BloglovinSidebar.parseSideBar(jsonObject, Api.context);
            }
        }
        return null;
    }
    public Observable<Void> getSidebarObjectObservable() {
        // defer delays getSidebarFromApi until subscription, so the request runs on the IO
        // scheduler. Observable.just alone would evaluate its argument on the calling thread when
        // the observable is built. RxJava 1 accepts the null item.
        return Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                return Observable.just(getSidebarFromApi());
            }
        });
    }

    public void setSidebarHighLight(int position) {
        sideBarAdapter.setHighLightPosition(position);
    }

    public void removeSidebarHighLight() {
        sideBarAdapter.removeHighLight();
    }

    public interface DrawerStateListener {
        void onNewSidebarObject(SidebarBaseItem sidebarBaseItem);
    }

    @Override
    public void onDestroyView() {
        // An unsubscribed CompositeSubscription immediately unsubscribes anything added to it
        // later, so a fresh one is created for the refreshSidebar that runs after the view is
        // recreated.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = new CompositeSubscription();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes a receiver that is still registered when the fragment is destroyed with the
        // drawer open.
        onDrawerClosed();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // The pending URI is taken and cleared before the grant check, so a denied or empty
            // result discards it.
            Uri imageUri = pendingCropImageUri;
            pendingCropImageUri = null;
            if (imageUri != null && getActivity() != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EditMyProfileFragment.startCroppingAvatarImageActivity(getActivity(), imageUri);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if(activity!=null) {
            // handle result of pick image chooser
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                Uri imageUri = CropImage.getPickImageResultUri(activity, data);

                // Check whether permission to read external storage is needed for this image.
                if (CropImage.isReadExternalStoragePermissionsRequired(activity, imageUri)) {
                    // request read permission
                    pendingCropImageUri = imageUri;
                    // Code 0 sends the answer to onRequestPermissionsResult, which resumes the
                    // crop with pendingCropImageUri.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                } else {
                    EditMyProfileFragment.startCroppingAvatarImageActivity(getActivity(), imageUri);
                }
            }

            // handle result of CropImageActivity
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // Parsed before the result code is checked because both branches read it.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == activity.RESULT_OK) {
                    Uri uri = result.getUri();
                    BackgroundAPIWrapper.updateLoadAvatar(uri);
                    // After the upload is handed off, the whole adapter is redrawn rather than
                    // only the first row as in onNewAvatar.
                    sideBarAdapter.notifyDataSetChanged();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(activity, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
