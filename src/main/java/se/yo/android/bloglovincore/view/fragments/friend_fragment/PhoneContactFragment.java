/*
 * Finds friends among the phone's contacts. A button tap checks the READ_CONTACTS permission. If
 * it is granted, a task reads contact emails; if not, the system prompt is shown, or the app
 * settings open once the user can no longer be asked. The task reports back through
 * onEmailAvailable, which builds a controller for an endpoint over those emails and requests
 * posts, or through onEmailListEmpty, which shows an empty message.
 */
package se.yo.android.bloglovincore.view.fragments.friend_fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchContactEmailTask;
import se.yo.android.bloglovincore.model.api.endPoint.social.contact.APIEmailContactEndpoint;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.view.uiComponents.ListViewHelper;
import se.yo.android.bloglovincore.view.uiComponents.messageStrategy.socialMessageStrategy.ContactSocialMessage;

public class PhoneContactFragment extends BaseFriendContactFragment implements View.OnClickListener,
        FetchContactEmailTask.EmailStateController {

    /**
     * Null until the contact task delivers emails; getGroupController builds a new controller only
     * once it is set.
     */
    private List<String> emailList;

    /**
     * False until this fragment first asks for the permission, so the first tap without the
     * permission always shows the system prompt.
     */
    private boolean permissionRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageInterface = new ContactSocialMessage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 matches the one passed to requestPermissions in onClick.
        switch (requestCode) {
            case 0:
                // The length check covers an interrupted request, which delivers empty arrays.
                if (permissions.length > 0 && permissions[0].equalsIgnoreCase(Manifest.permission.READ_CONTACTS)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new FetchContactEmailTask(getContext(), this).execute();
                    SplunkBackgroundAPIWrapper.eventLog("connect_contacts_success", splunkMeta);
                } else {
                    Activity activity = getActivity();
                    if (activity != null) {
                        // After a denial, true means the user may still be asked again. False
                        // means the user chose not to be asked, so the message points to settings
                        // instead.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                            Toast.makeText(activity, R.string.ask_contact_permission, Toast.LENGTH_SHORT).show();
                            SplunkBackgroundAPIWrapper.eventLog("connect_contacts_denied", splunkMeta);
                        } else {
                            Toast.makeText(activity, R.string.ask_contact_permission_ask_go_to_settings, Toast.LENGTH_SHORT).show();
                            SplunkBackgroundAPIWrapper.eventLog("connect_contacts_denied_never_ask_again", splunkMeta);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btn.getId()) {
            SplunkBackgroundAPIWrapper.eventLog("connect_contacts_attempt", splunkMeta);
            int hasPermission = ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_CONTACTS);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                // With the permission already held, the emails are fetched straight away and the
                // host is told at once, without waiting for the task.
                showProgressDialog("Loading");
                new FetchContactEmailTask(v.getContext(), this).execute();
                SplunkBackgroundAPIWrapper.eventLog("connect_contacts_success", splunkMeta);
                onPermissionGranted();
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    // False also covers a permission never requested before, so the system prompt
                    // is shown once before the user is sent to settings.
                    if (!permissionRequested
                            || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                        permissionRequested = true;
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
                    } else {
                        BloglovinApplication.goToSettings(activity);
                    }
                }
            }
        }
    }

    @Override
    public void getGroupController(String next) {
        // With no emails yet, the existing controller, if any, is kept, but requestPost still
        // runs.
        if (emailList != null) {
            endpoint = new APIEmailContactEndpoint(emailList);
            group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
            groupController = new GroupController<>(PhoneContactFragment.this, group);
        }
        requestPost();
    }

    @Override
    public void onEmailAvailable(ArrayList<String> emailList) {
        this.emailList = emailList;
        // The empty next argument is ignored by getGroupController.
        getGroupController("");
    }

    @Override
    public void onEmailListEmpty() {
        ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(18, emptyView);
        // Also closes the progress dialog that onClick opened before the fetch.
        dismissProgressDialog();
    }

    @Override
    public void displayEmptyView() {
        // An empty result list shows the same message as having no contact emails.
        onEmailListEmpty();
    }
}
