/*
 * Sends a Volley POST to either a follow or an unfollow endpoint, depending on which constructor
 * runs, with form parameters naming the current user and the other user. getParams builds a new
 * map on each call and reads the current user name from Globals at that moment, not at
 * construction.
 */
package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.PostHeartsActivity;

import java.util.HashMap;

public final class FollowRequest extends StringRequest {
    public final int kind;
    public final PostHeartsActivity activity;
    public final String otherUserId;

    public FollowRequest(PostHeartsActivity postHeartsActivity, Response.Listener<String> postHeartsListener, Response.ErrorListener postHeartsListener2, String str) {
        // Method 1 is Volley's POST; the two listeners receive the raw response string or the
        // error.
        super(1, "http://social-app.example/app/follow.php", postHeartsListener, postHeartsListener2);
        this.kind = 0;
        this.activity = postHeartsActivity;
        this.otherUserId = str;
    }

    @Override
    public final HashMap getParams() {
        switch (this.kind) {
            case 0:
                HashMap map = new HashMap();
                map.put("user", Globals.getMyUserName(this.activity));
                map.put("user2", this.otherUserId);
                return map;
            // Both branches send the same two keys; kind only records which endpoint the request
            // was built for.
            default:
                HashMap map2 = new HashMap();
                map2.put("user", Globals.getMyUserName(this.activity));
                map2.put("user2", this.otherUserId);
                return map2;
        }
    }

    /**
     * The extra byte parameter is what selects this unfollow constructor over the follow one.
     */
    public FollowRequest(PostHeartsActivity postHeartsActivity, Response.Listener<String> postHeartsListener, Response.ErrorListener postHeartsListener2, String str, byte b) {
        super(1, "http://social-app.example/app/unfollow.php", postHeartsListener, postHeartsListener2);
        this.kind = 1;
        this.activity = postHeartsActivity;
        this.otherUserId = str;
    }
}
