/*
 * Turns an incoming Intent into a user, blog or post deep-linking object that carries an ID and an
 * optional token bundle. The public entry point parses the Intent's data URI by its path segments
 * first, and reads typed extras only when that yields nothing. No state is kept between calls.
 */
package se.yo.android.bloglovincore.deepLinking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import se.yo.android.bloglovincore.entity.deepLinkingEntity.BaseDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.BlogDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.PostDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.UserDeepLinkingObject;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class DeepLinkingHelper {
    /**
     * These are String.format templates in which the blog ID fills the first slot and, for posts,
     * the post ID fills the second, so a formatted post link has the /blogs/{blog}/{post} layout
     * that buildDeepLinkingURI reads back as a post.
     */
    public static final String BLV_URI_USER = "bloglovin://bloglovin.com/people/%s";
    public static final String BLV_URI_BLOG = "bloglovin://bloglovin.com/blogs/%s/";
    public static final String BLV_URI_POST = "bloglovin://bloglovin.com/blogs/%s/%s";


    public static BaseDeepLinkingObject buildDeepLinkingObject(Intent intent){
        BaseDeepLinkingObject deepLinkingObject = buildDeepLinkingURI(intent);
        // A null from the URI covers three cases: no data, fewer than two path segments, or an
        // unrecognised first segment. All of them fall through to the extras.
        if(deepLinkingObject == null){
            deepLinkingObject = buildDeepLinkingIntentExtra(intent);
        }

        return deepLinkingObject;
    }

    public static BaseDeepLinkingObject buildDeepLinkingURI(Intent intent){
        Uri uri = intent.getData();

        if(uri !=null){
            ArrayList<String> pathSegments = new ArrayList<>(uri.getPathSegments());

            // Only the path is checked, not the host. For /blogs/a/b, segment 0 picks the kind and
            // segment 1 gives the first ID.
            if(pathSegments.size() >=2){
                String contentType = pathSegments.get(0);
                // Keep only the part after the last hyphen of the ID segment
                String uniqueId = InputFormatHelper.getLastHyphenSegment(pathSegments.get(1));

                // token bundle
                String tokenBundle = uri.getQueryParameter("tb");

                if(contentType.equalsIgnoreCase("people")){
                    //user deeplink
                    return new UserDeepLinkingObject(uniqueId, tokenBundle);

                }else if (contentType.equalsIgnoreCase("blogs")){

                    // Exactly three segments means a post whose ID comes from the third segment,
                    // while two segments, or four or more, give a blog object.
                    if(pathSegments.size() == 3){
                        //post type
                        String postId = InputFormatHelper.getLastHyphenSegment(pathSegments.get(2));
                        return new PostDeepLinkingObject(postId, uniqueId, tokenBundle);
                    }else {
                        //blog type
                        return new BlogDeepLinkingObject(uniqueId, tokenBundle);
                    }
                }
            }
        }

        return null;
    }

    private static BaseDeepLinkingObject buildDeepLinkingIntentExtra(Intent intent) {
        BaseDeepLinkingObject deepLinkingObject = null;

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String keyId = bundle.getString("ID");
            String tokenBundle = bundle.getString("DEEPLINKING_TOKEN_BUNDLE");
            // A missing LINK_TYPE reads as -1 and reaches the default branch, which leaves the
            // result null, just as a missing ID does.
            int linkType = bundle.getInt("LINK_TYPE", -1);
            if (keyId != null) {

                // 0 = user, 1 = post, 2 = blog
                switch (linkType){
                    case 0:
                        deepLinkingObject = new UserDeepLinkingObject(keyId, tokenBundle);
                        break;
                    case 1:
                        // The blog ID is optional here and passes through as null when the extra
                        // is absent.
                        String blogId = bundle.getString("INTENT_BLOG_ID");
                        deepLinkingObject = new PostDeepLinkingObject(keyId, blogId, tokenBundle);

                        break;
                    case 2:
                        deepLinkingObject = new BlogDeepLinkingObject(keyId, tokenBundle);
                        break;
                    default:
                        break;
                }
            }
        }

        return deepLinkingObject;
    }
}
