// Stand-in for the app's backend (not the real server): stories.
package server;

import java.util.List;

/** The stories row of the home feed. */
final class StoriesApi {
    private StoriesApi() {
    }

    /** Puts the stories row keys of posts.php (s_userids, s_usernames, s_userprofs, s_storyids, s_stories). */
    static Json strip(Store store, Store.User me, int nlimit, Json reply) {
        List<Object> none = List.of();
        return reply.put("s_userids", none).put("s_usernames", none).put("s_userprofs", none)
                .put("s_storyids", none).put("s_stories", none);
    }
}
