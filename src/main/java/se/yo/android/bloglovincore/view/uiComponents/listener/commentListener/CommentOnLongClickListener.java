/*
 * Starts the comment action mode on a long press, but only when the view sits inside a
 * CommentActivity and carries a Comment in its object tag. The new mode is handed to the activity,
 * and the press is consumed in every case.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener.commentListener;

import android.app.Activity;
import android.view.ActionMode;
import android.view.View;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.CommentActivity;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

/**
 * Listen on comment's long click event.
 */
public class CommentOnLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        Activity activity = UIHelper.getActivityFromContext(v.getContext());
        Object com = v.getTag(R.id.tag_key__object);
        // Long presses in other activities, or on views without a Comment tag, do nothing.
        if (activity instanceof CommentActivity && com instanceof Comment) {
            Comment comment = (Comment) com;
            CommentActivity commentActivity = (CommentActivity) activity;

            ActionMode mode = commentActivity.startActionMode(new CommentActionMode(commentActivity, comment));
            // The activity keeps the returned mode. It can be null if the framework did not start
            // one.
            commentActivity.setActionMode(mode);
        }

        // Returns true even when no mode was started, so the press never falls through to a normal
        // click.
        return true;
    }
}
