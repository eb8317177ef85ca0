/*
 * Binds a mark-as-read button and its backdrop to a post, so that the touch listeners can later
 * read them back from view tags. Both overloads set the label and backdrop visibility from the
 * post's read flag. They then store the bound object under R.id.adapter_object and the backdrop
 * under R.id.adapter_view.
 */
package se.yo.android.bloglovincore.ui.markAsReadButton;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;

public class MarkAsReadBtnHelper {


    public static void initButton(BlogPost blogPost, Button markAsReadBtn, View alphaBackdrop){

        Context context = markAsReadBtn.getContext();

        if(blogPost.getIsRead()){

            // bringToFront raises the backdrop above its siblings so it covers a read post; for
            // unread posts it is simply hidden.
            alphaBackdrop.bringToFront();
            alphaBackdrop.setVisibility(View.VISIBLE);

            markAsReadBtn.setText(context.getString(R.string.mark_as_unread));
        }
        else{
            alphaBackdrop.setVisibility(View.GONE);

            markAsReadBtn.setText(context.getString(R.string.mark_as_read));

        }
        markAsReadBtn.setTag(R.id.adapter_object, blogPost);
        markAsReadBtn.setTag(R.id.adapter_view, alphaBackdrop);

    }

    public static void initButton(PostFeedObject feedPost, Button markAsReadBtn, View alphaBackdrop){

        Context context = markAsReadBtn.getContext();

        BlogPost blogPost = feedPost.getBlogPost();

        if(blogPost.getIsRead()){

            alphaBackdrop.bringToFront();
            alphaBackdrop.setVisibility(View.VISIBLE);

            markAsReadBtn.setText(context.getString(R.string.mark_as_unread));
        }
        else{
            alphaBackdrop.setVisibility(View.GONE);

            markAsReadBtn.setText(context.getString(R.string.mark_as_read));

        }
        // Stores the feed object, not the post, which matches the tag type
        // ActivityMarkAsReadBtnOnTouchListener casts to.
        markAsReadBtn.setTag(R.id.adapter_object, feedPost);
        markAsReadBtn.setTag(R.id.adapter_view, alphaBackdrop);

    }
}
