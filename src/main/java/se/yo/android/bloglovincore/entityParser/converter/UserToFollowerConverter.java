/*
 * Builds a Follower from a user's id, first name and avatar URL; a null user gives null, which
 * convertList drops from the result.
 */
package se.yo.android.bloglovincore.entityParser.converter;

import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.person.User;

public class UserToFollowerConverter extends BaseConverter<User, Follower> {

    @Override
    public Follower extractSingle(User user) {
        Follower follower = null;
        if(user != null) {
            String id = user.id;
            String name = user.getFirstName();
            String avatarUrl = user.getAvatarUrl();
            follower = new Follower(id, name, avatarUrl);
        }
        return follower;
    }

}
