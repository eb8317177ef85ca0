/*
 * Toggles a blog alert from a row click or a switch change. It flips the BlogAlert stored in the
 * switch's R.id.vh_tag1 tag, redraws the switch and asks the background API to turn the alert on
 * or off. Both entry points lead into handleBlogAlert. The switch's activated flag acts as a
 * guard: a switch is handled only while activated, and it is deactivated while its checked state
 * is set from code.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.blog.BlogAlert;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;

public class BlogAlertOnClickListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Override
    public void onClick(View view) {
        View v;
        // findViewById also matches the view itself, so a click on the row and a click on the
        // switch both reach the same toggle.
        if ((v = view.findViewById(R.id.sc_enable_alert)) instanceof CompoundButton) {
            if (v.isActivated()) {
                handleBlogAlert((CompoundButton) v);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isActivated()) {
            handleBlogAlert(buttonView);
        }
    }

    private void handleBlogAlert(CompoundButton view) {
        Object blogAlertObject = view.getTag(R.id.vh_tag1);
        if (blogAlertObject instanceof BlogAlert) {
            BlogAlert blogAlert = (BlogAlert) blogAlertObject;
            // Set real state
            blogAlert.setBlogAlertEnabled(!blogAlert.isBlogAlertEnabled());
            // Update the switch while deactivated so the change is not handled again
            view.setActivated(false);
            view.setChecked(blogAlert.isBlogAlertEnabled());
            view.setActivated(true);
            // The API receives the state after the flip; an alert that was off sends
            // singleBlogAlertOn.
            handleBlogAlertAPI(blogAlert.id, blogAlert.isBlogAlertEnabled());
        }
    }

    private void handleBlogAlertAPI(String id, boolean isBlogAlert) {
        if (isBlogAlert) {
            BackgroundAPIWrapper.singleBlogAlertOn(id, new ArrayMap<>());
        } else {
            BackgroundAPIWrapper.singleBlogAlertOff(id, new ArrayMap<>());
        }
    }
}
