package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.NotifsActivity;

import java.util.HashMap;

/**
 * Answers a follow request from the notifications list: kind 0 accepts it, kind 1 (picked by the
 * trailing byte) rejects it. Both send the requesting user and the follow-request id.
 */
public final class FollowRequestAnswer extends StringRequest {
    public final int kind;
    public final NotifsActivity activity;
    public final String userId;
    public final String followId;

    public FollowRequestAnswer(NotifsActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String userId, String followId) {
        super(1, "http://socialapp.example/app/acceptreq.php", listener, errorListener);
        this.kind = 0;
        this.activity = activity;
        this.userId = userId;
        this.followId = followId;
    }

    public FollowRequestAnswer(NotifsActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String userId, String followId, byte marker) {
        super(1, "http://socialapp.example/app/rejectreq.php", listener, errorListener);
        this.kind = 1;
        this.activity = activity;
        this.userId = userId;
        this.followId = followId;
    }

    @Override
    public final HashMap getParams() {
        HashMap params = new HashMap();
        params.put("user", Globals.getMyUserName(this.activity));
        params.put("user2", this.userId);
        params.put("followid", this.followId);
        return params;
    }
}
