/*
 * Contract for checking, after a profile refresh, whether the user needs onboarding, and for
 * launching it.
 */
package se.yo.android.bloglovincore.groupController.onBoardController;

import android.content.Context;
import android.support.annotation.NonNull;

public interface IOnBoardController {
    void triggerOnBoardCheck();
    void startOnBoardProcess(@NonNull  Context context);
    boolean shouldOnBoard();
}
