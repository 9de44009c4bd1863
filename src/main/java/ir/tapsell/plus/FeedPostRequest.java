package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import androidx.fragment.app.Fragment;

import com.ralvato.bodochat.Globals;

import java.util.HashMap;

/**
 * The post actions of HomeFragment and ExploreFragment: no marker hearts the post, the byte marker
 * unhearts it, the char marker removes it and the short marker reports it as seen. Each posts the
 * user and the post id.
 */
public final class FeedPostRequest extends StringRequest {

    public final int kind;
    public final Fragment fragment;
    public final String postId;

    public FeedPostRequest(Fragment homeFragment, Response.Listener<String> listener, Response.ErrorListener errorListener, String str) {
        super(1, "http://backend.example/app/heart.php", listener, errorListener);
        this.kind = 0;
        this.fragment = homeFragment;
        this.postId = str;
    }

    public FeedPostRequest(Fragment homeFragment, Response.Listener<String> listener, Response.ErrorListener errorListener, String str, byte b) {
        super(1, "http://backend.example/app/unheart.php", listener, errorListener);
        this.kind = 1;
        this.fragment = homeFragment;
        this.postId = str;
    }

    public FeedPostRequest(Fragment homeFragment, Response.Listener<String> listener, Response.ErrorListener errorListener, String str, char c) {
        super(1, "http://backend.example/app/delpost.php", listener, errorListener);
        this.kind = 2;
        this.fragment = homeFragment;
        this.postId = str;
    }

    public FeedPostRequest(Fragment homeFragment, Response.Listener<String> listener, Response.ErrorListener errorListener, String str, short s) {
        super(1, "http://socialapp.example/app/seenpost.php", listener, errorListener);
        this.kind = 3;
        this.fragment = homeFragment;
        this.postId = str;
    }

    @Override
    public final HashMap getParams() {
        HashMap params = new HashMap();
        params.put("user", Globals.getMyUserName(this.fragment.requireActivity()));
        params.put("post", this.postId);
        return params;
    }
}
