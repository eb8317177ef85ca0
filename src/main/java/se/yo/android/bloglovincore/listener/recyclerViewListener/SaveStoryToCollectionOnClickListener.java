/*
 * Saves one story, whose post id, blog id and cover image URL are fixed at construction, into
 * whichever collection the user taps in a bottom-sheet list. It then logs a post_saved analytics
 * event, and if the sheet fragment still exists it dismisses it and shows a toast naming the
 * collection.
 */
package se.yo.android.bloglovincore.listener.recyclerViewListener;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.fragments.CollectionListBottomSheetFragment;

/**
 * This class will add the given story to a collection when tapped.
 */
// TODO Clean up
public class SaveStoryToCollectionOnClickListener implements View.OnClickListener {

    public final String postId;
    public final String blogId;
    public final String coverImageUrl;
    /**
     * The fragment is held weakly so that the listener does not keep a dismissed sheet alive.
     */
    public final WeakReference<CollectionListBottomSheetFragment> weakReference;
    public final HashMap<String, String> splunkMeta;

    public SaveStoryToCollectionOnClickListener(String postId,
                                                String blogId,
                                                String coverImageUrl,
                                                WeakReference<CollectionListBottomSheetFragment> weakReference,
                                                HashMap<String, String> splunkMeta) {
        this.postId = postId;
        this.blogId = blogId;
        this.coverImageUrl = coverImageUrl;
        this.weakReference = weakReference;
        this.splunkMeta = splunkMeta;
    }

    @Override
    public void onClick(View v) {
        Object o = v.getTag(R.id.adapter_object);
        // Taps on views whose tag is missing or is not a CollectionEntity do nothing.
        if (o instanceof CollectionEntity) {
            // The fragment may already be gone; the save and the log still run, and only the
            // dismiss and the toast are skipped.
            CollectionListBottomSheetFragment aThis = weakReference.get();
            CollectionEntity collectionEntity = (CollectionEntity) o;
            final Context context = v.getContext();
            // TODO check this
            BackgroundAPIWrapper.v2AddStoryToCollection(collectionEntity.id,
                    blogId,
                    postId,
                    coverImageUrl,
                    splunkMeta);
            // The same metadata map is passed to both the API call and the analytics event.
            SplunkBackgroundAPIWrapper.eventLog("post_saved", splunkMeta);
            if (aThis != null) {
                aThis.dismiss();
                // The context comes from the tapped view, not the fragment, and the string
                // resource is formatted with the collection name as its argument.
                Toast.makeText(context,
                        String.format(context.getText(R.string.collection_saved_message).toString(),
                                collectionEntity.name),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
