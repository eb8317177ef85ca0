/*
 * Base for click listeners that carry a map of Splunk analytics metadata, which subclasses read
 * when a click happens.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener.baseListener;

import android.view.View;

import java.util.Map;

public abstract class BaseOnClickListener implements View.OnClickListener {

    // For splunk analytic
    protected final Map<String, String> splunkMeta;

    public BaseOnClickListener(Map<String, String> splunkMeta) {
        this.splunkMeta = splunkMeta;
    }
}
