/*
 * Sets up follow buttons for either a blog profile or a follower. Each button is painted for the
 * entity's current follow state, the entity is stored as the view tag, and a touch listener is
 * attached that reads that tag back. The tag must be set before any touch arrives, because the
 * listeners find the entity only through it. For followers, a listener is attached only when the
 * button stays visible, which is when the entry is not the signed-in user.
 */
package se.yo.android.bloglovincore.view.uiComponents.followButton;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.util.Map;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.groupController.onBoardableController.IOnBoardCounter;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.uiComponents.DrawableHelper;
import se.yo.android.bloglovincore.view.uiComponents.followButton.listener.FollowBlogBtnOnTouchListener;
import se.yo.android.bloglovincore.view.uiComponents.followButton.listener.FollowUserBtnOnTouchListener;
import se.yo.android.bloglovincore.R;

@Deprecated
public class FollowButtonHelper {
    /**
     * Delegates with a null onboarding counter, which selects the listener constructor that
     * honours isAlertFollowStatusChange.
     */
    public static void initButtonWithListener(BlogProfile blogProfile, Button button, Map<String,String> splunkMeta, boolean isAlertFollowStatusChange) {
        initButtonWithListener(blogProfile, button, null, splunkMeta, isAlertFollowStatusChange);
    }

    public static void initButtonWithListener(BlogProfile blogProfile, Button button, IOnBoardCounter IOnBoardCounter,Map<String,String> splunkMeta, boolean isAlertFollowStatusChange) {
        initButton(blogProfile, button);
        // With a counter, the listener is built without the alert flag, so its
        // isAlertFollowStatusChange stays false and the flag passed here is dropped.
        if (IOnBoardCounter == null)
        button.setOnTouchListener(new FollowBlogBtnOnTouchListener(splunkMeta, isAlertFollowStatusChange));
        else button.setOnTouchListener(new FollowBlogBtnOnTouchListener(IOnBoardCounter,splunkMeta));
    }

    public static void initButtonWithListener(Follower follower, Button button,Map<String,String> splunkMeta) {
        initButton(follower,button);
        // Relies on the visibility set by initButton, so the signed-in user's own row, left
        // INVISIBLE, gets no listener.
        if(button.getVisibility()== View.VISIBLE)button.setOnTouchListener(new FollowUserBtnOnTouchListener(splunkMeta));
    }

    public static void initButton(BlogProfile blogProfile, Button button) {
        Context context = button.getContext();
        setButtonState(blogProfile.getIsFollowing(), button, context);
        button.setTag(blogProfile);
    }

    public static void initButton(Follower follower,Button button) {
        Context context = button.getContext();

        // The current user cannot follow themselves, so the button is hidden for their own entry
        if(!BloglovinUser.getUserId().equalsIgnoreCase(follower.id)) {
            button.setVisibility(View.VISIBLE);
            setButtonState(follower.getIsFollowing(), button, context);
            button.setTag(follower);
        } else button.setVisibility(View.INVISIBLE);
    }

    /**
     * Followed entities show the gray drawable with the unfollow label and others show blue with
     * follow; the touch listener switches to these same pairs on release, so both places must
     * change together.
     */
    private static void setButtonState (boolean isFollowed, Button button, Context context) {
        if (isFollowed) {
            DrawableHelper.setDrawable(button, R.drawable.btn_follow_gray_normal);
            button.setText(context.getString(R.string.unfollow));
        } else {
            DrawableHelper.setDrawable(button, R.drawable.btn_follow_blue_normal);
            button.setText(context.getString(R.string.follow));
        }
    }
}
