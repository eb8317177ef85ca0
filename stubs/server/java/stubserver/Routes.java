package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stubserver.BackendServer.Req;
import stubserver.Store.Blog;
import stubserver.Store.Post;
import stubserver.Store.User;

import static stubserver.Views.arr;
import static stubserver.Views.obj;

/**
 * Every endpoint the app's newest code calls, matched on method and path.
 */
final class Routes {
    interface H {
        Object handle(Req r) throws Exception;
    }

    /** A non-JSON answer. */
    static final class Bin {
        final String type;
        final byte[] bytes;

        Bin(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final Store s;
    private final Views v;
    private final String base;
    private final Map<String, Pattern> patterns = new LinkedHashMap<>();
    private final Map<String, H> handlers = new LinkedHashMap<>();
    private final byte[] placeholder = png(120, 80);

    Routes(Store s, String base) {
        this.s = s;
        this.base = base;
        this.v = new Views(s, base);
        register();
    }

    Object dispatch(Req r) throws Exception {
        // Analytics: a JSON body with "events", whatever the path the Splunk URL has.
        if (r.method.equals("POST") && r.body.trim().startsWith("{")) {
            JsonObject b = r.json();
            if (b.has("events") && b.get("events").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("events")) if (e.isJsonObject()) s.events.add(e.getAsJsonObject());
                return ok();
            }
        }
        for (Map.Entry<String, Pattern> e : patterns.entrySet()) {
            Matcher m = e.getValue().matcher(r.path);
            if (e.getKey().startsWith(r.method + " ") && m.matches()) {
                r.match = m;
                return handlers.get(e.getKey()).handle(r);
            }
        }
        return null;
    }

    private void on(String method, String path, H h) {
        patterns.put(method + " " + path, Pattern.compile(path));
        handlers.put(method + " " + path, h);
    }

    /** A handler that needs a signed-in caller. */
    private H auth(H h) {
        return r -> r.me == null ? fail("Please sign in.") : h.handle(r);
    }

    private static JsonObject ok() {
        return obj("success", true);
    }

    private static JsonObject fail(String message) {
        return obj("success", false, "error", message, "message", message);
    }

    private static JsonObject authError(String message, String code) {
        return obj("success", false, "error", message, "error_code", code);
    }

    // ---------------------------------------------------------------- routes

    private void register() {
        // auth (model/api/authentication/Authentication)
        on("POST", "/signup", this::signup);
        on("POST", "/auth/grant/user", this::login);
        on("POST", "/auth/grant/legacy", r -> {
            User u = s.user(r.p("user"));
            if (u == null || u.apiKey == null || !u.apiKey.equals(r.p("legacy_token"))) return authError("Invalid legacy token.", "WRONG_EMAIL_PASSWORD");
            return obj("token", s.issueToken(u), "user_id", u.id);
        });
        on("POST", "/login/sendnewpass", r -> {
            User u = s.userByEmail(r.p("email"));
            if (u == null) return obj("success", false, "message", "We could not find an account with that email.");
            u.passwordResetSent = true;
            return obj("success", true, "message", "A new password has been sent to " + u.email + ".");
        });
        on("GET", "/metrics", r -> {
            String token = "m" + s.newId();
            if (r.me != null) r.me.metricsToken = token;
            return obj("success", true, "metrics_token", token);
        });
        on("GET", "/user/ab/([^/]+)", r -> {
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, List<String>> t : s.abTests.entrySet()) {
                groups.add(t.getKey() + "-" + t.getValue().get(Math.abs(r.g(1).hashCode() % t.getValue().size())));
            }
            return obj("memberships", groups, "resolved", new JsonArray());
        });

        // follows, read marks, loves (model/api/services/APIIntentService)
        on("POST", "/blog/(follow|unfollow)", auth(r -> {
            Blog b = s.blog(r.p("blog_id"));
            if (b == null) return fail("No such blog.");
            if (r.g(1).equals("follow") && !r.me.blogs.containsKey(b.id)) {
                r.me.blogs.put(b.id, Store.now());
                s.activity(r.me, "friendFollowed", "blog", b.id, Store.now());
                s.note(b.owners, "follow:yourblog", r.me.id, null, null, Store.now());
            } else if (r.g(1).equals("unfollow") && r.me.blogs.remove(b.id) != null) {
                s.dropActivity(r.me, "friendFollowed", b.id);
                r.me.alerts.remove(b.id);
            }
            return ok();
        }));
        // onboarding: the blogs of a picked category, followed together as a sidebar group
        on("POST", "/v2/blog/follow", auth(r -> {
            boolean follow = !r.p("follow").equals("false");
            Store.Group group = null;
            for (Store.Group g : r.me.groups) if (g.name.equals(r.p("group_name"))) group = g;
            if (follow && group == null && !r.p("group_name").isEmpty()) {
                group = new Store.Group();
                group.id = s.newId();
                group.name = r.p("group_name");
                r.me.groups.add(group);
            }
            for (int i = 0; r.has("blog_ids[" + i + "]"); i++) {
                Blog b = s.blog(r.p("blog_ids[" + i + "]"));
                if (b == null) continue;
                if (follow) {
                    if (!r.me.blogs.containsKey(b.id)) r.me.blogs.put(b.id, Store.now());
                    if (group != null && !group.blogs.contains(b.id)) group.blogs.add(b.id);
                } else if (r.me.blogs.remove(b.id) != null && group != null) {
                    group.blogs.remove(b.id);
                }
            }
            return ok();
        }));
        on("POST", "/user/(follow|unfollow)", auth(r -> {
            User u = s.user(r.p("user_id"));
            if (u == null || u == r.me) return fail("No such user.");
            if (r.g(1).equals("follow") && r.me.users.add(u.id)) {
                s.activity(r.me, "friendFollowed", "user", u.id, Store.now());
                s.note(Collections.singletonList(u.id), "follow:you", r.me.id, null, null, Store.now());
            } else if (r.g(1).equals("unfollow") && r.me.users.remove(u.id)) {
                s.dropActivity(r.me, "friendFollowed", u.id);
            }
            return ok();
        }));
        on("POST", "/post/markasread", auth(r -> {
            r.me.read.add(r.p("post_id"));
            return ok();
        }));
        on("POST", "/post/markasunread", auth(r -> {
            r.me.read.remove(r.p("post_id"));
            return ok();
        }));
        on("POST", "/feed/markblogasread", auth(r -> markRead(r.me, Collections.singleton(r.p("blog_id")))));
        on("POST", "/feed/markgroupasread", auth(r -> {
            Store.Group g = group(r.me, r.p("group_id"));
            return g == null ? fail("No such group.") : markRead(r.me, new LinkedHashSet<>(g.blogs));
        }));
        on("POST", "/v2/activity/markRead", auth(r -> {
            r.me.readActivities.add(r.p("activity_id"));
            return ok();
        }));
        on("POST", "/v2/activity/markUnread", auth(r -> {
            r.me.readActivities.remove(r.p("activity_id"));
            return ok();
        }));
        on("POST", "/v2/smartfeed/unread-with-activity/markRead", auth(r -> {
            for (Store.Activity a : activitiesFor(r.me)) r.me.readActivities.add(a.id);
            for (Post p : mainFeed(r.me)) r.me.read.add(p.id);
            return ok();
        }));
        on("POST", "/v2/loves/post/(add|remove)", auth(r -> {
            Post p = s.post(r.p("post_id"));
            if (p == null) return fail("No such post.");
            if (r.g(1).equals("add") && r.me.loves.add(p.id)) {
                s.activity(r.me, "friendLoved", "post", p.id, Store.now());
                s.note(s.owners(p), "loved:yourpost", r.me.id, p.id, null, Store.now());
            } else if (r.g(1).equals("remove") && r.me.loves.remove(p.id)) {
                s.dropActivity(r.me, "friendLoved", p.id);
            }
            return ok();
        }));

        // collections
        on("POST", "/v2/collections", auth(r -> {
            if (r.p("name").trim().isEmpty()) return fail("A collection needs a name.");
            Store.Collection c = new Store.Collection();
            c.id = s.newId();
            c.owner = r.me.id;
            c.modified = Store.now();
            editCollection(c, r);
            s.collections.add(c);
            return obj("success", true, "collection_id", c.id);
        }));
        on("PUT", "/v2/collections/([^/]+)", auth(r -> {
            Store.Collection c = ownCollection(r);
            if (c == null) return fail("No such collection.");
            editCollection(c, r);
            c.modified = Store.now();
            return ok();
        }));
        on("DELETE", "/v2/collections/([^/]+)", auth(r -> {
            Store.Collection c = ownCollection(r);
            if (c == null) return fail("No such collection.");
            s.collections.remove(c);
            return ok();
        }));
        on("POST", "/v2/collections/([^/]+)/stories", auth(r -> {
            Store.Collection c = ownCollection(r);
            Post p = s.post(r.p("post_id"));
            if (c == null || p == null) return fail("No such collection or post.");
            Store.Story st = new Store.Story();
            st.id = s.newId();
            st.postId = p.id;
            st.blogId = p.blogId;
            c.stories.add(st);
            c.modified = Store.now();
            if (!r.p("cover_image").isEmpty()) c.cover = r.p("cover_image");
            s.activity(r.me, "friendSaved", "post", p.id, Store.now());
            s.note(s.owners(p), "like:yourpost", r.me.id, p.id, c.id, Store.now());
            return obj("success", true, "story_id", st.id);
        }));
        on("DELETE", "/v2/collections/([^/]+)/stories/([^/]+)", auth(r -> {
            Store.Collection c = ownCollection(r);
            if (c == null || !c.stories.removeIf(st -> st.id.equals(r.g(2)))) return fail("No such story.");
            c.modified = Store.now();
            return ok();
        }));

        // notification settings and devices
        on("POST", "/v2/mobile_notifications/blogs", auth(r -> {
            if (s.blog(r.p("blog_id")) == null) return fail("No such blog.");
            r.me.alerts.add(r.p("blog_id"));
            return ok();
        }));
        on("POST", "/v2/mobile_notifications/blogs/remove", auth(r -> {
            r.me.alerts.remove(r.p("blog_id"));
            return ok();
        }));
        on("POST", "/v2/bpn/settings/([^/]+)/(on|off)", auth(r -> {
            r.me.bpn.put(r.g(1), r.g(2).equals("on"));
            return ok();
        }));
        on("GET", "/v2/bpn/settings", auth(r -> {
            JsonArray on = new JsonArray(), off = new JsonArray();
            for (Map.Entry<String, Boolean> e : r.me.bpn.entrySet()) (e.getValue() ? on : off).add(e.getKey());
            return obj("enabledTypes", on, "disabledTypes", off);
        }));
        on("PUT", "/v2/bpn/reset/notification", auth(r -> {
            r.me.notificationsSeen = Store.now();
            return ok();
        }));
        on("POST", "/v2/users/track_enabled_android_notifs", auth(r -> {
            r.me.trackNotifs = true;
            return ok();
        }));
        on("POST", "/v2/bpn/add-token", auth(r -> {
            r.me.pushTokens.add(r.p("token"));
            return ok();
        }));
        on("DELETE", "/v2/bpn/remove-token/token/([^/]+)/([^/]+)", auth(r -> {
            r.me.pushTokens.remove(r.g(2));
            return ok();
        }));
        on("POST", "/v2/users/connect_twitter", auth(r -> {
            r.me.twitter = r.p("twitter_user_name");
            return ok();
        }));
        on("POST", "/facebook/connect", auth(r -> {
            User other = s.userByFb(r.p("access_token"));
            if (r.p("access_token").isEmpty() || (other != null && other != r.me)) return fail("This Facebook account is connected to another user.");
            r.me.fbToken = r.p("access_token");
            return ok();
        }));

        // comments
        on("GET", "/v2/discussion/post/([^/]+)", r -> {
            List<Store.Comment> list = new ArrayList<>();
            for (Store.Comment c : s.comments) if (c.postId.equals(r.g(1))) list.add(c);
            Page<Store.Comment> page = page(r, list, 20);
            JsonArray result = new JsonArray();
            for (Store.Comment c : page.items) result.add(v.comment(c));
            JsonObject meta = obj("has_next", page.next != null);
            if (page.next != null) meta.addProperty("nextUrl", page.next);
            return obj("result", result, "meta", meta);
        });
        on("POST", "/v2/discussion/post/([^/]+)", auth(r -> {
            Post p = s.post(r.g(1));
            String text = "";
            JsonElement segments = r.json().get("segments");
            if (segments != null && segments.isJsonArray()) {
                for (JsonElement seg : segments.getAsJsonArray()) text += str(seg.getAsJsonObject().getAsJsonObject("segment_content"), "body_text");
            }
            if (p == null || text.trim().isEmpty()) return fail("Nothing to post.");
            Store.Comment c = new Store.Comment();
            c.id = s.newId();
            c.postId = p.id;
            c.author = r.me.id;
            c.text = text.trim();
            c.created = Store.now();
            s.comments.add(c);
            s.note(s.owners(p), "commented:yourpost", r.me.id, p.id, null, c.created);
            return obj("success", true, "comment", v.comment(c));
        }));
        on("DELETE", "/v2/discussion/([^/]+)/([^/]+)", auth(r -> {
            boolean removed = s.comments.removeIf(c -> c.id.equals(r.g(2)) && c.postId.equals(r.g(1))
                    && (c.author.equals(r.me.id) || s.owners(s.post(c.postId)).contains(r.me.id)));
            return removed ? ok() : fail("No such comment.");
        }));
        on("POST", "/v2/discussion/report/([^/]+)/([^/]+)", auth(r -> {
            for (Store.Comment c : s.comments) {
                if (c.id.equals(r.g(2))) {
                    c.reported = true;
                    return ok();
                }
            }
            return fail("No such comment.");
        }));

        // uploads and publishing (model/api/services/CreatePostService)
        on("POST", "/v2/users/avatar", auth(r -> {
            if (r.file == null) return fail("No image.");
            r.me.avatar = upload(r.file);
            return obj("success", true, "url", r.me.avatar);
        }));
        on("POST", "/v2/upload/image/generic", auth(r -> r.file == null ? fail("No image.") : obj("files", arr(obj("url", upload(r.file))))));
        on("POST", "/v2/publish/personal_quick_post", auth(this::publish));
        on("DELETE", "/v2/blogs/delete_post/([^/]+)/([^/]+)", auth(r -> {
            Post p = s.post(r.g(2));
            if (p == null || !p.blogId.equals(r.g(1)) || !s.owners(p).contains(r.me.id)) return fail("No such post.");
            s.posts.remove(p);
            for (Store.Collection c : s.collections) c.stories.removeIf(st -> st.postId.equals(p.id));
            s.activities.removeIf(a -> a.targetId.equals(p.id));
            return ok();
        }));

        // profile settings (view/fragments/editMyProfileFragment/EditMyProfilePresenter)
        on("GET", "/v2/settings", auth(r -> arr(setting("first_name", r.me.firstName), setting("username", r.me.username),
                setting("about", r.me.about), setting("location", r.me.location), setting("picture", v.avatar(r.me)))));
        on("POST", "/v2/multi_settings", auth(this::multiSettings));

        // smart-feed reads
        on("GET", "/smartfeed/v4/allpostsandnativepostsfeed", this::mainFeed);
        on("GET", "/smartfeed/unread", auth(r -> {
            Set<String> blogs = new LinkedHashSet<>();
            Store.Group g = group(r.me, r.q("feedId"));
            if (r.q("feedModel").equalsIgnoreCase("Feedlistgroup") && g != null) blogs.addAll(g.blogs);
            else blogs.add(r.q("feedId"));
            List<Post> unread = new ArrayList<>();
            for (Post p : s.postsOf(blogs)) if (!r.me.read.contains(p.id)) unread.add(p);
            return posts(r, unread, obj("reason", "followBlog"), true);
        }));
        on("GET", "/smartfeed/v4/activityfeed", auth(this::activityFeed));
        on("GET", "/v2/topic/([^/]+)", r -> {
            List<Post> list = new ArrayList<>();
            for (Post p : Store.newestFirst(s.posts)) if (hasTag(p, r.g(1), true)) list.add(p);
            return posts(r, list, obj("reason", "followTag", "tagName", r.g(1)), false);
        });
        on("GET", "/recommend", this::recommend);
        on("GET", "/v2/tags/related", this::relatedTags);
        on("GET", "/v2/posts/for_blog", r -> posts(r, s.postsOf(Collections.singleton(r.q("blog"))), null, false));
        on("GET", "/v2/blog/info", r -> {
            if (s.blog(r.q("blog_id")) == null) return fail("No such blog.");
            Views.Feed f = v.new Feed(r.me, false);
            f.item("blog", r.q("blog_id"), null);
            f.blog(r.q("blog_id"));
            return f.build(null);
        });
        on("GET", "/v2/blog/followers", r -> users(r, s.followersOfBlog(r.q("blog_id"))));
        on("GET", "/v2/mobile_notifications/blogs", auth(r -> {
            List<String> ids = new ArrayList<>(r.me.blogs.keySet());
            Page<String> page = page(r, ids, 10);
            Views.Feed f = v.new Feed(r.me, false);
            for (String id : page.items) {
                f.item("blog", id, null);
                f.blog(id);
            }
            return f.build(page.next);
        }));
        on("GET", "/v2/users/([^/]+)/collections", r -> {
            List<Store.Collection> list = new ArrayList<>();
            for (Store.Collection c : s.collections) if (c.owner.equals(r.g(1))) list.add(c);
            list.sort(Comparator.comparingLong((Store.Collection c) -> c.modified).reversed());
            return collections(r, list);
        });
        on("GET", "/v2/collections/([^/]+)/stories", r -> {
            Store.Collection c = s.collection(r.g(1));
            if (c == null) return fail("No such collection.");
            List<Store.Story> stories = new ArrayList<>(c.stories);
            Collections.reverse(stories);
            Page<Store.Story> page = page(r, stories, 10);
            Views.Feed f = v.new Feed(r.me, false);
            for (Store.Story st : page.items) {
                Post p = s.post(st.postId);
                if (p == null) continue;
                JsonObject e = f.item("post", p.id, null);
                e.addProperty("storyId", st.id);
                e.addProperty("collectionId", c.id);
                e.addProperty("postId", p.id);
                e.addProperty("blogId", p.blogId);
                f.post(p);
            }
            return f.build(page.next);
        });
        on("GET", "/v2/collection/forstory", r -> {
            String postId = r.q("story").split(":")[0];
            List<Store.Collection> list = new ArrayList<>();
            for (Store.Collection c : s.collections) {
                for (Store.Story st : c.stories) {
                    if (st.postId.equals(postId)) {
                        list.add(c);
                        break;
                    }
                }
            }
            return collections(r, list);
        });
        on("GET", "/v2/loves/post/get_users", r -> {
            List<User> list = new ArrayList<>();
            for (User u : s.users) if (u.loves.contains(r.q("post_id"))) list.add(u);
            return users(r, list);
        });
        on("GET", "/v2/loves/user/get_posts", r -> {
            User u = s.user(r.q("user_id"));
            List<Post> list = new ArrayList<>();
            if (u != null) for (String id : u.loves) if (s.post(id) != null) list.add(0, s.post(id));
            return posts(r, list, null, false);
        });
        on("GET", "/v2/publish/get_personal_posts", r -> {
            List<Post> list = new ArrayList<>();
            for (Post p : Store.newestFirst(s.posts)) if (r.q("user_id").equals(p.author)) list.add(p);
            return posts(r, list, null, false);
        });
        on("GET", "/v2/users/followers/([^/]+)", r -> users(r, s.followersOfUser(r.g(1))));
        on("GET", "/v2/users/info_via_username", r -> {
            User u = s.userByName(r.q("username"));
            return u == null ? fail("No such user.") : users(r, Collections.singletonList(u));
        });
        on("GET", "/v2/users/info_via_id", r -> {
            User u = s.user(r.q("id"));
            return u == null ? fail("No such user.") : users(r, Collections.singletonList(u));
        });
        on("GET", "/v2/search/top", this::searchTop);
        on("GET", "/v2/search/tags", r -> {
            List<Post> list = new ArrayList<>();
            for (Post p : Store.newestFirst(s.posts)) if (hasTag(p, r.q("q"), false)) list.add(p);
            return posts(r, list, null, false);
        });
        on("GET", "/v2/posts/info_from_post_slug", r -> {
            Post p = bySlug(r.q("username"), r.q("post_slug"));
            if (p == null) p = bySlug(r.q("post_slug"), r.q("username"));
            if (p == null) return null; // an unknown post: HTTP 404
            Views.Feed f = v.new Feed(r.me, true);
            f.item("post", p.id, null);
            f.post(p);
            return f.build(null);
        });
        on("POST", "/v2/users/email_check", r -> {
            List<User> list = new ArrayList<>();
            for (Map.Entry<String, String> e : r.form.entrySet()) {
                User u = e.getKey().startsWith("emails[") ? s.userByEmail(e.getValue()) : null;
                if (u != null && u != r.me && !list.contains(u)) list.add(u);
            }
            return users(r, list);
        });

        // reads with other shapes
        on("GET", "/post/([^/]+)/([^/]+)", r -> {
            Post p = s.post(r.g(1));
            return p == null ? null : v.post(p, r.me, true); // an unknown post: HTTP 404
        });
        on("GET", "/v2/notifications/feed", auth(r -> {
            List<Store.Note> list = new ArrayList<>();
            for (Store.Note n : s.notes) if (n.owner.equals(r.me.id)) list.add(n);
            list.sort(Comparator.comparingLong((Store.Note n) -> n.date).reversed());
            Page<Store.Note> page = page(r, list, 10);
            JsonArray result = new JsonArray();
            for (Store.Note n : page.items) result.add(v.note(n));
            JsonObject meta = new JsonObject();
            if (page.next != null) meta.addProperty("nextUrl", page.next);
            return obj("result", result, "meta", meta);
        }));
        on("GET", "/v2/autocomplete", this::autocomplete);
        on("GET", "/categories", r -> {
            JsonArray list = new JsonArray();
            for (Store.Category c : s.categories) list.add(obj("cat_id", c.id, "cat_name", c.name));
            return obj("success", true, "categories", list);
        });
        on("GET", "/blog/([^/]+)", r -> {
            Blog b = s.blog(r.g(1));
            if (b == null) return fail("No such blog.");
            JsonArray similar = new JsonArray();
            for (Blog o : s.blogs) if (o != b && !o.personal && o.category.equals(b.category)) similar.add(v.blog(o, r.me));
            return obj("success", true, "similar_blogs", similar);
        });
        on("GET", "/users/following/blogs/([^/]+)", r -> {
            User u = s.user(r.g(1));
            List<String> ids = u == null ? new ArrayList<String>() : new ArrayList<>(u.blogs.keySet());
            Collections.reverse(ids);
            Page<String> page = page(r, ids, 20);
            JsonArray items = new JsonArray();
            for (String id : page.items) items.add(v.blog(s.blog(id), r.me));
            return obj("items", items, "meta", obj("next_url", page.next != null ? page.next : "false"));
        });
        on("GET", "/users/following/users/([^/]+)", r -> {
            User u = s.user(r.g(1));
            List<String> ids = u == null ? new ArrayList<String>() : new ArrayList<>(u.users);
            Page<String> page = page(r, ids, 20);
            JsonArray items = new JsonArray();
            for (String id : page.items) items.add(v.user(s.user(id), r.me));
            return obj("items", items, "meta", obj("next_url", page.next != null ? page.next : "false"));
        });
        on("GET", "/user/([^/]+)", r -> {
            User u = s.user(r.g(1));
            if (u == null) return fail("No such user.");
            int saved = 0;
            for (Store.Collection c : s.collections) if (c.owner.equals(u.id)) saved += c.stories.size();
            return obj("success", true, "user", obj("user_id", u.id, "username", u.username, "avatar", v.avatar(u),
                    "first_name", u.firstName, "last_name", u.lastName, "about", u.about, "num_likes", s.followersOfUser(u.id).size()),
                    "blogs_total_followed", u.blogs.size(), "tags_total_followed", u.tags.size(),
                    "total_followed", u.blogs.size() + u.users.size(), "num_likes", saved);
        });
        on("GET", "/friends", auth(r -> {
            boolean connected = r.me.fbToken != null;
            List<User> friends = new ArrayList<>();
            for (User u : s.users) if (connected && u != r.me && u.fbToken != null) friends.add(u);
            int from = Math.min(Math.max(r.num("offset", 0), 0), friends.size());
            JsonArray list = new JsonArray();
            for (User u : friends.subList(from, Math.min(from + 25, friends.size()))) list.add(v.user(u, r.me));
            return obj("hasFriendsPermission", connected, "isConnectedToFB", connected, "friends", list);
        }));
        on("GET", "/sidebar", auth(this::sidebar));
        on("GET", "/search/(.+)", r -> {
            String text = r.g(1).replace('+', ' ');
            JsonArray blogs = new JsonArray();
            for (Blog b : s.blogs) if (!b.personal && matches(text, b.name, b.desc, b.url)) blogs.add(v.blog(b, r.me));
            return obj("success", true, "blogs", blogs);
        });
        on("GET", "/v2/onboarding_blogs", r -> {
            JsonArray list = new JsonArray();
            for (Store.Onboard o : s.onboarding) list.add(obj("name", o.name, "image", v.img("category", o.image), "blogs", o.blogs));
            return list;
        });

        // images, pixels
        on("GET", "/img/(.+)", r -> {
            byte[] up = s.uploads.get(r.g(1));
            return up != null ? new Bin("image/jpeg", up) : new Bin("image/png", placeholder);
        });
        on("GET", "/pixel/(.+)", r -> {
            s.pixels.add(r.path + (r.rawQuery == null ? "" : "?" + r.rawQuery));
            return new Bin("image/png", png(1, 1));
        });
        // a sponsored post's click sends its pixels as POSTs (SplunkRetrofitApi.callPixel)
        on("POST", "/pixel/(.+)", handlers.get("GET /pixel/(.+)"));
    }

    // ---------------------------------------------------------------- auth

    private Object signup(Req r) {
        if (r.has("access_token")) return facebook(r);
        String name = r.p("first_name").trim(), email = r.p("signup_email").trim(), password = r.p("signup_password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return authError("Please enter a valid email address.", "INVALID_EMAIL");
        if (s.userByEmail(email) != null) return authError("This email is already in use.", "IN_USE");
        if (name.isEmpty() || password.length() < 4) return authError("Please enter your name and a password of at least 4 characters.", "INVALID_CHARS");
        User u = s.newUser(name, email, password);
        return obj("success", true, "user_id", u.id, "metrics_id", u.metricsToken, "token", s.issueToken(u));
    }

    /** Facebook sign-in: a known Facebook token signs its user in, a new one makes a user with the email sent. */
    private Object facebook(Req r) {
        String fb = r.p("access_token"), email = r.p("signup_email").trim();
        if (fb.isEmpty()) return obj("success", false, "error_codes", obj("access_token", "NOT_VALID"));
        User u = s.userByFb(fb);
        if (u == null) {
            if (email.isEmpty()) return obj("success", false, "error_codes", obj("email", "EMPTY"));
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return obj("success", false, "error_codes", obj("email", "INVALID_EMAIL"));
            if (s.userByEmail(email) != null) return obj("success", false, "error_codes", obj("email", "IN_USE"));
            u = s.newUser(email.substring(0, email.indexOf('@')), email, null);
            u.fbToken = fb;
        }
        return obj("success", true, "user_id", u.id, "metrics_id", u.metricsToken, "token", s.issueToken(u));
    }

    /** Wrong email or password: the texts AuthErrorParser tells apart. */
    private Object login(Req r) {
        User u = s.userByEmail(r.p("email"));
        if (u == null) return authError("User couldn't be found", "WRONG_EMAIL_PASSWORD");
        if (u.password == null || !u.password.equals(r.p("password"))) {
            return authError("Looks like you have mistyped your email and password. Please try again.", "WRONG_EMAIL_PASSWORD");
        }
        return obj("token", s.issueToken(u), "user_id", u.id, "identifier", u.metricsToken);
    }

    // ---------------------------------------------------------------- feeds

    static final class Page<T> {
        List<T> items;
        String next;
    }

    /** One page (query "page", from 1) of "count" items, or size; next is the relative URL of the next page, null at the end. */
    private static <T> Page<T> page(Req r, List<T> all, int size) {
        size = Math.max(1, r.num("count", size));
        int n = Math.max(1, r.num("page", 1));
        int from = Math.min((n - 1) * size, all.size()), to = Math.min(from + size, all.size());
        Page<T> page = new Page<>();
        page.items = all.subList(from, to);
        page.next = to < all.size() ? r.nextUrl(n + 1) : null;
        return page;
    }

    private static boolean full(Req r) {
        return ("," + r.q("resolve") + ",").contains(",posts,");
    }

    /** A feed of posts; the read-respecting feeds also say on each item whether the caller has read it. */
    private JsonObject posts(Req r, List<Post> list, JsonObject inclusion, boolean withRead) {
        Page<Post> page = page(r, list, 10);
        Views.Feed f = v.new Feed(r.me, full(r));
        for (Post p : page.items) {
            JsonObject e = f.item("post", p.id, inclusion);
            if (withRead) e.addProperty("read", r.me != null && r.me.read.contains(p.id) ? "read" : "unread");
            f.post(p);
        }
        return f.build(page.next);
    }

    private JsonObject users(Req r, List<User> list) {
        Page<User> page = page(r, list, 20);
        Views.Feed f = v.new Feed(r.me, false);
        for (User u : page.items) {
            f.item("user", u.id, null);
            f.user(u.id);
        }
        return f.build(page.next);
    }

    private JsonObject collections(Req r, List<Store.Collection> list) {
        Page<Store.Collection> page = page(r, list, 10);
        Views.Feed f = v.new Feed(r.me, false);
        for (Store.Collection c : page.items) {
            f.item("collection", c.id, null);
            f.collection(c);
        }
        return f.build(page.next);
    }

    /** Posts of the followed blogs and users, and the caller's own, newest first. */
    private List<Post> mainFeed(User me) {
        List<Post> list = new ArrayList<>();
        for (Post p : Store.newestFirst(s.posts)) {
            if (me.blogs.containsKey(p.blogId) || (p.author != null && (me.users.contains(p.author) || me.id.equals(p.author)))) list.add(p);
        }
        return list;
    }

    private Object mainFeed(Req r) {
        if (r.me == null) return v.new Feed(null, false).build(null);
        List<Post> list = mainFeed(r.me);
        Page<Post> page = page(r, list, 10);
        Views.Feed f = v.new Feed(r.me, full(r));
        for (int i = 0; i < page.items.size(); i++) {
            Post p = page.items.get(i);
            if (i == 2 && r.num("page", 1) == 1 && r.q("responseTypes").contains("nativeBrandPost") && !s.campaigns.isEmpty()) {
                f.result.add(sponsored(s.campaigns.get(0)));
            }
            JsonObject e = f.item("post", p.id, obj("reason", "followBlog"));
            e.addProperty("read", r.me.read.contains(p.id) ? "read" : "unread");
            f.post(p);
        }
        if (list.isEmpty()) {
            // Nothing followed yet: blogs to follow instead.
            for (Blog b : recommendedBlogs(r.me)) {
                f.item("blog", b.id, obj("reason", "recommendation"));
                f.blog(b.id);
            }
        }
        return f.build(page.next);
    }

    private JsonObject sponsored(Store.Campaign c) {
        String image = v.img("sponsor", c.id);
        return obj("entity", obj("type", "nativeBrandPost", "id", c.id, "sponsorName", c.sponsor, "title", c.title,
                "body", c.body, "sponsorText", c.sponsorText,
                "images", obj("e", image, "f", image, "j", image, "t", image, "s", image),
                "campaignInfo", obj("sponsorName", c.sponsor, "campaignId", c.id, "placementId", c.id, "creativeId", c.id + "1",
                        "destinationUrl", c.destination, "trackingPixels", arr(base + "/pixel/" + c.id + "/impression"))),
                "inclusion", arr(obj("reason", "promoted")));
    }

    private List<Store.Activity> activitiesFor(User me) {
        List<Store.Activity> list = new ArrayList<>();
        for (Store.Activity a : s.activities) if (me.users.contains(a.actor)) list.add(a);
        list.sort(Comparator.comparingLong((Store.Activity a) -> a.date).reversed());
        return list;
    }

    /** What the users the caller follows did: loved, saved, followed, published. */
    private Object activityFeed(Req r) {
        Page<Store.Activity> page = page(r, activitiesFor(r.me), 10);
        Views.Feed f = v.new Feed(r.me, full(r));
        for (Store.Activity a : page.items) {
            JsonObject inclusion = obj("reason", "activity", "subject", arr(obj("type", "user", "id", a.actor)),
                    "target", arr(obj("type", a.targetType, "id", a.targetId)), "activityType", a.type, "event_date", a.date);
            f.item(a.targetType, a.targetId, inclusion).addProperty("activity_id", a.id);
            f.user(a.actor);
            if (a.targetType.equals("post")) f.post(s.post(a.targetId));
            else if (a.targetType.equals("blog")) f.blog(a.targetId);
            else f.user(a.targetId);
        }
        return f.build(page.next);
    }

    /** Blogs the caller does not follow, most followed first. */
    private List<Blog> recommendedBlogs(User me) {
        List<Blog> list = new ArrayList<>();
        for (Blog b : s.blogs) if (!b.personal && (me == null || (!me.blogs.containsKey(b.id) && !b.owners.contains(me.id)))) list.add(b);
        list.sort(Comparator.comparingInt((Blog b) -> s.followersOfBlog(b.id).size()).reversed());
        return list;
    }

    private Object recommend(Req r) {
        JsonObject inclusion = obj("reason", "recommendation");
        if (r.q("responseTypes").contains("post")) {
            List<Post> list = new ArrayList<>();
            for (Post p : Store.newestFirst(s.posts)) if (r.me == null || (!r.me.blogs.containsKey(p.blogId) && !s.owners(p).contains(r.me.id))) list.add(p);
            list.sort(Comparator.comparingInt((Post p) -> s.loveCount(p)).reversed());
            return posts(r, list, inclusion, false);
        }
        Page<Blog> page = page(r, recommendedBlogs(r.me), 10);
        Views.Feed f = v.new Feed(r.me, false);
        for (Blog b : page.items) {
            f.item("blog", b.id, inclusion);
            f.blog(b.id);
        }
        return f.build(page.next);
    }

    /** Tags of the followed blogs' posts and the seeded related tags, most used first. */
    private Object relatedTags(Req r) {
        final Map<String, Integer> count = new TreeMap<>();
        for (Post p : s.posts) {
            if (r.me == null || r.me.blogs.containsKey(p.blogId)) for (String t : p.tags) count.merge(t, 1, Integer::sum);
        }
        for (String t : s.relatedTags) count.merge(t, 0, Integer::sum);
        List<String> tags = new ArrayList<>(count.keySet());
        tags.sort(Comparator.comparingInt((String t) -> count.get(t)).reversed());
        Page<String> page = page(r, tags, 20);
        Views.Feed f = v.new Feed(r.me, false);
        for (String t : page.items) {
            f.item("tag", t, null).addProperty("tag", t);
            f.tag(t);
        }
        return f.build(page.next);
    }

    /** Page 1: a list of tags (the app takes its tag strip from the first item), a list of blogs and a list of posts (whose meta has the next URL); later pages: posts. */
    private Object searchTop(Req r) {
        String q = r.q("q");
        List<Post> posts = new ArrayList<>();
        for (Post p : Store.newestFirst(s.posts)) if (matches(q, p.title, p.content) || hasTag(p, q, false)) posts.add(p);
        Page<Post> page = page(r, posts, 10);
        Views.Feed f = v.new Feed(r.me, full(r));
        if (r.num("page", 1) > 1) {
            for (Post p : page.items) {
                f.item("post", p.id, null);
                f.post(p);
            }
            return f.build(page.next);
        }
        JsonArray blogs = new JsonArray(), tags = new JsonArray(), postItems = new JsonArray();
        for (Blog b : s.blogs) {
            if (!b.personal && matches(q, b.name, b.desc)) {
                blogs.add(f.wrap("blog", b.id, null));
                f.blog(b.id);
            }
        }
        for (String t : allTags()) {
            if (matches(q, t)) {
                tags.add(obj("entity", obj("type", "tag", "id", t, "tag", t)));
                f.tag(t);
            }
        }
        for (Post p : page.items) {
            postItems.add(f.wrap("post", p.id, null));
            f.post(p);
        }
        if (tags.size() > 0) {
            JsonObject e = f.item("list", "tags-" + q, null);
            e.addProperty("list_type", "TAG");
            e.add("items", tags);
        }
        if (blogs.size() > 0) {
            JsonObject e = f.item("list", "blogs-" + q, null);
            e.addProperty("list_type", "blog");
            e.add("items", blogs);
        }
        if (postItems.size() > 0) {
            JsonObject e = f.item("list", "posts-" + q, null);
            e.addProperty("list_type", "post");
            e.add("items", postItems);
            if (page.next != null) e.add("meta", obj("nextUrl", page.next));
        }
        return f.build(null);
    }

    /** Tags whose name contains q first, then blogs (id, value, url, following, followers); top-level nextUrl. */
    private Object autocomplete(Req r) {
        String q = r.q("q");
        List<JsonObject> all = new ArrayList<>();
        for (String t : allTags()) if (matches(q, t)) all.add(obj("name", t));
        for (Blog b : s.blogs) {
            if (!b.personal && matches(q, b.name, b.url)) {
                all.add(obj("id", b.id, "value", b.name, "url", b.url, "followers", s.followersOfBlog(b.id).size(),
                        "following", r.me == null ? "signedout" : r.me.blogs.containsKey(b.id) ? "following" : "notfollowing"));
            }
        }
        Page<JsonObject> page = page(r, all, 10);
        JsonObject out = obj("results", array(page.items));
        if (page.next != null) out.addProperty("nextUrl", page.next);
        return out;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** Followed blogs, in the caller's groups or alone, each with its number of unread posts. */
    private Object sidebar(Req r) {
        JsonArray unread = new JsonArray(), read = new JsonArray();
        Set<String> grouped = new LinkedHashSet<>();
        for (Store.Group g : r.me.groups) {
            JsonArray gUnread = new JsonArray(), gRead = new JsonArray();
            int total = 0;
            for (String id : g.blogs) {
                if (!r.me.blogs.containsKey(id)) continue;
                grouped.add(id);
                int n = unreadCount(r.me, id);
                total += n;
                (n > 0 ? gUnread : gRead).add(sidebarBlog(id, n));
            }
            JsonObject item = obj("type", "group", "group_id", g.id, "group_name", g.name, "num_unread", total,
                    "blogs", obj("unread", gUnread, "read", gRead));
            (total > 0 ? unread : read).add(item);
        }
        for (String id : r.me.blogs.keySet()) {
            if (grouped.contains(id)) continue;
            int n = unreadCount(r.me, id);
            (n > 0 ? unread : read).add(sidebarBlog(id, n));
        }
        return obj("success", true, "sidebar_unread", unread, "sidebar_read", read);
    }

    private JsonObject sidebarBlog(String id, int unread) {
        Blog b = s.blog(id);
        return obj("type", "blog", "blog_id", id, "blog_name", b.name, "blog_url", b.url, "num_unread", String.valueOf(unread));
    }

    private int unreadCount(User me, String blogId) {
        int n = 0;
        for (Post p : s.posts) if (p.blogId.equals(blogId) && !me.read.contains(p.id)) n++;
        return n;
    }

    // ---------------------------------------------------------------- writes

    private JsonObject markRead(User me, Set<String> blogIds) {
        for (Post p : s.postsOf(blogIds)) me.read.add(p.id);
        return ok();
    }

    private Store.Group group(User me, String id) {
        for (Store.Group g : me.groups) if (g.id.equals(id)) return g;
        return null;
    }

    private Store.Collection ownCollection(Req r) {
        Store.Collection c = s.collection(r.g(1));
        return c != null && c.owner.equals(r.me.id) ? c : null;
    }

    private static void editCollection(Store.Collection c, Req r) {
        if (r.has("name")) c.name = r.p("name");
        if (r.has("description")) c.description = r.p("description");
        if (r.has("category_id")) c.category = r.p("category_id");
        if (r.has("cover_image")) c.cover = r.p("cover_image");
    }

    private String upload(byte[] bytes) {
        String name = "upload/" + s.newId() + ".jpg";
        s.uploads.put(name, bytes);
        return base + "/img/" + name;
    }

    /** A post of the caller's own, from the payload of CreatePostEntityToStringPayLoadConverter. */
    private Object publish(Req r) {
        JsonObject body = r.json();
        String title = str(body, "title").trim();
        StringBuilder text = new StringBuilder();
        String image = null;
        JsonElement segments = body.get("segments");
        List<JsonObject> list = new ArrayList<>();
        if (segments != null && segments.isJsonObject()) {
            Map<Integer, JsonObject> ordered = new TreeMap<>();
            for (Map.Entry<String, JsonElement> e : segments.getAsJsonObject().entrySet()) ordered.put(Integer.valueOf(e.getKey()), e.getValue().getAsJsonObject());
            list.addAll(ordered.values());
        } else if (segments != null && segments.isJsonArray()) {
            for (JsonElement e : segments.getAsJsonArray()) list.add(e.getAsJsonObject());
        }
        for (JsonObject seg : list) {
            JsonObject content = seg.getAsJsonObject("segment_content");
            if (str(seg, "segment_type_string").startsWith("SEGMENT_TYPE_IMAGE")) {
                if (image == null || str(content, "thumbnail_status").equals("THUMBNAIL_STATUS_WINNER")) image = str(content, "image_url");
                if (!str(content, "image_url").isEmpty()) text.append("<p><img src=\"").append(escape(str(content, "image_url"))).append("\"></p>");
                if (!str(content, "caption_text").isEmpty()) text.append("<p>").append(escape(str(content, "caption_text"))).append("</p>");
            } else {
                text.append("<p>").append(rich(content)).append("</p>");
            }
        }
        if (title.isEmpty()) return fail("A post needs a title.");
        Post p = new Post();
        p.id = s.newId();
        p.blogId = s.personalBlog(r.me, base).id;
        p.author = r.me.id;
        p.title = title;
        p.content = text.toString();
        p.image = image == null || image.isEmpty() ? null : image;
        p.date = Store.now();
        JsonElement tags = body.get("tags");
        if (tags != null && tags.isJsonArray()) for (JsonElement t : tags.getAsJsonArray()) p.tags.add(t.getAsString());
        s.posts.add(p);
        s.activity(r.me, "nativePostPublished", "post", p.id, p.date);
        return obj("success", true, "post_id", p.id, "post_url", v.publicUrl(p));
    }

    private Object multiSettings(Req r) {
        JsonArray out = new JsonArray();
        JsonObject values = r.json().getAsJsonObject("values");
        if (values == null) return out;
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            String value = e.getValue().isJsonNull() ? "" : e.getValue().getAsString().trim();
            String error = null;
            switch (e.getKey()) {
                case "username":
                    User other = s.userByName(value);
                    if (!value.matches("[A-Za-z0-9_]{2,30}")) error = "Usernames can only use letters, numbers and _.";
                    else if (other != null && other != r.me) error = "That username is taken.";
                    else r.me.username = value;
                    break;
                case "first_name":
                    if (value.isEmpty()) error = "Please enter your name.";
                    else r.me.firstName = value;
                    break;
                case "about":
                    r.me.about = value;
                    break;
                case "location":
                    r.me.location = value;
                    break;
                default:
                    error = "Unknown setting " + e.getKey() + ".";
            }
            out.add(error == null ? obj("field", e.getKey(), "success", true) : obj("field", e.getKey(), "success", false, "message", error));
        }
        return out;
    }

    private static JsonObject setting(String field, String value) {
        return obj("field", field, "value", value == null ? "" : value);
    }

    // ---------------------------------------------------------------- helpers

    private Post bySlug(String username, String slug) {
        User u = s.userByName(username);
        if (u == null) return null;
        for (Post p : s.posts) if (Store.slug(p).equals(slug) && s.owners(p).contains(u.id)) return p;
        return null;
    }

    private Set<String> allTags() {
        Set<String> tags = new java.util.TreeSet<>();
        for (Post p : s.posts) tags.addAll(p.tags);
        tags.addAll(s.relatedTags);
        return tags;
    }

    private static boolean hasTag(Post p, String tag, boolean exact) {
        for (String t : p.tags) if (exact ? t.equalsIgnoreCase(tag) : matches(tag, t)) return true;
        return false;
    }

    /** Case-insensitive: does any text contain q? */
    private static boolean matches(String q, String... texts) {
        String needle = q.trim().toLowerCase(Locale.ENGLISH);
        if (needle.isEmpty()) return false;
        for (String t : texts) if (t != null && t.toLowerCase(Locale.ENGLISH).contains(needle)) return true;
        return false;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A rich-text segment as HTML: its bold, italic and link ranges become tags. */
    private static String rich(JsonObject content) {
        String text = str(content, "body_text");
        String[] open = new String[text.length() + 1], close = new String[text.length() + 1];
        java.util.Arrays.fill(open, "");
        java.util.Arrays.fill(close, "");
        JsonElement ranges = content.get("ranges");
        if (ranges != null && ranges.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ranges.getAsJsonObject().entrySet()) {
                JsonObject range = e.getValue().getAsJsonObject();
                int from = Math.max(0, Math.min(text.length(), Integer.parseInt(str(range, "offset"))));
                int to = Math.max(from, Math.min(text.length(), from + Integer.parseInt(str(range, "length"))));
                String type = str(range, "type"), tag = type.equals("BOLD") ? "b" : type.equals("LINK") ? "a" : "i";
                open[from] += tag.equals("a") ? "<a href=\"" + escape(str(range, "url")).replace("\"", "&quot;") + "\">" : "<" + tag + ">";
                close[to] = "</" + tag + ">" + close[to];
            }
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            out.append(close[i]).append(open[i]);
            if (i < text.length()) out.append(escape(text.substring(i, i + 1)));
        }
        return out.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }

    /** A plain light grey PNG, made here so no image file has to ship. */
    private static byte[] png(int width, int height) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                java.util.Arrays.fill(row, (byte) 0xDD);
                row[0] = 0;
                for (int y = 0; y < height; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes("US-ASCII"));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
