/*
 * Sets a drawable resource as a view's background. It uses setBackground on SDK 16 and later and
 * setBackgroundDrawable below that, with the SDK number read from BloglovinHardwareInfo.
 */
package se.yo.android.bloglovincore.ui;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;

import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

public class DrawableHelper {



    public static void setDrawable(View view, @DrawableRes int resDrawable, Context context){

        if (BloglovinHardwareInfo.getSdkBuildNumber() < 16) {
            view.setBackgroundDrawable(context.getResources().getDrawable(resDrawable));
        } else {
            view.setBackground(context.getResources().getDrawable(resDrawable));
        }

    }

}
