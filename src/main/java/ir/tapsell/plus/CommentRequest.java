package ir.tapsell.plus;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.CommentsActivity;
import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.PostActivity;

import java.util.HashMap;

/**
 * The comment requests of CommentsActivity and PostActivity: kind 0 adds a comment, kind 1 (the
 * byte marker) deletes one.
 * Both post the user and the activity's post id.
 */
public final class CommentRequest extends StringRequest {

    public final int kind;
    public final Context activity;
    public final String post;
    // The comment text (kind 0) or the comment id (kind 1).
    public final String value;

    public CommentRequest(CommentsActivity commentsActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, String comment) {
        this(0, commentsActivity, commentsActivity.post, listener, errorListener, comment);
    }

    public CommentRequest(CommentsActivity commentsActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, String commentId, byte b) {
        this(1, commentsActivity, commentsActivity.post, listener, errorListener, commentId);
    }

    public CommentRequest(PostActivity postActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, String comment) {
        this(0, postActivity, postActivity.post, listener, errorListener, comment);
    }

    public CommentRequest(PostActivity postActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, String commentId, byte b) {
        this(1, postActivity, postActivity.post, listener, errorListener, commentId);
    }

    private CommentRequest(int kind, Context activity, String post, Response.Listener<String> listener, Response.ErrorListener errorListener, String value) {
        super(1, kind == 0 ? "http://socialapp.example/app/addcomment.php" : "http://socialapp.example/app/delcomment.php", listener, errorListener);
        this.kind = kind;
        this.activity = activity;
        this.post = post;
        this.value = value;
    }

    @Override
    public final HashMap getParams() {
        HashMap params = new HashMap();
        params.put("user", Globals.getMyUserName(this.activity));
        params.put("post", this.post);
        if (this.kind == 0) {
            params.put("comment", this.value);
        } else {
            params.put("commentid", this.value);
        }
        return params;
    }
}
