/*
 * Immutable holder of Android resource IDs for a title, body text and image, plus an integer type
 * code. The constructor's mapImageValue argument is stored as imageValue.
 */
package se.yo.android.bloglovincore.entity;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class OnBoardSocialEntity {
    @StringRes public final int title;
    @StringRes public final int content;
    @DrawableRes public final int imageValue;
    public final int type;

    public OnBoardSocialEntity(@StringRes int title, @StringRes int content, @DrawableRes int mapImageValue, int type) {
        this.title = title;
        this.content = content;
        this.imageValue = mapImageValue;
        this.type = type;
    }
}
