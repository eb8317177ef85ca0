/*
 * Posts a Pinterest access token to the server on a background thread and reports when that starts
 * and ends. onPreExecute calls onSubmitPinterestTokenStarted on the UI thread. doInBackground then
 * builds the connect endpoint from the token and sends its URL, body and query as a POST through
 * RetrofitApi. Finally, onPostExecute calls onSubmitPinterestTokenComplete. The callback is held
 * only weakly, so each notification is skipped once the listener has been garbage collected.
 */
package se.yo.android.bloglovincore.socialComponent.pinterestTask;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.lang.ref.WeakReference;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.social.pinterest.APIPinterestConnectEndpoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;

public class PinterestSubmitTokenTask extends AsyncTask<Void, Void, Boolean> {


    /**
     * Weak reference, so a task that is still running does not keep the listener reachable; each
     * hook calls get() again and checks for null.
     */
    private final WeakReference<PinterestConnectCallBack> pinterestConnectCallBackWeakReference;
    private final String token;

    public PinterestSubmitTokenTask(PinterestConnectCallBack connectCallBack, String accessToken) {

        this.pinterestConnectCallBackWeakReference = new WeakReference<>(connectCallBack);


        this.token = accessToken;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        PinterestConnectCallBack pinterestConnectCallBack = pinterestConnectCallBackWeakReference.get();
        if (null != pinterestConnectCallBack) {
            pinterestConnectCallBack.onSubmitPinterestTokenStarted();
        }

    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        APIPinterestConnectEndpoint submitTokenAPI = new APIPinterestConnectEndpoint(token);
        RetrofitApi retrofit = new RetrofitApi();
        // Runs on the worker thread; the return value of the call is not inspected here.
        retrofit.call(submitTokenAPI.subUrl, submitTokenAPI.newBodyArguments, submitTokenAPI.queryArguments,
                Api.HTTPMethod.POST,true);

        // The result does not depend on the call; onPostExecute reports completion without reading
        // it.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {

        super.onPostExecute(success);


        PinterestConnectCallBack callBack = pinterestConnectCallBackWeakReference.get();

        if (null != callBack) {


            callBack.onSubmitPinterestTokenComplete();
        }
    }
}
