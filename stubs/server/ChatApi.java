// Stand-in for the app's backend (not the real server): the messaging endpoints, and the chat rules
// that the socket.io side (ChatSocket) shares with them.
package server;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Private chat over HTTP (the app's fallback when its socket fails), uploads, bans; stnum = srvrmsg_num_N. */
final class ChatApi implements Api.Endpoints {
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault());
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault());

    private final Store store;

    ChatApi(Store store) {
        this.store = store;
    }

    @Override
    public Json call(String name, Map<String, String> form) {
        Store.User me = store.userForToken(form.get("user"));
        switch (name) {
            case "fchat": return me == null ? fchatNotAllowed() : fchat(me, form);
            case "delmsg": return me == null ? Api.notAllowed() : delmsg(me, form);
            // The chat's ConversationRequest: delconv.php here, its block.php in SocialApi.
            case "delconv": return me == null ? Api.notAllowed() : delconv(me, form);
            case "mupload": return me == null ? Api.notAllowed() : upload(me, form, "image", "mimages", ".jpg");
            case "aupload": return me == null ? Api.notAllowed() : upload(me, form, "audio", "maudios", ".3gp");
            case "oklikes": return me == null ? Api.notAllowed() : oklikes(me);
            case "delgreps": return me == null ? Api.notAllowed() : delgreps(me);
            default: return null;
        }
    }

    // stnum1 (send): 0 = nothing sent, 36 = message sent, 31 = not possible (blocked, no such user);
    // stnum2 (load): 0 = loaded, 5 = session expired.
    private Json fchat(Store.User me, Map<String, String> form) {
        Store.User peer = store.users.get(Store.toInt(Api.param(form, "user2")));
        boolean sending = form.containsKey("message") && !Api.param(form, "message").isEmpty();
        boolean sent = false;
        if (sending && refused(me.id, peer) == null) {
            send(me, peer.id, Api.param(form, "message"), "", "", Math.max(Store.toInt(Api.param(form, "repid")), 0));
            sent = true;
        }
        if (peer != null) {
            markSeen(me.id, peer.id);
        }
        List<Object> ids = new ArrayList<>(), texts = new ArrayList<>(), images = new ArrayList<>(),
                audios = new ArrayList<>(), types = new ArrayList<>(), times = new ArrayList<>(),
                seens = new ArrayList<>(), repids = new ArrayList<>();
        List<Store.Message> history = peer == null ? List.of() : history(me.id, peer.id);
        for (int i = history.size() - 1; i >= 0; i--) {
            Store.Message m = history.get(i);
            ids.add(m.id);
            texts.add(m.text);
            images.add(m.image);
            audios.add(m.audio);
            types.add(m.from == me.id ? 1 : 2);
            times.add(clock(m.time));
            seens.add(m.seen ? 1 : 0);
            repids.add(m.replyId);
        }
        return new Json().put("status1", !sending || sent).put("stnum1", !sending ? 0 : sent ? 36 : 31)
                .put("status2", true).put("stnum2", 0)
                .put("name", peer == null ? "" : peer.name).put("profile", peer == null ? "" : peer.profile())
                .put("onseconds", peer == null ? 0 : Store.now() - peer.lastSeen)
                .put("messages", texts).put("images", images).put("audios", audios).put("messageids", ids)
                .put("types", types).put("times", times).put("seens", seens).put("repids", repids)
                .put("allowed", true);
    }

    /** fchat's keys for a refused token: the app reads them all before it looks at allowed. */
    private static Json fchatNotAllowed() {
        List<Object> none = List.of();
        return new Json().put("status1", true).put("stnum1", 0).put("status2", false).put("stnum2", 5)
                .put("name", "").put("profile", "").put("onseconds", 0)
                .put("messages", none).put("images", none).put("audios", none).put("messageids", none)
                .put("types", none).put("times", none).put("seens", none).put("repids", none)
                .put("allowed", false);
    }

    // stnum: 37 = message deleted, 31 = not one's own message.
    private Json delmsg(Store.User me, Map<String, String> form) {
        boolean deleted = deleteMessage(me.id, Store.toInt(Api.param(form, "msgid")));
        return Json.reply(deleted, deleted ? 37 : 31, true);
    }

    // stnum: 38 = conversation deleted.
    private Json delconv(Store.User me, Map<String, String> form) {
        deleteConversation(me.id, Store.toInt(Api.param(form, "user2")));
        return Json.reply(true, 38, true);
    }

    // stnum: 11 = the file is missing or not valid, 40 = the file is too large (over 10 MB),
    // 31 = not possible (blocked, no such user), 39 = file sent.
    private Json upload(Store.User me, Map<String, String> form, String key, String folder, String extension) {
        Store.User peer = store.users.get(Store.toInt(Api.param(form, "user2")));
        byte[] bytes = Api.base64(form, key);
        if (bytes.length == 0 || (key.equals("image") && !Api.isJpeg(bytes))) {
            return Json.reply(false, 11, true);
        }
        if (bytes.length > 10 * 1024 * 1024) {
            return Json.reply(false, 40, true);
        }
        if (refused(me.id, peer) != null) {
            return Json.reply(false, 31, true);
        }
        String file = store.addFile(folder, bytes, extension);
        send(me, peer.id, "", key.equals("image") ? file : "", key.equals("audio") ? file : "", 0);
        return Json.reply(true, 39, true);
    }

    // stnum: 0 = the likes are marked seen.
    private Json oklikes(Store.User me) {
        for (Store.ProfileLike like : store.likes) {
            if (like.to == me.id) {
                like.read = true;
            }
        }
        return Json.reply(true, 0, true);
    }

    // stnum: 57 = the group ban was lifted.
    private Json delgreps(Store.User me) {
        store.groupKicked.remove(me.id);
        return Json.reply(true, 57, true);
    }

    // The chat rules, shared with ChatSocket. The caller holds the store lock.

    /** Why me may not write to peer (a text for the app's "close chat"), or null when allowed. */
    String refused(int me, Store.User peer) {
        if (peer == null || peer.id == me) {
            return "This is not possible for this user";
        }
        if (store.blocked(me, peer.id)) {
            return "This is not possible for this user: one of you has blocked the other";
        }
        return null;
    }

    /** Stores a message, opens the conversation in both lists and tells the socket side. */
    Store.Message send(Store.User me, int peer, String text, String image, String audio, int replyId) {
        Store.Message m = new Store.Message();
        m.id = store.nextId();
        m.from = me.id;
        m.to = peer;
        m.text = text;
        m.image = image;
        m.audio = audio;
        m.replyId = replyId;
        store.messages.add(m);
        store.conversation(me.id, peer);
        store.conversation(peer, me.id);
        store.onNewMessage.accept(m);
        return m;
    }

    /** The messages between me and peer that me still has, oldest first. */
    List<Store.Message> history(int me, int peer) {
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : store.messages) {
            if (((m.from == me && m.to == peer) || (m.from == peer && m.to == me)) && !m.hiddenFor.contains(me)) {
                list.add(m);
            }
        }
        return list;
    }

    /** Marks what peer sent me as read; true when something was unread. */
    boolean markSeen(int me, int peer) {
        boolean changed = false;
        for (Store.Message m : store.messages) {
            if (m.from == peer && m.to == me && !m.seen) {
                m.seen = true;
                changed = true;
            }
        }
        return changed;
    }

    /** Deletes one of me's own messages for both sides; false when it is not me's. */
    boolean deleteMessage(int me, int id) {
        return store.messages.removeIf(m -> m.id == id && m.from == me);
    }

    /** Empties me's side of the conversation and takes it off me's list; peer keeps theirs. */
    void deleteConversation(int me, int peer) {
        for (Store.Message m : history(me, peer)) {
            m.hiddenFor.add(me);
            if (m.to == me) {
                m.seen = true;
            }
        }
        store.conversations.removeIf(c -> c.user == me && c.peer == peer);
    }

    static String clock(long time) {
        return CLOCK.format(Instant.ofEpochSecond(time));
    }

    static String date(long time) {
        return DATE.format(Instant.ofEpochSecond(time));
    }
}
