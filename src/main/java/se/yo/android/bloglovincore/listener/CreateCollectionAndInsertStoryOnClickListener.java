package se.yo.android.bloglovincore.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import se.yo.android.bloglovincore.activity.BaseActivity;
import se.yo.android.bloglovincore.activity.CreateOrEditCollectionActivity;

/**
 * Starts the collection editor set up to create a new collection and add a given post to it, using
 * the post, blog and cover image fixed at construction.
 */
public class CreateCollectionAndInsertStoryOnClickListener implements View.OnClickListener {

    private final String postId;
    private final String blogId;
    private final String coverImageUrl;
    private final HashMap<String, String> splunkMeta;

    public CreateCollectionAndInsertStoryOnClickListener(String postId, String blogId, String coverImageUrl,
			HashMap<String, String> splunkMeta) {
    	this.postId = postId;
    	this.blogId = blogId;
    	this.coverImageUrl = coverImageUrl;
    	this.splunkMeta = splunkMeta;
    }

    public void onClick(View v) {
        // The view's context must be a BaseActivity, because it is cast in order to start the
        // editor for a result.
        Context context = v.getContext();
        Intent intent = new Intent(context, CreateOrEditCollectionActivity.class);
        // The ids, cover URL and analytics map are written into the intent by the activity's own
        // helper.
        CreateOrEditCollectionActivity.createCollectionAndInsertStoryConfig(intent, this.postId, this.blogId, this.coverImageUrl, splunkMeta);
        ((BaseActivity)context).startActivityForResult(intent, 1234);
    }

}
