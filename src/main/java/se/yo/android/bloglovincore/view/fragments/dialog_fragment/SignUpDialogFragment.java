/*
 * Shows a sign-up dialog that collects a name, an email and a password, then registers the account
 * in the background. Three text watchers re-run the matching InputValidator check after every edit
 * and store the result in a flag. The sign-up button reads those flags. If the device is online
 * and all three flags are true, it starts SignUpTask, which shows a progress dialog and calls
 * Authentication.signup off the main thread. When the task finishes, success is judged by
 * BloglovinUser's logged-in state: on success the login listener is told and the dialog closes,
 * otherwise the returned message is shown and the password is cleared.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.model.api.authentication.Authentication;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.InputValidator;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

public class SignUpDialogFragment extends BaseRegistrationDialogFragment implements View.OnClickListener {

    /**
     * These are assigned in onCreateView and read again by onClick and SignUpTask, which needs
     * etPassword after the network call returns.
     */
    private EditText etPassword, etEmail, etName;
    private Button btnSignUp;

    /**
     * Each flag changes only in its field's afterTextChanged, so it holds the verdict on the
     * latest text and stays false until the user edits that field at least once.
     */
    private Boolean isValidEmail = false;
    private Boolean isValidPassword = false;
    private Boolean isValidName = false;

    public SignUpDialogFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container);
        // A window feature has to be requested before the dialog's content is set, so the title is
        // removed here while the view is still being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        etEmail = (EditText) view.findViewById(R.id.edit_text_login_email);
        etPassword = (EditText) view.findViewById(R.id.edit_text_login_password);
        etName = (EditText) view.findViewById(R.id.edit_text_login_name);
        btnSignUp = (Button) view.findViewById(R.id.button_login_sign_up);
        TextView tvUserAgreement = (TextView) view.findViewById(R.id.text_view_user_aggrenment);
        tvUserAgreement.setOnClickListener(this);

        SpannableString spanString = new SpannableString(this.getString(R.string.registration_dialog_agreement));
        // The span runs from 0 to the full length, so every character of the agreement text is
        // underlined and it reads as a link.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);

        tvUserAgreement.setText(spanString);
        ImageButton imgBtn = (ImageButton) view.findViewById(R.id.image_button_back);

        imgBtn.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        etName.requestFocus();

        // The name field takes focus and the keyboard is asked to show, so the user can type as
        // soon as the dialog opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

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
                // The check runs on the whole current text after each change, so pasting or
                // deleting characters is handled the same way as typing.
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

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentName = s.toString();
                isValidName = InputValidator.isValidName(currentName);
                Log.e("Key in", "Valid NAME!");
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // All three clickable views registered above send their clicks here, and the view id picks
        // the action.
        int id = v.getId();
        Context context = v.getContext();
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (id == R.id.button_login_sign_up) {
            if (baseActivity != null) {
                // The connection is checked before the fields, so a user who is offline sees only
                // the network message and no validation errors.
                if (!NetworkUtility.hasConnection(context)) {
                    toastDisplayController.displayMessage(R.string.error_no_network_connection);
                    return;
                }

                if (isValidEmail && isValidPassword && isValidName) {
                    // The field text is read again at click time rather than cached, so the task
                    // gets exactly what is on screen.
                    new SignUpTask(etName.getText().toString(),etEmail.getText().toString(), etPassword.getText().toString(), (BloglovinApplication) context.getApplicationContext()).execute();
                } else {

                    // Each invalid field gets its own message. For example, an untouched name and
                    // a bad email show the name error and then the email error.
                    if (!isValidName) {
                        toastDisplayController.displayMessage(R.string.error_invalid_user_name);
                    }

                    if (!isValidEmail) {
                        toastDisplayController.displayMessage(R.string.error_invalid_user_email);
                    }

                    if (!isValidPassword) {
                        toastDisplayController.displayMessage(R.string.error_invalid_user_password);
                    }
                }
            }
        } else if (id == R.id.text_view_user_aggrenment) {
            if (baseActivity != null) {
                UIHelper.openURL(getString(R.string.terms_of_use_url), baseActivity);
            }
        } else if (id == R.id.image_button_back) {
            // Allowing state loss lets the back button close the dialog even after the activity's
            // state has been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    /**
     * An inner, non-static class, so the task can use the fragment's getActivity, getString,
     * isAdded and fields from any of its callbacks.
     */
    class SignUpTask extends AsyncTask<Void, Void, String> {

        private final String name;
        private final String email;
        private final String password;
        private final BloglovinApplication bloglovinApplication;
        /**
         * Set only in onPreExecute, and only if the fragment had an activity at that moment.
         */
        private Dialog dialog;

        public SignUpTask(String name, String email, String password, BloglovinApplication application) {
            this.name = name;
            this.email = email;
            this.password = password;
            this.bloglovinApplication = application;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Activity activity = getActivity();
            if (activity != null) {
                dialog = ProgressDialog.show(activity, "", getString(R.string.signup_run_dialog));
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a worker thread. The returned string is used only as the error text in
            // onPostExecute.
            return Authentication.signup(name, email, password, bloglovinApplication);
        }

        @Override
        protected void onPostExecute(String errorMessage) {
            // After the screen turned, this fragment is detached and its progress dialog went with
            // the old activity; the recreated dialog stays open.
            if (!isAdded()) {
                return;
            }
            dialog.dismiss();
            // The outcome is read from the logged-in state, not from the returned string, so the
            // sign-up call is expected to log the user in when it succeeds.
            if (BloglovinUser.isLoggedIn()) {
                loginDialogCompleteListener.onLoginComplete();
                dismissAllowingStateLoss();

            } else {
                toastDisplayController.displayMessage(errorMessage);
                // Clearing the password fires its watcher, which re-evaluates the empty text, so
                // isValidPassword follows whatever the validator says about an empty string.
                etPassword.setText("");
            }
        }
    }
}
