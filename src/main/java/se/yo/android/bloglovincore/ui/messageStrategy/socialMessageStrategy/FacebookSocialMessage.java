/*
 * Facebook-friends empty message: it supplies the Facebook title, message, button label and logo
 * from resources, uses no button icon, and gives the button the Facebook background while keeping
 * the base button setup.
 */
package se.yo.android.bloglovincore.ui.messageStrategy.socialMessageStrategy;

import android.content.Context;
import android.widget.Button;

import se.yo.android.bloglovin.R;

public class FacebookSocialMessage extends BaseSocialMessage {

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.connect_facebook_friend_title);
    }

    @Override
    public String getMessage(Context context) {
        return context.getResources().getString(R.string.connect_facebook_friend_message);
    }

    @Override
    public String getButtonMessage(Context context) {
        return context.getResources().getString(R.string.connect_facebook);
    }

    @Override
    public int getIconDrawableIcon(Context context){
        return R.drawable.ic_facebook;
    }

    @Override
    public int getButtonDrawableIcon(Context context) {
        // Resource id 0 means no icon is drawn on the button.
        return 0;
    }

    @Override
    public void buildButton(Context context, Button button) {
        super.buildButton(context, button);
        // The background is set after super runs, so it takes effect whatever the base step does.
        button.setBackgroundResource(R.drawable.btn_facebook);
    }
}
