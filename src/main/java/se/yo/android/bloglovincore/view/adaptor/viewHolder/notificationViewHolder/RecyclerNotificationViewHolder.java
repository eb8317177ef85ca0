/*
 * Recycler row holder for a notification, caching the avatar, text and image views.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.notificationViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.uiComponents.listener.UserOnClickListener;

public class RecyclerNotificationViewHolder extends RecyclerView.ViewHolder {
    public final ImageView ivAvatar;
    public final TextView tv;
    public final ImageView ivImage;

    public RecyclerNotificationViewHolder(View view, Map<String, String> splunkMeta) {
        super(view);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        // Only the avatar gets a tap listener here; the rest of the row has none. The metadata map
        // is fixed when the holder is created, so every tap on this holder's avatar uses the same
        // map.
        ivAvatar.setOnClickListener(new UserOnClickListener(splunkMeta));
        tv = (TextView) view.findViewById(R.id.tv_title);
        ivImage = (ImageView) view.findViewById(R.id.iv);
    }
}
