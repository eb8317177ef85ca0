/*
 * Finds friends from the email addresses in the phone's contacts. A button tap checks
 * READ_CONTACTS. If it is granted, the fragment shows progress, starts FetchContactEmailTask and
 * notifies the host. If not, it requests the permission with code 0, or shows a toast when a
 * request was already made and no rationale is due. The task reports back through
 * onEmailAvailable, which stores the list, builds a controller for the email-contact endpoint and
 * requests posts, or through onEmailListEmpty, which sets the empty message and dismisses
 * progress.
 */
package se.yo.android.bloglovincore.fragments.friend_fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchContactEmailTask;
import se.yo.android.bloglovincore.api.endPoint.social.contact.APIEmailContactEndpoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.ui.ListViewHelper;
import se.yo.android.bloglovincore.ui.messageStrategy.socialMessageStrategy.ContactSocialMessage;

public class PhoneContactFragment extends BaseFriendContactFragment implements FetchContactEmailTask.EmailStateController, View.OnClickListener, SplunkViewResumeInterface {
    /**
     * Null until onEmailAvailable delivers the list from the fetch task.
     */
    private ArrayList<String> emailList;
    /**
     * Private and set only in onClick, so every new fragment instance starts with false.
     */
    private boolean hasRequestedContactPermission;

    private static final String TAG = "PHONE_CONTACT_FRAGMENT";

    public static PhoneContactFragment newInstance(boolean isFilterAble, boolean isHideHeader
            , boolean isMyCollection, String endpointIdentifier, Bundle bundle
            , boolean isSmartFeedFragment, boolean isShowProgressBlock) {

        // The feed configuration goes into the caller's bundle first; the page-type key for
        // analytics is then added to the same bundle.
        FeedFragment.buildFeedConfig(isFilterAble, isHideHeader, isMyCollection, endpointIdentifier, isSmartFeedFragment, isShowProgressBlock, false, bundle);


        bundle.putString("INTENT_SPLUNK_PAGE_TYPE", "findfriends_contacts");
        PhoneContactFragment phoneContactFragment = new PhoneContactFragment();
        phoneContactFragment.setArguments(bundle);
        return phoneContactFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageInterface = new ContactSocialMessage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 matches the request code used in onClick's requestPermissions call.
        if (requestCode == 0) {
            // Only the first entry is checked. Empty arrays, as returned for a cancelled request,
            // fall through to the rejected branch.
            if (permissions.length > 0 && permissions[0].equalsIgnoreCase(Manifest.permission.READ_CONTACTS) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Fetch Contact task here~
                FetchContactEmailTask fetchContactEmailTask = new FetchContactEmailTask(getContext(), this);
                fetchContactEmailTask.execute();
                SplunkBackgroundAPIWrapper.eventLog("connect_contacts_success", splunkMeta);
            } else {
                //Show Toast permission rejected
                Activity activity = getActivity();
                if (activity != null) {
                    Toast.makeText(activity, R.string.permission_rejected, Toast.LENGTH_SHORT).show();
                }
                SplunkBackgroundAPIWrapper.eventLog("connect_contacts_denied", splunkMeta);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == btn.getId()) {
            SplunkBackgroundAPIWrapper.eventLog("connect_contacts_attempt", splunkMeta);
            int canRead = ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_CONTACTS);
            // Permission is already held, so the fetch starts at once, with no request dialog.
            if (canRead == PackageManager.PERMISSION_GRANTED) {
                showProgressDialog("Loading");
                FetchContactEmailTask fetchContactEmailTask = new FetchContactEmailTask(v.getContext(), this);
                fetchContactEmailTask.execute();
                SplunkBackgroundAPIWrapper.eventLog("connect_contacts_success", splunkMeta);
                // The host is notified right away, before the email fetch has finished.
                onPermissionGranted();
            } else {
                // When a request was already made and no rationale is due, a toast is shown and no
                // request is made. The analytics event records that the permission cannot be requested.
                if (hasRequestedContactPermission && !shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        Toast.makeText(activity, R.string.permission_never_ask_again, Toast.LENGTH_SHORT).show();
                    }
                    SplunkBackgroundAPIWrapper.eventLog("connect_contacts_cannot_request", splunkMeta);
                } else {
                    // The flag is set before the request, so the next tap, if still denied, can
                    // reach the toast branch above.
                    hasRequestedContactPermission = true;
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
                }
            }
        }
    }

    @Override
    public void getGroupController(String identifier) {
        // Without an email list no new controller is built, but requestPost still runs either way.
        if (emailList != null) {
            endpoint = new APIEmailContactEndpoint(emailList);
            group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
            groupController = new GroupController<>(this, group);
        }
        requestPost();
    }

    @Override
    public void onEmailAvailable(ArrayList<String> emailList) {
        // The list reference is stored and then passed to the new endpoint as is.
        this.emailList = emailList;
        getGroupController("");
    }

    @Override
    public void onEmailListEmpty() {
        ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(18, emptyView);
        // Closes the progress dialog that onClick's granted branch opened.
        dismissProgressDialog();
    }

    @Override
    public void displayEmptyView() {
        // The feed's own empty state reuses the contacts empty message.
        onEmailListEmpty();
    }
}
