/*
 * Callbacks reported as each onboarding step finishes, plus a request to move to the next step.
 */
package se.yo.android.bloglovincore.groupController.onBoardStateController;

public interface OnBoardStateController {
    void onFollowBlogComplete();
    void onFollowBlogStateUpdate();
    void onFacebookFriendComplete();
    void onContactFriendComplete();
    void onPinterestComplete();
    void onNextState();
}
