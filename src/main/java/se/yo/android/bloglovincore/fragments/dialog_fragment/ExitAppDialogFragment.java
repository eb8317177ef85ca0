/*
 * Shows a dialog that asks the user whether to exit, reusing the generic alert layout with
 * exit-specific text, and routes both buttons to one click handler that either closes only the
 * dialog or also finishes the host activity.
 */
package se.yo.android.bloglovincore.fragments.dialog_fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.fragments.BaseDialogFragment;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

/**
 * This class has been deprecated.
 * Please use {@link AlertDialogFragment} for general use.
 * @see AlertDialogFragment
 */
@Deprecated
public class ExitAppDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert_dialog, container);
        // Drops the dialog's title bar; window features must be requested before the window
        // content is set, so this has to run here, ahead of the view being attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Width is 95% of BloglovinHardwareInfo.getWidth(), truncated by the int cast, so 1080
        // gives 1026.
        getDialog().getWindow().setLayout( (int)(BloglovinHardwareInfo.getWidth() * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);

        Activity activity = getActivity();

        TextView tv = (TextView) view.findViewById(R.id.tv_alert_message);
        tv.setText(activity.getString(R.string.dialog_exit_app));

        Button btnCancel = (Button) view.findViewById(R.id.btn_alert_cancel);
        btnCancel.setOnClickListener(this);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_alert_confirm);
        btnConfirm.setText(activity.getString(R.string.dialog_exit_app_confirm));
        btnConfirm.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View v) {
        int view_id = v.getId();

        // Clicks from any view other than these two buttons do nothing.
        if (view_id == R.id.btn_alert_confirm){
            dismiss();
            // The dialog is dismissed first, then the host activity is closed.
            getActivity().finish();
        }
        else if (view_id == R.id.btn_alert_cancel){
            // Cancel closes only the dialog and leaves the activity running.
            dismiss();
        }
    }
}
