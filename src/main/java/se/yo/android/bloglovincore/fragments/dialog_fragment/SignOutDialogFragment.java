/*
 * Asks the user to confirm signing out and, on confirmation, wipes local session state and
 * restarts the app at StartActivity. It reuses the alert layout, setting its message and confirm
 * label, and sizes the window to 95% of screen width. For example, 1080 px gives 1026 px. The
 * cancel button only closes the dialog. Any other click runs the sign-out: it clears the stored
 * user and resets and refetches the matrix token and A/B group. It then clears caches, cookies,
 * database and application state before starting a fresh task.
 */
package se.yo.android.bloglovincore.fragments.dialog_fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.Util;
import se.yo.android.bloglovincore.activity.StartActivity;
import se.yo.android.bloglovincore.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.caching.sharedPreferences.SharePreferenceUtil;
import se.yo.android.bloglovincore.fragments.BaseDialogFragment;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.groupController.abGroupController.IABGroupController;
import se.yo.android.bloglovincore.groupController.matrixController.IMatrixController;
import se.yo.android.bloglovincore.groupController.matrixController.MatrixController;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class SignOutDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert_dialog, container);

        //Remove title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        //Set dialog width
        getDialog().getWindow().setLayout((int) (BloglovinHardwareInfo.getWidth() * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);

        Activity activity = getActivity();

        TextView tv = (TextView) view.findViewById(R.id.tv_alert_message);
        tv.setText(activity.getString(R.string.dialog_logout));

        Button btnCancel = (Button) view.findViewById(R.id.btn_alert_cancel);
        btnCancel.setOnClickListener(this);

        Button btnConfirm = (Button) view.findViewById(R.id.btn_alert_confirm);
        btnConfirm.setText(activity.getString(R.string.dialog_logout_confirm));
        btnConfirm.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View v) {
        // Only the cancel id is tested, so every other click, the confirm button included, signs
        // out.
        if (v.getId() == R.id.btn_alert_cancel) {
            // dismissAllowingStateLoss does not throw if the activity state was already saved.
            dismissAllowingStateLoss();
        } else {
            //Clear user data
            BloglovinUser.clearStoredUser();

            //Reset fetcher
            IMatrixController matrixController = MatrixController.getGroupController();
            // Reset runs before fetch in both controllers, so the fetched token and group replace
            // the signed-in ones.
            matrixController.resetMatrixToken();
            matrixController.fetchToken();

            IABGroupController iabGroupController = ABGroupController.initABController();
            iabGroupController.resetAbGroup();
            iabGroupController.fetchABGroup();

            //Clear caches, cookies, database and stored preferences
            try {
                //Clear WebView Caches
                new WebView(getActivity().getApplicationContext()).clearCache(true);

                //Clear app caches
                Util.clearCache(getActivity().getApplicationContext(), 30);

                //Clear Cookies
                CookieManager.getInstance().removeAllCookie();

                //Clear SQLite
                DatabaseHelper.deleteDatabase(getActivity());

                ((BloglovinApplication) getActivity().getApplicationContext()).signOutCleanUp();
                // One try wraps every cleanup step, so an exception in any step skips the steps
                // after it, this preference write included, and sign-out still goes on to the
                // restart.
                SharePreferenceUtil.putBoolean(R.string.preference_is_post_indicator, true);

            } catch (Exception e) { /* discard failed cache clear */ }

            // Built from getActivity(), so the fragment must still be attached when the confirm
            // click arrives.
            Intent intent = new Intent(getActivity(), StartActivity.class);

            // FLAG_ACTIVITY_CLEAR_TASK exists from API 11, so newer devices clear the whole task
            // and StartActivity becomes its only activity. Older devices fall back to CLEAR_TOP,
            // which only removes activities above an existing StartActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent);
        }
    }
}
