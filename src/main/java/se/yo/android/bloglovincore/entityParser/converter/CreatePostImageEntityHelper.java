/*
 * Merges an updated photo list into an existing list of post segments, keeping non-photo segments
 * in their places.
 */
package se.yo.android.bloglovincore.entityParser.converter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import se.yo.android.bloglovincore.entity.createPost.BaseCreatePostSegment;
import se.yo.android.bloglovincore.entity.createPost.CreatePhotoSegment;

public class CreatePostImageEntityHelper {


    /**
     * If both lists are null or empty, a fresh empty list is returned; if only oldList is, newList
     * itself is returned. Otherwise oldList is changed in place: each photo that newList contains
     * (by equals) is replaced with the next unused newList entry, other photos are removed, and
     * the rest of newList is appended. Example: old [P1, T, P2] and new [P2, P3] drops P1, puts
     * new[0] = P2 in P2's slot, then appends P3, giving [T, P2, P3].
     */
    public static List<BaseCreatePostSegment> mergePhotoEntity(List<BaseCreatePostSegment> oldList, List<BaseCreatePostSegment> newList) {
        List<BaseCreatePostSegment> result;
        if((oldList == null || oldList.isEmpty()) && (newList == null || newList.isEmpty())) {
            result = new ArrayList<>();
        } else if(oldList == null || oldList.isEmpty()) {
            result = newList;
        } else {
            ListIterator<BaseCreatePostSegment> iterator = oldList.listIterator();
            int newIndex = 0;

            while (iterator.hasNext()) {
                BaseCreatePostSegment createPostSegment = iterator.next();
                if (createPostSegment instanceof CreatePhotoSegment) {
                    if (newList != null && newList.contains(createPostSegment) && newIndex < newList.size()) {
                        iterator.set(newList.get(newIndex++));
                    } else {
                        iterator.remove();
                    }
                }
            }
            for (; newList != null && newIndex < newList.size(); ++newIndex) {
                oldList.add(newList.get(newIndex));
            }
            result = oldList;
        }
        return result;
    }
}
