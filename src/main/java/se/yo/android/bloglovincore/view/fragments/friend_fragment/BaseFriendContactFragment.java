/*
 * Base for the friend-connect screens: it fills the list's empty layout from a message strategy
 * that each subclass sets in onCreate, and wires the layout's button to the subclass's onClick.
 * When attached to a host that implements the permission callback, it keeps a weak reference to
 * that host. Subclasses call onPermissionGranted to tell the host once friend access is obtained.
 */
package se.yo.android.bloglovincore.view.fragments.friend_fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import java.lang.ref.WeakReference;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.activity.OnFriendPermissionGrantedCallback;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.view.uiComponents.messageStrategy.socialMessageStrategy.BaseSocialMessage;

public abstract class BaseFriendContactFragment extends FeedFragment implements View.OnClickListener {
    protected BaseSocialMessage messageInterface;
    protected Button btn;
    /**
     * Weak so the fragment does not keep the host alive. It stays null when the host does not
     * implement the callback.
     */
    private WeakReference<OnFriendPermissionGrantedCallback> onFriendPermissionGrantedCallbackWeakReference;

    @Override
    public void onAttach(Context context) {
        if (context instanceof OnFriendPermissionGrantedCallback) {
            onFriendPermissionGrantedCallbackWeakReference = new WeakReference<>((OnFriendPermissionGrantedCallback) context);
        }
        super.onAttach(context);
    }

    @Override
    protected void initEmptyView(RealmRecyclerView recyclerView) {
        recyclerView.setEmptyLayout(R.layout.empty_fb_friend_view);
        emptyView = recyclerView.getEmptyView();
        TextView tv = (TextView) emptyView.findViewById(R.id.friend_title);
        // Text, icon and button setup all come from messageInterface, so it must already be set
        // when the view is built; the subclasses here set it in onCreate.
        tv.setText(messageInterface.getTitle(tv.getContext()));
        TextView message = (TextView) emptyView.findViewById(R.id.friend_message);
        message.setText(messageInterface.getMessage(message.getContext()));
        ImageView iv = (ImageView) emptyView.findViewById(R.id.friend_picture);
        btn = (Button) emptyView.findViewById(R.id.friend_button);
        // The icon and button are shown only when the layout has a friend_button; otherwise only
        // the title and message are filled.
        if (btn != null) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(messageInterface.getIconDrawableIcon(iv.getContext()));
            messageInterface.buildButton(btn.getContext(), btn);
            btn.setText(messageInterface.getButtonMessage(btn.getContext()));
            btn.setOnClickListener(this);
            btn.setVisibility(View.VISIBLE);
        }
    }

    protected void onPermissionGranted() {
        // Does nothing if no host callback was stored or the host has since been collected.
        if (onFriendPermissionGrantedCallbackWeakReference != null) {
            OnFriendPermissionGrantedCallback callback = onFriendPermissionGrantedCallbackWeakReference.get();
            if (callback != null) {
                callback.onFriendPermissionGranted();
            }
        }
    }
}
