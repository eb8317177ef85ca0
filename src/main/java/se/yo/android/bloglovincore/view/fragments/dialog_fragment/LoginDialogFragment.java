/*
 * Email-and-password sign-in dialog. Two TextWatchers keep isValidEmail and isValidPassword
 * current as the user types. onClick checks connectivity, then both flags, hides the keyboard and
 * runs LoginTask. LoginTask shows a progress dialog and calls Authentication.login in the
 * background. Back on the main thread, it judges success by BloglovinUser.isLoggedIn rather than
 * by the returned string. On success it notifies the inherited loginDialogCompleteListener and
 * closes the dialog. On failure it toasts the returned message and clears the password field.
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
import android.util.Log;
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
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.authentication.Authentication;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.InputValidator;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;
import se.yo.android.bloglovincore.view.activity.BaseActivity;

public class LoginDialogFragment extends BaseRegistrationDialogFragment implements  View.OnClickListener {

  private EditText etEmail;
  private EditText etPassword;
  /**
   * Both flags start false, so an untouched form is rejected on the first tap.
   */
  private boolean isValidPassword = false;
  private boolean isValidEmail = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dialog_login, container);
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    etEmail = (EditText) view.findViewById(R.id.et_login_email);
    etPassword = (EditText) view.findViewById(R.id.et_login_password);
    Button btnLogin = (Button) view.findViewById(R.id.btn_panel_middle);
    ImageButton imgBtn = (ImageButton) view.findViewById(R.id.img_panel_left);
    imgBtn.setOnClickListener(this);
    btnLogin.setOnClickListener(this);

    etEmail.addTextChangedListener(new TextWatcher() {

      public void beforeTextChanged(CharSequence s, int start,
                                    int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {

        String email = (s).toString();
        // Recomputed from the full text after every edit.
        isValidEmail = InputValidator.isValidEmail(email);
      }
    });
    etPassword.addTextChangedListener(new TextWatcher() {

      public void beforeTextChanged(CharSequence s, int start,
                                    int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {
      }

      public void afterTextChanged(Editable s) {
        String currentPassword = s.toString();
        // Same pattern as the email watcher; the flag follows the current password text.
        isValidPassword = InputValidator.isValidPassword(currentPassword);
      }
    });
    // Focuses the email field and asks for the keyboard to be shown when the dialog opens.
    etEmail.requestFocus();
    getDialog().getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    return view;
  }


  @Override
  public void onClick(View v) {
    int viewID = v.getId();
    BaseActivity activity = (BaseActivity) getActivity();
    if (activity != null) {
      if (viewID ==  R.id.btn_panel_middle) {
        if (!NetworkUtility.hasConnection(activity)) {
          // Checked first, so an offline user gets only this toast, whatever the fields hold.
          toastDisplayController.displayMessage(getString(R.string.no_internet_connect));
        } else if (isValidEmail && isValidPassword) {
          String email = etEmail.getText().toString();
          String password = etPassword.getText().toString();
          // The keyboard is hidden through both the window's input mode and the input method
          // manager, using the password field's window token.
          getDialog().getWindow().setSoftInputMode(
                  WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
          InputMethodManager imm = (InputMethodManager) activity
                  .getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
          // execute() uses the default serial executor, so this task waits behind any other
          // AsyncTask already queued that way.
          new LoginTask(email, password, Api.context).execute();

        } else {
          Log.e("Input Checking","Email or Password is not valid or Internet connect DNE.");
          // When both flags are false, two toasts are requested one after the other.
          if (!isValidEmail) {
            toastDisplayController.displayMessage(activity.getString(R.string.invalid_email));
          }
          if (!isValidPassword) {
            toastDisplayController.displayMessage(activity.getString(R.string.invalid_password));
          }
        }
      } else if (viewID == R.id.img_panel_left) {
        dismiss();
      }
    }
  }

  /**
   * Private inner class; it reads the fragment's fields and lifecycle state.
   */
  private class LoginTask extends AsyncTask<Void, Void, String> {

    private String email;
    private String password;
    private BloglovinApplication bloglovinApplication;
    private Dialog dialog;

    LoginTask(String email, String password, BloglovinApplication bloglovinApplication) {
      this.email = email;
      this.password = password;
      this.bloglovinApplication = bloglovinApplication;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      Activity activity = getActivity();
      if (activity != null) {
        dialog = ProgressDialog.show(activity, "", getString(R.string.signing_in));
      }
    }

    @Override
    protected String doInBackground(Void... params) {
      // Runs in the background. The returned string is shown to the user only when login did not
      // take effect.
      return Authentication.login(email, password, bloglovinApplication);
    }

    @Override
    protected void onPostExecute(String result) {
      // After the screen turned, this fragment is detached and its progress dialog went with
      // the old activity; the recreated dialog stays open.
      if (!isAdded()) {
        return;
      }
      dialog.dismiss();
      // Success is read from the user state the login call leaves behind, not from result, so
      // result matters only on failure.
      if (BloglovinUser.isLoggedIn()) {
        // The listener is notified before the dialog closes.
        loginDialogCompleteListener.onLoginComplete();
        dismissAllowingStateLoss();
      } else {
        toastDisplayController.displayMessage(result);
        // Clearing the field fires the password watcher, which recomputes isValidPassword for the
        // empty text.
        etPassword.setText("");
      }
    }
  }
}
