/*
 * Shows followers as cards, each with a first name, a circle-cropped avatar and a follow button.
 * The followers are held in followingUsers, which is protected so a subclass can read it and
 * offset positions into it. appendData grows the list and setData replaces it, and both redraw the
 * whole list. onBindViewHolder fills only RecyclerUserViewHolder instances and ignores other
 * holder types, which lets a subclass add its own rows. nextUrl is stored for callers and returned
 * unchanged.
 */
package se.yo.android.bloglovincore.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerUserViewHolder;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.utility.imageTransformations.CircleTransform;
import se.yo.android.bloglovincore.view.uiComponents.followButton.FollowButtonHelper;

public class RecyclerViewUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "CustomAdapter";

    @Deprecated
    private String nextUrl = null;

    /**
     * Null until appendData or setData runs; getItemCount reports zero while it is null.
     */
    protected ArrayList<Follower> followingUsers;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Create a new view.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.user_card, viewGroup, false);

        // Every view type gets the same user card, with an empty map passed to the holder.
        return new RecyclerUserViewHolder(v, new HashMap<String, String>());
    }




    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {

        // Get element from your dataset at this position and replace the contents of the view
        // with that element
        Log.d(TAG, "Element " + position + " set.");


        // Holders of other types fall through untouched, so a subclass can bind those types
        // itself.
        if (baseHolder instanceof RecyclerUserViewHolder) {
            RecyclerUserViewHolder viewHolder = (RecyclerUserViewHolder) baseHolder;

            Context context = viewHolder.rootView.getContext();

            // The position must already index followingUsers directly; a subclass that adds rows
            // has to shift it before calling this method.
            Follower follower = followingUsers.get(position);
            // Stores the follower on the row's view under adapter_object, so code that holds only
            // the view can read it back.
            viewHolder.rootView.setTag(R.id.adapter_object, follower);


            // set title
            viewHolder.tvTitle.setText(follower.getFirstName());

            // -------------------------------------
            // icon related
            ImageView iv = viewHolder.ivIcon;
            // The avatar is cropped to a circle by CircleTransform before it is shown in the icon
            // view.
            Picasso.with(context)
                    .load(follower.getAvatarUrl())
                    .transform(new CircleTransform())
                    .into(iv);
            Log.d("IMAGE","" + follower.getAvatarUrl());

            // ---------------------------------
            // follow button related
            Button btn = viewHolder.btnFollow;
            // Sets up the follow button for this follower each time the row is bound.
            FollowButtonHelper.initButton(follower, btn);
        }


    }


    @Override
    public int getItemCount() {
        return followingUsers == null ? 0 : followingUsers.size();
    }


    /**
     * If no list is held yet, the incoming one is adopted by reference; otherwise its items are
     * copied onto the end. nextUrl is always replaced by the argument.
     */
    public void appendData(ArrayList<Follower> followingUsers, String nextUrl) {

        if (this.followingUsers == null) {
            this.followingUsers = followingUsers;
        } else {
            this.followingUsers.addAll(followingUsers);
        }

        Log.d("data size", "" + this.followingUsers.size());
        Log.d("append", "" + nextUrl);

        setNextUrl(nextUrl);

        notifyDataSetChanged();
    }


    /**
     * Replaces the list by reference and leaves nextUrl as it was.
     */
    public void setData(ArrayList<Follower> followingUsers) {

        this.followingUsers = followingUsers;

        notifyDataSetChanged();
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }


}
