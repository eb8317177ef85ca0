/*
 * Lets a user request a password reset for an email address. Creating the dialog logs an analytics
 * event, and a TextWatcher keeps isValidEmail in step with the field. The submit button checks
 * connectivity, then validity; on success it starts ForgotPasswordTask on the thread pool and
 * hides the keyboard. The task shows a progress dialog and calls Authentication.forgotPassword in
 * the background. Back on the main thread, it closes the fragment on success, or toasts the error
 * and leaves the dialog open for another try.
 */
package se.yo.android.bloglovincore.fragments.dialog_fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.BaseActivity;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.authentication.Authentication;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.utility.InputValidator;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;

public class ForgotPasswordDialogFragment extends BaseRegistationDialogFragment implements View.OnClickListener {
    private EditText etEmail;
    private boolean isValidEmail = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged in onCreate, so it fires once per fragment creation and again if the system
        // recreates the fragment.
        SplunkBackgroundAPIWrapper.eventLog("tapped_forgot_password");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forgot_password, container);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // ForgotPasswordTask's onPreExecute and onPostExecute use this field, so it must be set
        // before the submit button can start the task.
        this.context = getActivity();

        etEmail = (EditText) view.findViewById(R.id.login_et_email);
        Button btnLogin = (Button) view.findViewById(R.id.login_btn_login);
        ImageButton imgBtn = (ImageButton) view.findViewById(R.id.btn_register_close);
        imgBtn.setOnClickListener(this);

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

        btnLogin.setOnClickListener(this);

        etEmail.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return view;
    }

    private void fillDebugCredential() {
        etEmail.setText("tester+3@mail.example");
        isValidEmail = true;
    }

    public void onClick(View v) {
        int id = v.getId();
        // Every click is ignored once the fragment has no activity.
        BaseActivity activity = (BaseActivity) getActivity();

        if (activity != null) {
            if (id == R.id.login_btn_login) {
                // Connectivity is checked first, so with no connection only that toast shows,
                // whatever the field holds.
                if (!NetworkUtility.hasConnection(activity)) {
                    activity.toast(getString(R.string.error_no_internet_connection));
                } else if (isValidEmail) {
                    String email = etEmail.getText().toString();
                    // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks
                    // instead of queuing behind them on the serial executor.
                    new ForgotPasswordTask(email, Api.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
                } else if (!isValidEmail) {
                    activity.toast(activity.getString(R.string.error_login_email));
                }
            } else if (id == R.id.btn_register_close) {
                dismiss();
            }
        }
    }

    /**
     * Takes the email and application at construction, so the background step reads no view state.
     */
    class ForgotPasswordTask extends AsyncTask<Void, Void, String> {
        private Dialog dialog;
        private BloglovinApplication bloglovinApplication;
        private String email;

        public ForgotPasswordTask(String email, BloglovinApplication bloglovinApplication) {
            this.email = email;
            this.bloglovinApplication = bloglovinApplication;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(context, "", getString(R.string.validating));
        }

        @Override
        protected String doInBackground(Void... params) {
            // Returns null on success and an error message otherwise, which is how onPostExecute
            // tells the two apart.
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
            // Success closes the fragment with dismissAllowingStateLoss, which does not throw if
            // the activity state was already saved. An error leaves the dialog open so the user
            // can correct the address.
            if(errorMessage == null){
                dismissAllowingStateLoss();
                ((BaseActivity) context).toast("Please check your email now!");
            } else {
                ((BaseActivity) context).toast(errorMessage);
            }
        }
    }



}
