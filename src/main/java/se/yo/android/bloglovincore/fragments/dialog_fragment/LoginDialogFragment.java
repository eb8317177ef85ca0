/*
 * Signs a user in with email and password. Two TextWatchers keep isValidEmail and isValidPassword
 * in step with the fields. The login button checks connectivity first, then both flags, before
 * hiding the keyboard and starting LoginTask. The task shows a progress dialog, calls
 * Authentication.login in the background and judges the outcome by BloglovinUser.isLoggedIn rather
 * than by the returned string. On success it tells the host through the base class's
 * loginDialogCompleteListener and closes; on failure it toasts the message and clears the
 * password.
 */
package se.yo.android.bloglovincore.fragments.dialog_fragment;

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

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.BaseActivity;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.authentication.Authentication;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.InputValidator;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;

public class LoginDialogFragment extends BaseRegistationDialogFragment implements View.OnClickListener {
    private EditText etEmail, etPassword;

    /**
     * Both start false, so a tap before any typing reports both fields as invalid.
     */
    private boolean isValidPassword = false, isValidEmail = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login, container);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // LoginTask shows its progress dialog and toasts through this field, so it is set when the
        // view is built, before any click.
        this.context = getActivity();

        etEmail = (EditText) view.findViewById(R.id.login_et_email);
        etPassword = (EditText) view.findViewById(R.id.login_et_password);
        Button btnLogin = (Button) view.findViewById(R.id.login_btn_login);
        ImageButton imgBtn = (ImageButton) view.findViewById(R.id.btn_register_close);
        imgBtn.setOnClickListener(this);

        btnLogin.setOnClickListener(this);

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = s.toString();
                isValidEmail = InputValidator.isValidEmail(email);
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentPassword = s.toString();
                isValidPassword = InputValidator.isValidPassword(currentPassword);
            }
        });

        etEmail.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return view;
    }

    private void fillDebugCredential(){
        etEmail.setText("tester+3@mail.example");
        etPassword.setText("PASSWORD_PLACEHOLDER");
        isValidEmail = true;
        isValidPassword = true;
    }

    public void onClick(View v) {
        int id = v.getId();
        // Clicks after the fragment has lost its activity do nothing.
        BaseActivity activity = (BaseActivity) getActivity();

        if (activity != null) {
            if (id == R.id.login_btn_login) {
                // Connectivity is tested before the input, so without a connection only the
                // network toast appears.
                if (!NetworkUtility.hasConnection(activity)) {
                    activity.toast(getString(R.string.error_no_internet_connection));
                } else if (isValidEmail && isValidPassword) {
                    String email = etEmail.getText().toString();
                    String password = etPassword.getText().toString();

                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Both fields are in the same dialog window, so the password field's token
                    // serves to close the keyboard opened for either field.
                    imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);

                    // execute() uses the serial AsyncTask executor, so this login waits behind any
                    // other task queued there.
                    new LoginTask(email, password, Api.context).execute();
                } else {
                    Log.e("Input Checking", "Email or Password is not valid or Internet connect DNE.");
                    // The two checks are independent: when both fields are invalid, two toasts are
                    // queued, email first.
                    if (!isValidEmail) {
                        activity.toast(activity.getString(R.string.error_login_email));
                    }
                    if (!isValidPassword) {
                        activity.toast(activity.getString(R.string.error_login_password));
                    }
                }
            } else if (id == R.id.btn_register_close) {
                dismiss();
            }
        }
    }

    /**
     * Login with BloGLovin
     */
    private class LoginTask extends AsyncTask<Void, Void, String> {

        private String email;
        private String password;
        private Dialog dialog;
        private BloglovinApplication bloglovinApplication;

        /**
         * Credentials are copied in at construction, so doInBackground touches no views off the
         * main thread.
         */
        LoginTask(String email, String password, BloglovinApplication bloglovinApplication) {
            this.email = email;
            this.password = password;
            this.bloglovinApplication = bloglovinApplication;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(context, "", getString(R.string.validating));
        }

        @Override
        protected String doInBackground(Void... params) {
            return Authentication.login(email, password, bloglovinApplication);
        }

        @Override
        protected void onPostExecute(String errorMessage) {
            // After the screen turned, this fragment is detached and its progress dialog went with
            // the old activity; the recreated dialog stays open.
            if (!isAdded()) {
                return;
            }
            dialog.dismiss();
            // Success is read from BloglovinUser rather than from errorMessage; the message is
            // shown only when the user is still signed out.
            if (BloglovinUser.isLoggedIn()) {
                // The host is told while the fragment is still added, before it is dismissed.
                loginDialogCompleteListener.onLoginComplete();
                dismissAllowingStateLoss();
            } else {
                ((BaseActivity) context).toast(errorMessage);
                // Clearing the field fires the password watcher, which recomputes isValidPassword
                // for the empty text.
                etPassword.setText("");
            }
        }
    }

}
