/*
 * List helpers: a check for whether a ListView's adapter is a HeaderViewListAdapter wrapper, a
 * builder for a divider-less ListView with 3dp vertical padding, and EmptyMessageHelper, which
 * writes empty-state text into a footer view. The footer must contain layout_empty_tv; most codes
 * also use layout_empty_tv_subtitle, and codes 17 and 18 use layout_empty_btn. The blog, user and
 * other-profile setters each handle their own codes. They pass any code they don't handle to
 * setOtherEmptyMessage, which handles the shared codes and leaves the footer unchanged for the
 * rest.
 */
package se.yo.android.bloglovincore.view.uiComponents;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;

public class ListViewHelper {

    /**
     * Returns false for a null list or a null adapter. ListView installs a HeaderViewListAdapter
     * when headers or footers are added, so a true result means getAdapter() returns that wrapper
     * rather than the adapter given to setAdapter.
     */
    public static boolean isWrappedAdapter(ListView listView){
        return listView != null && isWrappedAdapter(listView.getAdapter());
    }

    private static boolean isWrappedAdapter(Adapter adapter){
        return adapter != null && adapter instanceof HeaderViewListAdapter;
    }

    @Deprecated
    public static ListView initListView(Context context) {
        ListView lv = new ListView(context);
        // Sets FrameLayout params, so the list is meant for a FrameLayout parent: full width, with
        // a height that wraps its content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Applies 3dp of padding at top and bottom, converted for the screen density; for example,
        // at density 2.0 this is 6px. setDivider(null) then removes the row dividers.
        int lvPadding = UIHelper.dpsToPixel(3, context);
        lv.setPadding(0, lvPadding, 0, lvPadding);
        lv.setDivider(null);

        lv.setLayoutParams(layoutParams);

        return lv;
    }

    public static class EmptyMessageHelper {

        /**
         * Sets empty message for blog profile various tabs.
         */
        public static void setBlogEmptyMessage(int emptyViewCode, View llFooter) {

            Context context = llFooter.getContext();
            TextView tv = (TextView) llFooter.findViewById(R.id.layout_empty_tv);

            if (context != null) {

                // Codes 10 to 12 pick the blog feed, follower and similar strings, and only the
                // main text is set here. Any other code, such as 0 for loading, goes to
                // setOtherEmptyMessage.
                switch (emptyViewCode) {
                    case 10:
                        tv.setText(context.getText(R.string.empty_blog_feed));
                        break;
                    case 11:
                        tv.setText(context.getText(R.string.empty_blog_follower));
                        break;
                    case 12:
                        tv.setText(context.getText(R.string.empty_blog_similar));
                        break;

                    default:
                        setOtherEmptyMessage(emptyViewCode, llFooter);
                        break;
                }
            }
        }

        /**
         * Sets empty message for user profile various tabs.
         */
        public static void setUserEmptyMessage(int emptyViewCode, View llFooter){
            Context context = llFooter.getContext();
            TextView tv = (TextView) llFooter.findViewById(R.id.layout_empty_tv);
            TextView tvSubtitle = (TextView) llFooter.findViewById(R.id.layout_empty_tv_subtitle);

            if (context != null) {

                // Code 2 fills and shows the subtitle line. Every other code handled in this
                // switch hides the subtitle, so a subtitle shown for an earlier code does not
                // remain. Codes 21 to 23 pick the love, followed-tag and post strings.
                switch (emptyViewCode) {
                    case 2:
                        tv.setText(context.getText(R.string.empty_profile_save_top));
                        tvSubtitle.setText(context.getText(R.string.empty_my_profile_save_bottom));
                        tvSubtitle.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tv.setText(context.getText(R.string.empty_following_blog));
                        tvSubtitle.setVisibility(View.GONE);
                        break;
                    case 4:
                        tv.setText(context.getText(R.string.empty_following_user));
                        tvSubtitle.setVisibility(View.GONE);
                        break;
                    case 5:
                        tv.setText(context.getText(R.string.empty_follower));
                        tvSubtitle.setVisibility(View.GONE);
                        break;

                    case 21:
                        tv.setText(context.getText(R.string.empty_love));
                        tvSubtitle.setVisibility(View.GONE);
                        break;
                    case 22:
                        tv.setText(context.getText(R.string.empty_following_tag));
                        tvSubtitle.setVisibility(View.GONE);
                        break;
                    case 23:
                        tv.setText(context.getText(R.string.empty_posts));
                        tvSubtitle.setVisibility(View.GONE);
                        break;


                    default:
                        setOtherEmptyMessage(emptyViewCode, llFooter);
                        break;
                }
            }
        }

        /**
         * Sets empty message for other profile various tabs.
         */
        public static void setOtherProfileEmptyMessage(int emptyViewCode, String profileName, View llFooter) {
            Context context = llFooter.getContext();
            TextView tv = (TextView) llFooter.findViewById(R.id.layout_empty_tv);
            TextView tvSubtitle = (TextView) llFooter.findViewById(R.id.layout_empty_tv_subtitle);

            if (context != null) {
                // A null name falls back to the literal "This person". Each string below is a
                // format template whose argument is this name, filled in by String.format.
                profileName = profileName == null ? "This person" : profileName;
                // Codes 2 to 5 and 21 match the user setter, and 20 and 24 are added here. Codes
                // 22 and 23 are not handled, so they reach setOtherEmptyMessage, whose switch
                // ignores them and leaves the footer as it was.
                switch (emptyViewCode) {
                    case 2:
                        tv.setText(context.getText(R.string.empty_profile_save_top));
                        tvSubtitle.setText(String.format(context.getText(R.string.empty_other_profile_save_bottom).toString(), profileName));
                        tvSubtitle.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tv.setText(String.format(context.getText(R.string.empty_other_following_blog).toString(), profileName));
                        tvSubtitle.setVisibility(View.GONE);
                        break;
                    case 4:
                        tv.setText(String.format(context.getText(R.string.empty_other_following_user).toString(), profileName));
                        tvSubtitle.setVisibility(View.GONE);
                        break;
                    case 5:
                        tv.setText(String.format(context.getText(R.string.empty_other_follower).toString(), profileName));
                        tvSubtitle.setVisibility(View.GONE);
                        break;
                    case 20:
                        tv.setText(String.format(context.getText(R.string.empty_other_collection_list).toString(), profileName));
                        tvSubtitle.setVisibility(View.GONE);
                        break;
                    case 21:
                        tv.setText(String.format(context.getText(R.string.empty_other_love).toString(), profileName));
                        tvSubtitle.setVisibility(View.GONE);
                        break;
                    case 24:
                        tv.setText(String.format(context.getText(R.string.empty_other_posts).toString(), profileName));
                        tvSubtitle.setVisibility(View.GONE);
                        break;
                    default:
                        setOtherEmptyMessage(emptyViewCode, llFooter);
                        break;
                }
            }
        }

        /**
         * Handles codes 0, 1, 13, 14, 17, 18 and 19 and is the fallback for the three setters
         * above; any other code changes nothing. The button lookup happens for every code, but
         * only 17 and 18 use it.
         */
        public static void setOtherEmptyMessage(int emptyViewCode, View llFooter) {
            Context context = llFooter.getContext();
            TextView tv = (TextView) llFooter.findViewById(R.id.layout_empty_tv);
            TextView tvSubtitle = (TextView) llFooter.findViewById(R.id.layout_empty_tv_subtitle);
            Button btn = (Button) llFooter.findViewById(R.id.layout_empty_btn);

            if (context != null) {
                switch (emptyViewCode) {
                    case 0:
                        tv.setText(context.getText(R.string.empty_message_loading));
                        tvSubtitle.setVisibility(View.GONE);
                        break;
                    case 1:
                        tv.setText(context.getText(R.string.empty_feed_message_top));
                        tvSubtitle.setText(context.getText(R.string.empty_feed_message_bottom));
                        tvSubtitle.setVisibility(View.VISIBLE);

                        break;
                    case 13:
                        tv.setText(context.getText(R.string.empty_message_search));
                        tvSubtitle.setVisibility(View.GONE);
                        break;
                    case 14:
                        tv.setText(context.getText(R.string.empty_message_friend_top));
                        // Code 14 sets a bold typeface, and 17 and 18 set normal. Other codes
                        // leave the typeface alone, so a reused footer keeps the typeface from
                        // whichever of these ran last.
                        tv.setTypeface(null, Typeface.BOLD);
                        tvSubtitle.setText(context.getText(R.string.empty_message_friend_bottom));
                        tvSubtitle.setVisibility(View.VISIBLE);

                        break;
                    case 17:
                        tv.setText(context.getText(R.string.empty_message_no_facebook_friend));
                        tv.setTypeface(null, Typeface.NORMAL);
                        tvSubtitle.setVisibility(View.GONE);
                        // Codes 17 and 18 hide the button; no code in this class makes it visible
                        // again.
                        btn.setVisibility(View.GONE);
                        break;
                    case 18:
                        tv.setText(context.getText(R.string.empty_message_no_contact_friend));
                        tv.setTypeface(null, Typeface.NORMAL);
                        tvSubtitle.setVisibility(View.GONE);
                        btn.setVisibility(View.GONE);
                        break;
                    case 19:
                        tv.setText(context.getText(R.string.empty_message_collection));
                        tvSubtitle.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
