/*
 * Asks the user for an email address as part of the Facebook login process. The host activity must
 * implement FBEmailDialogResponse and, through the base class, OnLoginDialogCompleteListener. A
 * text watcher revalidates the address on every edit, and Submit reads that stored result. A valid
 * address hides the keyboard, goes to onUserEmailAvailable and closes the dialog; an invalid one
 * shows a toast and keeps the dialog open. The Cancel button, the back key or an outside tap each
 * report onUserEmailFailed.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.content.Context;
import android.content.DialogInterface;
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

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.utility.InputValidator;
import se.yo.android.bloglovincore.view.activity.BaseActivity;

public class FBGetEmailDialogFragment extends BaseRegistrationDialogFragment implements View.OnClickListener{
/*====================================
                  Fields
    ====================================*/
    //Layout Elements
    private EditText etEmail;

    //Data Elements
    private boolean isValidEmail = false;

    private FBEmailDialogResponse fbEmailDialogResponse;

/*====================================
             Override Methods
    ====================================*/
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dialog_fb_get_useremail, container);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The check runs in onCreateView, so a wrong host fails when the view is built. onCancel
        // relies on this reference having been set here.
        if (getActivity() instanceof FBEmailDialogResponse) {
            fbEmailDialogResponse = (FBEmailDialogResponse)getActivity();
        } else {
            throw new IllegalStateException("Activity must implement FBEmailDialogResponse");
        }

        etEmail = (EditText)view.findViewById(R.id.fragment_dialog_fb_get_useremail_et_email);

        Button btnSubmit = (Button)view.findViewById(R.id.fragment_dialog_fb_get_useremail_btm_submit);
        btnSubmit.setOnClickListener(this);

        Button btnCancel = (Button)view.findViewById(R.id.fragment_dialog_fb_get_useremail_btm_cancel);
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
                // Revalidated on each change, so the flag always matches the current text when
                // Submit is pressed.
                isValidEmail = InputValidator.isValidEmail(email);
            }
        });

        etEmail.requestFocus();
        // Shows the keyboard together with the dialog, since the email field already has focus.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return view;
    }

    /*====================================
            Respond Methods
    ====================================*/
    @Override
    public void onClick(View v) {

        int id = v.getId();
        Context context = v.getContext();
        if (id == R.id.fragment_dialog_fb_get_useremail_btm_submit) {

            if(isValidEmail) {

                String email = etEmail.getText().toString();

                // The keyboard is hidden both through the window's soft input mode and directly
                // through InputMethodManager before the host is told the email.
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);

                //continue fb login process
                fbEmailDialogResponse.onUserEmailAvailable(email);
                dismiss();
            }else{
                // The host is assumed to be a BaseActivity, and only the null case is checked. The
                // toast comes from the controller the base class creates on attach.
                BaseActivity activity = ((BaseActivity)getActivity());
                if(activity != null) {
                    toastDisplayController.displayMessage(R.string.fb_email_input_invalid);
                }
            }
        }else if(id == R.id.fragment_dialog_fb_get_useremail_btm_cancel){
            // dismiss() does not call onCancel, so pressing Cancel tells the host only once that
            // no email is coming.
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

/*====================================
            Interface Methods
    ====================================*/
    public interface FBEmailDialogResponse{
        /**
         * Each way of closing calls one of these: Submit with a valid address calls the first, and
         * Cancel or cancelling the dialog calls the second.
         */
        void onUserEmailAvailable(String email);
        void onUserEmailFailed();
    }

}
