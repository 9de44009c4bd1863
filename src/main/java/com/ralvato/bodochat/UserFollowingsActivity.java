/*
 * Shows a refreshable list of users from the server and lets the viewer follow or unfollow them.
 * GetUserFollowings loads the list, and onFollowingsResponse copies the returned JSON arrays into
 * the shared adapter and shows or hides the empty-list text. Follow and UnFollow show the blocking
 * progress dialog and, when the server reports success, reload the list. In that case the dialog
 * is closed by the later list response or list error, not by the follow handlers. Every request is
 * tagged with the class's simple name so onDestroy can cancel all of them before the queue stops.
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
import ir.tapsell.plus.CloseClickListener;
import ir.tapsell.plus.UserListFollowRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request field keeps the latest request of its kind so onDestroy can cancel it; a new call
 * overwrites the field.
 */
public class UserFollowingsActivity extends AppCompatActivity {
    private RequestQueue requestQueue;
    private StringRequest stringRequestFollowings;
    private StringRequest stringRequestFollow;
    private StringRequest stringRequestUnFollow;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Created once in onCreate and then refilled in place by each list response.
     */
    private UserFollowingsAdapter rcyclerAdapter;
    private TextView nullTxt;


    /**
     * Taken from the "user2" intent extra; stays null when the activity starts without extras.
     */
    public  String user2;
    public int nlimit = 0;

    /**
     * Runs after a pull-to-refresh, the first load, or a reload after a follow change.
     * getJSONArray and getBoolean throw when a key is missing, so a response lacking any key
     * leaves the adapter untouched and shows the error toast.
     */
    private void onFollowingsResponse(String response) {

        // Stops the spinner before parsing, so it also stops when the JSON is malformed.
        refreshLayout.setRefreshing(false);

        try
        {
            JSONObject jsnobj = new JSONObject(response);

            JSONArray user_ids = jsnobj.getJSONArray("users");
            JSONArray followstatuses = jsnobj.getJSONArray("followids");
            JSONArray profile_images = jsnobj.getJSONArray("profiles");
            JSONArray names = jsnobj.getJSONArray("names");
            JSONArray onlinestatuses = jsnobj.getJSONArray("isonlines");
            JSONArray followingstatuses = jsnobj.getJSONArray("isfollows");

            boolean allwd = jsnobj.getBoolean("allowed");
            // Session rejected by the server: forget the stored user and go back to login
            if(!allwd){
                Globals.setMyUserName(UserFollowingsActivity.this,null);
                Intent goto_login = new Intent(UserFollowingsActivity.this, LoginActivity.class);
                // Login opens as a fresh task with the back stack cleared; execution still
                // continues below, so the adapter is also updated from this same response.
                goto_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goto_login);
            }
            // An empty "users" array shows the placeholder text; one or more entries hides it.
            if(user_ids.length()==0){ nullTxt.setVisibility(View.VISIBLE); }
            else { nullTxt.setVisibility(View.GONE); }
            // Replaces the adapter's arrays with the ones just parsed; notifyDataSetChanged then
            // redraws the rows from them.
            rcyclerAdapter.userIds =user_ids;
            rcyclerAdapter.profileImages =profile_images;
            rcyclerAdapter.names =names;
            rcyclerAdapter.onlineStatuses = onlinestatuses;
            rcyclerAdapter.followStatuses =followingstatuses;
            rcyclerAdapter.notifyDataSetChanged();
        }
        catch (JSONException e)
        {
            Toast.makeText(UserFollowingsActivity.this, getString(R.string.userfollowings_act_error_try), Toast.LENGTH_LONG).show();
        }


        // Placed after the try/catch so the dialog left open by Follow or UnFollow closes on
        // success and on parse failure alike.
        progressDialog.dismiss();
    }
    /**
     * A network failure only stops the spinner and closes the dialog; the list keeps its previous
     * contents.
     */
    private void onFollowingsError(VolleyError failureInfo) {
        refreshLayout.setRefreshing(false);

        progressDialog.dismiss();
    }

    /**
     * When "status" is true the list is reloaded and the progress dialog stays up until that
     * reload answers. When it is false the dialog closes and the message chosen by "stnum" is
     * shown.
     */
    private void onFollowResponse(String response) {
        try
        {
            JSONObject jsnobj = new JSONObject(response);

            boolean status = jsnobj.getBoolean("status");
            int stnum = jsnobj.getInt("stnum");

            // Server status numbers map to string resources named srvrmsg_num_<n>
            String msg = Globals.getServerMessage(this, stnum, R.string.userfollowings_act_error_try);

            boolean allwd = jsnobj.getBoolean("allowed");
            if(!allwd){
                Globals.setMyUserName(UserFollowingsActivity.this,null);
                Intent goto_login = new Intent(UserFollowingsActivity.this, LoginActivity.class);
                // Only FLAG_ACTIVITY_CLEAR_TOP here, unlike the list handler, so login is not
                // started as a cleared new task.
                goto_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goto_login);
            }
            if(status){
                GetUserFollowings();
            }
            else{
                progressDialog.dismiss();
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }

        }
        catch (JSONException e)
        {
            progressDialog.dismiss();
            Toast.makeText(UserFollowingsActivity.this, getString(R.string.userfollowings_act_error_try), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * A follow request that fails on the network closes the dialog and shows the generic retry
     * message; the list is not reloaded.
     */
    private void onFollowError(VolleyError failureInfo) {
        progressDialog.dismiss();
        Toast.makeText(UserFollowingsActivity.this, getString(R.string.userfollowings_act_error_try), Toast.LENGTH_LONG).show();
    }

    /**
     * Same flow as onFollowResponse, applied to the reply of an unfollow request.
     */
    private void onUnFollowResponse(String response) {
        try
        {
            JSONObject jsnobj = new JSONObject(response);

            boolean status = jsnobj.getBoolean("status");
            int stnum = jsnobj.getInt("stnum");

            String msg = Globals.getServerMessage(this, stnum, R.string.userfollowings_act_error_try);

            boolean allwd = jsnobj.getBoolean("allowed");
            if(!allwd){
                Globals.setMyUserName(UserFollowingsActivity.this,null);
                Intent goto_login = new Intent(UserFollowingsActivity.this, LoginActivity.class);
                goto_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goto_login);
            }
            if(status){
                GetUserFollowings();
            }
            else{
                progressDialog.dismiss();
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }

        }
        catch (JSONException e)
        {
            progressDialog.dismiss();
            Toast.makeText(UserFollowingsActivity.this, getString(R.string.userfollowings_act_error_try), Toast.LENGTH_LONG).show();
        }

    }
    private void onUnFollowError(VolleyError failureInfo) {
        progressDialog.dismiss();
        Toast.makeText(UserFollowingsActivity.this, getString(R.string.userfollowings_act_error_try), Toast.LENGTH_LONG).show();

    }

    /**
     * Leaves the screen the same way as the Back action.
     */
    private void onCloseClicked(View v) {
        onBackPressed();
    }

    /**
     * Starts a list load. The spinner is switched on here, and both onFollowingsResponse and
     * onFollowingsError switch it off.
     */
    public void GetUserFollowings() {
        refreshLayout.setRefreshing(true);
        stringRequestFollowings = new ApiRequest(
                UserFollowingsActivity.this,
                this::onFollowingsResponse,
                this::onFollowingsError
        );

        // A 60-second timeout with zero retries, so a slow server gets one attempt before
        // onFollowingsError runs.
        stringRequestFollowings.setRetryPolicy(new DefaultRetryPolicy(60000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The same name is passed to requestQueue.cancelAll in onDestroy.
        stringRequestFollowings.setTag(UserFollowingsActivity.class.getSimpleName());

        requestQueue.add(stringRequestFollowings);
    }

    /**
     * The trailing (byte) 0 picks a different UserListFollowRequest constructor from the one Follow uses.
     */
    public final void UnFollow(String fuser) {
        // The dialog is not cancelable, so the user waits until an unfollow handler or the
        // follow-up list load dismisses it.
        progressDialog.show();

        stringRequestUnFollow = new UserListFollowRequest(
                UserFollowingsActivity.this,
                this::onUnFollowResponse,
                this::onUnFollowError,
                fuser,
                (byte) 0
        );

        // A 10-second timeout and no retries, shorter than the list load.
        stringRequestUnFollow.setRetryPolicy(new DefaultRetryPolicy(10000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        stringRequestUnFollow.setTag(UserFollowingsActivity.class.getSimpleName());

        requestQueue.add(stringRequestUnFollow);
    }
    public final void Follow(String fuser) {
        progressDialog.show();

        // With no trailing byte argument, this selects the other UserListFollowRequest
        // constructor.
        stringRequestFollow = new UserListFollowRequest(
                UserFollowingsActivity.this,
                this::onFollowResponse,
                this::onFollowError,
                fuser
        );

        stringRequestFollow.setRetryPolicy(new DefaultRetryPolicy(10000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        stringRequestFollow.setTag(UserFollowingsActivity.class.getSimpleName());

        requestQueue.add(stringRequestFollow);
    }




    /**
     * Builds the queue, dialog, views and adapter before the first GetUserFollowings call. That
     * call needs requestQueue and refreshLayout, and its handlers use rcyclerAdapter, nullTxt and
     * progressDialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_followings);
        requestQueue = Volley.newRequestQueue(this);
        nullTxt = findViewById(R.id.nullTxt);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.userfollowings_act_wait));
        // Not cancelable: Back cannot dismiss it while a follow change is pending.
        progressDialog.setCancelable(false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            user2 = extras.getString("user2");
        }


        findViewById(R.id.close_btn)
                .setOnClickListener(new CloseClickListener(this,2));

        RecyclerView recyclrView = findViewById(R.id.recyclerView);
        recyclrView.setHasFixedSize(true);

        // Span count 1 and no reverse layout, so the rows form a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, 1,false);
        recyclrView.setLayoutManager(layoutManager);

        // The adapter starts from empty arrays; the first list response replaces them.
        JSONArray user_ids = new JSONArray();
        JSONArray onlinestatuses = new JSONArray();
        JSONArray followstatuses = new JSONArray();
        JSONArray uimgs = new JSONArray();
        JSONArray names = new JSONArray();
        UserFollowingsAdapter adapter = new UserFollowingsAdapter(this,uimgs,user_ids,onlinestatuses,followstatuses,names);
        rcyclerAdapter = adapter;
        recyclrView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.rfrsh_lyt);
        // A pull gesture reruns the same load as the initial call below.
        refreshLayout.setOnRefreshListener(this::GetUserFollowings);
        GetUserFollowings();

    }

    /**
     * cancelAll uses the tag every request was given, and the individual cancel calls cover the
     * three stored requests again. A cancelled Volley request delivers no response, so no handler
     * touches views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(requestQueue != null) requestQueue.cancelAll(UserFollowingsActivity.class.getSimpleName());
        if(requestQueue != null) requestQueue.stop();
        // Dismissing here keeps an open dialog from outliving the activity window.
        if(progressDialog != null) progressDialog.dismiss();
        if(stringRequestFollowings != null){
            stringRequestFollowings.cancel();
        }
        if(stringRequestFollow != null){
            stringRequestFollow.cancel();
        }
        if(stringRequestUnFollow != null){
            stringRequestUnFollow.cancel();
        }

    }
}
