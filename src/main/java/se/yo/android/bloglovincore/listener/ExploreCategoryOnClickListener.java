/*
 * Turns a click on a view tagged with a Category into the picker's result by handing that category
 * to the ExploreCategoryPickerActivity hosting the view.
 */
package se.yo.android.bloglovincore.listener;

import android.content.Context;
import android.view.View;

import se.yo.android.bloglovincore.activity.ExploreCategoryPickerActivity;
import se.yo.android.bloglovincore.entity.category.Category;

public class ExploreCategoryOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views without a Category tag, untagged ones included, are ignored.
        if (!(tag instanceof Category)) {
            return;
        } else {
            Context context = v.getContext();
            // Clicks from views hosted by any other context are ignored rather than cast.
            if (context == null || !(context instanceof ExploreCategoryPickerActivity)) {
                return;
            } else {
                ((ExploreCategoryPickerActivity) context).finishWithResult((Category) tag);
            }
        }
    }
}
