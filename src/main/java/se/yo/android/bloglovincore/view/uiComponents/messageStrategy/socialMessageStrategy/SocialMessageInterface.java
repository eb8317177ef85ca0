/*
 * Contract for the title, message, button text, button styling and icon of a social hint. Every
 * method takes a Context so implementations can resolve resources at call time.
 */
package se.yo.android.bloglovincore.view.uiComponents.messageStrategy.socialMessageStrategy;

import android.content.Context;
import android.widget.Button;

public interface SocialMessageInterface {

    String getTitle(Context context);
    String getMessage(Context context);
    String getButtonMessage(Context context);
    void buildButton(Context context, Button btn);
    int getIconDrawableIcon(Context context);

}
