/*
 * Contract for a component that holds one token, fetches and persists it, reports fetch progress,
 * and tells registered listeners whenever a token is announced.
 */
package se.yo.android.bloglovincore.groupController.matrixController;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IMatrixController {
    void onFetchTokenStart();
    void onFetchTokenComplete();
    void onTokenChange(@NonNull String newToken);

    void addListener(@NonNull MatrixTokenListener matrixTokenListener);
    void fetchToken();

    void resetMatrixToken();
    void storeMatrixToken(@Nullable String matrixToken);
    void setToken(@Nullable String matrixToken);
    String getMatrixToken();

    /**
     * Callback that receives the token each time the implementation announces one.
     */
    interface MatrixTokenListener {
        void onTokenAvailable(@NonNull String newToken);
    }
}
