/*
 * Runs a phone-number login across three pager pages: page 0 (LoginFragment1) leads to page 1
 * (LoginFragment2), whose button calls SendCode, and a successful SendCode moves to page 2, which
 * holds fragment3's login and resend buttons, while Login sends the mobile number and code. Both
 * requests go through one Volley queue under the tag "LoginActivity". Each disables the calling
 * page's button while in flight and enables it again in its callbacks, reaching the pages through
 * the public fields set in onCreate. A successful Login stores the user name, user id and new-user
 * flag in shared preferences and opens CompleteActivity, and onCreate skips the whole flow when a
 * user name is already stored.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

import ir.tapsell.plus.SmsCodeReceiver;
import ir.tapsell.plus.SendCodeRequest;
import ir.tapsell.plus.LoginRequest;
import ir.tapsell.plus.LoginPagerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private StringRequest stringRequestLogin;
    /**
     * Set in onCreate to the build brand and model joined by "-" with ":51" appended, e.g. brand B
     * and model M give "B-M:51".
     */
    public String device = null;
    private RequestQueue requestQueue;

    /**
     * Created in onCreate and handed to the pager adapter; the request callbacks reach the pages'
     * buttons through these public fields.
     */
    public LoginFragment2 fragment2;
    public LoginFragment3 fragment3;
    private ViewPager2 viewPager;

    private StringRequest stringRequestSendCode;

    // smsClient
    private SmsRetrieverClient client;

    /**
     * Registered in onCreate only when the activity is not skipped for a logged-in user, and
     * unregistered in onDestroy under the same condition.
     */
    private final BroadcastReceiver smsVerificationReceiver = new SmsCodeReceiver(
            this, 0
    );


    /**
     * Sends mobile and code once; forceRuleAccepted is forwarded as given, and the retry offered
     * by the status 1313 dialog below passes true.
     */
    public void Login(String mobile, String code, boolean forceRuleAccepted) {
        // Disabled while the request is in flight; both callbacks enable it again, except the
        // branch that restarts the activity when "allowed" is false.
        fragment3.login_btn.setEnabled(false);
        String finalMobile = mobile;
        String finalCode = code;
        stringRequestLogin = new LoginRequest(LoginActivity.this,
                response -> {
                    // Defaults for a failed parse: message stays the generic error and err stays
                    // false, so the failure branch runs.
                    String message = getString(R.string.login_act_err);
                    boolean err = false;
                    int stnum = 0;
                    String username = null;
                    String userid = null;
                    boolean isNew = true;
                    String GlobalStorageLink = null;
                    // Keys are read in order, so a missing or mistyped key throws and leaves every
                    // later value at its default; for example a missing "cdnurl" keeps err from
                    // "status" but skips the allowed check.
                    try {
                        JSONObject jObject = new JSONObject(response);
                        err = jObject.getBoolean("status");
                        stnum = jObject.getInt("stnum");
                        message = Globals.getServerMessage(this, stnum, R.string.login_act_err);
                        username = jObject.getString("username");
                        userid = jObject.getString("userid");
                        isNew = jObject.getBoolean("isnew");
                        GlobalStorageLink = jObject.getString("cdnurl");
                        // When allowed is false, the stored user name is cleared and login
                        // restarts in a fresh task, whatever status says, and nothing is stored.
                        if (!jObject.getBoolean("allowed")) {
                            Globals.setMyUserName(this, null);
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            return;
                        }
                    } catch (JSONException ignored) {
                    }

                    // A true "status" means success: the preferences are written, this activity
                    // finishes and CompleteActivity starts.
                    if (err) {
                        // The storage link is written only when Globals.isMeaningfulString accepts
                        // it, so otherwise any link saved earlier stays.
                        if(Globals.isMeaningfulString(GlobalStorageLink))
                            getSharedPreferences("SNetworkPrefs", Context.MODE_PRIVATE).edit().putString("GlobalStorageLink", GlobalStorageLink).apply();
                        Globals.setMyUserName(this, username);
                        getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).edit().putString("MyUserId", userid).apply();
                        // finish only schedules the close, so the preference write and the
                        // activity start after it still run.
                        finish();
                        getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).edit().putBoolean("IsNew", isNew).apply();
                        startActivity(new Intent(LoginActivity.this, CompleteActivity.class));
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                    } else {
                        // Every failure shows the resend button on page 2.
                        fragment3.resend_code_btn.setVisibility(View.VISIBLE);
                        // Status number 1313 shows a non-cancelable dialog: cancel closes the
                        // login, confirm repeats the same login with forceRuleAccepted true.
                        if (stnum == 1313) {
                            Dialog alert = new Dialog(LoginActivity.this, R.style.dialogAnim);
                            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            if (alert.getWindow() != null)
                                alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            alert.setCancelable(false);
                            alert.setContentView(R.layout.dialog_relogin);
                            alert.findViewById(R.id.cancel_btn).setOnClickListener(view -> {
                                finish();
                                alert.dismiss();
                            });
                            alert.findViewById(R.id.confirm_btn).setOnClickListener(view -> {
                                Login(finalMobile, finalCode, true);
                                alert.dismiss();
                            });
                            alert.show();
                        } else
                            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                    }
                    // Runs after both branches, including after finish on success.
                    if(fragment3!=null)
                        fragment3.login_btn.setEnabled(true);
                },
                error -> {
                    Toast.makeText(this, getString(R.string.login_act_error_try), Toast.LENGTH_LONG).show();
                    fragment3.login_btn.setEnabled(true);
                },
                mobile,
                code, forceRuleAccepted
        );
        // The arguments are timeout in ms, retry count and backoff multiplier: one attempt that
        // fails after 12 s.
        stringRequestLogin.setRetryPolicy(new DefaultRetryPolicy(12000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This tag must stay equal to the one passed to requestQueue.cancelAll in onDestroy.
        stringRequestLogin.setTag("LoginActivity");
        requestQueue.add(stringRequestLogin);
    }

    /**
     * Requests a verification code with one 20 s attempt; resend is forwarded to the server and,
     * together with "veriftype", decides the next step on success.
     */
    public void SendCode(String mobile, boolean resend, boolean forceRuleAccepted) {
        fragment2.login_btn.setEnabled(false);

        // The SMS Retriever is started before the request is sent and again once the server
        // confirms.
        StartSmsClient();
        String finalMobile = mobile;
        stringRequestSendCode = new SendCodeRequest(
                response -> {
                    String message = getString(R.string.login_act_err);
                    boolean err = false;
                    int stnum = 0;
                    int verifType = 0;
                    // A parse failure shows the generic message and the exception text, then takes
                    // the failure branch with err false; since keys are read in order, a missing
                    // "veriftype" keeps err true but verifType 0.
                    try {
                        JSONObject jObject = new JSONObject(response);
                        err = jObject.getBoolean("status");
                        stnum = jObject.getInt("stnum");
                        verifType= jObject.getInt("veriftype");
                        message = Globals.getServerMessage(this, stnum, R.string.login_act_err);
                    } catch (JSONException e) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    if (err) {
                        StartSmsClient();
                        SetCurrentViewpagerItem(2);
                        // Non-short-circuit OR: resend true or verifType 1 starts the page's timer
                        // and shows the resend button, otherwise (e.g. resend false, verifType 0)
                        // RunUssd runs.
                        if (resend | verifType==1) {
                            fragment3.MyTimer();
                            fragment3.resend_code_btn.setVisibility(View.VISIBLE);
                        }
                        else
                            fragment3.RunUssd();
                    } else {
                        // Makes the resend button on page 2 usable again after a failed resend.
                        if(fragment3!=null)
                            fragment3.resend_code_btn.setEnabled(true);
                        // Same 1313 dialog as in Login, but confirming repeats SendCode with the
                        // same mobile and resend value.
                        if (stnum == 1313) {
                            Dialog alert = new Dialog(LoginActivity.this, R.style.dialogAnim);
                            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            if (alert.getWindow() != null)
                                alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            alert.setCancelable(false);
                            alert.setContentView(R.layout.dialog_relogin);
                            alert.findViewById(R.id.cancel_btn).setOnClickListener(view -> {
                                finish();
                                alert.dismiss();
                            });
                            alert.findViewById(R.id.confirm_btn).setOnClickListener(view -> {
                                SendCode(finalMobile, resend, true);
                                alert.dismiss();
                            });
                            alert.show();
                        } else
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }
                    // Runs after both branches so the page 1 button is usable again.
                    if(fragment2!=null)
                        fragment2.login_btn.setEnabled(true);
                },
                error -> {
                    // Network errors and timeouts show a retry message and re-enable the buttons
                    // on both pages.
                    Toast.makeText(this, getString(R.string.login_act_error_try), Toast.LENGTH_LONG).show();
                    if(fragment2!=null)
                        fragment2.login_btn.setEnabled(true);
                    if(fragment3!=null)
                        fragment3.resend_code_btn.setEnabled(true);
                },
                mobile,
                resend, forceRuleAccepted
        );
        stringRequestSendCode.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestSendCode.setTag("LoginActivity");
        requestQueue.add(stringRequestSendCode);
    }


    /**
     * Pages change only through this method and onBackPressed, since swiping is turned off in
     * onCreate; 0, 1 and 2 are the three login pages.
     */
    public void SetCurrentViewpagerItem(int item) {
        viewPager.setCurrentItem(item);
    }

    @Override
    public void onBackPressed() {

        // Pops fragment back stack entries first; otherwise steps back one pager page, and only
        // page 0 leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }else {
            switch (viewPager.getCurrentItem()) {
                case 0 -> super.onBackPressed();
                case 1 -> SetCurrentViewpagerItem(0);
                case 2 -> SetCurrentViewpagerItem(1);
            }
        }
    }

    // Starts listening for the verification SMS
    public void StartSmsClient() {
        client.startSmsRetriever();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A stored user name means the user is already logged in: open CompleteActivity and stop
        // before any view, queue or receiver is set up.
        if (Globals.getMyUserName(this) != null) {
            startActivity(new Intent(this, CompleteActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);


        device = Build.BRAND;
        device += "-" + Build.MODEL + ":51";
        // One queue serves both requests; onDestroy cancels them by tag and stops it.
        requestQueue = Volley.newRequestQueue(this);

        LoginFragment1 fragment = new LoginFragment1();
        fragment2 = new LoginFragment2();
        fragment3 = new LoginFragment3();
        viewPager = findViewById(R.id.view_pager);
        LoginPagerAdapter adapter = new LoginPagerAdapter(this, fragment, fragment2, fragment3);
        viewPager.setAdapter(adapter);
        // With swiping off, the user cannot reach page 2 without a successful SendCode.
        viewPager.setUserInputEnabled(false);
        // Keeps one page on each side alive, so while page 1 shows, page 2's views already exist
        // for SendCode's callbacks to use.
        viewPager.setOffscreenPageLimit(1);

        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        client = SmsRetriever.getClient(this);

        // Register the broadcast receiver
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // API 33 and above need the exported flag, because the SMS broadcast comes from Play
        // services; older versions register without it. Only a sender holding the SMS
        // Retriever's send permission (Play services) reaches the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(smsVerificationReceiver,intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        else
            registerReceiver(smsVerificationReceiver,intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestQueue is null when onCreate returned early for a logged-in user, which also
        // registered no receiver.
        if (requestQueue != null) {
            requestQueue.cancelAll("LoginActivity");
            requestQueue.stop();
            unregisterReceiver(smsVerificationReceiver);
        }
        // The two latest requests are also cancelled directly; Volley skips delivering responses
        // for cancelled requests, so their callbacks do not run after destruction.
        if (stringRequestSendCode != null)
            stringRequestSendCode.cancel();
        if (stringRequestLogin != null)
            stringRequestLogin.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 789 with the first permission granted lets page 2 run its USSD step; a
        // denied or empty result does nothing.
        if(requestCode == 789 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            fragment3.runUssd();
        }
    }
}
