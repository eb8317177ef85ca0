/*
 * Backs a list of blog search results during onboarding, reusing SearchBlogAdapter's list, count
 * and items. Each row is bound through a SimpleBlogCardViewHolder, and the follow button is wired
 * to an IOnBoardCounter. getView inflates a search_result_card and caches its views in a holder
 * stored under R.id.adapter_view. On recycled rows it reads that holder back, so a recycled view
 * must have been created by this adapter.
 */
package se.yo.android.bloglovincore.view.adaptor.searchBlogAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.groupController.onBoardableController.IOnBoardCounter;
import se.yo.android.bloglovincore.utility.InputFormatHelper;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.SimpleBlogCardViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.R;

public class OnBoardSearchBlogAdapter extends SearchBlogAdapter {

    /**
     * Handed to FollowButtonHelper with every follow button this adapter binds.
     */
    private IOnBoardCounter IOnBoardCounter;

    public OnBoardSearchBlogAdapter(List<BlogProfile> blogProfiles,  String query, Map<String, String> splunkMeta, IOnBoardCounter IOnBoardCounter) {
        super(blogProfiles, query, splunkMeta);
        this.IOnBoardCounter = IOnBoardCounter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        TextView tvSimilarBlogTitle, tvSimilarBlogCount;
        Button btnFollow;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.search_result_card, parent, false);
            tvSimilarBlogTitle = (TextView) convertView.findViewById(R.id.tv_blog_name);
            tvSimilarBlogCount = (TextView) convertView.findViewById(R.id.tv_follower_counter);
            btnFollow = (Button) convertView.findViewById(R.id.btn_blog_follow);

            SimpleBlogCardViewHolder simpleDiscoverBlogViewHolder = new SimpleBlogCardViewHolder(convertView, tvSimilarBlogTitle, tvSimilarBlogCount, btnFollow);
            convertView.setTag(R.id.adapter_view, simpleDiscoverBlogViewHolder);
        }else{
            // Reuses the views found when this row was first inflated; the cast needs the tag to
            // hold a SimpleBlogCardViewHolder, which only the branch above stores.
            SimpleBlogCardViewHolder simpleBlogCardViewHolder = (SimpleBlogCardViewHolder) convertView.getTag(R.id.adapter_view);
            tvSimilarBlogCount = simpleBlogCardViewHolder.tvSimilarBlogCount;
            tvSimilarBlogTitle = simpleBlogCardViewHolder.tvSimilarBlogTitle;
            btnFollow = simpleBlogCardViewHolder.btnFollower;
        }

        // Every field is rewritten on each call, since a recycled row still shows its previous
        // blog.
        BlogProfile blogProfile = (BlogProfile) getItem(position);
        tvSimilarBlogTitle.setText(blogProfile.getName());

        // Same follower text as the parent: the plural form is picked from the raw count, then its
        // first %d is replaced by the rounded count.
        String followCount = context.getResources().getQuantityString(R.plurals.number_of_followers,
                blogProfile.getFollowCount()).replaceFirst("%d", InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));
        tvSimilarBlogCount.setText(followCount);

        // Unlike the parent, this passes the counter to FollowButtonHelper and does not tag the
        // row with R.id.adapter_object.
        FollowButtonHelper.initButtonWithListener(blogProfile, btnFollow, IOnBoardCounter, splunkMeta, false);
        return convertView;
    }
}
