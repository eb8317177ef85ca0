/*
 * Abstract base class that is also a dialog button-click listener, adding no members.
 */
package angtrim.com.fivestarslibrary.dialog;

import android.content.DialogInterface;

public abstract class BaseReviewDialog implements DialogInterface.OnClickListener {
}
