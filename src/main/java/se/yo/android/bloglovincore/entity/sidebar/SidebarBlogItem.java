package se.yo.android.bloglovincore.entity.sidebar;

import org.json.JSONObject;

/**
 * blog item
 * exist in LHS sidebar
 *
 */
public class SidebarBlogItem  extends SidebarBaseItem {
    public String blogUrl, blogName;

    public SidebarBlogItem(String blogName, int numUnread, String blogId, String blogUrl){
        super(numUnread, blogId);
        this.blogUrl = blogUrl;
        this.blogName = blogName;
    }

    public static SidebarBlogItem parseSidebarBlogItem(JSONObject json){
        SidebarBlogItem out = null;

        if (json != null){
            String name = json.optString("blog_name");
            // num_unread must hold an integer string. A missing key gives "", and parseInt throws
            // on that.
            int numUnread = Integer.parseInt(json.optString("num_unread"));
            String id = json.optString("blog_id");
            String blogUrl = json.optString("blog_url");

            out = new SidebarBlogItem(name, numUnread, id, blogUrl);
        }

        return out;
    }

    public String getName() {
        return blogName;
    }

    public String getBlogId(){
        return id;
    }

    public int getUnreadCount(){
        return numUnread;
    }

    /**
     * Hash of "blog" + name + ":" + id, e.g. "blogTech:42". It changes if the name changes.
     */
    @Override
    public long getUniqueItemId() {
        return ("blog" + blogName + ":" + id).hashCode();
    }
}
