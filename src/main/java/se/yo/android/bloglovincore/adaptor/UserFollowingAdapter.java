/*
 * Shows a user's profile following section as a list of exactly two rows: row 0 previews followed
 * blogs and row 1 previews followed users. Each row inflates the same section layout with three
 * preview cards and caches them in a view holder, so recycled rows are only rebound. The setters
 * for the two lists and for the totals replace the shared state and call notifyDataSetChanged, and
 * getView then reads that state. A row whose list is empty hides its cards and see-all button and
 * shows an empty message, which differs between the viewer's own profile and another person's.
 */
package se.yo.android.bloglovincore.adaptor;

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

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.listener.UserOnClickListener;
import se.yo.android.bloglovincore.ui.ListViewHelper;
import se.yo.android.bloglovincore.ui.UIHelper;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.utility.ImageHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

@Deprecated
public class UserFollowingAdapter extends BaseAdapter {


    /**
     * Values returned by getItemViewType. The first two equal the row positions they describe.
     */
    public static final int ITEM_TYPE_FOLLOWING_BLOG = 0;
    public static final int ITEM_TYPE_FOLLOWER_USER = 1;
    public static final int ITEM_TYPE_EMPTY = 2;


    /**
     * Both lists start empty, so rows drawn before any data arrives show their empty message. The
     * setters later replace them by reference and must not pass null, because getView calls size()
     * on them.
     */
    private List<BlogProfile> blogProfiles;
    private List<Follower> followers;
    private boolean isMyProfile;
    private View.OnClickListener seeAllOnClickListener;

    /**
     * A value of -1 means no total has been set yet. Any value of zero or less leaves the row
     * header as the bare title without a count.
     */
    private int followingBlogsCount = -1;
    private int followingUserCount = -1;
    private String name;
    /**
     * The same map is handed to every card click listener and follow button this adapter creates.
     */
    private final Map<String, String> splunkMeta;


    public UserFollowingAdapter(View.OnClickListener seeAllOnClickListener, boolean isMyProfile, String name, Map<String, String> meta) {

        this.blogProfiles = new ArrayList<>();
        this.followers = new ArrayList<>();

        this.isMyProfile = isMyProfile;
        this.seeAllOnClickListener = seeAllOnClickListener;
        this.name = name;
        this.splunkMeta = meta;
    }

    /**
     * Both totals are set together and the rows are redrawn once, so the two headers update in the
     * same pass.
     */
    public void setFollowingCount(int followingUserCount, int followingBlogsCount) {
        this.followingUserCount = followingUserCount;
        this.followingBlogsCount = followingBlogsCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is fixed at two whatever the data. An empty section still takes its row
        // and shows the empty message instead of cards.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_FOLLOWING_BLOG;
        } else if (position == 1) {
            return ITEM_TYPE_FOLLOWER_USER;
        } else {
            // Only positions 0 and 1 can exist because getCount returns 2.
            throw new IllegalStateException("Position " + position + " is not valid");
        }

    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types means the list only hands back a convertView built for the same row
        // type. That keeps the holder fields matched to the right kind of cards.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // The whole backing list for the row is returned, not a single entry.
        if (position == 0) {
            return blogProfiles;
        } else if (position == 1) {
            return followers;
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell the two rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_FOLLOWING_BLOG) {
            convertView = loadFollowingBlogView(position, convertView, parent);
        } else if (viewType == ITEM_TYPE_FOLLOWER_USER) {
            convertView = loadFollowingUserView(position, convertView, parent);
        }
        return convertView;
    }

    /**
     * Builds or reuses the followed-users row. The header shows the total, and up to three cards
     * show the first entries of followers.
     */
    private View loadFollowingUserView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        TextView tvSeeAll;
        Button btnSeeAll;
        List<View> card;
        LinearLayout cardContainer;


        // Only a freshly inflated row gets its three cards. A recycled row already holds them in
        // its tag.
        if (convertView == null) {
            convertView = (LayoutInflater.from(context).inflate(R.layout.user_following, parent, false));
            cardContainer = (LinearLayout) convertView.findViewById(R.id.ll_following_container);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Each user card gets 8dp of top padding and 12dp of side padding, both converted to
            // pixels for the device density.
            int marginTop = UIHelper.dpsToPixel(8, context);
            layoutParams.setMargins(marginTop, 0, marginTop, marginTop);

            int margin = UIHelper.dpsToPixel(12, context);


            card = new ArrayList<>(3);

            View v = LayoutInflater.from(context).inflate(R.layout.user_card, null);
            v.setPadding(margin, marginTop, margin, 0);
            v.setOnClickListener(new UserOnClickListener(splunkMeta));
            card.add(v);
            cardContainer.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout.user_card, null);
            v.setOnClickListener(new UserOnClickListener(splunkMeta));
            card.add(v);

            v.setPadding(margin, marginTop, margin, 0);
            cardContainer.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout.user_card, null);
            v.setOnClickListener(new UserOnClickListener(splunkMeta));
            card.add(v);

            v.setPadding(margin, marginTop, margin, 0);
            cardContainer.addView(v);

            tvSeeAll = (TextView) convertView.findViewById(R.id.tv_see_all);
            btnSeeAll = (Button) convertView.findViewById(R.id.btn_see_all);

            // The holder keeps the cards in display order, so later binds can index them 0 to 2
            // without searching the view tree.
            convertView.setTag(new FollowingBlogViewHolder(convertView, btnSeeAll, tvSeeAll, card, cardContainer));
        } else {

            FollowingBlogViewHolder followingBlogViewHolder = (FollowingBlogViewHolder) convertView.getTag();
            tvSeeAll = followingBlogViewHolder.tvSeeAll;
            btnSeeAll = followingBlogViewHolder.btnSeeAll;
            card = followingBlogViewHolder.card;
            cardContainer = followingBlogViewHolder.cardContainer;
        }

        // Html.fromHtml renders the title in bold, followed by a middle dot and the rounded total,
        // which fills the %s slot.
        if (followingUserCount > 0) {
            tvSeeAll.setText(Html.fromHtml(String.format("<b>" + context.getString(R.string.title_user_following_user) + "</b> \u00b7 %s following"
                    , InputFormatHelper.getRoundedNumber(followingUserCount))
            ));
        } else {
            tvSeeAll.setText(context.getText(R.string.title_user_following_user));
        }

        if (followers.size() > 0) {
            btnSeeAll.setOnClickListener(seeAllOnClickListener);
            btnSeeAll.setTag(ITEM_TYPE_FOLLOWING_BLOG);

            cardContainer.setVisibility(View.VISIBLE);
            btnSeeAll.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.ll_empty_message).setVisibility(View.GONE);

            // Binds the cards to the first three followers and hides the rest. With two followers,
            // cards 0 and 1 are bound and shown and card 2 is set to GONE. A recycled row that
            // once showed three entries therefore does not keep a stale third card.
            for (int i = 0; i < 3; i++) {
                if (followers.size() > i) {
                    View v = card.get(i);
                    v.setVisibility(View.VISIBLE);
                    bindFollowerToView(v, followers.get(i), context);

                } else {
                    card.get(i).setVisibility(View.GONE);
                }
            }


        } else {
            cardContainer.setVisibility(View.GONE);
            btnSeeAll.setVisibility(View.GONE);
            convertView.findViewById(R.id.ll_empty_message).setVisibility(View.VISIBLE);
            // The own-profile message needs no name. Another person's message uses the name given
            // to the constructor.
            if (isMyProfile) {
                ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(4, (LinearLayout) convertView);
            } else {
                ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(4, name, (LinearLayout) convertView);
            }
        }

        return convertView;
    }

    /**
     * Fills one user card from a follower. The follower is also stored on the card under
     * adapter_object, because the card's click listener was created without any follower.
     */
    private void bindFollowerToView(View view, Follower follower, Context context) {

        view.setTag(R.id.adapter_object, follower);

        ImageView ivFollowerIcon = (ImageView) view.findViewById(R.id.iv_follower_icon);
        TextView tvFollowerName = (TextView) view.findViewById(R.id.tv_blog_name);
        Button btnFollow = (Button) view.findViewById(R.id.btn_follower_follow);

        // Only the first name is shown on the card.
        tvFollowerName.setText(follower.getFirstName());

        ImageHelper.loadCircularImageUrl(follower.getAvatarUrl(), ivFollowerIcon, null);


        FollowButtonHelper.initButtonWithListener(follower, btnFollow, splunkMeta);
    }

    /**
     * Builds or reuses the followed-blogs row. It works like the user row, except the thumbnail
     * cards are added with full-width, wrap-content layout params and have their image area
     * hidden.
     */
    private View loadFollowingBlogView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        TextView tvSeeAll;
        Button btnSeeAll;
        List<View> card;
        LinearLayout cardContainer;


        if (convertView == null) {
            convertView = (LayoutInflater.from(context).inflate(R.layout.user_following, parent, false));
            cardContainer = (LinearLayout) convertView.findViewById(R.id.ll_following_container);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            card = new ArrayList<>(3);

            for (int i = 0; i < 3; i++) {
                View v = LayoutInflater.from(context).inflate(R.layout.blog_thumbnail_card, null);
                // The image container is hidden once, when the card is created, and nothing in
                // this adapter shows it again.
                v.findViewById(R.id.ll_image_container).setVisibility(View.GONE);
                cardContainer.addView(v, layoutParams);
                card.add(v);
            }

            tvSeeAll = (TextView) convertView.findViewById(R.id.tv_see_all);
            btnSeeAll = (Button) convertView.findViewById(R.id.btn_see_all);

            convertView.setTag(new FollowingBlogViewHolder(convertView, btnSeeAll, tvSeeAll, card, cardContainer));
        } else {

            FollowingBlogViewHolder followingBlogViewHolder = (FollowingBlogViewHolder) convertView.getTag();
            tvSeeAll = followingBlogViewHolder.tvSeeAll;
            btnSeeAll = followingBlogViewHolder.btnSeeAll;
            card = followingBlogViewHolder.card;
            cardContainer = followingBlogViewHolder.cardContainer;
        }

        if (followingBlogsCount > 0) {
            tvSeeAll.setText(Html.fromHtml(String.format("<b>" + context.getString(R.string.title_user_following_blog) + "</b> \u00b7 %s following", InputFormatHelper.getRoundedNumber(followingBlogsCount))));
        } else {
            tvSeeAll.setText(context.getText(R.string.title_user_following_blog));
        }

        // Same visibility rules as the user row: up to three thumbnails are bound from
        // blogProfiles, and an empty list switches the row to its empty message.
        if (blogProfiles.size() > 0) {
            btnSeeAll.setOnClickListener(seeAllOnClickListener);
            btnSeeAll.setTag(ITEM_TYPE_FOLLOWER_USER);

            cardContainer.setVisibility(View.VISIBLE);
            btnSeeAll.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.ll_empty_message).setVisibility(View.GONE);
            for (int i = 0; i < 3; i++) {
                if (blogProfiles.size() > i) {
                    View v = card.get(i);
                    v.setVisibility(View.VISIBLE);
                    bindBlogToView(v, blogProfiles.get(i), context);
                } else {
                    card.get(i).setVisibility(View.GONE);
                }
            }


        } else {
            cardContainer.setVisibility(View.GONE);
            btnSeeAll.setVisibility(View.GONE);
            convertView.findViewById(R.id.ll_empty_message).setVisibility(View.VISIBLE);
            if (isMyProfile) {
                ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(3, (LinearLayout) convertView);
            } else {
                ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(3, name, (LinearLayout) convertView);
            }
        }

        return convertView;
    }

    /**
     * Fills one blog thumbnail with the blog's name, its follower count and a follow button. It
     * also stores the profile on the view and attaches a fresh click listener on every bind.
     */
    public void bindBlogToView(View blogThumbnail, BlogProfile blogProfile, Context context) {
        TextView tvFollowerName = (TextView) blogThumbnail.findViewById(R.id.tv_blog_name);
        TextView tvFollowerCount = (TextView) blogThumbnail.findViewById(R.id.tv_follower_counter);
        Button btnFollow = (Button) blogThumbnail.findViewById(R.id.btn_blog_follow);

        // The plural form is chosen from the exact count, and then the rounded text replaces the
        // first %d. In English, for example, a count of 1 picks the singular string and 1500 the
        // plural one.
        String followerCounter = context.getResources().getQuantityString(R.plurals.number_of_followers, blogProfile.getFollowCount())
                .replaceFirst("%d", InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));

        tvFollowerName.setText(blogProfile.getName());

        tvFollowerCount.setText(followerCounter);

        FollowButtonHelper.initButtonWithListener(blogProfile, btnFollow, context, splunkMeta);

        blogThumbnail.setTag(R.id.adapter_object, blogProfile);

        blogThumbnail.setOnClickListener(new BlogProfileOnClickListener(splunkMeta));
    }


    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list show up on the next redraw.
     */
    public void setUpFollowingBlog(List<BlogProfile> blogProfiles) {
        this.blogProfiles = blogProfiles;

        notifyDataSetChanged();
    }

    public void setUpFollowingUser(List<Follower> followingUser) {
        this.followers = followingUser;

        notifyDataSetChanged();
    }

    /**
     * Holds the views that both row types find once at inflation time. card holds the three
     * preview cards in the order they are shown.
     */
    private static class FollowingBlogViewHolder {
        public final View rootView;
        public final Button btnSeeAll;
        public final TextView tvSeeAll;
        public final List<View> card;
        public final LinearLayout cardContainer;


        public FollowingBlogViewHolder(View rootView, Button btnSeeAll, TextView tvSeeAll, List<View> card, LinearLayout cardContainer) {
            this.rootView = rootView;
            this.btnSeeAll = btnSeeAll;
            this.tvSeeAll = tvSeeAll;
            this.card = card;
            this.cardContainer = cardContainer;
        }
    }
}
