/*
 * Deprecated static cache of the sidebar's blog and group items and the unread total. parseSideBar
 * fills it from a server JSON response, and clearSidebarItem empties it at sign-out. parseSideBar
 * builds fresh lists, adds unread entries before read ones, then swaps both cached lists in. The
 * getters return the cached list itself, or a new empty list when nothing is cached.
 */
package se.yo.android.bloglovincore.singleton;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogGroupItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;

@Deprecated
public class BloglovinSidebar {

    private static ArrayList<SidebarBlogItem> sidebarBlogItems;
    private static ArrayList<SidebarBlogGroupItem> sidebarBlogGroupItems;
    public static int numUnread = 0;

    public static synchronized void onCompleteBlog(ArrayList<SidebarBlogItem> sidebarBlogItem) {
        sidebarBlogItems = sidebarBlogItem;
    }

    private static synchronized void onCompleteGroup(ArrayList<SidebarBlogGroupItem> groupItem) {
        sidebarBlogGroupItems = groupItem;
    }

    /**
     * Returns the live cached list, so edits by callers change the cache. The empty list handed
     * out when nothing is cached is not stored.
     */
    public static ArrayList<SidebarBlogItem> getSidebarBlogItems() {
        if(sidebarBlogItems == null) {
            return new ArrayList<>();
        }
        return sidebarBlogItems;
    }

    public static ArrayList<SidebarBlogGroupItem> getSidebarBlogGroupItems() {
        if(sidebarBlogGroupItems == null) {
            return new ArrayList<>();
        }
        return sidebarBlogGroupItems;
    }

    public static void parseSideBar(JSONObject jsonObject, Context context) {

        ArrayList<SidebarBlogItem> sidebarBlogItems = new ArrayList<>();
        ArrayList<SidebarBlogGroupItem> sidebarBlogGroupItems = new ArrayList<>();

        // When "success" is false or missing, both caches are replaced with empty lists and
        // numUnread keeps its old value.
        if (jsonObject.optBoolean("success", false)) {
            JSONArray jsonArray = jsonObject.optJSONArray("sidebar_unread");
            if (jsonArray != null) {
                parseSideBarItem(jsonArray, sidebarBlogItems, sidebarBlogGroupItems, true);
            }

            jsonArray = jsonObject.optJSONArray("sidebar_read");
            if (jsonArray != null) {
                parseSideBarItem(jsonArray, sidebarBlogItems, sidebarBlogGroupItems, false);
            }
        }

        onCompleteBlog(sidebarBlogItems);
        onCompleteGroup(sidebarBlogGroupItems);
    }

    private static void parseSideBarItem(JSONArray jsonArray
            , ArrayList<SidebarBlogItem> sidebarBlogItems
            , ArrayList<SidebarBlogGroupItem> sidebarBlogGroupItems
            , boolean isUpdateUnreadFeed) {
        // This local total shadows the static field. For example, an unread array holding a group
        // with 3 and a blog with 2 sets numUnread to 5, while counts from the read array are
        // summed but discarded.
        int numUnread = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject j = jsonArray.optJSONObject(i);
            // The type is matched case-insensitively. Entries of any other type, and items the
            // parsers return as null, are skipped.
            if (j.optString("type")
                    .equalsIgnoreCase("group")) {
                SidebarBlogGroupItem b = SidebarBlogGroupItem.parseSidebarBlogGroupItem(j);
                if (b != null) {
                    numUnread += b.getNumUnread();
                    sidebarBlogGroupItems.add(b);
                }
            } else if (j.optString("type")
                    .equalsIgnoreCase("blog")) {

                SidebarBlogItem b = SidebarBlogItem.parseSidebarBlogItem(j);
                if (b != null) {
                    numUnread += b.getNumUnread();
                    sidebarBlogItems.add(b);
                }
            }
        }
        if (isUpdateUnreadFeed) {
            BloglovinSidebar.numUnread = numUnread;
        }
    }

    /**
     * Nulling the lists makes the getters return empty lists again.
     */
    static void clearSidebarItem() {
        sidebarBlogGroupItems = null;
        sidebarBlogItems = null;
        numUnread = 0;
    }
}
