/*
 * Reads every non-empty email address from the device contacts on a background thread and reports
 * the result to an EmailStateController. Both the context and the controller are held through weak
 * references. If the context is gone, the query is skipped and an empty list is returned; if the
 * controller is gone, the result is dropped.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FetchContactEmailTask extends AsyncTask<Void, ArrayList<String>, ArrayList<String>> {

    private WeakReference<EmailStateController> emailStateControllerWeakReference;
    private WeakReference<Context> contextWeakReference;

    public FetchContactEmailTask(Context context, EmailStateController controller) {
        contextWeakReference = new WeakReference<>(context);
        emailStateControllerWeakReference = new WeakReference<>(controller);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        Context context = contextWeakReference.get();
        if (context != null) {
            String CONTACT_SELECTION = "data1 NOT LIKE ''";

            ContentResolver cr = context.getContentResolver();

            final String[] PROJECTION = new String[]{
                    ContactsContract.CommonDataKinds.Email.DATA,
            };
            // The projection asks only for the email data column, so cur.getString(0) is the
            // address. The selection drops rows whose data1 column is empty.
            Cursor cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, CONTACT_SELECTION, null, null);

            if (cur != null) {
                if (cur.getCount() > 0) {
                    ArrayList<String> emails = new ArrayList<>(cur.getCount());
                    while (cur.moveToNext()) {
                        Log.d("Email", cur.getString(0));
                        emails.add(cur.getString(0));
                    }
                    // The cursor is closed on both the filled and the empty path before returning.
                    cur.close();
                    return emails;
                }
                cur.close();
            }

        }
        return new ArrayList<>();
    }

    @Override
    protected void onPostExecute(ArrayList<String> emails) {
        super.onPostExecute(emails);
        EmailStateController controller = emailStateControllerWeakReference.get();
        if (controller != null) {
            // An empty list goes to onEmailListEmpty rather than onEmailAvailable. It results from
            // no matching contacts, a missing context or a null cursor.
            if (emails != null && emails.size() > 0) {
                controller.onEmailAvailable(emails);
            } else controller.onEmailListEmpty();
        }
    }

    public interface EmailStateController {
        void onEmailAvailable(ArrayList<String> emails);

        void onEmailListEmpty();
    }
}
