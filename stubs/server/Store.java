// Stand-in for the app's backend (not the real server): all its state, kept in memory.
package server;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/** Everything the stand-in server knows. Callers synchronize on the Store instance. */
final class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    /** Users by id; ids start at 1, id 0 is the support account. */
    final Map<Integer, User> users = new LinkedHashMap<>();
    /** Login tokens (sent by the app as "user") by token text. */
    final Map<String, Token> tokens = new HashMap<>();
    /** The last verification code sent to each mobile. */
    final Map<String, String> codes = new HashMap<>();
    /** Uploaded files by "folder/name", e.g. "images/ab12.jpg". */
    final Map<String, byte[]> files = new HashMap<>();
    /** One row per user and peer with a conversation in that user's list. */
    final List<Conversation> conversations = new ArrayList<>();
    /** Each chat start (start.php): who started it, with whom, when; oldest first. */
    final List<Conversation> starts = new ArrayList<>();
    /** Chat messages, oldest first. */
    final List<Message> messages = new ArrayList<>();
    /** Told of each new chat message (the socket server passes it on to the open chats). */
    Consumer<Message> onNewMessage = m -> { };
    /** Profile likes, oldest first. */
    final List<ProfileLike> likes = new ArrayList<>();
    /** Follows and follow requests, oldest first. */
    final List<Follow> follows = new ArrayList<>();
    /** Who blocked whom. */
    final List<Block> blocks = new ArrayList<>();
    /** Notifications, oldest first. */
    final List<Notif> notifs = new ArrayList<>();
    /** Swipe suggestions skipped (swiped left), oldest first; liked ones are in likes. */
    final List<ProfileLike> skips = new ArrayList<>();
    /** The last coordinates each user's search sent, by user id: {latitude, longitude}. */
    final Map<Integer, double[]> locations = new HashMap<>();
    /** Reports of posts, comments, stories and users, oldest first. */
    final List<Report> reports = new ArrayList<>();
    /** The last account-deletion code sent to each mobile (kept apart from the login codes). */
    final Map<String, String> deleteCodes = new HashMap<>();
    /** The app's own house ads, one row per placement (home, search, profile, user, chat). */
    final List<Ad> ads = new ArrayList<>();
    private int nextUserId = 1;
    private int nextId = 1;

    // posts
    /** Posts, oldest first. */
    final List<Post> posts = new ArrayList<>();
    /** Who hearted which post, oldest first. */
    final List<Heart> hearts = new ArrayList<>();
    /** Which user has seen which post. */
    final List<Heart> views = new ArrayList<>();
    /** Comments on posts, oldest first. */
    final List<Comment> comments = new ArrayList<>();

    // stories
    /** A story is shown for this long after it was added (24 hours). */
    static final long STORY_SECONDS = 24 * 3600;
    /** Stories, oldest first; expired ones stay here but are no longer shown. */
    final List<Story> stories = new ArrayList<>();

    /** The story with this id if it has not expired, or null. */
    Story liveStory(int id) {
        for (Story s : stories) {
            if (s.id == id && s.live()) {
                return s;
            }
        }
        return null;
    }

    // groups
    /** The group chat's messages, oldest first. */
    final List<GroupMessage> groupMessages = new ArrayList<>();
    /** Users banned (kicked) from the group until delgreps lifts the ban. */
    final Set<Integer> groupKicked = new HashSet<>();
    /** Who muted whom in the group: a muter no longer gets the muted user's messages. */
    final List<GroupMute> groupMutes = new ArrayList<>();
    /** Reported group messages, oldest first. */
    final List<GroupReport> groupReports = new ArrayList<>();

    static final class User {
        int id;
        String mobile;
        String uid;
        String name = "";
        String gender = "";
        String age = "";
        String city = "";
        String work = "";
        String education = "";
        String about = "";
        String height = "";
        String weight = "";
        /** Avatar and gallery file names in images/, at most 6; the first is the profile picture. */
        final List<String> gallery = new ArrayList<>();
        long created = now();
        long lastSeen = now();
        boolean isNew = true;
        boolean isPrivate;
        int btick;
        /** Gallery file names support has checked; the others show "unverified". */
        final List<String> verified = new ArrayList<>();
        /** Soft-deleted: the row stays, its tokens are revoked and its mobile may sign up again. */
        boolean deleted;

        String profile() {
            return gallery.isEmpty() ? "" : gallery.get(0);
        }

        boolean isOnline() {
            return now() - lastSeen < 300;
        }
    }

    static final class Token {
        String token;
        int userId;
        String device;
        boolean revoked;
    }

    static final class Conversation {
        int user;
        int peer;
        long started = now();
    }

    static final class Message {
        int id;
        int from;
        int to;
        String text = "";
        String image = "";
        String audio = "";
        int replyId;
        long time = now();
        boolean seen;
        /** Users who deleted their side of the conversation: the message is gone from their list. */
        final Set<Integer> hiddenFor = new HashSet<>();
    }

    static final class ProfileLike {
        int from;
        int to;
        long time = now();
        boolean read;
    }

    static final class Follow {
        int id;
        int follower;
        int followee;
        boolean accepted;
    }

    static final class Block {
        int blocker;
        int blocked;
    }

    /** type: f = followed, c = commented, h = hearted, r = follow request. */
    static final class Notif {
        int to;
        int from;
        String type;
        int postId;
        int followId;
        boolean read;
        long time = now();
    }

    static final class Story {
        int id;
        int user;
        /** File name in simages/. */
        String image;
        long time = now();
        /** Who has seen it, each viewer once, first viewer first. */
        final List<Integer> viewers = new ArrayList<>();

        boolean live() {
            return now() - time < STORY_SECONDS;
        }
    }

    /** A house ad: its image under images/, text, button label, link, and placement. */
    static final class Ad {
        String image;
        String text;
        String button;
        String link;
        String placement;
    }

    /** A post: a photo in pimages/ or a video in videos/, with its caption. */
    static final class Post {
        int id;
        int userId;
        String image = "";
        String video = "";
        String caption = "";
        /** 1 = comments on, 0 = off. */
        int commenting = 1;
        boolean promoted;
        long created = now();
    }

    /** A heart (or a seen mark) of a user on a post. */
    static final class Heart {
        int post;
        int user;
        long time = now();
    }

    static final class Comment {
        int id;
        int post;
        int user;
        String text = "";
        long time = now();
    }

    /** kind: post, comment, story or user; id is that post's, comment's, story's or user's id. */
    static final class Report {
        String kind;
        int id;
        int from;
        String text = "";
        long time = now();
    }

    static final class GroupMessage {
        int id;
        int user;
        String text = "";
        int replyId;
        long time = now();
    }

    static final class GroupMute {
        int muter;
        int muted;
    }

    static final class GroupReport {
        int reporter;
        int author;
        int messageId;
        String text = "";
        long time = now();
    }

    /** A new id for any kind of row (follows, posts, comments, stories, messages). */
    int nextId() {
        return nextId++;
    }

    /** The follow of followee by follower, or null. */
    Follow follow(int follower, int followee) {
        for (Follow f : follows) {
            if (f.follower == follower && f.followee == followee) {
                return f;
            }
        }
        return null;
    }

    /** 1 = following, 0 = request pending, -1 = not following. */
    int followState(int follower, int followee) {
        Follow f = follow(follower, followee);
        return f == null ? -1 : f.accepted ? 1 : 0;
    }

    /** Whether either user blocked the other. */
    boolean blocked(int a, int b) {
        for (Block block : blocks) {
            if ((block.blocker == a && block.blocked == b) || (block.blocker == b && block.blocked == a)) {
                return true;
            }
        }
        return false;
    }

    /** Whether me may see the posts and follow lists of owner: not blocked, and public, followed (accepted) or oneself. */
    boolean canSee(User me, User owner) {
        if (me == null || owner == null) {
            return false;
        }
        if (me.id == owner.id) {
            return true;
        }
        return !blocked(me.id, owner.id) && (!owner.isPrivate || followState(me.id, owner.id) == 1);
    }

    /** How many follow userId (accepted follows only). */
    int followerCount(int userId) {
        int n = 0;
        for (Follow f : follows) {
            if (f.followee == userId && f.accepted) {
                n++;
            }
        }
        return n;
    }

    /** How many userId follows (accepted follows only). */
    int followingCount(int userId) {
        int n = 0;
        for (Follow f : follows) {
            if (f.follower == userId && f.accepted) {
                n++;
            }
        }
        return n;
    }

    /** Whether userId has a notification not yet listed by notifs.php. */
    boolean hasUnreadNotif(int userId) {
        for (Notif n : notifs) {
            if (n.to == userId && !n.read && !blocked(n.to, n.from)) {
                return true;
            }
        }
        return false;
    }

    /** blocker blocks blocked (once); the follows between the two end both ways. */
    void block(int blocker, int blocked) {
        boolean already = false;
        for (Store.Block b : blocks) {
            already |= b.blocker == blocker && b.blocked == blocked;
        }
        if (!already) {
            Store.Block b = new Store.Block();
            b.blocker = blocker;
            b.blocked = blocked;
            blocks.add(b);
        }
        for (Store.Follow f : new ArrayList<>(follows)) {
            if ((f.follower == blocker && f.followee == blocked) || (f.follower == blocked && f.followee == blocker)) {
                follows.remove(f);
                notifs.removeIf(n -> n.followId == f.id);
            }
        }
    }

    /** Keeps from's report of the kind's row id for review, with the reason the app sends. */
    void report(String kind, int id, int from, String text) {
        Report r = new Report();
        r.kind = kind;
        r.id = id;
        r.from = from;
        r.text = text;
        reports.add(r);
    }

    /** A notification for to, unless it is about oneself. */
    void notify(int to, int from, String type, int postId, int followId) {
        if (to == from) {
            return;
        }
        Notif n = new Notif();
        n.to = to;
        n.from = from;
        n.type = type;
        n.postId = postId;
        n.followId = followId;
        notifs.add(n);
    }

    /** How many chats user has started today (this machine's calendar day). */
    int startsToday(int user) {
        LocalDate today = LocalDate.now();
        int n = 0;
        for (Conversation s : starts) {
            if (s.user == user && LocalDate.ofInstant(Instant.ofEpochSecond(s.started), ZoneId.systemDefault()).equals(today)) {
                n++;
            }
        }
        return n;
    }

    /** The user's conversation with peer, opened if there is none yet. */
    Conversation conversation(int user, int peer) {
        for (Conversation c : conversations) {
            if (c.user == user && c.peer == peer) {
                return c;
            }
        }
        Conversation c = new Conversation();
        c.user = user;
        c.peer = peer;
        conversations.add(c);
        return c;
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String randomHex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            s.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return s.toString();
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile) && !u.deleted) {
                return u;
            }
        }
        return null;
    }

    User addUser(String mobile) {
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile;
        u.uid = "user" + u.id;
        users.put(u.id, u);
        return u;
    }

    /** The user behind a live token, or null for an unknown or revoked one. */
    User userForToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null || t.revoked) {
            return null;
        }
        User u = users.get(t.userId);
        if (u != null) {
            u.lastSeen = now();
        }
        return u;
    }

    List<Token> liveTokens(int userId) {
        List<Token> live = new ArrayList<>();
        for (Token t : tokens.values()) {
            if (t.userId == userId && !t.revoked) {
                live.add(t);
            }
        }
        return live;
    }

    Token addToken(int userId, String device) {
        Token t = new Token();
        t.token = randomHex(16);
        t.userId = userId;
        t.device = device;
        tokens.put(t.token, t);
        return t;
    }

    /** Stores bytes under folder/ with a new random name and returns that name. */
    String addFile(String folder, byte[] bytes, String extension) {
        String name = randomHex(12) + extension;
        files.put(folder + "/" + name, bytes);
        return name;
    }
}
