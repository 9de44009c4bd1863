// Stand-in for the app's backend (not the real server): posts.
package server;

import java.util.List;
import java.util.Map;

/** The home feed (posts.php): no posts yet, only the stories row. */
final class PostsApi implements Api.Endpoints {
    private final Store store;

    PostsApi(Store store) {
        this.store = store;
    }

    @Override
    public Json call(String name, Map<String, String> form) {
        Store.User me = store.userForToken(form.get("user"));
        switch (name) {
            case "posts": return me == null ? Api.notAllowed() : posts(me, form);
            default: return null;
        }
    }

    // stnum: 0 = the feed.
    private Json posts(Store.User me, Map<String, String> form) {
        List<Object> none = List.of();
        Json reply = Json.reply(true, 0, true)
                .put("users", none).put("profiles", none).put("names", none).put("isonlines", none)
                .put("postids", none).put("images", none).put("preurl", Api.CDN_URL + "videos/")
                .put("videos", none).put("captions", none).put("hearteds", none).put("likes", none)
                .put("comments", none).put("commentings", none).put("ispromotes", none).put("times", none)
                .put("tmseconds", none).put("bticks", none);
        return StoriesApi.strip(store, me, Store.toInt(Api.param(form, "nlimit")), reply);
    }
}
