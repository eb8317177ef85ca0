/*
 * Background task that uses the matrix controller's metrics token to fetch the A/B group list
 * through the ABGroupController and store it. It then reports start, completion and the new value
 * on the UI thread.
 */
package se.yo.android.bloglovincore.model.api.apiTask;

import android.os.AsyncTask;

import java.util.List;

import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.groupController.matrixController.IMatrixController;
import se.yo.android.bloglovincore.groupController.matrixController.MatrixController;

public class RequestAbTask extends AsyncTask<Void, Void, List<String>> {
	private final ABGroupController controller;

    public RequestAbTask(final ABGroupController controller) {
        this.controller = controller;
    }

    @Override
    protected void onPreExecute() {
        controller.onABStart();
    }

    @Override
    protected List<String> doInBackground(Void... params) {
    	IMatrixController matrixController = MatrixController.getGroupController();
        String metricToken = matrixController.getMatrixToken();
        List<String> ab_list = null;
        // A null or empty token skips both the API call and the store, so null is returned.
        if(metricToken != null && !metricToken.equalsIgnoreCase("")) {
			ab_list = controller.getFromApi(metricToken);
			controller.storeABGroup(ab_list);
        }
        return ab_list;
    }

    @Override
    protected void onPostExecute(List<String> abGroupValue) {
        super.onPostExecute(abGroupValue);
        // Completion is signalled before the value change, and both are called even when the list
        // is null.
        controller.onABComplete();
        controller.onABGroupValueChange(abGroupValue);
    }
}
