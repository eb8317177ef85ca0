/*
 * Pairs the Twitter connect screen with its presenter. The view shows the connected, not-connected
 * or failed state, and the presenter receives the login outcomes.
 */
package se.yo.android.bloglovincore.view.fragments.friend_fragment.twitter;

import se.yo.android.bloglovincore.BasePresenter;

public interface TwitterConnectContract {
    interface Presenter extends BasePresenter {
        void onTwitterConnectSucceeded();

        void onTwitterConnectFailed();
    }

    interface View {
        void showTwitterConnectedScreen();

        void showTwitterNotConnectedScreen();

        void showTwitterConnectFailedScreen();
    }
}
