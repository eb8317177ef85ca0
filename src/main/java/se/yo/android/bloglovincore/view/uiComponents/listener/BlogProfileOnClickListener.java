package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.content.Context;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;
import se.yo.android.bloglovincore.view.activity.BlogProfileActivity;

/**
 * Handles opening a blog profile page when a blog profile element is clicked
 */

public class BlogProfileOnClickListener implements View.OnClickListener {
    private final Map<String, String> splunkMeta;

    /**
     * NOTE: The blogProfile, sidebar blog item, blog post or blog id needs to be assigned to view with its tag -> R.id.vh_tag1
     *
     * @param splunkMeta
     */
    public BlogProfileOnClickListener(Map<String, String> splunkMeta) {
        this.splunkMeta = splunkMeta;
    }

    /**
     * R.id.vh_tag1 is tested by type in this order, and only the first match opens a profile. Any
     * other type, or null, opens nothing from this chain.
     */
    @Override
    public void onClick(View v) {
        Context context = v.getContext();

        if (v.getTag(R.id.vh_tag1) instanceof BlogProfile) {
            BlogProfile blogProfile = (BlogProfile) v.getTag(R.id.vh_tag1);
            openBlogProfileViewActivity(blogProfile.getBlogId(), context);
        } else if (v.getTag(R.id.vh_tag1) instanceof SidebarBlogItem) {
            SidebarBlogItem sidebarBlogItem = (SidebarBlogItem) v.getTag(R.id.vh_tag1);
            openBlogProfileViewActivity(sidebarBlogItem.getBlogId(), context);
        } else if (v.getTag(R.id.vh_tag1) instanceof BlogPost) {
            BlogPost blogPost = (BlogPost) v.getTag(R.id.vh_tag1);
            openBlogProfileViewActivity(blogPost.getPostBlogId(), context);
        } else if (v.getTag(R.id.vh_tag1) instanceof String) {
            openBlogProfileViewActivity((String) v.getTag(R.id.vh_tag1), context);
        }

        // This check runs apart from the chain above. A String under tag key R.id.adapter_id opens a
        // profile with that id.
        if (v.getTag(R.id.adapter_id) instanceof String) {
            openBlogProfileViewActivity((String) v.getTag(R.id.adapter_id), context);
        }
    }

    /**
     * Every profile opened gets the splunkMeta given to the constructor.
     */
    private void openBlogProfileViewActivity(String blogProfileId, Context context) {
        BlogProfileActivity.newInstance(context, blogProfileId, splunkMeta);
    }
}
