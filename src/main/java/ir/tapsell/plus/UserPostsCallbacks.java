package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ralvato.bodochat.UserPostsActivity;

/**
 * UserPostsActivity's request callbacks. Responses: 0 heart, 1 posts, 3 remove, 4 report,
 * 6 unheart. Errors: 2 posts, 5 report.
 */
public final class UserPostsCallbacks implements Response.Listener<String>, Response.ErrorListener {

    public final UserPostsActivity activity;
    public final int kind;

    public UserPostsCallbacks(UserPostsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResponse(String response) {
        switch (this.kind) {
            case 0:
                UserPostsActivity.handleHeartPostResponse(this.activity, response);
                return;
            case 1:
                UserPostsActivity.handlePostsResponse(this.activity, response);
                return;
            case 3:
                UserPostsActivity.handleRemovePostResponse(this.activity, response);
                return;
            case 4:
                UserPostsActivity.handleReportPostResponse(this.activity, response);
                return;
            default:
                UserPostsActivity.handleUnHeartPostResponse(this.activity, response);
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 2:
                UserPostsActivity.handlePostsError(this.activity, error);
                return;
            default:
                UserPostsActivity.handleReportPostError(this.activity, error);
                return;
        }
    }
}
