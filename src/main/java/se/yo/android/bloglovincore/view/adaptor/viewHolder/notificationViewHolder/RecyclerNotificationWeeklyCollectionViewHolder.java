/*
 * Recycler row holder for a weekly collection notification. A tap on the whole row opens the
 * collection, and the metadata map goes to that listener. The image views in two container rows
 * are gathered in order, first container then second, into one list for binding.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.notificationViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.uiComponents.listener.OpenCollectionOnClickListener;

public class RecyclerNotificationWeeklyCollectionViewHolder extends RecyclerView.ViewHolder {
    public final ImageView ivAvatar;
    public final TextView tv;
    public final List<ImageView> imageViewList;

    public RecyclerNotificationWeeklyCollectionViewHolder(View view,
                                                          Map<String, String> splunkMeta) {
        super(view);
        view.setOnClickListener(new OpenCollectionOnClickListener(splunkMeta));
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tv = (TextView) view.findViewById(R.id.tv_title);
        // 8 is only the starting capacity; the list grows if the containers hold more children.
        imageViewList = new ArrayList<>(8);
        extractImageView((LinearLayout) view.findViewById(R.id.image_container_ll1));
        extractImageView((LinearLayout) view.findViewById(R.id.image_container_ll2));
    }

    private void extractImageView(LinearLayout ll) {
        // Every child is cast to ImageView, so any other view type in a container throws
        // ClassCastException, and an empty container adds nothing.
        for (int i = 0; i < ll.getChildCount(); i++) {
            imageViewList.add((ImageView) ll.getChildAt(i));
        }
    }
}
