package com.ralvato.bodochat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.StoryProgressTimer;
import ir.tapsell.plus.l00;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.o00;
import ir.tapsell.plus.p00;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Main screen: the five tabs (home, search, navigate, messages, user) behind a bottom navigation
 * bar, the conversations and likes lists the messages tab shows (polled from msgslikes.php), the
 * subscription purchase, the location request and the background notification alarm.
 * The "selected" extra of shortcuts and notifications picks the tab: 0 user, 1 messages,
 * 3 messages (likes and notifications), 4 search; anything else opens home. With "selected2" 1
 * the chat with "user2" is opened on top.
 */
public class MainActivity extends AppCompatActivity {

    // Conversations, read by MessagesFragment1. Each list is one column of msgslikes.php.
    public JSONArray users_m = new JSONArray();
    public JSONArray names_m = new JSONArray();
    public JSONArray lastmsgs_m = new JSONArray();
    public JSONArray lstseconds_m = new JSONArray();
    public JSONArray profiles_m = new JSONArray();
    public JSONArray unreads_m = new JSONArray();
    public JSONArray isonlines_m = new JSONArray();
    public JSONArray bticks_m = new JSONArray();
    public boolean usesocket = false;

    // Likes of my profile, read by MessagesFragment2.
    public JSONArray users_l = new JSONArray();
    public JSONArray names_l = new JSONArray();
    public JSONArray lkseconds_l = new JSONArray();
    public JSONArray profiles_l = new JSONArray();
    public JSONArray isreads_l = new JSONArray();
    public JSONArray isonlines_l = new JSONArray();
    public JSONArray bticks_l = new JSONArray();

    private RequestQueue requestQueue;
    private StringRequest stringRequestMsgslikes;
    private CountDownTimer msgslikesTimer;
    private BottomNavigationView navView;

    private o00 mHelper;
    l00 mPurchaseFinishedListener = this::onPurchaseFinished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        requestQueue = Volley.newRequestQueue(this);

        navView = findViewById(R.id.nav_view);
        navView.setOnItemSelectedListener(item -> {
            ShowFragment(item.getItemId());
            return true;
        });

        CreateNotificationChannel();
        StartAlarm();
        new ShortcutsTask(this).execute();

        // POST_NOTIFICATIONS is a run-time permission from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 741);
        }

        // Ticks at once and then every minute for an hour, each tick calling GetMsgslikes.
        msgslikesTimer = new StoryProgressTimer(this).start();

        // After a re-creation the fragment manager and the bar restore the shown tab themselves.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            int selected = -1;
            int selected2 = 0;
            String user2 = null;
            if (extras != null) {
                selected = extras.getInt("selected", -1);
                selected2 = extras.getInt("selected2", 0);
                user2 = extras.getString("user2");
            }
            navView.setSelectedItemId(GetTabId(selected));
            if (selected2 == 1 && user2 != null) {
                Intent intent = new Intent(this, NewChatActivity.class);
                intent.putExtra("user2", user2);
                startActivity(intent);
            }
        }
    }

    /**
     * The menu item for a "selected" extra; see the class comment.
     */
    private int GetTabId(int selected) {
        switch (selected) {
            case 0:
                return R.id.navigation_user;
            case 1:
            case 3:
                return R.id.navigation_messages;
            case 4:
                return R.id.navigation_search;
            default:
                return R.id.navigation_home;
        }
    }

    private void ShowFragment(int itemId) {
        Fragment fragment;
        if (itemId == R.id.navigation_search)
            fragment = new SearchFragment();
        else if (itemId == R.id.navigation_navigate)
            fragment = new NavigateFragment();
        else if (itemId == R.id.navigation_messages)
            fragment = new MessagesFragment();
        else if (itemId == R.id.navigation_user)
            fragment = new UserFragment();
        else
            fragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }

    private void CreateNotificationChannel() {
        // NotificationTarget2 posts on "mChannelId"; channels exist from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("mChannelId", getString(R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(getString(R.string.channel_description));
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * Every fifteen minutes AlarmReceiver asks the server for unread conversations and new likes.
     */
    private void StartAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarmIntent);
    }

    /**
     * Reloads the conversations and likes lists; the messages tab is refreshed if it is shown.
     */
    public void GetMsgslikes() {
        stringRequestMsgslikes = new ApiRequest(this, this::onMsgslikesResponse, MainActivity::onEmptyResponse);
        stringRequestMsgslikes.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This tag must stay equal to the one passed to requestQueue.cancelAll in onDestroy.
        stringRequestMsgslikes.setTag("MainActivity");
        requestQueue.add(stringRequestMsgslikes);
    }

    /**
     * All columns are read before any is stored, so a response with a missing key changes nothing.
     */
    private void onMsgslikesResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean("allowed")) {
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return;
            }
            JSONArray users_m = jsonObject.getJSONArray("users_m");
            JSONArray names_m = jsonObject.getJSONArray("names_m");
            JSONArray lastmsgs_m = jsonObject.getJSONArray("lastmsgs_m");
            JSONArray lstseconds_m = jsonObject.getJSONArray("lstseconds_m");
            JSONArray profiles_m = jsonObject.getJSONArray("profiles_m");
            JSONArray unreads_m = jsonObject.getJSONArray("unreads_m");
            JSONArray isonlines_m = jsonObject.getJSONArray("isonlines_m");
            JSONArray bticks_m = jsonObject.getJSONArray("bticks_m");
            boolean usesocket = jsonObject.getBoolean("usesocket");
            JSONArray users_l = jsonObject.getJSONArray("users_l");
            JSONArray names_l = jsonObject.getJSONArray("names_l");
            JSONArray lkseconds_l = jsonObject.getJSONArray("lkseconds_l");
            JSONArray profiles_l = jsonObject.getJSONArray("profiles_l");
            JSONArray isreads_l = jsonObject.getJSONArray("isreads_l");
            JSONArray isonlines_l = jsonObject.getJSONArray("isonlines_l");
            JSONArray bticks_l = jsonObject.getJSONArray("bticks_l");

            this.users_m = users_m;
            this.names_m = names_m;
            this.lastmsgs_m = lastmsgs_m;
            this.lstseconds_m = lstseconds_m;
            this.profiles_m = profiles_m;
            this.unreads_m = unreads_m;
            this.isonlines_m = isonlines_m;
            this.bticks_m = bticks_m;
            this.usesocket = usesocket;
            this.users_l = users_l;
            this.names_l = names_l;
            this.lkseconds_l = lkseconds_l;
            this.profiles_l = profiles_l;
            this.isreads_l = isreads_l;
            this.isonlines_l = isonlines_l;
            this.bticks_l = bticks_l;

            RefreshMessages();
        } catch (JSONException ignored) {
        }
    }

    /**
     * Hands the new lists to the two pages of the messages tab, when it is shown.
     */
    private void RefreshMessages() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (!(shown instanceof MessagesFragment) || MessagesFragment.sectionsPagerAdapter == null)
            return;
        View page1 = MessagesFragment.sectionsPagerAdapter.messagesFragment1.getView();
        if (page1 != null) {
            RecyclerView recyclerView = page1.findViewById(R.id.recyclerViewMsgFrg1);
            if (recyclerView.getAdapter() instanceof MessagesFragment1.RcyclerAdapter)
                ((MessagesFragment1.RcyclerAdapter) recyclerView.getAdapter()).Update(getApplicationContext(), users_m, names_m, lastmsgs_m, lstseconds_m, profiles_m, unreads_m, isonlines_m, usesocket, bticks_m);
        }
        View page2 = MessagesFragment.sectionsPagerAdapter.messagesFragment2.getView();
        if (page2 != null) {
            RecyclerView recyclerView = page2.findViewById(R.id.recyclerViewMsgFrg2);
            if (recyclerView.getAdapter() instanceof MessagesFragment2.RcyclerAdapter)
                ((MessagesFragment2.RcyclerAdapter) recyclerView.getAdapter()).Update(this, users_l, names_l, lkseconds_l, profiles_l, isreads_l, isonlines_l, bticks_l);
        }
    }

    /**
     * Error of the msgslikes.php poll: the lists keep their last values.
     */
    public static void onEmptyResponse(VolleyError error) {
    }

    /**
     * Error of the contacts.php upload (ChatApiRequest type 10): nothing to do.
     */
    public static void onContactsResponse(VolleyError error) {
    }

    /**
     * The NameNotFoundException is the only signal that the market package is absent.
     */
    private boolean marketIsInstalled() {
        try {
            getPackageManager().getPackageInfo("ir.mservices.market", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Buys a subscription plan (nsub30 ... nsub365) through the market's billing helper.
     */
    public void purchase(String sku) {
        if (marketIsInstalled()) {
            mHelper = new o00(this);
            mHelper.m(result -> launchPurchase(this, sku, result));
        } else
            Toast.makeText(this, getString(R.string.main_act_need_myket), Toast.LENGTH_LONG).show();
    }

    /**
     * Billing setup result: on success the market's purchase flow starts (request code 305).
     */
    public static void launchPurchase(MainActivity activity, String sku, p00 result) {
        if (result.a())
            activity.mHelper.h(activity, sku, 305, activity.mPurchaseFinishedListener,
                    "PayForMain:" + Globals.getMyUserId(activity));
        else
            Toast.makeText(activity, activity.getString(R.string.main_act_errtry), Toast.LENGTH_LONG).show();
    }

    /**
     * A paid plan is stored as the subscription level 1 to 5; an unpaid flow only says so.
     */
    private void onPurchaseFinished(p00 result, ll0 purchase) {
        if (result.a()) {
            switch (purchase.b) {
                case "nsub30":
                    Globals.setSubscription(this, 1);
                    break;
                case "nsub60":
                    Globals.setSubscription(this, 2);
                    break;
                case "nsub90":
                    Globals.setSubscription(this, 3);
                    break;
                case "nsub180":
                    Globals.setSubscription(this, 4);
                    break;
                case "nsub365":
                    Globals.setSubscription(this, 5);
                    break;
            }
            Toast.makeText(this, getString(R.string.main_act_pay_success), Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(this, getString(R.string.main_act_pay_unsuccess), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 305 && mHelper != null) {
            mHelper.g(requestCode, resultCode, data);
            if (resultCode == RESULT_CANCELED)
                Toast.makeText(this, getString(R.string.main_act_pay_cancelled), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the device's last known position for search and navigate. Without the location
     * permission a dialog explains it first; unless the user asked for it (fromButton), the dialog
     * is skipped once its "don't show again" box was ticked.
     */
    public void StartRequestLocation(boolean fromButton) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            GetLocation();
            return;
        }
        if (!fromButton && getSharedPreferences("SnetworkPrefs", MODE_PRIVATE).getBoolean("DontShowLocDialog", false))
            return;
        Dialog dialog = new Dialog(this, R.style.dialogAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_location);
        CheckBox checkBox = dialog.findViewById(R.id.dontshow_checkbox);
        dialog.findViewById(R.id.confirm_btn).setOnClickListener(view -> {
            dialog.dismiss();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 753);
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(view -> onLocationDialogCancel(this, dialog, checkBox, view));
        dialog.show();
    }

    public static void onLocationDialogCancel(MainActivity activity, Dialog dialog, CheckBox checkBox, View view) {
        if (checkBox.isChecked())
            activity.getSharedPreferences("SnetworkPrefs", MODE_PRIVATE).edit().putBoolean("DontShowLocDialog", true).apply();
        dialog.dismiss();
    }

    private void GetLocation() {
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(location -> {
            // No fix yet: the stored position stays as it was.
            if (location != null) {
                Globals.setLatitude(this, String.valueOf(location.getLatitude()));
                Globals.setLongitude(this, String.valueOf(location.getLongitude()));
            }
        });
    }

    /**
     * One-time tour of the five tabs, started by UserFragment for accounts younger than an hour.
     */
    public void ShowTuturial() {
        SharedPreferences preferences = getSharedPreferences("SnetworkPrefs", MODE_PRIVATE);
        if (preferences.getBoolean("IsShowedTutorialMain", false))
            return;
        preferences.edit().putBoolean("IsShowedTutorialMain", true).apply();
        ShowTuturialStep(0);
    }

    private void ShowTuturialStep(int step) {
        int[] targets = {R.id.navigation_home, R.id.navigation_search, R.id.navigation_navigate, R.id.navigation_messages, R.id.navigation_user};
        int[] texts = {R.string.main_act_showcase1, R.string.main_act_showcase2, R.string.main_act_showcase3, R.string.main_act_showcase4, R.string.main_act_showcase5};
        if (step >= targets.length || isFinishing())
            return;
        new MaterialShowcaseView.Builder(this)
                .setTarget(findViewById(targets[step]))
                .setContentText(getString(texts[step]))
                .setDismissText(getString(step == targets.length - 1 ? R.string.main_act_understand : R.string.main_act_next))
                .setDelay(500)
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                        ShowTuturialStep(step + 1);
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // 852: READ_CONTACTS asked by MessagesFragment1's start-chat button; 753: location.
        if (requestCode == 852 && granted)
            startActivity(new Intent(this, ContactListActivity.class));
        else if (requestCode == 753 && granted)
            GetLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (msgslikesTimer != null)
            msgslikesTimer.cancel();
        if (requestQueue != null) {
            requestQueue.cancelAll("MainActivity");
            requestQueue.stop();
        }
        if (stringRequestMsgslikes != null)
            stringRequestMsgslikes.cancel();
        if (mHelper != null)
            mHelper.e();
    }

    /**
     * Fired by the alarm StartAlarm sets: asks msgslikes.php for the lists and notifies unread
     * conversations and new likes, each once.
     */
    public static class AlarmReceiver extends BroadcastReceiver {

        private static RequestQueue alarmQueue;

        @Override
        public void onReceive(Context context, Intent intent) {
            String user = Globals.getMyUserName(context);
            if (user == null)
                return;
            StringRequest request = new StringRequest(1, "http://socialapp.example/app/msgslikes.php",
                    response -> handleAlarmData(this, context, response), AlarmReceiver::onAlarmIgnored) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("user", user);
                    return params;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            if (alarmQueue == null)
                alarmQueue = Volley.newRequestQueue(context.getApplicationContext());
            alarmQueue.add(request);
        }

        /**
         * Type 1 notifications open the chat, type 0 the messages tab. The pref key names the event
         * (a conversation's unread count and last message, or one like), and NotificationTarget2
         * sets it once posted, so each event is notified once. Likes show no name or picture: the
         * likes list is for subscribers.
         */
        public static void handleAlarmData(AlarmReceiver receiver, Context context, String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                SharedPreferences preferences = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
                JSONArray users_m = jsonObject.getJSONArray("users_m");
                JSONArray names_m = jsonObject.getJSONArray("names_m");
                JSONArray lastmsgs_m = jsonObject.getJSONArray("lastmsgs_m");
                JSONArray profiles_m = jsonObject.getJSONArray("profiles_m");
                JSONArray unreads_m = jsonObject.getJSONArray("unreads_m");
                for (int i = 0; i < users_m.length(); i++) {
                    int unread = unreads_m.getInt(i);
                    if (unread <= 0)
                        continue;
                    int user = users_m.getInt(i);
                    String lastmsg = lastmsgs_m.getString(i);
                    String prefKey = "NotifMsg" + user + "_" + unread + "_" + lastmsg.hashCode();
                    if (preferences.getBoolean(prefKey, false))
                        continue;
                    // User 0 is the support account, shown with the app icon.
                    String title = user == 0 ? context.getString(R.string.main_act_support) : names_m.getString(i);
                    NotificationTarget2 target = new NotificationTarget2(1, context, user, title, lastmsg, preferences, prefKey);
                    if (user == 0 || !Globals.isMeaningfulString(profiles_m.getString(i)))
                        Glide.with(context.getApplicationContext()).load(R.mipmap.ic_launcher_round).into(target);
                    else
                        Glide.with(context.getApplicationContext()).load(Globals.getImagesUrl(context) + profiles_m.getString(i)).into(target);
                }
                JSONArray users_l = jsonObject.getJSONArray("users_l");
                JSONArray isreads_l = jsonObject.getJSONArray("isreads_l");
                for (int i = 0; i < users_l.length(); i++) {
                    if (isreads_l.getInt(i) != 0)
                        continue;
                    int user = users_l.getInt(i);
                    String prefKey = "NotifLike" + user;
                    if (preferences.getBoolean(prefKey, false))
                        continue;
                    NotificationTarget2 target = new NotificationTarget2(0, context, user, context.getString(R.string.main_act_likes), context.getString(R.string.main_act_liked_your_image), preferences, prefKey);
                    Glide.with(context.getApplicationContext()).load(R.mipmap.ic_launcher_round).into(target);
                }
            } catch (JSONException ignored) {
            }
        }

        /**
         * Error of the alarm's request: the next alarm tries again.
         */
        public static void onAlarmIgnored(VolleyError error) {
        }
    }
}
