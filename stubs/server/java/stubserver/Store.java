package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server's state, in memory. Loaded from seed.json on the class path; every write endpoint
 * changes it and every read endpoint computes its answer from it. Dates are unix seconds.
 */
final class Store {

    static final class User {
        String id, username, firstName, lastName = "", email, password, apiKey, about = "", location = "";
        String avatar, fbToken, twitter, metricsToken, personalBlog;
        /** followed blog id -> date followed */
        Map<String, Long> blogs = new LinkedHashMap<>();
        Set<String> users = new LinkedHashSet<>();
        Set<String> tags = new LinkedHashSet<>();
        /** loved post ids, oldest first */
        Set<String> loves = new LinkedHashSet<>();
        Set<String> read = new LinkedHashSet<>();
        Set<String> alerts = new LinkedHashSet<>();
        Set<String> readActivities = new LinkedHashSet<>();
        Map<String, Boolean> bpn = new LinkedHashMap<>();
        /** push tokens the user's devices registered */
        Set<String> pushTokens = new LinkedHashSet<>();
        List<Group> groups = new ArrayList<>();
        boolean trackNotifs, passwordResetSent;
        long notificationsSeen;
    }

    static final class Group {
        String id, name;
        List<String> blogs = new ArrayList<>();
    }

    static final class Blog {
        String id, name, url, desc = "", category = "0";
        List<String> owners = new ArrayList<>();
        boolean personal;
    }

    static final class Post {
        /** author is set for the users' own (native) posts only */
        String id, blogId, title, content = "", image, author, video;
        List<String> tags = new ArrayList<>();
        long date;
        int w = 600, h = 400;
    }

    static final class Collection {
        String id, owner, name, description = "", category = "0", cover;
        long modified;
        List<Story> stories = new ArrayList<>();
    }

    static final class Story {
        String id, postId, blogId;
    }

    static final class Comment {
        String id, postId, author, text;
        long created;
        boolean reported;
    }

    static final class Category {
        String id, name;
    }

    static final class Onboard {
        String name, image;
        List<String> blogs = new ArrayList<>();
    }

    static final class Campaign {
        String id, sponsor, title, body, sponsorText, destination;
    }

    static final class Activity {
        String id, actor, type, targetType, targetId;
        long date;
    }

    static final class Note {
        String id, owner, type, actor, postId, collectionId;
        long date;
    }

    // seeded
    List<User> users = new ArrayList<>();
    List<Blog> blogs = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    List<Collection> collections = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Onboard> onboarding = new ArrayList<>();
    List<Campaign> campaigns = new ArrayList<>();
    List<String> relatedTags = new ArrayList<>();
    Map<String, Boolean> bpnSettings = new LinkedHashMap<>();
    Map<String, List<String>> abTests = new LinkedHashMap<>();

    // built at run time
    transient Map<String, String> tokens = new LinkedHashMap<>();
    transient List<Activity> activities = new ArrayList<>();
    transient List<Note> notes = new ArrayList<>();
    transient Map<String, byte[]> uploads = new LinkedHashMap<>();
    transient List<JsonObject> events = new ArrayList<>();
    transient List<String> pixels = new ArrayList<>();
    transient int nextId = 20000;

    static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(in, Store.class);
            s.init();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read stubserver/seed.json", e);
        }
    }

    /** Fills what the seed implies: default settings, and the activities and notifications of the seeded follows, loves, saves and comments. */
    private void init() {
        tokens = new LinkedHashMap<>();
        activities = new ArrayList<>();
        notes = new ArrayList<>();
        uploads = new LinkedHashMap<>();
        events = new ArrayList<>();
        pixels = new ArrayList<>();
        nextId = 20000;
        for (User u : users) {
            for (Map.Entry<String, Boolean> e : bpnSettings.entrySet()) {
                if (!u.bpn.containsKey(e.getKey())) u.bpn.put(e.getKey(), e.getValue());
            }
            if (u.metricsToken == null) u.metricsToken = "m" + u.id;
            for (Map.Entry<String, Long> e : u.blogs.entrySet()) {
                activity(u, "friendFollowed", "blog", e.getKey(), e.getValue());
                note(blog(e.getKey()).owners, "follow:yourblog", u.id, null, null, e.getValue());
            }
            for (String f : u.users) {
                activity(u, "friendFollowed", "user", f, 1500000000L);
                note(Collections.singletonList(f), "follow:you", u.id, null, null, 1500000000L);
            }
            for (String p : u.loves) {
                activity(u, "friendLoved", "post", p, post(p).date + 3600);
                note(owners(post(p)), "loved:yourpost", u.id, p, null, post(p).date + 3600);
            }
        }
        for (Collection c : collections) {
            for (Story st : c.stories) {
                activity(user(c.owner), "friendSaved", "post", st.postId, c.modified);
            }
        }
        for (Comment c : comments) {
            note(owners(post(c.postId)), "commented:yourpost", c.author, c.postId, null, c.created);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    User newUser(String name, String email, String password) {
        User u = new User();
        u.id = newId();
        u.firstName = name;
        u.email = email;
        u.password = password;
        String base = name.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]", "");
        u.username = base.isEmpty() ? "user" + u.id : base;
        if (userByName(u.username) != null) u.username = u.username + u.id;
        u.metricsToken = "m" + u.id;
        u.bpn.putAll(bpnSettings);
        users.add(u);
        return u;
    }

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users) if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    User userByName(String name) {
        for (User u : users) if (u.username.equalsIgnoreCase(name)) return u;
        return null;
    }

    User userByFb(String token) {
        for (User u : users) if (token.equals(u.fbToken)) return u;
        return null;
    }

    Blog blog(String id) {
        for (Blog b : blogs) if (b.id.equals(id)) return b;
        return null;
    }

    Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        return null;
    }

    Collection collection(String id) {
        for (Collection c : collections) if (c.id.equals(id)) return c;
        return null;
    }

    /** The user's own blog for the posts they publish, made on first use. */
    Blog personalBlog(User u, String base) {
        Blog b = u.personalBlog == null ? null : blog(u.personalBlog);
        if (b == null) {
            b = new Blog();
            b.id = newId();
            b.name = u.firstName;
            b.url = base + "/@" + u.username;
            b.personal = true;
            b.owners.add(u.id);
            blogs.add(b);
            u.personalBlog = b.id;
        }
        return b;
    }

    /** Newest first. */
    static List<Post> newestFirst(List<Post> list) {
        List<Post> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((Post p) -> p.date).reversed());
        return out;
    }

    List<Post> postsOf(Set<String> blogIds) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts) if (blogIds.contains(p.blogId)) out.add(p);
        return newestFirst(out);
    }

    List<String> owners(Post p) {
        if (p.author != null) return Collections.singletonList(p.author);
        Blog b = blog(p.blogId);
        return b == null ? Collections.<String>emptyList() : b.owners;
    }

    int loveCount(Post p) {
        int n = 0;
        for (User u : users) if (u.loves.contains(p.id)) n++;
        return n;
    }

    int saveCount(Post p) {
        int n = 0;
        for (Collection c : collections) for (Story s : c.stories) if (s.postId.equals(p.id)) n++;
        return n;
    }

    int commentCount(Post p) {
        int n = 0;
        for (Comment c : comments) if (c.postId.equals(p.id)) n++;
        return n;
    }

    List<User> followersOfBlog(String blogId) {
        List<User> out = new ArrayList<>();
        for (User u : users) if (u.blogs.containsKey(blogId)) out.add(u);
        return out;
    }

    List<User> followersOfUser(String userId) {
        List<User> out = new ArrayList<>();
        for (User u : users) if (u.users.contains(userId)) out.add(u);
        return out;
    }

    void activity(User actor, String type, String targetType, String targetId, long date) {
        Activity a = new Activity();
        a.id = newId();
        a.actor = actor.id;
        a.type = type;
        a.targetType = targetType;
        a.targetId = targetId;
        a.date = date;
        activities.add(a);
    }

    void dropActivity(User actor, String type, String targetId) {
        activities.removeIf(a -> a.actor.equals(actor.id) && a.type.equals(type) && a.targetId.equals(targetId));
    }

    /** One notification for each owner other than the actor. */
    void note(List<String> owners, String type, String actor, String postId, String collectionId, long date) {
        for (String owner : owners) {
            if (owner.equals(actor)) continue;
            Note n = new Note();
            n.id = newId();
            n.owner = owner;
            n.type = type;
            n.actor = actor;
            n.postId = postId;
            n.collectionId = collectionId;
            n.date = date;
            notes.add(n);
        }
    }

    static String slug(Post p) {
        String s = p.title.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return (s.isEmpty() ? "post" : s) + "-" + p.id;
    }
}
