/*
 * Base for clickable text spans that carry an id and analytics metadata and share one look: gray
 * text without underline, or bold darker gray when used in a notification.
 */
package se.yo.android.bloglovincore.view.uiComponents.spanningText;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import java.util.Map;

import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.R;

public abstract class BaseClickableSpan extends ClickableSpan {
    public final String id;
    public final Map<String, String> splunkMeta;
    private final boolean isNotification;

    protected BaseClickableSpan(String id, Map<String, String> splunkMeta, boolean isNotification) {
        this.id = id;
        this.splunkMeta = splunkMeta;
        this.isNotification = isNotification;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Colors are read through the static Api.context, so it must be set before any span is
        // drawn. The super call runs first so that the settings below override its link color and
        // underline.
        super.updateDrawState(ds);
        if (!isNotification) {
            ds.setColor(ContextCompat.getColor(Api.context, R.color.grayText));
        } else {
            ds.setTypeface(Typeface.DEFAULT_BOLD);
            ds.setColor(ContextCompat.getColor(Api.context, R.color.grayDarkText));
        }
        ds.setUnderlineText(false);
    }
}
