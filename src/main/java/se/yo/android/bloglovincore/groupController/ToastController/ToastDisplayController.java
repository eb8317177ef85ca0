/*
 * Shows messages as long toasts on the thread that created the controller, reusing one Toast so a
 * new message replaces the text of the current one. After onDestroy, pending posts are dropped and
 * later display calls do nothing.
 */
package se.yo.android.bloglovincore.groupController.ToastController;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * Toast Display Controller
 */
public class ToastDisplayController {

	private Toast   toast;
	private Context context;
	private Handler handler;

	public ToastDisplayController(Context context) {
		// The application context is kept so that the controller does not hold on to an activity.
		this.context = context.getApplicationContext();
		handler = new Handler();
	}

	public void displayMessage(final String message) {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (toast == null) {
						toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
					} else {
						toast.setText(message);
					}
					toast.show();
				}
			});
		}
	}

	public void displayMessage(int id) {
		if (context != null) {
			displayMessage(context.getString(id));
		}
	}

	public void removeMessage() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	public void onDestroy() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		context = null;
	}
}
