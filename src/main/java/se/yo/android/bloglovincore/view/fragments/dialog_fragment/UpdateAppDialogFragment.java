/*
 * Shows an update prompt whose text comes from an optional message passed through the fragment
 * arguments. The later button only closes the dialog, while the confirm button closes it and then
 * opens the store listing through BloglovinApplication.openMarket.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.entity.UpdateAppDialogObject;
import se.yo.android.bloglovincore.view.fragments.BaseDialogFragment;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

public class UpdateAppDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    private String message;

    public static UpdateAppDialogFragment newInstance(UpdateAppDialogObject dialogObject){
        UpdateAppDialogFragment fragment = new UpdateAppDialogFragment();
        // With a null object no Bundle is attached, and onCreate then leaves message null.
        if(dialogObject != null){
            Bundle bundle = new Bundle();
            bundle.putString("UPDATE_APP_DIALOG_MESSAGE", dialogObject.message);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments are set when the fragment was created without a dialog object
        Bundle arguments = getArguments();
        // A null message, whether from missing arguments or a null field in the object, makes the
        // view show the fixed English fallback text.
        message = arguments != null ? arguments.getString("UPDATE_APP_DIALOG_MESSAGE", null) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert_dialog, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Width is 95% of BloglovinHardwareInfo's reported width, truncated to an int, and the
        // height wraps the content.
        getDialog().getWindow().setLayout((int) (BloglovinHardwareInfo.getWidth() * 0.95), LayoutParams.WRAP_CONTENT);
        Activity activity = getActivity();
        TextView tv = (TextView) view.findViewById(R.id.tv_alert_message);
        if(message != null){
            tv.setText(message);
        } else {
            tv.setText("New App Version Available");
        }

        Button btn = (Button) view.findViewById(R.id.btn_alert_cancel);
        btn.setOnClickListener(this);
        // Both buttons come from the shared alert layout and are relabelled here; getString is
        // called on the activity, so the fragment must be attached at this point.
        btn.setText(activity.getString(R.string.dialog_update_app_later));

        btn = (Button) view.findViewById(R.id.btn_alert_confirm);
        btn.setText(activity.getString(R.string.dialog_update_app_confirm));
        btn.setOnClickListener(this);

        // Only outside touches are blocked here; cancelling with the back button is left
        // unchanged.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_alert_confirm) {
            // The dialog is dismissed first, and then getContext supplies the context used to open
            // the store.
            dismiss();
            BloglovinApplication.openMarket(getContext()); // open market
        } else if (i == R.id.btn_alert_cancel) {
            dismiss();
        }
    }
}
