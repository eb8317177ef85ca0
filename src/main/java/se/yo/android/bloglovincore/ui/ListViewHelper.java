/*
 * Fills a shared empty-list header with a message picked by an int code, and sets up list views
 * and their adapters. The blog, own-profile and other-profile setters each handle their own codes
 * and pass any other code to setOtherEmptyMessage, which handles the generic codes and ignores the
 * rest. Every setter writes into views found by id in the header passed in: tv_message,
 * tv_message_2, and btn for two codes. That header's layout must therefore contain them. The
 * remaining methods are standalone static helpers that wrap a list in a SwipeRefreshLayout, pad
 * and size a ListView, and unwrap a HeaderViewListAdapter.
 */
package se.yo.android.bloglovincore.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import se.yo.android.bloglovin.R;

//listview related helper method
public class ListViewHelper {

    /**
     * The codes are plain ints, and their meaning depends on which setter receives them:
     * EMPTY_MESSAGE_MY_SAVED (2) shows the own-profile save text in setUserEmptyMessage but a
     * username-formatted bottom line in setOtherProfileEmptyMessage.
     */
    public static class EmptyMessageHelper {
        /**
         * Values must stay distinct because they serve as switch labels here, and two equal labels
         * in one switch do not compile.
         */
        public static final int EMPTY_MESSAGE_LOADING = 0;
        public static final int EMPTY_MESSAGE_EMPTY_FEED = 1;
        public static final int EMPTY_MESSAGE_MY_SAVED = 2;
        public static final int EMPTY_MESSAGE_MY_FOLLOWING_BLOG = 3;
        public static final int EMPTY_MESSAGE_MY_FOLLOWING_USER = 4;
        public static final int EMPTY_MESSAGE_MY_FOLLOWER = 5;
        public static final int EMPTY_MESSAGE_OTHER_SAVED = 6;
        public static final int EMPTY_MESSAGE_OTHER_FOLLOWING_BLOG = 7;
        public static final int EMPTY_MESSAGE_EMPTY_OTHER_FOLLOWING_USER = 8;
        public static final int EMPTY_MESSAGE_OTHER_FOLLOWER = 9;
        public static final int EMPTY_MESSAGE_BLOG_POST = 10;
        public static final int EMPTY_MESSAGE_BLOG_FOLLOWER = 11;
        public static final int EMPTY_MESSAGE_BLOG_SIMILAR = 12;
        public static final int EMPTY_MESSAGE_SEARCH = 13;
        public static final int EMPTY_FRIEND_FEED = 14;
        public static final int NO_FRIEND_IN_FACEBOOK = 17;
        public static final int NO_FRIEND_IN_CONTACT = 18;
        public static final int EMPTY_MESSAGE_COLLECTION = 19;
        public static final int EMPTY_MESSAGE_OTHER_COLLECTION = 20;
        public static final int EMPTY_MESSAGE_LOVE = 21;
        public static final int EMPTY_MESSAGE_MY_FOLLOWING_TAG = 22;

        /**
         * Sets only tv_message for the three blog codes and never touches tv_message_2, so that
         * view keeps whatever visibility it had before; other codes fall through to
         * setOtherEmptyMessage.
         */
        public static void setBlogEmptyMessage(int emptyMessageType, View emptyListHeaderView) {
            Context con = emptyListHeaderView.getContext();
            TextView messageView = (TextView) emptyListHeaderView.findViewById(R.id.tv_message);

            // When the context is missing, nothing is written and the header keeps its previous
            // text.
            if (con == null) {
                return;
            }
            switch (emptyMessageType) {
                case EMPTY_MESSAGE_BLOG_POST:
                    messageView.setText(con.getText(R.string.empty_blog_feed));
                    break;
                case EMPTY_MESSAGE_BLOG_FOLLOWER:
                    messageView.setText(con.getText(R.string.empty_blog_follower));
                    break;
                case EMPTY_MESSAGE_BLOG_SIMILAR:
                    messageView.setText(con.getText(R.string.empty_blog_similar));
                    break;
                default :
                    setOtherEmptyMessage(emptyMessageType, emptyListHeaderView);
                    break;
            }
        }

        /**
         * Every handled case sets tv_message_2 visibility explicitly, visible only for
         * EMPTY_MESSAGE_MY_SAVED, so reusing one header for several codes never leaves a stale
         * second line.
         */
        public static void setUserEmptyMessage(int emptyMessageType, View emptyListHeaderView) {
            Context con = emptyListHeaderView.getContext();
            TextView messageView = (TextView) emptyListHeaderView.findViewById(R.id.tv_message);
            TextView messageView2 = (TextView) emptyListHeaderView.findViewById(R.id.tv_message_2);

            if (con == null) {
                return;
            }
            switch (emptyMessageType) {
                case EMPTY_MESSAGE_MY_FOLLOWING_BLOG:
                    messageView.setText(con.getText(R.string.empty_following_blog));
                    messageView2.setVisibility(View.GONE);
                    break;
                case EMPTY_MESSAGE_MY_FOLLOWER:
                    messageView.setText(con.getText(R.string.empty_follower));
                    messageView2.setVisibility(View.GONE);
                    break;
                case EMPTY_MESSAGE_MY_SAVED:
                    messageView.setText(con.getText(R.string.empty_profile_save_top));
                    messageView2.setText(con.getText(R.string.empty_my_profile_save_bottom));
                    messageView2.setVisibility(View.VISIBLE);
                    break;
                case EMPTY_MESSAGE_MY_FOLLOWING_USER:
                    messageView.setText(con.getText(R.string.empty_following_user));
                    messageView2.setVisibility(View.GONE);
                    break;
                case EMPTY_MESSAGE_LOVE:
                    messageView.setText(con.getText(R.string.empty_love));
                    messageView2.setVisibility(View.GONE);
                    break;
                case EMPTY_MESSAGE_MY_FOLLOWING_TAG:
                    messageView.setText(con.getText(R.string.empty_following_tag));
                    messageView2.setVisibility(View.GONE);
                    break;
                default :
                    setOtherEmptyMessage(emptyMessageType, emptyListHeaderView);
                    break;
            }
        }

        /**
         * Takes the same codes as the own-profile setter, but most texts are format strings filled
         * with the username. For example, code 3 formats empty_other_following_blog with it. The
         * EMPTY_MESSAGE_OTHER_COLLECTION case exists only here.
         */
        public static void setOtherProfileEmptyMessage(int emptyMessageType, String username, View emptyListHeaderView) {
            Context con = emptyListHeaderView.getContext();
            TextView messageView = (TextView) emptyListHeaderView.findViewById(R.id.tv_message);
            TextView messageView2 = (TextView) emptyListHeaderView.findViewById(R.id.tv_message_2);

            if (con == null) {
                return;
            }
            // A null name is replaced so that String.format never prints the word null into the
            // message.
            if (username == null) {
                username = "This person";
            }
            switch (emptyMessageType) {
                case EMPTY_MESSAGE_MY_FOLLOWING_BLOG:
                    // toString drops any styling spans of the resource text before formatting, and
                    // String.format uses the default locale.
                    messageView.setText(String.format(con.getText(R.string.empty_other_following_blog).toString(), username));
                    messageView2.setVisibility(View.GONE);
                    break;
                case EMPTY_MESSAGE_MY_FOLLOWER:
                    messageView.setText(String.format(con.getText(R.string.empty_other_follower).toString(), username));
                    messageView2.setVisibility(View.GONE);
                    break;
                case EMPTY_MESSAGE_MY_SAVED:
                    // The top line is the same resource the own-profile screen uses; only the
                    // bottom line carries the username.
                    messageView.setText(con.getText(R.string.empty_profile_save_top));
                    messageView2.setText(String.format(con.getText(R.string.empty_other_profile_save_bottom).toString(), username));
                    messageView2.setVisibility(View.VISIBLE);
                    break;
                case EMPTY_MESSAGE_MY_FOLLOWING_USER:
                    messageView.setText(String.format(con.getText(R.string.empty_other_following_user).toString(), username));
                    messageView2.setVisibility(View.GONE);
                    break;
                case EMPTY_MESSAGE_OTHER_COLLECTION:
                    messageView.setText(String.format(con.getText(R.string.empty_other_collection_list).toString(), username));
                    messageView2.setVisibility(View.GONE);
                    break;
                case EMPTY_MESSAGE_LOVE:
                    messageView.setText(String.format(con.getText(R.string.empty_other_love).toString(), username));
                    messageView2.setVisibility(View.GONE);
                    break;
                default :
                    setOtherEmptyMessage(emptyMessageType, emptyListHeaderView);
                    break;
            }
        }

        /**
         * Fallback for all three setters above; a code that matches no case, such as
         * EMPTY_MESSAGE_OTHER_SAVED (6), leaves every view unchanged.
         */
        public static void setOtherEmptyMessage(int emptyMessageType, View emptyListHeaderView) {
            Context con = emptyListHeaderView.getContext();
            TextView messageView = (TextView) emptyListHeaderView.findViewById(R.id.tv_message);
            TextView messageView2 = (TextView) emptyListHeaderView.findViewById(R.id.tv_message_2);
            Button refreshBtn = (Button) emptyListHeaderView.findViewById(R.id.btn);

            if (con == null) {
                return;
            }
            switch (emptyMessageType) {
                case EMPTY_MESSAGE_SEARCH:
                    messageView.setText(con.getText(R.string.empty_message_search));
                    messageView2.setVisibility(View.GONE);
                    break;
                case EMPTY_MESSAGE_EMPTY_FEED:
                    messageView.setText(con.getText(R.string.empty_feed_message_top));
                    messageView2.setText(con.getText(R.string.empty_feed_message_bottom));
                    messageView2.setVisibility(View.VISIBLE);
                    break;
                case EMPTY_MESSAGE_LOADING:
                    messageView.setText(con.getText(R.string.empty_message_loading));
                    messageView2.setVisibility(View.GONE);
                    break;
                // Only the two no-friend cases set a normal typeface and hide the refresh button,
                // and no case shows the button again. After either of them, a later code such as
                // EMPTY_MESSAGE_LOADING still shows no button and keeps the normal typeface.
                case NO_FRIEND_IN_FACEBOOK:
                    messageView.setText(con.getText(R.string.empty_message_no_facebook_friend));
                    messageView.setTypeface(null, Typeface.NORMAL);
                    messageView2.setVisibility(View.GONE);
                    refreshBtn.setVisibility(View.GONE);
                    break;
                case NO_FRIEND_IN_CONTACT:
                    messageView.setText(con.getText(R.string.empty_message_no_contact_friend));
                    messageView.setTypeface(null, Typeface.NORMAL);
                    messageView2.setVisibility(View.GONE);
                    refreshBtn.setVisibility(View.GONE);
                    break;
                case EMPTY_FRIEND_FEED:
                    messageView.setText(con.getText(R.string.empty_message_friend_top));
                    // Bold is set explicitly here, which undoes the normal typeface a no-friend
                    // case may have left.
                    messageView.setTypeface(null, Typeface.BOLD);
                    messageView2.setText(con.getText(R.string.empty_message_friend_bottom));
                    messageView2.setVisibility(View.VISIBLE);
                    break;
                case EMPTY_MESSAGE_COLLECTION:
                    messageView.setText(con.getText(R.string.empty_message_collection));
                    messageView2.setVisibility(View.GONE);
                    break;
                default :
                    break;
            }
        }
    }

    /**
     * Returns null for any view other than a ListView or EmptyViewRecyclerView. The view must not
     * already have a parent, because addView throws IllegalStateException for a child that has
     * one.
     */
    @Deprecated
    public static SwipeRefreshLayout WrapListViewToPullToRefresh(Context con, View listV) {
        SwipeRefreshLayout swipeRefreshLayout = null;
        if (listV instanceof ListView || listV instanceof EmptyViewRecyclerView) {
            swipeRefreshLayout = new SwipeRefreshLayout(con);
            swipeRefreshLayout.addView(listV);
        }
        return swipeRefreshLayout;
    }

    /**
     * Builds a ListView with 3 dp of top and bottom padding, no side padding and no divider; at
     * density 2 that padding is 6 px, since the dp value is truncated to int. The FrameLayout
     * params assume a FrameLayout parent.
     */
    @Deprecated
    public static ListView initListView(Context con) {
        ListView lv = new ListView(con);
        FrameLayout.LayoutParams flP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int lvPadding = UIHelper.dpsToPixel(3, con);
        lv.setPadding(0, lvPadding, 0, lvPadding);
        lv.setDivider(null);
        lv.setLayoutParams(flP);
        return lv;
    }

    /**
     * Unlike the Context overload, this pads all four sides by 2 dp and overwrites any padding and
     * layout params the list already had.
     */
    @Deprecated
    public static ListView initListView(ListView lv) {
        FrameLayout.LayoutParams flP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int lvPadding = UIHelper.dpsToPixel(2, lv.getContext());
        lv.setPadding(lvPadding, lvPadding, lvPadding, lvPadding);
        lv.setDivider(null);
        lv.setLayoutParams(flP);
        return lv;
    }

    /**
     * Returns the adapter behind any header wrapper, or null when no adapter is set.
     */
    @Deprecated
    public static Adapter getAdapter(ListView lv) {
        final Adapter ad = lv.getAdapter();
        return getAdapter(ad);
    }

    @Deprecated
    public static Adapter getAdapter(Adapter ad) {
        // ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are
        // added, so the caller's own adapter is the wrapped one.
        if(ad instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter wrappedAd = (HeaderViewListAdapter) ad;
            return wrappedAd.getWrappedAdapter();
        } else {
            return ad;
        }
    }

    /**
     * Null-safe: a null list or a list without an adapter gives false.
     */
    public static boolean isWrappedAdapter(ListView lv) {
        return lv != null && isWrappedAdapter(lv.getAdapter());
    }

    public static boolean isWrappedAdapter(Adapter ad) {
        return ad != null && ad instanceof HeaderViewListAdapter;
    }
}
