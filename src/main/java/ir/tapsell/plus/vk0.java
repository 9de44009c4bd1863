package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.ProfileActivity;

import java.util.HashMap;

/**
 * Requests of the profile screen. Kind 0 loads the profile of the given user (paged by the
 * screen's nlimit); kind 1, picked by the trailing byte, reports the shown user with a text.
 */
public final class vk0 extends StringRequest {
    public final int kind;
    public final ProfileActivity activity;
    public final String value;

    public vk0(ProfileActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String userId) {
        super(1, "http://social.example/app/getprofile.php", listener, errorListener);
        this.kind = 0;
        this.activity = activity;
        this.value = userId;
    }

    public vk0(ProfileActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String report, byte marker) {
        super(1, "http://social.example/app/reportuser.php", listener, errorListener);
        this.kind = 1;
        this.activity = activity;
        this.value = report;
    }

    @Override
    public final HashMap getParams() {
        switch (this.kind) {
            case 0: {
                HashMap params = new HashMap();
                params.put("user", Globals.getMyUserName(this.activity));
                params.put("user2", this.value);
                params.put("nlimit", String.valueOf(this.activity.nlimit));
                params.put("canshv", String.valueOf(2));
                return params;
            }
            default: {
                HashMap params = new HashMap();
                params.put("user", Globals.getMyUserName(this.activity));
                params.put("user2", this.activity.user2);
                params.put("report", this.value);
                return params;
            }
        }
    }
}
