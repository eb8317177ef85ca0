/*
 * Builds each row of an onboarding blog search list by inflating the search result card, filling
 * in the blog name and a pluralized follower count, and wiring the follow button together with an
 * onboarding counter. It keeps the parent's list, query and splunkMeta state and replaces only the
 * row binding, so getCount, getItem and clearPost behave as in SearchBlogAdapter. Unlike the
 * parent, rows get no click listener of their own and carry no adapter_object tag.
 */
package se.yo.android.bloglovincore.adaptor.searchBlogAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.SimpleBlogCardViewHolder;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.groupController.onBoardableController.IOnBoardCounter;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class OnBoardSearchBlogAdapter extends SearchBlogAdapter {

    /**
     * Passed to the follow button helper on every bind, alongside splunkMeta; it is stored as
     * given and not checked for null here.
     */
    private IOnBoardCounter IOnBoardCounter;

    public OnBoardSearchBlogAdapter(List<BlogProfile> blogProfiles, String query, Map<String, String> splunkMeta, IOnBoardCounter IOnBoardCounter) {
        super(blogProfiles, query, splunkMeta);
        this.IOnBoardCounter = IOnBoardCounter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final TextView tvSimilarBlogTitle;
        final TextView tvSimilarBlogCount;
        final Button btnFollower;
        // A fresh row caches its three views in a SimpleBlogCardViewHolder under the adapter_view
        // tag, so a recycled row must have been inflated by this method, because its tag is cast
        // to that type.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_result_card, parent, false);
            tvSimilarBlogTitle = (TextView) convertView.findViewById(R.id.tv_blog_name);
            tvSimilarBlogCount = (TextView) convertView.findViewById(R.id.tv_follower_counter);
            btnFollower = (Button) convertView.findViewById(R.id.btn_blog_follow);
            convertView.setTag(R.id.adapter_view, new SimpleBlogCardViewHolder(convertView, tvSimilarBlogTitle, tvSimilarBlogCount, btnFollower));
        } else {
            final SimpleBlogCardViewHolder blogCardViewHolder = (SimpleBlogCardViewHolder) convertView.getTag(R.id.adapter_view);
            tvSimilarBlogCount = blogCardViewHolder.tvSimilarBlogCount;
            tvSimilarBlogTitle = blogCardViewHolder.tvSimilarBlogTitle;
            btnFollower = blogCardViewHolder.btnFollower;
        }

        BlogProfile blogProfile = (BlogProfile) getItem(position);

        tvSimilarBlogTitle.setText(blogProfile.getName());

        // getQuantityString picks the plural form from the raw follow count, then the first
        // literal %d in it is replaced with InputFormatHelper's rounded text rather than formatted
        // with the raw number.
        String followerCounter = context.getResources().getQuantityString(R.plurals.number_of_followers, blogProfile.getFollowCount()).replaceFirst("%d", InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));
        tvSimilarBlogCount.setText(followerCounter);

        FollowButtonHelper.initButtonWithListener(blogProfile, btnFollower, context, IOnBoardCounter, splunkMeta);

        return convertView;
    }
}
