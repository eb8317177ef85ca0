/*
 * Asks the user to confirm leaving post creation. Neither the back key nor an outside tap cancels
 * the dialog, so one of its two buttons must be used. The left one logs "cc_canceled" and only
 * dismisses, keeping the user in the flow. OK finishes the host activity, which ends creation,
 * then logs "cc_exited" and dismisses.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;
import se.yo.android.bloglovincore.view.fragments.BaseDialogFragment;

public class ExitContentCreationDialogFragment extends BaseDialogFragment implements View.OnClickListener{

/*====================================
                  LifeCycle
    ====================================*/
    public static ExitContentCreationDialogFragment newInstance() {
        Bundle args = new Bundle();

        ExitContentCreationDialogFragment result = new ExitContentCreationDialogFragment();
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
        init();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dialog_content, container);

        // The title is removed before the window gets its content, and the width is set to 95% of
        // the screen width.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setLayout((int) (BloglovinHardwareInfo.getWidth() * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
        // Forces an explicit choice between the two buttons.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        TextView tv = (TextView)view.findViewById(R.id.fragment_dialog_content_message);
        tv.setText(R.string.exit_content_creation_prompt);
        setupResponsePanel(view);
        return view;
    }

    /*====================================
            Private Methods
    ====================================*/
    public void setupResponsePanel(View view){
        Button btn = (Button)view.findViewById(R.id.fragment_dialog_content_button);
        btn.setText(getActivity().getString(R.string.ok));
        btn.setOnClickListener(this);
        // Both buttons use the same onClick, which tells them apart by view id.
        view.findViewById(R.id.fragment_dialog_content_button_left).setOnClickListener(this);

    }
    public void init(){
    }
/*====================================
            Respond Methods
    ====================================*/
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.fragment_dialog_content_button_left){
            //Analytic
            SplunkBackgroundAPIWrapper.eventLog("cc_canceled");
            dismiss();
        }else if(id == R.id.fragment_dialog_content_button){
            //Finish post creation in case the user want to exit.
            Activity activity = getActivity();
            // The finish is skipped if the fragment is detached; the event is still logged and the
            // dialog dismissed.
            if(activity != null){
                activity.finish();
            }
            //Analytic
            SplunkBackgroundAPIWrapper.eventLog("cc_exited");
            dismiss();
        }

    }
}
