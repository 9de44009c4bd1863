/*
 * Shows one post's image or video and caption with its comment list, and lets the user add or
 * delete comments through Volley requests. onCreate wires the views and the player, then
 * GetComments fetches the post; onCommentsResponse fills the media area, caption and the adapter's
 * seven JSON arrays. Adding or deleting fires a single-attempt request whose success handler calls
 * GetComments again, so the list only changes by reloading it from the server. Any response whose
 * "allowed" field is false clears the stored user name and opens LoginActivity. Every request
 * carries the "PostActivity" tag so onDestroy can cancel them together before releasing the
 * player.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.CommentRequest;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostActivity extends AppCompatActivity {
    /**
     * Set from the "post" intent extra in onCreate; stays null when the intent has no extras.
     */
    public String post;
    private ExoPlayer exoplayer;
    private PlayerView playerview;
    private TextView nullTxt;
    private ImageView post_iv;
    private TextView post_tv;
    public int nlimit=0;
    private RecyclerView recyclerView;
    /**
     * Starts with seven empty arrays; each comments response swaps in new arrays rather than
     * appending.
     */
    private CommentsAdapter2 mRcyclerAdapter;
    private EditText comment_edt;

    /**
     * Created in onCreate; every request method below adds to it, so none of them may run before
     * onCreate.
     */
    private RequestQueue requestQueue;
    /**
     * Each of these holds only the latest request of its kind, overwritten on every call, so
     * onDestroy can cancel it.
     */
    private StringRequest stringRequestGetComments;
    private StringRequest stringRequestAddNewComment;
    private StringRequest stringRequestDelComment;

    /**
     * The comment text is captured in the callbacks so a failure can put it back into the edit box
     * that onSendClick cleared.
     */
    private void AddNewCommentInServer(final String newcomment) {
        stringRequestAddNewComment = new CommentRequest(this,
                response -> onAddCommentResponse(newcomment, response),
                error -> onAddCommentError(newcomment, error),
                newcomment);
        // 10000 ms timeout with zero retries means exactly one attempt, so a slow request is not
        // sent a second time.
        stringRequestAddNewComment.setRetryPolicy(new DefaultRetryPolicy(10*1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The shared tag lets onDestroy cancel every pending request of this screen with one
        // cancelAll call.
        stringRequestAddNewComment.setTag("PostActivity");
        requestQueue.add(stringRequestAddNewComment);
    }

    /**
     * Uses the CommentRequest overload with an extra byte argument and passes the comment id
     * instead of text; success reloads the list.
     */
    public final void DelComment(final String commentid) {
        stringRequestDelComment = new CommentRequest(this,
                this::onDelCommentResponse,
                this::onDelCommentError,
                commentid, (byte) 0);
        stringRequestDelComment.setRetryPolicy(new DefaultRetryPolicy(10*1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestDelComment.setTag("PostActivity");
        requestQueue.add(stringRequestDelComment);
    }

    /**
     * Reloads the post and all its comments; called from onCreate and after every successful add
     * or delete.
     */
    @UnstableApi
    private void GetComments() {
        stringRequestGetComments = new ApiRequest(this,
                this::onCommentsResponse, this::onCommentsError);
        // One retry: with Volley's default backoff multiplier of 1 the first try waits 10000 ms
        // and the retry 20000 ms, so at most two attempts.
        stringRequestGetComments.setRetryPolicy(new DefaultRetryPolicy(10*1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestGetComments.setTag("PostActivity");
        requestQueue.add(stringRequestGetComments);
    }

    /**
     * Trims before checking, so "  hi  " is sent as "hi"; text that isMeaningfulString rejects
     * sends nothing and leaves the box as typed.
     */
    private void onSendClick(View v){
        final String newcomment = comment_edt.getText().toString().trim();
        if (!Globals.isMeaningfulString(newcomment)) return;
        // Cleared before the request goes out; onAddCommentResponse's parse-failure path and
        // onAddCommentError restore the text.
        comment_edt.setText(null);
        AddNewCommentInServer(newcomment);
    }

    private void onBackClick(View v){
        onBackPressed();
    }

    private void onDelCommentResponse(final String response){
        boolean eflag;
        try {
            // getBoolean and getInt throw JSONException when a key is missing, so an absent
            // status, allowed or stnum skips the login redirect and lands in the catch with the
            // generic toast.
            JSONObject jsonResponse = new JSONObject(response);
            eflag = jsonResponse.getBoolean("status");
            boolean isallowed = jsonResponse.getBoolean("allowed");
            int stnum = jsonResponse.getInt("stnum");
            String msg = Globals.getServerMessage(this, stnum, R.string.post_act_error_try);

            // The redirect does not return, so the status branch below still runs and may toast or
            // reload after LoginActivity has been started.
            if (!isallowed) {
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP finishes the activities above an existing LoginActivity instance in
                // the back stack instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            if (eflag) {
                Toast.makeText(this, getString(R.string.post_act_done), Toast.LENGTH_LONG).show();
                GetComments();
                return;
            }
            // Reached only when status is false; shows the text Globals derives from stnum.
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            Toast.makeText(this, getString(R.string.post_act_error_try), Toast.LENGTH_LONG).show();
        }

    }

    private void onDelCommentError(VolleyError error){
        Toast.makeText(this, getString(R.string.post_act_error_try), Toast.LENGTH_LONG).show();
    }

    private void onAddCommentResponse(final String newcomment, final String response){
        boolean eflag;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            eflag = jsonResponse.getBoolean("status");
            int stnum = jsonResponse.getInt("stnum");
            String msg = Globals.getServerMessage(this, stnum, R.string.post_act_error_try);
            boolean isallowed = jsonResponse.getBoolean("allowed");

            if (!isallowed) {
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            if (eflag) {
                // Scrolls to the first row before reloading; requireNonNull relies on the layout
                // manager set in onCreate.
                Objects.requireNonNull(recyclerView.getLayoutManager()).smoothScrollToPosition(recyclerView, null, 0);
                GetComments();
                return;
            }
            // A comment the server refuses is not restored to the box; only a parse failure or
            // network error puts it back.
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            comment_edt.setText(newcomment);
            Toast.makeText(this, getString(R.string.post_act_error_try), Toast.LENGTH_LONG).show();
        }

    }

    private void onAddCommentError(final String newcomment, VolleyError error){
        comment_edt.setText(newcomment);
        Toast.makeText(this, getString(R.string.post_act_error_try), Toast.LENGTH_LONG).show();
    }

    private void onCommentsError(VolleyError error){
        Toast.makeText(this, getString(R.string.post_act_error_try), Toast.LENGTH_LONG).show();
    }

    /**
     * Every key is read before any view changes, so one missing key leaves the whole screen as it
     * was and shows only the error toast.
     */
    @UnstableApi private void onCommentsResponse(final String response){
        try {
            JSONObject jsonResponse = new JSONObject(response);
            String preurl = jsonResponse.getString("preurl");
            String image = jsonResponse.getString("image");
            String video = jsonResponse.getString("video");
            String caption = jsonResponse.getString("caption");
            JSONArray jarrayusers = jsonResponse.getJSONArray("users");
            JSONArray jarrayprofiles = jsonResponse.getJSONArray("profiles");
            JSONArray jarraynames = jsonResponse.getJSONArray("names");
            JSONArray jarrayisonlines = jsonResponse.getJSONArray("isonlines");
            // The value is not kept, but the array must still be present or the whole update
            // aborts.
            jsonResponse.getJSONArray("times");
            JSONArray jarraytmseconds = jsonResponse.getJSONArray("tmseconds");
            JSONArray jarraycommentids = jsonResponse.getJSONArray("commentids");
            JSONArray jarraycomments = jsonResponse.getJSONArray("comments");

            boolean isallowed = jsonResponse.getBoolean("allowed");

            if (!isallowed) {
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(this, LoginActivity.class);
                // Unlike the add and delete handlers, this also clears the task so LoginActivity
                // starts as the only activity in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            String imageUrl= Globals.getProfileImagesUrl(this)+image;
            Glide.with(this).load(imageUrl)
                    .into(post_iv);

            // Image takes priority: a video is played only when image is not meaningful, and when
            // neither is, both media views are hidden.
            if(Globals.isMeaningfulString(image)){
                post_iv.setVisibility(View.VISIBLE);
                playerview.setVisibility(View.INVISIBLE);
                imageUrl= Globals.getProfileImagesUrl(this)+image;
                Glide.with(this).load(imageUrl)
                        .into(post_iv);
            }
            else if(Globals.isMeaningfulString(video)){
                post_iv.setVisibility(View.VISIBLE);
                playerview.setVisibility(View.INVISIBLE);
                imageUrl= preurl+video;
                Glide.with(this).load(imageUrl)
                        .into(post_iv);

                post_iv.setVisibility(View.INVISIBLE);
                playerview.setVisibility(View.VISIBLE);
                playerview.setPlayer(exoplayer);
                // The video is streamed from preurl joined with the video name.
                MediaItem mediaitem = MediaItem.fromUri(Uri.parse(preurl+video));
                // Cross-protocol redirects are allowed so a redirect between http and https is
                // followed instead of failing.
                DefaultHttpDataSource.Factory dhttpdsfc= new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
                DefaultDataSource.Factory datasource = new DefaultDataSource.Factory(this, dhttpdsfc);
                // Reads go through Globals.mediaCache with the default data source as upstream;
                // FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache after a cache error so playback
                // can still come from the network.
                CacheDataSource.Factory cachedatasource = new CacheDataSource.Factory()
                        .setCache(Globals.mediaCache)
                        .setUpstreamDataSourceFactory(datasource)
                        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                ProgressiveMediaSource mediasource = new ProgressiveMediaSource.Factory(cachedatasource)
                        .createMediaSource(mediaitem);
                // resetPosition true starts the new source from its default position, not where a
                // previous source stopped.
                exoplayer.setMediaSource(mediasource, true);
                exoplayer.setPlayWhenReady(true);
                exoplayer.prepare();

            }
            else{
                post_iv.setVisibility(View.INVISIBLE);
                playerview.setVisibility(View.INVISIBLE);
            }

            if(Globals.isMeaningfulString(caption)){
                post_tv.setText(caption);
            }
            else{
                // Once hidden, the caption view is not made visible again by a later reload in
                // this method.
                post_tv.setVisibility(View.GONE);
            }

            // The empty-list message depends only on the comments array, not on the other arrays.
            if(jarraycomments.length()==0){
                nullTxt.setVisibility(View.VISIBLE);
            }
            else{
                nullTxt.setVisibility(View.GONE);
            }

            // All seven arrays are replaced before notifyDataSetChanged, so the adapter never
            // redraws with a mix of old and new arrays.
            mRcyclerAdapter.userIds=jarrayusers;
            mRcyclerAdapter.avatarNames =jarrayprofiles;
            mRcyclerAdapter.names=jarraynames;
            mRcyclerAdapter.onlineFlags=jarrayisonlines;
            mRcyclerAdapter.timestamps =jarraytmseconds;
            // The badges field receives the comment id array.
            mRcyclerAdapter.badges=jarraycommentids;
            mRcyclerAdapter.comments=jarraycomments;

            mRcyclerAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            Toast.makeText(this, getString(R.string.post_act_error_try), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The queue and the player are created before the views are wired and before GetComments,
     * because the response handler uses both.
     */
    @UnstableApi
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);

        Intent intent = getIntent();
        Bundle extras=intent.getExtras();
        if(extras!=null){
            post=extras.getString("post");
        }

        requestQueue = Volley.newRequestQueue(this);

        exoplayer = new ExoPlayer.Builder(this).build();

        nullTxt=findViewById(R.id.nullTxt);
        post_iv=findViewById(R.id.post_iv);

        playerview=findViewById(R.id.playerview);
        // Controls hide after 1000 ms and never appear on their own; the buffering spinner shows
        // whenever the player buffers.
        playerview.setControllerShowTimeoutMs(1000);
        playerview.setControllerAutoShow(false);
        playerview.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);
        playerview.setShowPreviousButton(false);
        playerview.setShowNextButton(false);
        playerview.setShowRewindButton(false);
        playerview.setShowFastForwardButton(false);
        playerview.setShowSubtitleButton(false);
        // The settings button is looked up by the media3 UI id inside the player view's own layout
        // and hidden.
        View BtnSettings = playerview.findViewById(androidx.media3.ui.R.id.exo_settings);
        BtnSettings.setVisibility(View.INVISIBLE);

        post_tv=findViewById(R.id.post_tv);

        recyclerView =findViewById(R.id.recyclerView);
        // A one-column vertical grid lays the comments out as a plain list.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mGridLayoutManager);
        mRcyclerAdapter =new CommentsAdapter2(this, new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray());
        recyclerView.setAdapter(mRcyclerAdapter);
        comment_edt = findViewById(R.id.msg_edt);

        findViewById(R.id.send_btn).setOnClickListener(this::onSendClick);

        findViewById(R.id.close_btn).setOnClickListener(this::onBackClick);

        // First load of the post and its comments.
        GetComments();

    }

    /**
     * Cancelled Volley requests deliver no callbacks, so no handler touches views of this
     * destroyed activity; the player is released last.
     */
    @Override public void onDestroy(){
        super.onDestroy();
        if (requestQueue != null) requestQueue.cancelAll("PostActivity");
        if (requestQueue != null) requestQueue.stop();
        if (stringRequestDelComment != null) stringRequestDelComment.cancel();
        if (stringRequestAddNewComment != null) stringRequestAddNewComment.cancel();
        if (stringRequestGetComments != null) stringRequestGetComments.cancel();
        if (exoplayer != null) exoplayer.release();
    }

}
