package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

/**
 * Edit-profile requests that carry the login token themselves. Kind 0, picked by the trailing
 * byte, changes the user's public id; kind 1 removes one gallery image by file name.
 */
public final class rn extends StringRequest {
    public final int kind;
    public final String user;
    public final String value;

    public rn(Response.Listener<String> listener, Response.ErrorListener errorListener, String user, String uid, byte marker) {
        super(1, "http://socialapp.example/app/setuid.php", listener, errorListener);
        this.kind = 0;
        this.user = user;
        this.value = uid;
    }

    public rn(Response.Listener<String> listener, Response.ErrorListener errorListener, String user, String imageName) {
        super(1, "http://socialapp.example/app/delimg.php", listener, errorListener);
        this.kind = 1;
        this.user = user;
        this.value = imageName;
    }

    @Override
    public final HashMap getParams() {
        switch (this.kind) {
            case 0: {
                HashMap params = new HashMap();
                params.put("user", this.user);
                params.put("uid", this.value);
                return params;
            }
            default: {
                HashMap params = new HashMap();
                params.put("user", this.user);
                params.put("image", this.value);
                return params;
            }
        }
    }
}
