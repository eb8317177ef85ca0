/*
 * Shows a message dialog chosen by an integer type passed in the arguments. newInstance stores the
 * type. onCreateView first resolves it to a message string through setupResource, then sizes the
 * window, sets the text and lets setupResponsePanel arrange the buttons for that type. Types 0 and
 * 1 get a single full-width OK button that dismisses the dialog.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;
import se.yo.android.bloglovincore.view.fragments.BaseDialogFragment;

public class AlertDialogFragment extends BaseDialogFragment implements View.OnClickListener{

/*====================================
                  Fields
    ====================================*/
    private int dialogType;
    /**
     * String resource id for the message. It is valid only after setupResource has run, which
     * onCreateView does before calling setText.
     */
    private int messageId;

/*====================================
                  LifeCycle
    ====================================*/
    public static AlertDialogFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("INTENT_ID", type);

        AlertDialogFragment result = new AlertDialogFragment();
        result.setArguments(args);
        return result;
    }
/*====================================
             Override Methods
    ====================================*/
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must run before the message text is set, since messageId is still 0 until then.
        setupResource();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dialog_content, container);

        // The no-title feature is requested here, before the dialog window gets its content, as
        // requestFeature requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Width is 95% of the screen width from BloglovinHardwareInfo, truncated to int: for
        // example 1080 gives 1026. Height wraps the content.
        getDialog().getWindow().setLayout((int) (BloglovinHardwareInfo.getWidth() * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
        // The back key and outside taps do not cancel the dialog, so it closes only through its
        // button.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        TextView tv = (TextView)view.findViewById(R.id.fragment_dialog_content_message);
        tv.setText(messageId);

        setupResponsePanel(dialogType, view);

        return view;
    }
    public void setupResponsePanel(int dialogType, View view){
        switch (dialogType){
            // Types 0 and 1 share one layout: the right button becomes a full-width OK and the
            // left button is hidden. Any other type keeps the inflated buttons with no click
            // listener.
            case 0:
            case 1:{
                Button btn = (Button)view.findViewById(R.id.fragment_dialog_content_button);
                btn.setText(getActivity().getString(R.string.ok));
                btn.setOnClickListener(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                btn.setLayoutParams(layoutParams);
                view.findViewById(R.id.fragment_dialog_content_button_left).setVisibility(View.GONE);
            }break;
            default:
                break;
        }
    }
    public void setupResource(){
        Bundle bundle = getArguments();
        int type = bundle.getInt("INTENT_ID");
        switch (type){
            case 0:{
                messageId = R.string.server_offline;
            }break;
            case 1:{
                messageId = R.string.invalid_input;
            }break;
            // Unknown types fall back to the invalid-input message but keep their own dialogType.
            // For example, type 5 shows that message, and setupResponsePanel leaves its buttons
            // unconfigured.
            default:{
                //no resource has been found.
                messageId = R.string.invalid_input;
            }
        }
        dialogType = type;
    }

/*====================================
            Respond Methods
    ====================================*/
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
