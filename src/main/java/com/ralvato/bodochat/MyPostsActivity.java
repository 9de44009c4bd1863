/*
 * Shows a list of posts in a single-column vertical list, first from a JSON response passed in the
 * launching intent and then from a fresh server fetch. onCreate parses that extra into parallel
 * JSON arrays and hands them to MyPostsAdapter. GetMyPosts then swaps newly fetched arrays into
 * the same adapter and redraws. RemovePost, HeartPost and UnHeartPost send action requests through
 * the one Volley queue, each tagged so onDestroy can cancel them. A single ExoPlayer serves the
 * screen and its fullscreen dialog; it is stopped on pause or stop and released on destroy.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.tapsell.plus.MyPostActionRequest;
import ir.tapsell.plus.ApiRequest;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPostsActivity extends AppCompatActivity {
    /**
     * Null until one response parses; GetMyPosts builds and attaches it itself when onCreate could
     * not.
     */
    MyPostsAdapter mRcyclerAdapter;
    /**
     * One queue for every request here; onDestroy cancels the "MyPostActivity" tag on it and then
     * stops it.
     */
    private RequestQueue requestQueue;
    /**
     * The latest request of each kind is kept so onDestroy can cancel it; issuing another request
     * of that kind replaces the reference.
     */
    private StringRequest stringRequestGetMyPosts;
    private StringRequest stringRequestRemovetPost;
    private StringRequest stringRequestHeart;
    private StringRequest stringRequestUnHeart;
    String glob_name;
    String glob_profile;
    private TextView nullTxt;
    public String glob_user;
    /**
     * List position scrolled to once the adapter is set, taken from the "item" extra.
     */
    int pitem;
    int crntRcyclrItm = 0;
    /**
     * Built in onCreate, stopped in onPause and onStop, released in onDestroy, so it must not be
     * used after destroy.
     */
    public ExoPlayer exoplayer;
    /**
     * Taken from the "nlimit" int extra; stays 0 when there are no extras or the key is absent.
     */
    public int nlimit = 0;
    public PlayerView fsdplayerview;
    /**
     * Built once in onCreate; fsdplayerview is the player view inside it.
     */
    public Dialog fullscreenDialog;

    @UnstableApi
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_posts);

        requestQueue = Volley.newRequestQueue(this);

        //setup Exoplayer
        exoplayer = new ExoPlayer.Builder(this).build();

        nullTxt = findViewById(R.id.nullTxt);
        Bundle bundle = getIntent().getExtras();
        String res = "";
        if (bundle != null) {
            res = bundle.getString("response");
            // "item" is a string extra that must parse as an integer; when absent it defaults to
            // "0", the top of the list.
            pitem = Integer.parseInt(bundle.getString("item", "0"));
            nlimit = bundle.getInt("nlimit");
        }
        RecyclerView rcyclr = findViewById(R.id.recyclerView);
        GridLayoutManager glm;
        // A span count of 1 makes the grid a single vertical column.
        glm = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);

        rcyclr.setLayoutManager(glm);
        glob_user = Globals.getMyUserName(this);
        try {
            // A missing "response" extra gives null and skips list setup here, leaving the fetch
            // below to fill the list.
            if (res != null) {
                JSONObject response_ns = new JSONObject(res);
                // Every key read here must be present: getString and getJSONArray throw
                // JSONException on a missing key, which skips the adapter and shows the error
                // toast.
                glob_name = response_ns.getString("name");
                glob_profile = response_ns.getString("profile");
                JSONArray postids = response_ns.getJSONArray("postids");
                JSONArray imgnames = response_ns.getJSONArray("images");
                String preurl = response_ns.getString("preurl");
                JSONArray vidnames = response_ns.getJSONArray("videos");
                JSONArray captions = response_ns.getJSONArray("captions");
                JSONArray hearteds = response_ns.getJSONArray("hearteds");
                JSONArray heartcounts = response_ns.getJSONArray("likes");
                JSONArray commentcounts = response_ns.getJSONArray("comments");
                JSONArray commentingss = response_ns.getJSONArray("commentings");
                JSONArray promoteds = response_ns.getJSONArray("ispromotes");
                // The result is discarded, but the call still fails the parse when "times" is
                // absent.
                response_ns.getJSONArray("times");
                JSONArray timesecs = response_ns.getJSONArray("tmseconds");

                // nullTxt is shown only when the post id array is empty.
                if (postids.length() > 0) {
                    nullTxt.setVisibility(View.GONE);
                } else {
                    nullTxt.setVisibility(View.VISIBLE);
                }
                // set the adapter and scroll listener on the recyclerview
                mRcyclerAdapter = new MyPostsAdapter(this, imgnames, preurl, vidnames, captions, hearteds, heartcounts, commentcounts, commentingss, postids, timesecs, promoteds);

                rcyclr.setAdapter(mRcyclerAdapter);
                // The scroll listener receives the layout manager plus the video list and URL
                // prefix from this initial response.
                rcyclr.addOnScrollListener(new MyPostsScrollListener(this, glm, vidnames, preurl));
                // Jumps to the caller's chosen position before any refresh arrives.
                Objects.requireNonNull(rcyclr.getLayoutManager()).scrollToPosition(pitem);

            }
        } catch (JSONException je) {
            Toast.makeText(MyPostsActivity.this, getString(R.string.myposts_act_error_try), Toast.LENGTH_LONG).show();
        }
        findViewById(R.id.close_btn).setOnClickListener(view -> {
            onBackPressed();
        });
        // The fetch runs even after a parse failure above, so the list can still be built from the
        // server.
        GetMyPosts();

        //Fullscreen

        fullscreenDialog = new Dialog(this, R.style.FSdialogAnim);
        // A window feature must be requested before setContentView on the dialog, so this order is
        // required.
        fullscreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (fullscreenDialog.getWindow() != null) {
            fullscreenDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        fullscreenDialog.setContentView(R.layout.dialog_fullscreenpost);
        fsdplayerview = fullscreenDialog.findViewById(R.id.playerview);
        // Controls hide after 1000 ms and are not shown automatically when playback starts or
        // ends.
        fsdplayerview.setControllerShowTimeoutMs(1000);
        fsdplayerview.setControllerAutoShow(false);
        fsdplayerview.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);
        fsdplayerview.setShowPreviousButton(false);
        fsdplayerview.setShowNextButton(false);
        fsdplayerview.setShowRewindButton(false);
        fsdplayerview.setShowFastForwardButton(false);
        fsdplayerview.setShowSubtitleButton(false);
        // INVISIBLE hides the settings button but keeps its space in the controller layout.
        fsdplayerview.findViewById(androidx.media3.ui.R.id.exo_settings).setVisibility(View.INVISIBLE);


    }//end oncreate

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Cancels every queued request tagged "MyPostActivity"; each request method must set
            // this exact tag for it to be covered.
            requestQueue.cancelAll("MyPostActivity");
            requestQueue.stop();
        }
        if (stringRequestGetMyPosts != null) {
            stringRequestGetMyPosts.cancel();
        }
        if (stringRequestRemovetPost != null) {
            stringRequestRemovetPost.cancel();
        }

        if (stringRequestHeart != null) {
            stringRequestHeart.cancel();
        }
        if (stringRequestUnHeart != null) {
            stringRequestUnHeart.cancel();
        }
        exoplayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Halts playback as soon as the screen leaves the foreground; onStop repeats the stop.
        exoplayer.stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        exoplayer.stop();
    }

    /**
     * Fetches the posts again and overwrites the adapter's arrays with the new ones. If onCreate
     * set no adapter, this builds and attaches one first. It then redraws the whole list.
     */
    final void GetMyPosts() {
        stringRequestGetMyPosts = new ApiRequest(MyPostsActivity.this, response -> {
            try {
                JSONObject response_ns = new JSONObject(response);
                boolean allowed = response_ns.getBoolean("allowed");
                JSONArray imgnames = response_ns.getJSONArray("images");
                JSONArray postids = response_ns.getJSONArray("postids");
                String preurl = response_ns.getString("preurl");
                JSONArray vidnames = response_ns.getJSONArray("videos");
                JSONArray captions = response_ns.getJSONArray("captions");
                JSONArray hearteds = response_ns.getJSONArray("hearteds");
                JSONArray heartcounts = response_ns.getJSONArray("likes");
                JSONArray commentcounts = response_ns.getJSONArray("comments");
                JSONArray commentingss = response_ns.getJSONArray("commentings");
                JSONArray promoteds = response_ns.getJSONArray("ispromotes");
                response_ns.getJSONArray("times");
                JSONArray timesecs = response_ns.getJSONArray("tmseconds");

                // A false "allowed" clears the stored user name. It then opens login in a new
                // task, clearing the existing back stack including this screen.
                if (!allowed) {
                    Globals.setMyUserName(MyPostsActivity.this, null);
                    Intent intent = new Intent(MyPostsActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                if (postids.length() > 0) {
                    nullTxt.setVisibility(View.GONE);
                } else {
                    nullTxt.setVisibility(View.VISIBLE);
                }
                // Null only when the intent extra was missing or failed to parse.
                if (mRcyclerAdapter == null) {
                    mRcyclerAdapter = new MyPostsAdapter(MyPostsActivity.this, imgnames, preurl, vidnames, captions, hearteds, heartcounts, commentcounts, commentingss, postids, timesecs, promoteds);
                    ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(mRcyclerAdapter);
                }
                // The fields are assigned even on a newly built adapter; notifyDataSetChanged then
                // rebinds every row.
                mRcyclerAdapter.imgnames = imgnames;
                mRcyclerAdapter.post_url = preurl;
                mRcyclerAdapter.vidnames = vidnames;
                mRcyclerAdapter.captions = captions;
                mRcyclerAdapter.likedFlags = hearteds;
                mRcyclerAdapter.heartnum = heartcounts;
                mRcyclerAdapter.commentnum = commentcounts;
                mRcyclerAdapter.commentsEnabled = commentingss;
                mRcyclerAdapter.postids = postids;
                mRcyclerAdapter.timestamps = timesecs;
                mRcyclerAdapter.promotes = promoteds;
                mRcyclerAdapter.notifyDataSetChanged();
            } catch (JSONException je) {
                Toast.makeText(MyPostsActivity.this, getString(R.string.myposts_act_error_try), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            Toast.makeText(MyPostsActivity.this, getString(R.string.myposts_act_error_try), Toast.LENGTH_LONG).show();
        });

        // A 10 s timeout with 0 retries means one attempt; a timeout reaches the error listener
        // and its toast.
        stringRequestGetMyPosts.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestGetMyPosts.setTag("MyPostActivity");
        requestQueue.add(stringRequestGetMyPosts);
    }

    /**
     * Sends jsonstr as the removal request. When "status" is true, the list is refetched through
     * GetMyPosts. A false status or a failed request only shows a toast.
     */
    public final void RemovePost(String jsonstr) {
        stringRequestRemovetPost = new MyPostActionRequest(MyPostsActivity.this, response -> {
            try {
                JSONObject response_ns = new JSONObject(response);
                boolean status = response_ns.getBoolean("status");
                boolean allowed = response_ns.getBoolean("allowed");

                if (!allowed) {
                    // A rejected session opens login in a new task that clears this one.
                    Intent intent = new Intent(MyPostsActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                if (status) {
                    GetMyPosts();
                    Toast.makeText(MyPostsActivity.this, getString(R.string.myposts_act_done), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Toast.makeText(MyPostsActivity.this, getString(R.string.myposts_act_err), Toast.LENGTH_LONG).show();
                    return;
                }

            } catch (JSONException je) {
                Toast.makeText(MyPostsActivity.this, getString(R.string.myposts_act_error_try), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            Toast.makeText(MyPostsActivity.this, getString(R.string.myposts_act_error_try), Toast.LENGTH_LONG).show();
        }, jsonstr);
        stringRequestRemovetPost.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestRemovetPost.setTag("MyPostActivity");
        requestQueue.add(stringRequestRemovetPost);
    }

    /**
     * Sends jsonstr as a like request. The response is read only for "allowed", and parse and
     * network errors are ignored.
     */
    public final void HeartPost(String jsonstr) {
        // The trailing char argument selects the MyPostActionRequest constructor used for this
        // action.
        stringRequestHeart = new MyPostActionRequest(MyPostsActivity.this, response -> {
            JSONObject response_ns;
            try {
                response_ns = new JSONObject(response);
                boolean allowed = response_ns.getBoolean("allowed");
                if (!allowed) {
                    Globals.setMyUserName(MyPostsActivity.this, null);
                    Intent intent = new Intent(MyPostsActivity.this, LoginActivity.class);
                    // With only CLEAR_TOP, login opens in the current task, clearing any
                    // activities above an existing login instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            } catch (JSONException je) {
            }
        }, error -> {
        }, jsonstr, '\0');


        stringRequestHeart.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestHeart.setTag("MyPostActivity");
        requestQueue.add(stringRequestHeart);
    }

    /**
     * Mirrors HeartPost for removing a like, with the same "allowed" handling and with errors
     * ignored.
     */
    public final void UnHeartPost(String jsonstr) {
        // the byte argument picks MyPostActionRequest's other constructor
        stringRequestUnHeart = new MyPostActionRequest(MyPostsActivity.this, response -> {
            JSONObject response_ns;
            try {
                response_ns = new JSONObject(response);
                boolean allowed = response_ns.getBoolean("allowed");
                if (!allowed) {
                    Globals.setMyUserName(MyPostsActivity.this, null);
                    Intent intent = new Intent(MyPostsActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            } catch (JSONException je) {
            }
        }, error -> {
        }, jsonstr, (byte) 0);


        // Uses the same single 10 s attempt and the same cancel tag as the other requests.
        stringRequestUnHeart.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestUnHeart.setTag("MyPostActivity");
        requestQueue.add(stringRequestUnHeart);
    }
}
