/*
 * Prepares follow buttons and menu items so they show an entity's current follow state, and for
 * blog profiles and followers it also attaches the touch listener that toggles that state. Each
 * button init paints the button through the shared setButtonState, then stores the entity as the
 * view's tag. The touch listeners later read that tag to find what to follow, so the tag must be
 * set before any touch arrives.
 */
package se.yo.android.bloglovincore.ui.followButton;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.groupController.onBoardableController.IOnBoardCounter;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.ui.DrawableHelper;
import se.yo.android.bloglovincore.ui.followButton.listener.FollowBlogBtnOnTouchListener;
import se.yo.android.bloglovincore.ui.followButton.listener.FollowUserBtnOnTouchListener;

/**
 * This class may be removed.
 */
@Deprecated
public class FollowButtonHelper {

    public static void initButtonWithListener(BlogProfile item, Button button, Context context,
                                              Map<String,String> splunkMetadata) {
        // Delegates with a null on-board counter, so the plain blog listener is used.
        initButtonWithListener(item, button, context, null, splunkMetadata);
    }

    public static void initButtonWithListener(BlogProfile item, Button button, Context context,
                                              IOnBoardCounter onBoardCounter,
                                              Map<String,String> splunkMetadata) {
        initButton(item, button);
        // A counter is handed to the listener only when one is given, so follow changes from this
        // button are reported to it.
        if (onBoardCounter == null) {
            button.setOnTouchListener(new FollowBlogBtnOnTouchListener(splunkMetadata));
        } else {
            button.setOnTouchListener(new FollowBlogBtnOnTouchListener(onBoardCounter,
                    splunkMetadata));
        }
    }

    public static void initButtonWithListener(Follower item, Button button,
                                              Map<String,String> splunkMetadata) {

        FollowButtonHelper.initButton(item, button);
        // The button is hidden when the follower is the signed-in user, so no listener is attached
        // and a user cannot follow themselves from it.
        if (button.getVisibility() == View.VISIBLE) {
            button.setOnTouchListener(new FollowUserBtnOnTouchListener(splunkMetadata));
        }
    }

    public static void initButton(BlogProfile item, Button button) {
        Context context = button.getContext();
        setButtonState(item.getIsFollowing(), button, context);
        button.setTag(item);
    }

    public static void initButton(Follower item, Button button) {
        Context context = button.getContext();
        // User ids are compared ignoring case. For the current user the button goes INVISIBLE,
        // which keeps its layout space, and its tag is left unchanged.
        if (!BloglovinUser.getUserId().equalsIgnoreCase(item.getUserId())) {
            button.setVisibility(View.VISIBLE);
            setButtonState(item.getIsFollowing(), button, context);
            button.setTag(item);
        } else {
            button.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * This only paints the button and sets the tag; no listener is attached here.
     */
    public static void initButton(TagEntity item, Button button) {

        Context context = button.getContext();
        button.setVisibility(View.VISIBLE);
        setButtonState(item.isFollow(), button, context);
        button.setTag(item);
    }

    /**
     * A followed entity shows the gray drawable with the unfollow label, and an unfollowed one
     * shows the blue drawable with the follow label. The touch listener uses the same pairing
     * after a tap.
     */
    private static void setButtonState(boolean isFollowing, Button button, Context context) {
        if (isFollowing) {
            DrawableHelper.setDrawable(button, R.drawable.btn_follow_gray_normal, context);
            button.setText(context.getString(R.string.unfollow));
        } else {
            DrawableHelper.setDrawable(button, R.drawable.btn_follow_blue_normal, context);
            button.setText(context.getString(R.string.follow));
        }
    }

    public static void initMenuButton(BlogPost item, MenuItem menuItem, Context context) {
        setMenuState(item.getIsFollow(), menuItem, context);
    }

    /**
     * The title names the action a tap will perform, so a followed blog shows the unfollow title.
     */
    public static void setMenuState(boolean isFollowing, MenuItem menuItem, Context context) {
        if (isFollowing) {
            menuItem.setTitle(context.getString(R.string.menu_unfollow));
        } else {
            menuItem.setTitle(R.string.menu_follow);
        }
    }

}
