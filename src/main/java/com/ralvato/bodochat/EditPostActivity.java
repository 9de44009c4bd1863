package com.ralvato.bodochat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.ChatApiRequest;
import ir.tapsell.plus.EditPostCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one of the signed-in user's posts (extra "postid"): the post is loaded from getpost.php,
 * then its caption and whether it takes comments are saved to editpost.php.
 */
public class EditPostActivity extends AppCompatActivity {

    public String postid;
    private ImageView post_iv;
    private EditText post_et;
    public CheckBox commenting_checkbox;

    private RequestQueue requestQueue;
    private StringRequest stringRequestGetPost;
    private StringRequest stringRequestUpdatePost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_post);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            postid = extras.getString("postid");
        }

        requestQueue = Volley.newRequestQueue(this);

        post_iv = findViewById(R.id.post_iv);
        post_et = findViewById(R.id.post_et);
        commenting_checkbox = findViewById(R.id.commenting_checkbox);

        findViewById(R.id.close_btn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.confirm_btn).setOnClickListener(v -> UpdatePost());

        GetPost();
    }

    private void GetPost() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.editpost_act_wait));
        dialog.setCancelable(false);
        dialog.show();

        stringRequestGetPost = new ChatApiRequest(this,
                new EditPostCallback(this, dialog, 0),
                new EditPostCallback(this, dialog, 1),
                postid);
        stringRequestGetPost.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestGetPost.setTag("EditPostActivity");
        requestQueue.add(stringRequestGetPost);
    }

    private void UpdatePost() {
        final String caption = post_et.getText().toString().trim();
        final String commenting = commenting_checkbox.isChecked() ? "1" : "0";

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.editpost_act_saving));
        dialog.setCancelable(false);
        dialog.show();

        stringRequestUpdatePost = new StringRequest(Request.Method.POST, "https://messenger.example/app/editpost.php",
                new EditPostCallback(this, dialog, 2),
                new EditPostCallback(this, dialog, 3)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", Globals.getMyUserName(EditPostActivity.this));
                params.put("postid", postid);
                params.put("caption", caption);
                params.put("commenting", commenting);
                return params;
            }
        };
        stringRequestUpdatePost.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestUpdatePost.setTag("EditPostActivity");
        requestQueue.add(stringRequestUpdatePost);
    }

    private void logoutIfNotAllowed(JSONObject jo) throws JSONException {
        if (!jo.getBoolean("allowed")) {
            Globals.setMyUserName(this, null);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Fills the form; the photo, or else the video's first frame, is shown above it.
     */
    public static void onGetPostResponse(EditPostActivity activity, ProgressDialog dialog, String response) {
        dialog.dismiss();
        try {
            JSONObject jo = new JSONObject(response);
            String image = jo.getString("image");
            String preurl = jo.getString("preurl");
            String video = jo.getString("video");
            String caption = jo.getString("caption");
            int commenting = jo.getInt("commenting");
            activity.logoutIfNotAllowed(jo);

            if (Globals.isMeaningfulString(image)) {
                Glide.with(activity).load(Globals.getProfileImagesUrl(activity) + image).into(activity.post_iv);
            } else if (Globals.isMeaningfulString(video)) {
                Glide.with(activity).load(preurl + video).into(activity.post_iv);
            }
            activity.post_et.setText(Globals.isMeaningfulString(caption) ? caption : "");
            activity.commenting_checkbox.setChecked(commenting != 0);
        } catch (JSONException e) {
            Toast.makeText(activity, activity.getString(R.string.editpost_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    public static void onGetPostError(EditPostActivity activity, ProgressDialog dialog, VolleyError error) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.editpost_act_error_try), Toast.LENGTH_LONG).show();
    }

    /**
     * The server's message is shown either way; a saved post closes the screen.
     */
    public static void onUpdatePostResponse(EditPostActivity activity, ProgressDialog dialog, String response) {
        dialog.dismiss();
        try {
            JSONObject jo = new JSONObject(response);
            boolean status = jo.getBoolean("status");
            int stnum = jo.getInt("stnum");
            String msg = Globals.getServerMessage(activity, stnum, R.string.editpost_act_error_try);
            activity.logoutIfNotAllowed(jo);
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            if (status) {
                activity.finish();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, activity.getString(R.string.editpost_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    public static void onUpdatePostError(EditPostActivity activity, ProgressDialog dialog, VolleyError error) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.editpost_act_error_try), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.cancelAll("EditPostActivity");
            requestQueue.stop();
        }
        if (stringRequestGetPost != null) {
            stringRequestGetPost.cancel();
        }
        if (stringRequestUpdatePost != null) {
            stringRequestUpdatePost.cancel();
        }
    }
}
