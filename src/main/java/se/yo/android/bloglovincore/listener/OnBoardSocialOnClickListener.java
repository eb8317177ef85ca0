package se.yo.android.bloglovincore.listener;

import android.content.Context;
import android.view.View;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.FriendContactActivity;
import se.yo.android.bloglovincore.entity.OnBoardSocialEntity;

/**
 * Opens the friend-contact screen for the social source attached to the clicked view.
 */
public class OnBoardSocialOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Object object = view.getTag(R.id.adapter_object);
        // A missing tag, or one that is not an OnBoardSocialEntity, is ignored.
        if (object == null || !(object instanceof OnBoardSocialEntity)) {
            return;
        }

        OnBoardSocialEntity onBoardSocialEntity = (OnBoardSocialEntity) object;
        Context context = view.getContext();
        if (context != null) {
            // The entity's type is passed to FriendContactActivity's factory to build the intent.
            context.startActivity(FriendContactActivity.newSingleFriendContentInstance(context, onBoardSocialEntity.type));
        }
    }
}
