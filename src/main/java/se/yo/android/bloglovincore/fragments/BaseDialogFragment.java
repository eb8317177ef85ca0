/*
 * Abstract support-library dialog base that holds a deprecated context field for subclasses.
 */
package se.yo.android.bloglovincore.fragments;

import android.content.Context;
import android.support.v4.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    @Deprecated
    protected Context context;
}
