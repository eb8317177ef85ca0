/*
 * Lets a user ask for a password reset email from a dialog. A TextWatcher rechecks the email after
 * every edit and stores the result in isValidEmail. When the middle panel button is tapped,
 * onClick reads that flag. With a connection and a valid address, onClick starts
 * ForgotPasswordTask on the thread pool and hides the keyboard. The task shows a progress dialog
 * and calls Authentication.forgotPassword off the main thread. Back on the main thread, it either
 * toasts success and closes the dialog or toasts the returned error. The left image button only
 * dismisses the dialog.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.authentication.Authentication;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.utility.InputValidator;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;
import se.yo.android.bloglovincore.view.activity.BaseActivity;

public class ForgotPasswordDialogFragment extends BaseRegistrationDialogFragment implements  View.OnClickListener {

  /**
   * Starts false, so a tap before any typing is rejected as an invalid email. Only the TextWatcher
   * changes it.
   */
  private boolean isValidEmail = false;
  private EditText etEmail;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Logged in onCreate, before any view exists, so it fires once each time the fragment is
    // created.
    SplunkBackgroundAPIWrapper.eventLog("tapped_forgot_password");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflates the shared login/signup layout. Only its email field, middle button and left image
    // button are wired here.
    View view = inflater.inflate(R.layout.login_signup_layout, container);

    // requestFeature must run before the dialog's content is set, so it stays here, ahead of
    // returning the view.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    etEmail = (EditText) view.findViewById(R.id.et_login_email);
    Button btnLogin = (Button) view.findViewById(R.id.btn_panel_middle);
    ImageButton imgBtn = (ImageButton) view.findViewById(R.id.img_panel_left);
    imgBtn.setOnClickListener(this);
    etEmail.addTextChangedListener(new TextWatcher() {

      public void beforeTextChanged(CharSequence s, int start,
                                    int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {
      }

      // Validates the whole current text after each change, so the flag always matches what the
      // field holds now.
      public void afterTextChanged(Editable s) {
        String email = s.toString();
        isValidEmail = InputValidator.isValidEmail(email);
      }
    });
    btnLogin.setOnClickListener(this);
    // Focus plus SOFT_INPUT_STATE_VISIBLE opens the keyboard on the email field as soon as the
    // dialog appears.
    etEmail.requestFocus();
    getDialog().getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    return view;
  }


  @Override
  public void onClick(View v) {
    int viewID = v.getId();
    BaseActivity activity = (BaseActivity) getActivity();
    // getActivity is null once the fragment is detached; the click is then ignored.
    if (activity != null) {
      if (viewID == R.id.btn_panel_middle) {
        // Connectivity is checked before validity, so an offline user with a bad email sees only
        // the no-internet toast.
        if (!NetworkUtility.hasConnection(activity)) {
          toastDisplayController.displayMessage(R.string.no_internet_connect);
        } else if (isValidEmail) {
          String email = etEmail.getText().toString();
          // THREAD_POOL_EXECUTOR runs the request in parallel instead of queuing it behind other
          // AsyncTasks on the default serial executor. Api.context is passed in as the
          // BloglovinApplication.
          new ForgotPasswordTask(email, Api.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
          getDialog().getWindow().setSoftInputMode(
                  WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
          InputMethodManager imm = (InputMethodManager) activity
                  .getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
        } else if (!isValidEmail) {
          toastDisplayController.displayMessage(R.string.invalid_email);
        }
      } else if (viewID == R.id.img_panel_left) {
        dismiss();
      }
    }

  }

  /**
   * Non-static inner class, so it can use the enclosing fragment's getActivity, getString, isAdded
   * and toast controller.
   */
  class ForgotPasswordTask extends AsyncTask<Void, Void, String> {
    private String email;
    private BloglovinApplication bloglovinApplication;
    private Dialog dialog;

    ForgotPasswordTask(String email, BloglovinApplication bloglovinApplication) {
      this.email = email;
      this.bloglovinApplication = bloglovinApplication;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      Activity activity = getActivity();
      if (activity != null) {
        // No progress dialog is created when the fragment has no activity at this point.
        dialog = ProgressDialog.show(activity, "", getString(R.string.signing_in));
      }
    }

    @Override
    protected String doInBackground(Void... params) {
      // Runs on a background thread. onPostExecute treats the returned string as an error message,
      // with null meaning success.
      return Authentication.forgotPassword(email, bloglovinApplication);
    }

    @Override
    protected void onPostExecute(String errorMessage) {
      // After the screen turned, this fragment is detached and its progress dialog went with
      // the old activity; the recreated dialog stays open.
      if (!isAdded()) {
        return;
      }
      dialog.dismiss();
      if (errorMessage == null) {
        toastDisplayController.displayMessage("Please check your email now!");
        // dismissAllowingStateLoss is used because the result can arrive after the activity has
        // saved its state, where plain dismiss would throw.
        dismissAllowingStateLoss();
      } else {
        toastDisplayController.displayMessage(errorMessage);
      }
    }
  }
}
