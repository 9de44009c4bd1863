/*
 * Forwards Volley string responses and errors to static handlers on PostHeartsActivity, passing
 * the stored activity. callbackType picks the handler, and the two switches number the requests
 * differently.
 */
package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ralvato.bodochat.PostHeartsActivity;

public final class PostHeartsListener implements Response.Listener<String>, Response.ErrorListener {
    public final PostHeartsActivity activity;
    public final int callbackType;

    public PostHeartsListener(PostHeartsActivity activity, int type) {
        this.callbackType = type;
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        // On success, 0 goes to the followings handler, 2 to the follow handler, and 1 or any
        // other value to the unfollow handler.
        switch (callbackType) {
            case 0:
                PostHeartsActivity.handleFollowingsResponse(activity, s);
                break;
            case 1:
            default:
                PostHeartsActivity.handleUnFollowResponse(activity, s);
                break;
            case 2:
                PostHeartsActivity.handleFollowResponse(activity, s);
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError failureInfo) {
        // On error, 1 goes to the followings handler, 3 to the follow handler, and 2 or any other
        // value, 0 included, to the unfollow handler.
        switch (callbackType) {
            case 1:
                PostHeartsActivity.handleFollowingsError(activity, failureInfo);
                break;
            case 2:
            default:
                PostHeartsActivity.handleUnFollowError(activity, failureInfo);
                break;
            case 3:
                PostHeartsActivity.handleFollowError(activity, failureInfo);
                break;
        }
    }
}
