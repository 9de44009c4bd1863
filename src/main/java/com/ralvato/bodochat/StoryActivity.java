/*
 * Shows a swipeable pager of stories passed in through intent extras and sends server requests for
 * one story through a Volley queue: marking it seen, listing its viewers, reporting it and
 * deleting it. onCreate reads parallel string arrays from the extras, builds the pager adapter and
 * page listener, reports the opening story as seen and starts the countdown timer. Each request is
 * tagged "StoryActivity" and kept in a field, so onDestroy can cancel it along with the whole
 * queue. When a response carries "allowed" false, its handler opens LoginActivity; the seen,
 * viewers and delete handlers also clear the stored user name first.
 */
package com.ralvato.bodochat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ir.tapsell.plus.StoryProgressTimer;
import ir.tapsell.plus.StoryPageListener;
import ir.tapsell.plus.StoryRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the length of story_array, and stays 0 when the extras carry no such
     * array.
     */
    public int stories_count = 0;

    public SeekBar seekBar;

    /**
     * Built with this activity at field initialisation, before onCreate runs. Being final, the
     * same instance is started at the end of onCreate and cancelled in onDestroy.
     */
    public final CountDownTimer countDownTimer = new StoryProgressTimer(this);

    /**
     * Created in onCreate and owned by this activity; onDestroy cancels everything tagged
     * "StoryActivity" and then stops the queue.
     */
    private RequestQueue requestQueue;

    /**
     * Each field holds only the latest request of its kind and is replaced on every call. Earlier
     * requests of the same kind are still reached through the tag in cancelAll.
     */
    private StringRequest stringRequestSeenStory;
    private StringRequest stringRequestGetSsoryVisits;
    private StringRequest stringRequestReportStory;
    private StringRequest stringRequestDelStory;

    /**
     * Shown only by GetSsoryVisits and dismissed by its handlers or in onDestroy.
     */
    private ProgressDialog progressDialog;

    /**
     * Static, and overwritten in every onCreate, so it refers to the pager of the most recently
     * created StoryActivity. It is cleared when that activity is destroyed.
     */
    public static ViewPager view_pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        // Built before any request can be sent, because GetSsoryVisits shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.story_act_wait));

        seekBar = findViewById(R.id.seekbar);

        requestQueue = Volley.newRequestQueue(this);

        view_pager = findViewById(R.id.view_pager);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        int position = 0;
        // Empty defaults cover the case of no extras at all. getStringArray still returns null for
        // a missing key, which is why story_array and story_ids are null-checked below.
        String[] story_array = new String[0];
        String[] story_ids = new String[0];
        String[] story_users = new String[0];
        String[] pictures = new String[0];
        String[] names = new String[0];
        if (bundle != null){
            position = bundle.getInt("item");
            story_array = bundle.getStringArray("story_array");
            story_ids = bundle.getStringArray("sids_array");
            story_users = bundle.getStringArray("suser_array");
            pictures = bundle.getStringArray("prof_array");
            names = bundle.getStringArray("name_array");
        }

        if (story_array != null) {
            stories_count = story_array.length;
        }

        // The adapter takes the arrays in a different order from the extras: pictures and names
        // come before story_users.
        StoryPagerAdapter adapter = new StoryPagerAdapter(this,story_array,story_ids,pictures,names,story_users);
        view_pager.setAdapter(adapter);
        // The listener gets the same story_ids array. Only the story opened first is reported as
        // seen in this method.
        view_pager.addOnPageChangeListener(new StoryPageListener(this, story_ids));

        // position must be a valid index into story_ids for the opened story to be reported.
        view_pager.setCurrentItem(position);

        // Guards against a null array or an out-of-range position. For example, with two ids and
        // position 2, no seen request is sent.
        if (story_ids != null && position >= 0 && position < story_ids.length) {
            SeenStory(story_ids[position]);
        }
        // Started only after the pager has its adapter and current item.
        countDownTimer.start();
    }

    /**
     * The retry policy allows a 10000 ms timeout and 1 retry, so up to two attempts. The other
     * story requests allow none.
     */
    public final void SeenStory(final String sid) {
        stringRequestSeenStory = new StoryRequest(StoryActivity.this,
                this::onSeenStoryResponse,
                this::onSeenStoryError,
                sid);
        stringRequestSeenStory.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestSeenStory.setTag("StoryActivity");
        requestQueue.add(stringRequestSeenStory);
    }
    /**
     * A missing "allowed" key throws JSONException and shows the generic error. When allowed is
     * true, nothing is shown to the user.
     */
    private void onSeenStoryResponse(String response){
        try {
            JSONObject job = new JSONObject(response);
            boolean allowed = job.getBoolean("allowed");
            if (!allowed) {
                // The stored user name is cleared first. The flags then start login in a fresh
                // task, so back navigation cannot return to this screen.
                Globals.setMyUserName(StoryActivity.this, null);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } catch (JSONException e) {
            Toast.makeText(StoryActivity.this, getString(R.string.story_act_error_try), Toast.LENGTH_LONG).show();
        }
    }
    private void onSeenStoryError(VolleyError error) {
        Toast.makeText(
                StoryActivity.this,
                getString(R.string.story_act_error_try),
                Toast.LENGTH_LONG).show();
    }

    /**
     * The progress dialog shown here is dismissed on every path of both handlers. The request is
     * not retried.
     */
    public final void GetSsoryVisits(final String sid) {
        progressDialog.show();
        // The extra byte argument selects a different StoryRequest constructor than the one SeenStory and
        // RemoveStory use.
        stringRequestGetSsoryVisits = new StoryRequest(StoryActivity.this,
                this::onGetVisitsResponse,
                this::onGetVisitsError,
                sid, (byte) 0);
        stringRequestGetSsoryVisits.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestGetSsoryVisits.setTag("StoryActivity");
        requestQueue.add(stringRequestGetSsoryVisits);
    }
    /**
     * All four keys are required; any missing one lands in the catch. The dialog lists viewers
     * from the parallel users, names and profiles arrays.
     */
    private void onGetVisitsResponse(String response){
        try {
            JSONObject job = new JSONObject(response);
            JSONArray user_ids = job.getJSONArray("users");
            JSONArray profiles = job.getJSONArray("profiles");
            JSONArray names = job.getJSONArray("names");
            boolean allowed = job.getBoolean("allowed");
            // Once LoginActivity is started, the viewers dialog is not built.
            if (!allowed) {
                Globals.setMyUserName(StoryActivity.this, null);
                Intent intent = new Intent(StoryActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                progressDialog.dismiss();
                return;
            }
            final Dialog dialog = new Dialog(StoryActivity.this, R.style.dialogAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // getWindow can return null, so the transparent background is only set when a window
            // exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.setContentView(R.layout.dialog_svisits);

            RecyclerView rcycler = dialog.findViewById(R.id.recyclerView);
            rcycler.setHasFixedSize(true);
            // Four columns, scrolling vertically.
            GridLayoutManager layoutManager = new GridLayoutManager(StoryActivity.this,4, LinearLayoutManager.VERTICAL,false);
            rcycler.setLayoutManager(layoutManager);
            // The adapter takes ids, then names, then profiles, which is not the order they are
            // read above.
            SeenersAdapter rcyclerAdapter = new SeenersAdapter(StoryActivity.this,user_ids,names,profiles);
            rcycler.setAdapter(rcyclerAdapter);

            dialog.findViewById(R.id.confirm_btn).setOnClickListener(view -> dismissDialog(dialog, view));
            dialog.show();
        } catch (JSONException e) {
            progressDialog.dismiss();
            Toast.makeText(StoryActivity.this, getString(R.string.story_act_error_try), Toast.LENGTH_LONG).show();
        }
        // Reached both after the dialog is shown and after the catch, so the progress dialog
        // closes once the viewers appear.
        progressDialog.dismiss();
    }
    private void onGetVisitsError(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(
                StoryActivity.this,
                getString(R.string.story_act_error_try),
                Toast.LENGTH_LONG).show();
    }

    /**
     * The request carries the story id and the user's report text and is not retried.
     */
    public final void ReportStory(final String sid, final String txt) {
        stringRequestReportStory = new ir.tapsell.plus.p1(StoryActivity.this,
                this::onReportStoryResponse,
                this::onReportStoryError,
                sid, txt);
        stringRequestReportStory.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestReportStory.setTag("StoryActivity");
        requestQueue.add(stringRequestReportStory);
    }
    /**
     * The status toast is shown whether or not LoginActivity was started just before it.
     */
    private void onReportStoryResponse(String response){
        try {
            JSONObject job = new JSONObject(response);
            boolean status = job.getBoolean("status");
            boolean allowed = job.getBoolean("allowed");
            if (!allowed) {
                Intent intent = new Intent(StoryActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            if (status) {
                Toast.makeText(StoryActivity.this, getString(R.string.story_act_done), Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(StoryActivity.this, getString(R.string.story_act_err), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(StoryActivity.this, getString(R.string.story_act_error_try), Toast.LENGTH_LONG).show();
        }
    }
    private void onReportStoryError(VolleyError error) {
        Toast.makeText(
                StoryActivity.this,
                getString(R.string.story_act_error_try),
                Toast.LENGTH_LONG).show();
    }
    public final boolean IsValidReport() {
        return true;
    }

    /**
     * The char argument picks yet another StoryRequest constructor. Network errors go to a static
     * handler that ignores them.
     */
    public final void RemoveStory(final String sid) {
        stringRequestDelStory = new StoryRequest(StoryActivity.this,
                this::onRemoveStoryResponse,
                StoryActivity::onRemoveStoryError,
                sid, '\0') ;
        stringRequestDelStory.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestDelStory.setTag("StoryActivity");
        requestQueue.add(stringRequestDelStory);
    }
    /**
     * Success shows a toast and finishes the activity, closing the story screen. Failure shows the
     * server message. "stnum" is read before "status" is used, so a response without it fails as a
     * whole. JSON errors are swallowed without any message.
     */
    private void onRemoveStoryResponse(String response){
        try {
            JSONObject job = new JSONObject(response);
            boolean status = job.getBoolean("status");
            // The message is chosen by a resource name built from "stnum". For example, stnum 3
            // looks up R.string "srvrmsg_num_3". getIdentifier returns 0 for an unknown name, and
            // the generic error message is used instead.
            int stnum = job.getInt("stnum");
            String msg = Globals.getServerMessage(this, stnum, R.string.story_act_error_try);
            boolean allowed = job.getBoolean("allowed");
            if (!allowed) {
                Globals.setMyUserName(StoryActivity.this, null);
                Intent intent = new Intent(StoryActivity.this, LoginActivity.class);
                // Only CLEAR_TOP is set here, unlike the seen and viewers handlers, which also
                // start a new task and clear the old one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            if (status) {
                Toast.makeText(StoryActivity.this, getString(R.string.story_act_story_deleted), Toast.LENGTH_SHORT).show();
                finish();
            }else{
                Toast.makeText(StoryActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
        }
    }
    /**
     * Network failures while deleting show nothing to the user.
     */
    private static void onRemoveStoryError(VolleyError error) {
    }

    /**
     * The view argument is unused; it exists so the method fits the click listener lambda.
     */
    public static void dismissDialog(Dialog dialog, View view){
        dialog.dismiss();
    }

    /**
     * Cancels the tagged requests, stops the queue, cancels each saved request and stops the
     * timer, so no response or tick reaches the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.cancelAll("StoryActivity");
            requestQueue.stop();
        }
        if (progressDialog != null)
            progressDialog.dismiss();
        if (stringRequestSeenStory!= null)
            stringRequestSeenStory.cancel();
        if (stringRequestGetSsoryVisits!= null)
            stringRequestGetSsoryVisits.cancel();
        if (stringRequestReportStory!= null)
            stringRequestReportStory.cancel();
        if (stringRequestDelStory!= null)
            stringRequestDelStory.cancel();

        countDownTimer.cancel();
        // The static pager is cleared only if it still refers to this activity's view. A newer
        // StoryActivity that has already replaced it keeps its reference.
        if (view_pager == findViewById(R.id.view_pager))
            view_pager = null;
    }
}
