/*
 * Backs a list of follower cards, each showing a user's name, a round-cropped avatar and a follow
 * button. Pages arrive through appendItems, which extends the list, or clearAndAppendPosts, which
 * replaces it. Both store the next page's sub-URL for getNextSubUrl and refresh the list. getView
 * reuses inflated rows by keeping their child views in a holder.
 */
package se.yo.android.bloglovincore.adaptor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.FollowerViewHolder;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.ui.CircleTransform;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;

/**
 * 这个只是文件用来专门显示follower的
 * 主要是显示followers 不是following
 */
public class BlogFollowersAdapter extends BaseAdapter{

    private static final String tag = BlogFollowersAdapter.class.getSimpleName();
    private ArrayList<Follower> followers;
    /**
     * Sub-URL for the next page. It is empty until the first page is stored, then overwritten by
     * each append or replace.
     */
    protected String nextSubUrl = "";

    /**
     * The context is not kept; getView takes it from the parent view instead.
     */
    public BlogFollowersAdapter(Context context) {
    }

    @Override
    public int getCount() {
        // A null list, before any page is set, counts as zero rows.
        return followers != null ? followers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return followers != null ? followers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ImageView iv;
        TextView tvFollowerName;
        Button btnFollow;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.user_card, parent, false);
            iv = (ImageView) convertView.findViewById(R.id.iv_follower_icon);
            tvFollowerName = (TextView) convertView.findViewById(R.id.tv_blog_name);
            btnFollow = (Button) convertView.findViewById(R.id.btn_follower_follow);
            // The holder and the row's follower use separate tag keys, so storing the follower
            // below does not overwrite the holder.
            convertView.setTag(R.id.adapter_view, new FollowerViewHolder(tvFollowerName, iv, btnFollow, convertView));
        } else {
            FollowerViewHolder followerViewHolder = (FollowerViewHolder) convertView.getTag(R.id.adapter_view);
            iv = followerViewHolder.iv;
            tvFollowerName=followerViewHolder.tvFollowerName;
            btnFollow = followerViewHolder.btnFollow;
        }

        Follower follower = (Follower) getItem(position);

        // Ties the row view to the follower it now shows. This is redone on every bind because
        // rows are recycled.
        convertView.setTag(R.id.adapter_object, follower);

        //装饰一下

        tvFollowerName.setText(follower.getUserName());
        String url = follower.getAvatarUrl();
        // Only a non-empty URL starts a load. getAvatarUrl must not return null, or
        // equalsIgnoreCase throws.
        if(!url.equalsIgnoreCase("")){
            Picasso.with(context)
                    .load(url)
                    .transform(new CircleTransform())
                    .into(iv);
        }

        Log.d("URL",url);

        FollowButtonHelper.initButton(follower, btnFollow, context);

        return convertView;
    }


    public void appendItems(ArrayList<Follower> newFollows, String newSubUrl) {
        // The first page's list becomes the backing list itself; later pages are added onto its
        // end.
        if (followers == null) {
            followers = newFollows;
        } else {
            followers.addAll(newFollows);
        }

        this.nextSubUrl = newSubUrl;

        notifyDataSetChanged();
    }

    /**
     * Drops all current rows and shows only newFollows, with newSubUrl as the next page.
     */
    public void clearAndAppendPosts(ArrayList<Follower> newFollows, String newSubUrl) {
        followers = newFollows;

        this.nextSubUrl = newSubUrl;

        notifyDataSetChanged();
    }

    public String getNextSubUrl() {
        return nextSubUrl;
    }
}
