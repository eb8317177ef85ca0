/*
 * Contact-connect empty message: it reads the contacts title, message and button label from string
 * resources, shows the contacts icon, uses no button icon, and gives the button the follow-blog
 * background.
 */
package se.yo.android.bloglovincore.ui.messageStrategy.socialMessageStrategy;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import se.yo.android.bloglovin.R;

public class ContactSocialMessage extends BaseSocialMessage {

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.connect_contacts_title);
    }

    @Override
    public String getMessage(Context context) {
        return context.getResources().getString(R.string.connect_contacts_message);
    }

    @Override
    public String getButtonMessage(Context context) {
        return context.getResources().getString(R.string.connect_contacts);
    }

    @Override
    public int getIconDrawableIcon(Context context){
        return R.drawable.ic_contacts;
    }

    @Override
    public int getButtonDrawableIcon(Context context) {
        // 0 is never a valid Android resource id, so returning it means no button icon.
        return 0;
    }

    @Override
    public void buildButton(Context context, Button button) {
        super.buildButton(context, button);
        // View.setBackground only exists from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable. Both branches set the same drawable.
        if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            button.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.btn_follow_blog));
        } else {
            button.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_follow_blog));
        }
    }
}
