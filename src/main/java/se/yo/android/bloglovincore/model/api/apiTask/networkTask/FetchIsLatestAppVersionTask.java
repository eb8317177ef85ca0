/*
 * Checks at most once per three-day window whether a newer app version exists and, if so, hands
 * the parsed dialog data to a listener on the UI thread. The time of the next allowed check is
 * kept as a string in shared preferences. The background step compares it with the current time
 * and pushes it forward before requesting the update file. It returns the parsed object only when
 * the parser says an update is needed. The listener is held through a weak reference, so a
 * collected listener gets no callback.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;
import se.yo.android.bloglovincore.entity.UpdateAppDialogObject;
import se.yo.android.bloglovincore.entityParser.UpdateAppDialogParser;

public class FetchIsLatestAppVersionTask extends AsyncTask<Void, Void, UpdateAppDialogObject>
{
    WeakReference<AppVersionChecker> appVersionCheckerWeakReference;

	public FetchIsLatestAppVersionTask(AppVersionChecker appVersionChecker)
	{
        appVersionCheckerWeakReference = new WeakReference<>(appVersionChecker);
	}

    @Override
    protected UpdateAppDialogObject doInBackground(Void... params)
    {
        if(shouldCheckIsAppUptoDate())
        {
            // The next-check time moves forward before the request, so a failed request also waits
            // a full window.
            updateIsAppUpdateCheckValue();
            RetrofitApi retrofitApi = new RetrofitApi();
            JSONObject jsonObject = retrofitApi.call("/files/android/updates/latest.json", new HashMap<String, String>(1), new HashMap<String, String>(1), 1, true).getJsonResult();
            if(jsonObject != null && UpdateAppDialogParser.isUpdateNeed(jsonObject))
            {
                return UpdateAppDialogParser.parseJson(jsonObject);
            }
        }
        return null;
    }

    private boolean shouldCheckIsAppUptoDate()
    {
        boolean shouldCheck = false;
        long currentTime = System.currentTimeMillis();
        // The default "0" makes the first check run at once; a stored value that does not parse
        // leaves shouldCheck false, so no check is made.
        String value =  SharePreferenceUtil.getString(R.string.preference_last_app_update_check, "0");
        try {
            long nextUpdateTime = Long.valueOf(value);
            shouldCheck = currentTime > nextUpdateTime;
        } catch (NumberFormatException ex)
        {
            // unreadable stored value: skip the check
        }
        return shouldCheck;
    }

    private void updateIsAppUpdateCheckValue()
    {
        String value = String.valueOf(System.currentTimeMillis());
        try {
            long nextUpdateTime = Long.valueOf(value);

            // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which is three days and still fits in an
            // int.
            long eightDate = 3 * 24 * 60 * 60 * 1000;
            SharePreferenceUtil.putString(R.string.preference_last_app_update_check, String.valueOf(nextUpdateTime + eightDate));
        } catch (NumberFormatException ex) {
            // leave the stored value unchanged
        }
    }
    @Override
    protected void onPostExecute(UpdateAppDialogObject updateAppDialogObject) {
        super.onPostExecute(updateAppDialogObject);
        if(updateAppDialogObject != null)
        {
            AppVersionChecker checker = appVersionCheckerWeakReference.get();
            if(checker != null)
                checker.onUserUpdateDialog(updateAppDialogObject);
        }

    }

    public interface AppVersionChecker
    {
        void onUserUpdateDialog(UpdateAppDialogObject updateAppDialogObject);
    }
}
