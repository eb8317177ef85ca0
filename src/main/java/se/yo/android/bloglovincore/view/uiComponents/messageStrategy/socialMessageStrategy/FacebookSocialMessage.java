/*
 * Supplies the Facebook variant of the social empty-state hint. Each text getter reads a string
 * resource through the given Context, and buildButton only swaps the button background to a blue
 * rounded drawable. The icon is a resource id, not a Drawable, so callers must resolve it
 * themselves.
 */
package se.yo.android.bloglovincore.view.uiComponents.messageStrategy.socialMessageStrategy;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import se.yo.android.bloglovincore.R;

public class FacebookSocialMessage extends BaseSocialMessage {

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.hint_facebook_title);
    }

    @Override
    public String getMessage(Context context) {
        return context.getResources().getString(R.string.hint_facebook_message);
    }

    public String getButtonMessage(Context context) {
        return context.getResources().getString(R.string.hint_facebook_btn);
    }

    @Override
    public void buildButton(Context context, Button button) {
        button.setBackgroundResource(R.drawable.btn_bg_rounded_blue_corner);
    }

    @Override
    public int getIconDrawableIcon(Context context) {
        return R.drawable.empty_icon_social_facebook;
    }

    /**
     * Leaves the passed view untouched.
     */
    @Override
    public void buildEmptyView(View view) {

    }
}
