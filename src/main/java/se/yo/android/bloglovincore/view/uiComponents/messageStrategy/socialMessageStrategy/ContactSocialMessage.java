/*
 * Supplies the contact variant of the social empty-state hint. Title, message and button text are
 * read from string resources through the given Context. The button gets a green rounded
 * background, and the icon is returned as a fixed drawable resource id.
 */
package se.yo.android.bloglovincore.view.uiComponents.messageStrategy.socialMessageStrategy;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import se.yo.android.bloglovincore.R;

public class ContactSocialMessage extends BaseSocialMessage {

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.hint_contact_title);
    }

    @Override
    public String getMessage(Context context) {
        return context.getResources().getString(R.string.hint_contact_message);
    }


    public String getButtonMessage(Context context) {
        return context.getResources().getString(R.string.hint_contact_btn);
    }

    @Override
    public void buildButton(Context context, Button button) {
        button.setBackgroundResource(R.drawable.btn_bg_rounded_green_corner);
    }

    @Override
    public int getIconDrawableIcon(Context context) {
        return R.drawable.empty_icon_social_contact;
    }

    /**
     * Does nothing, so the passed view keeps whatever its layout already shows.
     */
    @Override
    public void buildEmptyView(View view) {

    }
}
