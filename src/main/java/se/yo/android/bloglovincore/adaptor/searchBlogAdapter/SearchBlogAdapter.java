/*
 * Adapts a list of BlogProfile entries to ListView rows built from the search result card layout,
 * and remembers the query that produced them. getView inflates a row once, stores its views in a
 * BlogCardViewHolder keyed by adapter_view, and on reuse reads them back before binding the name,
 * follower count and follow button. clearPost empties the list and the query together and tells
 * the list to redraw.
 */
package se.yo.android.bloglovincore.adaptor.searchBlogAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.BlogCardViewHolder;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

@Deprecated
public class SearchBlogAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero rows, so the list asks getItem and getView
     * for no position.
     */
    protected List<BlogProfile> blogProfiles;

    protected Map<String, String> splunkMeta;
    protected String query = "";

    public SearchBlogAdapter(List<BlogProfile> blogProfiles, String query, Map<String, String> splunkMeta) {
        this.blogProfiles = blogProfiles;
        this.query = query;
        this.splunkMeta = splunkMeta;
    }

    @Override
    public int getCount() {
        return blogProfiles == null ? 0 : blogProfiles.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside the list, so callers stay within the range that getCount
        // reports.
        return blogProfiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Context context = parent.getContext();
        final TextView tvSimilarBlogTitle;
        final TextView tvSimilarBlogCount;
        final Button btnFollower;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_result_card, parent, false);
            tvSimilarBlogTitle = (TextView) convertView.findViewById(R.id.tv_blog_name);
            tvSimilarBlogCount = (TextView) convertView.findViewById(R.id.tv_follower_counter);
            btnFollower = (Button) convertView.findViewById(R.id.btn_blog_follow);
            LinearLayout llImageContainer = (LinearLayout) convertView.findViewById(R.id.ll_image_container);
            // Building the holder also sets the row's click listener, so the listener is attached
            // once per inflated row, not on each rebind.
            convertView.setTag(R.id.adapter_view, new BlogCardViewHolder(convertView, tvSimilarBlogTitle, tvSimilarBlogCount, btnFollower, llImageContainer, splunkMeta));
        } else {
            final BlogCardViewHolder blogCardViewHolder = (BlogCardViewHolder) convertView.getTag(R.id.adapter_view);
            tvSimilarBlogCount = blogCardViewHolder.tvSimilarBlogCount;
            tvSimilarBlogTitle = blogCardViewHolder.tvSimilarBlogTitle;
            btnFollower = blogCardViewHolder.btnFollower;
        }

        BlogProfile blogProfile = (BlogProfile) getItem(position);

        tvSimilarBlogTitle.setText(blogProfile.getName());

        // The plural string is chosen from the exact count, so a count of 1 and a count of 2 can
        // select different strings, and the %d in the chosen one receives the rounded figure.
        String followerCounter = context.getResources().getQuantityString(R.plurals.number_of_followers, blogProfile.getFollowCount()).replaceFirst("%d", InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));
        tvSimilarBlogCount.setText(followerCounter);

        FollowButtonHelper.initButtonWithListener(blogProfile, btnFollower, context, splunkMeta);

        // Stores the bound profile on the row under adapter_object and replaces it on every bind,
        // so a recycled row carries the profile it currently shows.
        convertView.setTag(R.id.adapter_object, blogProfile);
        return convertView;
    }

    /**
     * Resets to the empty state: once blogProfiles is null, getCount returns 0 after the notify
     * and the list shows no rows.
     */
    public void clearPost() {
        query = "";
        blogProfiles = null;
        notifyDataSetChanged();
    }

    public String getQuery() {
        return query;
    }
}
