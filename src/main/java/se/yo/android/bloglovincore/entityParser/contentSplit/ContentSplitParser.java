/*
 * Converts a post's JSON content pieces into BlogPostContentSplit objects, tagged with a numeric
 * kind (1 text, 2 image, 3 video) and the owning post id, and saves each parsed batch to the
 * database. Video pieces keep their JSON object as a string, which buildContentSplitVideo later
 * parses back into a BlogPostContentSplitVideo. All methods are static and keep no state between
 * calls.
 */
package se.yo.android.bloglovincore.entityParser.contentSplit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.blogPost.BlogPostContentSplit;
import se.yo.android.bloglovincore.entity.blogPost.BlogPostContentSplitVideo;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ContentSplitDBOperation;
import se.yo.android.bloglovincore.utility.image.BloglovinCDNImageScaleHelper;

public class ContentSplitParser {

    /**
     * Elements that are not objects or have an unknown type are dropped. The database insert runs
     * for any non-null array, even when nothing was parsed, while a null array returns an empty
     * list with no write.
     */
    public static List<BlogPostContentSplit> parseJsonArray(JSONArray jsonArray, String postId) {
        List<BlogPostContentSplit> contentSplits = new ArrayList<>();
        if(jsonArray != null) {
            for(int i = 0; i < jsonArray.length(); i++) {
                BlogPostContentSplit contentSplit = parseJson(jsonArray.optJSONObject(i), postId);
                if(contentSplit != null) {
                    contentSplits.add(contentSplit);
                }
            }
            ContentSplitDBOperation.insertAllContentSplits(contentSplits, Api.context);
        }
        return contentSplits;
    }

    public static BlogPostContentSplit parseJson(JSONObject jsonObject, String postId) {
        if(jsonObject != null) {
            String type = jsonObject.optString("type");
            // optString gives an empty string when "type" is absent, which matches no case and
            // falls through to return null.
            switch (type) {
                case "text":
                    String content = jsonObject.optString("value");
                    return new BlogPostContentSplit(1, content, postId);
                case "image":
                    content = jsonObject.optString("value");
                    // Image URLs are rewritten through the CDN helper for the post card ratio
                    // before they are stored.
                    content = BloglovinCDNImageScaleHelper.formatURL(content, BloglovinCDNImageScaleHelper.ImageRatioType.postCard);
                    return new BlogPostContentSplit(2, content, postId);
                case "video":
                    JSONObject JSONContent = jsonObject.optJSONObject("value");
                    // A video whose value is not a JSON object yields null, so parseJsonArray
                    // skips it.
                    return JSONContent == null ? null : new BlogPostContentSplit(3, JSONContent.toString(), postId);
            }
        }
        return null;
    }

    public static BlogPostContentSplitVideo buildContentSplitVideo(BlogPostContentSplit blogPostContentSplit) {
        JSONObject JSONContent = null;
        // If the stored value is not valid JSON, the exception is printed and null is returned;
        // missing fields in a valid object become empty strings.
        try {
            JSONContent = new JSONObject(blogPostContentSplit.value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BlogPostContentSplitVideo video = null;
        if(JSONContent != null) {
            String snap = JSONContent.optString("snap");
            String url = JSONContent.optString("url");
            String id = JSONContent.optString("id");
            String source = JSONContent.optString("source");
            String tag = JSONContent.optString("tag");
            video = new BlogPostContentSplitVideo(snap, url, id, source, tag);
        }
        return video;
    }

}
