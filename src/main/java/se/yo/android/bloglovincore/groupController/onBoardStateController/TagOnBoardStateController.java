/*
 * Tracks the onboarding step index. onNextState advances it and asks the activity, if it still
 * exists, to show the matching fragment. The step-completion callbacks do nothing here.
 */
package se.yo.android.bloglovincore.groupController.onBoardStateController;

import java.lang.ref.WeakReference;

import se.yo.android.bloglovincore.activity.onBoardActivity.old.OnBoardActivity;

public class TagOnBoardStateController implements OnBoardStateController {
    /**
     * Zero-based step index; the guard in onPreviousState keeps it from going below 0.
     */
    private int currentState = 0;
    private final WeakReference<OnBoardActivity> onBoardActivityWeakReference;

    public TagOnBoardStateController(OnBoardActivity onBoardActivity) {
        onBoardActivityWeakReference =
                new WeakReference<OnBoardActivity>(onBoardActivity);
    }

    @Override
    public void onFollowBlogComplete() {

    }

    @Override
    public void onFollowBlogStateUpdate() {

    }

    @Override
    public void onFacebookFriendComplete() {

    }

    @Override
    public void onContactFriendComplete() {

    }

    @Override
    public void onPinterestComplete() {

    }

    @Override
    public void onNextState() {
        // The index is incremented before the activity lookup, so it advances even if the activity
        // has been collected. The first call shows step 1.
        currentState++;
        OnBoardActivity onBoardActivity = onBoardActivityWeakReference.get();
        if (onBoardActivity != null) {
            onBoardActivity.fragmentSwitcher(this.currentState);
        }
    }

    public void onPreviousState() {
        // Only moves the index back and does not call fragmentSwitcher. For example, going from 2
        // to 1 means the next onNextState shows step 2 again.
        if (currentState > 0) {
            currentState--;
        }
    }
}
