/*
 * Volley POST request for one action on a post, sent as form fields from getParams. The endpoint
 * depends only on the constructor overload: the overload without a marker argument sets kind 0,
 * the byte overload kind 1 and the char overload kind 2. Every kind posts the same two fields, the
 * current user name and the post id.
 */
package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.UserPostsActivity;

import java.util.HashMap;

public final class PostActionRequest extends StringRequest {

    public final int kind;
    public final UserPostsActivity activity;
    public final String postId;

    /**
     * The byte argument is never read; it only selects this overload over the char one.
     */
    public PostActionRequest(UserPostsActivity userPostsActivity, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String str, byte b) {
        // Method 1 is Volley's Request.Method.POST.
        super(1, "http://backend.example/app/heart.php", responseListener, errorListener);
        this.kind = 1;
        this.activity = userPostsActivity;
        this.postId = str;
    }

    @Override
    public final HashMap getParams() {
        switch (this.kind) {
            case 0:
                HashMap hashMap = new HashMap();
                hashMap.put("user", Globals.getMyUserName(this.activity));
                hashMap.put("post", this.postId);
                return hashMap;
            case 1:
                HashMap hashMap2 = new HashMap();
                hashMap2.put("user", Globals.getMyUserName(this.activity));
                hashMap2.put("post", this.postId);
                return hashMap2;
            default:
                HashMap hashMap3 = new HashMap();
                hashMap3.put("user", Globals.getMyUserName(this.activity));
                hashMap3.put("post", this.postId);
                return hashMap3;
        }
    }

    /**
     * The char argument is never read; it only tells this overload apart from the byte one.
     */
    public PostActionRequest(UserPostsActivity userPostsActivity, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String str, char c) {
        super(1, "http://backend.example/app/unheart.php", responseListener, errorListener);
        this.kind = 2;
        this.activity = userPostsActivity;
        this.postId = str;
    }

    public PostActionRequest(UserPostsActivity userPostsActivity, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String str) {
        super(1, "http://backend.example/app/delpost.php", responseListener, errorListener);
        this.kind = 0;
        this.activity = userPostsActivity;
        this.postId = str;
    }
}
