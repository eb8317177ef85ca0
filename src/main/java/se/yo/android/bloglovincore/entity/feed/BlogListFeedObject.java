/*
 * Wraps a list of blog profiles as a feed item of the list entity type, with the id and inclusion
 * held by the base feed object.
 */
package se.yo.android.bloglovincore.entity.feed;

import java.util.ArrayList;

import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;

public class BlogListFeedObject extends BaseFeedObject {

  private ArrayList<BlogProfile> blogProfiles;

  public BlogListFeedObject(ArrayList<BlogProfile> blogProfiles, String id, Inclusion inclusion) {
    super(FeedEntityType.list, id, inclusion, null);
    this.blogProfiles = blogProfiles;
  }

  public ArrayList<BlogProfile> blogProfiles() {
    return blogProfiles;
  }

  /**
   * Returns null when no profile list is given. An empty list still produces an item.
   */
  public static BlogListFeedObject build(String id, ArrayList<BlogProfile> blogProfiles, Inclusion inclusion) {
    if (blogProfiles != null) {
      return new BlogListFeedObject(blogProfiles, id, inclusion);
    }
    return null;
  }

  /**
   * Returns the id passed to the constructor, as stored by the base class.
   */
  public String getMetaId() {
    return super.id;
  }
}
