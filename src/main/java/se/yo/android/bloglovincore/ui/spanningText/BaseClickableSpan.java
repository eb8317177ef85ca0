/*
 * Base for clickable text spans that carry an id and analytics metadata for subclass click
 * handlers. Linked text is drawn gray with no underline.
 */
package se.yo.android.bloglovincore.ui.spanningText;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.Api;

public abstract class BaseClickableSpan extends ClickableSpan {
    public final String id;
    public final Map<String, String> splunkMeta;

    protected BaseClickableSpan(String id, Map<String, String> splunkMeta) {
        this.id = id;
        this.splunkMeta = splunkMeta;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is resolved through Api.context, not through the widget's context.
        ds.setColor(ContextCompat.getColor(Api.context, R.color.grayText));
        ds.setUnderlineText(false);
    }
}
