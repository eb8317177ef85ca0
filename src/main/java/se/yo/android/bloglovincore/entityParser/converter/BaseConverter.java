/*
 * Maps a list of one type to a list of another by applying the subclass's extractSingle to each
 * element in order. Null input elements and null outputs are skipped, so the result is never null
 * and may be shorter than the input.
 */
package se.yo.android.bloglovincore.entityParser.converter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseConverter<T, C> {
    public List<C> convertList(List<T> kList) {
        List<C> result = new ArrayList<>();
        if(kList != null) {
            for (int i = 0; i < kList.size(); i++) {
                T single = kList.get(i);
                if (single != null) {
                    C c = extractSingle(single);
                    if (c != null) {
                        result.add(c);
                    }
                }
            }
        }
        return result;
    }

    public abstract C extractSingle(T item);
}
