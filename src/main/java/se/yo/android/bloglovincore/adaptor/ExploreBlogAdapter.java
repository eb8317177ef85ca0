/*
 * Binds a list of blog profiles to reusable thumbnail cards for an AdapterView.
 * clearAndAppendPosts swaps in a whole new list and triggers a redraw. getView then inflates a new
 * card or recycles an old one, keeping its child views in a holder stored under the adapter_view
 * tag. It fills each card with the profile's name, follower count, three thumbnails and a follow
 * button.
 */
package se.yo.android.bloglovincore.adaptor;

import android.content.Context;
import android.graphics.Bitmap;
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
import se.yo.android.bloglovincore.adaptor.viewHolder.BlogCardViewHolder;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.ui.BlogCardHelper;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class ExploreBlogAdapter extends BaseAdapter {
    private static final String tag=ExploreBlogAdapter.class.getSimpleName();

    private Context context;
    /**
     * Null until clearAndAppendPosts is first called; getCount and getItem treat null as an empty
     * list.
     */
    private ArrayList<BlogProfile> blogProfiles;

    public ExploreBlogAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getCount() {
        return blogProfiles==null || blogProfiles.size()==0?0:blogProfiles.size();
    }

    @Override
    public Object getItem(int i) {
        return blogProfiles!=null?blogProfiles.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        TextView tvSimilarBlogCount;
        TextView tvSimilarBlogTitle;
        ArrayList<ImageView> ivImages;
        Button btnFollow;

        // A null view means there is no recycled card, so the child lookups happen once here and
        // are kept in the holder; recycled cards skip findViewById.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.blog_thumbnail_card, viewGroup, false);

            ivImages= BlogCardHelper.setUpImageCell(view);
            tvSimilarBlogTitle= (TextView) view.findViewById(R.id.tv_blog_name);
            tvSimilarBlogCount= (TextView) view.findViewById(R.id.tv_follower_counter);
            btnFollow= (Button) view.findViewById(R.id.btn_blog_follow);

            view.setTag(R.id.adapter_view, new BlogCardViewHolder(view,tvSimilarBlogTitle,tvSimilarBlogCount,btnFollow,ivImages));
        }else{
            BlogCardViewHolder holder= (BlogCardViewHolder) view.getTag(R.id.adapter_view);
            tvSimilarBlogCount=holder.tvSimilarBlogCount;
            tvSimilarBlogTitle=holder.tvSimilarBlogTitle;
            ivImages=holder.ivImages;
            btnFollow=holder.btnFollower;
        }
        // This cannot be null here, because the framework only asks for positions below getCount,
        // which is 0 while the list is null.
        final BlogProfile blogProfile= (BlogProfile) getItem(i);

        tvSimilarBlogTitle.setText(blogProfile.getName());

        // The plural form is picked from the exact follow count, but the first %d is then replaced
        // by hand with the rounded text, so the number shown can differ from the one that chose
        // the form.
        String followerCounter= context.getResources().getQuantityString(R.plurals.number_of_followers, blogProfile.getFollowCount()).replaceFirst("%d", InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));
        tvSimilarBlogCount.setText(followerCounter);

        // Every card has three image slots. A slot whose URL is an empty string gets no load call and
        // is cleared.
        for(int j=0;j<3;j++){
            String url=blogProfile.getThumbUrl(j);
            if(!url.equalsIgnoreCase("")) {
                // RGB_565 decodes without alpha at two bytes per pixel, half the default
                // ARGB_8888.
                Picasso.with(context).load(url).config(Bitmap.Config.RGB_565).into(ivImages.get(j));
            } else {
                // On a recycled card, a load from an earlier row may still be pending; cancelling
                // it stops that image from landing in the slot after it was cleared.
                Picasso.with(context).cancelRequest(ivImages.get(j));
                ivImages.get(j).setImageDrawable(null);
            }
        }

        FollowButtonHelper.initButton(blogProfile, btnFollow, context);
        // This uses a different key from the holder so both tags can sit on the same view; it is
        // rewritten on every bind, so it always matches the row on screen.
        view.setTag(R.id.adapter_object, blogProfile);
        return view;
    }

    public void clearAndAppendPosts(ArrayList<BlogProfile> newItems) {
        // Keeps the caller's list reference without copying it; passing null or an empty list
        // makes getCount return 0.
        blogProfiles=newItems;
        notifyDataSetChanged();
    }
}
