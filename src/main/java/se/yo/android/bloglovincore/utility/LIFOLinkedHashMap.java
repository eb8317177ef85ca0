/*
 * A LinkedHashMap that drops its eldest entry once a put makes it hold more than eight entries.
 */
package se.yo.android.bloglovincore.utility;

import java.util.LinkedHashMap;
import java.util.Map;

public class LIFOLinkedHashMap extends LinkedHashMap {

    /**
     * With insertion order, the ninth put evicts the first key inserted, keeping the size at
     * eight.
     */
    private int hashCapacity =  8;

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        if (size() > hashCapacity){
            remove(eldest.getKey());
            return  true;
        }
        return  false;
    }
}
