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

import ir.tapsell.plus.ContactsUploadTask;
import ir.tapsell.plus.ChatApiRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the list screen, this grid keeps no cached response. Both start and refresh run
 * ContactsUploadTask with mode 1.
 */
public class ContactsActivity extends AppCompatActivity {

    private ContactsAdapter mRcyclerAdapter;

    private TextView nullTxt;
    public ProgressDialog progressDialog;

    private RequestQueue requestQueue;
    private StringRequest stringRequestGetNearbys;
    private SwipeRefreshLayout refreshLayout;

    public final ArrayList<String> conmoblist = new ArrayList<>();
    public final ArrayList<String> conamelist = new ArrayList<>();

    public final void GetContacts(String data){
        nullTxt.setVisibility(View.INVISIBLE);
        refreshLayout.setRefreshing(true);
        StringRequest request = new ChatApiRequest(this, response -> onContactsLoaded(response), error -> onRefreshFailed(error), data, 4);
        stringRequestGetNearbys = request;
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the same tag as ContactListActivity and as the one passed to requestQueue in
        // onDestroy.
        request.setTag("ContactsActivity");
        requestQueue.add(request);
    }

    private void onCloseClick(View v){
        ContactsActivity.this.onBackPressed();
    }

    private void onRefreshFailed(final VolleyError failureInfo){
        refreshLayout.setRefreshing(false);
        Toast.makeText(ContactsActivity.this, ContactsActivity.this.getString(R.string.contacts_act_error_try), Toast.LENGTH_LONG).show();
    }

    private void onContactsLoaded(String cnts_rsp){
        refreshLayout.setRefreshing(false);
        try {
            JSONObject jsonObj = new JSONObject(cnts_rsp);
            JSONArray us_ary = jsonObj.getJSONArray("users");
            JSONArray nm_ary = jsonObj.getJSONArray("names");
            JSONArray ag_ary = jsonObj.getJSONArray("ages");
            JSONArray ct_ary = jsonObj.getJSONArray("cities");
            JSONArray pf_ary = jsonObj.getJSONArray("profiles");
            JSONArray iso_ary = jsonObj.getJSONArray("isonlines");
            JSONArray bt_ary = jsonObj.getJSONArray("bticks");
            JSONArray mn_ary = jsonObj.getJSONArray("mobiles");

            boolean allowed = jsonObj.getBoolean("allowed");

            // When not allowed, the stored username is cleared and login opens on a fresh task.
            if(!allowed){
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(ContactsActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            // All eight arrays go to the adapter, including ages and cities, and they are read by
            // the same position. A missing key throws before any field is replaced, so the
            // previous data stays.
            mRcyclerAdapter.userIds = us_ary;
            mRcyclerAdapter.names = nm_ary;
            mRcyclerAdapter.nameSuffixes = ag_ary;
            mRcyclerAdapter.subtitles = ct_ary;
            mRcyclerAdapter.avatars = pf_ary;
            mRcyclerAdapter.onlineFlags = iso_ary;
            mRcyclerAdapter.verifiedFlags = bt_ary;
            mRcyclerAdapter.phones = mn_ary;
            mRcyclerAdapter.notifyDataSetChanged();
            // The empty text is shown only when zero users come back.
            if(us_ary.length() == 0)
                nullTxt.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            Toast.makeText(ContactsActivity.this, ContactsActivity.this.getString(R.string.contacts_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void onRetryLoad(){
        new ContactsUploadTask(ContactsActivity.this, 1).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        requestQueue = Volley.newRequestQueue(ContactsActivity.this);
        nullTxt = findViewById(R.id.nullTxt);

        findViewById(R.id.close_btn).setOnClickListener(v -> {onCloseClick(v);});

        progressDialog = new ProgressDialog(ContactsActivity.this);
        progressDialog.setMessage(ContactsActivity.this.getString(R.string.contacts_act_reciving_contacts));

        RecyclerView rcyclerView = findViewById(R.id.recyclerView);
        rcyclerView.setHasFixedSize(true);

        // The grid uses three columns, unlike the single-column contact list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rcyclerView.setLayoutManager(layoutManager);

        // Eight empty arrays keep the adapter valid until the first response.
        mRcyclerAdapter = new ContactsAdapter(this, new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray());

        rcyclerView.setAdapter(mRcyclerAdapter);

        refreshLayout = findViewById(R.id.rfrsh_lyt);
        refreshLayout.setOnRefreshListener(() -> onRetryLoad());

        new ContactsUploadTask(ContactsActivity.this, 1).execute();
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
