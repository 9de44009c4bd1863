package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.tapsell.plus.ContactsUploadTask;
import ir.tapsell.plus.ChatApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the contacts list. On start, a stored response under "cntctsrsp" is rendered without a
 * request, and pull-to-refresh requests again with the stored "cntcts" value.
 */
public class ContactListActivity extends AppCompatActivity {

    private ContactListAdapter mRcyclerAdapter;
    String[] nms_ary;
    String[] mbs_ary;
    public ProgressDialog progressDialog;

    private RequestQueue requestQueue;
    private StringRequest stringRequestGetNearbys;
    private SwipeRefreshLayout refreshLayout;
    private TextView nullTxt;

    public final void GetContacts(String data){
        nullTxt.setVisibility(View.INVISIBLE);
        refreshLayout.setRefreshing(true);
        StringRequest request = new ChatApiRequest(this, response -> onContactsLoaded(response), error -> onRefreshFailed(error), data, 3);
        stringRequestGetNearbys = request;
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag matches the one passed to requestQueue in onDestroy.
        request.setTag("ContactsActivity");
        requestQueue.add(request);
    }

    private void SetupCList(String cnts_rsp){
        try {
            JSONObject jsonObj = new JSONObject(cnts_rsp);
            // getJSONArray throws when a key is missing, so any absent array ends in the error
            // toast. "ages" and "cities" are required even though this screen never displays them.
            JSONArray us_ary = jsonObj.getJSONArray("users");
            JSONArray nm_ary = jsonObj.getJSONArray("names");
            JSONArray ag_ary = jsonObj.getJSONArray("ages");
            JSONArray ct_ary = jsonObj.getJSONArray("cities");
            JSONArray pf_ary = jsonObj.getJSONArray("profiles");
            JSONArray iso_ary = jsonObj.getJSONArray("isonlines");
            JSONArray bt_ary = jsonObj.getJSONArray("bticks");
            JSONArray mn_ary = jsonObj.getJSONArray("mobiles");

            boolean allowed = jsonObj.getBoolean("allowed");

            if(!allowed){
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(ContactListActivity.this, LoginActivity.class);
                // The clear-task flags remove this activity from the back stack when the server
                // reports the user as not allowed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            // The adapter reads these arrays by the same position, so they are expected to have
            // equal lengths.
            mRcyclerAdapter.userIds = us_ary;
            mRcyclerAdapter.subtitles = nm_ary;
            mRcyclerAdapter.pictures = pf_ary;
            mRcyclerAdapter.onlineFlags = iso_ary;
            mRcyclerAdapter.verifiedFlags = bt_ary;
            mRcyclerAdapter.usernames = mn_ary;
            mRcyclerAdapter.notifyDataSetChanged();
            // The empty-list text was hidden when the request began and is shown again only for
            // zero users.
            if(us_ary.length() == 0)
                nullTxt.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            getSharedPreferences("SnetworkPrefs", MODE_PRIVATE).edit().remove("cntctsrsp").apply();
            Toast.makeText(ContactListActivity.this, ContactListActivity.this.getString(R.string.contactlist_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void onRefreshFailed(final VolleyError failureInfo){
        refreshLayout.setRefreshing(false);
        Toast.makeText(ContactListActivity.this, ContactListActivity.this.getString(R.string.contactlist_act_error_try), Toast.LENGTH_LONG).show();
    }

    private void onCreateLoad(){
        final SimpleCache cache = Globals.mediaCache;
        SharedPreferences preferences = getSharedPreferences("SnetworkPrefs", MODE_PRIVATE);
        GetContacts(preferences.getString("cntcts", null));
    }

    private void onCloseClick(View v){
        this.finish();
    }

    private void onContactsLoaded(String cnts_rsp){
        refreshLayout.setRefreshing(false);
        final SimpleCache cache = Globals.mediaCache;
        SharedPreferences preferences = getSharedPreferences("SnetworkPrefs", MODE_PRIVATE);
        String names_str = preferences.getString("nms", null);
        // Expects "nms" and "mbs" to be stored as comma-separated strings, because a null value
        // would throw here. For example, "a,b" becomes ["a", "b"].
        nms_ary = names_str.split(",");
        String mobs_str = preferences.getString("mbs", null);
        mbs_ary = mobs_str.split(",");

        // The response is stored before SetupCList runs. SetupCList removes it again when it
        // catches a JSONException, so an unparsable response is not kept.
        preferences.edit().putString("cntctsrsp", cnts_rsp).apply();
        SetupCList(cnts_rsp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);

        requestQueue = Volley.newRequestQueue(ContactListActivity.this);
        nullTxt = findViewById(R.id.nullTxt);

        progressDialog = new ProgressDialog(ContactListActivity.this);
        progressDialog.setMessage(ContactListActivity.this.getString(R.string.contactlist_act_reciving_contacts));

        RecyclerView rcyclerView = findViewById(R.id.recyclerView);
        rcyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rcyclerView.setLayoutManager(layoutManager);
        JSONArray users = new JSONArray();
        JSONArray names = new JSONArray();
        JSONArray ages = new JSONArray();
        JSONArray cities = new JSONArray();
        JSONArray profiles = new JSONArray();
        JSONArray isonlines = new JSONArray();
        JSONArray bticks = new JSONArray();
        JSONArray mobiles = new JSONArray();


        // Empty arrays let the adapter attach before any data arrives.
        mRcyclerAdapter = new ContactListAdapter(this, users, names, profiles, isonlines, bticks, mobiles);

        rcyclerView.setAdapter(mRcyclerAdapter);

        refreshLayout = findViewById(R.id.rfrsh_lyt);
        refreshLayout.setOnRefreshListener(() -> onCreateLoad());

        findViewById(R.id.close_btn).setOnClickListener(v -> {onCloseClick(v);});

        // With no "cntcts" stored, ContactsUploadTask runs with mode 0. With "cntcts" but no
        // cached response, a request is made. With both, the cached response is rendered directly.
        final SimpleCache cache = Globals.mediaCache;
        SharedPreferences preferences = getSharedPreferences("SnetworkPrefs", MODE_PRIVATE);
        if (preferences.getString("cntcts", null) == null) {
            new ContactsUploadTask(ContactListActivity.this, 0).execute();

        } else {
            if (preferences.getString("cntctsrsp", null) == null) {
                GetContacts(preferences.getString("cntcts", null));
            } else {
                String names_str = preferences.getString("nms", null);
                nms_ary = names_str.split(",");
                String mobs_str = preferences.getString("mbs", null);
                mbs_ary = mobs_str.split(",");
                SetupCList(preferences.getString("cntctsrsp", null));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(requestQueue!=null) {
            requestQueue.cancelAll("ContactsActivity");
            requestQueue.stop();
        }

        if(stringRequestGetNearbys!=null)
            stringRequestGetNearbys.cancel();
    }
}
