package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import stubserver.Store.Blog;
import stubserver.Store.Post;
import stubserver.Store.User;

/**
 * The JSON shapes the app's parsers read (entityParser/*), built from the state for one viewer.
 */
final class Views {
    final Store s;
    final String base;

    Views(Store s, String base) {
        this.s = s;
        this.base = base;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(el(i));
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return arr(((Collection<?>) v).toArray());
        throw new IllegalArgumentException(String.valueOf(v));
    }

    /** A seeded image name becomes a URL on this server; a URL stays as it is. */
    String img(String kind, String v) {
        if (v == null || v.isEmpty()) return "";
        return v.startsWith("http") ? v : base + "/img/" + kind + "/" + v + ".png";
    }

    String avatar(User u) {
        return u.avatar != null ? img("avatar", u.avatar) : base + "/img/avatar/" + u.id + ".png";
    }

    String media(Post p) {
        return img("post", p.image);
    }

    /** Web address of a post: /@user/slug for the users' own posts, /blogs/name-id/slug-id otherwise. */
    String publicUrl(Post p) {
        if (p.author != null) return base + "/@" + s.user(p.author).username + "/" + Store.slug(p);
        Blog b = s.blog(p.blogId);
        return base + "/blogs/" + b.name.toLowerCase().replaceAll("[^a-z0-9]+", "-") + "-" + b.id + "/" + Store.slug(p);
    }

    JsonObject post(Post p, User me, boolean complete) {
        Blog b = s.blog(p.blogId);
        JsonObject o = obj("post_id", p.id, "blog_id", p.blogId, "title", p.title, "CDN_thumb", media(p), "media", media(p),
                "link", b.url + "/" + Store.slug(p), "content", p.content.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim(),
                "liked", me != null && me.loves.contains(p.id) ? "liked" : "",
                "read", me != null && me.read.contains(p.id) ? "read" : "unread",
                "post_public_url", publicUrl(p), "date", p.date, "num_loves", s.loveCount(p), "num_saves", s.saveCount(p),
                "num_comments", s.commentCount(p), "name", b.name, "native_blog_type", p.author != null ? 1 : -1,
                "native_post_author_user_id", p.author != null ? Integer.parseInt(p.author) : -1, "post_tags", p.tags);
        if (complete) {
            JsonArray split = arr(obj("type", "text", "value", p.content));
            // The post's own images come from the image CDN host, whose links the app opens full screen.
            if (!media(p).isEmpty()) split.add(obj("type", "image", "value", media(p).replace(base, "http://cdn1.imagecdn.example")));
            if (p.video != null) {
                split.add(obj("type", "video", "value", obj("snap", media(p), "url", "https://www.youtube.com/watch?v=" + p.video,
                        "id", p.video, "source", "youtube", "tag", "")));
            }
            o.add("content_split", split);
        }
        return o;
    }

    JsonObject blog(Blog b, User me) {
        JsonArray thumbs = new JsonArray();
        for (Post p : s.postsOf(java.util.Collections.singleton(b.id))) {
            if (thumbs.size() < 3 && p.image != null) thumbs.add(obj("CDN_thumb", media(p)));
        }
        boolean following = me != null && me.blogs.containsKey(b.id);
        return obj("blog_id", b.id, "name", b.name, "url", b.url, "desc", b.desc, "followers", s.followersOfBlog(b.id).size(),
                "date_followed", following ? me.blogs.get(b.id) : 0L, "following", following ? "following" : "notfollowing",
                "posts", thumbs);
    }

    JsonObject user(User u, User me) {
        return obj("type", "user", "user_id", u.id, "username", u.username, "first_name", u.firstName, "last_name", u.lastName,
                "about", u.about, "avatar", avatar(u), "followers", s.followersOfUser(u.id).size(),
                "following", me != null && me.users.contains(u.id) ? "following" : "notfollowing");
    }

    /** The short user object of comments and notifications. */
    JsonObject author(User u) {
        return obj("user_id", u.id, "first_name", u.firstName, "avatar", avatar(u));
    }

    String cover(Store.Collection c) {
        if (c.cover != null && !c.cover.isEmpty()) return c.cover;
        for (int i = c.stories.size() - 1; i >= 0; i--) {
            Post p = s.post(c.stories.get(i).postId);
            if (p != null && p.image != null) return media(p);
        }
        return "";
    }

    JsonObject collection(Store.Collection c) {
        return obj("id", c.id, "name", c.name, "description", c.description, "postCount", c.stories.size(),
                "modified", c.modified, "authors", arr(obj("userId", c.owner)), "coverImage", cover(c), "category", c.category);
    }

    JsonObject comment(Store.Comment c) {
        return obj("comment_id", c.id, "comment_created", c.created, "discussion_id", c.postId, "author", author(s.user(c.author)),
                "segments", arr(obj("segment_type_string", "SEGMENT_TYPE_PLAIN_TEXT_01", "segment_content", obj("body_text", c.text))));
    }

    JsonObject note(Store.Note n) {
        JsonObject o = obj("notification_id", n.id, "date", n.date, "type", n.type, "user", author(s.user(n.actor)));
        Post p = n.postId == null ? null : s.post(n.postId);
        if (p != null) {
            o.add("post", obj("title", p.title, "post_id", p.id, "blog_id", p.blogId, "post_link", publicUrl(p), "thumbnail_url", media(p)));
        }
        Store.Collection c = n.collectionId == null ? null : s.collection(n.collectionId);
        if (c != null) {
            JsonArray posts = new JsonArray();
            for (Store.Story st : c.stories) {
                Post sp = s.post(st.postId);
                if (sp != null) posts.add(obj("media", media(sp)));
            }
            o.add("collection", obj("name", c.name, "collection_id", c.id, "cover_image", cover(c), "num_posts", c.stories.size(), "posts", posts));
        }
        return o;
    }

    /**
     * One smart-feed answer (entityParser/smartFeedParser): result items plus meta.resolved holding
     * every post, blog, user and collection the items name.
     */
    final class Feed {
        final JsonArray result = new JsonArray();
        private final User me;
        private final boolean full;
        private final Map<String, Post> posts = new LinkedHashMap<>();
        private final Set<String> blogs = new LinkedHashSet<>();
        private final Set<String> users = new LinkedHashSet<>();
        private final Set<String> tags = new LinkedHashSet<>();
        private final Map<String, Store.Collection> collections = new LinkedHashMap<>();

        /** full: posts go to resolved.post with content_split, else to resolved.smallpost. */
        Feed(User me, boolean full) {
            this.me = me;
            this.full = full;
        }

        /** An item not yet placed in the result, e.g. for a list. */
        JsonObject wrap(String type, String id, JsonObject inclusion) {
            JsonObject item = obj("entity", obj("type", type, "id", id));
            if (inclusion != null) item.add("inclusion", arr(inclusion));
            return item;
        }

        /** Adds an item to the result and returns its entity object. */
        JsonObject item(String type, String id, JsonObject inclusion) {
            JsonObject item = wrap(type, id, inclusion);
            result.add(item);
            return item.getAsJsonObject("entity");
        }

        void post(Post p) {
            posts.put(p.id, p);
            blog(p.blogId);
            if (p.author != null) users.add(p.author);
        }

        void blog(String id) {
            Blog b = s.blog(id);
            if (b != null) {
                blogs.add(id);
                users.addAll(b.owners);
            }
        }

        void user(String id) {
            if (s.user(id) != null) users.add(id);
        }

        void tag(String name) {
            tags.add(name);
        }

        void collection(Store.Collection c) {
            collections.put(c.id, c);
            users.add(c.owner);
        }

        JsonObject build(String nextUrl) {
            JsonObject postMap = new JsonObject(), sizes = new JsonObject(), loved = new JsonObject();
            for (Post p : posts.values()) {
                postMap.add(p.id, Views.this.post(p, me, full));
                if (p.image != null) sizes.add(media(p), obj("original", obj("width", p.w, "height", p.h)));
                if (me != null && me.loves.contains(p.id)) loved.add(p.id, obj("isLoved", true));
            }
            JsonObject blogMap = new JsonObject(), owners = new JsonObject(), alerts = new JsonObject();
            JsonArray follow = new JsonArray();
            for (String id : blogs) {
                Blog b = s.blog(id);
                blogMap.add(id, Views.this.blog(b, me));
                if (!b.owners.isEmpty()) owners.add(id, el(b.owners));
                if (me != null) alerts.add(id, obj("blog_alerts_on", me.alerts.contains(id)));
                if (me != null && me.blogs.containsKey(id)) follow.add(obj("type", "blog", "id", id, "status", true));
            }
            JsonObject userMap = new JsonObject();
            for (String id : users) {
                userMap.add(id, Views.this.user(s.user(id), me));
                if (me != null && me.users.contains(id)) follow.add(obj("type", "user", "id", id, "status", true));
            }
            for (String t : tags) {
                follow.add(obj("type", "tag", "id", t, "name", t, "status", me != null && me.tags.contains(t)));
            }
            JsonObject collectionMap = new JsonObject();
            for (Store.Collection c : collections.values()) collectionMap.add(c.id, Views.this.collection(c));
            JsonObject resolved = obj(full ? "post" : "smallpost", postMap, "blog", blogMap, "user", userMap,
                    "collection", collectionMap, "imagesize", sizes, "blogowner", owners, "followstatus", follow,
                    "lovedsavedstatus", loved);
            if (me != null) resolved.add("blogalerts", alerts);
            JsonObject meta = obj("resolved", resolved);
            if (nextUrl != null) meta.addProperty("nextUrl", nextUrl);
            return obj("result", result, "meta", meta);
        }
    }
}
