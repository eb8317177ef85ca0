/*
 * Toggles a blog's alert flag in memory, swaps the menu icon to match the new state, then sends
 * the matching on or off request through BackgroundAPIWrapper with the given tracking map.
 */
package se.yo.android.bloglovincore.view.uiComponents.blogAlertButton;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;

import java.util.Map;

import se.yo.android.bloglovincore.entity.blog.BlogAlert;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.R;

public class BlogAlertButtonHelper {
    public static void BlogAlertMenuTouched(BlogAlert blogAlert
            , Context context, MenuItem blogAlertMenu, Map<String
            , String> splunkMeta){
        // The flag is flipped first, so both checks below read the new state: an alert that was
        // disabled becomes enabled, gets the active icon and triggers the "on" call.
        blogAlert.setBlogAlertEnabled(!blogAlert.isBlogAlertEnabled());
        if (blogAlert.isBlogAlertEnabled()) blogAlertMenu.setIcon(ContextCompat.getDrawable(context,R.drawable.ic_notifications_active_white_24dp));
        else blogAlertMenu.setIcon(ContextCompat.getDrawable(context,R.drawable.ic_notifications_white_24dp));

        if (blogAlert.isBlogAlertEnabled()) BackgroundAPIWrapper.singleBlogAlertOn(blogAlert.id,splunkMeta);
        else BackgroundAPIWrapper.singleBlogAlertOff(blogAlert.id,splunkMeta);
    }
}
