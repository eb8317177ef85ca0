/*
 * Holds the sidebar item the feed is currently showing and runs the sidebar picker actions against
 * it. Each action checks the item's concrete type and does nothing if the type does not match or
 * the item is null. Visiting and unfollowing need a blog item. Mark-all-as-read accepts the My
 * Feed action item, a single blog or a blog group. setCurrentSidebarItem must be called before any
 * action can take effect.
 */
package se.yo.android.bloglovincore.ui;

import android.content.Context;

import java.util.Map;

import se.yo.android.bloglovincore.activity.BlogProfileActivity;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.entity.sidebar.SidebarActionItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBaseItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogGroupItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;

public class FeedStateManager {

    private SidebarBaseItem sidebarBaseItem = null;

    public void setCurrentSidebarItem(SidebarBaseItem currentSiderbarItem) {
        this.sidebarBaseItem = currentSiderbarItem;
    }

    public SidebarBaseItem getSidebarBaseItem() {
        return sidebarBaseItem;
    }


    /****************** sidebar picker actions  ****************************/


    public void visitBlog(Context context, Map<String, String> sidebarOpenSPMeta) {
        if (sidebarBaseItem instanceof SidebarBlogItem) {

            BlogProfileActivity.newInstance(context, ((SidebarBlogItem) sidebarBaseItem).getBlogId(), sidebarOpenSPMeta);
        }
    }

    public void unfollowBlog(final Map<String, String> unfollowPickerSPMeta) {

        if (sidebarBaseItem instanceof SidebarBlogItem) {

            // The server call goes through BackgroundAPIWrapper, and the current item is left as
            // it is.
            BackgroundAPIWrapper.unfollowBlog(((SidebarBlogItem) sidebarBaseItem).getBlogId(), unfollowPickerSPMeta);
        }
    }



    public void markAllAsRead( final Map<String, String> markAllReadPickerMap) {


        // Action items other than MY_FEED match no branch and do nothing.
        if (sidebarBaseItem instanceof SidebarActionItem &&
                ((SidebarActionItem) sidebarBaseItem).sidebarAction == SidebarActionItem.SidebarAction.MY_FEED) {



            // The outcome for the "topic_feed-control" group picks the server call: if resolved,
            // only the feed is marked; otherwise feed and activity are marked together.
            boolean isCategoryOnboard = ABGroupController.isResolve("topic_feed-control", false);

            if (isCategoryOnboard){
                BackgroundAPIWrapper.markAllFeedRead(markAllReadPickerMap);
            }else {
                BackgroundAPIWrapper.markAllFeedAndActivityRead(markAllReadPickerMap);
            }

        } else if (sidebarBaseItem instanceof SidebarBlogItem) {

            // The blog and group branches pass getId(), while visitBlog and unfollowBlog pass
            // getBlogId().
            BackgroundAPIWrapper.markBlogAsRead(sidebarBaseItem.getId(), markAllReadPickerMap);
        } else if (sidebarBaseItem instanceof SidebarBlogGroupItem) {

            BackgroundAPIWrapper.markBlogGroupAsRead(sidebarBaseItem.getId(), markAllReadPickerMap);


            // then update the constituent group blogs entities
            SidebarBlogGroupItem blogGroupItem = (SidebarBlogGroupItem) sidebarBaseItem;


            // Only the group's unread blogs are updated locally; the server call above covers the
            // whole group.
            for (SidebarBlogItem item : blogGroupItem.getUnreadBlogs()) {


                // Marks each blog's cached posts as read in the local database. It uses the static
                // Api.context, since this method receives no Context.
                BlogPostDBOperation.updateItemAllIsRead(Api.context, item.getBlogId(), true);

            }

        }
    }


}
