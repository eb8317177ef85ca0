/*
 * Parses comments from JSON into Comment objects. Each gets a Follower author built from the
 * nested "author" object and body text taken from the "segments" array. The array overload calls
 * parseSingle for each element and keeps only results that pass its checks.
 */
package se.yo.android.bloglovincore.entityParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entityParser.parserInterfaces.IParser;

public class CommentParser implements IParser<Comment>{

    @Override
    public List<Comment> parseList(JSONObject json) {
        return new ArrayList<>();
    }

    public List<Comment> parseList(JSONArray json){
        List<Comment> out = new ArrayList<>();

        if (json != null){
            // Elements that are not objects give null from optJSONObject, which parseSingle turns
            // into null, so they are dropped.
            for (int i=0; i<json.length(); i++){
                JSONObject single = json.optJSONObject(i);
                Comment temp = parseSingle(single);
                if (temp != null){
                    out.add(temp);
                }
            }
        }

        return out;
    }

    public Comment parseSingle(JSONObject json){
        Comment out = null;

        if (json != null){
            String commentId = json.optString("comment_id");
            long writeDate = json.optLong("comment_created", 0);
            String content = parseBodyText(json.optJSONArray("segments"));
            Follower author = parseAuthor(json.optJSONObject("author"));
            // discussion_id uses a null fallback, so a comment without it is rejected below.
            String discussionId = json.optString("discussion_id", null);

            // A missing creation date (default 0), empty body text, or a missing author or
            // discussion id means no Comment is built.
            if (commentId != null && writeDate != 0 && !content.isEmpty() && author != null && discussionId != null){
                out = new Comment(commentId, author, writeDate, content, discussionId);
            }
        }

        return out;
    }

    private Follower parseAuthor(JSONObject json){
        Follower out = null;

        if (json != null){
            String authorId = json.optString("user_id");
            String authorName = json.optString("first_name");
            String avatarUrl = ParserHelper.parseAvatarUrl(json, "avatar");

            if (authorId != null && authorName != null){
                out = new Follower(authorId, authorName, avatarUrl);
            }
        }

        return out;
    }

    /**
     * Returns body_text only when the first segment's segment_type_string matches the plain-text
     * type, ignoring case. Any other type or shape yields an empty string, which makes parseSingle
     * reject the comment.
     */
    private String parseBodyText(JSONArray json){
        String out = "";

        if (json != null){
            // only the first segment is read
            JSONObject temp = json.optJSONObject(0);
            if (temp != null && "SEGMENT_TYPE_PLAIN_TEXT_01".equalsIgnoreCase(temp.optString("segment_type_string"))){
                temp = temp.optJSONObject("segment_content");
                if (temp != null){
                    out = temp.optString("body_text", "");
                }
            }
        }

        return out;
    }
}
