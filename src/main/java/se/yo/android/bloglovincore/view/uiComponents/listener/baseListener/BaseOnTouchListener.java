package se.yo.android.bloglovincore.view.uiComponents.listener.baseListener;

import android.view.View;

import java.util.Map;

/**
 * Base on touch listener with splunk meta data.
 */
public abstract class BaseOnTouchListener implements View.OnTouchListener {
    // For splunk analytic

    protected final Map<String, String> splunkMeta;

    /**
     * The map is stored by reference, so later changes by the caller are visible to subclasses.
     */
    public BaseOnTouchListener(Map<String, String> splunkMeta) {
        this.splunkMeta = splunkMeta;
    }
}
