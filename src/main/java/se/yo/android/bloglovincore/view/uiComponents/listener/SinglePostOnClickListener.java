package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.view.activity.VPBlogPostWebClientActivity;

/**
 * Opens a post either inside its feed or on its own. Both paths mark the post read in memory
 * before starting and in the database after.
 */
public class SinglePostOnClickListener implements View.OnClickListener {

    // open the post inside its feed rather than on its own
    private boolean isMultiplePostFeed = true;

    // the currently display feed type is smart
    private boolean isSmart = false;

    // splunk context
    private String pageType;
    private String feedType;
    private Map<String, String> splunkMeta;

    /**
     * @param isSmart            is the current feed a smart feed
     * @param splunkMeta         splunk data of the current feed
     * @param isMultiplePostFeed should we use multiple post feed item
     */
    public SinglePostOnClickListener(boolean isSmart, Map<String, String> splunkMeta, boolean isMultiplePostFeed) {
        // splunkMeta must not be null. A missing page_type or feed_type becomes "unknown", and
        // both are sent with the feed intent.
        pageType = splunkMeta.get("page_type");
        feedType = splunkMeta.get("feed_type");
        if (pageType == null) {
            pageType = "unknown";
        }

        if (feedType == null) {
            feedType = "unknown";
        }

        this.isSmart = isSmart;
        this.splunkMeta = splunkMeta;
        this.isMultiplePostFeed = isMultiplePostFeed;
    }

    @Override
    public void onClick(View v) {

        // R.id.vh_tag1 must hold the BlogPost and tag key R.id.adapter_endpoint the APIEndpoint. A null post
        // fails when it is marked read.
        BlogPost blogPost = (BlogPost) v.getTag(R.id.vh_tag1);
        APIEndpoint apiEndpoint = (APIEndpoint) v.getTag(R.id.adapter_endpoint);

        if (isMultiplePostFeed) {
            // The group position from this listener is always -1.
            openBlogPostFeedWebViewFragment(v, blogPost, -1, apiEndpoint);
        } else {
            openSingleBlogPostWebView(v, blogPost);
        }
    }

    private void openSingleBlogPostWebView(View v, BlogPost item) {
        item.setIsRead(true);
        Context context = v.getContext();
        Intent intent = VPBlogPostWebClientActivity.buildSinglePostByIdIntent(item.getPostBlogId(), item.getPostId(), context, splunkMeta);

        context.startActivity(intent);

        // update isRead state
        updateReadState(context,item.getPostId());

    }

    /**
     * Opens the blog post inside the feed it belongs to
     *
     * @param v
     * @param item
     * @param position
     * @param origin
     */
    private void openBlogPostFeedWebViewFragment(View v, BlogPost item, int position, APIEndpoint origin) {
        // Update the is_read value in BlogPost object, to reflect when going back.
        item.setIsRead(true);
        Context context = v.getContext();
        Intent i = new Intent(context, VPBlogPostWebClientActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the view's context is not an
        // activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("ENDPOINT_PARCELABLE", origin);
        // The endpoint must not be null here, since its unique string is read for the group key.
        i.putExtra("INTENT_GROUP_KEY", origin.getUniqueString());
        i.putExtra("INTENT_GROUP_POSITION", position);
        i.putExtra("IS_SMART_FEED", isSmart);
        i.putExtra("INTENT_SPLUNK_FEED_TYPE",feedType);

        /* splunk key = context; string: optional */
        String splunkContext = splunkMeta.get("context");
        // The context key is optional and is added only when present.
        if (splunkContext!=null){
            i.putExtra("INTENT_SPLUNK_CONTEXT",splunkContext);
        }

        i.putExtra("INTENT_SPLUNK_PAGE_TYPE",pageType);
        i.putExtra("INTENT_ID",item.id);

        // take splunk referral data: build and inject into intent.
        SplunkUtil.injectReferral(splunkMeta, i);

        context.startActivity(i);

        // update isRead state
        updateReadState(context,item.getPostId());
    }

    private void updateReadState(Context context, String pid){
        // This stores the read flag for the post id. Callers set the in-memory BlogPost
        // separately.
        BlogPostDBOperation.updateItemIsRead(context, pid, true);
    }

}
