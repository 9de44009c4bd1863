/*
 * Lets a user pay to promote a post through an in-app billing helper, then reports the purchase to
 * the server. onPromoteClick picks a sku, and purchase creates mHelper and calls its m method.
 * onPurchaseVerified then launches the purchase with request code 306, and onActivityResult hands
 * that result to mHelper. Next, onPurchaseCheck calls PromotePost, which sends the post and the
 * purchase to the server. Finally, onPromotePostResponse passes the purchase to mHelper.d with
 * mConsumeFinishedListener. mHelper and post are shared across these steps, and the progress
 * dialog covers the server call.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.tapsell.plus.k00;
import ir.tapsell.plus.l00;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.o00;
import ir.tapsell.plus.p00;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoteActivity extends AppCompatActivity {
    o00 mHelper;
    private String post;
    ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private StringRequest stringRequestPromotePost;

    /**
     * This listener is created during field initialisation with this activity, before onCreate
     * runs. It is used only after the server accepts a promotion.
     */
    k00 mConsumeFinishedListener = new PromoteCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);
        requestQueue = Volley.newRequestQueue(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // post stays null when the intent has no extras, and that null is passed on to the
            // server request.
            post = extras.getString("post");
        }

        progressDialog = new ProgressDialog(this);

        progressDialog.setMessage(getString(R.string.promote_act_promoting));

        progressDialog.setCancelable(false);

        findViewById(R.id.close_btn).setOnClickListener(this::onBackClick);

        findViewById(R.id.promote_btn).setOnClickListener(this::onPromoteClick);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null)
            requestQueue.cancelAll("PromoteActivity");
        if (stringRequestPromotePost != null)
            stringRequestPromotePost.cancel();
    }


    private void PromotePost(String post, ll0 purchaseInfo){

        progressDialog.show();

        stringRequestPromotePost = new ir.tapsell.plus.p1(
            this,
            response -> onPromotePostResponse(purchaseInfo, response),
            this::onPromotePostError,
            post,
            purchaseInfo
        );

        // Only one attempt is made, with a 10 second timeout, so a slow server goes straight to
        // onPromotePostError.
        stringRequestPromotePost.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestPromotePost.setTag("PromoteActivity");
        requestQueue.add(stringRequestPromotePost);
    }

    private boolean marketIsInstalled() {
        PackageManager pm = getPackageManager();

        try {
            // The lookup throws NameNotFoundException when the package is absent, and that case
            // returns false.
            pm.getPackageInfo("ir.mservices.market", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }

    }

    private String getMarketNotInstalledMsg() {
        String err = getString(R.string.promote_act_err);
        String needmks = getString(R.string.promote_act_need_myket);
        return needmks;
    }

    public void purchase(String sku) {
        if(marketIsInstalled()) {
            // Each purchase creates a new helper. onActivityResult and onPromotePostResponse use
            // the most recent one, so they depend on this line having run.
            mHelper = new o00(this);
            mHelper.m(result -> onPurchaseVerified(sku, result));
        } else {
            Toast.makeText(this, getMarketNotInstalledMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This listener is passed to mHelper.h in onPurchaseVerified and forwards the result to
     * onPurchaseCheck.
     */
    l00 mPurchaseFinishedListener = this::onPurchaseCheck;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 306 is the same request code that is given to mHelper.h. Results with any other request
        // code do nothing here.
        if (requestCode == 306) {
            if (!mHelper.g(requestCode, resultCode, data)) {
                // not handled, so let's do it ourself.
                super.onActivityResult(requestCode, resultCode, data);
            }
            // The cancel toast appears whether or not mHelper handled the result.
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, getString(R.string.promote_act_pay_cancelled), Toast.LENGTH_LONG).show();
            }
        }
    }


    private void onPromotePostResponse(ll0 purchaseInfo, String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            boolean status = responseObj.getBoolean("status");
            boolean allowed = responseObj.getBoolean("allowed");
            // A user who is not allowed is sent to the login screen in a fresh task, but status is
            // still checked afterwards.
            if(!allowed)
            {
                Intent intent = new Intent(this,LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            if(status){
                
                // The progress dialog is not dismissed on this path. What follows is left to
                // mConsumeFinishedListener.
                mHelper.d(purchaseInfo, mConsumeFinishedListener);

            } else {
                progressDialog.dismiss();
                Toast.makeText(this,getString(R.string.promote_act_err),Toast.LENGTH_LONG).show();
            }
        } catch (JSONException ignored) {
            progressDialog.dismiss();
            Toast.makeText(this,getString(R.string.promote_act_error_try),Toast.LENGTH_LONG).show();
        }
    }

    private void onPromotePostError(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(this,getString(R.string.promote_act_error_try),Toast.LENGTH_LONG).show();
    }

    private void onPurchaseCheck(p00 result, ll0 purchase) {
        // Only a successful result sends the promotion to the server. The same purchase object is
        // then used for the server request and for the later call to mHelper.d.
        if (result.a()) {

            Toast.makeText(this, getString(R.string.promote_act_pay_success), Toast.LENGTH_LONG).show();
            PromotePost(post, purchase);

        } else {

           Toast.makeText(this,getString(R.string.promote_act_pay_unsuccess), Toast.LENGTH_LONG).show();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onPromoteClick(View view) {
        // The buttons are checked in the order 1, 2, 3, and the first checked one chooses
        // promote10, promote20 or promote30. If none is checked, the user is only asked to pick
        // one.
        if(((RadioButton)findViewById(R.id.prorbtn1)).isChecked()){
            purchase("promote10");
        }else if(((RadioButton)findViewById(R.id.prorbtn2)).isChecked()){
            purchase("promote20");
        }else if(((RadioButton)findViewById(R.id.prorbtn3)).isChecked()){
            purchase("promote30");
        }else{
            Toast.makeText(this,getString(R.string.promote_act_select_promote_type)
                    ,Toast.LENGTH_SHORT).show();
        }
    }

    private void onPurchaseVerified(String sku, p00 result) {
        if (result.a()) {
            // The last argument tags the purchase with the current user id, for example user 42
            // gives "PayForPromote:42".
            mHelper.h(this, sku, 306, mPurchaseFinishedListener,
                    "PayForPromote:" + Globals.getMyUserId(this));
        } else {
            Toast.makeText(this,getString(R.string.promote_act_errtry)
                    ,Toast.LENGTH_LONG).show();
        }
    }

}
