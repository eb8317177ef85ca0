/*
 * Puts one separator row ahead of the follower rows of the parent user adapter. Position 0 maps to
 * the separator view type, and every later position p is bound as follower p-1 through the
 * parent's binding. The item count is the number of followers plus one, or zero when there are
 * none, so the separator never appears on its own. When bound, the separator's follow button is
 * tagged with this adapter and the full follower list.
 */
package se.yo.android.bloglovincore.adaptor.recyclerViewAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.RecyclerFbFriendSeparatorViewHolder;

public class RecyclerViewFacebookAdapter extends RecyclerViewUserAdapter {


    private static final int VIEW_TYPE_SEPARATOR = 0;
    private static final int VIEW_TYPE_USER = 1;


    @Override
    public int getItemViewType(int position) {
        // With two followers, position 0 is the separator and positions 1 and 2 are user rows.
        return position == 0 ? VIEW_TYPE_SEPARATOR : VIEW_TYPE_USER;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {

            case VIEW_TYPE_SEPARATOR: {

                View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.friend_list_separtator_cell, viewGroup, false);

                viewHolder = new RecyclerFbFriendSeparatorViewHolder(v);
                break;
            }
            case VIEW_TYPE_USER:
                viewHolder = super.onCreateViewHolder(viewGroup, viewType);
                break;
            default:
                // Any other view type also gets the parent's user card.
                viewHolder = super.onCreateViewHolder(viewGroup, viewType);

        }


        return viewHolder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        if (position > 0) {
            // Shifts the position past the separator, so row 1 binds follower 0 and row 3 binds
            // follower 2.
            super.onBindViewHolder(baseHolder, position - 1);
        }

        // first position is the separator header
        else {

            // Only a separator holder gets the tags; any other holder at position 0 is left as it
            // is.
            if (baseHolder instanceof RecyclerFbFriendSeparatorViewHolder) {

                RecyclerFbFriendSeparatorViewHolder viewHolder = (RecyclerFbFriendSeparatorViewHolder) baseHolder;

                // Lets code that holds only the button reach both this adapter and the list it
                // shows.
                viewHolder.btnFollow.setTag(R.id.adapter, this);
                viewHolder.btnFollow.setTag(R.id.adapter_object, followingUsers);

            }
        }

    }

    @Override
    public int getItemCount() {
        // For example, three followers give four rows, while a null or empty list gives zero rows
        // instead of one.
        return followingUsers == null || followingUsers.size() == 0 ? 0 : followingUsers.size() + 1;

    }


}
