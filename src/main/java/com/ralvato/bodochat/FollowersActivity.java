/*
 * Lists users in a one-column grid from a server reply, with pull-to-refresh to fetch again.
 * onCreate sets up an empty FollowersAdapter2 and calls GetFollowers, whose ApiRequest reply is
 * parsed in parseFollowersResponse into the adapter's public arrays, followed by
 * notifyDataSetChanged. A reply with allowed false clears the stored user name and opens login.
 * onDestroy cancels the follow and unfollow requests, which are public fields, together with the
 * fetch, and stops the queue last.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.tapsell.plus.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowersActivity extends AppCompatActivity {
    private FollowersAdapter2 rcyclerAdapter;
    /**
     * Never shown in this class, but both reply paths dismiss it, so code that shows it need not
     * hide it after a fetch.
     */
    public ProgressDialog progressDialog;
    public RequestQueue requestQueue;
    private SwipeRefreshLayout refreshLayout;
    private TextView nullTxt;
    public int nlimit = 0;
    private StringRequest stringRequestFollowings;
    /**
     * Public so other code can store follow and unfollow requests here for onDestroy to cancel.
     */
    public StringRequest stringRequestFollow;
    public StringRequest stringRequestUnFollow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers);
        requestQueue = Volley.newRequestQueue(this);
        nullTxt = findViewById(R.id.nullTxt);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.followers_act_wait));
        progressDialog.setCancelable(false);

        findViewById(R.id.close_btn).setOnClickListener(view -> onBackPressed());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, so a one-column grid fits this variable
        // type and lays out as a vertical list.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        // Empty arrays so the list shows nothing until the first reply; ids is built but not
        // passed to the adapter.
        JSONArray users = new JSONArray();
        JSONArray ids = new JSONArray();
        JSONArray profiles = new JSONArray();
        JSONArray names = new JSONArray();
        JSONArray isOnline = new JSONArray();
        JSONArray isfollows = new JSONArray();
        rcyclerAdapter = new FollowersAdapter2(this, users, profiles, names, isOnline, isfollows);
        recyclerView.setAdapter(rcyclerAdapter);
        refreshLayout = findViewById(R.id.rfrsh_lyt);
        // Pull-to-refresh and startup share the same fetch path.
        refreshLayout.setOnRefreshListener(this::GetFollowers);
        GetFollowers();

    }

    /**
     * Shows the refresh spinner first; both parseFollowersResponse and onFollowersError turn it
     * off, so each reply or network error ends the refresh.
     */
    public void GetFollowers() {
        refreshLayout.setRefreshing(true);
        StringRequest request = new ApiRequest(this, this::parseFollowersResponse, this::onFollowersError);
        stringRequestFollowings = request;
        // 60 s timeout with no retries, so a slow server produces one error callback.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Must equal the string passed to requestQueue.cancelAll in onDestroy.
        request.setTag("FollowersActivity");
        requestQueue.add(request);


    }

    /**
     * All six arrays and allowed must exist, or the catch drops the reply and the list keeps its
     * old data; the spinner is already off either way, and the dialog is dismissed afterwards.
     */
    private void parseFollowersResponse(final String response) {
        refreshLayout.setRefreshing(false);
        try {
            JSONObject jsonResponse = new JSONObject(response);
            JSONArray users = jsonResponse.getJSONArray("users");
            JSONArray ids = jsonResponse.getJSONArray("followids");
            JSONArray profiles = jsonResponse.getJSONArray("profiles");
            JSONArray names = jsonResponse.getJSONArray("names");
            JSONArray isOnline = jsonResponse.getJSONArray("isonlines");
            JSONArray isfollows = jsonResponse.getJSONArray("isfollows");
            boolean allowed = jsonResponse.getBoolean("allowed");
            if (!allowed) {
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // An empty users array shows the empty-state text and gives the adapter fresh empty
            // arrays; otherwise the parsed JSONArray objects are assigned to the adapter directly.
            if (users.length() == 0) {
                nullTxt.setVisibility(View.VISIBLE);
                users = new JSONArray();
                ids = new JSONArray();
                profiles = new JSONArray();
                names = new JSONArray();
                isOnline = new JSONArray();
                isfollows = new JSONArray();
                rcyclerAdapter.userIds = users;
                rcyclerAdapter.avatars = profiles;
                rcyclerAdapter.names = names;
                rcyclerAdapter.online = isOnline;
                rcyclerAdapter.followStatuses = isfollows;
                rcyclerAdapter.notifyDataSetChanged();
            } else {
                nullTxt.setVisibility(View.GONE);
                rcyclerAdapter.userIds = users;
                rcyclerAdapter.avatars = profiles;
                rcyclerAdapter.names = names;
                rcyclerAdapter.online = isOnline;
                rcyclerAdapter.followStatuses = isfollows;
                rcyclerAdapter.notifyDataSetChanged();
            }
        } catch (final JSONException e) {
            // malformed response is ignored
        }
        progressDialog.dismiss();
    }

    /**
     * On network failure the list keeps what it showed before.
     */
    private void onFollowersError(final VolleyError e) {
        refreshLayout.setRefreshing(false);
        progressDialog.dismiss();
    }

    /**
     * Cancels by tag, then each stored request, and stops the queue last; Volley does not deliver
     * replies for cancelled requests to their listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.cancelAll("FollowersActivity");
        }
        if (stringRequestFollowings != null) {
            stringRequestFollowings.cancel();
        }
        if (stringRequestFollow != null) {
            stringRequestFollow.cancel();
        }
        if (stringRequestUnFollow != null) {
            stringRequestUnFollow.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
