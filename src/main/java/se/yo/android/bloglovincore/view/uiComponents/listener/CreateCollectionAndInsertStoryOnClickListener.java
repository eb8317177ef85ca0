/*
 * Starts the create-collection screen with the post id, blog id, cover image URL and analytics
 * metadata fixed at construction, configured by
 * CreateOrEditCollectionActivity.createCollectionAndInsertStoryConfig. The screen's result returns
 * to the hosting activity under request code 1234.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.activity.CreateOrEditCollectionActivity;

/**
 * A specific listener for start create collection activity and after the collection has been created we directly
 * insert the story
 */
public class CreateCollectionAndInsertStoryOnClickListener implements View.OnClickListener {

    private final String postId;
    private final String blogId;
    private final String coverImageUrl;
    private final Map<String, String> splunkMeta;

    public CreateCollectionAndInsertStoryOnClickListener(String postId, String blogId, String coverImageUrl, Map<String, String> splunkMeta) {
        this.postId = postId;
        this.blogId = blogId;
        this.coverImageUrl = coverImageUrl;
        this.splunkMeta = splunkMeta;
    }

    @Override
    public void onClick(View v) {
        // The context is cast to BaseActivity further down in order to start for a result. The
        // listener works only on views whose context is a BaseActivity itself, and any other
        // context fails the cast.
        final Context context = v.getContext();

        Intent intent=new Intent(context,CreateOrEditCollectionActivity.class);
        CreateOrEditCollectionActivity.createCollectionAndInsertStoryConfig(intent,postId,blogId,coverImageUrl,splunkMeta);


        ((BaseActivity) context).startActivityForResult(
                intent,
                1234);


    }
}
