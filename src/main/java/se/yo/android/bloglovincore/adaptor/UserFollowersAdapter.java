/*
 * Shows followers as user cards, each with a first name, an avatar loaded through CircleTransform
 * and a follow button. appendItems adds a page to the list and clearAndAppendPosts replaces it.
 * Both record the next-page sub-URL in the inherited field that getNextSubUrl reads, then trigger
 * a redraw. getView reuses cards through a holder stored under the adapter_view tag and keeps the
 * bound follower under adapter_object.
 */
package se.yo.android.bloglovincore.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.FollowerViewHolder;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.ui.CircleTransform;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;

public class UserFollowersAdapter extends ProfileHeaderBaseAdapter {
    /**
     * Null until the first appendItems or clearAndAppendPosts call; getCount returns 0 while it is
     * null.
     */
    private ArrayList<Follower> followers;

    public UserFollowersAdapter(Context context, User user,int tabIndex){
        super(context,user,tabIndex);
    }

    @Override
    public int getCount() {
        return followers==null?0:followers.size();
    }

    @Override
    public Object getItem(int position) {
        return followers!=null?followers.get(position):null;
    }

    @Override
    public View getView(final int position, View v, ViewGroup vg) {
        ImageView iv;
        TextView tvFollowerName;
        Button btnFollow;
        // Only newly inflated cards pay for the view lookups; recycled cards take their views from
        // the holder.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.user_card, vg, false);
            iv = (ImageView) v.findViewById(R.id.iv_follower_icon);
            tvFollowerName = (TextView) v.findViewById(R.id.tv_blog_name);
            btnFollow = (Button) v.findViewById(R.id.btn_follower_follow);
            v.setTag(R.id.adapter_view, new FollowerViewHolder(tvFollowerName, iv, btnFollow, v));

        } else {
            FollowerViewHolder holder = (FollowerViewHolder) v.getTag(R.id.adapter_view);
            iv = holder.iv;
            tvFollowerName = holder.tvFollowerName;
            btnFollow = holder.btnFollow;
        }
        Follower curr = (Follower) getItem(position);
        v.setTag(R.id.adapter_object, curr);

        tvFollowerName.setText(curr.getFirstName());

        // Picasso ties each request to its ImageView, so a new request on a recycled card replaces
        // any pending one left from the previous row.
        Picasso.with(context).load(curr.getAvatarUrl()).transform(new CircleTransform()).into(iv);
        FollowButtonHelper.initButton(curr,btnFollow,context);
        return v;
    }

    public void appendItems(ArrayList<Follower> following, String nextSubUrl) {
        // The first page's list object becomes the backing list, and later pages are added into
        // it, so the caller's first list grows along with it.
        if (this.followers == null)
            this.followers = following;
        else{
            this.followers.addAll(following);
        }
        // Each page replaces the stored sub-URL rather than adding to it.
        this.nextSubUrl = nextSubUrl;
        notifyDataSetChanged();
    }

    public void clearAndAppendPosts(ArrayList<Follower> followers, String nextSubUrl) {
        this.followers = followers;
        this.nextSubUrl = nextSubUrl;
        notifyDataSetChanged();
    }
}
