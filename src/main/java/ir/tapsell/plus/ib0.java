package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ralvato.bodochat.UserFragment;

/**
 * Error listener of several requests, picked by kind: 26 is UserFragment's basic-info request;
 * 27, 28 and 29 are UserPostsActivity's unheart, heart and remove requests, whose failures are
 * ignored.
 */
public final class ib0 implements Response.ErrorListener {

    public final int kind;

    public ib0(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 26:
                UserFragment.onBasicInfoErrorStatic(error);
                return;
            default:
                // 27 unheart, 28 heart, 29 remove: nothing to do
                return;
        }
    }
}
