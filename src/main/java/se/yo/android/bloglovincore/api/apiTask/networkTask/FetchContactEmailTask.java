/*
 * Reads the non-empty email addresses from the device contacts on a background thread and passes
 * the list to a listener on the UI thread. Both the context and the listener are held through weak
 * references. A context that has been collected yields an empty list, and a collected listener
 * gets no callback. A non-empty list goes to onEmailAvailable and an empty one to
 * onEmailListEmpty.
 */
package se.yo.android.bloglovincore.api.apiTask.networkTask;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FetchContactEmailTask extends AsyncTask<Void, ArrayList<String>, ArrayList<String>>
{
	private WeakReference<Context> contextWeakReference;

	private WeakReference<EmailStateController> emailStateControllerWeakReference;

	public FetchContactEmailTask(Context context, EmailStateController emailStateController)
	{
		contextWeakReference = new WeakReference<>(context);
		emailStateControllerWeakReference = new WeakReference<>(emailStateController);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected ArrayList<String> doInBackground(Void... params)
	{
		ArrayList<String> list;
		Context context = contextWeakReference.get();
		if (context != null)
		{
			// Only the address column is requested, so getString(0) below reads the address.
			final String[] PROJECTION = new String[]{
					ContactsContract.CommonDataKinds.Email.DATA};
			// Selection that leaves out rows whose address is the empty string.
			final String filter = "data1 NOT LIKE ''";
			ContentResolver cr = context.getContentResolver();
			Cursor cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
			                      PROJECTION,
			                      filter,
			                      null,
			                      null);

			// A null cursor counts as zero rows, and each path closes the cursor it received.
			if ((cur != null ? cur.getCount() : 0) > 0)
			{
				list = new ArrayList<>(cur.getCount());
				while (cur.moveToNext())
				{
					// Every address is also written to the debug log before being collected.
					Log.d("Email", cur.getString(0));
					list.add(cur.getString(0));
				}
				cur.close();
				return list;
			}
			else
			{
				if (cur != null)
				{
					cur.close();
				}
				list = new ArrayList<>();
			}
		}
		else
		{
			list = new ArrayList<>();
		}
		return list;
	}

	@Override
	protected void onPostExecute(ArrayList<String> result)
	{
		super.onPostExecute(result);
		EmailStateController emailStateController = emailStateControllerWeakReference.get();
		if (emailStateController != null)
		{
			if (result != null && result.size() > 0)
			{
				emailStateController.onEmailAvailable(result);
			}
			else
			{
				emailStateController.onEmailListEmpty();
			}
		}
	}

	public interface EmailStateController
	{
		void onEmailAvailable(ArrayList<String> emails);

		void onEmailListEmpty();
	}
}
