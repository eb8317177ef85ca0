/*
 * Asks the user for an email address in a titleless dialog and reports the outcome to the host
 * activity through FBEmailDialogResponse. A TextWatcher revalidates the text on each edit and
 * keeps isValidEmail current; the confirm button reads only that flag. Confirm with a valid
 * address passes it to onUserEmailAvailable, while cancel, the back key or an outside tap report
 * onUserEmailFailed. The host must implement this interface as well as the login-complete listener
 * that the base class checks in onAttach.
 */
package se.yo.android.bloglovincore.fragments.dialog_fragment;

import android.content.Context;
import android.content.DialogInterface;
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

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.BaseActivity;
import se.yo.android.bloglovincore.utility.InputValidator;

public class FBGetEmailDialogFragment extends BaseRegistationDialogFragment implements View.OnClickListener {
    private EditText etEmail;
    private FBEmailDialogResponse fbEmailDialogResponse;
    /**
     * Starts false, so confirming an untouched, empty field shows the invalid-email toast.
     */
    private boolean isValidEmail = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fb_get_email, container);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Checked when the view is built, so a host lacking the interface fails here rather than
        // at the first callback.
        if (!(getActivity() instanceof FBEmailDialogResponse)) {
            throw new IllegalStateException("Activity must implement FBEmailDialogResponse");
        }

        fbEmailDialogResponse = (FBEmailDialogResponse) getActivity();
        this.context = getActivity();

        etEmail = (EditText) view.findViewById(R.id.et_fb_email);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_fb_confirm);
        btnConfirm.setOnClickListener(this);
        Button btnCancel = (Button) view.findViewById(R.id.btn_fb_cancel);
        btnCancel.setOnClickListener(this);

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

        etEmail.requestFocus();
        // Focus plus SOFT_INPUT_STATE_VISIBLE opens the keyboard on the email field as soon as the
        // dialog shows.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return view;
    }

    public void onClick(View v) {
        int id = v.getId();

        Context context = v.getContext();

        if (id == R.id.btn_fb_confirm) {
            if (isValidEmail) {
                String email = etEmail.getText().toString();

                //hideKeyboard
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // The keyboard is also hidden explicitly through the input method manager, since
                // the window mode governs the keyboard when the window gains focus.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);

                //Push onUserEmailAvailable
                fbEmailDialogResponse.onUserEmailAvailable(email);
                // The callback fires before dismissal. Only the two buttons and a cancel send a
                // callback from this class.
                dismiss();
            } else {
                // An invalid address keeps the dialog open. The toast needs the host to be a
                // BaseActivity and is skipped once the fragment is detached.
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null) {
                    baseActivity.toast(getString(R.string.invalid_email));
                }
            }
        } else if (id == R.id.btn_fb_cancel) {
            // Failure is reported before dismissal, the same order as the success path.
            fbEmailDialogResponse.onUserEmailFailed();
            dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back key or outside tap: tell the host that no email is coming.
        fbEmailDialogResponse.onUserEmailFailed();
    }

    /**
     * Notifies the host activity whether an e-mail address was entered
     */
    public interface FBEmailDialogResponse {
        void onUserEmailAvailable(String email);

        void onUserEmailFailed();
    }
}
