/*
 * Builds a fixed two-row list for a profile screen: row 0 previews up to three followed blogs and
 * row 1 up to three followed users, each with a title, a see-all button and an empty-state
 * message. The owner feeds it through setUpFollowingBlog, setUpFollowingUser and
 * setFollowingCount, and each of these calls notifyDataSetChanged so both rows are rebuilt from
 * the current fields. Each row view is created once with its three preview slots, and a
 * FollowingBlogViewHolder in the root view's tag lets a recycled row be rebound without repeating
 * the lookups. Both rows use the same outer layout but different preview layouts, so the two view
 * types keep a recycled blog row from being handed to the user row.
 */
package se.yo.android.bloglovincore.view.adaptor;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.utility.InputFormatHelper;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;
import se.yo.android.bloglovincore.view.uiComponents.ListViewHelper;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;
import se.yo.android.bloglovincore.view.uiComponents.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.view.uiComponents.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.UserOnClickListener;

@Deprecated
public class UserFollowingAdapter extends BaseAdapter {
    /**
     * Shared by both see-all buttons; the integer tag set on each button at bind time is what
     * separates the two lists.
     */
    private View.OnClickListener seeAllOnClickListener;
    /**
     * Both counts start at -1, and any value of 0 or less makes the title show only its label
     * without the count.
     */
    private int followingBlogsCount = -1;
    private int followingUserCount = -1;
    private boolean isMyProfile;
    /**
     * Both lists start empty, so a getView call before any data arrives shows the empty-state
     * message instead of failing.
     */
    private List<BlogProfile> blogProfiles = new ArrayList<>();
    private List<Follower> followers = new ArrayList<>();
    private String name;
    /**
     * Passed on to every click and follow-button listener created here.
     */
    private final Map<String, String> splunkMeta;

    public UserFollowingAdapter(View.OnClickListener seeAllOnClickListener, boolean isMyProfile, String name,
                                Map<String, String> inSplunkMeta) {
        this.isMyProfile = isMyProfile;
        this.seeAllOnClickListener = seeAllOnClickListener;
        this.name = name;
        this.splunkMeta = inSplunkMeta;
    }

    /**
     * Updates both counts together and redraws, so the titles pick up the new numbers on the next
     * bind.
     */
    public void setFollowingCount(int inFollowingCount, int inFollowingBlogsCount) {
        followingUserCount = inFollowingCount;
        followingBlogsCount = inFollowingBlogsCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is fixed at two regardless of data; an empty list shows the empty message
        // rather than removing its row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // position 0 shows followed blogs, position 1 followed users
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                throw new IllegalStateException("Position " + position + " is not valid");
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two types returned by getItemViewType so the list keeps separate recycle
        // pools for blog rows and user rows.
        return 2;
    }

    @Override
    public Object getItem(int i) {
        // Returns the whole list backing that row, not a single entry; any other position gives
        // null.
        switch (i) {
            case 0:
                return blogProfiles;
            case 1:
                return followers;
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because each position has its own view type, a non-null convertView was built by the
        // same loader, so the holder cast and the preview slot types inside it match.
        View view = convertView;
        switch (getItemViewType(position)) {
            case 0:
                view = loadFollowingBlogView(position, convertView, parent);
                break;
            case 1:
                view = loadFollowingUserView(position, convertView, parent);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Builds or rebinds the followed-users row, showing at most three followers from the start of
     * the list. The three preview slots and their click listeners are made only when no recycled
     * view is given, and every bind resets visibility, text and tags because a recycled row keeps
     * whatever state its last bind left.
     */
    private View loadFollowingUserView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        TextView textView;
        Button btnSeeAll;
        List<View> viewArrayList;
        LinearLayout cardContainer;

        if (convertView == null) {  //then inflate the layout
            convertView = LayoutInflater.from(context).inflate(R.layout.item_profile_follow, parent, false);
            cardContainer = (LinearLayout) convertView.findViewById(R.id.item_profile_follow_parent);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Both spacings are given in dp and converted to pixels for this screen's density.
            int smlMargin = UIHelper.dpsToPixel(8, context);
            lp.setMargins(smlMargin, 0, smlMargin, smlMargin);

            int bgm = UIHelper.dpsToPixel(12, context);

            viewArrayList = new ArrayList<>(3);
            // The three previews are inflated with no parent and added to the container one after
            // another. Each gets its click listener once, here, and the follower it belongs to is
            // attached as the R.id.vh_tag1 tag at bind time.
            View view = LayoutInflater.from(context).inflate(R.layout.item_profile_follow_top, null);
            view.setPadding(bgm, smlMargin, bgm, 0);
            view.setOnClickListener(new UserOnClickListener(splunkMeta));
            viewArrayList.add(view);
            cardContainer.addView(view);
            view = LayoutInflater.from(context).inflate(R.layout.item_profile_follow_top, null);
            view.setOnClickListener(new UserOnClickListener(splunkMeta));
            viewArrayList.add(view);
            view.setPadding(bgm, smlMargin, bgm, 0);
            cardContainer.addView(view);
            view = LayoutInflater.from(context).inflate(R.layout.item_profile_follow_top, null);
            view.setOnClickListener(new UserOnClickListener(splunkMeta));
            viewArrayList.add(view);
            view.setPadding(bgm, smlMargin, bgm, 0);
            cardContainer.addView(view);
            textView = (TextView) convertView.findViewById(R.id.tv_profile_follow_title);
            btnSeeAll = (Button) convertView.findViewById(R.id.btn_profile_follow_see_all);

            // The holder stores the slots in insertion order, so slot i always shows
            // followers.get(i).
            convertView.setTag(new FollowingBlogViewHolder(convertView, btnSeeAll, textView,
                    viewArrayList, cardContainer));
        } else {
            FollowingBlogViewHolder followingBlogViewHolder = (FollowingBlogViewHolder) convertView.getTag();
            textView = followingBlogViewHolder.tvSeeAll;
            btnSeeAll = followingBlogViewHolder.btnSeeAll;
            viewArrayList = followingBlogViewHolder.card;
            cardContainer = followingBlogViewHolder.cardContainer;
        }
        // The label is bolded through Html.fromHtml and the rounded count fills %s after the
        // middle dot; with no count above zero the plain label is shown.
        if (followingUserCount > 0) {
            textView.setText(Html.fromHtml(String.format("<b>" + context.getString(R.string.following_user) + "</b> · %s following", InputFormatHelper.getRoundedNumber(followingUserCount))));
        } else {
            textView.setText(context.getText(R.string.following_user));
        }
        // Either the previews and see-all button are shown with the empty text hidden, or the
        // reverse; both branches set all three so a recycled row never mixes states.
        if (followers.size() > 0) {
            btnSeeAll.setOnClickListener(seeAllOnClickListener);
            // tag tells the see-all listener which list to open
            btnSeeAll.setTag(12);
            cardContainer.setVisibility(View.VISIBLE);
            btnSeeAll.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.tv_blog_empty_text).setVisibility(View.GONE);

            // Each bind runs over all three slots; with two followers, slots 0 and 1 are shown and
            // bound and slot 2 is hidden, which also clears a slot left visible by an earlier bind
            // with more followers.
            for (int i = 0; i < 3; i++) {
                if (followers.size() > i) {
                    View blogThumbnail = viewArrayList.get(i);
                    blogThumbnail.setVisibility(View.VISIBLE);
                    bindFollowerToView(blogThumbnail, followers.get(i), context);
                } else {
                    viewArrayList.get(i).setVisibility(View.GONE);
                }
            }
        } else {
            cardContainer.setVisibility(View.GONE);
            btnSeeAll.setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_blog_empty_text).setVisibility(View.VISIBLE);
            if (isMyProfile) {
                // Own profile and someone else's profile get different empty messages, and the
                // latter includes the stored name.
                ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(4, (LinearLayout) convertView);
            } else {
                ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(4, name,
                        (LinearLayout) convertView);
            }
        }
        return convertView;
    }

    /**
     * Attaches the follower to the preview under R.id.vh_tag1, which is where the listener added
     * at creation reads it on a click, then fills in the first name, the circular avatar and the
     * follow button.
     */
    private void bindFollowerToView(View blogThumbnail, Follower follower,
                                    final Context context) {
        blogThumbnail.setTag(R.id.vh_tag1, follower);
        ImageView ivFollowerIcon = (ImageView) blogThumbnail.findViewById(R.id.iv_item_profile_follow_logo);
        TextView tvFollowerName = (TextView) blogThumbnail.findViewById(R.id.tv_item_profile_follow_title);
        Button btnFollow = (Button) blogThumbnail.findViewById(R.id.item_profile_follow_btn_follow);
        tvFollowerName.setText(follower.getFirstName());
        ImageLoaderHelper.loadCircularImageUrl(follower.getAvatarUrl(), ivFollowerIcon, null);
        FollowButtonHelper.initButtonWithListener(follower, btnFollow, splunkMeta);
    }

    /**
     * Builds or rebinds the followed-blogs row in the same way as the users row, but with the
     * small blog layout for its three slots, which are added with a full-width, wrap-content
     * layout and have their arrow hidden.
     */
    private View loadFollowingBlogView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        TextView textView;
        Button btnSeeAll;
        List<View> viewArrayList;
        LinearLayout cardContainer;
        if (convertView == null) {  //then inflate the layout
            convertView = LayoutInflater.from(context).inflate(R.layout.item_profile_follow, parent, false);
            cardContainer = (LinearLayout) convertView.findViewById(R.id.item_profile_follow_parent);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            viewArrayList = new ArrayList<>(3);
            for (int i = 0; i < 3; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_profile_blog_small, null);
                // The arrow is hidden once when the slot is created, so a recycled row keeps that
                // setting.
                view.findViewById(R.id.tvArrow).setVisibility(View.GONE);
                cardContainer.addView(view, lp);
                viewArrayList.add(view);
            }
            textView = (TextView) convertView.findViewById(R.id.tv_profile_follow_title);
            btnSeeAll = (Button) convertView.findViewById(R.id.btn_profile_follow_see_all);

            convertView.setTag(new FollowingBlogViewHolder(convertView, btnSeeAll, textView,
                    viewArrayList, cardContainer));
        } else {
            FollowingBlogViewHolder followingBlogViewHolder = (FollowingBlogViewHolder) convertView.getTag();
            textView = followingBlogViewHolder.tvSeeAll;
            btnSeeAll = followingBlogViewHolder.btnSeeAll;
            viewArrayList = followingBlogViewHolder.card;
            cardContainer = followingBlogViewHolder.cardContainer;
        }
        // Same title rule as the users row: the count appears only when it is above zero.
        if (followingBlogsCount > 0) {
            textView.setText(Html.fromHtml(String.format("<b>" + context.getString(R.string.following_blogs) + "</b> · %s following", InputFormatHelper.getRoundedNumber(followingBlogsCount))));
        } else {
            textView.setText(context.getText(R.string.following_blogs));
        }
        if (blogProfiles.size() > 0) {
            btnSeeAll.setOnClickListener(seeAllOnClickListener);
            // tag tells the see-all listener which list to open
            btnSeeAll.setTag(11);
            cardContainer.setVisibility(View.VISIBLE);
            btnSeeAll.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.tv_blog_empty_text).setVisibility(View.GONE);
            // Shows blogProfiles.get(i) in slot i for the first three blogs and hides any slot
            // past the end of the list.
            for (int i = 0; i < 3; i++) {
                if (blogProfiles.size() > i) {
                    View blogThumbnail = viewArrayList.get(i);
                    blogThumbnail.setVisibility(View.VISIBLE);
                    bindBlogToView(blogThumbnail, blogProfiles.get(i), context);
                } else {
                    viewArrayList.get(i).setVisibility(View.GONE);
                }
            }
        } else {
            cardContainer.setVisibility(View.GONE);
            btnSeeAll.setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_blog_empty_text).setVisibility(View.VISIBLE);
            if (isMyProfile) {
                // Own profile versus another user's profile picks the empty message, as in the
                // users row.
                ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(3, (LinearLayout) convertView);
            } else {
                ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(3, name,
                        (LinearLayout) convertView);
            }
        }
        return convertView;
    }

    /**
     * Fills one blog preview with name, follower count and follow button, tags it with the blog
     * under R.id.vh_tag1 and gives it a new click listener on every bind. The plural form is
     * chosen from the raw follow count, then the first "%d" in that text is replaced by the
     * rounded count string, because a rounded string cannot be passed through a %d format.
     */
    public void bindBlogToView(View blogThumbnail, BlogProfile blogProfile, Context context) {
        TextView tvFollowerName = (TextView) blogThumbnail.findViewById(R.id.tvTitle);
        TextView tvFollowerCount = (TextView) blogThumbnail.findViewById(R.id.tvMiniHeader);
        Button btnFollow = (Button) blogThumbnail.findViewById(R.id.item_blog_profile_follow_btn);
        String followerCounter = context.getResources().getQuantityString(
                R.plurals.following_subscriber_count_complete, blogProfile.getFollowCount())
                .replaceFirst("%d", InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));
        tvFollowerName.setText(blogProfile.getName());
        tvFollowerCount.setText(followerCounter);
        FollowButtonHelper.initButtonWithListener(blogProfile, btnFollow, splunkMeta, false);
        blogThumbnail.setTag(R.id.vh_tag1, blogProfile);
        blogThumbnail.setOnClickListener(new BlogProfileOnClickListener(splunkMeta));
    }

    /**
     * Keeps the given list itself, not a copy, and it must not be null because getView calls
     * size() on it.
     */
    public void setUpFollowingBlog(List<BlogProfile> blogs) {
        this.blogProfiles = blogs;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself and redraws; like the blog list it must not be null.
     */
    public void setUpFollowingUser(List<Follower> followingUser) {
        this.followers = followingUser;
        notifyDataSetChanged();
    }

    /**
     * One holder type serves both rows; card holds the three preview slots in display order and
     * cardContainer is the layout they were added to.
     */
    private static class FollowingBlogViewHolder {
        public final View rootView;
        public final Button btnSeeAll;
        public final TextView tvSeeAll;
        public final List<View> card;
        public final LinearLayout cardContainer;

        public FollowingBlogViewHolder(View rootView, Button btnSeeAll, TextView tvSeeAll,
                                       List<View> card, LinearLayout cardContainer) {
            this.rootView = rootView;
            this.btnSeeAll = btnSeeAll;
            this.tvSeeAll = tvSeeAll;
            this.card = card;
            this.cardContainer = cardContainer;
        }
    }
}
