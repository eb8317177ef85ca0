/*
 * Maps each comment to its author as a Follower, so convertList drops null comments and comments
 * without an author.
 */
package se.yo.android.bloglovincore.entityParser.converter;

import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.entity.person.Follower;

public class CommentToFollowerConverter extends BaseConverter<Comment, Follower> {
    @Override
    public Follower extractSingle(Comment comment) {
        return comment != null ? comment.author : null;
    }
}
