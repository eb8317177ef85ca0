package se.yo.android.bloglovincore.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Receives the local "INTENT_FILTER_UNSAVE_STORY" broadcast that the unsave and delete dialogs send
 * with the post id in "INTENT_ID", and passes that id on so the list can drop the post.
 */
public class UnSaveStoryBroadcastReceiver extends BroadcastReceiver {
    public interface UnsavedStoryListener {
        void onStoryUnsaved(String postId);
    }

    /**
     * Held weakly so this receiver does not keep the listener (an adapter) alive. Once it is
     * collected, broadcasts are ignored.
     */
    private final WeakReference<UnsavedStoryListener> listenerWeakReference;

    public UnSaveStoryBroadcastReceiver(UnsavedStoryListener unsavedStoryListener) {
        listenerWeakReference = new WeakReference<>(unsavedStoryListener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"INTENT_FILTER_UNSAVE_STORY".equals(intent.getAction())) {
            return;
        }
        UnsavedStoryListener unsavedStoryListener = listenerWeakReference.get();
        String postId = intent.getStringExtra("INTENT_ID");
        if (unsavedStoryListener != null && postId != null) {
            unsavedStoryListener.onStoryUnsaved(postId);
        }
    }
}
