// Stand-in for the app's backend (not the real server): the chat's socket.io side (netty-socketio,
// Engine.IO 4 like the app's socket.io-client 2.x), on port 3000 of the address the hosts file gives
// messenger.example. It keeps no state of its own: every event reads and writes the Store.
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.MultiTypeEventListener;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Private chat (events of NewChatActivity) and the group chat (events of GroupActivity, named with
 * the suffix 2). A private chat's socket joins room "chat:me:peer"; the group's sockets join
 * room "group".
 */
final class ChatSocket {
    static final int PORT = 3000;
    private static final String ME = "me";
    private static final String PEER = "peer";
    private static final String GROUP_ME = "groupMe";
    private static final String GROUP = "group";

    private final Store store;
    private final ChatApi chats;
    private final SocketIOServer server;

    ChatSocket(Store store, InetAddress address) {
        this.store = store;
        this.chats = new ChatApi(store);
        Configuration config = new Configuration();
        config.setHostname(address.getHostAddress());
        config.setPort(PORT);
        // A run right after another finds the last run's connections in TIME_WAIT on the port.
        config.getSocketConfig().setReuseAddress(true);
        // The client's switch from long polling to a websocket waits for its pending poll to end; a
        // ping every second ends it soon, well within the server's upgrade timeout (the default 25 s
        // between pings let the server drop the session now and then).
        config.setPingInterval(1000);
        server = new SocketIOServer(config);

        on("setSocket", 2, this::setSocket);
        on("chat message", 1, this::chatMessage);
        on("seen message", 2, this::seenMessage);
        on("load messages", 2, (client, args) -> loadMessages(client, args, Integer.MAX_VALUE, true));
        on("load more", 3, (client, args) -> loadMessages(client, args, toInt(args.get(2)), false));
        on("delete message", 3, this::deleteMessage);
        on("block user", 2, this::blockUser);
        on("delete conversation", 2, this::deleteConversation);
        on("set typing", 3, this::setTyping);

        on("setSocket2", 1, this::setSocket2);
        on("chat message2", 2, this::chatMessage2);
        on("deleteMsg2", 2, this::deleteMsg2);
        on("reportMsg2", 4, this::reportMsg2);
        on("muteUser2", 2, this::muteUser2);
        server.addDisconnectListener(client -> {
            if (client.get(GROUP_ME) != null) {
                client.leaveRoom(GROUP);
                synchronized (store) {
                    sendMembers();
                }
            }
        });
        store.onNewMessage = this::deliver;
    }

    void start() {
        server.start();
    }

    private interface Handler {
        void handle(SocketIOClient client, List<Object> args);
    }

    /** Listens for an event of count arguments of any JSON type; the handler runs under the store lock. */
    private void on(String event, int count, Handler handler) {
        Class<?>[] types = new Class<?>[count];
        Arrays.fill(types, Object.class);
        server.addMultiTypeEventListener(event, (MultiTypeEventListener) (client, args, ack) -> {
            List<Object> list = new ArrayList<>(args.getArgs());
            while (list.size() < count) {
                list.add(null);
            }
            synchronized (store) {
                handler.handle(client, list);
            }
        }, types);
    }

    private static String room(int me, int peer) {
        return "chat:" + me + ":" + peer;
    }

    private static int toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : Store.toInt(String.valueOf(value));
    }

    /** The chat's user when the socket was set for peer, or null. */
    private Store.User me(SocketIOClient client) {
        Integer id = client.get(ME);
        return id == null ? null : store.users.get(id);
    }

    private int peer(SocketIOClient client) {
        Integer peer = client.get(PEER);
        return peer == null ? -1 : peer;
    }

    // setSocket(token, user2): "basic info" and "messages" to the chat, "set online" to the peer's
    // open chat; the peer's messages count as read.
    private void setSocket(SocketIOClient client, List<Object> args) {
        Store.User me = store.userForToken(String.valueOf(args.get(0)));
        if (me == null) {
            client.sendEvent("basic info", "", "", "", false, 0.5);
            return;
        }
        Store.User peer = store.users.get(Store.toInt(String.valueOf(args.get(1))));
        String refused = chats.refused(me.id, peer);
        if (refused != null) {
            client.sendEvent("close chat", refused);
            return;
        }
        client.set(ME, me.id);
        client.set(PEER, peer.id);
        client.joinRoom(room(me.id, peer.id));
        // The seconds go out with a fraction: the app casts them to Double.
        client.sendEvent("basic info", peer.name, peer.profile(), ChatApi.date(peer.lastSeen), true,
                (Store.now() - peer.lastSeen) + 0.5);
        boolean read = chats.markSeen(me.id, peer.id);
        sendMessages(client, me.id, peer.id, Integer.MAX_VALUE, true);
        server.getRoomOperations(room(peer.id, me.id)).sendEvent("set online");
        if (read) {
            server.getRoomOperations(room(peer.id, me.id)).sendEvent("seen response");
        }
    }

    /** "messages": ids, texts, images, types, times, seens, isFromLoad, audios, reply ids; oldest first. */
    private void sendMessages(SocketIOClient client, int me, int peer, int limit, boolean fromLoad) {
        List<Store.Message> history = chats.history(me, peer);
        history = history.subList(Math.max(0, history.size() - Math.max(limit, 0)), history.size());
        List<Object> ids = new ArrayList<>(), texts = new ArrayList<>(), images = new ArrayList<>(),
                types = new ArrayList<>(), times = new ArrayList<>(), seens = new ArrayList<>(),
                audios = new ArrayList<>(), repids = new ArrayList<>();
        for (Store.Message m : history) {
            ids.add(m.id);
            texts.add(m.text);
            images.add(m.image);
            types.add(m.from == me ? 1 : 2);
            times.add(ChatApi.clock(m.time));
            seens.add(m.seen ? 1 : 0);
            audios.add(m.audio);
            repids.add(m.replyId);
        }
        client.sendEvent("messages", ids, texts, images, types, times, seens, fromLoad, audios, repids);
    }

    // chat message("<token>_<user2>#_*_#<text>#_*_#<reply id>"): the sender's chat gets it with
    // myNum 1, the receiver's with myNum 2; refused ones close the sender's chat.
    private void chatMessage(SocketIOClient client, List<Object> args) {
        String[] parts = String.valueOf(args.get(0)).split("#_\\*_#", -1);
        if (parts.length < 3) {
            return;
        }
        int cut = parts[0].lastIndexOf('_');
        Store.User me = cut < 0 ? null : store.userForToken(parts[0].substring(0, cut));
        if (me == null) {
            client.sendEvent("close chat", "Your session has expired, please sign in again");
            return;
        }
        Store.User peer = store.users.get(Store.toInt(parts[0].substring(cut + 1)));
        String refused = chats.refused(me.id, peer);
        if (refused != null) {
            client.sendEvent("close chat", refused);
            return;
        }
        String text = String.join("#_*_#", Arrays.asList(parts).subList(1, parts.length - 1)).trim();
        if (text.isEmpty()) {
            return;
        }
        chats.send(me, peer.id, text, "", "", Math.max(Store.toInt(parts[parts.length - 1]), 0));
    }

    /** A new message (sent here or uploaded over HTTP) reaches both sides' open chats. */
    private void deliver(Store.Message m) {
        Object[] mine = {m.text, m.image, 1, m.id, ChatApi.clock(m.time), m.audio, String.valueOf(m.replyId)};
        Object[] theirs = mine.clone();
        theirs[2] = 2;
        server.getRoomOperations(room(m.from, m.to)).sendEvent("chat message", mine);
        server.getRoomOperations(room(m.to, m.from)).sendEvent("chat message", theirs);
    }

    // seen message(token, user2): what the peer sent is read; the peer's chat shows it.
    private void seenMessage(SocketIOClient client, List<Object> args) {
        Store.User me = store.userForToken(String.valueOf(args.get(0)));
        int peer = Store.toInt(String.valueOf(args.get(1)));
        if (me != null && chats.markSeen(me.id, peer)) {
            server.getRoomOperations(room(peer, me.id)).sendEvent("seen response");
        }
    }

    // load messages(token, user2): the whole history again (after an upload), scrolled to the end;
    // load more(my id, user2, limit): the last limit messages, left where the reader is.
    private void loadMessages(SocketIOClient client, List<Object> args, int limit, boolean fromLoad) {
        Store.User me = me(client);
        if (me != null && Store.toInt(String.valueOf(args.get(1))) == peer(client)) {
            sendMessages(client, me.id, peer(client), limit, fromLoad);
        }
    }

    // delete message(my id, user2, message id): one's own message goes from both open chats.
    private void deleteMessage(SocketIOClient client, List<Object> args) {
        Store.User me = me(client);
        if (me == null || !String.valueOf(me.id).equals(String.valueOf(args.get(0)))) {
            return;
        }
        int peer = peer(client);
        if (chats.deleteMessage(me.id, toInt(args.get(2)))) {
            for (SocketIOClient c : server.getRoomOperations(room(me.id, peer)).getClients()) {
                sendMessages(c, me.id, peer, Integer.MAX_VALUE, false);
            }
            for (SocketIOClient c : server.getRoomOperations(room(peer, me.id)).getClients()) {
                sendMessages(c, peer, me.id, Integer.MAX_VALUE, false);
            }
        }
    }

    // block user(token, user2): "block response" (a JSON text) and the chat closes.
    private void blockUser(SocketIOClient client, List<Object> args) {
        Store.User me = store.userForToken(String.valueOf(args.get(0)));
        Store.User peer = store.users.get(Store.toInt(String.valueOf(args.get(1))));
        boolean done = me != null && peer != null && peer.id != me.id;
        if (done) {
            store.block(me.id, peer.id);
        }
        client.sendEvent("block response", "{\"status\":" + done + ",\"allowed\":" + (me != null) + "}");
        if (done) {
            client.sendEvent("close chat", "User blocked");
        }
    }

    // delete conversation(token, user2): one's own side is emptied.
    private void deleteConversation(SocketIOClient client, List<Object> args) {
        Store.User me = store.userForToken(String.valueOf(args.get(0)));
        int peer = Store.toInt(String.valueOf(args.get(1)));
        if (me != null) {
            chats.deleteConversation(me.id, peer);
            sendMessages(client, me.id, peer, Integer.MAX_VALUE, false);
        }
    }

    // set typing(token, user2, typing): shown in the peer's open chat.
    private void setTyping(SocketIOClient client, List<Object> args) {
        Store.User me = store.userForToken(String.valueOf(args.get(0)));
        if (me != null && args.get(2) instanceof Boolean) {
            server.getRoomOperations(room(Store.toInt(String.valueOf(args.get(1))), me.id)).sendEvent("set typing", args.get(2));
        }
    }

    // setSocket2(token): "messages2" with one's group id (the user id), "members2" to the group;
    // a banned user gets "kicked2".
    private void setSocket2(SocketIOClient client, List<Object> args) {
        Store.User me = store.userForToken(String.valueOf(args.get(0)));
        if (me == null) {
            // An unknown token gets no group (a "kicked2" would mark the device as banned).
            return;
        }
        if (store.groupKicked.contains(me.id)) {
            client.sendEvent("kicked2", "You are banned from the group");
            return;
        }
        client.set(GROUP_ME, me.id);
        client.joinRoom(GROUP);
        List<Object> ids = new ArrayList<>(), users = new ArrayList<>(), names = new ArrayList<>(),
                pictures = new ArrayList<>(), texts = new ArrayList<>(), times = new ArrayList<>(),
                repids = new ArrayList<>(), repnames = new ArrayList<>(), repmsgs = new ArrayList<>();
        for (Store.GroupMessage m : store.groupMessages) {
            if (muted(me.id, m.user)) {
                continue;
            }
            Object[] row = groupRow(m);
            ids.add(row[0]);
            users.add(row[1]);
            names.add(row[2]);
            pictures.add(row[3]);
            texts.add(row[4]);
            times.add(row[5]);
            repids.add(row[6]);
            repnames.add(row[7]);
            repmsgs.add(row[8]);
        }
        client.sendEvent("messages2", me.id, ids, users, names, pictures, texts, times, repids, repnames, repmsgs);
        sendMembers();
    }

    /** One group message as the app's columns: id, user, name, picture, text, time, reply id, reply name, reply text. */
    private Object[] groupRow(Store.GroupMessage m) {
        Store.User author = store.users.get(m.user);
        Store.GroupMessage replied = null;
        for (Store.GroupMessage r : store.groupMessages) {
            if (r.id == m.replyId) {
                replied = r;
            }
        }
        Store.User repliedAuthor = replied == null ? null : store.users.get(replied.user);
        return new Object[]{m.id, m.user, author == null ? "" : author.name, author == null ? "" : author.profile(),
                m.text, ChatApi.clock(m.time), replied == null ? 0 : replied.id,
                repliedAuthor == null ? "" : repliedAuthor.name, replied == null ? "" : replied.text};
    }

    /** "members2": the members with the group open, keyed by id. */
    private void sendMembers() {
        Map<String, Map<String, String>> members = new LinkedHashMap<>();
        for (SocketIOClient c : server.getRoomOperations(GROUP).getClients()) {
            Store.User u = store.users.get((Integer) c.get(GROUP_ME));
            if (u != null) {
                members.put(String.valueOf(u.id), Map.of("name", u.name, "profile", u.profile()));
            }
        }
        server.getRoomOperations(GROUP).sendEvent("members2", members);
    }

    // chat message2(text, reply id): "update2" to the group, "ack2" true to the sender (false and
    // the reason for a banned user or an empty text).
    private void chatMessage2(SocketIOClient client, List<Object> args) {
        Integer me = client.get(GROUP_ME);
        String text = args.get(0) == null ? "" : String.valueOf(args.get(0)).trim();
        if (me == null || store.groupKicked.contains(me)) {
            client.sendEvent("ack2", false, "You are banned from the group");
            return;
        }
        if (text.isEmpty()) {
            client.sendEvent("ack2", false, "The message is empty");
            return;
        }
        Store.GroupMessage m = new Store.GroupMessage();
        m.id = store.nextId();
        m.user = me;
        m.text = text;
        m.replyId = Math.max(toInt(args.get(1)), 0);
        store.groupMessages.add(m);
        Object[] row = groupRow(m);
        for (SocketIOClient c : server.getRoomOperations(GROUP).getClients()) {
            if (!muted((Integer) c.get(GROUP_ME), me)) {
                c.sendEvent("update2", row);
            }
        }
        client.sendEvent("ack2", true);
    }

    // deleteMsg2(my group id, message id): one's own message goes from every open group chat.
    private void deleteMsg2(SocketIOClient client, List<Object> args) {
        Integer me = client.get(GROUP_ME);
        int id = toInt(args.get(1));
        if (me != null && store.groupMessages.removeIf(m -> m.id == id && m.user == me)) {
            server.getRoomOperations(GROUP).sendEvent("deleted2", id);
        }
    }

    /** Members whose reports of one user's group messages ban that user. */
    static final int REPORTS_TO_BAN = 2;

    // reportMsg2(my group id, author id, message id, text): kept; once REPORTS_TO_BAN members have
    // reported the author's messages, the author is banned: their open group chats get "kicked2".
    private void reportMsg2(SocketIOClient client, List<Object> args) {
        Integer me = client.get(GROUP_ME);
        int author = toInt(args.get(1));
        if (me == null || author == me) {
            return;
        }
        Store.GroupReport r = new Store.GroupReport();
        r.reporter = me;
        r.author = author;
        r.messageId = toInt(args.get(2));
        r.text = String.valueOf(args.get(3));
        store.groupReports.add(r);
        long reporters = store.groupReports.stream().filter(x -> x.author == author).mapToInt(x -> x.reporter).distinct().count();
        if (reporters >= REPORTS_TO_BAN && store.groupKicked.add(author)) {
            for (SocketIOClient c : server.getRoomOperations(GROUP).getClients()) {
                if (Integer.valueOf(author).equals(c.get(GROUP_ME))) {
                    c.sendEvent("kicked2", "You are banned from the group");
                    c.leaveRoom(GROUP);
                }
            }
            sendMembers();
        }
    }

    // muteUser2(my group id, user id): the muter no longer gets that user's messages.
    private void muteUser2(SocketIOClient client, List<Object> args) {
        Integer me = client.get(GROUP_ME);
        int user = toInt(args.get(1));
        if (me != null && user != me && !muted(me, user)) {
            Store.GroupMute m = new Store.GroupMute();
            m.muter = me;
            m.muted = user;
            store.groupMutes.add(m);
        }
    }

    private boolean muted(int muter, int user) {
        return store.groupMutes.stream().anyMatch(m -> m.muter == muter && m.muted == user);
    }
}
