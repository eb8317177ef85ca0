/*
 * Contract for counting follows made during onboarding and switching progress on or off, with
 * constants for change types and item types.
 */
package se.yo.android.bloglovincore.groupController.onBoardableController;

import java.util.List;

public interface IOnBoardCounter {
    int REQUIRED_ON_BOARDING_OBJECT = 1;
    int ON_BOARD_TYPE_BLOG = 0;
    int ON_BOARD_TYPE_CATEGORY = 1;
    int ON_BOARD_TYPE_TAG = 2;
    int INCREMENT = 0;
    int DECREMENT = 1;

    void onOnBoardChange(int changeType, int onBoardType, String name, List<String> categoryNameList);
    boolean isOnBoardable();
    void enableOnBoarded();
    void disableOnBoarded();
}
