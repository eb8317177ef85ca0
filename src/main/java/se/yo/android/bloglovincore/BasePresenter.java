/*
 * Presenter contract with a start hook and a callback that receives persisted splunk meta.
 */
package se.yo.android.bloglovincore;

import java.util.Map;

public interface BasePresenter {

    void start();
    void onSplunkMetaUpdate(Map<String, String> persistedSplunkMeta);


}
