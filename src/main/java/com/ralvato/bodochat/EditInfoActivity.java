/*
 * Settings screen: button handlers load fragments into one host container, start other activities,
 * and show custom dialogs for logout, theme choice and a paid badge. The badge flow runs in a
 * fixed order. The confirm button posts a server pre-check through BtickRequest on the shared
 * Volley queue. A true status starts billing through mHelper, whose result comes back through
 * onActivityResult with request code 307 and then mPurchaseFinishedListener. A successful payment
 * posts a second BtickRequest, and a true status from that request hands the purchase to mHelper.d
 * with mConsumeFinishedListener. Both requests carry the "EditInfoActivity" tag so onDestroy can
 * cancel them, and the static on... methods forward lambda callbacks to private instance methods.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ir.tapsell.plus.BtickRequest;
import ir.tapsell.plus.k00;
import ir.tapsell.plus.l00;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.o00;
import ir.tapsell.plus.p00;

import org.json.JSONException;
import org.json.JSONObject;

public class EditInfoActivity extends AppCompatActivity {
      /**
       * Created in onCreate. Every network request in this activity is added here, so it must
       * exist before CheckPrebtick or BuyBtick2 runs.
       */
      private RequestQueue requestQueue;
      /**
       * Kept as fields so onDestroy can cancel each one directly, as well as by tag.
       */
      private StringRequest stringRequestPrebtick;
      private StringRequest stringRequestSetBtick;
      /**
       * Shared by the second badge request. BuyBtick2 shows it, and the failure branches of
       * handleBtickResponse and handleBtickRequestError dismiss it.
       */
      ProgressDialog progressDialogBt;
     //payment
      o00 mHelper;
      /**
       * Passed to mHelper.d once the server accepts the purchase in handleBtickResponse.
       */
      k00 mConsumeFinishedListener = new EditInfoSubmitCallback(this);
      /**
       * Passed to mHelper.h in checkPaymentResult. It forwards the result and purchase to
       * handlePayResult.
       */
      l00 mPurchaseFinishedListener = (result, purchase) -> onPurchaseFinished(this, result, purchase);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        requestQueue= Volley.newRequestQueue(this);
        progressDialogBt=new ProgressDialog(this);
        // The message is set once here, and BuyBtick2 reuses the same dialog each time it runs.
        progressDialogBt.setMessage(getString(R.string.editinfo_act_submitting_btick));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Cancelling by tag means Volley drops the listeners of pending requests, so no
            // callback touches dialogs or starts activities after the screen is gone.
            requestQueue.cancelAll("EditInfoActivity");
            requestQueue.stop();
        }
        if (stringRequestPrebtick != null){
            stringRequestPrebtick.cancel();
        }
        if (stringRequestSetBtick != null){
            stringRequestSetBtick.cancel();
        }
    }
    public void onBtnClickClose(View v) {
        this.onBackPressed();
    }
    public void onBtnClickSupport(View v) {
        Intent intent = new Intent(this, NewChatActivity.class);
        intent.putExtra("user2", "0");
        startActivity(intent);
    }
    public void onBtnClickInvite(View v) {
        InviteFriends();
    }
    public void onBtnClickRate(View v) {
        Comment();
    }
    /**
     * Builds the logout dialog from a custom layout. Cancel only dismisses it, while confirm runs
     * logoutConfirmed through the static wrapper.
     */
    public void onBtnClickLogout(View v) {
        //LOGOUT!
        Dialog logoutDialog = new Dialog(this,R.style.dialogAnim);
        logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (logoutDialog.getWindow() != null) {
            // A transparent window background lets only the layout's own drawing show around the
            // content.
            logoutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        logoutDialog.setContentView(R.layout.dialog_logout);
        logoutDialog.findViewById(R.id.cancel_btn).setOnClickListener(view -> dismissDialog(logoutDialog, view));
        logoutDialog.findViewById(R.id.confirm_btn).setOnClickListener(view -> onLogoutConfirmClick(this, logoutDialog, view));
        logoutDialog.show();
    }
    public void onBtnClickLocalPincode(View v) {
        startActivity(new Intent(this, LockSettingsActivity.class));
    }
    //=========================LOGOUT=================================
    private static void cancelDialogView(Dialog dialog, View view) {
        dialog.cancel();
    }
    public static void cancelDialog(Dialog dialog, View view) {
        cancelDialogView(dialog,view);
    }
    private static void dismissDialogView(Dialog dialog, View view) {
        dialog.dismiss();
    }
    public static void dismissDialog(Dialog dialog, View view) {
        dismissDialogView(dialog,view);
    }
    private void logoutConfirmed(Dialog dialog, View view) {
        dialog.dismiss();
        // Clears the stored user name by writing null, so the login screen starts with no saved
        // user.
        Globals.setMyUserName(this,null);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return to
        // this screen after logout.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Clearing notifications is a best-effort step. Any failure is swallowed because the
        // logout itself has already happened.
        try {
            NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nManager.cancelAll();
        } catch (Exception ignored) { }
    }
    public static void onLogoutConfirmClick(EditInfoActivity context, Dialog dialog, View view) {
        context.logoutConfirmed(dialog,view);
    }

    //=======================================
    private boolean marketIsInstalled() {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo("ir.mservices.market", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    //=======================================
    //Myket Comments
    private void Comment() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("myket://comment?id=" + getPackageName()));
            startActivity(intent);
        } catch (Exception ignored) {
            if(marketIsInstalled()) {
                Toast.makeText(this, getString(R.string.editinfo_act_error), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getMarketNotInstalledMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Returns the message asking the user to install the store. It is used by both Comment and
     * BuyBtick.
     */
    private String getMarketNotInstalledMsg() {
        String res = getString(R.string.editinfo_act_error);
        res = getString(R.string.editinfo_act_need_myket);
        return res;
    }
    //=======================================
    private void InviteFriends() {
        String appName = "https://myket.ir/app/com.ralvato.bodochat";
        String txt =getString(R.string.editinfo_act_preshare_txt);
        String txtToSend = txt + appName;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R. string. editinfo_act_share_subject));
        intent.putExtra(Intent.EXTRA_TEXT, txtToSend);
        startActivity(Intent.createChooser(intent, getString(R.string.editinfo_act_share_title)));
    }
    //=======================================
    public void onBtnClickAppSettings(View v) {
        // Opens the system details page for this package, where the user can change this app's
        // permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
    //=======================================
    public void onBtnClickPrivacy(View v){
        // Each fragment button replaces whatever the host container holds and pushes the change
        // onto the back stack, so Back returns to the previous content. The names "bck" and "bck2"
        // only label entries, and no shown code pops by name.
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_editinfo_host, PrivacyFragment.class, null)
                .addToBackStack("bck")
                .commit();
    }

    public void onBtnClickChatbg(View v) {
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_editinfo_host, ChatbgFragment.class, null)
                .addToBackStack("bck")
                .commit();
    }
    public void onBtnClickPrivate(View v) {
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_editinfo_host, PrivateFragment.class, null)
                .addToBackStack("bck2")
                .commit();
    }
    //=======================================
    public void onBtnClickBlocks(View v){
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_editinfo_host, BlocksFragment.class, null)
                .addToBackStack("bck2")
                .commit();
    }
    //=======================================
    public void onBtnClickRules(View v){
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_editinfo_host, RulesFragment.class, null)
                .addToBackStack("bck")
                .commit();
    }
    //=======================================
    public void onBtnClickHtu(View v){
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_editinfo_host, HtuFragment.class, null)
                .addToBackStack("bck")
                .commit();
    }
    //=======================================
    public void onBtnClickFaq(View v){
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_editinfo_host, FaqFragment.class, null)
                .addToBackStack("bck")
                .commit();
    }
    //=======================================
    public void onBtnClickDaynight(View v){
        // Builds the theme dialog and preselects the radio button for the stored mode.
        Dialog ddnight = new Dialog(this,R.style.dialogAnim);
        ddnight.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (ddnight.getWindow() != null) {
            ddnight.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        ddnight.setContentView(R.layout.dialog_daynight);
        ddnight.findViewById(R.id.close_filter_btn).setOnClickListener(view -> cancelDialog(ddnight, view));

        RadioButton rbtn1 = ddnight.findViewById(R.id.daynight_rbtn0);
        RadioButton rbtn2 = ddnight.findViewById(R.id.daynight_rbtn1);
        RadioButton rbtn3 = ddnight.findViewById(R.id.daynight_rbtn2);

        // Mode 0 checks the first button and mode 1 the second. Any other value, for example 2 or
        // an unexpected 5, checks the third.
        if(Globals.getDayNightMode(this)==0){
            rbtn1.setChecked(true);
        }else if(Globals.getDayNightMode(this)==1){
            rbtn2.setChecked(true);
        }else{
            rbtn3.setChecked(true);
        }

        // Only the first two buttons are passed, because saveDayNightMode treats "neither checked"
        // as the third choice.
        ddnight.findViewById(R.id.save_btn).setOnClickListener(view -> saveDayNightMode(rbtn1,rbtn2,ddnight,view));

        ddnight.show();
    }

    /**
     * Stores the mode first and then applies it. 0 maps to MODE_NIGHT_NO, 1 to
     * MODE_NIGHT_FOLLOW_SYSTEM, and anything else to MODE_NIGHT_YES, matching the numbers
     * onBtnClickDaynight reads back. AppCompat recreates started activities when the default mode
     * changes.
     */
    private void saveDayNightMode(RadioButton rbtn1,RadioButton rbtn2,Dialog ddnight,View view) {
        if(rbtn1.isChecked()){
            Globals.setDayNightMode(this,0);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }else if(rbtn2.isChecked()){
            Globals.setDayNightMode(this,1);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }else{
            Globals.setDayNightMode(this,2);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        ddnight.dismiss();
    }
    public static void onDaynightSaveClick(EditInfoActivity context, RadioButton rbtn1, RadioButton rbtn2, Dialog ddnight, View view) {
        context.saveDayNightMode(rbtn1,rbtn2,ddnight,view);
    }
    public void onBtnClickLanguage(View v){
        Intent  intent = new Intent(this, LanguageActivity.class);
        intent.putExtra("fw", 1);
        startActivity(intent);
    }
    //=======================================
    public void onBtnClickBtick(View v) {
        // Reads the "btick" flag from "SnetworkPrefs". A missing key defaults to false, so the
        // purchase dialog is shown.
        boolean isBtickActive = getSharedPreferences("SnetworkPrefs", MODE_PRIVATE).getBoolean("btick", false);
        if (isBtickActive){
            Toast.makeText(this, getString(R.string.editinfo_act_btick_isactive), Toast.LENGTH_SHORT).show();
        } else {
            Dialog dialog = new Dialog(this,R.style.dialogAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.setContentView(R.layout.dialog_btick);
            dialog.findViewById(R.id.confirm_btn).setOnClickListener(view-> confirmBtickDialog(dialog,view));
            dialog.show();
        }
    }
    public static void onBtickConfirmClick(EditInfoActivity context, Dialog dialog, View view) {
        context.confirmBtickDialog(dialog,view);
    }

    /**
     * Starts the pre-check first, then closes the confirm dialog. The check shows its own progress
     * dialog.
     */
    private void confirmBtickDialog(Dialog dialog, View view) {
        CheckPrebtick();
        dialog.dismiss();
    }

    private void CheckPrebtick(){
        // This progress dialog is local and captured by both callbacks. The success path and every
        // failure path dismiss it.
        ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.editinfo_act_checking_account));
        progressDialog.show();

        // The two-argument-plus-context BtickRequest constructor is the pre-check request. The
        // lambdas route to handlePrebtickResponse or handlePrebtickError.
        stringRequestPrebtick = new BtickRequest(
                this,
                newResponse-> onPrebtickResponse(this,progressDialog, newResponse),
                error-> onPrebtickError(this,progressDialog, error)
        );
        // retry policy: 10s timeout, no retries
        stringRequestPrebtick.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // tag used to cancel the request in onDestroy
        stringRequestPrebtick.setTag("EditInfoActivity");
        requestQueue.add(stringRequestPrebtick);
    }

    private void handlePrebtickError(ProgressDialog progressDialog, VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.editinfo_act_error_try), Toast.LENGTH_LONG).show();
    }

    public static void onPrebtickError(EditInfoActivity context, ProgressDialog progressDialog, VolleyError error) {
        context.handlePrebtickError(progressDialog, error);
    }

    private void handlePrebtickResponse(ProgressDialog progressDialog, String response) {
        try {
            // Expects a JSON object with a boolean "status" and an int "stnum". A missing key or a
            // non-JSON body throws JSONException and ends in the generic retry toast.
            JSONObject jObj = new JSONObject(response);
            boolean status = jObj.getBoolean("status");
            int stnum=jObj.getInt("stnum");
            // Globals turns stnum into a server message, with editinfo_act_error_try given as the
            // fallback resource.
            String resp = Globals.getServerMessage(this, stnum, R.string.editinfo_act_error_try);
            // BuyBtick starts before the toast and dismissal. The server message is shown whether
            // status is true or false.
            if (status){
                BuyBtick();
            }
            Toast.makeText(this,resp,Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        } catch(JSONException e) {
            progressDialog.dismiss();
            Toast.makeText(this, getString(R.string.editinfo_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    public static void onPrebtickResponse(EditInfoActivity context, ProgressDialog progressDialog, String response) {
        context.handlePrebtickResponse(progressDialog, response);
    }

    /**
     * Billing starts only when the store app is present. Setup is started with a callback that
     * reaches checkPaymentResult through onBillingSetupFinished.
     */
    private void BuyBtick(){
        if(marketIsInstalled()){
            mHelper=new o00(this);
            mHelper.m(result -> onBillingSetupFinished(this, result));
        }else{
            Toast.makeText(this, getMarketNotInstalledMsg(), Toast.LENGTH_LONG).show();
        }
    }
    //===============================================================
    private void checkPaymentResult(p00 result) {
        if (result.a()) {
            // Starts the purchase with "btick", request code 307 and a payload of
            // "PayForEditInfo:" plus the user id. For example, user id 42 gives
            // "PayForEditInfo:42". The code 307 must match the check in onActivityResult.
            mHelper.h(this, "btick", 307, mPurchaseFinishedListener, "PayForEditInfo:" + Globals.getMyUserId(this));
        } else {
            Toast.makeText(this, getString(R.string.editinfo_act_errtry), Toast.LENGTH_LONG).show();
        }
    }
    public static void onBillingSetupFinished(EditInfoActivity context, p00 result) {
        context.checkPaymentResult(result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 307 is handled here, and results with any other code are ignored. When
        // mHelper.g returns false, the result goes to the superclass.
        if (requestCode == 307) {
            if (!mHelper.g(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
            // A result code of 0 is Activity.RESULT_CANCELED, so the user gets a cancellation
            // toast.
            if (resultCode == 0){
                Toast.makeText(this, getString(R.string.editinfo_act_pay_cancelled), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void handlePayResult(p00 result, ll0 purchase) {
        // On success, the user sees the payment-ok toast before the purchase is sent to the server
        // by BuyBtick2.
        if (result.a()) {
            Toast.makeText(this, getString(R.string.editinfo_act_pay_ok), Toast.LENGTH_LONG).show();
            BuyBtick2(purchase);
        } else {
            Toast.makeText(this, getString(R.string.editinfo_act_pay_fail), Toast.LENGTH_LONG).show();
        }
    }

    public static void onPurchaseFinished(EditInfoActivity context, p00 result, ll0 purchase) {
        context.handlePayResult(result,purchase);
    }

    private void BuyBtick2(ll0 purchase1){
        progressDialogBt.show();
        // The extra (byte) 0 argument selects a different BtickRequest constructor from the one
        // CheckPrebtick uses. The purchase is captured for the response handler.
        stringRequestSetBtick = new BtickRequest(
                this,
                newResponse-> onSetBtickResponse(this,purchase1, newResponse),
                error-> onSetBtickError(this,error),
                (byte) 0
        );
        // Uses the same single 10-second attempt and cancel tag as the pre-check request.
        stringRequestSetBtick.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestSetBtick.setTag("EditInfoActivity");
        requestQueue.add(stringRequestSetBtick);
    }
    private void handleBtickResponse(ll0 purchase1, String response) {
        Intent intent;
        try {
            JSONObject jObj = new JSONObject(response);
            // Expects booleans "status" and "allowed", and any missing key falls to the
            // JSONException branch. The two values are checked independently: allowed false opens
            // a cleared login task, and the status check still runs after it.
            boolean status = jObj.getBoolean("status");
            boolean allowed = jObj.getBoolean("allowed");
            if (!allowed){
                intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            if (status) {
                // On a true status, the purchase goes to mHelper.d with the consume listener.
                // progressDialogBt is not dismissed in this branch.
                mHelper.d(purchase1, mConsumeFinishedListener);
            } else {
                progressDialogBt.dismiss();
                Toast.makeText(this, getString(R.string.editinfo_act_error), Toast.LENGTH_LONG).show();
            }
        }catch(JSONException ignored){
            progressDialogBt.dismiss();
            Toast.makeText(this, getString(R.string.editinfo_act_error_try), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Network failure or timeout of the second request closes the shared progress dialog and asks
     * the user to retry.
     */
    private void handleBtickRequestError(VolleyError error) {
        progressDialogBt.dismiss();
        Toast.makeText(this, getString(R.string.editinfo_act_error_try), Toast.LENGTH_LONG).show();
    }

    public static void onSetBtickResponse(EditInfoActivity context, ll0 purchase1, String response) {
        context.handleBtickResponse(purchase1,response);
    }

    public static void onSetBtickError(EditInfoActivity context, VolleyError error) {
        context.handleBtickRequestError(error);
    }
//==================================================
    public void onBtnAbout(View v){
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_editinfo_host, AboutFragment.class, null)
                .addToBackStack("bck")
                .commit();
    }
    public void onBtnContacts(View v){
        // The contacts screen needs READ_CONTACTS. When it is not granted, the request uses code
        // 963, and onRequestPermissionsResult opens the screen once it is granted.
        if(isAllowedPermission()) {
            startActivity(new Intent(this, ContactsActivity.class));
        }else{
            requestPermission();
        }
    }
    //----------------------------------------------------------
    private boolean isAllowedPermission(){
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission(){
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_CONTACTS},
                963);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 963 is handled. An empty grantResults array, which happens when the request is
        // interrupted, is treated like a denial and nothing opens.
        if(requestCode==963){
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                startActivity(new Intent(this, ContactsActivity.class));
            }
        }
    }
}
