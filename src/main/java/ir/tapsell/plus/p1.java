package ir.tapsell.plus;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.AddPostActivity;
import com.ralvato.bodochat.CommentsActivity;
import com.ralvato.bodochat.ExploreFragment;
import com.ralvato.bodochat.FollowersAdapter2;
import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.HomeFragment;
import com.ralvato.bodochat.PromoteActivity;
import com.ralvato.bodochat.StoryActivity;
import com.ralvato.bodochat.UserPostsActivity;

import java.util.HashMap;

/**
 * One request class for several screens; each constructor fixes the URL and the kind that
 * getParams reads:
 * 0 add a photo post, 1 report a comment, 2 promote a post with a purchase, 3/4/7 report a post
 * (ExploreFragment, HomeFragment, UserPostsActivity), 5 report a story, and for FollowersActivity
 * 8 follow, 9 unfollow ('\0' marker), 10 remove a follower ((byte) 0 marker).
 */
public final class p1 extends StringRequest {

    public final int kind;
    public final Object target;
    public final Object first;
    public final String second;

    public p1(AddPostActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, Bitmap bitmap, String text) {
        super(1, "http://socialapp.example/app/addpost.php", listener, errorListener);
        this.kind = 0;
        this.target = activity;
        this.first = bitmap;
        this.second = text;
    }

    public p1(CommentsActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String commentId, String report) {
        super(1, "http://socialapp.example/app/reportcomment.php", listener, errorListener);
        this.kind = 1;
        this.target = activity;
        this.first = commentId;
        this.second = report;
    }

    public p1(PromoteActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String postId, ll0 purchase) {
        super(1, "http://socialapp.example/app/promote.php", listener, errorListener);
        this.kind = 2;
        this.target = activity;
        this.first = purchase;
        this.second = postId;
    }

    /**
     * ExploreFragment passes the report text first and the post id second.
     */
    public p1(ExploreFragment fragment, Response.Listener<String> listener, Response.ErrorListener errorListener, String report, String postId, int kind) {
        super(1, "http://socialapp.example/app/reportpost.php", listener, errorListener);
        this.kind = kind;
        this.target = fragment;
        this.first = postId;
        this.second = report;
    }

    public p1(HomeFragment fragment, Response.Listener<String> listener, Response.ErrorListener errorListener, String postId, String report, int kind) {
        super(1, "http://socialapp.example/app/reportpost.php", listener, errorListener);
        this.kind = kind;
        this.target = fragment;
        this.first = postId;
        this.second = report;
    }

    public p1(UserPostsActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String postId, String report, int kind) {
        super(1, "http://socialapp.example/app/reportpost.php", listener, errorListener);
        this.kind = kind;
        this.target = activity;
        this.first = postId;
        this.second = report;
    }

    public p1(StoryActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String storyId, String report) {
        super(1, "http://socialapp.example/app/reportstory.php", listener, errorListener);
        this.kind = 5;
        this.target = activity;
        this.first = storyId;
        this.second = report;
    }

    public p1(FollowersAdapter2 adapter, Response.Listener<String> listener, Response.ErrorListener errorListener, String userId) {
        super(1, "http://socialapp.example/app/follow.php", listener, errorListener);
        this.kind = 8;
        this.target = adapter;
        this.first = null;
        this.second = userId;
    }

    public p1(FollowersAdapter2 adapter, Response.Listener<String> listener, Response.ErrorListener errorListener, String userId, char c) {
        super(1, "http://socialapp.example/app/unfollow.php", listener, errorListener);
        this.kind = 9;
        this.target = adapter;
        this.first = null;
        this.second = userId;
    }

    public p1(FollowersAdapter2 adapter, Response.Listener<String> listener, Response.ErrorListener errorListener, String userId, byte b) {
        super(1, "http://socialapp.example/app/delfollower.php", listener, errorListener);
        this.kind = 10;
        this.target = adapter;
        this.first = null;
        this.second = userId;
    }

    @Override
    public final HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        switch (this.kind) {
            case 0: {
                AddPostActivity activity = (AddPostActivity) this.target;
                params.put("user", Globals.getMyUserName(activity));
                params.put("image", activity.getStringImageFromBitmap((Bitmap) this.first));
                params.put("caption", this.second);
                params.put("commenting", activity.commenting_checkbox.isChecked() ? "1" : "0");
                return params;
            }
            case 1:
                params.put("user", Globals.getMyUserName((Context) this.target));
                params.put("commentid", (String) this.first);
                params.put("report", this.second);
                return params;
            case 2:
                params.put("user", Globals.getMyUserName((Context) this.target));
                params.put("post", this.second);
                params.put("sku", ((ll0) this.first).b);
                return params;
            case 3:
                params.put("user", Globals.getMyUserName(((ExploreFragment) this.target).requireActivity()));
                params.put("post", (String) this.first);
                params.put("report", this.second);
                return params;
            case 4:
                params.put("user", Globals.getMyUserName(((HomeFragment) this.target).requireActivity()));
                params.put("post", (String) this.first);
                params.put("report", this.second);
                return params;
            case 5:
                params.put("user", Globals.getMyUserName((Context) this.target));
                params.put("story", (String) this.first);
                params.put("report", this.second);
                return params;
            case 7:
                params.put("user", Globals.getMyUserName((Context) this.target));
                params.put("post", (String) this.first);
                params.put("report", this.second);
                return params;
            default:
                // 8 follow, 9 unfollow, 10 remove follower
                params.put("user", Globals.getMyUserName(((FollowersAdapter2) this.target).activity));
                params.put("user2", this.second);
                return params;
        }
    }
}
