/*
 * Turns a notification JSON object into a deep-link URI string by reading its numeric "t" field
 * and dispatching to one builder per supported value. Each builder looks in the "s" or "o" array
 * for entity objects whose own "t" matches the kind of id it needs, pulls out "id" through
 * getEntityId, and formats the ids into a path under the app's custom scheme. Every lookup uses
 * opt* calls, so missing or malformed fields yield null rather than an exception. Callers must
 * handle a null result for unknown types and for incomplete payloads.
 */
package se.yo.android.bloglovincore.entityParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationParser {

    public static String buildUriForNotification(JSONObject jsonObject) {
        String notificationUri = null;
        // A missing or non-numeric "t" becomes -1, which matches no case, and so do 7 and 10,
        // leaving the result null.
        int type = jsonObject.optInt("t", -1);
        // Types 2, 6 and 11 share the post builder, and 4 and 12 share the saved-post builder;
        // both builders produce the same blogs/blogId/postId shape.
        switch (type) {
            case 1: {
                notificationUri = buildUriUserFollowYou(jsonObject);
                break;
            }
            case 2: {
                notificationUri = buildUriNewPost(jsonObject);
                break;
            }
            case 3: {
                notificationUri = buildUriFriendJoined(jsonObject);
                break;
            }
            case 4: {
                notificationUri = buildUriFriendSavedPost(jsonObject);
                break;
            }
            case 5: {
                notificationUri = buildUriFriendFollowedBlog(jsonObject);
                break;
            }
            case 6: {
                notificationUri = buildUriNewPost(jsonObject);
                break;
            }
            case 8: {
                notificationUri= BuildCollectionUri(jsonObject);
                break;
            }
            case 9: {
                notificationUri = BuildUriCommentYourPost(jsonObject);
                break;
            }
            case 11: {
                notificationUri = buildUriNewPost(jsonObject);
                break;
            }
            case 12: {
                notificationUri = buildUriFriendSavedPost(jsonObject);
                break;
            }
        }
        return notificationUri;
    }

    /**
     * Walks the whole "o" array, keeping the first type-4 id and the first type-1 id in either
     * order; for example, o = [{t:1,id:"u7"},{t:4,id:"c3"}] yields collections/c3/u7. Null
     * elements can be passed on here because getEntityId returns null for them.
     */
    private static String BuildCollectionUri(JSONObject jsonObject) {
        JSONArray oArray = jsonObject.optJSONArray("o");
        if (oArray != null && oArray.length() > 0) {
            String userId = null;
            String id = null;
            for (int i = 0; i < oArray.length(); ++i) {
                JSONObject oo = oArray.optJSONObject(i);
                if (id == null) {
                    id = getEntityId(oo, 4);
                }
                if (userId == null) {
                    userId = getEntityId(oo, 1);
                }
            }
            if (id != null && userId != null) {
                return String.format("bloglovin://bloglovin.com/collections/%s/%s", id, userId);
            }
        }
        return null;
    }

    /**
     * Only the second element of "o" is examined, and it must be a type-3 entity whose id becomes
     * the discussion segment. A one-element array, or a match only at index 0, returns null.
     */
    private static String BuildUriCommentYourPost(JSONObject jsonObject) {
        JSONArray oArray = jsonObject.optJSONArray("o");
        if (oArray != null && oArray.length() > 1) {
            JSONObject oo = oArray.optJSONObject(1);
            if (oo != null) {
                String postId = getEntityId(oo, 3);
                if (postId != null) {
                    return String.format("bloglovin://bloglovin.com/discussion/%s", postId);
                }
            }
        }
        return null;
    }

    /**
     * Reads the first element of "s" rather than "o" and requires it to be a type-1 entity; later
     * matching elements are ignored.
     */
    private static String buildUriUserFollowYou(JSONObject jsonObject) {
        JSONArray sArray = jsonObject.optJSONArray("s");
        if (sArray != null && sArray.length() > 0) {
            JSONObject userInfo = sArray.optJSONObject(0);
            if (userInfo != null) {
                String userId = getEntityId(userInfo, 1);
                if (userId != null) {
                    return String.format("bloglovin://bloglovin.com/people/%s", userId);
                }
            }
        }
        return null;
    }

    /**
     * Returns at the first "o" element that is type 3 and has a nested "c" object of type 2; for
     * example, {t:3,id:"p9",c:{t:2,id:"b4"}} gives blogs/b4/p9. Elements missing either id are
     * skipped, and the scan continues.
     */
    private static String buildUriNewPost(JSONObject jsonObject) {
        JSONArray oArray = jsonObject.optJSONArray("o");
        if (oArray != null && oArray.length() > 0) {
            for (int i = 0; i < oArray.length(); ++i) {
                JSONObject postInfo = oArray.optJSONObject(i);
                if (postInfo != null) {
                    String postId = getEntityId(postInfo, 3);
                    JSONObject blogInfo = postInfo.optJSONObject("c");
                    if (blogInfo != null) {
                        String blogId = getEntityId(blogInfo, 2);
                        if (postId != null && blogId != null) {
                            return String.format("bloglovin://bloglovin.com/blogs/%s/%s", blogId, postId);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches the follow builder except that it reads "o" instead of "s"; only index 0 counts.
     */
    private static String buildUriFriendJoined(JSONObject jsonObject) {
        JSONArray oArray = jsonObject.optJSONArray("o");
        if (oArray != null && oArray.length() > 0) {
            JSONObject userInfo = oArray.optJSONObject(0);
            if (userInfo != null) {
                String userId = getEntityId(userInfo, 1);
                if (userId != null) {
                    return String.format("bloglovin://bloglovin.com/people/%s", userId);
                }
            }
        }
        return null;
    }

    /**
     * Uses the same matching as buildUriNewPost: the first element of type 3 with a type-2 "c"
     * wins.
     */
    private static String buildUriFriendSavedPost(JSONObject jsonObject) {
        JSONArray oArray = jsonObject.optJSONArray("o");
        if (oArray != null && oArray.length() > 0) {
            for (int i = 0; i < oArray.length(); ++i) {
                JSONObject postInfo = oArray.optJSONObject(i);
                if (postInfo != null) {
                    String postId = getEntityId(postInfo, 3);
                    JSONObject blogInfo = postInfo.optJSONObject("c");
                    if (blogInfo != null) {
                        String blogId = getEntityId(blogInfo, 2);
                        if (postId != null && blogId != null) {
                            return String.format("bloglovin://bloglovin.com/blogs/%s/%s", blogId, postId);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The first type-2 element's id becomes a blog path with no post segment.
     */
    private static String buildUriFriendFollowedBlog(JSONObject jsonObject) {
        JSONArray oArray = jsonObject.optJSONArray("o");
        if (oArray != null && oArray.length() > 0) {
            for (int i = 0; i < oArray.length(); ++i) {
                JSONObject blogInfo = oArray.optJSONObject(i);
                if(blogInfo!=null){
                    String blogId = getEntityId(blogInfo, 2);
                    if (blogId != null) {
                        return String.format("bloglovin://bloglovin.com/blogs/%s", blogId);
                    }
                }
            }
        }
        return null;
    }

    ///helper
    private static String getEntityId(JSONObject jsonObject, int type) {
        // Returns "id" only when the object's "t" equals the requested kind, so one element can be
        // tested against several kinds. Null input, a kind mismatch or an absent "id" all give
        // null.
        String id = null;
        if (jsonObject != null) {
            int t = jsonObject.optInt("t", -1);
            if (t == type) {
                id = jsonObject.optString("id", null);
            }
        }
        return id;
    }
}
