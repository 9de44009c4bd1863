package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.NewChatActivity;

import java.util.HashMap;

/**
 * Chat requests of request mode. Without a marker: fchat.php loads the conversation with user2 and
 * sends message when it is not null (a poll sends no message). With the (byte) marker:
 * delmsg.php deletes message msgid. Null values are left out, since Volley cannot encode them.
 */
public final class ChatFallbackRequest extends StringRequest {
    public final NewChatActivity activity;
    public final String value;
    public final int mode;

    public ChatFallbackRequest(NewChatActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String message) {
        super(1, "http://messenger.example/app/fchat.php", listener, errorListener);
        this.mode = 0;
        this.activity = activity;
        this.value = message;
    }

    public ChatFallbackRequest(NewChatActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String msgid, byte b) {
        super(1, "http://messenger.example/app/delmsg.php", listener, errorListener);
        this.mode = 1;
        this.activity = activity;
        this.value = msgid;
    }

    @Override
    public final HashMap getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("user", Globals.getMyUserName(this.activity));
        hashMap.put("user2", this.activity.user2);
        if (this.value != null) {
            hashMap.put(this.mode == 0 ? "message" : "msgid", this.value);
        }
        return hashMap;
    }
}
