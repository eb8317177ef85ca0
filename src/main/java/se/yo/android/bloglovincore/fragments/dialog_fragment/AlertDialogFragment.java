/*
 * Shows a non-cancelable alert whose message and buttons depend on an integer type passed in the
 * fragment arguments. newInstance stores the type under "INTENT_ID". onCreateView first calls
 * setupResource to turn that type into a message string id and a stored type. It then inflates the
 * shared alert layout, sizes the window and lets setupResponsePanel rework the buttons. Back
 * presses and outside taps are disabled, so for both known types the confirm button, which only
 * dismisses, is the way to close it.
 */
package se.yo.android.bloglovincore.fragments.dialog_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.fragments.BaseDialogFragment;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

public class AlertDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final int ALERT_DIALOG_TYPE_MISSING_FRIEND_PERMISSION = 0;
    public static final int ALERT_DIALOG_TYPE_FACEBOOK_CONNECT_BLOGLOVIN_FAILED = 1;

    private int dialogType, messageId;

    /**
     * The type travels in the arguments Bundle rather than in a field so it survives the system
     * recreating the fragment.
     */
    public static AlertDialogFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_ID", type);

        AlertDialogFragment result = new AlertDialogFragment();
        result.setArguments(bundle);

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must run first, because the message text and the response panel both read the fields it
        // fills.
        setupResource();

        View view = inflater.inflate(R.layout.dialog_alert_dialog, container);

        //Remove title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        //Set dialog width
        getDialog().getWindow().setLayout((int) (BloglovinHardwareInfo.getWidth() * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);

        //Do not dismiss on back press or touch outside
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        TextView tv = (TextView) view.findViewById(R.id.tv_alert_message);
        tv.setText(messageId);

        setupResponsePanel(dialogType, view);

        return view;
    }

    /**
     * Both known types get a single full-width confirm button labelled with the exit confirm
     * string and wired to onClick. The cancel button is set to GONE, so it takes no space. Any
     * other type leaves the inflated buttons untouched and unwired.
     */
    public void setupResponsePanel(int dialogType, View view) {
        switch (dialogType) {
            case ALERT_DIALOG_TYPE_MISSING_FRIEND_PERMISSION:
            case ALERT_DIALOG_TYPE_FACEBOOK_CONNECT_BLOGLOVIN_FAILED:
                Button btn = (Button) view.findViewById(R.id.btn_alert_confirm);
                btn.setText(getActivity().getString(R.string.dialog_exit_app_confirm));
                btn.setOnClickListener(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                btn.setLayoutParams(layoutParams);
                view.findViewById(R.id.btn_alert_cancel).setVisibility(View.GONE);
                break;
        }
    }

    public void setupResource() {
        // A missing argument reads as 0 from Bundle.getInt, which selects the
        // missing-friend-permission message. Unknown types fall back to the connect-error message
        // but keep their raw value in dialogType, so for type 5 the message is set while
        // setupResponsePanel matches no case.
        int type = getArguments().getInt("INTENT_ID");
        switch (type) {
            case ALERT_DIALOG_TYPE_MISSING_FRIEND_PERMISSION:
                messageId = R.string.dialog_friend_permission_missing_message;
                break;
            case ALERT_DIALOG_TYPE_FACEBOOK_CONNECT_BLOGLOVIN_FAILED:
                messageId = R.string.dialog_facebook_connect_BLV_error_message;
                break;
            default:
                messageId = R.string.dialog_facebook_connect_BLV_error_message;
                break;
        }
        dialogType = type;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
