/*
 * Runs blog searches on a dedicated looper thread and hands the results back to another thread.
 * queueTask posts a query to the worker handler. handleRequest fetches and parses it through
 * SearchHelper and BlogProfileParser, and the profiles are posted to the response handler for the
 * callback. Call start(), then prepareHandler(), then queueTask(); the worker handler stays null
 * until prepareHandler runs.
 */
package se.yo.android.bloglovincore.model.search_task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entityParser.blogProfile.BlogProfileParser;

public class RealTimeSearchWorkerThread extends HandlerThread {
    private Handler mResponseHandler;
    private Callback mCallback;
    private Handler mWorkerHandler;

    public RealTimeSearchWorkerThread(Handler responseHandler, Callback callback) {
        // The Process priority is applied when the thread runs, and setPriority below raises the
        // Java thread priority as well.
        super("REAL_TIME_SEARCH_THREAD", Process.THREAD_PRIORITY_FOREGROUND);
        mResponseHandler = responseHandler;
        mCallback = callback;
        setPriority(MAX_PRIORITY);
    }

    public interface Callback {
        void onSearchResultAvailable(String query, List<BlogProfile> profiles);
    }

    public void queueTask(String query){
        Message message = new Message();
        message.obj = query;
        // Putting each query at the front means the newest query is handled before older ones
        // still waiting; a query already being handled is not interrupted.
        mWorkerHandler.sendMessageAtFrontOfQueue(message);
    }

    public void prepareHandler(){
        // getLooper() needs the thread to have been started and waits until its looper exists,
        // which is why this must follow start().
        mWorkerHandler = new Handler(getLooper(),new Handler.Callback(){
            @Override
            public boolean handleMessage(final Message msg) {
                String query = (String) msg.obj;
                handleRequest(query);
                return true;
            }
        });
    }

    private void handleRequest( final String query){
        final JSONObject jsonObject = SearchHelper.asyncSearch(query);
        // When the search returns no JSON, no callback is posted at all. A reply without a usable
        // "blogs" array gives an empty list instead.
        if(jsonObject!= null){
            JSONArray jsonArray = SearchHelper.extractBlogProfileJSON(jsonObject);
            List<BlogProfile> rawResult;
            if(jsonArray != null){
                rawResult = BlogProfileParser.parseJson(jsonArray);
            }
            else{
                rawResult = new ArrayList<>();
            }
            final List<BlogProfile> list = rawResult;
            // The callback runs on the response handler's thread, not on this worker.
            mResponseHandler.post(new Runnable(){
                @Override
                public void run() {
                    mCallback.onSearchResultAvailable(query,list);
                }
            });
        }

    }
}
