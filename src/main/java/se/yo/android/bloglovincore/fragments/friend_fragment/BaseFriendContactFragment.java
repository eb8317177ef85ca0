/*
 * Shared base for the friend-finding feed fragments. It fills the feed's empty layout with a
 * title, a message, an icon and a button, all taken from the messageInterface that each subclass
 * sets. Button taps go to this fragment's onClick, which subclasses override. When attached, it
 * keeps a weak reference to the host activity if that activity implements
 * OnFriendPermissionGrantedCallback, and onPermissionGranted forwards to that host.
 * messageInterface must be set before initEmptyView runs, because that method uses it without a
 * null check.
 */
package se.yo.android.bloglovincore.fragments.friend_fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import java.lang.ref.WeakReference;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.OnFriendPermissionGrantedCallback;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.ui.messageStrategy.socialMessageStrategy.BaseSocialMessage;

public abstract class BaseFriendContactFragment extends FeedFragment implements View.OnClickListener {
    /**
     * Returns a new Bundle holding only the analytics context key: "onboarding" when the flag is
     * true, otherwise "activity".
     */
    public static Bundle createBundle(boolean isOnbordingContext) {
        Bundle bundle = new Bundle();
        if (isOnbordingContext) {
            bundle.putString("INTENT_SPLUNK_CONTEXT", "onboarding");
        } else {
            bundle.putString("INTENT_SPLUNK_CONTEXT", "activity");
        }
        return bundle;
    }

    protected Button btn;
    protected BaseSocialMessage messageInterface;

    /**
     * Stays null when the host does not implement the callback. A weak reference lets the fragment
     * hold the host without keeping it alive after it is destroyed.
     */
    private WeakReference<OnFriendPermissionGrantedCallback> onFriendPermissionGrantedCallbackWeakReference;

    @Override
    protected void initEmptyView(RealmRecyclerView blvFeedRecyclerView) {
        blvFeedRecyclerView.setEmptyLayout(R.layout.component_social_screen_empty);
        // Stores the inflated empty view in the inherited emptyView field, so subclasses can later
        // change its message.
        emptyView = blvFeedRecyclerView.getEmptyView();

        TextView titleView = (TextView) emptyView.findViewById(R.id.tv_message);
        titleView.setText(messageInterface.getTitle(titleView.getContext()));
        TextView messsageView = (TextView) emptyView.findViewById(R.id.tv_message_2);
        messsageView.setText(messageInterface.getMessage(messsageView.getContext()));

        ImageView iconView = (ImageView) emptyView.findViewById(R.id.iv_social_icon);

        btn = (Button) emptyView.findViewById(R.id.btn);
        // The icon and button are shown only when the layout contains a button. iconView is then
        // used without its own null check, so the layout must have both views.
        if (btn != null) {

            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(messageInterface.getIconDrawableIcon(iconView.getContext()));
            messageInterface.buildButton(btn.getContext(), btn);
            btn.setText(messageInterface.getButtonMessage(btn.getContext()));
            // Taps reach the subclass's onClick override, which checks the view id against btn.
            btn.setOnClickListener(this);
            btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host is captured before super.onAttach runs. A host that does not implement the
        // callback leaves the reference null.
        if (context instanceof OnFriendPermissionGrantedCallback) {
            onFriendPermissionGrantedCallbackWeakReference = new WeakReference<OnFriendPermissionGrantedCallback>((OnFriendPermissionGrantedCallback) context);
        }
        super.onAttach(context);
    }

    /**
     * Does nothing if the host never implemented the callback or has already been
     * garbage-collected.
     */
    protected void onPermissionGranted() {
        if (onFriendPermissionGrantedCallbackWeakReference != null) {
            OnFriendPermissionGrantedCallback callback = onFriendPermissionGrantedCallbackWeakReference.get();
            if (callback != null) {
                callback.onFriendPermissionGranted();
            }
        }
    }

}
