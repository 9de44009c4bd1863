/*
 * Volley string request posted from the profile screen; the constructor overload picks the
 * endpoint and mode, and getParams sends the same two form fields in every mode.
 */
package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.ProfileActivity;

import java.util.HashMap;

/**
 *  A request sent from the profile screen with the current user and the profile's user.
 *
 * 3 modes :
 *  0 : follow
 *  1 : unfollow
 *  2 : start
 * */
public final class FollowRequest2 extends StringRequest {

    public final int mode;
    public final ProfileActivity activity;

    @Override
    public final HashMap getParams() {

        HashMap params;
        // Every branch builds a fresh map with "user" from Globals.getMyUserName and "user2" from
        // the activity, read when Volley asks for the body, so the mode changes only the endpoint.
        switch (this.mode) {
            case 1 : params = new HashMap();
                params.put("user", Globals.getMyUserName(activity));
                params.put("user2", this.activity.user2);

                return params ;
            case 2 : params = new HashMap();
                params.put("user", Globals.getMyUserName(activity));
                params.put("user2", this.activity.user2);

                return params ;
            default : params = new HashMap();
                params.put("user", Globals.getMyUserName(activity));
                params.put("user2", this.activity.user2);
        }

        return params ;
    }

    public FollowRequest2(ProfileActivity p, Response.Listener<String> l, Response.ErrorListener e) {
        super(1, "http://social.example/app/follow.php", l, e);
        this.activity = p;
        this.mode = 0;
    }

    /**
     * The marker argument is never read; its type, byte or char, only selects the overload, and
     * all three constructors pass method 1, Volley's POST.
     */
    public FollowRequest2(ProfileActivity p, Response.Listener<String> l, Response.ErrorListener e, byte marker) {
        super(1, "http://social.example/app/unfollow.php", l, e);
        this.activity = p;
        this.mode = 1;
    }

    public FollowRequest2(ProfileActivity p, Response.Listener<String> l, Response.ErrorListener e, char marker) {
        super(1, "http://social.example/app/start.php", l, e);
        this.activity = p;
        this.mode = 2;
    }
}
