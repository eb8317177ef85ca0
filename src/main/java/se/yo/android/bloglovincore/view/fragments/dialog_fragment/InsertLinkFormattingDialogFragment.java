/*
 * Dialog that asks for a link URL to apply to a formatting target identified by an integer passed
 * through newInstance. init reads that integer from the arguments before the view is built. Done
 * posts a FormatLinkEvent with the integer and the typed text on the default EventBus, then
 * closes. The negative button closes without posting. Back presses and outside taps are ignored,
 * so one of the two buttons must close it.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.bus.FormatLinkEvent;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;
import se.yo.android.bloglovincore.view.fragments.BaseDialogFragment;

public class InsertLinkFormattingDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Stores the id in the arguments under "INTENT_ID" so it survives recreation. Build instances
     * through this factory so init can find the value.
     */
    public static InsertLinkFormattingDialogFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_ID", id);
        InsertLinkFormattingDialogFragment formattingDialogFragment = new InsertLinkFormattingDialogFragment();
        formattingDialogFragment.setArguments(bundle);
        return formattingDialogFragment;
    }

    private EditText editText;
    /**
     * Holds -1 when the argument is missing.
     */
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        init();
        View view = inflater.inflate(R.layout.dialog_fragment_inser_link, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Width is 95% of the screen width; for example, 1080 px gives 1026 px. Height wraps the
        // content.
        getDialog().getWindow().setLayout((int) (BloglovinHardwareInfo.getWidth() * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with setCanceledOnTouchOutside(false), this makes the buttons the only way to
        // close the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        TextView textView = (TextView) view.findViewById(R.id.dialog_message);
        textView.setText(R.string.enter_link);

        editText = (EditText) view.findViewById(R.id.et_type_link);

        setupResponsePanel(view);
        editText.requestFocus();
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        return view;
    }

    public void setupResponsePanel(View view) {
        Button button = (Button) view.findViewById(R.id.dialog_button_positive);
        button.setText(getActivity().getString(R.string.dialog_button_done));
        button.setOnClickListener(this);

        View btnNegative = view.findViewById(R.id.dialog_button_negative);
        btnNegative.setOnClickListener(this);
    }

    public void init() {
        Bundle bundle = getArguments();
        position = bundle.getInt("INTENT_ID", -1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_button_negative) {
            dismiss();
        } else if (id ==  R.id.dialog_button_positive) {
            // The text is posted exactly as typed, with no validation; it may be empty.
            String url = String.valueOf(editText.getText());
            // Subscribers on the default EventBus get the position alongside the URL, so they can
            // tell which target the link belongs to.
            EventBus.getDefault().post(new FormatLinkEvent(position, url));
            dismiss();
        }
    }
}
