/*
 * Lets the user view their name, description and avatar, and replace the avatar with a cropped
 * photo. onCreate reads the current user and creates a receiver for local "INTENT_PHOTO_SOURCE"
 * broadcasts with this fragment as its GetImageIntentController; the receiver is registered while
 * the view exists. showImagePickerIntentDialog starts the picker. A picked image goes straight to
 * a square crop, or first through a read-storage permission request while its URI waits in
 * pendingImageUri. A successful crop is shown in the avatar view and passed to
 * BackgroundAPIWrapper.updateLoadAvatar.
 */
package se.yo.android.bloglovincore.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.broadcast.ProfilePhotoBroadcastReceiver;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.listener.UserAvatarOnClickListener;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.ImageHelper;

public class EditMyProfileFragment extends BaseFragment implements SplunkViewResumeInterface, ProfilePhotoBroadcastReceiver.GetImageIntentController {
    private EditText name;
    private EditText description;
    private ImageView ivAvatar;

    private User user;
    private ProfilePhotoBroadcastReceiver broadcastReceiver;
    private Uri pendingImageUri;

    @NonNull
    public static BaseFragment newInstance() {
        BaseFragment fragment = new EditMyProfileFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);
        // Created once per fragment; registered on each onCreateView and unregistered in
        // onDestroyView.
        broadcastReceiver = new ProfilePhotoBroadcastReceiver(this);
        init();
    }

    private void init() {
        // Read once per fragment instance; BindView leaves the fields unfilled when this is null.
        user = BloglovinUser.getUser();
        if(user==null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached rootView may still be attached to the previous container, and a View can have
        // only one parent, so it is detached before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_user_profile, container, false);
            initView(rootView);
        }
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver,
                new IntentFilter("INTENT_PHOTO_SOURCE"));

        // Rebinds on every view creation from the user read in onCreate, not from a freshly
        // fetched one.
        BindView(name, description, ivAvatar, user);
        FragmentActivity activity = getActivity();
        if(null!=activity) {
            // A new click listener replaces the earlier one each time the view is created; without
            // an activity the listener is not attached.
            ivAvatar.setOnClickListener(new UserAvatarOnClickListener(activity));
        }
        return rootView;
    }

    private void BindView(EditText name, EditText description, ImageView ivAvatar, User user) {
        if(user!=null) {
            name.setText(user.getFirstName());
            description.setText(user.getAbout());
            ImageHelper.loadCircularImageUrl(user.getAvatarUrl(),ivAvatar,null);
        }
    }

    private void initView(View rootView) {
        name = (EditText)rootView.findViewById(R.id.et_name);
        description = (EditText)rootView.findViewById(R.id.et_description);
        ivAvatar = (ImageView) rootView.findViewById(R.id.iv_profile);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_my_profile_menu,menu);
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true only for menu_save, so the call reports every other item as unhandled and
        // other handlers can process it. The save branch finishes the host activity when there is
        // one.
        boolean bool = false;
        int itemId = item.getItemId();
        if(itemId == R.id.menu_save) {
            Activity activity = getActivity();
            if(activity!=null) {
                activity.finish();
            }
            bool=true;
        }
        return bool;
    }
    @Override
    public void onSplunkResume() {
        SplunkBackgroundAPIWrapper.eventLog("view_load", splunkMeta);
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView, so broadcasts reach this fragment only while
        // its view exists.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 matches the requestPermissions call in onActivityResult. Cropping starts
        // only when a URI is pending and the single requested permission was granted; an empty
        // grantResults, as from an interrupted request, is skipped.
        if (requestCode == 0 && pendingImageUri != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCroppingAvatarImageActivity(getActivity(), pendingImageUri);
        }
        // Cleared in every case, so a denied request drops the picked image and a later result
        // cannot reuse a stale URI.
        pendingImageUri = null;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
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
    /**
     * @see android.support.v4.app.Fragment#onActivityResult(int, int, Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if(activity!=null) {
            // handle result of pick image chooser
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                // Resolves the chooser result to one URI, whether it came from the gallery or from
                // a camera capture.
                Uri imageUri = CropImage.getPickImageResultUri(activity, data);

                // Check whether permission to read external storage is needed for this image.
                if (CropImage.isReadExternalStoragePermissionsRequired(activity, imageUri)) {
                    // request read permission
                    pendingImageUri = imageUri;
                    // Cropping resumes in onRequestPermissionsResult when request code 0 comes
                    // back with a grant.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                } else {
                    startCroppingAvatarImageActivity(getActivity(), imageUri);
                }
            }

            // handle result of CropImageActivity
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // Parsed before resultCode is checked because both the success and error branches
                // read it.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == activity.RESULT_OK) {
                    // Shows the cropped file at once while the upload is handed to
                    // BackgroundAPIWrapper.
                    ImageHelper.loadCircularImageUrl(result.getUri(),ivAvatar,null);
                    BackgroundAPIWrapper.updateLoadAvatar(result.getUri());
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // Any other result code, such as a cancelled crop, falls through with no
                    // message.
                    Toast.makeText(activity, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Static so that SidebarFragment can start the same crop. Guidelines are hidden, the aspect
     * ratio is fixed at 1:1, and the result must be at least 512 by 512 pixels. The crop is
     * started from the activity, and nothing happens when activity is null.
     */
    public static void startCroppingAvatarImageActivity(Activity activity,Uri imageUri) {
        if(activity!=null) {
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setMinCropResultSize(512, 512)
                    .setFixAspectRatio(true)
                    .setAspectRatio(1, 1)
                    .start(activity);
        }
    }

}
