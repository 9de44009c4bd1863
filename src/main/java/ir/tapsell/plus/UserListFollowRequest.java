package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;

import com.ralvato.bodochat.Globals;

import java.util.HashMap;

/**
 * Follow (kind 0) or, with the trailing byte, unfollow (kind 1) a user listed among another
 * user's followers or followings (UserFollowersActivity, UserFollowingsActivity).
 */
public final class UserListFollowRequest extends StringRequest {
    public final int kind;
    public final Context activity;
    public final String otherUserId;

    public UserListFollowRequest(Context activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String userId) {
        super(1, "http://social-app.example/app/follow.php", listener, errorListener);
        this.kind = 0;
        this.activity = activity;
        this.otherUserId = userId;
    }

    public UserListFollowRequest(Context activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String userId, byte marker) {
        super(1, "http://social-app.example/app/unfollow.php", listener, errorListener);
        this.kind = 1;
        this.activity = activity;
        this.otherUserId = userId;
    }

    @Override
    public final HashMap getParams() {
        HashMap params = new HashMap();
        params.put("user", Globals.getMyUserName(this.activity));
        params.put("user2", this.otherUserId);
        return params;
    }
}
