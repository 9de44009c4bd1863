/*
 * Lists the user's notifications with pull-to-refresh and lets them accept or reject follow
 * requests. GetNotifs loads the list and writes seven parallel arrays into the adapter's fields.
 * AcceptRequest and RejectRequest block the screen with a progress dialog. On success they call
 * GetNotifs, and that reload's response or error dismisses the dialog. All requests share one
 * queue under the tag "NotifsActivity", which onDestroy cancels.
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
import ir.tapsell.plus.FollowRequestAnswer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifsActivity extends AppCompatActivity {
    private RequestQueue requestQueue;
    private StringRequest stringRequestNotifs;
    private StringRequest stringRequestAcceptRequest;
    private StringRequest stringRequestRejectRequest;
    private NotifsAdapter rcyclerAdapter;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout refreshLayout;
    private TextView nullTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifs);
        requestQueue = Volley.newRequestQueue(this);

        nullTxt = findViewById(R.id.nullTxt);

        // Not cancelable, so the user cannot dismiss it during accept and reject. It closes only
        // through the response and error handlers or onDestroy.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.notifs_act_wait));
        progressDialog.setCancelable(false);

        findViewById(R.id.close_btn).setOnClickListener(this::onCloseClick);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Seven empty arrays let the list bind before any data arrives; onNotifsResponse later
        // replaces them.
        rcyclerAdapter = new NotifsAdapter(this, new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray());
        recyclerView.setAdapter(rcyclerAdapter);

        refreshLayout = findViewById(R.id.rfrsh_lyt);
        // Pull-to-refresh calls GetNotifs, the same loader used at startup.
        refreshLayout.setOnRefreshListener(this::GetNotifs);

        GetNotifs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(requestQueue != null) {
            requestQueue.cancelAll("NotifsActivity");
            requestQueue.stop();
        }
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        if(stringRequestNotifs != null) {
            stringRequestNotifs.cancel();
        }
        if(stringRequestAcceptRequest != null) {
            stringRequestAcceptRequest.cancel();
        }
        if(stringRequestRejectRequest != null){
            stringRequestRejectRequest.cancel();
        }
    }

    /**
     * Turns on the refresh spinner, which onNotifsResponse and onNotifsError turn off. The request
     * uses a 60000 ms timeout and no retries.
     */
    public void GetNotifs() {
        refreshLayout.setRefreshing(true);
        stringRequestNotifs = new ApiRequest(this, this::onNotifsResponse, this::onNotifsError);
        stringRequestNotifs.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestNotifs.setTag("NotifsActivity");
        requestQueue.add(stringRequestNotifs);
    }

    /**
     * Shows the blocking dialog, then sends the accept for uid and tuid with a 10000 ms timeout
     * and no retries. The result arrives in onAcceptResponse or onAcceptError.
     */
    public final void AcceptRequest(String uid, String tuid) {
        progressDialog.show();
        stringRequestAcceptRequest = new FollowRequestAnswer(this, this::onAcceptResponse, this::onAcceptError, uid, tuid);
        stringRequestAcceptRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestAcceptRequest.setTag("NotifsActivity");
        requestQueue.add(stringRequestAcceptRequest);
    }

    public final void RejectRequest(String uid, String tuid) {
        progressDialog.show();
        // The extra byte argument selects a different FollowRequestAnswer constructor from the one AcceptRequest
        // uses.
        stringRequestRejectRequest = new FollowRequestAnswer(this, this::onRejectResponse, this::onRejectError, uid, tuid, (byte) 0);
        stringRequestRejectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestRejectRequest.setTag("NotifsActivity");
        requestQueue.add(stringRequestRejectRequest);
    }

    /**
     * Needs "status", "stnum" and "allowed" in the response. If status is true, the dialog stays
     * open while GetNotifs reloads the list. If status is false, the dialog closes and the message
     * for stnum is shown. A parse failure closes the dialog and shows the generic error.
     */
    private void onAcceptResponse(String acceptResponse) {
        JSONObject acceptJO = null;
        boolean status = false;
        int stnum = 0;
        String stmsg = null;

        try {
            acceptJO = new JSONObject(acceptResponse);
            status = acceptJO.getBoolean("status");
            stnum = acceptJO.getInt("stnum");
            stmsg = Globals.getServerMessage(this, stnum, R.string.notifs_act_error_try);
            Boolean allowed = acceptJO.getBoolean("allowed");

            if (!allowed) {
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(this, LoginActivity.class);
                // Unlike the notification-list handler, this uses only FLAG_ACTIVITY_CLEAR_TOP,
                // without starting a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            if(status == true){
                GetNotifs();
            }
            else {
                progressDialog.dismiss();
                Toast.makeText(this, stmsg, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            progressDialog.dismiss();
            Toast.makeText(this, getString(R.string.notifs_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void onAcceptError(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.notifs_act_error_try), Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the same keys and follows the same branches as onAcceptResponse, for the reject
     * request.
     */
    private void onRejectResponse(String rejectResponse) {
        JSONObject rejectJO = null;
        boolean status = false;
        int stnum = 0;
        String stmsg = null;

        try {
            rejectJO = new JSONObject(rejectResponse);
            status = rejectJO.getBoolean("status");
            stnum = rejectJO.getInt("stnum");
            stmsg = Globals.getServerMessage(this, stnum, R.string.notifs_act_error_try);
            Boolean allowed = rejectJO.getBoolean("allowed");

            if (!allowed) {
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            if(status == true){
                GetNotifs();
            }
            else {
                progressDialog.dismiss();
                Toast.makeText(this, stmsg, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            progressDialog.dismiss();
            Toast.makeText(this, getString(R.string.notifs_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void onRejectError(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.notifs_act_error_try), Toast.LENGTH_LONG).show();
    }

    /**
     * The spinner stops first, and the progress dialog is dismissed after the try block, so both
     * close even when parsing fails. In that case the list keeps its old data.
     */
    private void onNotifsResponse(String notifsResponse) {
        refreshLayout.setRefreshing(false);

        JSONObject notifsJO = null;

        try {
            notifsJO = new JSONObject(notifsResponse);
            JSONArray ja_users = notifsJO.getJSONArray("users");
            JSONArray ja_profiles = notifsJO.getJSONArray("profiles");
            JSONArray ja_names = notifsJO.getJSONArray("names");
            JSONArray ja_isonlines = notifsJO.getJSONArray("isonlines");
            JSONArray ja_followids = notifsJO.getJSONArray("followids");
            JSONArray ja_postids = notifsJO.getJSONArray("postids");
            JSONArray ja_types = notifsJO.getJSONArray("types");
            Boolean allowed = notifsJO.getBoolean("allowed");

            if (!allowed) {
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            // The empty message is toggled both ways here, so a refresh that finds new items hides
            // it again.
            if (ja_users.length() == 0) {
                nullTxt.setVisibility(View.VISIBLE);
            } else {
                nullTxt.setVisibility(View.GONE);
            }

            // The arrays are assigned directly to the adapter's fields, then notifyDataSetChanged
            // redraws every row.
            rcyclerAdapter.userIds = ja_users;
            rcyclerAdapter.avatars = ja_profiles;
            rcyclerAdapter.names = ja_names;
            rcyclerAdapter.onlineFlags = ja_isonlines;
            rcyclerAdapter.targetIds = ja_followids;
            rcyclerAdapter.postIds = ja_postids;
            rcyclerAdapter.types = ja_types;
            rcyclerAdapter.notifyDataSetChanged();
        } catch (JSONException e) {}

        progressDialog.dismiss();
    }

    /**
     * Only clears the spinner and dialog; no message is shown, and the list keeps what it had.
     */
    private void onNotifsError(VolleyError error) {
        refreshLayout.setRefreshing(false);
        progressDialog.dismiss();
    }

    private void onCloseClick(View view){
        // The close button behaves like the system back action.
        onBackPressed();
    }
}
