/*
 * Base for registration dialogs. On attach it requires the host to implement
 * OnLoginDialogCompleteListener and creates a ToastDisplayController, which it releases on detach.
 * Subclasses can rely on both fields only between onAttach and onDetach.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.content.Context;

import se.yo.android.bloglovincore.groupController.ToastController.ToastDisplayController;
import se.yo.android.bloglovincore.view.fragments.BaseDialogFragment;

public class  BaseRegistrationDialogFragment extends BaseDialogFragment{

/*====================================
                  Fields
    ====================================*/
    protected OnLoginDialogCompleteListener loginDialogCompleteListener;

    protected ToastDisplayController toastDisplayController;

/*====================================
                  LifeCycle
    ====================================*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without the interface fails here as soon as the dialog attaches, with a
            // ClassCastException that names the host.
            loginDialogCompleteListener = (OnLoginDialogCompleteListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnLoginDialogCompleteListener");
        }
        toastDisplayController = new ToastDisplayController(context);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Guards against a detach when no controller was created.
        if(toastDisplayController != null){
            toastDisplayController.onDestroy();
        }
    }
/*====================================
            Interface Methods
    ====================================*/
    public interface OnLoginDialogCompleteListener {
        void onLoginComplete();
    }
}
