package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.StoryActivity;

import java.util.HashMap;

/**
 * StoryActivity's story requests: no marker reports the story as seen, the byte marker fetches
 * who has seen it and the char marker deletes it. Each posts the user and the story id.
 */
public final class StoryRequest extends StringRequest {

    public final int kind;
    public final StoryActivity activity;
    public final String storyId;

    public StoryRequest(StoryActivity storyActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, String sid) {
        super(1, "http://socialapp.example/app/seenstory.php", listener, errorListener);
        this.kind = 0;
        this.activity = storyActivity;
        this.storyId = sid;
    }

    public StoryRequest(StoryActivity storyActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, String sid, byte b) {
        super(1, "http://socialapp.example/app/storyvisits.php", listener, errorListener);
        this.kind = 1;
        this.activity = storyActivity;
        this.storyId = sid;
    }

    public StoryRequest(StoryActivity storyActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, String sid, char c) {
        super(1, "http://socialapp.example/app/delstory.php", listener, errorListener);
        this.kind = 2;
        this.activity = storyActivity;
        this.storyId = sid;
    }

    @Override
    public final HashMap getParams() {
        HashMap params = new HashMap();
        params.put("user", Globals.getMyUserName(this.activity));
        params.put("story", this.storyId);
        return params;
    }
}
