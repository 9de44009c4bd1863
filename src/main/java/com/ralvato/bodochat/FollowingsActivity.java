/*
 * Shows the user's followings in a one-column list that is loaded from the server when the screen
 * opens and on each swipe-to-refresh, and lets the user unfollow an entry. UnFollow sends a
 * ChatApiRequest, and on success it calls GetFollowings to reload the list. Both response handlers
 * clear the stored user name and open LoginActivity when the reply's allowed flag is false. Both
 * requests go through one queue under a shared tag, so onDestroy can cancel them together.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.ChatApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowingsActivity extends AppCompatActivity {
    private RequestQueue requestQueue;
    private StringRequest stringRequestFollowings;
    private StringRequest stringRequestUnFollow;
    public int nlimit=0;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout refreshLayout;
    private FollowingsAdapter2 rcyclerAdapter;
    private TextView nullTxt;
    /**
     * The reply must hold status, stnum and allowed; a missing key or bad JSON falls into the
     * catch and shows the generic toast. On success the progress dialog stays up, because
     * GetFollowings reloads the list and handleFollowingsResponse dismisses it.
     */
    private void handleUnFollowResponse(String response) {
        try {
            JSONObject reader = new JSONObject(response);
            boolean status = reader.getBoolean("status");
            int errorId =reader.getInt("stnum");
            // The message comes from a string resource named after stnum. For example, stnum 3
            // reads srvrmsg_num_3. A code without a matching resource falls back to a generic message.
            String msg = Globals.getServerMessage(this, errorId, R.string.followings_act_error_try);
            boolean srvrAllowed = reader.getBoolean("allowed");
            // The method does not return after opening the login screen, so the status branch
            // below still runs for the same reply.
            if (!srvrAllowed){
                Globals.setMyUserName(FollowingsActivity.this, null);
                Intent intent = new Intent(FollowingsActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            if (status){
                GetFollowings();
            }
            else {
                progressDialog.dismiss();
                Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            Toast.makeText(this,getString(R.string.followings_act_error_try),Toast.LENGTH_LONG).show();
        }
    }
    private void handleUnFollowError(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(this,getString(R.string.followings_act_error_try),Toast.LENGTH_LONG).show();

    }
    /**
     * The dialog is not cancelable, so it blocks the list until a handler dismisses it. The retry
     * policy uses a 10000 ms timeout and zero retries, so one timeout goes straight to
     * handleUnFollowError.
     */
    public final void UnFollow(String followid) {
        progressDialog.show();
        stringRequestUnFollow = new ChatApiRequest(this, result -> handleUnFollowResponse(result),
                error -> handleUnFollowError(error), followid);
        stringRequestUnFollow.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestUnFollow.setTag("FollowingsActivity");

        requestQueue.add(stringRequestUnFollow);
    }
    private void handleCloseClick(View v) {
        onBackPressed();
    }
    private void handleFollowingsResponse(String response) {
        // The spinner is stopped before parsing so that it also stops when the reply is malformed.
        refreshLayout.setRefreshing(false);

        try {
            JSONObject reader = new JSONObject(response);
            // Every key is required, and any missing key jumps to the catch, which leaves the
            // adapter's old arrays in place.
            JSONArray userIds = reader.getJSONArray("users");
            JSONArray followids = reader.getJSONArray("followids");
            JSONArray avatars = reader.getJSONArray("profiles");
            JSONArray names = reader.getJSONArray("names");
            JSONArray onlines = reader.getJSONArray("isonlines");
            boolean srvrAllowed = reader.getBoolean("allowed");
            if (!srvrAllowed){
                Globals.setMyUserName(FollowingsActivity.this, null);
                Intent intent = new Intent(FollowingsActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            // An empty users array shows the empty-list text instead of a blank list.
            if(userIds.length()==0)
                nullTxt.setVisibility(View.VISIBLE);
            else
                nullTxt.setVisibility(View.GONE);
            // The adapter's arrays are replaced as a whole rather than merged, so
            // notifyDataSetChanged redraws the full new list.
            rcyclerAdapter.userIds=userIds;
            rcyclerAdapter.avatars=avatars;
            rcyclerAdapter.names=names;
            rcyclerAdapter.online= onlines;
            rcyclerAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // malformed response: keep the current list
        }
        // This runs after both a parsed reply and a parse failure, which ends the dialog shown by
        // an unfollow that led to this reload.
        progressDialog.dismiss();
    }

    private void handleFollowingsError(VolleyError error) {
        refreshLayout.setRefreshing(false);
        progressDialog.dismiss();
    }
    /**
     * This is called on create, on swipe-to-refresh and after a successful unfollow. It uses a
     * 60000 ms timeout with no retries.
     */
    public void GetFollowings(){
        refreshLayout.setRefreshing(true);
        stringRequestFollowings = new ApiRequest(this, result -> handleFollowingsResponse(result),
                error -> handleFollowingsError(error));
        stringRequestFollowings.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestFollowings.setTag("FollowingsActivity");
        requestQueue.add(stringRequestFollowings);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followings);


        requestQueue = Volley.newRequestQueue(this);

        nullTxt=findViewById(R.id.nullTxt);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.followings_act_wait));
        progressDialog.setCancelable(false);

        final View closeBtn=findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(v -> handleCloseClick(v));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false));
        // The adapter starts with empty arrays so that the list can bind before the first reply
        // arrives.
        JSONArray jsonArray = new JSONArray();
        new JSONArray();
        JSONArray jsonArray2 = new JSONArray();
        JSONArray jsonArray3 = new JSONArray();
        JSONArray jason= new JSONArray();
        rcyclerAdapter= new FollowingsAdapter2(this, jsonArray,jsonArray2,jsonArray3,jason);
        recyclerView.setAdapter(rcyclerAdapter);
        refreshLayout=findViewById(R.id.rfrsh_lyt);

        refreshLayout.setOnRefreshListener(this::GetFollowings);
        GetFollowings();

    }

    @Override
    public void onDestroy() {
        // Cancelling by tag and stopping the queue keeps late replies from reaching the views of a
        // destroyed activity. Dismissing the dialog keeps its window from outliving the activity.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.cancelAll("FollowingsActivity");
            requestQueue.stop();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (stringRequestFollowings != null) {
            stringRequestFollowings.cancel();
        }
        if (stringRequestUnFollow != null) {
            stringRequestUnFollow.cancel();
        }


    }

}
