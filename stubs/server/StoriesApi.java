// Stand-in for the app's backend (not the real server): stories (add, seen, viewers, delete, report, the feed's row).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stories of the last 24 hours; stnum numbers are the app's srvrmsg_num_N texts. */
final class StoriesApi implements Api.Endpoints {
    /** Rows of the feed's stories row per nlimit page (StoriesAdapter asks for the next at row 21). */
    static final int PAGE = 24;

    private final Store store;

    StoriesApi(Store store) {
        this.store = store;
    }

    @Override
    public Json call(String name, Map<String, String> form) {
        Store.User me = store.userForToken(form.get("user"));
        switch (name) {
            case "story": return me == null ? Api.notAllowed() : story(me, form);
            case "seenstory": return me == null ? Api.notAllowed() : seen(me, form);
            case "storyvisits": return visits(me, form);
            case "delstory": return me == null ? Api.notAllowed() : delete(me, form);
            case "reportstory": return me == null ? Api.notAllowed() : report(me, form);
            default: return null;
        }
    }

    /**
     * Puts the feed's stories row into reply (posts.php): my live stories, then those of the users I
     * follow, the user with the newest story first; each user's stories oldest first, so the viewer
     * plays them in order. One row per story, five lists of the same length; the first
     * (nlimit+1)*24 rows.
     */
    static Json strip(Store store, Store.User me, int nlimit, Json reply) {
        List<Integer> owners = new ArrayList<>();
        owners.add(me.id);
        for (int i = store.stories.size() - 1; i >= 0; i--) {
            Store.Story s = store.stories.get(i);
            if (s.live() && !owners.contains(s.user) && store.followState(me.id, s.user) == 1
                    && !store.blocked(me.id, s.user)) {
                owners.add(s.user);
            }
        }
        List<Object> userids = new ArrayList<>(), usernames = new ArrayList<>(), userprofs = new ArrayList<>(),
                storyids = new ArrayList<>(), images = new ArrayList<>();
        int rows = (Math.max(0, nlimit) + 1) * PAGE;
        for (int owner : owners) {
            Store.User user = store.users.get(owner);
            for (Store.Story s : store.stories) {
                if (s.user == owner && s.live() && user != null && storyids.size() < rows) {
                    userids.add(owner);
                    usernames.add(user.name);
                    userprofs.add(user.profile());
                    storyids.add(s.id);
                    images.add(s.image);
                }
            }
        }
        return reply.put("s_userids", userids).put("s_usernames", usernames).put("s_userprofs", userprofs)
                .put("s_storyids", storyids).put("s_stories", images);
    }

    // stnum: 11 = image missing or not a JPEG, 34 = story published.
    private Json story(Store.User me, Map<String, String> form) {
        byte[] bytes = Api.base64(form, "image");
        if (!Api.isJpeg(bytes)) {
            return Json.reply(false, 11, true);
        }
        Store.Story s = new Store.Story();
        s.id = store.nextId();
        s.user = me.id;
        s.image = store.addFile("simages", bytes, ".jpg");
        store.stories.add(s);
        return Json.reply(true, 34, true);
    }

    // stnum: 0 = seen (each viewer counted once; the owner's own views are not counted).
    private Json seen(Store.User me, Map<String, String> form) {
        Store.Story s = store.liveStory(Store.toInt(Api.param(form, "story")));
        if (s != null && s.user != me.id && !s.viewers.contains(me.id)) {
            s.viewers.add(me.id);
        }
        return Json.reply(s != null, 0, true);
    }

    // stnum: 0 = the viewers of my story, newest first (empty for a story not mine), 5 = session expired.
    private Json visits(Store.User me, Map<String, String> form) {
        Store.Story s = me == null ? null : store.liveStory(Store.toInt(Api.param(form, "story")));
        boolean mine = s != null && s.user == me.id;
        List<Object> users = new ArrayList<>(), profiles = new ArrayList<>(), names = new ArrayList<>();
        for (int i = mine ? s.viewers.size() - 1 : -1; i >= 0; i--) {
            Store.User viewer = store.users.get(s.viewers.get(i));
            if (viewer != null) {
                users.add(viewer.id);
                profiles.add(viewer.profile());
                names.add(viewer.name);
            }
        }
        // The app reads the lists before it looks at "allowed", so a refused token still gets them.
        return Json.reply(mine, me == null ? 5 : 0, me != null)
                .put("users", users).put("profiles", profiles).put("names", names);
    }

    // stnum: 35 = story deleted, 31 = not possible (no such live story of mine).
    private Json delete(Store.User me, Map<String, String> form) {
        Store.Story s = store.liveStory(Store.toInt(Api.param(form, "story")));
        if (s == null || s.user != me.id) {
            return Json.reply(false, 31, true);
        }
        store.stories.remove(s);
        store.files.remove("simages/" + s.image);
        return Json.reply(true, 35, true);
    }

    // stnum: 23 = report received, 31 = no such live story.
    private Json report(Store.User me, Map<String, String> form) {
        Store.Story s = store.liveStory(Store.toInt(Api.param(form, "story")));
        if (s == null) {
            return Json.reply(false, 31, true);
        }
        store.report("story", s.id, me.id, Api.param(form, "report"));
        return Json.reply(true, 23, true);
    }
}
