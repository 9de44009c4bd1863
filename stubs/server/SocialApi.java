// Stand-in for the app's backend (not the real server): follows, profiles and the social graph.
package server;

import java.util.Map;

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
}
