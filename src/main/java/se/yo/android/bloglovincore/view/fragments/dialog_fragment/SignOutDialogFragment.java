/*
 * Confirms sign-out and performs it in two phases. On confirm, onClick at once removes the push
 * token and clears the WebView cache, cookies, cache files, database, application state and
 * Twitter session, then shows a progress dialog. It then schedules a runnable 3000 ms later that
 * clears the stored user, resets and refetches the matrix token and A/B group, and starts
 * StartActivity as a fresh task. handler and runnable are shared with the lifecycle methods.
 * onPause cancels the runnable, onResume schedules a new 3000 ms delay, and onDestroy runs it at
 * once if it is still pending.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.groupController.abGroupController.IABGroupController;
import se.yo.android.bloglovincore.groupController.matrixController.IMatrixController;
import se.yo.android.bloglovincore.groupController.matrixController.MatrixController;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;
import se.yo.android.bloglovincore.model.socialComponent.TwitterProvider;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.CacheHelper;
import se.yo.android.bloglovincore.view.activity.StartActivity;
import se.yo.android.bloglovincore.view.fragments.BaseDialogFragment;

public class SignOutDialogFragment extends BaseDialogFragment implements View.OnClickListener {

  /**
   * handler and runnable stay null until sign-out is confirmed; together, non-null values mean the
   * delayed phase is still pending.
   */
  Handler handler;
  Runnable runnable;
  /**
   * Set only on confirm, and only when an activity is attached; the runnable dismisses it before
   * leaving.
   */
  ProgressDialog progressDialog;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_fragment_signout, container);
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setLayout((int) (BloglovinHardwareInfo.getWidth() * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
    Activity activity = getActivity();
    final TextView tv = (TextView) view.findViewById(R.id.tv);
    tv.setText(activity.getString(R.string.dialog_title_signout));

    Button btnCancel = (Button) view.findViewById(R.id.dialog_button_negative);
    btnCancel.setOnClickListener(this);

    Button btnConfirm = (Button) view.findViewById(R.id.dialog_button_positive);
    btnConfirm.setText(activity.getString(R.string.dialog_button_signout));
    btnConfirm.setOnClickListener(this);

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (handler != null && runnable != null) {
      // Restarts the full 3000 ms wait rather than the time that was left.
      handler.postDelayed(runnable, 3000);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Leaving the screen during the 3 s window holds back the delayed half of sign-out until
    // onResume schedules it again, or onDestroy runs it; the local clean-up in onClick has already
    // run by then.
    if (handler != null && runnable != null) {
      handler.removeCallbacks(runnable);
    }
  }

  @Override
  public void onDestroy() {
    // Closed within the 3 s window: no onResume follows, so the delayed half of sign-out runs now.
    if (handler != null && runnable != null) {
      handler.removeCallbacks(runnable);
      runnable.run();
    }
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.dialog_button_negative) {
      // Cancel only closes the dialog; handler stays null, so the lifecycle methods do nothing.
      dismissAllowingStateLoss();
    } else {
      // Any click other than the negative button is treated as a confirm.
      BackgroundAPIWrapper.removeBpnToken();
      // If any step in this block throws, the remaining steps are skipped and execution continues
      // to the delayed phase.
      try {
        new WebView(getActivity().getApplicationContext()).clearCache(true);
        CacheHelper.clearCache(getActivity().getApplicationContext(), 30);
        CookieManager.getInstance().removeAllCookie();

        DatabaseHelper.deleteDatabase(getActivity());
        (((BloglovinApplication) getActivity().getApplicationContext())).signOutCleanUp();
        SharePreferenceUtil.putBoolean(R.string.key_preference_has_signout_from_settings, true);

        TwitterProvider twitterProvider = new TwitterProvider();
        twitterProvider.signout();
      } catch (Exception e) {
      }

      Activity activity = getActivity();
      if (activity != null) {
        // Shows an indeterminate progress dialog that the user can cancel (the last argument is
        // true).
        progressDialog = ProgressDialog.show(activity, "", getString(R.string.signing_out), true, true);
      }

      handler = new Handler();
      runnable = new Runnable() {
        @Override
        public void run() {
          // Cleared first, so the null checks in onPause, onResume and onDestroy treat sign-out as
          // finished and never run it again.
          runnable = null;
          BloglovinUser.clearStoredUser();
          IMatrixController matrixGroupController = MatrixController.getGroupController();
          matrixGroupController.resetMatrixToken();
          matrixGroupController.fetchToken();

          IABGroupController abGroupController = ABGroupController.initABController();
          abGroupController.resetAbGroup();
          abGroupController.fetchABGroup();

          Activity activity = getActivity();
          if (activity != null) {
            Intent intent = new Intent(getActivity(), StartActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the existing activities, so StartActivity
            // becomes the only one in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The progress dialog is closed before leaving, but only if it was shown and is still
            // showing.
            if (progressDialog != null && progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
            startActivity(intent);
          }
        }
      };
      // The 3000 ms delay is the window in which onPause can still hold back the reset.
      handler.postDelayed(runnable, 3000);
    }
  }
}
