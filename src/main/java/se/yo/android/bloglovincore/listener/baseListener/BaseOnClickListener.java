package se.yo.android.bloglovincore.listener.baseListener;

import android.view.View;

import java.util.Map;

/**
 * This is the base OnClickListener
 * Any Splunk metadata that should be kept by the listener, should be pass in and a strong class wide
 * reference to it should be kept in the listener.
 */

// TODO Clean up
public abstract class BaseOnClickListener implements View.OnClickListener {
    protected final Map<String, String> splunkMeta;

    public BaseOnClickListener(Map<String, String> splunkMeta) {
        // The caller's map is stored as is, not copied. Later changes by the caller are seen by
        // subclasses.
        this.splunkMeta = splunkMeta;
    }
}
