/*
 * Adapts a list of BlogProfile search results to an AdapterView, with one search_result_card row
 * per profile showing its name, follower count and a follow button. getView uses the view holder
 * pattern: a freshly inflated row gets a BlogCardViewHolder under R.id.adapter_view, and recycled
 * rows read that holder back instead of searching the view tree. The query string is stored
 * alongside the list and is only returned by getQuery.
 */
package se.yo.android.bloglovincore.view.adaptor.searchBlogAdapter;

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

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.utility.InputFormatHelper;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.BlogCardViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.R;

@Deprecated
public class SearchBlogAdapter extends BaseAdapter{


    /**
     * May be null, in which case getCount reports 0 rows; getItem indexes it directly.
     */
    protected List<BlogProfile> blogProfiles;
    protected String query = "";
    protected Map<String, String> splunkMeta;

    public SearchBlogAdapter(List<BlogProfile> blogProfiles, String query, Map<String, String> splunkMeta) {
        this.blogProfiles = blogProfiles;
        this.query = query;
        this.splunkMeta = splunkMeta;
    }

    @Override
    public int getCount() {
        return blogProfiles == null? 0: blogProfiles.size();
    }

    @Override
    public Object getItem(int position) {
        return blogProfiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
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
            LinearLayout llImageContainer = (LinearLayout) convertView.findViewById(R.id.ll_image_container);

            // This holder also takes the image container and splunkMeta, which the onboarding
            // subclass's holder does not.
            BlogCardViewHolder blogCardViewHolder = new BlogCardViewHolder(convertView, tvSimilarBlogTitle, tvSimilarBlogCount, btnFollow, llImageContainer, splunkMeta);
            convertView.setTag(R.id.adapter_view, blogCardViewHolder);
        }else{
            // The cast requires recycled rows to have been inflated by this same getView.
            BlogCardViewHolder blogCardViewHolder = (BlogCardViewHolder) convertView.getTag(R.id.adapter_view);
            tvSimilarBlogCount = blogCardViewHolder.tvSimilarBlogCount;
            tvSimilarBlogTitle = blogCardViewHolder.tvSimilarBlogTitle;
            btnFollow = blogCardViewHolder.btnFollower;
        }

        BlogProfile blogProfile = (BlogProfile) getItem(position);
        tvSimilarBlogTitle.setText(blogProfile.getName());

        // The plural form is chosen from the raw count, then its first %d is replaced by the
        // rounded count instead of formatting the number.
        String followCount = context.getResources().getQuantityString(R.plurals.number_of_followers,
                blogProfile.getFollowCount()).replaceFirst("%d", InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));
        tvSimilarBlogCount.setText(followCount);

        FollowButtonHelper.initButtonWithListener(blogProfile, btnFollow, splunkMeta, false);
        // Re-tagged on every bind so code holding a recycled row sees the profile it currently
        // shows, not the one it was created for.
        convertView.setTag(R.id.adapter_object, blogProfile);
        return convertView;
    }

    public String getQuery() {
        return query;
    }
}
