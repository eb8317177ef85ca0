/*
 * Turns each non-null URL into a CreatePhotoSegment, so convertList on a URL list yields photo
 * segments in the same order with null URLs dropped.
 */
package se.yo.android.bloglovincore.entityParser.converter;

import se.yo.android.bloglovincore.entity.createPost.BaseCreatePostSegment;
import se.yo.android.bloglovincore.entity.createPost.CreatePhotoSegment;

public class UrlToPhotoEntityConverter extends BaseConverter<String, BaseCreatePostSegment> {

    @Override
    public BaseCreatePostSegment extractSingle(String url) {
        return url != null ? new CreatePhotoSegment(url) : null;
    }
}
