/*
 * Saves one story (post id, blog id and cover image) to the collection that the clicked row stands
 * for. Clicking sends the save request, logs a post_saved event with the same Splunk metadata, and
 * then, if the bottom sheet still exists, closes it and shows a toast naming the collection.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener.recyclerViewListener;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.view.fragments.CollectionListBottomSheetFragment;

public class SaveStoryToCollectionOnClickListener implements View.OnClickListener {

    public final String postId;
    public final String blogId;
    public final String coverImageUrl;
    public final WeakReference<CollectionListBottomSheetFragment> weakReference;
    public final Map<String, String> splunkMeta;

    public SaveStoryToCollectionOnClickListener(String postId,
                                                String blogId,
                                                String coverImageUrl,
                                                WeakReference<CollectionListBottomSheetFragment> weakReference,
                                                Map<String, String> splunkMeta) {
        this.postId = postId;
        this.blogId = blogId;
        this.coverImageUrl = coverImageUrl;
        this.weakReference = weakReference;
        this.splunkMeta = splunkMeta;
    }

    @Override
    public void onClick(View v) {
        // Each row's view holds its CollectionEntity in this tag. Clicks on views without one are
        // ignored.
        Object o = v.getTag(R.id.holder_for_data);
        if (o instanceof CollectionEntity) {
            CollectionListBottomSheetFragment fragment = weakReference.get();
            CollectionEntity ce = (CollectionEntity) o;
            Context ctx = v.getContext();

            // The save request and the event log are sent even when the bottom sheet fragment has
            // already been collected.
            BackgroundAPIWrapper.v2AddStoryToCollection(ce.id, this.blogId,
                    this.postId, this.coverImageUrl, splunkMeta);

            SplunkBackgroundAPIWrapper.eventLog("post_saved", splunkMeta);

            // Dismissing the sheet and showing the toast both need the fragment to still be alive.
            // Otherwise the save happens without any visible confirmation.
            if (null != fragment) {
                fragment.dismiss();
                // The collection name is put into the format string from story_successfully_saved.
                Toast.makeText(ctx,
                        String.format(ctx.getText(R.string.story_successfully_saved).toString(), ce.name),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
