/*
 * Shows the comments of one post in a reversed one-column list and lets the user add, delete or
 * report comments through Volley requests sent on one shared queue. onCreate reads the post and
 * owner extras, builds the queue and an adapter holding empty arrays, then loads the list; each
 * successful add or delete triggers another full load. Every response handler parses a JSON reply,
 * opens LoginActivity when its allowed flag is false, and shows a toast when parsing fails. Every
 * request carries the same tag so onDestroy can cancel them together.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.CommentsClickListener;
import ir.tapsell.plus.CommentRequest;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends AppCompatActivity {

    public int nlimit=0;
    /**
     * post and owner come from the launching intent's extras in onCreate and stay null if it had
     * none.
     */
    public String post;
    public String owner;

    /**
     * Created in onCreate; every request method adds to it, so none of them may run before
     * onCreate.
     */
    private RequestQueue requestQueue;

    private RecyclerView recyclerView;
    private CommentsAdapter mRcyclerAdapter;
    private TextView nullTxt;

    private EditText comment_edt;

    private StringRequest stringRequestAddNewComment;

    /**
     * The reply goes to handleAddCommentResponse and a network failure to handleAddCommentError;
     * both get the text so it can be put back in the input field.
     */
    private void AddNewCommentInServer(final String comment) {

        stringRequestAddNewComment = new CommentRequest(this,

                response -> handleAddCommentResponse(comment, response),

                wemerror -> handleAddCommentError(comment, wemerror),
                comment
        );
        // 10 second timeout with zero retries, so a request that times out is not sent a second
        // time.
        stringRequestAddNewComment.setRetryPolicy(new DefaultRetryPolicy(10000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	// The shared tag is what lets onDestroy drop this request with cancelAll.
	stringRequestAddNewComment.setTag("CommentsActivity");
        requestQueue.add(stringRequestAddNewComment);
    }




    private StringRequest stringRequestDelComment;
    /**
     * Sends a delete request for the given comment id; on success the handler reloads the whole
     * list rather than removing one row.
     */
    public final void DelComment(final String comment_id) {


        stringRequestDelComment = new CommentRequest(this,

                response -> handleDelCommentResponse(response),

                wemerror -> handleDelCommentError(wemerror),
                comment_id, (byte) 0);
        stringRequestDelComment.setRetryPolicy(new DefaultRetryPolicy(10000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	stringRequestDelComment.setTag("CommentsActivity");
        requestQueue.add(stringRequestDelComment);
    }

    private StringRequest stringRequestGetComments;

    /**
     * Loads the full comment list; the reply replaces every array in the adapter instead of
     * appending to them.
     */
    private void GetComments() {
        stringRequestGetComments = new ApiRequest(this,
                response -> handleGetCommentsResponse(response),
                wemerror -> handleGetCommentsError(wemerror)
        );
        // A longer 20 second timeout than the other requests, still with no retry.
        stringRequestGetComments.setRetryPolicy(new DefaultRetryPolicy(20000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	stringRequestGetComments.setTag("CommentsActivity");
        requestQueue.add(stringRequestGetComments);
    }


    private StringRequest stringRequestReportComment;

    public final boolean IsValidReport() {
        return true;
    }
    /**
     * Sends the comment id and reason in one request; its reply is handled by
     * handleReportCommentResponse and a failure by handleReportCommentError.
     */
    public final void ReportComment(final String comment_id,final String reason) {
        stringRequestReportComment = new ir.tapsell.plus.p1(CommentsActivity.this,
                response -> handleReportCommentResponse(response),
                wemerror -> handleReportCommentError(wemerror),
                comment_id,
                reason
        );
        stringRequestReportComment.setRetryPolicy(new DefaultRetryPolicy(10000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	stringRequestReportComment.setTag("CommentsActivity");
        requestQueue.add(stringRequestReportComment);
    }



    /**
     * A missing status, stnum or allowed key throws JSONException, which restores the comment into
     * the input field because onSendClicked cleared it before sending.
     */
    private  void handleAddCommentResponse(String comment,String wemresponse){
        try {
        JSONObject jOb = new JSONObject(wemresponse);
        boolean status = jOb.getBoolean("status");
        int stnum = jOb.getInt("stnum");
        String statusmsg = Globals.getServerMessage(this, stnum, R.string.comments_act_error_try);
        boolean isallowed = jOb.getBoolean("allowed");
        // When allowed is false the stored user name is set to null and LoginActivity is opened,
        // but the status branch below still runs.
        if (!isallowed) {Globals.setMyUserName(CommentsActivity.this,null); Intent i = new Intent(CommentsActivity.this, LoginActivity.class); i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(i); }
        if(status) {

            // Scrolls to position 0, which the reversed layout draws at the bottom end, before the
            // list is reloaded.
            Objects.requireNonNull(recyclerView.getLayoutManager()).smoothScrollToPosition(recyclerView, null, 0);
            GetComments();


        }else{
            // statusmsg is built by Globals.getServerMessage from the server's stnum code and the
            // comments_act_error_try resource.
            Toast.makeText(CommentsActivity.this, statusmsg,Toast.LENGTH_LONG).show();

        }} catch (JSONException e){
            comment_edt.setText(comment);

            Toast.makeText(CommentsActivity.this, getString(R.string.comments_act_error_try),Toast.LENGTH_LONG ).show();
        }
    }
    /**
     * Network failure: the text that onSendClicked cleared is put back so the user can send it
     * again.
     */
    private  void handleAddCommentError(String comment,VolleyError wemerror) {
        comment_edt.setText(comment);
        Toast.makeText(CommentsActivity.this, getString(R.string.comments_act_error_try),Toast.LENGTH_LONG ).show();
    }
    /**
     * Same flow as the add handler, but a parse failure has no text to restore and only shows a
     * toast.
     */
    private  void handleDelCommentResponse(String wemresponse) {
        try {
        JSONObject jOb = new JSONObject(wemresponse);
        boolean status = jOb.getBoolean("status");
        boolean isallowed = jOb.getBoolean("allowed");
        int stnum = jOb.getInt("stnum");
        String statusmsg = Globals.getServerMessage(this, stnum, R.string.comments_act_error_try);
        if (!isallowed) {Globals.setMyUserName(CommentsActivity.this,null); Intent i = new Intent(CommentsActivity.this, LoginActivity.class); i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(i); }
        if(status) {
            Toast.makeText(CommentsActivity.this, getString(R.string.comments_act_done),Toast.LENGTH_LONG).show();
            GetComments();
        }else{
            Toast.makeText(CommentsActivity.this, statusmsg,Toast.LENGTH_LONG).show();

        }} catch (JSONException e){

            Toast.makeText(CommentsActivity.this, getString(R.string.comments_act_error_try),Toast.LENGTH_LONG ).show(); }
    }
    private  void handleDelCommentError(VolleyError wemerror) {

        Toast.makeText(CommentsActivity.this, getString(R.string.comments_act_error_try),Toast.LENGTH_LONG ).show();
    }
    /**
     * The seven arrays are parallel, one entry per comment at the same index. All keys are read
     * before the adapter is touched, so a missing key leaves the list currently shown unchanged.
     */
    private  void handleGetCommentsResponse(String wemresponse) {
        try {
        JSONObject jOb = new JSONObject(wemresponse);
        JSONArray user =jOb.getJSONArray("users");
        JSONArray profile =jOb.getJSONArray("profiles");
        JSONArray name =jOb.getJSONArray("names");
        JSONArray isonline =jOb.getJSONArray("isonlines");
        JSONArray tmseconds =jOb.getJSONArray("tmseconds");
        JSONArray comment_id =jOb.getJSONArray("commentids");
        JSONArray comment =jOb.getJSONArray("comments");
        boolean isallowed = jOb.getBoolean("allowed");
        // Unlike the add and delete handlers, this also clears the task so LoginActivity starts a
        // fresh back stack; the list below is still updated afterwards.
        if (!isallowed) { Globals.setMyUserName(CommentsActivity.this,null); Intent i = new Intent(CommentsActivity.this, LoginActivity.class); i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK); startActivity(i); }
        // nullTxt is shown only when the comments array has length 0 and hidden otherwise.
        if(comment.length()==0) {
            nullTxt.setVisibility(View.VISIBLE);
        }else{
            nullTxt.setVisibility(View.GONE);
        }
        mRcyclerAdapter.userIds=user;
        mRcyclerAdapter.profileImages=profile;
        mRcyclerAdapter.names=name;
        mRcyclerAdapter.onlineStatuses=isonline;
        mRcyclerAdapter.timestamps=tmseconds;
        mRcyclerAdapter.commentIds=comment_id;
        mRcyclerAdapter.comments=comment;
        // Every row is redrawn because the whole data set was swapped at once.
        mRcyclerAdapter.notifyDataSetChanged();
       }catch (JSONException e){

            Toast.makeText(CommentsActivity.this, getString(R.string.comments_act_error_try), Toast.LENGTH_LONG).show();
        }
    }
    private  void handleGetCommentsError(VolleyError wemerror) {

        Toast.makeText(CommentsActivity.this, getString(R.string.comments_act_error_try),Toast.LENGTH_LONG ).show();

    }
    /**
     * Reads only status and allowed; a false status shows the fixed comments_act_error text rather
     * than a server message.
     */
    private  void handleReportCommentResponse(String wemresponse) {
        try {
        JSONObject jOb = new JSONObject(wemresponse);
        boolean status = jOb.getBoolean("status");
        boolean isallowed = jOb.getBoolean("allowed");
        // Here LoginActivity is opened without setting the stored user name to null.
        if (!isallowed) {Intent i = new Intent(CommentsActivity.this, LoginActivity.class); i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK); startActivity(i); }
        if(status)  {
            Toast.makeText(CommentsActivity.this, getString(R.string.comments_act_done),Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(CommentsActivity.this, getString(R.string.comments_act_error),Toast.LENGTH_LONG).show();
        }} catch (JSONException e){

            Toast.makeText(CommentsActivity.this, getString(R.string.comments_act_error_try), Toast.LENGTH_LONG).show();
	                                                           }
    }
    private  void handleReportCommentError(VolleyError wemerror) {
        Toast.makeText(CommentsActivity.this, getString(R.string.comments_act_error_try), Toast.LENGTH_LONG).show();
    }



    @Override

    public void onCreate(Bundle savedInstanceState) {//start onCreate

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            post = b.getString("post");
            owner = b.getString("owner");
        }
        // The queue has to exist before GetComments, called at the end of this method, adds its
        // request.
        requestQueue = Volley.newRequestQueue(this);

        nullTxt=findViewById(R.id.nullTxt);

        recyclerView =findViewById(R.id.recyclerView);

        // One column, vertical, reverseLayout true: adapter position 0 sits at the bottom and
        // later positions stack upward.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,true));
        // The adapter starts with seven empty arrays, which handleGetCommentsResponse later
        // replaces wholesale.
        mRcyclerAdapter = new CommentsAdapter( this, new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(),  new JSONArray(),new JSONArray(),new JSONArray() );
        recyclerView.setAdapter(mRcyclerAdapter);

        comment_edt=findViewById(R.id.msg_edt);

        findViewById(R.id.send_btn).setOnClickListener(new CommentsClickListener(this, 0));
        findViewById(R.id.close_btn).setOnClickListener(new CommentsClickListener(this, 1));

        GetComments();
    }//end onCreate

    /**
     * Static entry that takes the activity explicitly. Trimmed text that fails
     * Globals.isMeaningfulString is dropped without a request; otherwise the field is cleared
     * before sending and the add handlers put the text back if the request fails.
     */
    public static void onSendClicked(CommentsActivity activity, View v) {

                String comment=activity.comment_edt.getText().toString().trim();

                if(Globals.isMeaningfulString(comment)){

                    activity.comment_edt.setText(null);

                    activity.AddNewCommentInServer(comment);

                }
    }

    /**
     * Closing behaves exactly like the back button.
     */
    public static void onCloseClicked(CommentsActivity activity, View v) {
        activity.onBackPressed();
    }

    // Forwarders for CommentsCallback.
    public static void onReportCommentResponse(CommentsActivity activity, String response) { activity.handleReportCommentResponse(response); }
    /**
     * Each forwarder passes its argument straight to the matching private handler on the given
     * activity.
     */
    public static void onDelCommentResponse(CommentsActivity activity, String response) { activity.handleDelCommentResponse(response); }
    public static void onGetCommentsResponse(CommentsActivity activity, String response) { activity.handleGetCommentsResponse(response); }
    public static void onReportCommentError(CommentsActivity activity, VolleyError error) { activity.handleReportCommentError(error); }
    public static void onDelCommentError(CommentsActivity activity, VolleyError error) { activity.handleDelCommentError(error); }
    public static void onGetCommentsError(CommentsActivity activity, VolleyError error) { activity.handleGetCommentsError(error); }

    /**
     * cancelAll on the shared tag drops queued and running requests and stop halts the queue's
     * dispatch threads; the per-field cancel calls also cover the last request of each kind.
     * Cancelled Volley requests deliver neither response nor error, so no handler touches the
     * views of a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.cancelAll("CommentsActivity");
            requestQueue.stop();
        }
        if (stringRequestDelComment != null) {
            stringRequestDelComment.cancel();
        }
        if (stringRequestAddNewComment != null) {
            stringRequestAddNewComment.cancel();
        }
        if (stringRequestGetComments != null) {
            stringRequestGetComments.cancel();
        }
        if (stringRequestReportComment != null) {
            stringRequestReportComment.cancel();
        }
    }
}
