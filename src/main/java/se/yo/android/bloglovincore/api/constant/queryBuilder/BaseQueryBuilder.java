/*
 * Collects enum values in the order added, duplicates kept, and joins their getName() strings with
 * commas; with nothing added, build returns an empty string.
 */
package se.yo.android.bloglovincore.api.constant.queryBuilder;

import java.util.ArrayList;
import java.util.List;

public class BaseQueryBuilder<T extends EnumQueryInterface>{
    protected List<T> feedResolveTypeArrayList = new ArrayList<>();

    public BaseQueryBuilder<T> add(T resolveType) {
        feedResolveTypeArrayList.add(resolveType);
        return this;
    }

    public String build() {
        StringBuilder stringBuilder = new StringBuilder();
        String toReturn = "";
        if (feedResolveTypeArrayList.size() > 0) {
            for (T feedResolveType : feedResolveTypeArrayList) {
                stringBuilder.append(feedResolveType.getName()).append(",");
            }
            // Drops the trailing comma: for BLOGS then IMAGE_SIZES the buffer holds
            // "blogs,imagesizes," and this yields "blogs,imagesizes".
            toReturn = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return toReturn;
    }
}
