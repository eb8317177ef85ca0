/*
 * Builds the smart feed from the local database. Feed entries are loaded by the ids the
 * controller's group holds, and each is filled with the post, sponsored post, blog or user it
 * refers to. Entity ids are first split by each entry's type tag so every kind is read in one
 * batch. The results are indexed by id, and a second pass attaches them, dropping entries whose
 * entity was not found. As with the other database tasks, the controller hears of the start before
 * the work and gets the result on the main thread.
 */
package se.yo.android.bloglovincore.api.apiTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.SmartFeedDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.SponsorPostDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.UserDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.feed.BrandedPostFeedObject;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.entity.feed.UserFeedObject;
import se.yo.android.bloglovincore.entity.nativeBrandPost.SponsorPost;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.groupController.GroupController;

public class DBSmartFeedTask<T extends Item> extends AsyncTask<Void, Void, ArrayList<T>> {
    private final GroupController<T> groupController;

    public DBSmartFeedTask(GroupController<T> groupController) {
        this.groupController = groupController;
    }

    @Override
    protected void onPreExecute() {
        groupController.onDBRequestStarted();
    }

    @Override
    protected ArrayList<T> doInBackground(Void... params) {
        ArrayList<String> ids = groupController.group.getIds();
        // Skips the database entirely when there are no ids or the first is empty, returning an
        // empty list.
        if ((ids != null) && (ids.size() > 0) && !"".equalsIgnoreCase(ids.get(0))) {
            ArrayList<BaseFeedObject> feedObjects = SmartFeedDBOperation.getSmartEntity(Api.context, ids);

            // No stored entries means nothing to fill, so the four lookups are skipped.
            if (feedObjects.size() == 0) {
                return new ArrayList<T>();
            }

            ArrayList<String> postIds = new ArrayList<>();
            ArrayList<String> brandedPostIds = new ArrayList<>();
            ArrayList<String> blogIds = new ArrayList<>();
            ArrayList<String> userIds = new ArrayList<>();

            // Buckets each entry's metaId by its type tag; an entry with any other tag adds no id.
            for (BaseFeedObject feedObject : feedObjects) {
                if (feedObject.feedEntityType == BaseFeedObject.FeedEntityType.post) {
                    postIds.add(feedObject.metaId);
                } else if (feedObject.feedEntityType == BaseFeedObject.FeedEntityType.nativeBrandPost) {
                    brandedPostIds.add(feedObject.metaId);
                } else if (feedObject.feedEntityType == BaseFeedObject.FeedEntityType.blog) {
                    blogIds.add(feedObject.metaId);
                } else if (feedObject.feedEntityType == BaseFeedObject.FeedEntityType.user) {
                    userIds.add(feedObject.metaId);
                }
            }

            // Indexes loaded posts by post id so the second pass finds each entry's post by key;
            // entries sharing an id map to the same post.
            HashMap<String, BlogPost> blogPostHashMap = new HashMap<>();
            if (postIds.size() > 0) {
                ArrayList<BlogPost> blogPosts = BlogPostDBOperation.getPostByIds(Api.context, postIds);
                for (BlogPost blogpost : blogPosts) {
                    blogPostHashMap.put(blogpost.getPostId(), blogpost);
                }

            }

            // Sponsored posts are indexed the same way, by their id field.
            HashMap<String, SponsorPost> brandedPostsHashMap = new HashMap<>();
            if (brandedPostIds.size() > 0) {
                ArrayList<SponsorPost> brandedPosts = SponsorPostDBOperation.getSponsorPosts(Api.context, brandedPostIds);
                for (SponsorPost sponsorPost : brandedPosts) {
                    brandedPostsHashMap.put(sponsorPost.id, sponsorPost);
                }
            }

            // Blog profiles, keyed by their id field.
            HashMap<String, BlogProfile> blogProfilesHashMap = new HashMap<>();
            if (blogIds.size() > 0) {
                ArrayList<BlogProfile> blogProfiles = BlogDBOperation.getBlogByIds(Api.context, blogIds);
                for (BlogProfile blogProfile : blogProfiles) {
                    blogProfilesHashMap.put(blogProfile.id, blogProfile);
                }
            }

            // Users, keyed by their id field.
            HashMap<String, Follower> usersHashMap = new HashMap<>();
            if (userIds.size() > 0) {
                ArrayList<Follower> users = UserDBOperation.getUserByIds(Api.context, userIds);
                for (Follower follow : users) {
                    usersHashMap.put(follow.id, follow);
                }
            }

            // Walks the entries with an explicit iterator so unmatched ones are removed in place
            // while the rest keep their stored order. Attaching goes by the entry's class, while
            // the bucketing went by its type tag. An entry is kept only when the lookup for its
            // class holds its metaId. Example: with entries post p1, blog b1 and post p2, and only
            // p1 and b1 in the database, the result holds the p1 and b1 entries.
            Iterator<BaseFeedObject> iterator = feedObjects.iterator();
            while (iterator.hasNext()) {
                BaseFeedObject feedObject = iterator.next();
                if (feedObject instanceof PostFeedObject) {
                    BlogPost blogPost = blogPostHashMap.get(feedObject.metaId);
                    if (blogPost != null) {
                        ((PostFeedObject) feedObject).setBlogPost(blogPostHashMap.get(feedObject.metaId));
                    } else {
                        iterator.remove();
                    }
                } else if (feedObject instanceof BrandedPostFeedObject) {
                    SponsorPost sponsorPost = brandedPostsHashMap.get(feedObject.metaId);
                    if (sponsorPost != null) {
                        ((BrandedPostFeedObject) feedObject).setNativeBrandPost(sponsorPost);
                    } else {
                        iterator.remove();
                    }
                } else if (feedObject instanceof UserFeedObject) {
                    Follower user = usersHashMap.get(feedObject.metaId);
                    if (user != null) {
                        ((UserFeedObject) feedObject).setFollower(user);
                    } else {
                        iterator.remove();
                    }
                } else if (feedObject instanceof BlogFeedObject) {
                    BlogProfile blogProfile = blogProfilesHashMap.get(feedObject.metaId);
                    if (blogProfile != null) {
                        ((BlogFeedObject) feedObject).setBlogProfile(blogProfilesHashMap.get(feedObject.metaId));
                    } else {
                        iterator.remove();
                    }
                } else {
                    // Entries of any other class have nothing to attach and are dropped.
                    iterator.remove();
                }
            }
            // The filtered entry list itself is returned, cast to the controller's item type.
            return (ArrayList<T>) feedObjects;
        } else {
            return new ArrayList<T>();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<T> feedObject) {
        super.onPostExecute(feedObject);
        // Same order as the other database tasks: done signal, then the content, then older
        // loading switched off.
        groupController.onDBRequestAvailable();
        groupController.onChangeContent(feedObject);
        groupController.canLoadOlder = false;
    }
}
