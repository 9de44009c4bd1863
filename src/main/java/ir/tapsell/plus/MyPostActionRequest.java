package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.MyPostsActivity;

import java.util.HashMap;

/**
 * MyPostsActivity's post actions, the twin of PostActionRequest: no marker removes the post,
 * the byte marker unhearts it and the char marker hearts it. Each posts the user and the post id.
 */
public final class MyPostActionRequest extends StringRequest {

    public final int kind;
    public final MyPostsActivity activity;
    public final String postId;

    public MyPostActionRequest(MyPostsActivity myPostsActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, String str) {
        super(1, "http://backend.example/app/delpost.php", listener, errorListener);
        this.kind = 0;
        this.activity = myPostsActivity;
        this.postId = str;
    }

    public MyPostActionRequest(MyPostsActivity myPostsActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, String str, byte b) {
        super(1, "http://backend.example/app/unheart.php", listener, errorListener);
        this.kind = 2;
        this.activity = myPostsActivity;
        this.postId = str;
    }

    public MyPostActionRequest(MyPostsActivity myPostsActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, String str, char c) {
        super(1, "http://backend.example/app/heart.php", listener, errorListener);
        this.kind = 1;
        this.activity = myPostsActivity;
        this.postId = str;
    }

    @Override
    public final HashMap getParams() {
        HashMap params = new HashMap();
        params.put("user", Globals.getMyUserName(this.activity));
        params.put("post", this.postId);
        return params;
    }
}
