package se.yo.android.bloglovincore.ui.messageStrategy.socialMessageStrategy;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.Button;

/**
 * This is for the empty view which has a logo (e.g, contact connect), just gives you an easy way so you can change system wide
 */
public interface SocialMessageInterface {

    /* ========================= TEXT ======================== */
    /**
     * For the empty message text. Tweak this for different kind of social setting.
     *
     * @param context
     * @return
     */
    String getTitle(Context context);

    /**
     * Body text shown under the title in the empty view.
     */
    String getMessage(Context context);

    /**
     * Label for the connect button.
     */
    String getButtonMessage(Context context);

    /* ========================= DRAWABLE ======================== */
    /**
     * For the button icons. Tweak this for different kind of social setting.
     *
     * @param context
     * @return
     */
    @DrawableRes
    int getIconDrawableIcon(Context context);

    /* ========================= DRAWABLE ======================== */
    /**
     * For the button icons. Tweak this for different kind of social setting.
     *
     * @param context
     * @return
     */
    @DrawableRes
    int getButtonDrawableIcon(Context context);

    /**
     * Styles the given button. Implementations may replace its background.
     */
    void buildButton(Context context, Button button);
}
