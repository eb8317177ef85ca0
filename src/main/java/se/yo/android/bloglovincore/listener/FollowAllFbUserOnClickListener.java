package se.yo.android.bloglovincore.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.person.Follower;

/**
 * Follows every person in a list attached to the clicked button, using one bulk request.
 */
public class FollowAllFbUserOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ArrayList<Follower> itemArrayList = (ArrayList) v.getTag(R.id.adapter_object);
        if(itemArrayList != null && itemArrayList.size() > 0) {
            ArrayList<String> ids = new ArrayList<>(itemArrayList.size());
            for(int i = 0; i < itemArrayList.size(); i ++) {
                Follower follow =  itemArrayList.get(i);
                // Each follower is marked as followed locally before the request is sent, so the
                // list updates at once.
                follow.setIsFollowing(true);
                ids.add(follow.id);
            }

            // The tag at R.id.adapter must hold the RecyclerView adapter that shows these
            // followers.
            RecyclerView.Adapter adapter = (RecyclerView.Adapter)v.getTag(R.id.adapter);
            adapter.notifyDataSetChanged();

            BackgroundAPIWrapper.v2FollowUserBulk(ids);
        }
    }
}
