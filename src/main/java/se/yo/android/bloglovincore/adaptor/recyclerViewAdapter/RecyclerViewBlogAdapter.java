/*
 * Supplies RecyclerView rows that each show a blog's name, a rounded follower count, up to three
 * thumbnail images and a follow button. onCreateViewHolder inflates one card, sizes its three
 * image slots and wraps the card in a full-width RelativeLayout. onBindViewHolder then fills that
 * holder from the BlogProfile at the given position. The profiles live in blogProfiles, which
 * appendData extends and clearAndAppendPosts replaces, and both redraw the whole list afterwards.
 * A null list counts as zero rows, and nextUrl is kept alongside so callers can read it back
 * between pages.
 */
package se.yo.android.bloglovincore.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerBlogViewHolder;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.ui.UIFollowingBlogHelper;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;
import se.yo.android.bloglovincore.view.uiComponents.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class RecyclerViewBlogAdapter extends RecyclerView.Adapter<RecyclerBlogViewHolder> {

    private static final String TAG = "CustomAdapter";

    /**
     * Stays null after the first two constructors until appendData or clearAndAppendPosts supplies
     * a list; getItemCount treats null as empty.
     */
    private ArrayList<BlogProfile> blogProfiles;


    private Context context;

    @Deprecated
    private String nextUrl = null;

    /**
     * No list is set here, so the adapter reports zero rows until data is appended.
     */
    public RecyclerViewBlogAdapter(Context context) {

        this.context = context;

        nextUrl = "";
    }


    public RecyclerViewBlogAdapter(Context context, String nextUrl) {

        this.context = context;

        this.nextUrl = nextUrl;
    }


    /**
     * The list is kept by reference, so a later appendData adds its items into this same
     * caller-owned list object.
     */
    public RecyclerViewBlogAdapter(Context context, String nextUrl, ArrayList<BlogProfile> blogProfiles) {

        this.blogProfiles = blogProfiles;

        this.context = context;

        this.nextUrl = nextUrl;
    }

    @Override
    public RecyclerBlogViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Create a new view.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.blog_thumbnail_card, viewGroup, false);


        // onBindViewHolder binds thumbnails by index 0 to 2, which matches the three views sized
        // here.
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll_image_container);

        // Sizes the first three children of the image container, so the card layout must hold at
        // least three ImageViews there.
        for (int i = 0; i < 3; i++)
            UIFollowingBlogHelper.buildImageViewByWidth(context, 4, 3, 0, (ImageView) ll.getChildAt(i), UIFollowingBlogHelper.IMAGE_TYPE_PHONE_REGULAR);


        // The card becomes the only child of a wrapper that matches the parent's width and wraps
        // its content's height.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(layoutParams);

        int padding = UIHelper.dpsToPixel(8, context);
        padding = 0;
        relativeLayout.setPadding(padding, padding, padding, padding);
        relativeLayout.addView(v);

        // The holder is built around the wrapper rather than the inflated card, with an empty map.
        return new RecyclerBlogViewHolder(relativeLayout, new HashMap<String, String>());
    }


    @Override
    public void onBindViewHolder(final RecyclerBlogViewHolder viewHolder, final int position) {

        // Get element from your dataset at this position and replace the contents of the view
        // with that element
        Log.d(TAG, "Element " + position + " set.");

        // The position must be below getItemCount, because the list is indexed directly.
        BlogProfile blogProfile = blogProfiles.get(position);

        // set title, count
        viewHolder.tvFollowerTitle.setText(blogProfile.getName());

        // The plural form is picked from the exact follow count, but the first "%d" in it is
        // replaced by the rounded text. The displayed number can therefore differ from the count
        // that chose the wording, for example when a count of 1 selects the singular form.
        String followerCounter = context.getResources().getQuantityString(R.plurals.number_of_followers, blogProfile.getFollowCount()).replaceFirst("%d", InputFormatHelper.getRoundedNumber(blogProfile.getFollowCount()));
        viewHolder.tvFollowerCount.setText(followerCounter);


        // Stores the bound profile on the row's view under adapter_object, so code that holds only
        // the view can read the profile back.
        viewHolder.itemView.setTag(R.id.adapter_object, blogProfile);

        // set image
        for (int i = 0; i < 3; i++) {

            String url = blogProfile.getThumbUrl(i);
            ImageView iv = viewHolder.imageViews.get(i);

            // Null or empty URLs skip the load, and the image view is cleared.
            if (url != null && !url.equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(url)
                        .into(iv);
            } else {
                // A recycled view may still have a load pending from its previous row; cancelling
                // it stops an old blog's thumbnail from landing here later.
                Picasso.with(context).cancelRequest(iv);
                iv.setImageDrawable(null);
            }
        }


        // Sets up the follow button for this profile each time the row is bound.
        FollowButtonHelper.initButton(blogProfile, viewHolder.btnFollow);

    }


    @Override
    public int getItemCount() {

        return blogProfiles == null ? 0 : blogProfiles.size();

    }

    /**
     * If no list is held yet, the incoming list is adopted by reference; otherwise its items are
     * copied onto the end. nextUrl is always replaced by the argument.
     */
    public void appendData(ArrayList<BlogProfile> blogProfiles, String nextUrl) {

        if (this.blogProfiles == null) {
            this.blogProfiles = blogProfiles;
        } else {
            this.blogProfiles.addAll(blogProfiles);
        }

        Log.d("data size", "" + this.blogProfiles.size());

        setNextUrl(nextUrl);

        // Rebinds every row rather than only the appended range.
        notifyDataSetChanged();
    }


    /**
     * Swaps in the new list by reference and leaves nextUrl unchanged.
     */
    public void clearAndAppendPosts(ArrayList<BlogProfile> blogProfiles) {

        this.blogProfiles = blogProfiles;

        notifyDataSetChanged();
    }


    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

}
