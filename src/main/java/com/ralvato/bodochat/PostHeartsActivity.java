/*
 * Shows a list of users and lets the user follow or unfollow each one, reloading the whole list
 * from the server after each successful change. GetUserFollowings fills the FollowingsAdapter's
 * five JSON arrays; Follow and UnFollow show a non-cancelable progress dialog that stays up until
 * the reload or an error path dismisses it. Responses whose "allowed" field is false clear the
 * stored user name and open LoginActivity. Requests carry the "PostHeartsActivity" tag and are
 * cancelled in onDestroy, and static handle methods let other classes call the same response and
 * error handlers.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.FollowRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostHeartsActivity extends AppCompatActivity {
    public int nlimit=0;
    /**
     * Set from the "post" intent extra in onCreate; stays null without extras.
     */
    public String post;
    /**
     * Non-cancelable, so once Follow or UnFollow shows it the user waits until a handler dismisses
     * it.
     */
    private ProgressDialog progressDialog;

    private TextView nullTxt;

    private RequestQueue requestQueue;
    private StringRequest stringRequestFollowings;
    private StringRequest stringRequestFollow;
    private StringRequest stringRequestUnFollow;

    private FollowingsAdapter rcyclerAdapter;

    /**
     * Does not show the dialog itself; after a follow change the dialog shown by Follow or
     * UnFollow stays up until this request's handlers dismiss it.
     */
    public void GetUserFollowings(){
        stringRequestFollowings = new ApiRequest(this, this::onFollowingsResponse, this::onFollowingsError);
        // 60000 ms timeout and no retry: a single attempt that may take up to a minute.
        stringRequestFollowings.setRetryPolicy(new DefaultRetryPolicy(1 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestFollowings.setTag("PostHeartsActivity");
        requestQueue.add(stringRequestFollowings);
    }

    /**
     * The dialog is shown before the request is queued, blocking further taps until the result
     * arrives.
     */
    public final void Follow(final String userid){
        progressDialog.show();
        stringRequestFollow = new FollowRequest(this, this::onFollowResponse, this::onFollowError, userid);
        stringRequestFollow.setRetryPolicy(new DefaultRetryPolicy(10*1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestFollow.setTag("PostHeartsActivity");
        requestQueue.add(stringRequestFollow);
    }

    public final void UnFollow(final String userid){
        progressDialog.show();
        // Uses the FollowRequest overload with an extra byte argument, otherwise built like
        // Follow.
        stringRequestUnFollow = new FollowRequest(this, this::onUnFollowResponse, this::onUnFollowError, userid, (byte) 0);
        stringRequestUnFollow.setRetryPolicy(new DefaultRetryPolicy(10*1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestUnFollow.setTag("PostHeartsActivity");
        requestQueue.add(stringRequestUnFollow);
    }

    /**
     * Any missing key sends control to the empty catch, so a bad list response changes nothing and
     * shows no message.
     */
    private void onFollowingsResponse(final String response){
        try {
            JSONObject jsonResponse = new JSONObject(response);

            JSONArray jarrayusers = jsonResponse.getJSONArray("users");
            JSONArray jarrayprofiles = jsonResponse.getJSONArray("profiles");
            JSONArray jarraynames = jsonResponse.getJSONArray("names");
            JSONArray jarrayisonlines = jsonResponse.getJSONArray("isonlines");
            JSONArray jarrayisfollows = jsonResponse.getJSONArray("isfollows");

            boolean isallowed = jsonResponse.getBoolean("allowed");

            if (!isallowed) {
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            // Only ever set visible here, never hidden again, so it stays up even if a later
            // reload returns users.
            if(jarrayusers.length()==0){
                nullTxt.setVisibility(View.VISIBLE);
            }

            rcyclerAdapter.userIds=jarrayusers;
            rcyclerAdapter.avatars =jarrayprofiles;
            rcyclerAdapter.names=jarraynames;
            rcyclerAdapter.onlineFlags=jarrayisonlines;
            rcyclerAdapter.followStates=jarrayisfollows;

            rcyclerAdapter.notifyDataSetChanged();

        } catch (JSONException ignored) {
        }

        // Placed after the try so the dialog is dismissed both on success and on a parse failure.
        progressDialog.dismiss();
    }

    /**
     * No toast here: a failed list load only dismisses the dialog.
     */
    private void onFollowingsError(VolleyError error){
        progressDialog.dismiss();
    }

    private void onFollowResponse(final String response){
        try {
            JSONObject jsonResponse = new JSONObject(response);
            boolean eflag = jsonResponse.getBoolean("status");
            int stnum = jsonResponse.getInt("stnum");
            String msg = Globals.getServerMessage(this, stnum, R.string.posthearts_act_error_try);
            boolean isallowed = jsonResponse.getBoolean("allowed");

            if (!isallowed) {
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // On success the dialog is left showing; the reload started here dismisses it.
            if (eflag) {
                GetUserFollowings();
                return;
            }
            progressDialog.dismiss();
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            // Each failure path dismisses the dialog itself, since no reload follows to do it.
            progressDialog.dismiss();
            Toast.makeText(this, getString(R.string.posthearts_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void onFollowError(VolleyError error){
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.posthearts_act_error_try), Toast.LENGTH_LONG).show();
    }

    private void onUnFollowResponse(final String response){
        try {
            JSONObject jsonResponse = new JSONObject(response);
            boolean eflag = jsonResponse.getBoolean("status");
            int stnum = jsonResponse.getInt("stnum");
            String msg = Globals.getServerMessage(this, stnum, R.string.posthearts_act_error_try);
            boolean isallowed = jsonResponse.getBoolean("allowed");

            if (!isallowed) {
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            if (eflag) {
                GetUserFollowings();
                return;
            }
            progressDialog.dismiss();
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            progressDialog.dismiss();
            Toast.makeText(this, getString(R.string.posthearts_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void onUnFollowError(VolleyError error){
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.posthearts_act_error_try), Toast.LENGTH_LONG).show();
    }

    // Forwarders for PostHeartsListener.
    public static void handleFollowingsResponse(PostHeartsActivity activity, String response) { activity.onFollowingsResponse(response); }
    /**
     * Each forwarder takes the activity explicitly and calls its private handler, so outside code
     * reaches the same paths as the Volley callbacks.
     */
    public static void handleFollowResponse(PostHeartsActivity activity, String response) { activity.onFollowResponse(response); }
    public static void handleUnFollowResponse(PostHeartsActivity activity, String response) { activity.onUnFollowResponse(response); }
    public static void handleFollowingsError(PostHeartsActivity activity, VolleyError error) { activity.onFollowingsError(error); }
    public static void handleFollowError(PostHeartsActivity activity, VolleyError error) { activity.onFollowError(error); }
    public static void handleUnFollowError(PostHeartsActivity activity, VolleyError error) { activity.onUnFollowError(error); }

    private void onBackClick(View v){
        onBackPressed();
    }

    /**
     * The queue and the dialog are built before GetUserFollowings, whose handlers dismiss the
     * dialog; dismissing a dialog that is not showing has no effect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_hearts);

        requestQueue = Volley.newRequestQueue(this);

        nullTxt=findViewById(R.id.nullTxt);
        progressDialog = new ProgressDialog(PostHeartsActivity.this);
        progressDialog.setMessage(getString(R.string.posthearts_act_wait));
        progressDialog.setCancelable(false);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if(extras!=null){
            post = extras.getString("post");
        }

        findViewById(R.id.close_btn).setOnClickListener(this::onBackClick);

        RecyclerView rcyclerview = findViewById(R.id.recyclerView);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip a
        // full relayout.
        rcyclerview.setHasFixedSize(true);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false);
        rcyclerview.setLayoutManager(mGridLayoutManager);
        rcyclerAdapter =new FollowingsAdapter(this, new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray());
        rcyclerview.setAdapter(rcyclerAdapter);

        GetUserFollowings();

    }

    /**
     * The dialog is dismissed first so its window does not outlive the activity.
     */
    @Override public void onDestroy(){
        super.onDestroy();
        if (progressDialog != null) progressDialog.dismiss();
        if (requestQueue != null) requestQueue.cancelAll("PostHeartsActivity");
        if (stringRequestFollowings != null) stringRequestFollowings.cancel();
        if (stringRequestFollow != null) stringRequestFollow.cancel();
        if (stringRequestUnFollow != null) stringRequestUnFollow.cancel();
        if (requestQueue != null) requestQueue.stop();
    }

}
