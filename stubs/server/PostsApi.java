// Stand-in for the app's backend (not the real server): posts, hearts, seen marks, comments and their reports.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The feed, post lists, explore, adding, editing and deleting posts, hearts, comments, reports. */
final class PostsApi implements Api.Endpoints {
    /** Post videos are served from here (the "preurl" of every post list). */
    static final String PREURL = Api.CDN_URL + "videos/";
    private static final int MAX_CAPTION = 2200;
    private static final int MAX_COMMENT = 1000;
    private static final int MAX_VIDEO = 20 * 1024 * 1024;
    /** Every post column, in the order of server-api.md 2.3. */
    private static final String[] ALL = {"postids", "users", "names", "profiles", "isonlines", "images", "videos",
            "captions", "hearteds", "likes", "comments", "commentings", "ispromotes", "bticks", "times", "tmseconds"};

    private final Store store;

    PostsApi(Store store) {
        this.store = store;
    }

    @Override
    public Json call(String name, Map<String, String> form) {
        Store.User me = store.userForToken(first(form, "user", "username"));
        switch (name) {
            case "posts": return posts(me, form);
            case "myposts": return myposts(me, form);
            case "usrposts": return usrposts(me, form);
            case "explore": return explore(me, form);
            case "pcomments": return pcomments(me, form);
            case "comments": return comments(me, form);
            case "phearts": return phearts(me, form);
            case "getpost": return getpost(me, form);
            default:
                break;
        }
        if (!List.of("addpost", "vupload", "editpost", "delpost", "heart", "unheart", "seenpost",
                "addcomment", "delcomment", "reportpost", "reportcomment", "promote").contains(name)) {
            return null;
        }
        if (me == null) {
            return Api.notAllowed();
        }
        switch (name) {
            case "addpost": return addpost(me, form);
            case "vupload": return vupload(me, form);
            case "editpost": return editpost(me, form);
            case "delpost": return delpost(me, form);
            case "heart": return heart(me, form);
            case "unheart": return unheart(me, form);
            case "seenpost": return seenpost(me, form);
            case "addcomment": return addcomment(me, form);
            case "delcomment": return delcomment(me, form);
            case "reportpost": return report(me, "post", post(form, "post") != null, Api.param(form, "post"), form);
            case "reportcomment": return report(me, "comment", comment(Store.toInt(Api.param(form, "commentid"))) != null,
                    Api.param(form, "commentid"), form);
            default: return promote(me, form);
        }
    }

    /** The value of the first of these keys the form has (multipart senders name parts their own way). */
    private static String first(Map<String, String> form, String... keys) {
        for (String key : keys) {
            if (form.containsKey(key)) {
                return form.get(key);
            }
        }
        return null;
    }

    /** The envelope of a list: allowed false (stnum 5) for an unknown token, whose lists are empty. */
    private static Json envelope(Store.User me) {
        return Json.reply(me != null, me == null ? 5 : 0, me != null);
    }

    /** The first (nlimit+1)*page rows: the app replaces its list with each reply. */
    static <T> List<T> page(List<T> rows, Map<String, String> form, int page) {
        int nlimit = Math.max(0, Store.toInt(Api.param(form, "nlimit")));
        long count = (long) (nlimit + 1) * page;
        return count >= rows.size() ? rows : rows.subList(0, (int) count);
    }

    private Store.Post post(Map<String, String> form, String key) {
        return post(Store.toInt(Api.param(form, key)));
    }

    private Store.Post post(int id) {
        for (Store.Post p : store.posts) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    private Store.Comment comment(int id) {
        for (Store.Comment c : store.comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private Store.Heart heartOf(List<Store.Heart> marks, int post, int user) {
        for (Store.Heart h : marks) {
            if (h.post == post && h.user == user) {
                return h;
            }
        }
        return null;
    }

    /** Posts matching, newest first. */
    private List<Store.Post> newest(java.util.function.Predicate<Store.Post> which) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : store.posts) {
            if (which.test(p)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Store.Post p) -> p.created).thenComparingInt(p -> p.id).reversed());
        return list;
    }

    /**
     * The parallel post columns of server-api.md 2.3 for these posts, as seen by me: postids, users,
     * names, profiles, isonlines, images, videos, captions, hearteds, likes, comments, commentings,
     * ispromotes, bticks, times, tmseconds.
     */
    static Map<String, List<Object>> columns(Store store, Store.User me, List<Store.Post> posts) {
        Map<String, List<Object>> cols = new LinkedHashMap<>();
        for (String key : ALL) {
            cols.put(key, new ArrayList<>());
        }
        for (Store.Post p : posts) {
            Store.User owner = store.users.get(p.userId);
            int likes = 0;
            boolean hearted = false;
            for (Store.Heart h : store.hearts) {
                if (h.post == p.id) {
                    likes++;
                    hearted |= me != null && h.user == me.id;
                }
            }
            int comments = 0;
            for (Store.Comment c : store.comments) {
                if (c.post == p.id) {
                    comments++;
                }
            }
            long age = Store.now() - p.created;
            cols.get("postids").add(p.id);
            cols.get("users").add(p.userId);
            cols.get("names").add(owner == null ? "" : owner.name);
            cols.get("profiles").add(owner == null ? "" : owner.profile());
            cols.get("isonlines").add(owner != null && owner.isOnline());
            cols.get("images").add(p.image);
            cols.get("videos").add(p.video);
            cols.get("captions").add(p.caption);
            cols.get("hearteds").add(hearted ? 1 : 0);
            cols.get("likes").add(likes);
            cols.get("comments").add(comments);
            cols.get("commentings").add(p.commenting);
            cols.get("ispromotes").add(p.promoted ? 1 : 0);
            cols.get("bticks").add(owner == null ? 0 : owner.btick);
            cols.get("times").add(age / 60 + " min");
            cols.get("tmseconds").add(age);
        }
        return cols;
    }

    /** The user's own posts, newest first (the getbi keys of the user tab and the posts count). */
    static List<Store.Post> postsOf(Store store, int userId) {
        List<Store.Post> list = new ArrayList<>();
        for (int i = store.posts.size() - 1; i >= 0; i--) {
            if (store.posts.get(i).userId == userId) {
                list.add(store.posts.get(i));
            }
        }
        return list;
    }

    private Json putColumns(Json reply, Store.User me, List<Store.Post> posts, String... keys) {
        Map<String, List<Object>> cols = columns(store, me, posts);
        for (String key : keys) {
            reply.put(key, cols.get(key));
        }
        return reply.put("preurl", PREURL);
    }

    // Home feed: one's own posts, those of accepted followees and promoted ones, newest first, 99 a page;
    // plus the stories row. stnum: 0 = done, 5 = session expired.
    private Json posts(Store.User me, Map<String, String> form) {
        List<Store.Post> feed = me == null ? List.of() : page(newest(p -> {
            Store.User owner = store.users.get(p.userId);
            return p.userId == me.id || (store.canSee(me, owner) && (store.followState(me.id, p.userId) == 1 || p.promoted));
        }), form, 99);
        Json reply = putColumns(envelope(me), me, feed, ALL);
        return StoriesApi.strip(store, me, Math.max(0, Store.toInt(Api.param(form, "nlimit"))), reply);
    }

    // One's own posts, 30 a page. stnum: 0 = done, 5 = session expired.
    private Json myposts(Store.User me, Map<String, String> form) {
        List<Store.Post> mine = me == null ? List.of() : page(postsOf(store, me.id), form, 30);
        return putColumns(envelope(me), me, mine, "postids", "images", "videos", "captions", "hearteds", "likes",
                "comments", "commentings", "ispromotes", "times", "tmseconds")
                .put("name", me == null ? "" : me.name).put("profile", me == null ? "" : me.profile());
    }

    // Another user's posts (photos under "posts", heart counts under "hearts"), 30 a page; none when
    // that user is private and not followed, or blocked. stnum: 0 = done, 5 = session expired, 30 = no such user.
    private Json usrposts(Store.User me, Map<String, String> form) {
        Store.User owner = store.users.get(Store.toInt(Api.param(form, "user2")));
        List<Store.Post> theirs = store.canSee(me, owner) ? page(postsOf(store, owner.id), form, 30) : List.of();
        Map<String, List<Object>> cols = columns(store, me, theirs);
        Json reply = me != null && owner == null ? Json.reply(false, 30, true) : envelope(me);
        return reply.put("profile", owner == null ? "" : owner.profile()).put("name", owner == null ? "" : owner.name)
                .put("isonline", owner != null && owner.isOnline())
                .put("postids", cols.get("postids")).put("posts", cols.get("images")).put("preurl", PREURL)
                .put("videos", cols.get("videos")).put("captions", cols.get("captions"))
                .put("hearteds", cols.get("hearteds")).put("hearts", cols.get("likes"))
                .put("comments", cols.get("comments")).put("commentings", cols.get("commentings"))
                .put("ispromotes", cols.get("ispromotes")).put("times", cols.get("times"))
                .put("tmseconds", cols.get("tmseconds"));
    }

    // Public posts (and those of followed private users), newest first, filtered by a word in the
    // caption or the owner's name, 60 a page. stnum: 0 = done, 5 = session expired.
    private Json explore(Store.User me, Map<String, String> form) {
        String word = Api.param(form, "searchword").toLowerCase();
        List<Store.Post> found = me == null ? List.of() : page(newest(p -> {
            Store.User owner = store.users.get(p.userId);
            return store.canSee(me, owner) && (word.isEmpty() || p.caption.toLowerCase().contains(word)
                    || owner.name.toLowerCase().contains(word));
        }), form, 60);
        return putColumns(envelope(me), me, found, ALL);
    }

    /** The comments of a post as the lists of both comment screens, newest first, 99 a page. */
    private Json commentColumns(Json reply, Store.Post post, Map<String, String> form) {
        List<Store.Comment> list = new ArrayList<>();
        for (int i = store.comments.size() - 1; i >= 0; i--) {
            if (post != null && store.comments.get(i).post == post.id) {
                list.add(store.comments.get(i));
            }
        }
        List<Object> users = new ArrayList<>(), profiles = new ArrayList<>(), names = new ArrayList<>(),
                isonlines = new ArrayList<>(), times = new ArrayList<>(), tmseconds = new ArrayList<>(),
                ids = new ArrayList<>(), texts = new ArrayList<>();
        for (Store.Comment c : page(list, form, 99)) {
            Store.User u = store.users.get(c.user);
            users.add(c.user);
            profiles.add(u == null ? "" : u.profile());
            names.add(u == null ? "" : u.name);
            isonlines.add(u != null && u.isOnline());
            times.add((Store.now() - c.time) / 60 + " min");
            tmseconds.add(Store.now() - c.time);
            ids.add(c.id);
            texts.add(c.text);
        }
        return reply.put("users", users).put("profiles", profiles).put("names", names).put("isonlines", isonlines)
                .put("times", times).put("tmseconds", tmseconds).put("commentids", ids).put("comments", texts);
    }

    /** The post if me may see it, else null. */
    private Store.Post visible(Store.User me, Map<String, String> form) {
        Store.Post post = post(form, "post");
        return post != null && store.canSee(me, store.users.get(post.userId)) ? post : null;
    }

    // A post with its comments (PostActivity). stnum: 0 = done, 5 = session expired, 19 = post not found.
    private Json pcomments(Store.User me, Map<String, String> form) {
        Store.Post post = visible(me, form);
        Json reply = me != null && post == null ? Json.reply(false, 19, true) : envelope(me);
        reply.put("preurl", PREURL).put("image", post == null ? "" : post.image)
                .put("video", post == null ? "" : post.video).put("caption", post == null ? "" : post.caption);
        return commentColumns(reply, post, form);
    }

    // The comments of a post (CommentsActivity). stnum: 0 = done, 5 = session expired, 19 = post not found.
    private Json comments(Store.User me, Map<String, String> form) {
        Store.Post post = visible(me, form);
        return commentColumns(me != null && post == null ? Json.reply(false, 19, true) : envelope(me), post, form);
    }

    // Who hearted a post, newest first, 100 a page; isfollows: 1 following, 0 requested, -1 not.
    // stnum: 0 = done, 5 = session expired, 19 = post not found.
    private Json phearts(Store.User me, Map<String, String> form) {
        Store.Post post = visible(me, form);
        List<Store.Heart> list = new ArrayList<>();
        for (int i = store.hearts.size() - 1; i >= 0; i--) {
            if (post != null && store.hearts.get(i).post == post.id) {
                list.add(store.hearts.get(i));
            }
        }
        List<Object> users = new ArrayList<>(), profiles = new ArrayList<>(), names = new ArrayList<>(),
                isonlines = new ArrayList<>(), isfollows = new ArrayList<>();
        for (Store.Heart h : page(list, form, 100)) {
            Store.User u = store.users.get(h.user);
            users.add(h.user);
            profiles.add(u == null ? "" : u.profile());
            names.add(u == null ? "" : u.name);
            isonlines.add(u != null && u.isOnline());
            isfollows.add(store.followState(me.id, h.user));
        }
        return (me != null && post == null ? Json.reply(false, 19, true) : envelope(me))
                .put("users", users).put("profiles", profiles).put("names", names).put("isonlines", isonlines)
                .put("isfollows", isfollows);
    }

    /** One's own post by the "postid" parameter, or null. */
    private Store.Post own(Store.User me, Map<String, String> form) {
        Store.Post post = post(form, "postid");
        return post != null && me != null && post.userId == me.id ? post : null;
    }

    // One's own post for the edit screen. stnum: 0 = done, 5 = session expired, 19 = post not found.
    private Json getpost(Store.User me, Map<String, String> form) {
        Store.Post post = own(me, form);
        return (me != null && post == null ? Json.reply(false, 19, true) : envelope(me))
                .put("caption", post == null ? "" : post.caption).put("commenting", post == null ? 1 : post.commenting)
                .put("image", post == null ? "" : post.image).put("video", post == null ? "" : post.video)
                .put("preurl", PREURL);
    }

    // stnum: 0 = saved, 19 = post not found, 44 = caption too long.
    private Json editpost(Store.User me, Map<String, String> form) {
        Store.Post post = own(me, form);
        if (post == null) {
            return Json.reply(false, 19, true);
        }
        String caption = Api.param(form, "caption");
        if (caption.length() > MAX_CAPTION) {
            return Json.reply(false, 44, true);
        }
        post.caption = caption;
        post.commenting = Api.param(form, "commenting").equals("0") ? 0 : 1;
        return Json.reply(true, 0, true);
    }

    // A photo post: a base64 JPEG kept in pimages/. stnum: 11 = image missing or not valid,
    // 44 = caption too long, 17 = post published.
    private Json addpost(Store.User me, Map<String, String> form) {
        byte[] bytes = Api.base64(form, "image");
        if (!Api.isJpeg(bytes)) {
            return Json.reply(false, 11, true);
        }
        String caption = Api.param(form, "caption");
        if (caption.length() > MAX_CAPTION) {
            return Json.reply(false, 44, true);
        }
        Store.Post post = newPost(me, caption);
        post.image = store.addFile("pimages", bytes, ".jpg");
        post.commenting = Api.param(form, "commenting").equals("0") ? 0 : 1;
        return Json.reply(true, 17, true);
    }

    // A video post, multipart: the file part "file" kept in videos/, the caption part "caption"
    // (or "text"). stnum: 11 = file missing, 40 = file too large, 44 = caption too long, 17 = post published.
    private Json vupload(Store.User me, Map<String, String> form) {
        String file = form.get("file");
        if (file == null || file.isEmpty()) {
            return Json.reply(false, 11, true);
        }
        // Backend keeps file parts as ISO-8859-1 text: one char per byte.
        byte[] bytes = file.getBytes(StandardCharsets.ISO_8859_1);
        if (bytes.length >= MAX_VIDEO) {
            return Json.reply(false, 40, true);
        }
        String caption = first(form, "caption", "text");
        caption = caption == null ? "" : caption.trim();
        if (caption.length() > MAX_CAPTION) {
            return Json.reply(false, 44, true);
        }
        newPost(me, caption).video = store.addFile("videos", bytes, ".mp4");
        return Json.reply(true, 17, true);
    }

    private Store.Post newPost(Store.User me, String caption) {
        Store.Post post = new Store.Post();
        post.id = store.nextId();
        post.userId = me.id;
        post.caption = caption;
        store.posts.add(post);
        return post;
    }

    // Only the owner deletes a post; its hearts, seen marks, comments and notifications go too.
    // stnum: 19 = post not found, 18 = post deleted.
    private Json delpost(Store.User me, Map<String, String> form) {
        Store.Post post = post(form, "post");
        if (post == null || post.userId != me.id) {
            return Json.reply(false, 19, true);
        }
        store.posts.remove(post);
        store.hearts.removeIf(h -> h.post == post.id);
        store.views.removeIf(h -> h.post == post.id);
        store.comments.removeIf(c -> c.post == post.id);
        store.notifs.removeIf(n -> n.postId == post.id);
        store.files.remove("pimages/" + post.image);
        store.files.remove("videos/" + post.video);
        return Json.reply(true, 18, true);
    }

    // A heart (once per user and post) tells the owner (notification h). stnum: 0 = done, 19 = post not found.
    private Json heart(Store.User me, Map<String, String> form) {
        Store.Post post = visible(me, form);
        if (post == null) {
            return Json.reply(false, 19, true);
        }
        if (heartOf(store.hearts, post.id, me.id) == null) {
            Store.Heart h = new Store.Heart();
            h.post = post.id;
            h.user = me.id;
            store.hearts.add(h);
            store.notify(post.userId, me.id, "h", post.id, 0);
        }
        return Json.reply(true, 0, true);
    }

    // stnum: 0 = done (also when there was no heart).
    private Json unheart(Store.User me, Map<String, String> form) {
        int post = Store.toInt(Api.param(form, "post"));
        store.hearts.remove(heartOf(store.hearts, post, me.id));
        store.notifs.removeIf(n -> n.postId == post && n.from == me.id && "h".equals(n.type));
        return Json.reply(true, 0, true);
    }

    // stnum: 0 = done, 19 = post not found.
    private Json seenpost(Store.User me, Map<String, String> form) {
        Store.Post post = visible(me, form);
        if (post == null) {
            return Json.reply(false, 19, true);
        }
        if (heartOf(store.views, post.id, me.id) == null) {
            Store.Heart seen = new Store.Heart();
            seen.post = post.id;
            seen.user = me.id;
            store.views.add(seen);
        }
        return Json.reply(true, 0, true);
    }

    // A comment tells the owner (notification c). stnum: 19 = post not found, 22 = comments are off,
    // 44 = text too long, 20 = comment sent.
    private Json addcomment(Store.User me, Map<String, String> form) {
        Store.Post post = visible(me, form);
        if (post == null) {
            return Json.reply(false, 19, true);
        }
        if (post.commenting == 0) {
            return Json.reply(false, 22, true);
        }
        String text = Api.param(form, "comment");
        if (text.length() > MAX_COMMENT) {
            return Json.reply(false, 44, true);
        }
        Store.Comment c = new Store.Comment();
        c.id = store.nextId();
        c.post = post.id;
        c.user = me.id;
        c.text = text;
        store.comments.add(c);
        store.notify(post.userId, me.id, "c", post.id, 0);
        return Json.reply(true, 20, true);
    }

    // The writer or the post's owner deletes a comment. stnum: 31 = not possible for this user
    // (or no such comment), 21 = comment deleted.
    private Json delcomment(Store.User me, Map<String, String> form) {
        Store.Comment c = comment(Store.toInt(Api.param(form, "commentid")));
        Store.Post post = c == null ? null : post(c.post);
        if (c == null || (c.user != me.id && (post == null || post.userId != me.id))) {
            return Json.reply(false, 31, true);
        }
        store.comments.remove(c);
        return Json.reply(true, 21, true);
    }

    // A report of a post or a comment, kept for review. stnum: 19 = not found, 23 = report received.
    private Json report(Store.User me, String kind, boolean found, String id, Map<String, String> form) {
        if (!found) {
            return Json.reply(false, 19, true);
        }
        store.report(kind, Store.toInt(id), me.id, Api.param(form, "report"));
        return Json.reply(true, 23, true);
    }

    // The app sends only the product id (no purchase token), and this stand-in keeps no record of
    // the store's purchases, so no purchase can be verified and nothing is promoted.
    // stnum: 50 = the purchase could not be verified.
    private Json promote(Store.User me, Map<String, String> form) {
        return Json.reply(false, 50, true);
    }
}
