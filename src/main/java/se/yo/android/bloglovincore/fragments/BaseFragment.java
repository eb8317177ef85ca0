/*
 * Base fragment that owns one progress dialog and a map of analytics page metadata. A new dialog
 * is made on each onCreateView. Show and dismiss both check for null and for the dialog's current
 * state, and onDestroy dismisses it and drops it. setUpSplunkPageMeta fills four metadata keys
 * from the arguments; nothing here calls it, so subclasses must.
 */
package se.yo.android.bloglovincore.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment {
    private android.app.ProgressDialog progressDialog;
    /**
     * Created in the constructor, so it is never null. getSplunkMeta hands out this same map, and
     * changes made by callers show up here.
     */
    protected Map<String, String> splunkMeta;
    protected View rootView;


    public BaseFragment() {
        splunkMeta = new HashMap<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new dialog per view creation, which replaces the earlier one.
        setProgressDialog(new ProgressDialog(getActivity()));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each missing key defaults to "unknown", just like a missing bundle, so all four keys are
     * always set.
     */
    protected void setUpSplunkPageMeta(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            String splunkPageType =
                    bundle.getString("INTENT_SPLUNK_PAGE_TYPE", "unknown");
            String splunkContext = bundle.getString("INTENT_SPLUNK_CONTEXT", "unknown");
            String referrerSplunkPageType = bundle.getString("INTENT_SPLUNK_REFERRER_PAGE_TYPE", "unknown");
            String referrerSplunkContext = bundle.getString("INTENT_SPLUNK_REFERRER_CONTEXT", "unknown");
            splunkMeta.put("page_type", splunkPageType);
            splunkMeta.put("context", splunkContext);
            splunkMeta.put("referrer_page_type", referrerSplunkPageType);
            splunkMeta.put("referrer_context", referrerSplunkContext);
        }else{
            splunkMeta.put("page_type", "unknown");
            splunkMeta.put("context", "unknown");
            splunkMeta.put("referrer_page_type", "unknown");
            splunkMeta.put("referrer_context", "unknown");
        }
    }

    /**
     * The back button can cancel the dialog, but a touch outside cannot.
     */
    protected void setProgressDialog(ProgressDialog progressDialog){
        this.progressDialog = progressDialog;
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissProgressDialog(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Does nothing if the dialog is already showing, so the message is not updated in that case.
     */
    public void showProgressDialog(String message){
        if(progressDialog != null && !progressDialog.isShowing()){
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        progressDialog = null;
        super.onDestroy();
    }

    public Map<String, String> getSplunkMeta() {
        return splunkMeta;
    }
}
