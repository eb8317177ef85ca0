/*
 * A lazily created singleton that keeps the matrix token in memory and in shared preferences, and
 * starts a RequestMetricTask when no token is known. Each announced token goes to the analytics
 * metric id, to the Crashlytics user identifier and to weakly held listeners. The loading flag is
 * set by onFetchTokenStart and cleared by onFetchTokenComplete. While it is set, fetchToken will
 * not start a second task.
 */
package se.yo.android.bloglovincore.groupController.matrixController;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.apiTask.RequestMetricTask;
import se.yo.android.bloglovincore.blvAnalytic.BloglovinSplunk;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;

public class MatrixController implements IMatrixController {
    /**
     * Created on the first getGroupController call and reused after that.
     */
    private static MatrixController matrixController;
    private boolean isTokenLoading = false;

    private String matrixToken;
    /**
     * Weak references mean that registering a listener does not keep it alive. Entries whose
     * listener has been collected are removed inside onTokenChange.
     */
    private List<WeakReference<MatrixTokenListener>> callbacks = new ArrayList<>();

    private MatrixController() {
    }

    public static MatrixController getGroupController() {
        if (matrixController == null) {
            matrixController = new MatrixController();
        }
        return matrixController;
    }

    @Override
    public void addListener(MatrixTokenListener listener) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }

        callbacks.add(new WeakReference<>(listener));
    }

    @Override
    public void resetMatrixToken() {
        // Clears both the stored copy and the in-memory copy. The next getMatrixToken then finds
        // nothing, and the next fetchToken starts a request.
        SharePreferenceUtil.putString(R.string.ab_matrix_token_key, null);
        matrixToken = null;
    }

    @Override
    public void storeMatrixToken(@Nullable String matrixToken) {
        // Only writes to preferences; unlike setToken, it leaves the in-memory field as it is.
        SharePreferenceUtil.putString(R.string.ab_matrix_token_key, matrixToken);
    }

    /**
     * This method will be fetching token from server.
     */
    @Override
    public void fetchToken() {
        // There are three cases. With no token and no fetch marked running, a task is started.
        // With a non-empty token, listeners are re-notified and no network call is made. With no
        // token while a fetch is running, nothing happens. Only the field is checked, not
        // preferences, so a stored token that getMatrixToken has not yet loaded still triggers a
        // fetch.
        if (!isTokenLoading &&
                (matrixToken == null || matrixToken.equalsIgnoreCase(""))) {
            RequestMetricTask requestMetricTask = new RequestMetricTask(this);
            requestMetricTask.execute();
        } else if (matrixToken != null && !matrixToken.equalsIgnoreCase("")) {
            onTokenChange(matrixToken);
        }
    }

    @Override
    public void setToken(@Nullable String matrixToken) {
        SharePreferenceUtil.putString(R.string.ab_matrix_token_key, matrixToken);
        this.matrixToken = matrixToken;
    }

    @Override
    public void onFetchTokenStart() {
        isTokenLoading = true;
    }

    @Override
    public void onFetchTokenComplete() {
        isTokenLoading = false;
    }

    @Override
    public void onTokenChange(@NonNull String newToken) {
        // equalsIgnoreCase(null) returns false, so the first token is always assigned. A token
        // that differs only in letter case does not replace the field, although listeners still
        // receive newToken. Nothing is persisted here.
        if (!newToken.equalsIgnoreCase(matrixToken)) {
            matrixToken = newToken;
        }

        // set up metric
        setUpMetricToken();

        // The iterator allows collected listeners to be removed during the walk. Every live
        // listener is notified on each call, even when the token is unchanged.
        Iterator<WeakReference<MatrixTokenListener>> iterator = callbacks.iterator();

        while (iterator.hasNext()) {
            WeakReference<MatrixTokenListener> weakReference = iterator.next();
            if (weakReference != null) {
                MatrixTokenListener callBack = weakReference.get();
                if (callBack != null) {
                    callBack.onTokenAvailable(newToken);
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Set up metric utility
     */
    private void setUpMetricToken() {
        //  analytics
        BloglovinSplunk.setMetricId(matrixToken);


        try {
            // setUserIdentifier throws IllegalStateException when Crashlytics has not been
            // initialised. The catch initialises it with Api.context through Fabric and retries
            // once.
            Crashlytics.setUserIdentifier(matrixToken);
        } catch (IllegalStateException e) {
            Fabric.with(Api.context, new Crashlytics());
            Crashlytics.setUserIdentifier(matrixToken);
        }
    }

    @Override
    public String getMatrixToken() {
        // Falls back to preferences when the field is null or empty. The result, possibly null, is
        // cached in the field.
        if (matrixToken == null || matrixToken.equalsIgnoreCase("")) {
            matrixToken = SharePreferenceUtil.getString(R.string.ab_matrix_token_key, null);
        }
        return matrixToken;
    }
}
