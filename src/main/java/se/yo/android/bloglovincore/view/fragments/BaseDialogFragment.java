/*
 * Empty abstract base over the support library DialogFragment.
 */
package se.yo.android.bloglovincore.view.fragments;

import android.support.v4.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
}
