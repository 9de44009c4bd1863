// Stand-in for the app's backend (not the real server): follows, profiles and the social graph.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Follows and the rest of the social graph; stnum numbers are the app's srvrmsg_num_N texts. */
final class SocialApi implements Api.Endpoints {
    private final Store store;

    SocialApi(Store store) {
        this.store = store;
    }

    @Override
    public Json call(String name, Map<String, String> form) {
        Store.User me = store.userForToken(form.get("user"));
        switch (name) {
            case "follow": return me == null ? Api.notAllowed() : follow(me, form);
            case "unfollow": return me == null ? Api.notAllowed() : unfollow(me, form);
            case "getprofile": return me == null ? Api.notAllowed() : getprofile(me, form);
            case "followers": return me == null ? Api.notAllowed() : followList(me, me, true, form);
            case "followings": return me == null ? Api.notAllowed() : followList(me, me, false, form);
            case "ufollowers": return me == null ? Api.notAllowed() : userFollowList(me, true, form);
            case "ufollowings": return me == null ? Api.notAllowed() : userFollowList(me, false, form);
            case "delfollower": return me == null ? Api.notAllowed() : delfollower(me, form);
            case "acceptreq": return me == null ? Api.notAllowed() : answerRequest(me, true, form);
            case "rejectreq": return me == null ? Api.notAllowed() : answerRequest(me, false, form);
            case "notifs": return me == null ? Api.notAllowed() : notifs(me);
            case "search": return me == null ? Api.notAllowed() : search(me, form);
            case "suggests": return me == null ? Api.notAllowed() : suggests(me, form);
            case "oklikes": return me == null ? Api.notAllowed() : oklikes(me);
            case "contacts": return me == null ? Api.notAllowed() : contacts(me, form);
            case "blocks": return me == null ? Api.notAllowed() : blocks(me);
            case "block": return me == null ? Api.notAllowed() : block(me, form);
            case "unblock": return me == null ? Api.notAllowed() : unblock(me, form);
            case "reportuser": return me == null ? Api.notAllowed() : reportuser(me, form);
            default: return null;
        }
    }

    // stnum: 30 = no such user, 43 = not oneself, 31 = blocked, 24 = request sent (private), 25 = following.
    private Json follow(Store.User me, Map<String, String> form) {
        Store.User target = store.users.get(Store.toInt(Api.param(form, "user2")));
        if (target == null) {
            return Json.reply(false, 30, true);
        }
        if (target.id == me.id) {
            return Json.reply(false, 43, true);
        }
        if (store.blocked(me.id, target.id)) {
            return Json.reply(false, 31, true);
        }
        Store.Follow f = store.follow(me.id, target.id);
        if (f == null) {
            f = new Store.Follow();
            f.id = store.nextId();
            f.follower = me.id;
            f.followee = target.id;
            f.accepted = !target.isPrivate;
            store.follows.add(f);
            store.notify(target.id, me.id, f.accepted ? "f" : "r", 0, f.id);
        }
        return Json.reply(true, f.accepted ? 25 : 24, true);
    }

    // stnum: 26 = unfollowed (a pending request is cancelled too).
    private Json unfollow(Store.User me, Map<String, String> form) {
        Store.Follow f = store.follow(me.id, Store.toInt(Api.param(form, "user2")));
        if (f != null) {
            store.follows.remove(f);
            store.notifs.removeIf(n -> n.followId == f.id);
        }
        return Json.reply(true, 26, true);
    }

    /** The other user named by user2, or null when there is none, it is deleted or either blocked the other. */
    private Store.User other(Store.User me, Map<String, String> form) {
        Store.User u = store.users.get(Store.toInt(Api.param(form, "user2")));
        return u == null || u.deleted || store.blocked(me.id, u.id) ? null : u;
    }

    private static Object ageOf(Store.User u) {
        return u.age.matches("[0-9]{1,3}") ? (Object) Integer.parseInt(u.age) : "";
    }

    // stnum: 0 = done, 30 = no such user (or a block between the two: the profile stays hidden).
    // The post keys are those of usrposts.php (UserPostsActivity gets this reply as its extra), 30 a page.
    // starts: the chats the caller has started today (start.php), which the app takes from its daily allowance.
    private Json getprofile(Store.User me, Map<String, String> form) {
        Store.User u = other(me, form);
        if (u == null) {
            return Json.reply(false, 30, true);
        }
        List<Store.Post> all = PostsApi.postsOf(store, u.id);
        Map<String, List<Object>> posts = PostsApi.columns(store, me, store.canSee(me, u) ? PostsApi.page(all, form, 30) : List.of());
        return Json.reply(true, 0, true)
                .put("uid", u.uid).put("name", u.name).put("gender", u.gender).put("age", u.age)
                .put("city", u.city).put("work", u.work).put("education", u.education).put("about", u.about)
                .put("height", u.height).put("weight", u.weight)
                .put("rgseconds", Store.now() - u.created).put("onseconds", Store.now() - u.lastSeen)
                .put("gallery", new ArrayList<Object>(u.gallery)).put("profile", u.profile())
                .put("followings", String.valueOf(store.followingCount(u.id)))
                .put("followers", String.valueOf(store.followerCount(u.id)))
                .put("followed", store.followState(me.id, u.id)).put("isprivate", store.canSee(me, u) ? 0 : 1)
                .put("starts", store.startsToday(me.id)).put("usesocket", false).put("btick", u.btick).put("isonline", u.isOnline())
                .put("posts", posts.get("images")).put("preurl", PostsApi.PREURL).put("videos", posts.get("videos"))
                .put("nposts", String.valueOf(all.size())).put("postids", posts.get("postids"))
                .put("captions", posts.get("captions")).put("hearteds", posts.get("hearteds"))
                .put("hearts", posts.get("likes")).put("comments", posts.get("comments"))
                .put("commentings", posts.get("commentings")).put("ispromotes", posts.get("ispromotes"))
                .put("times", posts.get("times")).put("tmseconds", posts.get("tmseconds"));
    }

    /**
     * Followers (or followings) of owner as the follower lists read them, newest first, 100 a page:
     * isfollows is the viewer's own follow state toward each listed user.
     */
    private Json followList(Store.User viewer, Store.User owner, boolean followers, Map<String, String> form) {
        int max = (Math.max(0, Store.toInt(Api.param(form, "nlimit"))) + 1) * 100;
        List<Object> users = new ArrayList<>(), followids = new ArrayList<>(), profiles = new ArrayList<>(),
                names = new ArrayList<>(), isonlines = new ArrayList<>(), isfollows = new ArrayList<>();
        boolean visible = owner != null && store.canSee(viewer, owner);
        for (int i = store.follows.size() - 1; visible && i >= 0 && users.size() < max; i--) {
            Store.Follow f = store.follows.get(i);
            int listed = followers ? f.follower : f.followee;
            Store.User u = store.users.get(listed);
            if (!f.accepted || (followers ? f.followee : f.follower) != owner.id || u == null
                    || store.blocked(viewer.id, listed)) {
                continue;
            }
            users.add(u.id);
            followids.add(f.id);
            profiles.add(u.profile());
            names.add(u.name);
            isonlines.add(u.isOnline());
            isfollows.add(store.followState(viewer.id, u.id));
        }
        return Json.reply(true, 0, true).put("users", users).put("followids", followids).put("profiles", profiles)
                .put("names", names).put("isonlines", isonlines).put("isfollows", isfollows);
    }

    // stnum: 0 = done; a private user's lists are empty for anyone but the owner and accepted followers.
    private Json userFollowList(Store.User me, boolean followers, Map<String, String> form) {
        return followList(me, other(me, form), followers, form);
    }

    // stnum: 27 = follower removed.
    private Json delfollower(Store.User me, Map<String, String> form) {
        Store.Follow f = store.follow(Store.toInt(Api.param(form, "user2")), me.id);
        if (f != null) {
            store.follows.remove(f);
            store.notifs.removeIf(n -> n.followId == f.id);
        }
        return Json.reply(true, 27, true);
    }

    // stnum: 28 = request accepted, 29 = request declined, 31 = no such request.
    // An accepted request's notification turns from "wants to follow you" into "followed you".
    private Json answerRequest(Store.User me, boolean accept, Map<String, String> form) {
        Store.Follow f = store.follow(Store.toInt(Api.param(form, "user2")), me.id);
        if (f == null || f.accepted) {
            return Json.reply(false, 31, true);
        }
        if (accept) {
            f.accepted = true;
            for (Store.Notif n : store.notifs) {
                if (n.followId == f.id && n.type.equals("r")) {
                    n.type = "f";
                }
            }
            return Json.reply(true, 28, true);
        }
        store.follows.remove(f);
        store.notifs.removeIf(n -> n.followId == f.id);
        return Json.reply(true, 29, true);
    }

    // stnum: 0 = done. Lists the user's notifications newest first and marks them read.
    private Json notifs(Store.User me) {
        List<Object> users = new ArrayList<>(), profiles = new ArrayList<>(), names = new ArrayList<>(),
                isonlines = new ArrayList<>(), followids = new ArrayList<>(), postids = new ArrayList<>(),
                types = new ArrayList<>();
        for (int i = store.notifs.size() - 1; i >= 0; i--) {
            Store.Notif n = store.notifs.get(i);
            Store.User from = store.users.get(n.from);
            if (n.to != me.id || from == null || store.blocked(me.id, n.from)) {
                continue;
            }
            n.read = true;
            users.add(from.id);
            profiles.add(from.profile());
            names.add(from.name);
            isonlines.add(from.isOnline());
            followids.add(n.followId);
            postids.add(n.postId);
            types.add(n.type);
        }
        return Json.reply(true, 0, true).put("users", users).put("profiles", profiles).put("names", names)
                .put("isonlines", isonlines).put("followids", followids).put("postids", postids).put("types", types);
    }

    /** Keeps the coordinates a search or suggestion request sent ("null" when the phone has none). */
    private void keepLocation(Store.User me, Map<String, String> form) {
        try {
            store.locations.put(me.id, new double[] {
                    Double.parseDouble(Api.param(form, "latitude")), Double.parseDouble(Api.param(form, "longitude"))});
        } catch (NumberFormatException e) {
            // no fix on the phone: the last known one stays
        }
    }

    /** Metres between two users' last coordinates, or -1 when either has none. */
    private int distance(int a, int b) {
        double[] p = store.locations.get(a), q = store.locations.get(b);
        if (p == null || q == null) {
            return -1;
        }
        double dLat = Math.toRadians(q[0] - p[0]), dLon = Math.toRadians(q[1] - p[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(p[0]))
                * Math.cos(Math.toRadians(q[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(2 * 6_371_000 * Math.asin(Math.sqrt(h)));
    }

    /** Other signed-up users with a completed profile, not deleted, that neither side blocked. */
    private List<Store.User> others(Store.User me) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.id != me.id && u.id != 0 && !u.isNew && !u.deleted && !store.blocked(me.id, u.id)) {
                list.add(u);
            }
        }
        return list;
    }

    /** Gender "m"/"f" (anything else: any) and age within min..max (an unknown age passes). */
    private static boolean matches(Store.User u, String gender, int minAge, int maxAge) {
        if ((gender.equals("m") || gender.equals("f")) && !u.gender.equals(gender)) {
            return false;
        }
        Object age = ageOf(u);
        return !(age instanceof Integer) || ((Integer) age >= minAge && (Integer) age <= maxAge);
    }

    private static int intParam(Map<String, String> form, String key, int otherwise) {
        int value = Store.toInt(Api.param(form, key));
        return value < 0 ? otherwise : value;
    }

    /** The list keys search, suggests and contacts share, one row per user. */
    private Json userRows(Store.User me, List<Store.User> rows, List<Object> mobiles) {
        List<Object> users = new ArrayList<>(), names = new ArrayList<>(), ages = new ArrayList<>(),
                cities = new ArrayList<>(), profiles = new ArrayList<>(), distances = new ArrayList<>(),
                isonlines = new ArrayList<>(), bticks = new ArrayList<>();
        for (Store.User u : rows) {
            int metres = distance(me.id, u.id);
            users.add(u.id);
            names.add(u.name);
            ages.add(ageOf(u));
            cities.add(u.city);
            profiles.add(u.profile());
            distances.add(metres < 0 ? "" : (Object) metres);
            isonlines.add(u.isOnline());
            bticks.add(u.btick);
        }
        Json reply = Json.reply(true, 0, true).put("users", users).put("names", names).put("ages", ages)
                .put("cities", cities).put("profiles", profiles).put("distances", distances)
                .put("isonlines", isonlines).put("bticks", bticks);
        return mobiles == null ? reply : reply.put("mobiles", mobiles);
    }

    // stnum: 0 = done. Filters as SearchFragment's dialog keeps them ("null" = any): city "near" = the
    // caller's city, gender m/f, filter "online" (seen in the last 5 minutes) or "new" (signed up in
    // the last 7 days, newest first), prof "1" = has a photo, minage..maxage, srchname in the name or
    // ID. Nearest first when both have coordinates, then the most recently seen; 100 a page.
    private Json search(Store.User me, Map<String, String> form) {
        keepLocation(me, form);
        String city = Api.param(form, "city");
        String filter = Api.param(form, "filter");
        String name = Api.param(form, "srchname").toLowerCase();
        int max = (Math.max(0, Store.toInt(Api.param(form, "nlimit"))) + 1) * 100;
        List<Store.User> rows = new ArrayList<>();
        for (Store.User u : others(me)) {
            if (!matches(u, Api.param(form, "gender"), intParam(form, "minage", 18), intParam(form, "maxage", 80))
                    || (city.equals("near") && !u.city.equalsIgnoreCase(me.city))
                    || (filter.equals("online") && !u.isOnline())
                    || (filter.equals("new") && Store.now() - u.created > 7 * 86400)
                    || (Api.param(form, "prof").equals("1") && u.gallery.isEmpty())
                    || (!name.isEmpty() && !u.name.toLowerCase().contains(name) && !u.uid.toLowerCase().contains(name))) {
                continue;
            }
            rows.add(u);
        }
        Comparator<Store.User> order = filter.equals("new")
                ? Comparator.comparingLong((Store.User u) -> -u.created)
                : Comparator.comparingInt((Store.User u) -> distance(me.id, u.id) < 0 ? Integer.MAX_VALUE : distance(me.id, u.id))
                        .thenComparingLong(u -> -u.lastSeen);
        rows.sort(order.thenComparingInt(u -> -u.id));
        return userRows(me, rows.subList(0, Math.min(max, rows.size())), null);
    }

    private static Set<Integer> ids(String commaSeparated) {
        Set<Integer> ids = new HashSet<>();
        for (String id : commaSeparated.split(",")) {
            if (Store.toInt(id.trim()) >= 0) {
                ids.add(Store.toInt(id.trim()));
            }
        }
        return ids;
    }

    /** Records from's like (or skip) of to once. */
    private void keepSwipe(List<Store.ProfileLike> list, int from, int to) {
        for (Store.ProfileLike like : list) {
            if (like.from == from && like.to == to) {
                return;
            }
        }
        Store.ProfileLike like = new Store.ProfileLike();
        like.from = from;
        like.to = to;
        list.add(like);
    }

    // stnum: 0 = done. Keeps the ids swiped right (likes: they show in the liked user's likes tab) and
    // left (dislikes), then suggests up to 20 users neither liked nor skipped, by the navigate filter
    // (gender, minage..maxage, distance in km when both have coordinates; 200 = any), nearest first.
    private Json suggests(Store.User me, Map<String, String> form) {
        keepLocation(me, form);
        for (int id : ids(Api.param(form, "likes"))) {
            if (store.users.containsKey(id) && id != me.id) {
                keepSwipe(store.likes, me.id, id);
            }
        }
        for (int id : ids(Api.param(form, "dislikes"))) {
            if (store.users.containsKey(id) && id != me.id) {
                keepSwipe(store.skips, me.id, id);
            }
        }
        Set<Integer> swiped = new HashSet<>();
        for (Store.ProfileLike like : store.likes) {
            if (like.from == me.id) {
                swiped.add(like.to);
            }
        }
        for (Store.ProfileLike skip : store.skips) {
            if (skip.from == me.id) {
                swiped.add(skip.to);
            }
        }
        int km = intParam(form, "distance", 100);
        List<Store.User> rows = new ArrayList<>();
        for (Store.User u : others(me)) {
            int metres = distance(me.id, u.id);
            if (!swiped.contains(u.id)
                    && matches(u, Api.param(form, "gender"), intParam(form, "minage", 18), intParam(form, "maxage", 80))
                    && (km >= 200 || metres < 0 || metres <= km * 1000)) {
                rows.add(u);
            }
        }
        rows.sort(Comparator.comparingInt((Store.User u) -> distance(me.id, u.id) < 0 ? Integer.MAX_VALUE : distance(me.id, u.id))
                .thenComparingLong(u -> -u.lastSeen));
        return userRows(me, rows.subList(0, Math.min(20, rows.size())), null);
    }

    // stnum: 0 = done. The likes tab was seen: the user's likes are marked read.
    private Json oklikes(Store.User me) {
        for (Store.ProfileLike like : store.likes) {
            if (like.to == me.id) {
                like.read = true;
            }
        }
        return Json.reply(true, 0, true);
    }

    // stnum: 0 = done. contacts = the phone book's mobiles, comma-separated; each signed-up one comes
    // back with mobiles[i] exactly as the phone sent it.
    private Json contacts(Store.User me, Map<String, String> form) {
        List<Store.User> rows = new ArrayList<>();
        List<Object> mobiles = new ArrayList<>();
        for (String sent : Api.param(form, "contacts").split(",")) {
            Store.User u = store.userByMobile(sent.trim());
            if (u != null && u.id != me.id && !u.isNew && !store.blocked(me.id, u.id) && !rows.contains(u)) {
                rows.add(u);
                mobiles.add(sent);
            }
        }
        return userRows(me, rows, mobiles);
    }

    // stnum: 0 = done. The users this user blocked, newest first.
    private Json blocks(Store.User me) {
        List<Object> users = new ArrayList<>(), names = new ArrayList<>(), ages = new ArrayList<>(),
                cities = new ArrayList<>(), profiles = new ArrayList<>();
        for (int i = store.blocks.size() - 1; i >= 0; i--) {
            Store.Block b = store.blocks.get(i);
            Store.User u = store.users.get(b.blocked);
            if (b.blocker == me.id && u != null) {
                users.add(u.id);
                names.add(u.name);
                ages.add(ageOf(u));
                cities.add(u.city);
                profiles.add(u.profile());
            }
        }
        return Json.reply(true, 0, true).put("users", users).put("names", names).put("ages", ages)
                .put("cities", cities).put("profiles", profiles);
    }

    // stnum: 30 = no such user, 43 = not oneself, 32 = blocked (follows both ways end).
    private Json block(Store.User me, Map<String, String> form) {
        Store.User u = store.users.get(Store.toInt(Api.param(form, "user2")));
        if (u == null) {
            return Json.reply(false, 30, true);
        }
        if (u.id == me.id) {
            return Json.reply(false, 43, true);
        }
        store.block(me.id, u.id);
        return Json.reply(true, 32, true);
    }

    // stnum: 33 = unblocked.
    private Json unblock(Store.User me, Map<String, String> form) {
        int other = Store.toInt(Api.param(form, "user2"));
        store.blocks.removeIf(b -> b.blocker == me.id && b.blocked == other);
        return Json.reply(true, 33, true);
    }

    // stnum: 30 = no such user, 23 = report received.
    private Json reportuser(Store.User me, Map<String, String> form) {
        Store.User u = store.users.get(Store.toInt(Api.param(form, "user2")));
        if (u == null) {
            return Json.reply(false, 30, true);
        }
        store.report("user", u.id, me.id, Api.param(form, "report"));
        return Json.reply(true, 23, true);
    }
}
