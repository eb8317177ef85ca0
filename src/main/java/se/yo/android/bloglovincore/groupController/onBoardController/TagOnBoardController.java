/*
 * Onboarding controller that keeps the inherited profile fetch and decision rules and only
 * overrides how onboarding is launched.
 */
package se.yo.android.bloglovincore.groupController.onBoardController;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import se.yo.android.bloglovincore.activity.onBoardActivity.old.OnBoardActivity;

public class TagOnBoardController extends CategoryOnBoardController {
    public TagOnBoardController(Context context) {
        super(context);
    }

    /**
     * Opens the same OnBoardActivity with the same NEW_TASK flag that the parent uses.
     */
    @Override
    public void startOnBoardProcess(@NonNull Context context) {
        Intent i = new Intent(context, OnBoardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
