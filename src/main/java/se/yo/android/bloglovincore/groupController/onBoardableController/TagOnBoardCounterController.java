/*
 * Counts follow and unfollow events during onboarding. The activity's next button stays enabled
 * only while at least one item is followed.
 */
package se.yo.android.bloglovincore.groupController.onBoardableController;

import java.lang.ref.WeakReference;
import java.util.List;

import se.yo.android.bloglovincore.activity.onBoardActivity.old.OnBoardActivity;

public class TagOnBoardCounterController implements IOnBoardCounter {
    /**
     * Never negative, because decrements at 0 are ignored.
     */
    private int totalFollow = 0;
    private final WeakReference<OnBoardActivity> weakReference;

    public TagOnBoardCounterController(OnBoardActivity onBoardActivity) {
        weakReference = new WeakReference(onBoardActivity);
    }

    @Override
    public void onOnBoardChange(int changeType, int onBoardType, String name, List<String> categoryNameList) {
        // Any changeType other than INCREMENT counts as a decrement. onBoardType, name and the
        // list are ignored, so every kind of item counts the same. For example, +1, +1, -1 leaves
        // 1, and the button stays enabled.
        if (changeType == INCREMENT) {
            totalFollow ++;
        } else if(totalFollow > 0) {
            totalFollow --;
        }

        if (isOnBoardable()) {
            enableOnBoarded();
        } else {
            disableOnBoarded();
        }
    }

    @Override
    public boolean isOnBoardable() {
        return totalFollow > 0;
    }

    @Override
    public void enableOnBoarded() {
        // A collected activity makes this a no-op.
        OnBoardActivity onBoardActivity = weakReference.get();
        if (onBoardActivity != null) {
            onBoardActivity.enableNextBtn();
        }
    }

    @Override
    public void disableOnBoarded() {
        OnBoardActivity onBoardActivity = weakReference.get();
        if (onBoardActivity != null) {
            onBoardActivity.disableNextBtn();
        }
    }
}
