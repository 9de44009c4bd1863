package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.ExploreFragment;
import com.ralvato.bodochat.Globals;

import java.util.HashMap;

/**
 * ExploreFragment's post actions: no marker hearts the post, the byte marker unhearts it and the
 * short marker reports it as seen. Each posts the user and the post id.
 */
public final class yq extends StringRequest {

    public final int kind;
    public final ExploreFragment fragment;
    public final String postId;

    public yq(ExploreFragment exploreFragment, Response.Listener<String> listener, Response.ErrorListener errorListener, String str) {
        super(1, "http://backend.example/app/heart.php", listener, errorListener);
        this.kind = 0;
        this.fragment = exploreFragment;
        this.postId = str;
    }

    public yq(ExploreFragment exploreFragment, Response.Listener<String> listener, Response.ErrorListener errorListener, String str, byte b) {
        super(1, "http://backend.example/app/unheart.php", listener, errorListener);
        this.kind = 1;
        this.fragment = exploreFragment;
        this.postId = str;
    }

    public yq(ExploreFragment exploreFragment, Response.Listener<String> listener, Response.ErrorListener errorListener, String str, short s) {
        super(1, "http://socialapp.example/app/seenpost.php", listener, errorListener);
        this.kind = 2;
        this.fragment = exploreFragment;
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
