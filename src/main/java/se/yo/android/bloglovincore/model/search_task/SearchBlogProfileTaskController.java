package se.yo.android.bloglovincore.model.search_task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.utility.LIFOLinkedHashMap;

/**
 * Blog search as the user types. Queries run one at a time on a RealTimeSearchWorkerThread, the
 * newest first; results come back on the main thread to every listener, tagged with the query
 * they answer, and the last 8 are kept so a listener can show the results of the current text
 * when an answer for an older query arrives.
 */
public class SearchBlogProfileTaskController implements RealTimeSearchWorkerThread.Callback {

    public interface SearchResultListener {
        /**
         * A search has been started.
         */
        void OnSearchStart();

        /**
         * The result for query, which may be older than the text now in the search field.
         */
        void OnSearchResultReturn(String query, List<BlogProfile> blogProfiles);
    }

    private final List<SearchResultListener> searchResultListeners = new ArrayList<>();
    @SuppressWarnings("unchecked")
    private final Map<String, List<BlogProfile>> searchResults = new LIFOLinkedHashMap();
    private RealTimeSearchWorkerThread workerThread;

    public void addSearchResultListener(SearchResultListener searchResultListener) {
        if (searchResultListener != null) {
            searchResultListeners.add(searchResultListener);
        }
    }

    /**
     * Tells the listeners a search starts. A query answered before is answered again from the
     * kept results; any other is queued on the worker thread, which is started on first use.
     */
    public void search(String query) {
        for (SearchResultListener listener : searchResultListeners) {
            listener.OnSearchStart();
        }
        List<BlogProfile> cached = getSearchResult(query);
        if (cached != null) {
            onSearchResultAvailable(query, cached);
            return;
        }
        if (workerThread == null) {
            workerThread = new RealTimeSearchWorkerThread(new Handler(Looper.getMainLooper()), this);
            workerThread.start();
            workerThread.prepareHandler();
        }
        workerThread.queueTask(query);
    }

    /**
     * The kept result for query, case ignored, or null if it has not been answered recently.
     */
    public List<BlogProfile> getSearchResult(String query) {
        return query == null ? null : searchResults.get(key(query));
    }

    /**
     * Runs on the main thread, posted there by the worker.
     */
    @Override
    public void onSearchResultAvailable(String query, List<BlogProfile> profiles) {
        searchResults.put(key(query), profiles);
        for (SearchResultListener listener : searchResultListeners) {
            listener.OnSearchResultReturn(query, profiles);
        }
    }

    private static String key(String query) {
        return query.toLowerCase(Locale.ENGLISH);
    }
}
