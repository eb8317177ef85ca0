package se.yo.android.bloglovincore.fragments.dialog_fragment;

import android.app.Activity;

import se.yo.android.bloglovincore.fragments.BaseDialogFragment;

/**
 * Base class for sign-in dialogs. The host activity must implement OnLoginDialogCompleteListener,
 * or attaching fails with a ClassCastException that names the activity.
 */
public class BaseRegistationDialogFragment extends BaseDialogFragment {
    /**
     * Assigned in onAttach, before any view is created, and called by subclasses when login
     * completes.
     */
    protected OnLoginDialogCompleteListener loginDialogCompleteListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the OnLoginDialogCompleteListener so we can send events to the host
            loginDialogCompleteListener = (OnLoginDialogCompleteListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement OnLoginDialogCompleteListener");
        }
    }


    /* Interface: Dialog completion auto response to activity */
    public interface OnLoginDialogCompleteListener{
        void onLoginComplete();
    }
}
