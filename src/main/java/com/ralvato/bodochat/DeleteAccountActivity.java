/*
 * Runs an account-deletion screen: the user enters a mobile number, asks the server for a
 * verification code, confirms it with a "check" request, then completes a payment step through
 * mHelper before a final "delete" request is sent with the purchase attached. All network calls
 * share one Volley queue and one tag. The public static on... methods forward server replies,
 * errors, clicks and payment results to the private process... handlers. Those handlers move the
 * screen between stages by showing, hiding, enabling or disabling its buttons and fields. mHelper
 * is created only in purchase, so the payment, delete-reply and activity-result paths that use it
 * depend on purchase having run first.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import ir.tapsell.plus.ChatApiRequest;
import ir.tapsell.plus.DeleteAccountClickListener;
import ir.tapsell.plus.DeleteAccountListener;
import ir.tapsell.plus.DeleteAccountTextWatcher;
import ir.tapsell.plus.DispatchListener;
import ir.tapsell.plus.k00;
import ir.tapsell.plus.l00;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.o00;
import ir.tapsell.plus.p00;
import ir.tapsell.plus.yj;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAccountActivity extends AppCompatActivity {

    /**
     * Created in onCreate and stopped in onDestroy; every request here is added with the tag
     * "DeleteAccountActivity" so onDestroy can cancel them together.
     */
    private RequestQueue requestQueue;

    public EditText delword_edt;
    public EditText mobile_edt;
    public EditText vcode_edt;
    public Button getcode_btn;
    public Button delacnt_btn;
    public Button submit_btn;
    public Button ussd_btn;

    /**
     * Built non-cancelable in onCreate, so the user cannot close it. It is shown only for a
     * "delete" request, and this class dismisses it only on a failed delete reply or a delete
     * network error.
     */
    ProgressDialog progressDialog;

    /**
     * Holds whichever request was sent last, since SendCode and DelAccount both overwrite it;
     * onDestroy cancels it.
     */
    private StringRequest stringRequestSendCode;

    /**
     * Passed to mHelper.d when a successful "delete" reply arrives together with a purchase.
     */
    final k00 mConsumeFinishedListener = new DeleteAccountCallback(this);

    private void SendCode(String _mobile)
    {
        // Hiding the button stops a second tap from sending a duplicate while this request is in
        // flight; the error handler and a failed reply both show it again.
        getcode_btn.setVisibility(View.INVISIBLE);
        stringRequestSendCode=new ChatApiRequest(this,
                new DeleteAccountListener(this,1),
                new DeleteAccountListener(this,2), _mobile);
        // A 20000 ms timeout with 0 retries means one attempt that fails after 20 seconds without
        // a reply.
        stringRequestSendCode.setRetryPolicy(new DefaultRetryPolicy(20000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestSendCode.setTag("DeleteAccountActivity");
        requestQueue.add(stringRequestSendCode);
    }

    private void DelAccount(String _mobile,String _vcode,String _action,ll0 purchase)
    {
        // Only the final "delete" blocks the screen with the dialog; a "check" runs without it.
        if (Objects.equals(_action, "delete"))
            progressDialog.show();

        // The purchase rides inside the DispatchListener so the reply handler gets it back; it is
        // null for a "check".
        stringRequestSendCode=new yj(this,
                new DispatchListener(17,this,purchase),
                new DeleteAccountListener(this,3),
                _mobile, _vcode, _action);
        stringRequestSendCode.setRetryPolicy(new DefaultRetryPolicy(20000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This tag must equal the one passed to requestQueue.cancelAll in onDestroy, so pending
        // requests are dropped when the screen closes.
        stringRequestSendCode.setTag("DeleteAccountActivity");
        requestQueue.add(stringRequestSendCode);
    }

    private void processSendCodeResponse(String response)
    {
        // Stays the generic message if parsing fails before getServerMessage runs.
        String errorMessage = getString(R.string.login_act_err);
        boolean status = false;
        int verifyType = 0;
        try
        {
            JSONObject obj = new JSONObject(response);

            // status is set before the other keys are read, so a reply like
            // {"status":true,"stnum":1} with no "veriftype" throws after status is true and still
            // takes the success branch, with verifyType left at 0 and the default message.
            status = obj.getBoolean("status");
            int stnum = obj.getInt("stnum");
            verifyType = obj.getInt("veriftype");

            errorMessage = Globals.getServerMessage(this, stnum, R.string.login_act_err);
        }
        catch (JSONException e)
        {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }

        if(status)
        {
            // verifyType 1 only hides the button; every other value, 0 included, starts the USSD
            // dial straight away.
            if(verifyType==1)
                getcode_btn.setVisibility(View.INVISIBLE);
            else
                RunUssd();
            // The number is locked once a code was sent, so later "check" and "delete" requests
            // reuse the same text.
            mobile_edt.setEnabled(false);
            ussd_btn.setVisibility(View.VISIBLE);
            vcode_edt.setVisibility(View.VISIBLE);
        }
        else
        {
            getcode_btn.setVisibility(View.VISIBLE);
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void processDelAccountResponse(ll0 purchase,String response)
    {
        String errorMessage = getString(R.string.login_act_err);
        // Starts empty, so a reply missing "action" never matches "delete" and takes the else
        // branch.
        String action = "";
        boolean status = false;
        try
        {
            JSONObject obj = new JSONObject(response);

            status = obj.getBoolean("status");
            int stnum = obj.getInt("stnum");
            action=obj.getString("action");

            errorMessage = Globals.getServerMessage(this, stnum, R.string.login_act_err);
        }
        catch (JSONException e)
        {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }

        if(status)
        {
            // A successful "delete" with a purchase goes on to mHelper; any other success, such as
            // a "check" with its null purchase, unlocks the delete button and freezes the code
            // field.
            if(action.equals("delete") && purchase!=null)
            {
                // mHelper must be non-null here, which holds only after purchase ran; the progress
                // dialog is left open on this path.
                mHelper.d(purchase, mConsumeFinishedListener);
            }
            else
            {
                delacnt_btn.setEnabled(true);
                submit_btn.setVisibility(View.INVISIBLE);
                ussd_btn.setVisibility(View.INVISIBLE);

                vcode_edt.setEnabled(false);
            }

        }
        else
        {
            // On failure the code field is cleared and reopened so the user can enter a new code.
            progressDialog.dismiss();

            ussd_btn.setVisibility(View.VISIBLE);
            vcode_edt.setEnabled(true);
            vcode_edt.setText("");
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void RunUssd()
    {
        // ACTION_CALL needs CALL_PHONE at runtime: without it the permission is asked for, and
        // onRequestPermissionsResult dials once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 789 must match the request code checked in onRequestPermissionsResult, or the dial
            // never resumes after a grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 789);
            return;
        }
        // Uri.encode turns the trailing hash into %23; a raw # in a tel: URI would start a
        // fragment and be cut from the number.
        String DIAL = "*6655*6655125*2" + Uri.encode("#");
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + DIAL));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted; only the first result is read
        // because a single permission was asked for.
        if (requestCode == 789 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            RunUssd();
    }

    private void processSendCodeError(VolleyError error)
    {
        Toast.makeText(this, getString(R.string.login_act_error_try), Toast.LENGTH_LONG).show();
        // Brings the get-code button back, since SendCode hid it before sending.
        getcode_btn.setVisibility(View.VISIBLE);
    }

    private void processDelAccountError(VolleyError error)
    {
        // Without this the non-cancelable dialog would stay on screen after a failed delete.
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.login_act_error_try), Toast.LENGTH_LONG).show();
    }

    //Callback Area

    public static void onPaymentResult(DeleteAccountActivity dispatcher, p00 result, ll0 info) {
        // Each static on... method takes the activity as dispatcher and only forwards to its
        // private handler, giving code outside the class a way to reach those handlers.
        dispatcher.processPayment(result , info);
    }

    public static void onPurchaseSetupResult(DeleteAccountActivity dispatcher, String sku, p00 result) {
        dispatcher.processPurchase(sku,result);
    }

    public static void onCheckClicked(DeleteAccountActivity dispatcher, android.view.View view) {
        dispatcher.processCheckClick(view);
    }

    public static void onCloseClicked(DeleteAccountActivity dispatcher, android.view.View view) {
        dispatcher.processCloseClick(view);
    }

    public static void onDelAccountError(DeleteAccountActivity dispatcher, VolleyError error) {
        dispatcher.processDelAccountError(error);
    }

    public static void onSendCodeClicked(DeleteAccountActivity dispatcher, android.view.View view) {
        dispatcher.processSendCodeClick(view);
    }

    public static void onSendCodeError(DeleteAccountActivity dispatcher, VolleyError error) {
        dispatcher.processSendCodeError(error);
    }

    public static void onUssdClicked(DeleteAccountActivity dispatcher, android.view.View view) {
        dispatcher.processUssdClick(view);
    }

    public static void onDelAccountResponse(DeleteAccountActivity dispatcher, ll0 purchase, String response) {
        dispatcher.processDelAccountResponse(purchase, response);
    }

    public static void onSendCodeResponse(DeleteAccountActivity dispatcher, String response) {
        dispatcher.processSendCodeResponse(response);
    }

    public static androidx.core.view.WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        // Used as a method reference in onCreate for the root view's insets listener.
        return applyInsets(view, insets);
    }

    private static WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets) {
        /**
         * Apply the insets paddings to the view. Here we're requesting the system bar insets.
         */
        androidx.core.graphics.Insets insetsGet = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Padding the root by the system bar insets keeps content clear of the status and
        // navigation bars under edge-to-edge; the insets are returned unchanged.
        view.setPadding(insetsGet.left, insetsGet.top, insetsGet.right, insetsGet.bottom);
        return insets;
    }
    //define listeners

    final l00 mPurchaseFinishedListener = new DeleteAccountListener(this,0);

    /**
     * Replaced with a new object on each purchase call and read by processPurchase,
     * processDelAccountResponse and onActivityResult.
     */
    o00 mHelper;

    private String getMarketNotInstalledMsg()
    {
        String errMsg=getString(R.string.promote_act_err);
        errMsg=getString(R.string.promote_act_need_myket);
        return errMsg;
    }

    private boolean marketIsInstalled() {
        PackageManager pm = getPackageManager();

        // Check if Myket is installed
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; the catch
            // falls through to false.
            pm.getPackageInfo("ir.mservices.market", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Myket is not installed
        }

        return false;
    }

    /**
     * Buy a product by its sku Id
     * @param sku the sku of the product.
     */
    public void purchase(String sku) {
        // Without the package no helper is created and only a toast is shown, so the later payment
        // steps never start.
        if (marketIsInstalled())
        {
            mHelper = new o00(this);
            // The sku is carried inside the DispatchListener so processPurchase receives it back
            // with the result.
            mHelper.m(new DispatchListener(16,this,sku));
        }
        else {
            Toast.makeText(this,getMarketNotInstalledMsg(),Toast.LENGTH_LONG).show();
        }
    }

    private void processPurchase(String sku, p00 result)
    {
        if (result.a()) {

            // Request code 306 ties this call to the check in onActivityResult; the payload
            // carries the current user id after "PayForDeleteAccount:".
            mHelper.h(this, sku, 306, mPurchaseFinishedListener,
                    "PayForDeleteAccount:" + Globals.getMyUserId(this));
        }
        else
        {
            Toast.makeText(this,getString(R.string.promote_act_errtry),Toast.LENGTH_LONG).show();
        }
    }

    private void processCheckClick(View view)
    {
        // Sends the typed number and code as a "check" with no purchase, so its success path
        // unlocks delete rather than calling mHelper.
        DelAccount(mobile_edt.getText().toString(), vcode_edt.getText().toString(), "check", null);
    }

    private void processCloseClick(View view)
    {
        finish();
    }

    private void processUssdClick(View view)
    {
        RunUssd();
    }

    private void processSendCodeClick(View view)
    {
        SendCode(mobile_edt.getText().toString());
    }

    private void processPayment(p00 result, ll0 purchase)
    {
        if(result.a()) {
            Toast.makeText(this,getString(R.string.promote_act_pay_success),Toast.LENGTH_LONG).show();

            // Reads the fields again; by this point both are disabled by earlier stages, so they
            // hold the values already sent.
            DelAccount(mobile_edt.getText().toString(), vcode_edt.getText().toString(), "delete",purchase);
        }
        else
            Toast.makeText(this,getString(R.string.promote_act_pay_unsuccess),Toast.LENGTH_LONG).show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Drawing behind the system bars is why the insets listener on R.id.main is needed.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_delete_account);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), DeleteAccountActivity::applyWindowInsets);

        requestQueue=Volley.newRequestQueue(this);

        delword_edt=findViewById(R.id.delword_edt);
        mobile_edt=findViewById(R.id.mobile_edt);
        vcode_edt=findViewById(R.id.vcode_edt);

        getcode_btn=findViewById(R.id.getcode_btn);
        ussd_btn=findViewById(R.id.ussd_btn);
        delacnt_btn=findViewById(R.id.delacnt_btn);
        submit_btn=findViewById(R.id.submit_btn);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.fdelacnt_act_wait));
        progressDialog.setCancelable(false);

        // Each watcher gets the activity plus an index, 0 to 2, telling the three fields apart.
        delword_edt.addTextChangedListener(new DeleteAccountTextWatcher(this,0));
        mobile_edt.addTextChangedListener(new DeleteAccountTextWatcher(this,1));
        vcode_edt.addTextChangedListener(new DeleteAccountTextWatcher(this,2));

        // Click listeners follow the same pattern with indices 0 to 3.
        getcode_btn.setOnClickListener(new DeleteAccountClickListener(this,0));
        ussd_btn.setOnClickListener(new DeleteAccountClickListener(this,1));
        submit_btn.setOnClickListener(new DeleteAccountClickListener(this,2));
        findViewById(R.id.close_btn).setOnClickListener(new DeleteAccountClickListener(this,3));
    }

    public void onDestroy()
    {
        super.onDestroy();

        if (this.requestQueue != null) {
            // cancelAll with the shared tag drops queued and running requests so no reply reaches
            // this finished screen; stop then halts the queue's threads.
            this.requestQueue.cancelAll("DeleteAccountActivity");
            this.requestQueue.stop();
        }

        if (this.stringRequestSendCode != null)
            this.stringRequestSendCode.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 306) {
            // mHelper must already exist for code 306; when its g call returns false the result
            // goes to the default handling instead.
            if (!mHelper.g(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            }

            // 0 is Activity.RESULT_CANCELED; the toast is shown whether or not mHelper handled the
            // result.
            if(resultCode == 0) {
                Toast.makeText(this,getString(R.string.promote_act_pay_cancelled),Toast.LENGTH_LONG).show();
            }
        }
    }
}
