/*
 * Shared base for fragments: it creates a toast controller on attach, a progress dialog when the
 * view is created, and an analytics metadata map built from the fragment's arguments. The dialog
 * exists only from onCreateView until onDestroy, and the null checks in showProgressDialog and
 * dismissProgressDialog make both calls no-ops outside that span. Subclasses must call
 * setUpSplunkPageMeta before getSplunkMeta holds the four page keys; until then the map is empty.
 */
package se.yo.android.bloglovincore.view.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import se.yo.android.bloglovincore.groupController.ToastController.ToastDisplayController;

public abstract class BaseFragment extends Fragment {

    protected View rootView;

    protected ToastDisplayController toastDisplayController;
    /**
     * Filled by setUpSplunkPageMeta and returned by reference from getSplunkMeta, so callers see
     * later changes.
     */
    protected Map<String, String> splunkMeta = new ArrayMap<>();

    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses that override onCreateView must call super for the progress dialog to exist.
        setProgressDialog(new ProgressDialog(getActivity()));
        // Returns the Fragment default, which is null, so subclasses supply the real view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        toastDisplayController = new ToastDisplayController(context);
    }

    public void setUpSplunkPageMeta() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Any missing key falls back to "unknown", so after this call the map always holds all
            // four keys.
            String pageType = arguments.getString("INTENT_SPLUNK_PAGE_TYPE", "unknown");
            String context = arguments.getString("INTENT_SPLUNK_CONTEXT", "unknown");
            String referrerPageType = arguments.getString("INTENT_SPLUNK_REFERRER_PAGE_TYPE", "unknown");
            String referrerContext = arguments.getString("INTENT_SPLUNK_REFERRER_CONTEXT", "unknown");
            splunkMeta.put("page_type", pageType);
            splunkMeta.put("context", context);
            splunkMeta.put("referrer_page_type", referrerPageType);
            splunkMeta.put("referrer_context", referrerContext);
        } else {
            // Without arguments all four keys are set to "unknown".
            splunkMeta.put("page_type", "unknown");
            splunkMeta.put("context", "unknown");
            splunkMeta.put("referrer_page_type", "unknown");
            splunkMeta.put("referrer_context", "unknown");
        }
    }

    private void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        // The back button can cancel the dialog, but a touch outside it cannot.
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public void showProgressDialog(String message) {
        // A dialog that is already showing keeps its first message; a second call does not update
        // the text.
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(message);
            this.progressDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses before dropping the reference so a visible dialog is not left on screen after
        // the fragment is destroyed.
        dismissProgressDialog();
        progressDialog = null;
        super.onDestroy();
    }

    public Map<String, String> getSplunkMeta() {
        return splunkMeta;
    }

}
