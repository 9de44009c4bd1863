/*
 * Shows another user's profile, chosen by the user2 extra, and lets the viewer follow or unfollow,
 * report, start a chat or buy a subscription. onResume fetches the profile through Volley, and
 * MyGetResponse fills every view from the JSON. It also stores followed, isprivate and starts,
 * which the click handlers read later. Follow, unfollow and chat-start requests switch their
 * button to a waiting state, and a successful follow change fetches the profile again to redraw
 * it. Viewers at subscription level 0 get ads from a network picked at random in onCreate, plus an
 * in-house ad from cached JSON. Purchases go through a helper created on demand and come back
 * through request code 100 in onActivityResult.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryNativeAdView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.tabs.TabLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.FollowRequest2;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.l00;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import ir.tapsell.plus.o00;
import ir.tapsell.plus.p00;
import ir.tapsell.plus.AdiveryNativeListener;
import ir.tapsell.plus.vk0;

import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network request here is tagged ProfileActivity and kept in a field so onDestroy can cancel
 * it. The fields followed, isprivate and starts hold server data only after the first profile
 * response has been parsed.
 */
public class ProfileActivity extends AppCompatActivity {

    /**
     * Text views bound in onCreate and filled by MyGetResponse. nullTxt is shown only for a public
     * profile that has no posts.
     */
    private TextView register_tv, last_seen_tv, id_tv, fullname_tv, work_tv, education_tv, about_tv,
            height_tv, weight_tv, followings_tv, followers_tv, posts_tv, nullTxt;
    private Button send_msg_btn, follow_btn;
    /**
     * Shown in place of follow_btn while a follow or unfollow request is pending. The profile and
     * error handlers swap the two back.
     */
    private ProgressBar follow_prrsbar;
    /**
     * Overlay that covers the posts when the profile is private. A successful purchase also hides
     * it.
     */
    private ViewGroup private_lyt;
    private ImageView profile_iv;
    private RequestQueue requestQueue;
    /**
     * Dialog offering to start a chat. It is kept in a field so MySaveStartResponse can dismiss it
     * once the server accepts.
     */
    private Dialog startDialog;
    /**
     * Subscription picker dialog, built anew by each ShowBuyDlg call. The rewarded-video close
     * handler also dismisses it.
     */
    Dialog buyDialog;
    /**
     * Confirm button of the latest start dialog. SaveStart hides it while its request is in flight
     * so it cannot be tapped twice, and either response handler shows it again.
     */
    private Button dialog_confirm_btn;
    /**
     * Grid adapter for the user's posts. It is created with empty arrays and refilled in place by
     * MyGetResponse.
     */
    private PostsAdapter2 rcyclerAdapter;
    /**
     * Id of the profile being viewed, read from the launching intent and passed on to the chat,
     * followings and followers screens.
     */
    public String user2;
    /**
     * Helper created by purchase for the chosen sku. It is null until then and is set back to null
     * in onDestroy.
     */
    private o00 mHelper;
    private ViewPager mImageViewPager;
    /**
     * Method reference handed to mHelper.h in onBillingSetupFinished. It forwards to
     * handlePurchaseFinished.
     */
    l00 mPurchaseFinishedListener = ProfileActivity.this::handlePurchaseFinished;
    private boolean usesocket = false;
    /**
     * Number of chats the viewer has already started, as reported in the profile response.
     * handleSendMessage subtracts it from the allowance for the subscription level.
     */
    private int starts = 0;
    /**
     * followed is 1 for following, 0 for a pending request, and any other value shows Follow;
     * onFollowToggle sends a follow only for -1. followed defaults to 0, so a tap before the first
     * response sends an unfollow. isprivate starts at 1, which keeps the followings and followers
     * lists closed until the server reports a public profile.
     */
    private int followed, isprivate = 1;
    /**
     * Raw JSON of the latest profile response, stored before parsing begins.
     */
    public String sresponse;
    /**
     * Latest request of each kind. A newer call overwrites its field, so onDestroy cancels only
     * the newest request of each kind directly, while cancelAll by tag covers the older ones.
     */
    private StringRequest stringRequestFollow, stringRequestGetProfile, stringRequestReportUser,
            stringRequestUnFollow, stringRequestSaveStart;
    public DiscreteScrollView ds_scrollView;
    public int nlimit = 0;
    /**
     * Random value from 0 to 15 set in onCreate. It picks the ad network for the native,
     * interstitial and rewarded ads on this screen.
     */
    private int adrnd = 0;
    /**
     * Response id of the Tapsell interstitial. It is set when the request in onCreate answers and
     * is read by onBackPressed.
     */
    private String respid = null;

    /**
     * Set to true by onRewarded and reset to false by onOpened. The close callback opens the chat
     * only when it is true, so closing the video early earns nothing.
     */
    private boolean isRewardedTapsellAd = false;

    @Override
    public void onBackPressed() {
        // When a fragment such as the gallery sits in fragment_host, back goes straight to super,
        // which pops the fragment. Otherwise an interstitial from the adrnd network is shown
        // before super closes the screen.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        if (f != null) {
        } else {
            // adrnd 0 or 1 picks Tapsell and 14 or 15 picks Adivery, the same split onCreate used
            // when loading. Values 2 to 13 show no interstitial. The subscription level is not
            // checked here.
            if (adrnd == 0 || adrnd == 1) {
                TapsellPlus.showInterstitialAd(ProfileActivity.this, respid,
                        new AdShowListener() {
                            @Override
                            public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
                                super.onOpened(tapsellPlusAdModel);
                            }

                            @Override
                            public void onClosed(TapsellPlusAdModel tapsellPlusAdModel) {
                                super.onClosed(tapsellPlusAdModel);
                            }

                            @Override
                            public void onError(
                                    TapsellPlusErrorModel tapsellPlusErrorModel
                            ) {
                                super.onError(tapsellPlusErrorModel);
                            }
                        }
                );
            } else if (adrnd == 14 || adrnd == 15) {
                // Shows the Adivery interstitial only if prepareInterstitialAd in onCreate has
                // finished loading it.
                if (Adivery.isLoaded("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID")) {
                    Adivery.showAd("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID");
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass on the activity result to the helper for handling
        if (requestCode == 100) {
            if (!mHelper.g(requestCode, resultCode, data)) {
                // not handled by the helper
                super.onActivityResult(requestCode, resultCode, data);
            }
            // A cancelled purchase shows a toast, whatever the helper's answer was.
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, this.getString(R.string.profile_act_pay_cancelled), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Without extras, user2 stays null, and onResume then calls GetProfile with null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            user2 = extras.getString("user2");
        }
        // Tapping a profile field shows a short toast that names the field.
        findViewById(R.id.work_tv).setOnClickListener(view -> showWorkInfo(view));
        findViewById(R.id.education_tv).setOnClickListener(view -> showEducationInfo(view));
        findViewById(R.id.about_tv).setOnClickListener(view -> showAboutInfo(view));
        findViewById(R.id.height_tv).setOnClickListener(view -> showHeightInfo(view));
        findViewById(R.id.weight_tv).setOnClickListener(view -> showWeightInfo(view));
        findViewById(R.id.register_tv).setOnClickListener(view -> showAgeInfo(view));
        findViewById(R.id.last_seen_tv).setOnClickListener(view -> showLastSeenInfo(view));

        // Posts are shown in a fixed-size, three-column vertical grid.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager =
                new GridLayoutManager(this, 3,
                        GridLayoutManager.VERTICAL, false
                );
        recyclerView.setLayoutManager(layoutManager);
        // The grid starts with empty arrays, so it stays blank until MyGetResponse supplies the
        // posts.
        JSONArray arr = new JSONArray();
        JSONArray arr2 = new JSONArray();
        rcyclerAdapter = new PostsAdapter2(this, arr, arr2);
        recyclerView.setAdapter(rcyclerAdapter);

        findViewById(R.id.close_btn).setOnClickListener(view -> handleBackClick(view));
        findViewById(R.id.follow_btn).setOnClickListener(view -> onFollowToggle(view));
        findViewById(R.id.followings_lyt).setOnClickListener(view -> openFollowings(view));
        findViewById(R.id.followers_lyt).setOnClickListener(view -> openFollowers(view));

        ImageButton settings_btn = findViewById(R.id.settings_btn);
        // The options menu is hidden for user id "0" and disabled when viewers open their own
        // profile, so neither can be reported.
        if (Globals.isMeaningfulString(user2)) {
            if (user2.equals("0")) {
                settings_btn.setVisibility(View.GONE);
            }
        }
        settings_btn.setOnClickListener(view -> showOptionsMenu(view));
        if (Globals.getMyUserId(ProfileActivity.this) != null) {
            if (Globals.getMyUserId(ProfileActivity.this).equals(user2)) {
                settings_btn.setEnabled(false);
            }
        }

        // The tab dots follow the pager's pages. The pager gets its adapter only when the profile
        // arrives.
        mImageViewPager = findViewById(R.id.view_pager);
        TabLayout mTabLayout = findViewById(R.id.tab_dots);
        mTabLayout.setupWithViewPager(mImageViewPager, false);

        send_msg_btn = findViewById(R.id.send_msg_btn);
        send_msg_btn.setOnClickListener(view -> handleSendMessage(view));

        // One queue per activity. onDestroy cancels its tagged requests and then stops it.
        requestQueue = Volley.newRequestQueue(this);

        id_tv = findViewById(R.id.id_tv);
        fullname_tv = findViewById(R.id.fullname_tv);
        last_seen_tv = findViewById(R.id.last_seen_tv);
        register_tv = findViewById(R.id.register_tv);
        work_tv = findViewById(R.id.work_tv);
        education_tv = findViewById(R.id.education_tv);
        about_tv = findViewById(R.id.about_tv);
        height_tv = findViewById(R.id.height_tv);
        weight_tv = findViewById(R.id.weight_tv);

        profile_iv = findViewById(R.id.profile_iv);
        followings_tv = findViewById(R.id.followings_tv);
        followers_tv = findViewById(R.id.followers_tv);
        posts_tv = findViewById(R.id.posts_tv);
        nullTxt = findViewById(R.id.nullTxt);
        follow_btn = findViewById(R.id.follow_btn);
        follow_prrsbar = findViewById(R.id.follow_prrsbar);
        private_lyt = findViewById(R.id.private_lyt);

        // picks which ad network serves this screen
        Random rnd = new Random();
        // nextInt(16) gives 0 to 15. For interstitials, 0 and 1 use Tapsell, 14 and 15 use
        // Adivery, and the other twelve values use none. For native ads, 0 to 7 use Tapsell and 8
        // to 15 use Adivery. For example, adrnd 9 loads an Adivery native ad and a rewarded ad but
        // no interstitial.
        adrnd = rnd.nextInt(16);
        String adsid = "";
        if (adrnd == 0 || adrnd == 1) {
            adsid = "YOUR_TAPSELL_INTERSTITIAL_ZONE_ID";
        } else if (adrnd == 14 || adrnd == 15) {
            adsid = "YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID";
        }

        // Ads load only at subscription level 0. Paying viewers skip this whole block and the
        // in-house ad below.
        if (Globals.getSubscription(ProfileActivity.this) == 0) {
            if (adrnd < 8) {
                ViewGroup adContainer = findViewById(R.id.adContainer);
                // The holder inflates native_ad_temp_1 into adContainer. The container is shown on
                // a response and hidden again on a request error or a show error.
                AdHolder adHolder = TapsellPlus.createAdHolder(
                        ProfileActivity.this,
                        adContainer,
                        R.layout.native_ad_temp_1
                );
                TapsellPlus.requestNativeAd(ProfileActivity.this, "YOUR_TAPSELL_NATIVE_ZONE_ID",
                        new AdRequestCallback() {
                            @Override
                            public void error(@NonNull String message) {
                                adContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                                super.response(tapsellPlusAdModel);
                                adContainer.setVisibility(View.VISIBLE);
                                TapsellPlus.showNativeAd(ProfileActivity.this,
                                        tapsellPlusAdModel.getResponseId(),
                                        adHolder,
                                        new AdShowListener() {
                                            @Override
                                            public void onOpened(
                                                    TapsellPlusAdModel tapsellPlusAdModel
                                            ) {
                                                super.onOpened(tapsellPlusAdModel);
                                            }

                                            @Override
                                            public void onError(
                                                    TapsellPlusErrorModel tapsellPlusErrorModel
                                            ) {
                                                super.onError(tapsellPlusErrorModel);
                                                adContainer.setVisibility(View.GONE);
                                            }
                                        }
                                );
                            }
                        }
                );

            } else {
                // Adivery path. The native view loads its own ad, and the rewarded placement is
                // registered and prepared now so that showRewardedAd can play it as soon as the
                // gift button is tapped.
                AdiveryNativeAdView adiveryNativeAdView =
                        findViewById(R.id.native_ad_view);
                adiveryNativeAdView.setListener(new AdiveryNativeListener(adiveryNativeAdView, 5));
                adiveryNativeAdView.loadAd("YOUR_ADIVERY_NATIVE_PLACEMENT_ID");

                Adivery.addPlacementListener(
                        "YOUR_ADIVERY_REWARDED_PLACEMENT_ID",
                        new RewardedAdCloseListener(ProfileActivity.this)
                );
                Adivery.prepareRewardedAd(this, "YOUR_ADIVERY_REWARDED_PLACEMENT_ID");
            }

            if (adrnd == 0 || adrnd == 1) {
                // The response id is only stored here; the interstitial itself is shown from
                // onBackPressed. A failed request leaves respid null.
                TapsellPlus.requestInterstitialAd(ProfileActivity.this, adsid,
                        new AdRequestCallback() {
                            @Override
                            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                                super.response(tapsellPlusAdModel);
                                respid = tapsellPlusAdModel.getResponseId();
                            }

                            @Override
                            public void error(String message) {
                            }
                        }
                );
            } else if (adrnd == 14 || adrnd == 15) {
                Adivery.prepareInterstitialAd(ProfileActivity.this, adsid);
            }
        }

        // The in-house ad built from cached JSON is also limited to level-0 viewers.
        if (Globals.getSubscription(this) == 0) {
            ShowMyAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so counts and follow state refresh after returning from
        // chat, the lists or the purchase screen.
        GetProfile(user2);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (requestQueue != null) {
            // Cancelling by tag drops every request this activity queued, and stop then halts the
            // queue's dispatch threads.
            requestQueue.cancelAll("ProfileActivity");
            requestQueue.stop();
        }
        // Also cancels the newest request of each kind directly through its field.
        if (stringRequestReportUser != null) {
            stringRequestReportUser.cancel();
        }
        if (stringRequestGetProfile != null) {
            stringRequestGetProfile.cancel();
        }
        if (stringRequestFollow != null) {
            stringRequestFollow.cancel();
        }
        if (stringRequestUnFollow != null) {
            stringRequestUnFollow.cancel();
        }
        if (stringRequestSaveStart != null) {
            stringRequestSaveStart.cancel();
        }

        // Calls e on the helper only if purchase created one, then drops the reference.
        if (mHelper != null) {
            mHelper.e();
        }
        mHelper = null;
    }

    /**
     * Builds the profile request for userid, with MyGetResponse and MyGetErrorResponse as its
     * callbacks.
     */
    final void GetProfile(String userid) {
        stringRequestGetProfile = new vk0(ProfileActivity.this, this::MyGetResponse, this::MyGetErrorResponse, userid);
        // 10-second timeout and zero retries. With no retries, the backoff multiplier is never
        // applied.
        stringRequestGetProfile.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Matches the tag that onDestroy passes to cancelAll.
        stringRequestGetProfile.setTag("ProfileActivity");
        requestQueue.add(stringRequestGetProfile);

    }

    public void MyGetResponse(String result) {
        try {
            sresponse = result;
            // Every key is read up front, so a missing or mistyped key throws before any view
            // changes. The screen then keeps its previous values and shows an error toast, and the
            // follow button is still restored at the end.
            JSONObject obj = new JSONObject(result);

            String userKey = obj.getString("uid");
            String name = obj.getString("name");
            String gender = obj.getString("gender");
            String age = obj.getString("age");
            String city = obj.getString("city");
            String work = obj.getString("work");
            String education = obj.getString("education");
            String about = obj.getString("about");
            String height = obj.getString("height");
            String weight = obj.getString("weight");
            int rgSeconds = obj.getInt("rgseconds");
            int onSeconds = obj.getInt("onseconds");

            JSONArray gallery = obj.getJSONArray("gallery");
            String myActivatedPicUrl = obj.getString("profile");

            String followings = obj.getString("followings");
            String followers = obj.getString("followers");

            JSONArray photos = obj.getJSONArray("posts");
            String extraPhotoUrls = obj.getString("preurl");
            JSONArray extraPhotos = obj.getJSONArray("videos");
            followed = obj.getInt("followed");
            isprivate = obj.getInt("isprivate");
            starts = obj.getInt("starts");
            boolean allowed = obj.getBoolean("allowed");
            String nposts = obj.getString("nposts");
            usesocket = obj.getBoolean("usesocket");

            // When allowed is false, the stored user name is cleared and the viewer is sent to
            // login with the task cleared. The rest of this method still renders the profile.
            if (!allowed) {
                Globals.setMyUserName(ProfileActivity.this, null);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                // This flag ensures that all Activities on top of LoginActivity is closed
                // (to prevent user from "going-back" by back button)
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                startActivity(intent);
            }

            // Messaging is enabled only once a profile has been parsed.
            send_msg_btn.setEnabled(true);

            // An empty gallery shows the no-image layout.
            if (gallery.length() == 0) {
                View noimg_lyt = findViewById(R.id.noimg_lyt);
                noimg_lyt.setVisibility(View.VISIBLE);
            }

            // Each gallery entry is a name relative to the images base URL from Globals, so the
            // base URL is prefixed to it.
            String[] myUserPictures = new String[gallery.length()];

            for (int i = 0; i < gallery.length(); i++) {
                myUserPictures[i] = Globals.getImagesUrl(ProfileActivity.this) +
                        gallery.getString(i);
            }

            // Builds the header line: the name (or a generic user label), a gender label for "m"
            // or "f" only, then age and city, each after the spacer string. Blank parts are left
            // out.
            String profile = "";

            if (Globals.isMeaningfulString(name)) {
                profile += name;
            } else {
                profile += getString(R.string.profile_act_user);
            }
            if (Globals.isMeaningfulString(gender)) {
                if (gender.equals("m")) {
                    profile += getString(R.string.profile_act_male);
                } else if (gender.equals("f")) {
                    profile += getString(R.string.profile_act_female);
                }
            }
            if (Globals.isMeaningfulString(age)) {
                profile += (getString(R.string.glob_nameagecity_spacer) + age);
            }
            if (Globals.isMeaningfulString(city)) {
                profile += (getString(R.string.glob_nameagecity_spacer) + city);
            }

            id_tv.setText("@" + userKey);
            fullname_tv.setText(profile);

            // rgseconds is the account age in seconds and is cut to whole days. For example,
            // 200000 s gives 2 days, shown as "2" plus the day string, with an "s" added only when
            // the device language is English.
            if (Globals.isMeaningfulString(String.valueOf(rgSeconds))) {

                int days = rgSeconds / 86400;
                String register = "";
                // Under 1 day shows the one-day text. 1 to 29 days are counted in days. 30 to 364
                // days show days/30 months, so 45 days reads 1 month. From 365 days on, days/365
                // years are shown.
                if (days < 1) {
                    register = getString(R.string.srvrtime_one_day);
                } else if (days < 30) {
                    register = days +
                            " " +
                            getString(R.string.srvrtime_day);
                    if (days > 1) {
                        if (Locale.getDefault().getLanguage().equals("en")) {
                            register = register.replace(
                                    getString(R.string.srvrtime_day),
                                    getString(R.string.srvrtime_day) + "s"
                            );
                        }
                    }
                } else if (days < 365) {
                    register = (days / 30) + " " + getString(R.string.srvrtime_month);
                    if ((days / 30) > 1) {
                        if (Locale.getDefault().getLanguage().equals("en")) {
                            register = register.replace(
                                    getString(R.string.srvrtime_month),
                                    getString(R.string.srvrtime_month) + "s"
                            );
                        }
                    }
                } else {
                    register = (days / 365) + " " + getString(R.string.srvrtime_year);
                    if ((days / 365) > 1) {
                        if (Locale.getDefault().getLanguage().equals("en")) {
                            register = register.replace(
                                    getString(R.string.srvrtime_year),
                                    getString(R.string.srvrtime_year) + "s"
                            );
                        }
                    }
                }
                register_tv.setText(register);
            } else {
                register_tv.setText("…");
            }

            // onseconds is the time since last activity. mins counts whole five-minute units, so
            // 3000 s is 50 minutes, or 10 units.
            if (Globals.isMeaningfulString(String.valueOf(onSeconds))) {
                // counted in steps of five minutes
                int mins = (onSeconds / 60) / 5;
                String lastseen = "";

                // Under 5 minutes counts as online. Below 12 units, units×5 minutes are printed,
                // so 10 units reads 50 minutes. The English plural replace runs even for 5
                // minutes.
                if (mins < 1) {
                    lastseen = getString(R.string.srvrtime_online);
                } else if (mins < 12) {
                    lastseen = (mins * 5) +
                            " " +
                            getString(R.string.srvrtime_minute_ago);
                    if (Locale.getDefault().getLanguage().equals("en")) {
                        lastseen = lastseen.replace(
                                getString(R.string.srvrtime_minute),
                                getString(R.string.srvrtime_minute) + "s"
                        );
                    }
                } else if (mins < 288) {
                    // 12 units make an hour and 288 make a day. So 7200 s, which is 24 units,
                    // reads 2 hours.
                    lastseen = (mins / 12) +
                            " " +
                            getString(R.string.srvrtime_hour_ago);
                    if ((mins / 12) > 1) {
                        if (Locale.getDefault().getLanguage().equals("en")) {
                            lastseen = lastseen.replace(
                                    getString(R.string.srvrtime_hour),
                                    getString(R.string.srvrtime_hour) + "s"
                            );
                        }
                    }
                } else if (mins < 8640) {
                    // From 288 to 8639 units the time is counted in days. For example, 20 days is
                    // 5760 units, giving 5760/288 = 20.
                    lastseen = (mins / 288) +
                            " " +
                            getString(R.string.srvrtime_day_ago);
                    if ((mins / 288) > 1) {
                        if (Locale.getDefault().getLanguage().equals("en")) {
                            lastseen = lastseen.replace(
                                    getString(R.string.srvrtime_day),
                                    getString(R.string.srvrtime_day) + "s"
                            );
                        }
                    }
                } else if (mins < 103680) {
                    // From 8640 to 103679 units, that is 30 days up to 360 days, the time is
                    // counted in 30-day months. Beyond that, a fixed long-ago text is used.
                    lastseen = (mins / 8640) +
                            " " +
                            getString(R.string.srvrtime_month_ago);
                    if ((mins / 8640) > 1) {
                        if (Locale.getDefault().getLanguage().equals("en")) {
                            lastseen = lastseen.replace(
                                    getString(R.string.srvrtime_month),
                                    getString(R.string.srvrtime_month) + "s"
                            );
                        }
                    }
                } else {
                    lastseen = getString(R.string.srvrtime_long_time_ago);
                }

                last_seen_tv.setText(lastseen);
            } else {
                last_seen_tv.setText("…");
            }

            // Blank work, education and about fields show an ellipsis instead.
            if (Globals.isMeaningfulString(work)) {
                work_tv.setText(work);
            } else {
                work_tv.setText("…");
            }

            if (Globals.isMeaningfulString(education)) {
                education_tv.setText(education);
            } else {
                education_tv.setText("…");
            }

            if (Globals.isMeaningfulString(about)) {
                about_tv.setText(about);
            } else {
                about_tv.setText("…");
            }

            // Height and weight get their unit appended, so "180" becomes "180 cm".
            if (Globals.isMeaningfulString(height)) {
                String appender = "cm";
                height += " " + appender;
                height_tv.setText(height);
            } else {
                height_tv.setText("…");
            }

            if (Globals.isMeaningfulString(weight)) {
                String appender = "kg";
                weight += " " + appender;
                weight_tv.setText(weight);
            } else {
                weight_tv.setText("…");
            }

            // 1 (following) and 0 (pending request) both draw a gray outline. Any other value
            // draws the blue Follow button with white text.
            if (followed == 1) {
                follow_btn.setText(getString(R.string.profile_act_following));
                follow_btn.setBackgroundResource(R.drawable.gray_outline_shape);
                follow_btn.setTextColor(Color.GRAY);
            } else if (followed == 0) {
                follow_btn.setText(getString(R.string.profile_act_frequested));
                follow_btn.setBackgroundResource(R.drawable.gray_outline_shape);
                follow_btn.setTextColor(Color.GRAY);
            } else {
                follow_btn.setText(getString(R.string.profile_act_follow));
                follow_btn.setBackgroundResource(R.drawable.blue_sqr_btn_shape);
                follow_btn.setTextColor(Color.WHITE);
            }

            // A new adapter is set on each response, which also resets the pager's position.
            ProfileImagePagerAdapter adapter = new ProfileImagePagerAdapter(
                    this,
                    myUserPictures
            );
            mImageViewPager.setAdapter(adapter);
            // With two or more pictures, the pager opens on the second one.
            if (myUserPictures.length > 1) {
                mImageViewPager.setCurrentItem(1);
            }

            // The profile image opens the gallery only when there is at least one picture. With
            // none, any listener from an earlier response is kept.
            if (myUserPictures.length > 0) {
                profile_iv.setOnClickListener(view ->
                        openGalleryFragment(myUserPictures, view)
                );
            }

            // A private profile covers the posts area, and the empty-posts text is handled only
            // for public profiles. The posts are handed to the adapter in both cases.
            if (isprivate == 1) {
                private_lyt.setVisibility(View.VISIBLE);
            } else {
                private_lyt.setVisibility(View.GONE);

                if (photos.length() == 0) {
                    nullTxt.setVisibility(View.VISIBLE);
                } else {
                    nullTxt.setVisibility(View.GONE);
                }
            }
            // The adapter's fields are replaced in place, and notifyDataSetChanged redraws the
            // grid.
            rcyclerAdapter.photos = photos;
            rcyclerAdapter.photoPrefix = extraPhotoUrls;
            rcyclerAdapter.extraPhotos = extraPhotos;
            rcyclerAdapter.notifyDataSetChanged();

            // Missing follow counts show as 0. nposts is shown exactly as sent.
            if (Globals.isMeaningfulString(followings)) {
                followings_tv.setText(followings);
            } else {
                followings_tv.setText("0");
            }
            if (Globals.isMeaningfulString(followers)) {
                followers_tv.setText(followers);
            } else {
                followers_tv.setText("0");
            }
            posts_tv.setText(nposts);

            // Glide loads the picture with a circle crop. A solid color, looked up by the resource
            // name pclr0, is the placeholder while it loads. With no picture, the image view is
            // left as it was.
            if (Globals.isMeaningfulString(myActivatedPicUrl)) {
                Drawable mDrawable = new ColorDrawable(
                        ContextCompat.getColor(this, this.getResources().getIdentifier(
                                "pclr0",
                                "color",
                                this.getPackageName()
                        ))
                );

                String imgUrl = Globals.getImagesUrl(ProfileActivity.this) +
                        myActivatedPicUrl;
                RequestBuilder<Drawable> req = Glide
                        .with(this)
                        .load(imgUrl)
                        .placeholder(mDrawable)
                        .circleCrop();
                req.into(
                        profile_iv
                );
            }

        } catch (JSONException e) {
            Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_error_try), Toast.LENGTH_LONG).show();
        }

        // Runs after both success and parse failure, ending the waiting state that Follow or
        // UnFollow set.
        follow_btn.setVisibility(View.VISIBLE);
        follow_prrsbar.setVisibility(View.INVISIBLE);

    }

    /**
     * A network failure also ends the waiting state, so the button can be tapped again.
     */
    public void MyGetErrorResponse(VolleyError error) {
        Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_error_try), Toast.LENGTH_LONG).show();
        follow_btn.setVisibility(View.VISIBLE);
        follow_prrsbar.setVisibility(View.INVISIBLE);
    }

    /**
     * Swaps the button for the spinner, then queues the follow request with the same 10-second,
     * no-retry policy and tag as the other requests.
     */
    private void Follow() {

        follow_btn.setVisibility(View.INVISIBLE);
        follow_prrsbar.setVisibility(View.VISIBLE);

        // FollowRequest2's constructor with two callbacks. UnFollow and SaveStart select other
        // overloads through their extra argument.
        StringRequest stringRequestFollow2 = new FollowRequest2(ProfileActivity.this, this::MyFollowResponse, this::MyFollowErrorResponse);
        stringRequestFollow = stringRequestFollow2;
        stringRequestFollow.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestFollow.setTag("ProfileActivity");
        requestQueue.add(stringRequestFollow);

    }

    /**
     * When status is true, the profile is fetched again and MyGetResponse redraws the button.
     * Otherwise the message that Globals.getServerMessage builds from stnum is shown.
     */
    public void MyFollowResponse(String result) {
        try {
            JSONObject obj = new JSONObject(result);

            boolean status = obj.getBoolean("status");
            int stnum = obj.getInt("stnum");
            String msgspr = Globals.getServerMessage(this, stnum, R.string.profile_act_error_try);
            boolean allowed = obj.getBoolean("allowed");

            // As in MyGetResponse, the stored user name is cleared, but only
            // FLAG_ACTIVITY_CLEAR_TOP is set on the login intent.
            if (!allowed) {
                Globals.setMyUserName(ProfileActivity.this, null);
                Intent intent =
                        new Intent(getApplicationContext(), LoginActivity.class);
                // This flag ensures that all Activities on top of LoginActivity is closed
                // (to prevent user from "going-back" by back button)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            if (status) {
                GetProfile(user2);
            } else {
                Toast.makeText(ProfileActivity.this, msgspr, Toast.LENGTH_LONG).show();
                follow_btn.setVisibility(View.VISIBLE);
                follow_prrsbar.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    public void MyFollowErrorResponse(VolleyError error) {
        Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_error_try), Toast.LENGTH_LONG).show();
        follow_btn.setVisibility(View.VISIBLE);
        follow_prrsbar.setVisibility(View.INVISIBLE);
    }

    private void UnFollow() {

        follow_btn.setVisibility(View.INVISIBLE);
        follow_prrsbar.setVisibility(View.VISIBLE);

        // The (byte) 0 argument selects a different FollowRequest2 constructor from the one Follow
        // uses.
        StringRequest stringRequestUnFollow2 = new FollowRequest2(
                ProfileActivity.this,
                this::MyUnFollowResponse,
                this::MyUnFollowErrorResponse,
                (byte) 0
        );
        stringRequestUnFollow = stringRequestUnFollow2;
        stringRequestUnFollow.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestUnFollow.setTag("ProfileActivity");
        requestQueue.add(stringRequestUnFollow);

    }

    /**
     * Same flow as MyFollowResponse: when status is true, the profile is fetched again, and that
     * fetch restores the button. Otherwise the server's message appears as a toast.
     */
    public void MyUnFollowResponse(String result) {
        try {

            JSONObject obj = new JSONObject(result);
            boolean status = obj.getBoolean("status");
            int stnum = obj.getInt("stnum");
            String msgspr = Globals.getServerMessage(this, stnum, R.string.profile_act_error_try);
            boolean allowed = obj.getBoolean("allowed");

            if (!allowed) {
                Globals.setMyUserName(ProfileActivity.this, null);
                Intent intent =
                        new Intent(getApplicationContext(), LoginActivity.class);
                // This flag ensures that all Activities on top of LoginActivity is closed
                // (to prevent user from "going-back" by back button)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            if (status) {
                GetProfile(user2);
            } else {
                Toast.makeText(ProfileActivity.this, msgspr, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    public void MyUnFollowErrorResponse(VolleyError error) {
        Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_error_try), Toast.LENGTH_LONG).show();
        follow_btn.setVisibility(View.VISIBLE);
        follow_prrsbar.setVisibility(View.INVISIBLE);

    }

    /**
     * Hides the dialog's confirm button for the length of the request, so repeated taps cannot
     * send a second chat start.
     */
    private void SaveStart() {
        if (dialog_confirm_btn != null) {
            dialog_confirm_btn.setVisibility(View.GONE);
        }

        // The char '\0' argument selects yet another FollowRequest2 overload, different from the
        // byte one UnFollow uses.
        StringRequest stringRequest =
                new FollowRequest2(
                        ProfileActivity.this,
                        this::MySaveStartResponse,
                        this::MySaveStartErrorResponse,
                        '\0'
                );
        stringRequestSaveStart = stringRequest;

        stringRequestSaveStart.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestSaveStart.setTag("ProfileActivity");
        requestQueue.add(stringRequestSaveStart);

    }

    /**
     * On success, opens NewChatActivity for user2 and closes the start dialog. The confirm button
     * is shown again in every case, including a parse failure.
     */
    public void MySaveStartResponse(String result) {
        try {
            JSONObject obj = new JSONObject(result);

            boolean success = obj.getBoolean("status");

            boolean allowed = obj.getBoolean("allowed");
            int stnum = obj.getInt("stnum");
            String msgspr = Globals.getServerMessage(this, stnum, R.string.profile_act_error_try);

            // When allowed is false, this redirect to login clears the task but leaves the stored
            // user name as it is.
            if (!allowed) {
                Intent intent =
                        new Intent(getApplicationContext(), LoginActivity.class);
                // This flag ensures that all Activities on top of LoginActivity is closed
                // (to prevent user from "going-back" by back button)
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                startActivity(intent);
            }

            if (success) {

                Intent intent = new Intent(this, NewChatActivity.class);
                intent.putExtra("user2", user2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                if (startDialog != null) {
                    startDialog.dismiss();
                }

            } else {
                Toast
                        .makeText(ProfileActivity.this, msgspr, Toast.LENGTH_LONG)
                        .show();
            }

        } catch (JSONException e) {
            Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_error_try), Toast.LENGTH_LONG).show();
        }

        if (dialog_confirm_btn != null) {
            dialog_confirm_btn.setVisibility(View.VISIBLE);
        }
    }

    public void MySaveStartErrorResponse(VolleyError error) {
        Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_error_try), Toast.LENGTH_LONG).show();
        if (dialog_confirm_btn != null) {
            dialog_confirm_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With showPrivate true, the text becomes the private-profile message and the gift button is
     * removed. With false, the gift button stays unless the gift video was already watched.
     */
    private void ShowBuyDlg(boolean showPrivate) {
        buyDialog = new Dialog(
                ProfileActivity.this,
                R.style.dialogAnim
        );
        buyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (buyDialog.getWindow() != null) {
            buyDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent
            );
        }
        buyDialog.setContentView(R.layout.dialog_buy);

        Button confirm_btn = buyDialog.findViewById(R.id.confirm_btn);

        // Reads the gift flag directly from the SnetworkPrefs preferences. Once the flag is true,
        // the gift button stays invisible.
        if (getSharedPreferences("SnetworkPrefs",0).getBoolean("IsShowedGiftVideo",false)){
            buyDialog.findViewById(R.id.gift_chat_btn).setVisibility(View.INVISIBLE);
        }else{buyDialog.findViewById(R.id.gift_chat_btn).setVisibility(View.VISIBLE);}

        ds_scrollView =
                buyDialog.findViewById(R.id.picker);

        // The five plans sit in an infinite carousel. getRealCurrentPosition maps the wrapped
        // position back to 0 to 4.
        final InfiniteScrollAdapter<?> infiniteAdapter =
                InfiniteScrollAdapter.wrap(new BuyItemsAdapter2(this));
        ds_scrollView.setAdapter(infiniteAdapter);
        ds_scrollView.setSlideOnFling(true);
        ds_scrollView.setItemTransitionTimeMillis(100);

        // Side items shrink to 80% around their centre, while the centred item stays at full size.
        ScaleTransformer transformer = new ScaleTransformer.Builder()
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .setMinScale(0.8F)
                .setMaxScale(1.0F).build();
        ds_scrollView.setItemTransformer(transformer);

        // Each change of the centred item relabels the confirm button with that plan.
        ds_scrollView.addOnItemChangedListener((viewHolder, adapterPosition) -> {
            updateBuyButtonText(infiniteAdapter, confirm_btn, viewHolder, adapterPosition);
        });

        ds_scrollView.scrollToPosition(3);

        if (showPrivate) {
            TextView dialog_tv = buyDialog.findViewById(R.id.dialog_tv);
            dialog_tv.setText(getString(R.string.profile_act_private_need_sub));
            buyDialog.findViewById(R.id.gift_chat_btn).setVisibility(View.GONE);
        }

        View cancel_btn = buyDialog.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(view -> dismissBuyDialog(view));

        // Confirm reads the centred plan at the moment it is tapped.
        confirm_btn.setOnClickListener(view -> onBuyOptionSelected(infiniteAdapter, view));

        View gift_btn = buyDialog.findViewById(R.id.gift_chat_btn);
        gift_btn.setOnClickListener(view -> showRewardedAd(view));

        buyDialog.show();
    }

    /**
     * Positions 0 to 4 map to the 30, 60, 90, 180 and 365-day labels. Any other position leaves
     * the button text unchanged.
     */
    private void updateBuyButtonText(
            InfiniteScrollAdapter<?> infiniteAdapter,
            Button confirm_btn,
            RecyclerView.ViewHolder viewHolder,
            int adapterPosition
    ) {
        int realPos = infiniteAdapter.getRealCurrentPosition();
        switch (realPos) {
            case 0:
                confirm_btn.setText(getString(R.string.profile_act_buy_sub30));
                break;
            case 1:
                confirm_btn.setText(getString(R.string.profile_act_buy_sub60));
                break;
            case 2:
                confirm_btn.setText(getString(R.string.profile_act_buy_sub90));
                break;
            case 3:
                confirm_btn.setText(getString(R.string.profile_act_buy_sub180));
                break;
            case 4:
                confirm_btn.setText(getString(R.string.profile_act_buy_sub365));
                break;
            default:
                break;
        }
    }

    private void dismissBuyDialog(View view) {
        buyDialog.dismiss();
    }

    /**
     * The dialog closes before the plan is read. Position 2, for example, gives sku nsub90. An
     * unmatched position leaves sku empty, so no purchase starts.
     */
    private void onBuyOptionSelected(
            InfiniteScrollAdapter<?> infiniteAdapter,
            View view
    ) {
        String sku = "";

        buyDialog.dismiss();

        int realPos = infiniteAdapter.getRealCurrentPosition();

        switch (realPos) {
            case 0:
                sku = "nsub30";
                break;
            case 1:
                sku = "nsub60";
                break;
            case 2:
                sku = "nsub90";
                break;
            case 3:
                sku = "nsub180";
                break;
            case 4:
                sku = "nsub365";
                break;
            default:
                break;
        }

        if (sku.length() > 0) {
            purchase(sku);
        }
    }

    /**
     * Uses the same adrnd split as the native ad. Below 8, a Tapsell rewarded video is requested
     * now behind a progress dialog. Otherwise the Adivery ad prepared in onCreate is shown if it
     * has loaded.
     */
    private void showRewardedAd(View view) {

        if (adrnd < 8) {
            ProgressDialog progressDialog = new ProgressDialog(ProfileActivity.this);
            progressDialog.setMessage(getString(R.string.profile_act_wait));
            progressDialog.show();

            // The progress dialog closes on both a request error and a response.
            TapsellPlus.requestRewardedVideoAd(ProfileActivity.this, "YOUR_TAPSELL_REWARDED_ZONE_ID",
                    new AdRequestCallback() {
                        @Override
                        public void error(String s) {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                            super.response(tapsellPlusAdModel);
                            progressDialog.dismiss();
                            TapsellPlus.showRewardedVideoAd(
                                    ProfileActivity.this,
                                    tapsellPlusAdModel.getResponseId(),
                                    new AdShowListener() {
                                        @Override
                                        public void onOpened(
                                                TapsellPlusAdModel tapsellPlusAdModel
                                        ) {
                                            super.onOpened(tapsellPlusAdModel);
                                            // Reset when the video opens, so a reward from an
                                            // earlier video cannot carry over.
                                            isRewardedTapsellAd = false;
                                        }

                                        @Override
                                        public void onClosed(
                                                TapsellPlusAdModel tapsellPlusAdModel
                                        ) {
                                            super.onClosed(tapsellPlusAdModel);

                                            // Only a fully watched video opens the chat, closes
                                            // the buy dialog and marks the gift as used. An early
                                            // close shows the need-full-ad toast.
                                            if (isRewardedTapsellAd) {
                                                Intent intent
                                                        = new Intent(
                                                        ProfileActivity.this,
                                                        NewChatActivity.class
                                                );
                                                intent.putExtra("user2", user2);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);

                                                buyDialog.dismiss();

                                                Globals.setShowedGiftVideo(ProfileActivity.this, true);
                                            } else {
                                                Toast.makeText(
                                                        ProfileActivity.this,
                                                        ProfileActivity.this.getString(R.string.profile_act_need_full_ad),
                                                        Toast.LENGTH_SHORT
                                                ).show();
                                            }
                                        }

                                        @Override
                                        public void onError(
                                                TapsellPlusErrorModel tapsellPlusErrorModel
                                        ) {
                                            super.onError(tapsellPlusErrorModel);
                                            Toast.makeText(
                                                    ProfileActivity.this,
                                                    ProfileActivity.this.getString(R.string.profile_act_errtry),
                                                    Toast.LENGTH_SHORT
                                            ).show();
                                        }

                                        @Override
                                        public void onRewarded(
                                                TapsellPlusAdModel tapsellPlusAdModel
                                        ) {
                                            super.onRewarded(tapsellPlusAdModel);
                                            isRewardedTapsellAd = true;
                                        }
                                    }
                            );
                        }
                    }
            );
        } else {
            // If the rewarded ad has not loaded yet, the viewer is told to try again later.
            if (Adivery.isLoaded("YOUR_ADIVERY_REWARDED_PLACEMENT_ID")) {
                Adivery.showAd("YOUR_ADIVERY_REWARDED_PLACEMENT_ID");
            } else {
                Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.tryagainlater), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void launchAdLink(String url, View view) {
        // Wraps the link in an ACTION_VIEW intent and passes it to Globals.startIfHandled.
        Globals.startIfHandled(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void ShowMyAd() {
        // Reads the cached user fragment JSON. Its myads_* keys are parallel arrays indexed
        // together.
        String MyUserFrgResponse = Globals.getUserFragResponse(ProfileActivity.this);

        if (Globals.isMeaningfulString(MyUserFrgResponse)) {

            ViewGroup myad_lyt = findViewById(R.id.myad_lyt);
            ImageView myad_img = findViewById(R.id.myad_img);
            TextView myad_tv = findViewById(R.id.myad_tv);
            TextView myad_btn = findViewById(R.id.myad_btn);

            // A missing key or bad JSON ends the search silently and the ad block is not made
            // visible.
            try {
                JSONObject myObj = new JSONObject(MyUserFrgResponse);
                JSONArray myads_img = myObj.getJSONArray("myads_img");
                JSONArray myads_dsc = myObj.getJSONArray("myads_dsc");
                JSONArray myads_btn = myObj.getJSONArray("myads_btn");
                JSONArray myads_lnk = myObj.getJSONArray("myads_lnk");
                JSONArray myads_plc = myObj.getJSONArray("myads_plc");
                for (int i = 0; i < myads_plc.length(); i++) {
                    // The first index whose placement is "profile" supplies the image,
                    // description, button text and link of one ad. Later matches are ignored.
                    if (myads_plc.getString(i).equals("profile")) {
                        Glide.with(ProfileActivity.this)
                                .load(myads_img.getString(i))
                                .into(
                                        myad_img
                                );
                        myad_tv.setText(myads_dsc.getString(i));
                        myad_btn.setText(myads_btn.getString(i));


                        final String lnk = myads_lnk.getString(i);
                        myad_btn.setOnClickListener(view -> launchAdLink(lnk, view));
                        myad_lyt.setVisibility(View.VISIBLE);

                        break;
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    private void showOptionsMenu(View view) {
        // Inflates profile_options_menu as a popup anchored to the settings button.
        PopupMenu popup = new PopupMenu(ProfileActivity.this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.profile_options_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(this::handleMenuItem);
        popup.show();
    }

    /**
     * Only the report item has an action, which opens the report dialog. The method returns false
     * for every item.
     */
    private boolean handleMenuItem(MenuItem item) {
        boolean res = false;

        int id = item.getItemId();

        if (id == R.id.menu_report) {

            Dialog dialog = new Dialog(
                    ProfileActivity.this,
                    R.style.dialogAnim
            );
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent
                );
            }
            dialog.setContentView(R.layout.dialog_report_user);

            EditText report_edtxt = dialog.findViewById(R.id.report_edtxt);

            View buttonCancel = dialog.findViewById(R.id.cancel_btn);
            buttonCancel.setOnClickListener(view -> dismissReportDialog(dialog, view));

            View buttonSend = dialog.findViewById(R.id.confirm_btn);
            // Send reads and submits the text at the moment it is tapped.
            buttonSend.setOnClickListener(view -> submitReport(report_edtxt, dialog, view));

            dialog.show();
        }
        return res;
    }

    private static void dismissReportDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Trims the text, then closes the dialog and sends the report when IsValidReport returns true.
     */
    private void submitReport(EditText report_edtxt, Dialog dialog, View view) {

        String report = report_edtxt.getText().toString().trim();

        if (IsValidReport()) {
            dialog.dismiss();
            ReportUser(report);
        }
    }

    private boolean IsValidReport() {
        return true;
    }

    /**
     * Uses the vk0 constructor that takes the report text and a byte, not the one GetProfile uses
     * with a user id.
     */
    private void ReportUser(String report) {
        StringRequest stringRequestReportUser2 = new vk0(
                ProfileActivity.this,
                this::MyReportResponse,
                this::MyReportErrorResponse,
                report,
                (byte) 0
        );
        stringRequestReportUser = stringRequestReportUser2;
        stringRequestReportUser.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestReportUser.setTag("ProfileActivity");
        requestQueue.add(stringRequestReportUser);

    }

    /**
     * A successful report shows a done toast and closes the profile screen. A failure shows a
     * generic error and keeps it open.
     */
    public void MyReportResponse(String result) {
        try {
            JSONObject obj = new JSONObject(result);

            boolean status = obj.getBoolean("status");

            boolean allowed = obj.getBoolean("allowed");

            if (!allowed) {
                Intent intent =
                        new Intent(getApplicationContext(), LoginActivity.class);
                // This flag ensures that all Activities on top of LoginActivity is closed
                // (to prevent user from "going-back" by back button)
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                startActivity(intent);
            }
            if (status) {
                Toast.makeText(
                        ProfileActivity.this,
                        getString(R.string.profile_act_done),
                        Toast.LENGTH_LONG
                ).show();

                finish();

            } else {
                Toast.makeText(
                        ProfileActivity.this,
                        getString(R.string.profile_act_err),
                        Toast.LENGTH_LONG
                ).show();

            }
        } catch (JSONException e) {
            Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    public void MyReportErrorResponse(VolleyError error) {
        Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_error_try), Toast.LENGTH_LONG).show();
    }

    /**
     * Refuses to message oneself. Otherwise it works out the chats left as the allowance for the
     * viewer's subscription level minus the server's starts count.
     */
    private void handleSendMessage(View view) {
        if (Globals.getMyUserId(ProfileActivity.this) != null) {
            if (Globals.getMyUserId(ProfileActivity.this).equals(user2)) {
                Toast.makeText(
                        ProfileActivity.this,
                        ProfileActivity.this.getString(R.string.profile_act_cant_message_yourself),
                        Toast.LENGTH_LONG
                ).show();
                return;
            }
        }

        // unknown subscription levels keep the default allowance
        int remainedToUseMNum = 3;
        int mNum = 0;

        // Level 0 allows 3, so starts 1 leaves 2. Levels 1 to 5 allow 20, 40, 60, 80 and 100, and
        // level 6 allows 10. For example, level 2 with starts 15 leaves 25.
        if (Globals.getSubscription(ProfileActivity.this) == 0) {

            mNum = 3;
            remainedToUseMNum = mNum - starts;

        } else if (Globals.getSubscription(ProfileActivity.this) > 0) {

            switch (Globals.getSubscription(ProfileActivity.this)) {

                case 1:
                    mNum = 20;
                    break;
                case 2:
                    mNum = 40;
                    break;
                case 3:
                    mNum = 60;
                    break;
                case 4:
                    mNum = 80;
                    break;
                case 5:
                    mNum = 100;
                    break;
                case 6:
                    mNum = 10;
                    break;
            }

            if (mNum > 0) {
                remainedToUseMNum = mNum - starts;
            }
        }

        // With chats left, a level-0 viewer who does not follow a private profile gets the buy
        // dialog in private mode instead.
        if (remainedToUseMNum > 0) {

            if (isprivate == 1 &&
                    Globals.getSubscription(ProfileActivity.this) == 0 &&
                    followed != 1) {
                // free Subscription & private user (& not followed)

                ShowBuyDlg(true);
                return;
            }

            // Clears the gift flag before the start dialog opens.
            Globals.setShowedGiftVideo(ProfileActivity.this, false);
            startDialog = new Dialog(
                    ProfileActivity.this,
                    R.style.dialogAnim
            );
            startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (startDialog.getWindow() != null) {
                startDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent
                );
            }
            startDialog.setContentView(R.layout.dialog_start);

            // The message puts the remaining count between two strings, for example 2 when starts
            // is 1 at level 0.
            String message = getString(R.string.profile_act_with_start1) +
                    remainedToUseMNum +
                    getString(R.string.profile_act_with_start2);
            TextView dialog_tv = startDialog.findViewById(R.id.dialog_tv);
            dialog_tv.setText(message);

            View buttonCancel = startDialog.findViewById(R.id.cancel_btn);
            buttonCancel.setOnClickListener(view1 -> dismissStartDialog(view1));

            // Kept in a field so SaveStart and its handlers can hide and show it.
            dialog_confirm_btn = startDialog.findViewById(R.id.confirm_btn);
            dialog_confirm_btn.setOnClickListener(this::confirmSaveStart);

            startDialog.show();

            return;

        } else {
            // no chats left

            // if FREE SUBSCRIPTION
            if (Globals.getSubscription(ProfileActivity.this) == 0) {
                // Opens the buy dialog with the gift option available. Paying viewers with nothing
                // left get the end-of-chats toast instead.
                ShowBuyDlg(false);
                return;
            } else if (Globals.getSubscription(ProfileActivity.this) != 0) {
                Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_end_chats), Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    private void confirmSaveStart(View view) {

        SaveStart();
    }

    private void dismissStartDialog(View view) {
        startDialog.dismiss();
    }

    /**
     * Checks that the market app is installed, creates a fresh helper, and passes it a callback
     * that continues in onBillingSetupFinished with the same sku.
     */
    public void purchase(String sku) {

        if (marketIsInstalled()) {

            mHelper = new o00(this);

            mHelper.m(result -> onBillingSetupFinished(sku, result));

        } else {
            Toast.makeText(ProfileActivity.this, getMarketNotInstalledMsg(), Toast.LENGTH_LONG).show();
        }
    }

    private void onBillingSetupFinished(String sku, p00 result) {
        // When a() on the setup result is true, mHelper.h is called with request code 100, the
        // listener field, and the text "PayForProfile:" followed by the viewer's id. Otherwise an
        // error toast appears.
        if (result.a()) {
            mHelper.h(this, sku, 100, mPurchaseFinishedListener,
                    "PayForProfile:" + Globals.getMyUserId(ProfileActivity.this));
            return;
        }
        Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_errtry), Toast.LENGTH_LONG).show();
    }

    private boolean marketIsInstalled() {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is the
            // only way the flag stays false.
            pm.getPackageInfo("ir.mservices.market", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }

    /**
     * Returns the message telling the viewer the market app is needed.
     */
    private String getMarketNotInstalledMsg() {
        String MarketNotInstalledMsg = getString(R.string.profile_act_err);
        MarketNotInstalledMsg = getString(R.string.profile_act_need_myket);
        return MarketNotInstalledMsg;
    }

    /**
     * On success, the purchased sku maps to a subscription level: the 30, 60, 90, 180 and 365-day
     * plans give levels 1 to 5, with or without the n prefix. An unknown sku leaves the level
     * unchanged but still reports success.
     */
    private void handlePurchaseFinished(p00 purchaseResult, ll0 purchase) {
        if (purchaseResult.a()) {
            String sku = purchase.b;

            switch (sku) {
                case "nsub30":
                case "sub30":
                    Globals.setSubscription(ProfileActivity.this, 1);
                    break;
                case "nsub60":
                case "sub60":
                    Globals.setSubscription(ProfileActivity.this, 2);
                    break;
                case "nsub90":
                case "sub90":
                    Globals.setSubscription(ProfileActivity.this, 3);
                    break;
                case "nsub180":
                case "sub180":
                    Globals.setSubscription(ProfileActivity.this, 4);
                    break;
                case "nsub365":
                case "sub365":
                    Globals.setSubscription(ProfileActivity.this, 5);
                    break;
                default:
                    break;
            }

            // Hides the private overlay on this screen right away, without waiting for a new
            // fetch.
            View showPrivate = findViewById(R.id.private_lyt);
            if (showPrivate != null) {
                showPrivate.setVisibility(View.GONE);
            }

            Toast.makeText(
                    ProfileActivity.this,
                    ProfileActivity.this.getString(R.string.profile_act_pay_success),
                    Toast.LENGTH_LONG
            ).show();
            return;
        }

        // Any failed purchase result sets the stored level back to 0.
        Globals.setSubscription(ProfileActivity.this, 0);
        Toast.makeText(
                ProfileActivity.this,
                ProfileActivity.this.getString(R.string.profile_act_pay_unsuccess),
                Toast.LENGTH_LONG
        ).show();
    }

    private void showLastSeenInfo(View view) {
        Toast.makeText(
                ProfileActivity.this,
                ProfileActivity.this.getString(R.string.profile_act_last_activity),
                Toast.LENGTH_SHORT
        ).show();
    }

    private void showWorkInfo(View view) {
        Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_work), Toast.LENGTH_SHORT).show();
    }

    private void showEducationInfo(View view) {
        Toast.makeText(
                ProfileActivity.this,
                ProfileActivity.this.getString(R.string.profile_act_education),
                Toast.LENGTH_SHORT
        ).show();
    }

    private void showAboutInfo(View view) {
        Toast.makeText(
                ProfileActivity.this,
                ProfileActivity.this.getString(R.string.profile_act_about_user),
                Toast.LENGTH_SHORT
        ).show();
    }

    private void showHeightInfo(View view) {
        Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_height), Toast.LENGTH_SHORT).show();
    }

    private void showWeightInfo(View view) {
        Toast.makeText(ProfileActivity.this, ProfileActivity.this.getString(R.string.profile_act_weight), Toast.LENGTH_SHORT).show();
    }

    private void showAgeInfo(View view) {
        Toast.makeText(
                ProfileActivity.this,
                ProfileActivity.this.getString(R.string.profile_act_bodochat_age),
                Toast.LENGTH_SHORT
        ).show();
    }

    private void openFollowings(View view) {
        // The lists open only for public profiles. Because isprivate starts at 1, taps do nothing
        // until a response sets it to 0.
        if (isprivate == 0) {
            Intent intent =
                    new Intent(this, UserFollowingsActivity.class);
            intent.putExtra("user2", user2);
            startActivity(intent);
        }
    }

    private void openFollowers(View view) {
        if (isprivate == 0) {
            Intent intent =
                    new Intent(this, UserFollowersActivity.class);
            intent.putExtra("user2", user2);
            startActivity(intent);
        }
    }

    /**
     * Refuses to follow oneself. Any followed value other than 1, 0 or -1 makes a tap do nothing.
     */
    private void onFollowToggle(View view) {
        if (Globals.getMyUserId(ProfileActivity.this) != null) {
            if (Globals.getMyUserId(ProfileActivity.this).equals(user2)) {
                Toast.makeText(
                        ProfileActivity.this,
                        ProfileActivity.this.getString(R.string.profile_act_cant_follow_yourself),
                        Toast.LENGTH_LONG
                ).show();
                return;
            }
        }

        if (followed == 1 | followed == 0) {     // following or requested
            UnFollow();
        } else if (followed == -1) {    // not following

            Follow();
        }

    }

    /**
     * The gallery always opens at index 0, even when the header pager shows index 1. It is added
     * to the back stack, so back returns to the profile without showing an ad.
     */
    private void openGalleryFragment(String[] imgUrls, View view) {

        int pos = 0;

        Bundle bundle = new Bundle();
        bundle.putInt("item", pos);
        bundle.putStringArray("img_array", imgUrls);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_host, GalleryFragment.class, bundle)
                .addToBackStack("bck")
                .commit();
    }

    private void handleBackClick(View view) {
        // The close button goes through onBackPressed, so it runs the same interstitial logic as
        // system back.
        onBackPressed();
    }

    // Static entries for the merged listener classes ProfileClickListener (views, in the order
    // onCreate and the dialogs wire them) and ProfileMenuHandler (menu, requests, purchase).
    public static void onViewClick0(ProfileActivity a, View v) { a.showWorkInfo(v); }
    /**
     * Each static entry takes the activity as its first argument and forwards the view to the
     * matching private instance method.
     */
    public static void onViewClick1(ProfileActivity a, View v) { a.showEducationInfo(v); }
    public static void onViewClick2(ProfileActivity a, View v) { a.showAboutInfo(v); }
    public static void onViewClick3(ProfileActivity a, View v) { a.showHeightInfo(v); }
    public static void onViewClick4(ProfileActivity a, View v) { a.showWeightInfo(v); }
    public static void onViewClick5(ProfileActivity a, View v) { a.showAgeInfo(v); }
    public static void onViewClick6(ProfileActivity a, View v) { a.showLastSeenInfo(v); }
    public static void onViewClick7(ProfileActivity a, View v) { a.handleBackClick(v); }
    public static void onViewClick8(ProfileActivity a, View v) { a.onFollowToggle(v); }
    public static void onViewClick9(ProfileActivity a, View v) { a.openFollowings(v); }
    public static void onViewClick10(ProfileActivity a, View v) { a.openFollowers(v); }
    public static void onViewClick11(ProfileActivity a, View v) { a.showOptionsMenu(v); }
    public static void onViewClick12(ProfileActivity a, View v) { a.handleSendMessage(v); }
    public static void onViewClick13(ProfileActivity a, View v) { a.dismissBuyDialog(v); }
    public static void onViewClick14(ProfileActivity a, View v) { a.showRewardedAd(v); }
    public static void onViewClick15(ProfileActivity a, View v) { a.dismissStartDialog(v); }
    /**
     * The default entry forwards to confirmSaveStart, the start dialog's confirm handler.
     */
    public static void onViewClickDefault(ProfileActivity a, View v) { a.confirmSaveStart(v); }
    /**
     * Returns handleMenuItem's result, which is false for every item.
     */
    public static boolean onPopupMenuItemClick(ProfileActivity a, MenuItem item) { return a.handleMenuItem(item); }
    /**
     * Forwards a finished purchase to handlePurchaseFinished with the same two arguments.
     */
    public static void onPurchaseFinished(ProfileActivity a, p00 result, ll0 purchase) { a.handlePurchaseFinished(result, purchase); }
}
