/*
 * Handles taps on a post item. It takes the BlogPost and APIEndpoint stored as tags on the clicked
 * view, marks the post read in memory and in the database, and starts VPBlogPostWebClientActivity
 * with extras for the endpoint, the post id, the smart-feed flag and analytics fields. The
 * constructor resolves the page and feed types once from the Splunk metadata map, and the same map
 * is passed to SplunkUtil.injectReferral on each launch.
 */
package se.yo.android.bloglovincore.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.VPBlogPostWebClientActivity;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.APISinglePostEndPoint;
import se.yo.android.bloglovincore.api.endPoint.explore.APIExplorePostEndPoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;

/**
 * This is the overall listener for any single post item clicked. It opens the clicked post in the
 * scrollable post feed and marks it as read.
 */

// TODO Clean up
public class SinglePostOnClickListener implements View.OnClickListener {
    public static final boolean IS_OPEN_SCROLLABLE_FEED = true;
    private Map<String, String> splunkMeta = null;
    private String pageType = null;
    private String feedType = null;

    private boolean isSmart = false;

    /**
     * splunkMeta must not be null, since it is read here straight away; a missing page_type or
     * feed_type key becomes "unknown".
     */
    public SinglePostOnClickListener(boolean isSmart, Map<String, String> splunkMeta) {
        this.pageType = splunkMeta.get("page_type");
        this.feedType = splunkMeta.get("feed_type");
        if (pageType == null) {
            pageType = "unknown";
        }
        if (feedType == null) {
            feedType = "unknown";
        }
        this.isSmart = isSmart;
        this.splunkMeta = splunkMeta;
    }

    @Override
    public void onClick(View v) {
        // The adapter must set both tags on the view, with these exact types, before a click can
        // arrive.
        BlogPost blogPost = (BlogPost) v.getTag(R.id.adapter_object);
        APIEndpoint endpoint = (APIEndpoint) v.getTag(R.id.adapter_endpoint);
        // The group position is always sent as -1 from this path.
        int position = -1;
        openBlogPostFeedWebViewFragment(v, blogPost, position, endpoint);
    }

    private void openSingleBlogPostWebView(View v, BlogPost item) {
        item.setIsRead(true);

        Context context = v.getContext();
        Intent intent = VPBlogPostWebClientActivity.buildSinglePostIntent(item.getPostBlogId(),
                item.getPostId(),
                context,
                splunkMeta);
        context.startActivity(intent);
        updateReadState(context, item.getPostId());
    }

    private void openBlogPostFeedWebViewFragment(View v, BlogPost item, int position, APIEndpoint endpoint) {
        // The in-memory flag is set first so the bound item shows as read at once; the database
        // write follows the launch.
        item.setIsRead(true);

        Context context = v.getContext();
        Intent intent = new Intent(context, VPBlogPostWebClientActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the view's context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ENDPOINT_TYPE", endpoint.apiType);
        intent.putExtra("ENDPOINT_LEFT", endpoint.getId());
        // ENDPOINT_RIGHT is added only for these two endpoint subclasses; for any other endpoint
        // the extra is left out.
        if (endpoint instanceof APISinglePostEndPoint) {
            intent.putExtra("ENDPOINT_RIGHT", ((APISinglePostEndPoint)endpoint).blogId);
        } else if (endpoint instanceof APIExplorePostEndPoint) {
            intent.putExtra("ENDPOINT_RIGHT", ((APIExplorePostEndPoint)endpoint).responseType);
        }
        intent.putExtra("INTENT_GROUP_KEY", endpoint.getUniqueString());
        intent.putExtra("INTENT_GROUP_POSITION", position);
        intent.putExtra("IS_SMART_FEED", isSmart);

        intent.putExtra("INTENT_SPLUNK_FEED_TYPE", feedType);
        // The optional "context" metadata key is forwarded only when it is present.
        String context1 = splunkMeta.get("context");
        if (context1 != null) {
            intent.putExtra("INTENT_SPLUNK_CONTEXT", context1);
        }
        intent.putExtra("INTENT_SPLUNK_PAGE_TYPE", pageType);
        intent.putExtra("INTENT_ID", item.id);

        // Referral data is added after all other extras, using the same metadata map.
        SplunkUtil.injectReferral(splunkMeta, intent);

        context.startActivity(intent);
        updateReadState(context, item.getPostId());
    }

    private void updateReadState(final Context context, final String pid) {
        BlogPostDBOperation.updateItemIsRead(context, pid, true);
    }
}
