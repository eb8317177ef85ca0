package com.flipboard.bottomsheet.commons;

// Stand-in for flipboard's bottomsheet-commons: a support-library dialog fragment that shows the
// view its subclass creates. It opens as a dialog instead of inside a BottomSheetLayout.

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class BottomSheetFragment extends DialogFragment {

    /**
     * The id names the BottomSheetLayout the real library shows the sheet in; here it is only the
     * fragment's tag.
     */
    public void show(FragmentManager manager, int bottomSheetLayoutId) {
        show(manager, String.valueOf(bottomSheetLayoutId));
    }
}
