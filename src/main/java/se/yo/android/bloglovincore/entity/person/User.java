/*
 * Holds a signed-in account's profile and credentials on top of BasePerson, and keeps the follow
 * counts private behind getters and setters. toString prints the first name, email, id, API key
 * and token, each on its own tab-labelled line.
 */
package se.yo.android.bloglovincore.entity.person;

/**
 * represent bloglovin.com USER
 *
 */
@Deprecated
public class User extends BasePerson{
    public String email;
    public String token;
    public boolean isLoggedIn;
    public boolean isFacebook = false;
    public boolean isFriendPermission = false;
    public int saved = 0;
    private int followingBlog, followingUser, followingTag = 0;

	@Deprecated
    public String apiKey;

    /**
     * Text fields start empty rather than null, but token is left unset, so read it through
     * getToken, which turns null into an empty string.
     */
    public User(String id){
        super(id);
        this.email = "";
        this.apiKey = "";
        this.lastName = "";
        this.about = "";
        followerCount = 0;
        followingBlog = 0;
        followingUser = 0;
        followingTag = 0;
        saved = 0;
    }


    public String toString(){
        return "\nfirstName: \t" + firstName + "\nEmail: \t" + email + "\nid: \t" + id + "\nAPI Key: \t" + apiKey + "\nToken \t" + token + "\n\n\n";
    }
    
    /**
     * Returns an empty string instead of null, so callers can concatenate or compare the key
     * without a null check.
     */
    public String getApiKey(){
        return apiKey == null ? "" : apiKey;
    }
    
    public String getToken(){
        return token == null ? "" : token;
    }

    public int getFollowingBlog() {
        return followingBlog;
    }

    public void setFollowingBlog(int followingBlog) {
        this.followingBlog = followingBlog;
    }

    public int getFollowingUser() {
        return followingUser;
    }

    public void setFollowingUser(int followingUser) {
        this.followingUser = followingUser;
    }

    public int getFollowingTag() {
        return followingTag;
    }

    public void setFollowingTag(int followingTag) {
        this.followingTag = followingTag;
    }
}
