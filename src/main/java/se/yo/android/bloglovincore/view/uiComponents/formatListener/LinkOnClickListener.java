/*
 * Opens the insert-link dialog for a formatting editor. On click it resolves the hosting activity,
 * reads the position stored under the editor's vh_position tag and shows
 * InsertLinkFormattingDialogFragment for that position. The editor is held through a weak
 * reference, so the listener does not keep it alive after it is discarded.
 */
package se.yo.android.bloglovincore.view.uiComponents.formatListener;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.lang.ref.WeakReference;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.InsertLinkFormattingDialogFragment;
import se.yo.android.bloglovincore.view.uiComponents.FormattableEditText;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

public class LinkOnClickListener implements View.OnClickListener {
    private final WeakReference<View> viewWeakReference;

    public LinkOnClickListener(FormattableEditText formattableEditText){
        viewWeakReference = new WeakReference<>((View)formattableEditText);
    }

    @Override
    public void onClick(View v) {
        Context context = UIHelper.getActivityFromContext(v.getContext());
        // Does nothing if the context does not resolve to a FragmentActivity, if the editor has
        // been collected, or if no Integer is stored under the position tag.
        if (context instanceof FragmentActivity) {
            View view = viewWeakReference.get();
            if (view != null) {
                Object pos = view.getTag(R.id.vh_position);
                if (pos instanceof Integer) {
                    int position = (Integer) pos;
                    FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                    InsertLinkFormattingDialogFragment.newInstance(position).show(fm, "");

                }
            }
        }
    }
}
