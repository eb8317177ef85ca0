/*
 * Wraps parsed tag, blog and post entities into feed objects. Each wrapper gets a string id. A tag
 * list's id is an MD5-derived long computed over the concatenated toString of its tags, while
 * blogs and posts reuse the entity's own unique item id. Null or empty input lists yield null
 * rather than an empty result, and null elements inside a list are dropped.
 */
package se.yo.android.bloglovincore.entityParser.helper;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.entity.feed.TagListFeedObject;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.utility.HashHelper;

public class WrapperGeneratorClass {

    /**
     * Returns one wrapper for the whole list, not one per tag. The hashed text depends on tag
     * order, and a null or empty list returns null.
     */
    public static TagListFeedObject wrapTagEntity(List<TagEntity> tagEntityList) {

        if (tagEntityList != null && tagEntityList.size() > 0) {
            long id = generateUniqueDbId(tagEntityList);

            return new TagListFeedObject(String.valueOf(id), tagEntityList, null,
                    TagListFeedObject.tagListMetaId(tagEntityList), "");
        }
        return null;
    }

    /**
     * Callers must handle null for a null or empty input. The result can be shorter than the
     * input, because null elements are skipped by the single-item overload.
     */
    public static List<BaseFeedObject> wrapBlogProfile(List<BlogProfile> blogProfileList) {

        List<BaseFeedObject> wrapperList;
        if (blogProfileList != null && blogProfileList.size() > 0) {
            wrapperList = new ArrayList<>(blogProfileList.size());
            for (BlogProfile blogProfile : blogProfileList) {
                BlogFeedObject singleBlog = wrapBlogProfile(blogProfile);
                if (singleBlog != null) {
                    wrapperList.add(singleBlog);
                }
            }

        } else {
            wrapperList = null;
        }

        return wrapperList;
    }

    /**
     * The blog's unique item id becomes the wrapper id and its blog id is passed as the fourth
     * constructor argument.
     */
    private static BlogFeedObject wrapBlogProfile(BlogProfile blogProfile) {
        if (blogProfile != null) {
            long id = blogProfile.getUniqueItemId();

            return new BlogFeedObject(blogProfile, String.valueOf(id), null,
                    blogProfile.getBlogId(), "");
        }
        return null;
    }

    /**
     * Takes the already-concatenated text; the list overload builds that text and delegates here.
     */
    private static long generateUniqueDbId(String tagEntityList) {
        return HashHelper.getMD5HashLong(tagEntityList);
    }

    /**
     * No separator is added between tags, so the hash input is the plain concatenation of each
     * tag's toString in list order.
     */
    private static long generateUniqueDbId(List<TagEntity> tagEntityList) {
        StringBuilder hasher = new StringBuilder();
        for (TagEntity tagEntity : tagEntityList) {
            hasher.append(tagEntity.toString());

        }
        return generateUniqueDbId(hasher.toString());
    }


    /**
     * Same contract as the blog list wrapper: null for null or empty input, and null elements are
     * skipped.
     */
    public static List<PostFeedObject> wrapBlogPost(List<BlogPost> blogPosts) {
        List<PostFeedObject> wrapperList;
        if (blogPosts != null && blogPosts.size() > 0) {
            wrapperList = new ArrayList<>(blogPosts.size());
            for (BlogPost blogPost : blogPosts) {
                PostFeedObject singlePost = wrapBlogPost(blogPost);
                if (singlePost != null) {
                    wrapperList.add(singlePost);
                }
            }

        } else {
            wrapperList = null;
        }

        return wrapperList;
    }

    /**
     * Mirrors the blog wrapper, using the post's unique item id as the wrapper id and its post id
     * as the fourth argument.
     */
    private static PostFeedObject wrapBlogPost(BlogPost blogPost) {
        if (blogPost != null) {
            long id = blogPost.getUniqueItemId();

            return new PostFeedObject(blogPost, String.valueOf(id), null,
                    blogPost.getPostId(), "");
        }
        return null;

    }
}
