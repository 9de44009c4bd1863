/*
 * Shows a pull-to-refresh list of followers and lets the user follow or unfollow each entry.
 * onCreate gives the adapter empty arrays, then starts the first load; every load response
 * replaces the adapter's arrays wholesale and notifies it. Follow and UnFollow show a
 * non-cancelable progress dialog and send their request. On success they reload the list, and the
 * dialog is dismissed only when that reload answers. All requests are tagged
 * "UserFollowersActivity" so onDestroy can cancel them.
 */
package com.ralvato.bodochat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.UserListFollowRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFollowersActivity extends AppCompatActivity {

    public int nlimit = 0;

    /**
     * Created in onCreate; onDestroy cancels the tagged requests and stops it.
     */
    private RequestQueue requestQueue;

    /**
     * Only the latest request of each kind is kept. Older ones are still covered by the tag in
     * cancelAll.
     */
    private StringRequest stringRequestFollowings;
    private StringRequest stringRequestFollow;
    private StringRequest stringRequestUnFollow;

    /**
     * Its public arrays are swapped out on each successful load rather than appended to.
     */
    private FollowersAdapter rcyclerAdapter;

    /**
     * Made visible when a load returns no users, and hidden otherwise.
     */
    private TextView nullTxt;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Public; taken from the "user2" extra before the first load starts, and null when the extra
     * is absent.
     */
    public String user2;

    /**
     * Non-cancelable, so the user cannot dismiss it while a follow change and its reload are
     * pending.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_followers);

        requestQueue = Volley.newRequestQueue(this);

        nullTxt = findViewById(R.id.nullTxt);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.userfollowers_act_wait));
        progressDialog.setCancelable(false);

        Intent iin = getIntent();
        Bundle extras = iin.getExtras();
        if (extras != null) {
            user2 = extras.getString("user2");
        }

        findViewById(R.id.close_btn).setOnClickListener(this::onBackClick);

        RecyclerView rcycler = findViewById(R.id.recyclerView);
        rcycler.setHasFixedSize(true);
        // A grid with a span of 1 behaves as a single vertical column.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(UserFollowersActivity.this, 1, LinearLayoutManager.VERTICAL, false);
        rcycler.setLayoutManager(layoutManager);

        // Empty arrays give the adapter zero items until the first response arrives.
        JSONArray user_ids = new JSONArray();
        JSONArray followids = new JSONArray();
        JSONArray pictures = new JSONArray();
        JSONArray names = new JSONArray();
        JSONArray onlines = new JSONArray();
        JSONArray follows = new JSONArray();
        rcyclerAdapter = new FollowersAdapter(UserFollowersActivity.this, user_ids, pictures, names, onlines, follows);
        rcycler.setAdapter(rcyclerAdapter);

        refreshLayout = findViewById(R.id.rfrsh_lyt);
        // Pull-to-refresh reuses the same load as the initial call.
        refreshLayout.setOnRefreshListener(this::GetUserFollowers);

        GetUserFollowers();
    }
    /**
     * Turns on the refresh spinner, which both handlers turn off. The 60000 ms timeout with no
     * retry is longer than the 10000 ms used for follow changes.
     */
    public void GetUserFollowers() {
        refreshLayout.setRefreshing(true);
        stringRequestFollowings = new ApiRequest(
                UserFollowersActivity.this,
                this::onGetFollowersResponse,
                this::onGetFollowersError);
        stringRequestFollowings.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestFollowings.setTag("UserFollowersActivity");
        requestQueue.add(stringRequestFollowings);
    }
    /**
     * The spinner is stopped first, so it also stops when parsing fails. Every key is required;
     * any missing one keeps the old list and shows an error. The adapter is still updated when
     * allowed is false and login has been started.
     */
    private void onGetFollowersResponse(String response){
        refreshLayout.setRefreshing(false);
        try {
            JSONObject job = new JSONObject(response);
            JSONArray user_ids = job.getJSONArray("users");
            JSONArray followids = job.getJSONArray("followids");
            JSONArray pictures = job.getJSONArray("profiles");
            JSONArray names = job.getJSONArray("names");
            JSONArray onlines = job.getJSONArray("isonlines");
            JSONArray follows = job.getJSONArray("isfollows");
            boolean allowed = job.getBoolean("allowed");
            if (!allowed) {
                Globals.setMyUserName(UserFollowersActivity.this, null);
                Intent intent = new Intent(UserFollowersActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            if (user_ids.length() == 0) {
                nullTxt.setVisibility(View.VISIBLE);
            } else {
                nullTxt.setVisibility(View.GONE);
            }
            rcyclerAdapter.userIds = user_ids;
            rcyclerAdapter.pictures = pictures;
            rcyclerAdapter.names = names;
            rcyclerAdapter.onlineStates = onlines;
            rcyclerAdapter.followStates = follows;
            rcyclerAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Toast.makeText(UserFollowersActivity.this, getString(R.string.userfollowers_act_error_try), Toast.LENGTH_LONG).show();
        }
        // This is where the dialog opened by Follow or UnFollow is closed after a successful
        // change, because those handlers reload instead of dismissing.
        progressDialog.dismiss();
    }
    /**
     * Network failure shows no message and leaves the current list as it was.
     */
    private void onGetFollowersError(VolleyError error) {
        refreshLayout.setRefreshing(false);
        progressDialog.dismiss();
    }

    /**
     * The dialog shown here stays up through the follow request and, on success, through the
     * reload that follows.
     */
    public final void Follow(final String user_id) {
        progressDialog.show();
        stringRequestFollow = new UserListFollowRequest(
                UserFollowersActivity.this,
                this::onFollowResponse,
                this::onFollowError,
                user_id);
        stringRequestFollow.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestFollow.setTag("UserFollowersActivity");
        requestQueue.add(stringRequestFollow);
    }
    /**
     * On success, the list is reloaded and the dialog is left open for the reload's handler. On
     * failure or a parse error, the dialog is closed and a message is shown.
     */
    private void onFollowResponse(String response){
        try {
            JSONObject job = new JSONObject(response);
            boolean status = job.getBoolean("status");
            // The message comes from resource "srvrmsg_num_<stnum>". An unknown stnum makes
            // getIdentifier return 0, and the generic error message is used instead.
            int stnum = job.getInt("stnum");
            String msg = Globals.getServerMessage(this, stnum, R.string.userfollowers_act_error_try);
            boolean allowed = job.getBoolean("allowed");
            if (!allowed) {
                Globals.setMyUserName(UserFollowersActivity.this, null);
                Intent intent = new Intent(UserFollowersActivity.this, LoginActivity.class);
                // Only CLEAR_TOP is set here, while the load handler also starts a new task and
                // clears the old one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            if (status) {
                GetUserFollowers();
            }else{
                progressDialog.dismiss();
                Toast.makeText(UserFollowersActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            Toast.makeText(UserFollowersActivity.this, getString(R.string.userfollowers_act_error_try), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Closes the dialog, since no reload will follow.
     */
    private void onFollowError(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(
                UserFollowersActivity.this,
                getString(R.string.userfollowers_act_error_try),
                Toast.LENGTH_LONG).show();
    }

    public final void UnFollow(final String user_id) {
        progressDialog.show();
        // The extra byte argument selects a different UserListFollowRequest constructor than the one Follow uses.
        stringRequestUnFollow = new UserListFollowRequest(
                UserFollowersActivity.this,
                this::onUnFollowResponse,
                this::onUnFollowError,
                user_id, (byte) 0);
        stringRequestUnFollow.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestUnFollow.setTag("UserFollowersActivity");
        requestQueue.add(stringRequestUnFollow);
    }
    /**
     * Same flow as onFollowResponse: success triggers a reload that closes the dialog, and failure
     * closes it here with the server message.
     */
    private void onUnFollowResponse(String response){
        try {
            JSONObject job = new JSONObject(response);
            boolean status = job.getBoolean("status");
            // Same lookup as in onFollowResponse: an unknown stnum falls back to the generic
            // error message.
            int stnum = job.getInt("stnum");
            String msg = Globals.getServerMessage(this, stnum, R.string.userfollowers_act_error_try);
            boolean allowed = job.getBoolean("allowed");
            if (!allowed) {
                Globals.setMyUserName(UserFollowersActivity.this, null);
                Intent intent = new Intent(UserFollowersActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            if (status) {
                GetUserFollowers();
            }else{
                progressDialog.dismiss();
                Toast.makeText(UserFollowersActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            Toast.makeText(UserFollowersActivity.this, getString(R.string.userfollowers_act_error_try), Toast.LENGTH_LONG).show();
        }
    }
    private void onUnFollowError(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(
                UserFollowersActivity.this,
                getString(R.string.userfollowers_act_error_try),
                Toast.LENGTH_LONG).show();
    }

    /**
     * The View parameter exists only so the method fits the click listener.
     */
    private void onBackClick(View view){
        onBackPressed();
    }

    /**
     * Cancels all pending requests so no handler touches the destroyed views. The progress dialog
     * is dismissed so it is not left attached to the destroyed activity.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.cancelAll("UserFollowersActivity");
            requestQueue.stop();
        }
        if (stringRequestFollowings != null)
            stringRequestFollowings.cancel();
        if (stringRequestFollow != null)
            stringRequestFollow.cancel();
        if (stringRequestUnFollow != null)
            stringRequestUnFollow.cancel();
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
