/*
 * Handles a tap on a post's follow menu item by toggling the follow state of the post's blog. It
 * flips the post's isFollow flag and sends the matching follow or unfollow request with the blog
 * id and analytics metadata. It then retitles the item to offer the opposite action on the next
 * tap.
 */
package se.yo.android.bloglovincore.ui.followButton;

import android.content.Context;
import android.view.MenuItem;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;

public class BlogPostFollowMenu {


    public static void menuTouched(BlogPost blogPost, MenuItem menuItem, Context context,
                                   Map<String,String> splunkMetadata) {
        Boolean isFollow = blogPost.isFollow;
        if (isFollow) {
            blogPost.isFollow = false;
            BackgroundAPIWrapper.unfollowBlog(String.valueOf(blogPost.getPostBlogId()),
                    splunkMetadata);
            menuItem.setTitle(context.getString(R.string.menu_follow));
        } else {
            blogPost.isFollow = true;
            BackgroundAPIWrapper.followBlog(String.valueOf(blogPost.getPostBlogId()),
                    splunkMetadata);
            menuItem.setTitle(context.getString(R.string.menu_unfollow));
        }
    }

}
