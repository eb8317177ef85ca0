/*
 * Runs blog searches on a dedicated background looper and hands the parsed results back through
 * another handler. The caller must start the thread and then call prepareHandler before queueTask,
 * because mWorkerHandler stays null until then. Each query goes to the front of the worker queue.
 * handleRequest does a blocking search, turns the "blogs" array into BlogProfile objects and posts
 * them to mResponseHandler, where the Callback runs. A search that returns null produces no
 * callback.
 */
package se.yo.android.bloglovincore.search_task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entityParser.blogProfile.BlogProfileParser;

public class RealTimeSearchWorkerThread extends HandlerThread {

    private static final String TAG = "REAL_TIME_SEARCH_THREAD";

    private Callback mCallback;
    private Handler mResponseHandler;
    private Handler mWorkerHandler;

    public interface Callback{
        void onSearchResultAvailable(String query, List<BlogProfile> blogProfileDTOs);
    }

    public RealTimeSearchWorkerThread(Handler responseHandler, Callback callback) {
        super(TAG, Process.THREAD_PRIORITY_FOREGROUND);
        mResponseHandler = responseHandler;
        mCallback = callback;
        this.setPriority(Thread.MAX_PRIORITY);
    }

    public void queueTask(String query) {
        Message message = new Message();
        message.obj = query;
        // Front-of-queue insertion makes the newest query run next: queueing "a", "ab", "abc"
        // while a search is busy handles "abc", then "ab", then "a".
        mWorkerHandler.sendMessageAtFrontOfQueue(message);
    }


    public void prepareHandler() {
        // getLooper() waits for a started thread's looper and returns null if the thread was never
        // started.
        mWorkerHandler = new Handler(getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                final String query = (String) msg.obj;
                handleRequest(query);
                return true;
            }
        });
    }

    private void handleRequest(final String query) {
        final JSONObject searchResult = SearchHelper.asyncSearch(query);
        if (searchResult != null) {
            final JSONArray blogProfileJSON = SearchHelper.extractBlogProfileJSON(searchResult);
            final List<BlogProfile> result;
            if (blogProfileJSON != null) {
                result = BlogProfileParser.parseJson(blogProfileJSON);
            } else {
                // An empty list, rather than no callback, is sent when the response has no "blogs"
                // array.
                result = new ArrayList<>();
            }
            // Posting keeps the callback on the response handler's thread, not on this worker.
            mResponseHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onSearchResultAvailable(query, result);
                }
            });
        }
    }

}
