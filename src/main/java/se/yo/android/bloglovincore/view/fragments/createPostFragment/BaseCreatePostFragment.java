/*
 * Base for the create-post fragments. Attaching to any host other than CreatePostActivity throws,
 * setUpSplunkPageMeta runs once in onCreate, and every onResume logs a view_load event with
 * splunkMeta. Subclasses expose the CreatePostEntity they edit through the abstract getter and
 * setter.
 */
package se.yo.android.bloglovincore.view.fragments.createPostFragment;

import android.content.Context;
import android.os.Bundle;

import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.view.activity.CreatePostActivity;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;

public abstract class BaseCreatePostFragment extends BaseFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof CreatePostActivity)) {
            throw new RuntimeException("Fragment must attach to Create Post activity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so it comes before the first view_load event that onResume logs.
        setUpSplunkPageMeta();
    }

    public void onSplunkResume() {
        SplunkBackgroundAPIWrapper.eventLog("view_load", splunkMeta);
    }

    @Override
    public void onResume() {
        super.onResume();
        onSplunkResume();
    }

    abstract public CreatePostEntity getCreatePostEntity();
    abstract public void setCreatePostEntity(CreatePostEntity createPostEntity);
}
