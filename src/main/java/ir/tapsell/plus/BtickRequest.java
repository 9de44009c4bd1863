/*
 * Volley string requests that POST (method 1) the current user's name as the user form field. The
 * constructor with the extra byte targets the set script and the other the pre script, and kind
 * records which one was used.
 */
package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.EditInfoActivity;
import com.ralvato.bodochat.Globals;

import java.util.HashMap;

public final class BtickRequest extends StringRequest {
    public final int kind;
    public final EditInfoActivity activity;

    public BtickRequest(EditInfoActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://app-server.example/app/prebtick.php", listener, errorListener);
        this.kind = 0;
        this.activity = activity;
    }

    /**
     * The byte argument only selects this overload and sets kind 1.
     */
    public BtickRequest(EditInfoActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, byte marker) {
        super(1, "http://app-server.example/app/setbtick.php", listener, errorListener);
        this.kind = 1;
        this.activity = activity;
    }

    @Override
    public final HashMap getParams() {
        // Both kinds return a new single-entry map that Volley form-encodes as the POST body.
        switch (this.kind) {
            case 0:
                HashMap hashMap = new HashMap();
                hashMap.put("user", Globals.getMyUserName(this.activity));
                return hashMap;
            default:
                HashMap hashMap2 = new HashMap();
                hashMap2.put("user", Globals.getMyUserName(this.activity));
                return hashMap2;
        }
    }
}
