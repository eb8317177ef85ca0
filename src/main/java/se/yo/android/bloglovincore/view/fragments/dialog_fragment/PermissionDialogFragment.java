/*
 * Shows a message with a single button that opens the app's settings through
 * BloglovinApplication.goToSettings and then dismisses the dialog. It reuses the no-search-result
 * layout, filling in its text and the positive button's label.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;
import se.yo.android.bloglovincore.view.fragments.BaseDialogFragment;

public class PermissionDialogFragment extends BaseDialogFragment implements View.OnClickListener {

  private TextView tv;
  private Button btn;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.search_no_search_result_found, container);
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // The dialog is 95% of the screen width; its height wraps the content.
    getDialog().getWindow().setLayout((int) (BloglovinHardwareInfo.getWidth() * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
    tv = (TextView) view.findViewById(R.id.tv);
    btn  = (Button) view.findViewById(R.id.dialog_button_positive);
    btn.setText(getActivity().getString(R.string.permission_settings));
    btn.setOnClickListener(this);
    tv.setText(R.string.permission_not_fresh);
    return view;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Only the positive button is wired here, so any other click does nothing.
    if (id == R.id.dialog_button_positive) {
      Activity activity = getActivity();
      if (activity != null) {
        // Opens settings only while an activity is attached; the dialog is dismissed either way.
        BloglovinApplication.goToSettings(activity);
      }
      dismiss();
    }
  }
}
