/*
 * Opens a blog's profile screen from a clicked view or list row, taking the blog id from whatever
 * object is attached. onClick reads the view's adapter_object tag and onItemClick reads the
 * adapter item at the clicked position. Both pass the id to openBlogProfileViewActivity, which
 * sends it along with the analytics map given at construction.
 */
package se.yo.android.bloglovincore.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.BlogProfileActivity;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;

public class BlogProfileOnClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final Map<String, String> splunkMeta;

    public BlogProfileOnClickListener(Map<String, String> splunkMeta){
        this.splunkMeta = splunkMeta;
    }

    public void onClick(View v) {
        Context context = v.getContext();
        Object tag = v.getTag(R.id.adapter_object);
        if (tag instanceof BlogProfile) {
            BlogProfile blogProfile = (BlogProfile) tag;
            openBlogProfileViewActivity(blogProfile.getBlogId(), context);
        } else if (tag instanceof SidebarBlogItem) {
            SidebarBlogItem sidebarBlogItem = (SidebarBlogItem) tag;
            openBlogProfileViewActivity(sidebarBlogItem.getBlogId(), context);
        } else if (tag instanceof BlogPost) {
            BlogPost blogPost = (BlogPost) tag;
            // For a post, the id of the blog that published it is used, not the post id.
            openBlogProfileViewActivity(blogPost.getPostBlogId(), context);
        } else if (tag instanceof String) {
            // A bare String tag is used directly as the blog id; any other tag, null included,
            // opens nothing.
            openBlogProfileViewActivity((String) tag, context);
        }
    }

    @Deprecated
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same type dispatch as onClick, but on the adapter's item and with no String
        // case.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof BlogProfile) {
            BlogProfile blogProfile = (BlogProfile) item;
            openBlogProfileViewActivity(blogProfile.getBlogId(), view.getContext());
        } else if (item instanceof SidebarBlogItem) {
            SidebarBlogItem sidebarBlogItem = (SidebarBlogItem) item;
            openBlogProfileViewActivity(sidebarBlogItem.getBlogId(), view.getContext());
        } else if (item instanceof BlogPost) {
            BlogPost blogPost = (BlogPost) item;
            openBlogProfileViewActivity(blogPost.getPostBlogId(), view.getContext());
        }
    }

    private void openBlogProfileViewActivity(String blogProfileId, Context context) {
    	BlogProfileActivity.newInstance(context, blogProfileId, splunkMeta);
    }
}
