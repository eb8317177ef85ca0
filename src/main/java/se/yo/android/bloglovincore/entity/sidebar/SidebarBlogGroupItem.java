/*
 * Models a sidebar group of blogs, split into unread and read lists. parseSidebarBlogGroupItem
 * reads the group's name, id and unread count, then calls buildBlogsList twice, once per list.
 * Each call turns a JSON array under "blogs" into SidebarBlogItem objects. The list getters never
 * hand back null.
 */
package se.yo.android.bloglovincore.entity.sidebar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * blog group item
 * exist in LHS sidebar
 *
 */
public class SidebarBlogGroupItem extends SidebarBaseItem {
    public final String name;

    private List<SidebarBlogItem> unreadBlogs, readBlog;

    public SidebarBlogGroupItem(String name, int numUnread, String groupid, List<SidebarBlogItem> unread, List<SidebarBlogItem> read) {
        super(numUnread, groupid);
        this.unreadBlogs = unread;
        this.readBlog = read;
        this.name = name;
    }

    /**
     * reading selects the array: 0 reads blogs.unread, 1 reads blogs.read, and any other value
     * yields an empty list. A missing "blogs" object or array also gives an empty list, and
     * entries that SidebarBlogItem cannot parse are skipped.
     */
    public static List<SidebarBlogItem> buildBlogsList(JSONObject json, int reading) {
        List<SidebarBlogItem> out = new ArrayList<>();
        JSONObject temp = json.optJSONObject("blogs");
        if (temp != null) {
            JSONArray t = null;
            switch (reading) {
                case 0:
                    t = temp.optJSONArray("unread");
                    break;
                case 1:
                    t = temp.optJSONArray("read");
                    break;
                default:
                    break;
            }

            if (t != null) {
                for (int i = 0; i < t.length(); i++) {
                    SidebarBlogItem b = SidebarBlogItem.parseSidebarBlogItem(t.optJSONObject(i));
                    if (b != null) {
                        out.add(b);
                    }
                }
            }
        }

        return out;
    }

    /**
     * Returns null only for null input; missing fields fall back to empty strings and zero unread.
     */
    public static SidebarBlogGroupItem parseSidebarBlogGroupItem(JSONObject json) {
        SidebarBlogGroupItem out = null;
        if (json != null) {
            String name = json.optString("group_name");
            int numUnread = json.optInt("num_unread", 0);
            String id = json.optString("group_id");
            List<SidebarBlogItem> unread = buildBlogsList(json, 0);
            List<SidebarBlogItem> read = buildBlogsList(json, 1);
            out = new SidebarBlogGroupItem(name, numUnread, id, unread, read);
        }
        return out;
    }

    public String getName() {
        return name;
    }

    public String getGroupID() {
        return id;
    }

    public int getUnreadCount() {
        return numUnread;
    }

    public List<SidebarBlogItem> getReadBlog() {
        // A null list yields a new empty list on each call, so items added to it are not kept.
        return readBlog == null ? new ArrayList<SidebarBlogItem>() : readBlog;
    }

    public List<SidebarBlogItem> getUnreadBlogs() {
        return unreadBlogs == null ? new ArrayList<SidebarBlogItem>() : unreadBlogs;
    }

    @Override
    public long getUniqueItemId() {
        // For example, name "Fashion" and id "12" hash the string "blogGroupFashion:12".
        return ("blogGroup" + name + ":" + id).hashCode();
    }
}
