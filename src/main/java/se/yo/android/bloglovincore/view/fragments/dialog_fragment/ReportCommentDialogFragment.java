/*
 * Lists reporting reasons from R.array.reason_array and reports the comment passed in through
 * newInstance. Tapping a reason posts a CommentEvent on the default EventBus and calls
 * BackgroundAPIWrapper.reportComment with that reason's index in the array, then dismisses. If the
 * tapped item is not a String or matches no entry, the reason code 4 is sent instead. The dialog
 * closes on back and on outside taps.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.entity.bus.CommentEvent;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;
import se.yo.android.bloglovincore.view.fragments.BaseDialogFragment;

public class ReportCommentDialogFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

  private Comment comment;

  public static ReportCommentDialogFragment newInstance(Comment comment, Map<String, String> splunkMeta) {
    Bundle bundle = new Bundle();
    // The comment is stored as a Parcelable under "COMMENT"; init reads it back from the arguments
    // before the view is built.
    bundle.putParcelable("COMMENT", comment);
    ReportCommentDialogFragment reportCommentDialogFragment = new ReportCommentDialogFragment();
    reportCommentDialogFragment.setArguments(bundle);
    return reportCommentDialogFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    init();
    View view = inflater.inflate(R.layout.dialog_fragment_delete_comment, container);
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setLayout((int) (BloglovinHardwareInfo.getWidth() * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
    // Unlike the link dialog, this one can be cancelled by back presses and outside taps.
    getDialog().setCancelable(true);
    getDialog().setCanceledOnTouchOutside(true);

    TextView textView = (TextView) view.findViewById(R.id.tv);
    textView.setText(R.string.choose_your_reporting_reason);

    setupResponsePanel(view);
    return view;
  }

  public void setupResponsePanel(View view) {
    ListView listView = (ListView) view.findViewById(R.id.choices_list);
    // The adapter and click handler are attached only if the layout contains the list, so without
    // it no report can be made.
    if (listView != null) {
      Context context = listView.getContext();
      listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
              context.getResources().getStringArray(R.array.reason_array)));
      listView.setOnItemClickListener(this);
    }
  }

  public void init() {
    Bundle bundle = getArguments();
    comment = (Comment) bundle.getParcelable("COMMENT");
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
    Object obj = adapterView.getItemAtPosition(position);

    if (obj instanceof String) {
      String content = (String) obj;
      // Maps the tapped text back to its index with a case-insensitive match where the first match
      // wins. For example, tapping the third entry sends 2.
      final String[] reportCategoryArray = Api.context.getResources().getStringArray(R.array.reason_array);
      for (int i = 0; i < reportCategoryArray.length; i++) {
        if (reportCategoryArray[i].equalsIgnoreCase(content)) {
          // On a match, the event is posted before the report call; the fallback below does these
          // in the opposite order.
          EventBus.getDefault().post(new CommentEvent(1, true, comment));
          BackgroundAPIWrapper.reportComment(comment.id, comment.discussionId, comment.getAuthorId(), i);
          dismiss();
          return;
        }
      }
    }

    // Reached when the item is not a String or matches no entry in the array; reason code 4 is
    // sent.
    BackgroundAPIWrapper.reportComment(comment.id, comment.discussionId, comment.getAuthorId(), 4);
    EventBus.getDefault().post(new CommentEvent(1, true, comment));
    dismiss();
  }
}
