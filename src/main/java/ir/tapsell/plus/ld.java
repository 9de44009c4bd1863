package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.CommentsActivity;

import java.util.HashMap;

/**
 * CommentsActivity's comment requests: kind 0 adds a comment, kind 1 (the byte marker) deletes one.
 * Both post the user and the activity's post id.
 */
public final class ld extends StringRequest {

    public final int kind;
    public final CommentsActivity activity;
    // The comment text (kind 0) or the comment id (kind 1).
    public final String value;

    public ld(CommentsActivity commentsActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, String comment) {
        super(1, "http://socialapp.example/app/addcomment.php", listener, errorListener);
        this.kind = 0;
        this.activity = commentsActivity;
        this.value = comment;
    }

    public ld(CommentsActivity commentsActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, String commentId, byte b) {
        super(1, "http://socialapp.example/app/delcomment.php", listener, errorListener);
        this.kind = 1;
        this.activity = commentsActivity;
        this.value = commentId;
    }

    @Override
    public final HashMap getParams() {
        HashMap params = new HashMap();
        params.put("user", Globals.getMyUserName(this.activity));
        params.put("post", this.activity.post);
        if (this.kind == 0) {
            params.put("comment", this.value);
        } else {
            params.put("commentid", this.value);
        }
        return params;
    }
}
