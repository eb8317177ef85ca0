/*
 * Runs a sign-up dialog in which each of three text fields keeps a validity flag up to date as the
 * user types, and the sign-up button reads those flags instead of validating on click. When all
 * three flags are valid and a connection exists, an inner AsyncTask sends the entered name, email
 * and password in the background while a progress dialog is shown. Success is judged by
 * BloglovinUser's logged-in state, not by the returned string. On success the inherited completion
 * listener is told and the dialog closes; otherwise the returned text is toasted and the password
 * field is cleared.
 */
package se.yo.android.bloglovincore.fragments.dialog_fragment;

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
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.BaseActivity;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.authentication.Authentication;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.ui.UIHelper;
import se.yo.android.bloglovincore.utility.InputValidator;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;

public class SignUpDialogFragment extends BaseRegistationDialogFragment implements View.OnClickListener {

    private EditText etEmail;
    private EditText etPassword;
    private EditText etName;

    private Button btnSignUp;

    /**
     * Each flag starts false and only its field's text watcher changes it, so a field the user
     * never typed into counts as invalid on click.
     */
    private Boolean isValidEmail = false;
    private Boolean isValidPassword = false;
    private Boolean isValidName = false;

    public SignUpDialogFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_signup, container);
        // The title must be removed before the dialog content is installed, which DialogFragment
        // does after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Kept in the inherited field so the sign-up task can later show its progress dialog and
        // toast on this activity.
        context = getActivity();

        etEmail = (EditText) view.findViewById(R.id.sign_up_et_email);
        etPassword = (EditText) view.findViewById(R.id.sign_up_et_password);
        etName = (EditText) view.findViewById(R.id.sign_up_et_name);
        btnSignUp = (Button) view.findViewById(R.id.sign_up_btn_sign_up);
        TextView tvUserAgreement = (TextView) view.findViewById(R.id.sign_up_user_agreement_message_1);
        tvUserAgreement.setOnClickListener(this);
        SpannableString spannableString = new SpannableString(getString(R.string.user_agreement_message_1));
        // Underlines the whole text, from index 0 to its length, so the agreement line reads as a
        // link; tapping it opens the terms URL in onClick.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        tvUserAgreement.setText(spannableString);
        ImageButton imgBtn = (ImageButton) view.findViewById(R.id.btn_register_close);
        imgBtn.setOnClickListener(this);

        btnSignUp.setOnClickListener(this);

        etName.requestFocus();
        // With focus already on the name field, this asks for the soft keyboard to appear as soon
        // as the dialog window shows.
        getDialog().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);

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
                // Recomputed after every edit, including programmatic setText calls, so the flag
                // follows the current text.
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
                if(InputValidator.isValidName(currentName)){
                    isValidName = true;
                } else {
                    isValidName = false;
                }
                Log.e("Key in", "Valid NAME!");
            }
        });

        return view;
    }



    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: the sign-up button, the agreement text or the close
        // image button.
        int viewId = v.getId();
        Context context = v.getContext();
        BaseActivity baseActivity = (BaseActivity)getActivity();
        if (viewId == R.id.sign_up_btn_sign_up) {
            if(baseActivity != null) {
                // The connection check comes first, so with no network only that toast appears,
                // even when fields are also invalid.
                if (!NetworkUtility.hasConnection(context)) {
                    baseActivity.toast(getString(R.string.error_no_internet_connection));
                } else if (isValidEmail && isValidPassword && isValidName) {
                    // The field text is read again here rather than cached, and the application
                    // context is cast to BloglovinApplication for the task.
                    new SignUpTask(etName.getText().toString(), etEmail.getText().toString(), etPassword.getText().toString(), (BloglovinApplication) context.getApplicationContext()).execute();
                } else {
                    // Each failing flag gets its own toast, so with all three invalid the user
                    // sees the name, email and password messages in that order.
                    if (!isValidName) {
                        baseActivity.toast(Api.context.getString(R.string.error_login_name));
                    }
                    if (!isValidEmail) {
                        baseActivity.toast(Api.context.getString(R.string.error_login_email));
                    }
                    if (!isValidPassword) {
                        baseActivity.toast(Api.context.getString(R.string.error_login_password));
                    }
                }
            }
        } else if (viewId == R.id.sign_up_user_agreement_message_1) {
            if(baseActivity != null){
                UIHelper.openURL(getString(R.string.tos_link),baseActivity);
            }
        } else if (viewId == R.id.btn_register_close) {
            // Allowing state loss avoids an exception if the click arrives after the activity has
            // saved its state.
            dismissAllowingStateLoss();
        }
    }

    private final void fillDebugCredential(){
        // Drops the first five digits of the millisecond clock, so a 13-digit value keeps its last
        // eight and each call builds a different name and email.
        String time = String.valueOf(System.currentTimeMillis()).substring(5);
        etName.setText("testuser+"+time);
        etEmail.setText("testuser+"+time+"@mail.example");
        etPassword.setText("111111");
        // Runs after the setText calls have already fired the watchers, so all three flags end up
        // true whatever the validators returned.
        isValidName = isValidEmail = isValidPassword = true;
    }

    /**
     * An inner class, so it can use the fragment's context, string resources, fields and
     * dismissal; every callback except doInBackground runs on the main thread.
     */
    class SignUpTask extends AsyncTask<Void, Void, String> {

        private Dialog dialog;
        private final String name;
        private final String email;
        private final String password;
        private final BloglovinApplication bloglovinApplication;

        public SignUpTask(String name, String email, String password, BloglovinApplication bloglovinApplication) {
            this.name = name;
            this.email = email;
            this.password = password;
            this.bloglovinApplication = bloglovinApplication;
        }

        @Override
        protected void onPreExecute() {
            // Shown with an empty title; it stays up until onPostExecute dismisses it.
            dialog = ProgressDialog.show(context, "", getString(R.string.validating));
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread; the returned string is used only as the message to show
            // when sign-up did not log the user in.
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

            // Success is read from the logged-in state, so a non-null return value does not by
            // itself mean failure.
            if (BloglovinUser.isLoggedIn()) {
                loginDialogCompleteListener.onLoginComplete();
                dismissAllowingStateLoss();
            } else {
                ((BaseActivity) context).toast(errorMessage);
                // Clearing the password also fires its watcher, so isValidPassword is recomputed
                // for the empty text before the next attempt.
                etPassword.setText("");

            }
        }
    }
}
