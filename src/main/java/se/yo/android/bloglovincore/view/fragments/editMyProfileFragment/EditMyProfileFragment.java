/*
 * Lets the signed-in user edit their profile fields and avatar. The form is first filled from the
 * cached BloglovinUser. Then the presenter, which must be supplied through setPresenter, is
 * started on every resume and sends field/value entities back through bindData. The Done menu item
 * turns the visible rows into entities, passes them to the presenter and shows a progress dialog
 * until onSubmitDataComplete or showError closes it. Avatar changes follow a separate path: a
 * local photo-source broadcast reaches this fragment as its image controller, the picker and
 * cropper run, and the cropped file is uploaded directly. isAvatarChanged then stops later
 * presenter data from replacing the new picture.
 */
package se.yo.android.bloglovincore.view.fragments.editMyProfileFragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.broadcast.ProfilePhotoBroadcastReceiver;
import se.yo.android.bloglovincore.entity.EditMyProfileEntity;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchSingleUserInfoTask;
import se.yo.android.bloglovincore.model.api.endPoint.user.UserProfileEndPoint;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.uiComponents.listener.UserAvatarOnClickListener;

public class EditMyProfileFragment extends BaseFragment implements ProfilePhotoBroadcastReceiver.GetImageIntentController, EditMyProfileContract.View {
    /**
     * A snapshot taken once in onCreate. It can be null, and every later use checks for that.
     */
    private User user;
    private EditText etUserName;
    private EditText etName;
    private EditText etDescription;
    private ImageView ivAvatar;
    private EditText etLocation;
    private ProfilePhotoBroadcastReceiver broadcastReceiver;
    private TextView tvAvatar;
    /**
     * Set once a crop succeeds and never cleared, so for the rest of this fragment's life any
     * "picture" entity is ignored.
     */
    private boolean isAvatarChanged = false;
    /**
     * onResume calls start on this without a null check, so setPresenter has to be called before
     * the fragment resumes.
     */
    private EditMyProfileContract.Presenter presenter;
    /**
     * Holds the picked image across the storage-permission request, so the crop can start once
     * permission is granted.
     */
    private Uri cropImageUri;

    public static EditMyProfileFragment newInstance() {
        return new EditMyProfileFragment();
    }

    /**
     * The cropper is set to a fixed 1:1 square with guidelines hidden and a result of at least 512
     * by 512 pixels. A null activity skips the crop without any message.
     */
    public static void startCroppingAvatarImageActivity(Activity activity, Uri imageUri) {
        if (activity != null) {
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setMinCropResultSize(512, 512)
                    .setFixAspectRatio(true)
                    .setAspectRatio(1, 1)
                    .start(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the Done item never appears.
        setHasOptionsMenu(true);
        broadcastReceiver = new ProfilePhotoBroadcastReceiver(this);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // rootView is kept across view recreation. A reused view must be detached from its old
        // parent first, or adding it to the new container throws an IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_edit_my_profile, container,
                    false);
            initView(rootView);
        }
        // Unregistering first means that running onCreateView again for a reused view still leaves
        // exactly one registration for the photo-source action.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(broadcastReceiver, new IntentFilter("INTENT_PHOTO_SOURCE"));
        // The cached user provides only the name, the about text and the avatar. The username and
        // location rows stay empty until the presenter's data arrives.
        bindView(etUserName, etName, etDescription, ivAvatar, etLocation, user);

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            UserAvatarOnClickListener listener = new UserAvatarOnClickListener(activity);
            ivAvatar.setOnClickListener(listener);
            tvAvatar.setOnClickListener(listener);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, so coming back to this screen fetches the profile data
        // again.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than when the view is destroyed matches the registration,
        // which survives view recreation.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void init() {
        user = BloglovinUser.getUser();

        if (user == null) {
        }
    }

    private void bindView(EditText etUserName, EditText etName, EditText etDescription, ImageView ivAvatar, EditText etLocation, User user) {
        if (user != null) {
            etName.setText(user.getFirstName());
            etDescription.setText(user.getAbout());
            ImageLoaderHelper.loadCircularImageUrl(user.getAvatarUrl(), ivAvatar, null);
        }
    }

    /**
     * Each entity is matched to a row by comparing its field name without regard to case, and
     * unknown fields or missing rows are skipped. For example, ("Picture", url) loads the avatar
     * only while isAvatarChanged is false.
     */
    private void bindView(EditText etUserName, EditText etName, EditText etAbout, ImageView ivAvatar, EditText etLocation, List<EditMyProfileEntity> editMyProfileEntities) {
        if (editMyProfileEntities != null && !editMyProfileEntities.isEmpty()) {
            for (int i = 0; i < editMyProfileEntities.size(); i++) {
                EditMyProfileEntity entity = editMyProfileEntities.get(i);
                String field = entity.field;
                String value = entity.value;

                if (etName != null && field.equalsIgnoreCase("first_name")) {
                    etName.setText(value);
                } else if (etUserName != null && field.equalsIgnoreCase("username")) {
                    etUserName.setText(value);
                } else if (etAbout != null && field.equalsIgnoreCase("about")) {
                    etAbout.setText(value);
                } else if (etLocation != null && field.equalsIgnoreCase("location")) {
                    etLocation.setText(value);
                } else if (ivAvatar != null && field.equalsIgnoreCase("picture")) {
                    if (!isAvatarChanged) {//User have not changed their own photo
                        ImageLoaderHelper.loadCircularImageUrl(value, ivAvatar, null);
                    }
                }
            }
        }
    }

    /**
     * Every row reuses the ids textview_title and edittext_content, so each lookup is done inside
     * its own row view instead of on the root view.
     */
    @SuppressLint("CutPasteId")
    private void initView(View rootView) {

        //Init image, image button view
        ivAvatar = (ImageView) rootView.findViewById(R.id.image_view_edit_profile_photo);
        tvAvatar = (TextView) rootView.findViewById(R.id.text_view_edit_profile_avatar_text);

        //User name view
        View viewUserName = rootView.findViewById(R.id.edit_profile_user_name);
        // A row missing from the layout leaves its EditText null. getCurrentProfileState and the
        // entity bindView both check for that case.
        if (viewUserName != null) {
            TextView tvTittle = (TextView) viewUserName.findViewById(R.id.textview_title);
            tvTittle.setText(R.string.edit_profile_user_name);
            etUserName = (EditText) viewUserName.findViewById(R.id.edittext_content);
        }

        //Name view
        View viewName = rootView.findViewById(R.id.edit_profile_name);
        if (viewName != null) {
            TextView tvTittle = (TextView) viewName.findViewById(R.id.textview_title);
            tvTittle.setText(R.string.edit_profile_name);
            etName = (EditText) viewName.findViewById(R.id.edittext_content);
        }

        //About view
        View viewAbout = rootView.findViewById(R.id.edit_profile_about);
        if (viewAbout != null) {
            TextView tvTittle = (TextView) viewAbout.findViewById(R.id.textview_title);
            tvTittle.setText(R.string.edit_profile_about);
            etDescription = (EditText) viewAbout.findViewById(R.id.edittext_content);
        }

        //Location view
        View viewLocation = rootView.findViewById(R.id.edit_profile_location);
        if (viewLocation != null) {
            TextView tvTittle = (TextView) viewLocation.findViewById(R.id.textview_title);
            tvTittle.setText(R.string.edit_profile_location);
            etLocation = (EditText) viewLocation.findViewById(R.id.edittext_content);
        }
    }

    //Create option menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_my_profile_menu, menu);
    }


    //Handle event when options menu item is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case R.id.menu_edit_my_profile_done:

                FragmentActivity activity = getActivity();
                if (activity != null) {

                    // The progress dialog shown next is closed only by showError or
                    // onSubmitDataComplete, so the presenter has to call one of them.
                    presenter.submitData(getCurrentProfileState());
                    showProgressDialog("Submitting...");
                }

                // The Done item is reported as handled even when there is no activity; every other
                // item returns false.
                result = true;
                break;
        }

        return result;
    }

    /**
     * Builds entities only for the rows that exist, using the same field names that bindView
     * matches. The avatar is left out because it is uploaded on its own. With all four rows
     * present, the list comes out in the order first_name, username, about, location.
     */
    private List<EditMyProfileEntity> getCurrentProfileState() {
        List<EditMyProfileEntity> listUserProfile = new ArrayList<>();

        if (etName != null) {
            listUserProfile.add(new EditMyProfileEntity("first_name", etName.getText().toString()));
        }

        if (etUserName != null) {
            listUserProfile.add(new EditMyProfileEntity("username", etUserName.getText().toString()));
        }

        if (etDescription != null) {
            listUserProfile.add(new EditMyProfileEntity("about", etDescription.getText().toString()));
        }

        if (etLocation != null) {
            listUserProfile.add(new EditMyProfileEntity("location", etLocation.getText().toString()));
        }

        return listUserProfile;
    }


    /**
     * Show alert a dialog ask user to select camera or gallery
     */
    @Override
    public void showImagePickerIntentDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            // The picker is started from the activity, so its result comes back through
            // onActivityResult below.
            CropImage.startPickImageActivity(getActivity());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (activity != null) {
            // handle result of pick image chooser
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                Uri imageUri = CropImage.getPickImageResultUri(activity, data);

                // When permission is needed, only the request is made here; cropping starts from
                // onRequestPermissionsResult once it is granted.
                if (CropImage.isReadExternalStoragePermissionsRequired(activity, imageUri)) {
                    cropImageUri = imageUri;
                    // Request code 0 must match the check in onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                } else {
                    startCroppingAvatarImageActivity(getActivity(), imageUri);
                }
            }

            // handle result of CropImageActivity
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The crop result is read before the result code is checked, so that both the
                // success branch and the error branch can use it.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    // The file path is used for the upload, while the full URI string is passed to
                    // the image loader for display.
                    String path = result.getUri().getPath();
                    ImageLoaderHelper.loadCircularImageUrl(result.getUri().toString(), ivAvatar, null);//show new avatar
                    isAvatarChanged = true;//flag avatar has been changed
                    // The avatar is uploaded as soon as cropping finishes, separate from the Done
                    // submission.
                    BackgroundAPIWrapper.updateLoadAvatar(path);//push avatar to server
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(activity, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cropping resumes only for this request code, with a stored image and a granted first
        // result. A denial or an empty result array does nothing.
        if (requestCode == 0 && cropImageUri != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCroppingAvatarImageActivity(getActivity(), cropImageUri);
        }
    }

    @Override
    public void bindData(List<EditMyProfileEntity> editMyProfileEntities) {
        bindView(etUserName, etName, etDescription, ivAvatar, etLocation, editMyProfileEntities);
    }

    @Override
    public void showError(String errorMessage) {
        dismissProgressDialog();
        toastDisplayController.displayMessage(errorMessage);
    }

    @Override
    public void onSubmitDataComplete() {
        Activity activity = getActivity();

        if (activity != null) {
            dismissProgressDialog();
            // The activity is closed first. The profile refresh below runs on its own and does not
            // need this fragment afterwards.
            activity.finish();
            // This uses user.id, so it runs only when a cached user was found in init.
            if (user != null) {
                FetchSingleUserInfoTask fetchSingleUserInfoTask = new FetchSingleUserInfoTask(null, new UserProfileEndPoint(user.id), true);
                // Running on the thread-pool executor lets this refresh go ahead in parallel
                // instead of waiting behind other AsyncTasks on the default serial executor.
                fetchSingleUserInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    }

    /**
     * Must be called before onResume and before any menu submission, since both use the presenter
     * without a null check.
     */
    public void setPresenter(EditMyProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
