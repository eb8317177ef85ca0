/*
 * Keeps one Group per endpoint's unique string in a static map of weak references. A group is
 * shared while something still holds it, and it is rebuilt from the database cache once it has
 * been collected.
 */
package se.yo.android.bloglovincore.groupController;

import android.support.v4.util.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ObjectCacheDBOperation;

/**
 * Manage cache of group in Application
 */
public final class GroupCache {

    private static Map<String, WeakReference<Group>> cacheGroup = new ArrayMap<>();


    /**
     *
     * @param endpoint unique endpoint for group query / create
     * @return {@link Group} with correct information according to {@link APIEndpoint}
     */
    public static Group newOrExistingGroupForEndpoint(APIEndpoint endpoint) {
        String uniqueEndpointString = endpoint.getUniqueString();
        Group result = null;
        if (cacheGroup.containsKey(uniqueEndpointString)) {
            // A key can remain after its group has been collected; get() then returns null and the
            // group is rebuilt below.
            result = cacheGroup.get(uniqueEndpointString).get();
        }
        if (result == null) {
            // Ids come from the object cache stored under the same unique string, and the put
            // replaces any stale weak entry.
            ArrayList<String> ids = ObjectCacheDBOperation.getObjectCache(uniqueEndpointString);
            result = new Group(endpoint, ids);
            cacheGroup.put(uniqueEndpointString, new WeakReference<>(result));
        }
        return result;
    }

    public static void clearMemoryGroup() {
        // Swapping in a new map drops every entry, so the next request for any endpoint builds a
        // new Group.
        cacheGroup = new ArrayMap<>();
    }
}
