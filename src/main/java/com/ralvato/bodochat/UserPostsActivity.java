/*
 * Shows one user's posts, starting from a JSON response handed over in the intent, and sends
 * heart, unheart, remove and report requests for single posts. onCreate builds the PostsAdapter
 * from that response and scrolls to the requested item. It also prepares an ExoPlayer and a
 * fullscreen player dialog, both kept in public fields. Replies arrive through UserPostsCallbacks
 * objects, which call the static handle* forwarders. A reply with "allowed" false sends the user
 * to login, and a successful removal calls GetUserPosts again. onPostsResponse writes a posts
 * reply into the existing adapter. Every request carries the class's simple name as its tag, so
 * onDestroy can cancel them.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.tapsell.plus.CloseClickListener;
import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.ib0;
import ir.tapsell.plus.UserPostsCallbacks;
import ir.tapsell.plus.PostActionRequest;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPostsActivity extends AppCompatActivity {
    public  String user2;

    private RequestQueue requestQueue;
    private StringRequest stringRequestGetUserPosts;
    private StringRequest stringRequestReportPost;
    private StringRequest stringRequestRemovetPost;
    /**
     * The adapter position to scroll to at start, parsed from the "item" extra; 0 when that key is
     * absent.
     */
    int pitem;

    /**
     * Created near the end of onCreate, after the adapter block, whether or not that block
     * succeeded.
     */
    public Dialog fullscreenDialog;
    public PlayerView fsdplayerview ;
    /**
     * Built first in onCreate and stopped in onPause, onStop and onDestroy; only onDestroy
     * releases it.
     */
    public ExoPlayer exoplayer;
    int crntRcyclrItm=0;
    public int nlimit = 0;
    /**
     * Set only when the intent response parses in onCreate; onPostsResponse updates this same
     * instance instead of creating a new one.
     */
    PostsAdapter mRcyclerAdapter;
    private StringRequest stringRequestHeart;
    private StringRequest stringRequestUnHeart;
    /**
     * Sends the posts request again; in this class it is called only after a successful removal.
     * Its replies are handled by the UserPostsCallbacks objects built here with selectors 1 and 2.
     */
    final void GetUserPosts() {

        stringRequestGetUserPosts = new ApiRequest(
                UserPostsActivity.this,
                new UserPostsCallbacks(this,1),
                new UserPostsCallbacks(this,2)
        );

        // A 20-second timeout with zero retries, so a failure surfaces after a single attempt.
        stringRequestGetUserPosts.setRetryPolicy(new DefaultRetryPolicy(20000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        stringRequestGetUserPosts.setTag(UserPostsActivity.class.getSimpleName());

        requestQueue.add(stringRequestGetUserPosts);
    }

    public final void HeartPost(String postid) {

        // The trailing (byte) 0 takes part in picking the PostActionRequest constructor.
        // UnHeartPost passes the char '\0' and RemovePost passes nothing, so the argument's type
        // matters when editing these calls.
        stringRequestHeart = new PostActionRequest(
                UserPostsActivity.this,
                new UserPostsCallbacks(this,0),
                new ib0(28),
                postid,
                (byte) 0
        );

        stringRequestHeart.setRetryPolicy(new DefaultRetryPolicy(10000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        stringRequestHeart.setTag(UserPostsActivity.class.getSimpleName());

        requestQueue.add(stringRequestHeart);
    }

    public final void RemovePost(String postid) {

        stringRequestRemovetPost = new PostActionRequest(
                UserPostsActivity.this,
                new UserPostsCallbacks(this,3),
                new ib0(29),
                postid
        );

        stringRequestRemovetPost.setRetryPolicy(new DefaultRetryPolicy(10000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        stringRequestRemovetPost.setTag(UserPostsActivity.class.getSimpleName());

        requestQueue.add(stringRequestRemovetPost);
    }

    public final void ReportPost(String postid,String caption) {

        stringRequestReportPost = new ir.tapsell.plus.p1(
                UserPostsActivity.this,
                new UserPostsCallbacks(this,4),
                new UserPostsCallbacks(this,5),
                postid,caption,7
        );

        stringRequestReportPost.setRetryPolicy(new DefaultRetryPolicy(10000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        stringRequestReportPost.setTag(UserPostsActivity.class.getSimpleName());

        requestQueue.add(stringRequestReportPost);
    }

    public final void UnHeartPost(String postid) {

        stringRequestUnHeart = new PostActionRequest(
                UserPostsActivity.this,
                new UserPostsCallbacks(this,6),
                new ib0(27),
                postid,
                '\0'
        );

        stringRequestUnHeart.setRetryPolicy(new DefaultRetryPolicy(10000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        stringRequestUnHeart.setTag(UserPostsActivity.class.getSimpleName());

        requestQueue.add(stringRequestUnHeart);
    }

    /**
     * Only reports the outcome to the user: "status" true shows the done message, false the error
     * message, and a missing key the retry message.
     */
    private void onReportPostResponse(String response) {
        try {
            JSONObject jsnobj = new JSONObject(response);

            boolean status = jsnobj.getBoolean("status");
            boolean allwd = jsnobj.getBoolean("allowed");
            if(!allwd){
                // A rejected session starts login here with the task cleared, but the stored user
                // name is left as it is.
                Intent goto_login = new Intent(this, LoginActivity.class);
                goto_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goto_login);
            }
            if(status){
                String msg = getString(R.string.userposts_frg_done);
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
            else{
                Toast.makeText(this, getString(R.string.userposts_frg_err), Toast.LENGTH_LONG).show();

            }
        }
        catch (JSONException e){
            Toast.makeText(this, getString(R.string.userposts_frg_error_try), Toast.LENGTH_LONG).show();
        }

    }

    private void onReportPostError(VolleyError failureInfo) {
        Toast.makeText(this, getString(R.string.userposts_frg_error_try), Toast.LENGTH_LONG).show();

    }

    /**
     * A successful removal refetches the whole post list; a refusal briefly shows the server's
     * "stnum" message. A reply missing any key is dropped without feedback.
     */
    private void onRemovePostResponse(String response) {
        try {
            JSONObject jsnobj = new JSONObject(response);

            boolean status = jsnobj.getBoolean("status");
            int stnum = jsnobj.getInt("stnum");

            // Server status numbers map to string resources named srvrmsg_num_<n>
            String msg = Globals.getServerMessage(this, stnum, R.string.userposts_frg_error_try);

            boolean allwd = jsnobj.getBoolean("allowed");
            if (!allwd) {
                Globals.setMyUserName(this, null);
                Intent goto_login = new Intent(this, LoginActivity.class);
                goto_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goto_login);
            }
            if (status) {
                GetUserPosts();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException e){

        }

    }

    /**
     * A removal that fails on the network leaves the list unchanged and shows nothing.
     */
    private void onRemovePostFailure(VolleyError failureInfo) {
    }


    /**
     * Heart replies are checked only for a rejected session; nothing about the post's counts
     * changes here.
     */
    private void onHeartPostResponse(String response) {
        try {
            JSONObject jsnobj = new JSONObject(response);
            boolean allwd = jsnobj.getBoolean("allowed");
            if(!allwd){
                Globals.setMyUserName(this,null);
                Intent goto_login = new Intent(this, LoginActivity.class);
                goto_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goto_login);
            }
        }
        catch (JSONException e){

        }
    }

    private void onHeartPostFailure(VolleyError failureInfo) {

    }

    /**
     * Same session check as onHeartPostResponse, applied to unheart replies.
     */
    private void onUnHeartPostResponse(String response) {
        try {
            JSONObject jsnobj = new JSONObject(response);
            boolean allwd = jsnobj.getBoolean("allowed");
            if(!allwd){
                Globals.setMyUserName(this,null);
                Intent goto_login = new Intent(this, LoginActivity.class);
                goto_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goto_login);
            }
        }
        catch (JSONException e){

        }
    }

    private void onUnHeartPostFailure(VolleyError failureInfo) {

    }
    /**
     * Every key is read before the "allowed" check. A reply lacking any key therefore shows the
     * error toast and never reaches the login redirect.
     */
    private void onPostsResponse(String response) {

        try
        {
            JSONObject jsnobj = new JSONObject(response);
            boolean allwd = jsnobj.getBoolean("allowed");
            String profile = jsnobj.getString("profile");
            String name = jsnobj.getString("name");
          boolean isonline = jsnobj.getBoolean("isonline");
            JSONArray postids = jsnobj.getJSONArray("postids");
            JSONArray previewposts = jsnobj.getJSONArray("posts");
            String preurl = jsnobj.getString("preurl");
            JSONArray posts5s = jsnobj.getJSONArray("videos");

            JSONArray captions = jsnobj.getJSONArray("captions");
            JSONArray hearteds = jsnobj.getJSONArray("hearteds");
            JSONArray hearts = jsnobj.getJSONArray("hearts");
            JSONArray comments = jsnobj.getJSONArray("comments");
            JSONArray commentings = jsnobj.getJSONArray("commentings");
            JSONArray ispromotes = jsnobj.getJSONArray("ispromotes");
            JSONArray times = jsnobj.getJSONArray("times");
            JSONArray tmseconds = jsnobj.getJSONArray("tmseconds");
            // Session rejected by the server: forget the stored user and go back to login
            if(!allwd){
                Globals.setMyUserName(UserPostsActivity.this,null);
                Intent goto_login = new Intent(UserPostsActivity.this, LoginActivity.class);
                goto_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goto_login);
            }
            // Writes into the adapter made in onCreate and relies on mRcyclerAdapter having been
            // set there.
            PostsAdapter.updateData(mRcyclerAdapter,profile,name,isonline,postids,previewposts,preurl,posts5s,captions,hearteds,hearts,comments,commentings,ispromotes,tmseconds);

        }
        catch (JSONException e)
        {
            Toast.makeText(this, getString(R.string.userposts_frg_error_try), Toast.LENGTH_LONG).show();
        }

    }
    /**
     * A posts refetch that fails on the network shows the retry message and leaves the current
     * list as it is.
     */
    private void onPostsError(VolleyError failureInfo) {
        Toast.makeText(this, getString(R.string.userposts_frg_error_try), Toast.LENGTH_LONG).show();

    }
    // Forwarders for UserPostsCallbacks.
    public static void handlePostsResponse(UserPostsActivity activity, String response) { activity.onPostsResponse(response); }
    public static void handlePostsError(UserPostsActivity activity, VolleyError error) { activity.onPostsError(error); }
    public static void handleHeartPostResponse(UserPostsActivity activity, String response) { activity.onHeartPostResponse(response); }
    public static void handleRemovePostResponse(UserPostsActivity activity, String response) { activity.onRemovePostResponse(response); }
    public static void handleReportPostResponse(UserPostsActivity activity, String response) { activity.onReportPostResponse(response); }
    public static void handleReportPostError(UserPostsActivity activity, VolleyError error) { activity.onReportPostError(error); }
    public static void handleUnHeartPostResponse(UserPostsActivity activity, String response) { activity.onUnHeartPostResponse(response); }

    private void onCloseClicked(View v) {
        onBackPressed();
    }


    @UnstableApi @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_posts);
        requestQueue = Volley.newRequestQueue(this);
        // Built before the extras are read, so onPause, onStop and onDestroy find a player
        // whenever onCreate got past this line.
        exoplayer = new ExoPlayer.Builder(this).build();

        Bundle extras = getIntent().getExtras();
        // Starts as "", so with no extras the JSON parse below throws and the error toast appears.
        // With extras but no "response" key it becomes null, and the adapter block is skipped.
        String response = "";
        if (extras != null) {
            response = extras.getString("response");
            user2 = extras.getString("user2");
            // getString with a default returns "0" when the key is missing, so pitem is 0 then. A
            // non-numeric value throws NumberFormatException, which nothing here catches.
            pitem = Integer.parseInt(extras.getString("item","0"));
            // getInt yields 0 when "nlimit" is absent.
            nlimit = extras.getInt("nlimit");

        }

        RecyclerView recyclrView = findViewById(R.id.recyclerView);

        // Span count 1 without reverse layout, so the posts form a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, 1,false);
        recyclrView.setLayoutManager(layoutManager);
        findViewById(R.id.close_btn)
                .setOnClickListener(new CloseClickListener(this,3));

        if(response != null) {

                try {
                    JSONObject jobj = new JSONObject(response);
                    String profile = jobj.getString("profile");
                    String name = jobj.getString("name");
                    boolean isonline = jobj.getBoolean("isonline");
                    JSONArray postids = jobj.getJSONArray("postids");
                    JSONArray previewposts = jobj.getJSONArray("posts");
                    String preurl = jobj.getString("preurl");
                    JSONArray posts5s = jobj.getJSONArray("videos");
                    JSONArray captions = jobj.getJSONArray("captions");
                    JSONArray hearteds = jobj.getJSONArray("hearteds");
                    JSONArray hearts = jobj.getJSONArray("hearts");
                    JSONArray comments = jobj.getJSONArray("comments");
                    JSONArray commentings = jobj.getJSONArray("commentings");
                    JSONArray ispromotes = jobj.getJSONArray("ispromotes");
                    JSONArray times = jobj.getJSONArray("times");
                    JSONArray tmseconds = jobj.getJSONArray("tmseconds");
                    // The fourteen data values after the context match, in the same order, the
                    // arguments onPostsResponse passes to PostsAdapter.updateData.
                    PostsAdapter adapter = new PostsAdapter(this,profile,name,isonline,postids,previewposts,preurl,posts5s,captions,hearteds,hearts, comments,commentings,ispromotes,tmseconds);
                    mRcyclerAdapter = adapter;
                    recyclrView.setAdapter(adapter);
                    // The listener receives the video array and preurl from this initial response
                    // only; onPostsResponse does not touch it.
                    recyclrView.addOnScrollListener(new UserPostsScrollListener(UserPostsActivity.this,layoutManager,posts5s,preurl));
                    RecyclerView.LayoutManager lManager = recyclrView.getLayoutManager();
                    Objects.requireNonNull(lManager);
                    // Scrolls after the adapter is attached, so the position applies to its items.
                    // requireNonNull cannot fail because the layout manager was set above.
                    lManager.scrollToPosition(pitem);
                } catch (JSONException e) {
                    Toast.makeText(this, getString(R.string.userposts_frg_error_try), Toast.LENGTH_LONG).show();
                }
        }


        // Built after the adapter block whatever its outcome, so fsdplayerview is set once
        // onCreate finishes.
        fullscreenDialog = new Dialog(this, R.style.FSdialogAnim);
        fullscreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getWindow can return null, so it is checked before the background is made transparent.
        if (fullscreenDialog.getWindow() != null) {
            fullscreenDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        fullscreenDialog.setContentView(R.layout.dialog_fullscreenpost);
        fsdplayerview = fullscreenDialog.findViewById(R.id.playerview);
        // Controls hide 1000 ms after showing and do not appear on their own; the previous, next,
        // rewind, fast-forward and subtitle buttons are hidden.
        fsdplayerview.setControllerShowTimeoutMs(1000);
        fsdplayerview.setControllerAutoShow(false);
        fsdplayerview.setShowBuffering(2);
        fsdplayerview.setShowPreviousButton(false);
        fsdplayerview.setShowNextButton(false);
        fsdplayerview.setShowRewindButton(false);
        fsdplayerview.setShowFastForwardButton(false);
        fsdplayerview.setShowSubtitleButton(false);
        // INVISIBLE rather than GONE keeps the settings button's space in the control bar.
        fsdplayerview.findViewById(androidx.media3.ui.R.id.exo_settings).setVisibility(View.INVISIBLE);

    }
    /**
     * Cancels by tag and then each stored request. The player is stopped and then released, after
     * which it cannot be used again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(requestQueue != null) requestQueue.cancelAll(UserPostsActivity.class.getSimpleName());
        if(requestQueue != null) requestQueue.stop();
        if(stringRequestGetUserPosts != null){
            stringRequestGetUserPosts.cancel();
        }
        if(stringRequestRemovetPost != null){
            stringRequestRemovetPost.cancel();
        }

        if(stringRequestHeart != null){
            stringRequestHeart.cancel();
        }
        if(stringRequestUnHeart != null){
            stringRequestUnHeart.cancel();
        }
        if(stringRequestReportPost != null){
            stringRequestReportPost.cancel();
        }
        exoplayer.stop();
        exoplayer.release();
    }

    @Override
    public void onPause() {
        // Stopping on pause ends playback while the screen is not in front; onStop repeats the
        // same call.
        super.onPause();
        exoplayer.stop();
    }
    @Override
    public void onStop() {
        super.onStop();
        exoplayer.stop();

    }



}
