/*
 * Sends a Volley form request carrying the current user's name and the chat partner's name from a
 * NewChatActivity to one of two endpoints. The constructor used fixes both the URL and the mode.
 * The three-argument form sets mode 0, and the form with an extra byte sets mode 1.
 */
package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.NewChatActivity;

import java.util.HashMap;

public final class ConversationRequest extends StringRequest {
    public final NewChatActivity activity;
    public final int mode;

    public ConversationRequest(NewChatActivity newChatActivity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Method code 1 is Volley's POST, so the map from getParams becomes the form body.
        super(1, "http://messenger.example/app/block.php", listener, errorListener);
        this.mode = 0;
        this.activity = newChatActivity;
    }

    @Override
    public final HashMap getParams() {
        // Both branches build the same two entries, so mode changes nothing here. The values are
        // read when Volley builds the body, so user2 is the activity's value at send time, not at
        // construction.
        switch (this.mode) {
            case 0:
                HashMap hashMap = new HashMap();
                NewChatActivity newChatActivity = this.activity;
                hashMap.put("user", Globals.getMyUserName(newChatActivity));
                hashMap.put("user2", newChatActivity.user2);
                return hashMap;
            default:
                HashMap hashMap2 = new HashMap();
                NewChatActivity newChatActivity2 = this.activity;
                hashMap2.put("user", Globals.getMyUserName(newChatActivity2));
                hashMap2.put("user2", newChatActivity2.user2);
                return hashMap2;
        }
    }

    /**
     * The byte argument is never read; it only sets this overload apart from the other
     * constructor.
     */
    public ConversationRequest(NewChatActivity newChatActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, byte b) {
        super(1, "http://messenger.example/app/delconv.php", listener, errorListener);
        this.mode = 1;
        this.activity = newChatActivity;
    }
}
