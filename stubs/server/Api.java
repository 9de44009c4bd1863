// Stand-in for the app's backend (not the real server): the /app/<name>.php endpoints.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Answers each endpoint from the Store; stnum numbers are listed at the top of Backend.java. */
final class Api {
    static final String CDN_URL = "http://media-host.example/app/";
    static final Path CODES_FILE = Path.of("target", "server", "codes.txt");

    /** A group of endpoints besides the sign-up ones. */
    interface Endpoints {
        /** The reply for /app/<name>.php, or null when the name is not this group's. Caller holds the store lock. */
        Json call(String name, Map<String, String> form) throws IOException;
    }

    private final Store store;
    private final List<Endpoints> groups;

    Api(Store store) {
        this.store = store;
        this.groups = List.of(new SocialApi(store), new StoriesApi(store), new PostsApi(store), new AccountApi(store),
                new ChatApi(store));
    }

    /** The JSON reply for /app/<name>.php, or null when there is no such endpoint. Caller holds the store lock. */
    String call(String name, Map<String, String> form) throws IOException {
        switch (name) {
            case "sendcode": return sendcode(form).toString();
            case "login": return login(form).toString();
            case "getbi": return getbi(form).toString();
            case "complete": return complete(form).toString();
            case "upload": return upload(form).toString();
            case "msgslikes": return msgslikes(form).toString();
            case "start": return start(form).toString();
            default:
                for (Endpoints group : groups) {
                    Json reply = group.call(name, form);
                    if (reply != null) {
                        return reply.toString();
                    }
                }
                return null;
        }
    }

    /** The bytes of a base64 form field (Base64.DEFAULT: line breaks allowed); none when it isn't base64. */
    static byte[] base64(Map<String, String> form, String key) {
        try {
            return Base64.getDecoder().decode(param(form, key).replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** Whether the bytes begin as a JPEG does. */
    static boolean isJpeg(byte[] bytes) {
        return bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
    }

    static String param(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null ? "" : value.trim();
    }

    private static boolean validMobile(String mobile) {
        return mobile.matches("09[0-9]{9}");
    }

    /** Reply for an unknown or revoked token: 5 = session expired, log in again. */
    static Json notAllowed() {
        return Json.reply(false, 5, false);
    }

    // stnum: 1 = mobile number not valid, 2 = code sent.
    private Json sendcode(Map<String, String> form) throws IOException {
        String mobile = param(form, "mobile");
        if (!validMobile(mobile)) {
            return Json.reply(false, 1, true).put("veriftype", 1);
        }
        String code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
        store.codes.put(mobile, code);
        Files.writeString(CODES_FILE, mobile + " " + code + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return Json.reply(true, 2, true).put("veriftype", 1);
    }

    // stnum: 1 = mobile not valid, 3 = wrong code, 4 = logged in,
    // 1313 = account live on another device (the app asks, then sends force=1).
    private Json login(Map<String, String> form) {
        String mobile = param(form, "mobile");
        String code = param(form, "code");
        String device = param(form, "device");
        boolean force = param(form, "force").equals("1") || param(form, "force").equals("true");
        if (!validMobile(mobile)) {
            return loginReply(false, 1, "", "", false);
        }
        if (code.isEmpty() || !code.equals(store.codes.get(mobile))) {
            return loginReply(false, 3, "", "", false);
        }
        Store.User user = store.userByMobile(mobile);
        if (user != null && !force) {
            for (Store.Token t : store.liveTokens(user.id)) {
                if (!t.device.equals(device)) {
                    return loginReply(false, 1313, "", "", false);
                }
            }
        }
        store.codes.remove(mobile);
        if (user == null) {
            user = store.addUser(mobile);
        }
        // One live login per user: a new login (same device, or forced) revokes the older tokens.
        for (Store.Token t : store.liveTokens(user.id)) {
            t.revoked = true;
        }
        Store.Token token = store.addToken(user.id, device);
        user.lastSeen = Store.now();
        return loginReply(true, 4, token.token, user.id, user.isNew);
    }

    /** userid is the integer id, or "" when login failed. */
    private static Json loginReply(boolean status, int stnum, String token, Object userId, boolean isNew) {
        return Json.reply(status, stnum, true).put("username", token).put("userid", userId)
                .put("isnew", isNew).put("cdnurl", CDN_URL);
    }

    // stnum: 0 = done, 5 = session expired.
    private Json getbi(Map<String, String> form) {
        Store.User me = store.userForToken(form.get("user"));
        // The app reads every key before it looks at "allowed", so a refused token still gets them.
        boolean allowed = me != null;
        if (!allowed) {
            me = new Store.User();
            me.uid = "";
        }
        List<Object> none = List.of();
        List<Store.Post> own = PostsApi.postsOf(store, me.id);
        Map<String, List<Object>> posts = PostsApi.columns(store, me, own);
        return Json.reply(allowed, allowed ? 0 : 5, allowed)
                .put("uid", me.uid).put("name", me.name).put("gender", me.gender).put("age", me.age)
                .put("city", me.city).put("profile", me.profile())
                .put("rgseconds", Store.now() - me.created).put("cdnurl", CDN_URL).put("btick", me.btick)
                .put("followings", String.valueOf(store.followingCount(me.id)))
                .put("followers", String.valueOf(store.followerCount(me.id))).put("nposts", String.valueOf(own.size()))
                .put("images", posts.get("images")).put("postids", posts.get("postids"))
                .put("captions", posts.get("captions")).put("hearteds", posts.get("hearteds"))
                .put("likes", posts.get("likes")).put("comments", posts.get("comments"))
                .put("commentings", posts.get("commentings")).put("ispromotes", posts.get("ispromotes"))
                .put("times", posts.get("times")).put("tmseconds", posts.get("tmseconds")).put("videos", posts.get("videos"))
                .put("preurl", PostsApi.PREURL)
                .put("work", me.work).put("education", me.education).put("about", me.about)
                .put("height", me.height).put("weight", me.weight)
                .put("onseconds", Store.now() - me.lastSeen).put("hasnotif", store.hasUnreadNotif(me.id))
                .put("myads_img", houseAds(a -> CDN_URL + "images/" + a.image)).put("myads_dsc", houseAds(a -> a.text))
                .put("myads_btn", houseAds(a -> a.button)).put("myads_lnk", houseAds(a -> a.link))
                .put("myads_plc", houseAds(a -> a.placement));
    }

    /** One column of the house ads, in placement order (the app shows the first row of its placement). */
    private List<Object> houseAds(java.util.function.Function<Store.Ad, Object> column) {
        List<Object> values = new ArrayList<>();
        for (Store.Ad ad : store.ads) {
            values.add(column.apply(ad));
        }
        return values;
    }

    // stnum: 6 = name 2..100 chars, 7 = gender m/f, 8 = age 18..80, 9 = city 2..30 chars, 10 = profile saved.
    private Json complete(Map<String, String> form) {
        Store.User me = store.userForToken(form.get("user"));
        if (me == null) {
            return notAllowed();
        }
        String name = param(form, "name");
        String gender = param(form, "gender");
        String age = param(form, "age");
        String city = param(form, "city");
        if (name.length() < 2 || name.length() > 100) {
            return Json.reply(false, 6, true);
        }
        if (!gender.equals("m") && !gender.equals("f")) {
            return Json.reply(false, 7, true);
        }
        if (!age.matches("[0-9]{2}") || Integer.parseInt(age) < 18 || Integer.parseInt(age) > 80) {
            return Json.reply(false, 8, true);
        }
        if (city.length() < 2 || city.length() > 30) {
            return Json.reply(false, 9, true);
        }
        me.name = name;
        me.gender = gender;
        me.age = age;
        me.city = city;
        me.isNew = false;
        return Json.reply(true, 10, true);
    }

    // stnum: 11 = image missing or not valid, 12 = image uploaded, 13 = gallery full (6 images).
    private Json upload(Map<String, String> form) {
        Store.User me = store.userForToken(form.get("user"));
        if (me == null) {
            return notAllowed();
        }
        if (me.gallery.size() >= 6) {
            return Json.reply(false, 13, true);
        }
        byte[] bytes = base64(form, "image");
        if (!isJpeg(bytes)) {
            return Json.reply(false, 11, true);
        }
        me.gallery.add(0, store.addFile("images", bytes, ".jpg"));
        return Json.reply(true, 12, true);
    }

    // stnum: 0 = done, 5 = session expired.
    // stnum: 30 = no such user, 43 = not with oneself, 0 = the conversation is open for both.
    private Json start(Map<String, String> form) {
        Store.User me = store.userForToken(form.get("user"));
        if (me == null) {
            return notAllowed();
        }
        Store.User peer = store.users.get(Store.toInt(param(form, "user2")));
        if (peer == null) {
            return Json.reply(false, 30, true);
        }
        if (peer.id == me.id) {
            return Json.reply(false, 43, true);
        }
        Store.Conversation start = new Store.Conversation();
        start.user = me.id;
        start.peer = peer.id;
        store.starts.add(start);
        store.conversation(me.id, peer.id);
        store.conversation(peer.id, me.id);
        return Json.reply(true, 0, true);
    }

    private Json msgslikes(Map<String, String> form) {
        Store.User me = store.userForToken(form.get("user"));
        if (me == null) {
            return notAllowed();
        }
        List<Store.Conversation> mine = new ArrayList<>();
        for (Store.Conversation c : store.conversations) {
            if (c.user == me.id) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparingLong((Store.Conversation c) -> lastTime(c)).reversed());
        List<Object> users = new ArrayList<>(), names = new ArrayList<>(), lastmsgs = new ArrayList<>(),
                lstseconds = new ArrayList<>(), profiles = new ArrayList<>(), unreads = new ArrayList<>(),
                isonlines = new ArrayList<>(), bticks = new ArrayList<>();
        for (Store.Conversation c : mine) {
            Store.Message last = lastMessage(c);
            Store.User peer = store.users.get(c.peer);
            int unread = 0;
            for (Store.Message m : store.messages) {
                if (m.from == c.peer && m.to == me.id && !m.seen) {
                    unread++;
                }
            }
            users.add(c.peer);
            names.add(peer == null ? "" : peer.name);
            lastmsgs.add(last == null ? "" : last.text);
            lstseconds.add(Store.now() - lastTime(c));
            profiles.add(peer == null ? "" : peer.profile());
            unreads.add(unread);
            isonlines.add(peer != null && peer.isOnline());
            bticks.add(peer == null ? 0 : peer.btick);
        }
        List<Object> lusers = new ArrayList<>(), lnames = new ArrayList<>(), lkseconds = new ArrayList<>(),
                lprofiles = new ArrayList<>(), isreads = new ArrayList<>(), lisonlines = new ArrayList<>(),
                lbticks = new ArrayList<>();
        for (int i = store.likes.size() - 1; i >= 0; i--) {
            Store.ProfileLike like = store.likes.get(i);
            if (like.to != me.id) {
                continue;
            }
            Store.User from = store.users.get(like.from);
            lusers.add(like.from);
            lnames.add(from == null ? "" : from.name);
            lkseconds.add(Store.now() - like.time);
            lprofiles.add(from == null ? "" : from.profile());
            isreads.add(like.read ? 1 : 0);
            lisonlines.add(from != null && from.isOnline());
            lbticks.add(from == null ? 0 : from.btick);
        }
        return Json.reply(true, 0, true)
                .put("users_m", users).put("names_m", names).put("lastmsgs_m", lastmsgs)
                .put("lstseconds_m", lstseconds).put("profiles_m", profiles).put("unreads_m", unreads)
                .put("isonlines_m", isonlines).put("bticks_m", bticks)
                .put("users_l", lusers).put("names_l", lnames).put("lkseconds_l", lkseconds)
                .put("profiles_l", lprofiles).put("isreads_l", isreads).put("isonlines_l", lisonlines)
                .put("bticks_l", lbticks)
                .put("usesocket", false);
    }

    /** The newest message between the conversation's user and peer, or null. */
    private Store.Message lastMessage(Store.Conversation c) {
        Store.Message last = null;
        for (Store.Message m : store.messages) {
            if (((m.from == c.user && m.to == c.peer) || (m.from == c.peer && m.to == c.user)) && !m.hiddenFor.contains(c.user)) {
                last = m;
            }
        }
        return last;
    }

    private long lastTime(Store.Conversation c) {
        Store.Message last = lastMessage(c);
        return last == null ? c.started : last.time;
    }
}
