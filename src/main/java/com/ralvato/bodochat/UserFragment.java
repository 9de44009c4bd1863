/*
 * Shows the signed-in user's own profile screen: follow and post counts, personal details,
 * registration and last-seen ages, a three-column grid of post thumbnails, a promo block, and the
 * subscription and penalty purchase flows. On resume the fragment first draws the cached server
 * response, then queues a Volley request. onBasicInfoResponse parses the reply, saves it and
 * redraws through SetupFrag only when it differs from the cache. Click listeners and network
 * callbacks are separate objects that hold this fragment and call back through the public static
 * forwarders, which relay to private handlers. The penalty flow runs from the group click to the
 * penalty dialog, the purchase helper, the inventory or purchase result, and then the DelGreps
 * request and its response.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.ChatApiRequest;
import ir.tapsell.plus.DialogClickListener;
import ir.tapsell.plus.DialogClickListener2;
import ir.tapsell.plus.UserFragmentClickListener;
import ir.tapsell.plus.cl0;
import ir.tapsell.plus.g20;
import ir.tapsell.plus.i6;
import ir.tapsell.plus.ib0;
import ir.tapsell.plus.k00;
import ir.tapsell.plus.l00;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.n00;
import ir.tapsell.plus.o00;
import ir.tapsell.plus.p00;
import ir.tapsell.plus.r31;
import ir.tapsell.plus.t31;
import ir.tapsell.plus.td;
import ir.tapsell.plus.zd;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are only assigned in onCreateView, so SetupFrag, ShowBuyDialog and the click
 * handlers all rely on it having run first.
 */
public class UserFragment extends Fragment {
    private TextView nullTxt;
    private TextView followings_tv, followers_tv, posts_tv, register_tv, last_seen_tv, id_tv, name_age_city_tv;
    private TextView work_tv, education_tv, about_tv, height_tv, weight_tv;
    private ImageView profile_iv, profile_biv;
    /**
     * Kept so onDestroy can cancel the latest request of each kind; each new call to GetBasicInfo
     * or DelGreps replaces the stored reference.
     */
    private StringRequest stringRequestGetBasicInfo, stringRequestDelGreps;
    /**
     * Created once with the fragment's context and reused for every request; onDestroy stops it.
     */
    private RequestQueue requestQueue;
    private RcyclerAdapter rcyclerAdapter;
    private View notif_badgev;
    public DiscreteScrollView ds_scrollView;
    private ImageButton buysub_imgbtn;
    private ViewGroup posts_lyt;
    /**
     * Last raw info response received by this instance, even one that fails to parse; onPostClick
     * prefers it over the cached copy when it is set.
     */
    private String sresponse;
    /**
     * Static, so one helper is shared by all instances; purchase() replaces it each time, and
     * onDelGrepsResponse, onInventoryResult and onPenaltyInventoryLoaded use whichever was created
     * last.
     */
    public static o00 mHelper;
    /**
     * Highest page of posts asked for so far, starting at 0; the adapter only ever raises it, and
     * onPostClick passes it on to MyPostsActivity.
     */
    public int nlimit = 0;

    /**
     * These three listeners are built once per fragment instance with this fragment as their
     * target; they go to mHelper.d, mHelper.h and mHelper.j below.
     */
    k00 mConsumeFinishedListener = new PenaltyCallback(this);

    l00 mPurchaseFinishedListener = new t31(this);

    n00 mGotInventoryListener = new t31(this);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_user, container, false);

        // The guard stops a second queue from being made when the view is recreated while the
        // fragment instance, and so this field, survives.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(requireContext());

        ImageButton notifs_imgbtn = view.findViewById(R.id.notifs_imgbtn);
        buysub_imgbtn = view.findViewById(R.id.buysub_imgbtn);
        followings_tv = view.findViewById(R.id.followings_tv);
        followers_tv = view.findViewById(R.id.followers_tv);
        posts_tv = view.findViewById(R.id.posts_tv);
        nullTxt = view.findViewById(R.id.nullTxt);
        last_seen_tv = view.findViewById(R.id.last_seen_tv);
        register_tv = view.findViewById(R.id.register_tv);
        work_tv = view.findViewById(R.id.work_tv);
        education_tv = view.findViewById(R.id.education_tv);
        about_tv = view.findViewById(R.id.about_tv);
        height_tv = view.findViewById(R.id.height_tv);
        weight_tv = view.findViewById(R.id.weight_tv);
        notif_badgev = view.findViewById(R.id.notif_badgev);

        // Every listener in this method is an r31 holding this fragment and a number; the numbers
        // 0 through 16 are each used exactly once.
        work_tv.setOnClickListener(new r31(this,0));
        education_tv.setOnClickListener(new r31(this,8));
        last_seen_tv.setOnClickListener(new r31(this,9));
        height_tv.setOnClickListener(new r31(this,10));
        weight_tv.setOnClickListener(new r31(this,11));
        register_tv.setOnClickListener(new r31(this,12));
        about_tv.setOnClickListener(new r31(this,13));
        notifs_imgbtn.setOnClickListener(new r31(this,14));
        view.findViewById(R.id.addpost_btn).setOnClickListener(new r31(this,15));
        view.findViewById(R.id.followings_lyt).setOnClickListener(new r31(this,16));

        view.findViewById(R.id.followers_lyt).setOnClickListener(new r31(this,1));
        posts_lyt = view.findViewById(R.id.posts_lyt);

        buysub_imgbtn.setOnClickListener(new r31(this,2));

        view.findViewById(R.id.editprof_btn).setOnClickListener(new r31(this,3));
        view.findViewById(R.id.edit_info).setOnClickListener(new r31(this,4));
        view.findViewById(R.id.edit_support).setOnClickListener(new r31(this,5));

        profile_iv = view.findViewById(R.id.profile_iv);
        profile_biv = view.findViewById(R.id.profile_biv);
        profile_iv.setOnClickListener(new r31(this,6));

        id_tv = view.findViewById(R.id.id_tv);
        name_age_city_tv = view.findViewById(R.id.name_age_city_tv);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        // Three columns that scroll vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with empty arrays so getItemCount returns 0 until SetupFrag supplies the images,
        // preurl and videos.
        rcyclerAdapter = new RcyclerAdapter(new JSONArray(),"",new JSONArray());
        recyclerView.setAdapter(rcyclerAdapter);

        view.findViewById(R.id.group_btn).setOnClickListener(new r31(this,7));


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancelAll removes every queued request tagged UserFragment, both info and DelGreps,
        // before the queue is stopped, so their callbacks are not delivered to a destroyed
        // fragment.
        if (requestQueue != null) {
            requestQueue.cancelAll("UserFragment");
            requestQueue.stop();
        }

        // The stored requests are also cancelled directly; cancelling one already cancelled by tag
        // changes nothing.
        if (stringRequestGetBasicInfo != null) {
            stringRequestGetBasicInfo.cancel();
        }

        if (stringRequestDelGreps != null) {
            stringRequestDelGreps.cancel();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The cached response is drawn at once so the screen is filled before the network reply;
        // GetBasicInfo then refreshes it.
        if(Globals.isMeaningfulString(Globals.getUserFragResponse(requireActivity())))
            SetupFrag(Globals.getUserFragResponse(requireActivity()));

        GetBasicInfo();

        // Subscription 0 shows the shopping bag icon and any other value the verified icon,
        // matching the test in onBuySubClick.
        if (Globals.getSubscription(requireActivity()) == 0 ) {
            buysub_imgbtn.setImageResource(R.drawable.ic_outline_shopping_bag_24);
        } else {
            buysub_imgbtn.setImageResource(R.drawable.ic_outline_verified_24);
        }

    }

    private void GetBasicInfo() {

        // The request is built for the user name stored for this device's user.
        final String my_id = Globals.getMyUserName(requireActivity());
        stringRequestGetBasicInfo = new ChatApiRequest(this, new t31(this), new ib0(26), my_id);
        // 10 second initial timeout, one retry, and Volley's default backoff multiplier.
        stringRequestGetBasicInfo.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets onDestroy cancel it through cancelAll.
        stringRequestGetBasicInfo.setTag("UserFragment");
        requestQueue.add(stringRequestGetBasicInfo);

    }

    private void onBasicInfoResponse(String response) {
        // Stored before parsing, so even an unparsable reply becomes what onPostClick forwards.
        sresponse = response;
        int rgseconds;
        String cdnurl;

        JSONObject json;
        try {
            json = new JSONObject(response);

            // Only these two keys are needed here; the full record is parsed later in SetupFrag.
            rgseconds = json.getInt("rgseconds");
            cdnurl = json.getString("cdnurl");
            // A usable CDN link is saved under GlobalStorageLink in the SNetworkPrefs file,
            // replacing the earlier one; an unusable value keeps the previous link.
            if(Globals.isMeaningfulString(cdnurl)) {
                SharedPreferences shared =
                        requireActivity().getSharedPreferences("SNetworkPrefs", Context.MODE_PRIVATE);
                shared.edit().putString("GlobalStorageLink", cdnurl).apply();
            }
            // Under 3600 seconds since registration means an account under an hour old, so the
            // tutorial runs on every refresh in that hour: 1200 shows it, 3600 does not. The cast
            // requires the host to be MainActivity.
            if (rgseconds < 3600 )
                ((MainActivity) requireActivity()).ShowTuturial();

        } catch (JSONException e) {
            // Any missing or mistyped rgseconds or cdnurl skips the rest of this response.
            return;
        }

        // The posts area listener carries this exact response, so tapping it hands the newest data
        // to MyPostsActivity; it is set even when the response matches the cache.
        posts_lyt.setOnClickListener(new UserFragmentClickListener(this,response,1));

        // An unchanged response skips both the save and the redraw, because onResume already drew
        // that cached copy.
        if (response.equals(Globals.getUserFragResponse(requireActivity()))) {
            return;
        }

        // Saved under UserFragResponse in the SnetworkPrefs file before the redraw.
        SharedPreferences sharedprefs = requireActivity().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        sharedprefs.edit().putString("UserFragResponse", response).apply();

        SetupFrag(response);
    }

    /**
     * A failed request leaves the screen as last drawn, which after onResume is the cached
     * response.
     */
    private static void onBasicInfoError(VolleyError errorInfo) {
    }

    private void SetupFrag(String response) {
        String preurl;
        int rgseconds , onseconds ;
        int btick;
        String followings, followers, nposts, uid, name, age, city, work, education, about, height, weight, profile;
        JSONArray images, videos;
        boolean hasnotif, allowed;
        // The promo for non-subscribers is shown before parsing, so it appears even if this
        // response fails to parse; ShowMyAd reads the cached response, not this argument.
        if (  Globals.getSubscription(requireActivity()) == 0 )
            ShowMyAd();

        JSONObject json;
        try {
            // Every key below is required. If any is missing or has the wrong type, the method
            // returns and leaves all views as they were, apart from the promo; for example, a
            // response without nposts changes none of the counts.
            json = new JSONObject(response);
            uid = json.getString("uid");
            name = json.getString("name");
            age = json.getString("age");
            city = json.getString("city");
            btick = json.getInt("btick");
            profile = json.getString("profile");
            followings = json.getString("followings");
            followers = json.getString("followers");
            images = json.getJSONArray("images");
            preurl = json.getString("preurl");
            videos = json.getJSONArray("videos");
            work = json.getString("work");
            education = json.getString("education");
            about = json.getString("about");
            height = json.getString("height");
            weight = json.getString("weight");
            rgseconds = json.getInt("rgseconds");
            onseconds = json.getInt("onseconds");
            hasnotif = json.getBoolean("hasnotif");
            allowed = json.getBoolean("allowed");
            nposts = json.getString("nposts");
        } catch (JSONException e) {
            return;
        }

        // When the server reports access revoked, the saved user name is cleared and LoginActivity
        // starts with NEW_TASK, CLEAR_TOP and CLEAR_TASK, which clears the existing task's
        // activities.
        if (!allowed) {
            Globals.setMyUserName(requireActivity(),null);

            Intent intent = new Intent(requireActivity(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        //has notification
        if (hasnotif) {
            notif_badgev.setVisibility(View.VISIBLE);
        } else {
            notif_badgev.setVisibility(View.GONE);
        }

        //following
        if (Globals.isMeaningfulString(followings)) {
            // A count rejected by isMeaningfulString shows as 0 rather than staying blank;
            // followers works the same way.
            followings_tv.setText(followings);
        } else {
            followings_tv.setText("0");
        }

        //followers
        if (Globals.isMeaningfulString(followers)) {
            followers_tv.setText(followers);
        } else {
            followers_tv.setText("0");
        }

        //posts
        posts_tv.setText(nposts);

        //images
        if (images.length() == 0) {
            // The empty-grid text depends only on the images array; videos are not counted.
            nullTxt.setVisibility(View.VISIBLE);
        } else {
            nullTxt.setVisibility(View.GONE);
        }
        // Hands the new arrays to the grid adapter, which rebinds every cell.
        rcyclerAdapter.Update(images,preurl, videos);

        //work
        if (Globals.isMeaningfulString(work)) {
            // Work, education and about fall back to an ellipsis when isMeaningfulString rejects
            // them.
            work_tv.setText(work);
        } else {
            work_tv.setText(("…"));
        }

        //education
        if (Globals.isMeaningfulString(education)) {
            education_tv.setText(education);
        } else {
            education_tv.setText("…");
        }

        //about
        if (Globals.isMeaningfulString(about)) {
            about_tv.setText(about);
        } else {
            about_tv.setText("…");
        }

        //height
        if (Globals.isMeaningfulString(height)) {
            // Units are added only to real values, so "175" becomes "175 cm" and, below, "70"
            // becomes "70 kg".
            height += " cm";
            height_tv.setText(height);
        } else {
            height_tv.setText("…");
        }

        //weight
        if (Globals.isMeaningfulString(weight)) {
            weight += " kg";
            weight_tv.setText(weight);
        } else {
            weight_tv.setText("…");
        }

        //registered
        if (Globals.isMeaningfulString(String.valueOf(rgseconds))) {

            String rgtime = "";
            // Registration age uses whole 86400-second days. Under one day uses the one-day
            // string, under 30 counts days, under 365 counts 30-day months, and the rest counts
            // 365-day years. For example, 200000 s gives 2 days, and 5184000 s gives 60 days,
            // shown as 2 months.
            int rgdays = rgseconds / 86400;
            if (rgdays < 1) {
                rgtime = getString(R.string.srvrtime_one_day);

            } else if (rgdays < 30) {
                rgtime = rgdays + " "+ getString(R.string.srvrtime_day);
                // In English only, the plural adds "s" after the unit word when the count is above
                // 1, so "2 day" becomes "2 days"; other languages keep the resource text.
                if (rgdays > 1 && Locale.getDefault().getLanguage().equals("en")){
                    rgtime = rgtime.replace(getString(R.string.srvrtime_day), getString(R.string.srvrtime_day)+"s");
                }

            } else if (rgdays < 365) {
                rgtime = (rgdays / 30) + " "+getString(R.string.srvrtime_month);
                if ((rgdays / 30) > 1 && Locale.getDefault().getLanguage().equals("en")){
                    rgtime = rgtime.replace(getString(R.string.srvrtime_month), getString(R.string.srvrtime_month)+"s");
                }
            } else {
                rgtime = (rgdays / 365) + " "+getString(R.string.srvrtime_year);
                if ((rgdays / 365) > 1 && Locale.getDefault().getLanguage().equals("en")){
                    rgtime = rgtime.replace(getString(R.string.srvrtime_year), getString(R.string.srvrtime_year)+"s");
                }
            }
            register_tv.setText(rgtime);
        } else {
            register_tv.setText("…");
        }

        //onseconds
        if (Globals.isMeaningfulString(String.valueOf(onseconds))) {

            String rgtime = "";
            // Counts five-minute units. Under 300 s reads as online; below 12 units it shows
            // minutes in steps of 5, below 288 units hours, below 8640 days, below 103680 months,
            // and anything older the long-time-ago text. For example, 1500 s is 5 units, shown as
            // 25 minutes ago, and 7200 s is 24 units, shown as 2 hours ago.
            int rgminutes = onseconds / 300;
            if (rgminutes < 1) {
                rgtime = getString(R.string.srvrtime_online);

            } else if (rgminutes < 12) {
                // The minute word always gets the English plural, because the smallest count
                // reaching this branch is 5.
                rgtime = 5 * rgminutes + " "+getString(R.string.srvrtime_minute_ago);
                if (Locale.getDefault().getLanguage().equals("en")){
                    rgtime = rgtime.replace(getString(R.string.srvrtime_minute), getString(R.string.srvrtime_minute)+"s");
                }
            } else if (rgminutes < 288) {
                rgtime = (rgminutes / 12) + " "+getString(R.string.srvrtime_hour_ago);
                if ((rgminutes / 12) > 1 && Locale.getDefault().getLanguage().equals("en")){
                    rgtime = rgtime.replace(getString(R.string.srvrtime_hour), getString(R.string.srvrtime_hour)+"s");
                }
            } else if (rgminutes < 8640) {
                // 288 units are 24 hours and 8640 units are 30 days, so months are 30-day blocks;
                // the 103680-unit cutoff is 360 days.
                rgtime = (rgminutes / 288) + " "+getString(R.string.srvrtime_day_ago);
                if ((rgminutes / 288) > 1 && Locale.getDefault().getLanguage().equals("en")){
                    rgtime = rgtime.replace(getString(R.string.srvrtime_day), getString(R.string.srvrtime_day)+"s");
                }
            } else if (rgminutes < 103680) {
                rgtime = (rgminutes / 8640) + " "+getString(R.string.srvrtime_month_ago);
                if ((rgminutes / 8640) > 1 && Locale.getDefault().getLanguage().equals("en")){
                    rgtime = rgtime.replace(getString(R.string.srvrtime_month), getString(R.string.srvrtime_month)+"s");
                }
            } else {
                rgtime = getString(R.string.srvrtime_long_time_ago);
            }

            last_seen_tv.setText(rgtime);
        } else {
            last_seen_tv.setText("…");
        }

        // Missing parts become "-": an empty name, age "25" and an empty city give "-", spacer,
        // "25", spacer, "-".
        String pname = "", page = "", pcity = "";
        //name age city
        if (Globals.isMeaningfulString(name)) {
            pname = name;
        } else {
            pname = "-";
        }

        //age
        if (Globals.isMeaningfulString(age)) {
            page = age;
        } else {
            page = "-";
        }

        //city
        if (Globals.isMeaningfulString(city)) {
            pcity = city;
        } else {
            pcity = "-";
        }

        name = pname + getString(R.string.glob_nameagecity_spacer) + page + getString(R.string.glob_nameagecity_spacer) + pcity;

        // The user id is shown with a leading @.
        id_tv.setText("@" + uid);
        name_age_city_tv.setText(name);

        //profile
        if(Globals.isMeaningfulString(profile)) {
            // The placeholder color is found at runtime by its resource name pclr0 in this
            // package.
            final int idcolor = getResources().getIdentifier("pclr0", "color", requireActivity().getPackageName());
            ColorDrawable idResDrawable = new ColorDrawable(ContextCompat.getColor(requireContext(), idcolor));

            // The image URL is the images base from Globals followed by the profile file name;
            // circleCrop shows it round, with the color as placeholder while it loads.
            Glide.with(requireActivity())
                    .load(Globals.getImagesUrl(requireActivity())+profile)
                    .placeholder(idResDrawable).circleCrop()
                    .into(profile_iv);
        } else {
            profile_iv.setImageResource(R.drawable.user_icon);
        }

        //buy tick
        if (btick == 1) {
            // btick 1 shows the badge and stores the flag through Globals. Any other value hides
            // the badge with INVISIBLE, which keeps its layout space, and stores false.
            profile_biv.setVisibility(View.VISIBLE);
            Globals.setBtickEnabled(requireActivity(), true);
        } else {
            profile_biv.setVisibility(View.INVISIBLE);
            Globals.setBtickEnabled(requireActivity(), false);
        }
    }

    private void ShowBuyDialog() {
        Dialog buy_dialog;
        // A title-less dialog in the dialogAnim style with a transparent window background;
        // getWindow is checked before use.
        buy_dialog = new Dialog(requireActivity(),R.style.dialogAnim);
        buy_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(buy_dialog.getWindow()!= null) {
            buy_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        buy_dialog.setContentView(R.layout.dialog_buy);
        final Button confirm_btn = buy_dialog.findViewById(R.id.confirm_btn);

        // The picker is stored in the public ds_scrollView field, which is replaced each time the
        // dialog opens.
        ds_scrollView = buy_dialog.findViewById(R.id.picker);

        // InfiniteScrollAdapter repeats PickBuyAdapter's items endlessly, so the label and the
        // purchase both use getRealCurrentPosition to get back a plan index from 0 to 4.
        final InfiniteScrollAdapter adapter = InfiniteScrollAdapter.wrap(new PickBuyAdapter(this));
        ds_scrollView.setAdapter(adapter);
        ds_scrollView.setSlideOnFling(true);
        ds_scrollView.setItemTransitionTimeMillis(100);
        // The centered item is drawn at full size, and its neighbors shrink toward 80 percent
        // around their centers.
        ScaleTransformer transformer = new ScaleTransformer.Builder()
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .setMinScale(0.8F)
                .setMaxScale(1.0F).build();
        ds_scrollView.setItemTransformer(transformer);
        // Each time the centered item changes, the confirm label is updated to match it.
        ds_scrollView.addOnItemChangedListener((holder, position) -> updateBuyButtonText(adapter, confirm_btn, holder, position));

        // The picker opens at adapter position 4.
        ds_scrollView.scrollToPosition(4);

        ((TextView)buy_dialog.findViewById(R.id.dialog_tv)).setText(getString(R.string.user_frg_sub_dsc));
        buy_dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(buy_dialog,23));
        // Both buttons get the dialog so they can dismiss it; confirm also gets the adapter so the
        // chosen plan can be read.
        confirm_btn.setOnClickListener(new DialogClickListener(this,buy_dialog,adapter,8));
        buy_dialog.show();
    }

    private void ShowMyAd() {
        // Promo data comes from the cached info response; no separate request is made.
        String ads = Globals.getUserFragResponse(requireActivity());
        if (Globals.isMeaningfulString(ads)) {
            JSONObject json;
            try {
                // The promo views are looked up in the activity's layout, not in this fragment's
                // view.
                View myad_lyt = (ViewGroup) requireActivity().findViewById(R.id.myad_lyt);
                ImageView myad_img = (ImageView) requireActivity().findViewById(R.id.myad_img);
                TextView myad_tv = (TextView) requireActivity().findViewById(R.id.myad_tv);
                TextView myad_btn = (TextView) requireActivity().findViewById(R.id.myad_btn);

                json = new JSONObject(ads);
                JSONArray myads_img = json.getJSONArray("myads_img");
                JSONArray myads_dsc = json.getJSONArray("myads_dsc");
                JSONArray myads_btn = json.getJSONArray("myads_btn");
                JSONArray myads_lnk = json.getJSONArray("myads_lnk");
                JSONArray myads_plc = json.getJSONArray("myads_plc");

                // The five arrays are read in parallel by index. The first entry whose placement
                // is "user" supplies the image URL, text, button label and link, and only that one
                // is shown. If none matches, myad_lyt keeps its visibility. A shorter array throws
                // on getString; the exception is swallowed, possibly after some views were filled.
                for (int i = 0; i < myads_plc.length(); i++) {
                    if (myads_plc.getString(i).equals("user")) {
                        Glide.with(requireActivity()).load(myads_img.getString(i)).into(myad_img);

                        myad_tv.setText(myads_dsc.getString(i));

                        myad_btn.setText(myads_btn.getString(i));

                        final String link = myads_lnk.getString(i);
                        myad_btn.setOnClickListener(new UserFragmentClickListener(this,link,0));

                        myad_lyt.setVisibility(View.VISIBLE);

                        break;
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    private boolean marketIsInstalled() {
        // getPackageInfo throws NameNotFoundException when the package is not installed, and that
        // becomes false.
        final PackageManager packageManager = requireActivity().getPackageManager();
        final String packageName = "ir.mservices.market";
        try {
            final int flag = PackageManager.GET_ACTIVITIES;
            packageManager.getPackageInfo(packageName, flag);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the messages_frg_need_myket text, which purchase() shows in a toast.
     */
    private String getMarketNotInstalledMsg() {
        String err = getString(R.string.messages_frg_err);
        String marketName = getString(R.string.messages_frg_need_myket);
        return marketName;
    }

    private void purchase() {
        // A new helper replaces mHelper on each call and receives a t31 built with this fragment;
        // without the store app only the toast is shown.
        if (marketIsInstalled()) {
            mHelper = new o00(requireActivity());
            mHelper.m(new t31(this));
        } else {
            Toast.makeText(requireActivity(), this.getMarketNotInstalledMsg(), Toast.LENGTH_LONG).show();
        }
    }

    private void onGroupClick(View view) {
        // isKicked is read from the SnetworkPrefs file; it is cleared in DelGreps and set after a
        // failed purchase, both through Globals.setKicked.
        boolean isKicked = requireActivity().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE)
                .getBoolean("isKicked", false);

        // A kicked user gets the penalty dialog instead of the group screen. Cancel gets a
        // DialogClickListener2 holding the dialog, and confirm gets a zd holding this fragment and
        // the dialog.
        if (isKicked) {
            Dialog penalty_dialog;
            penalty_dialog = new Dialog(requireActivity(), R.style.dialogAnim);
            penalty_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (penalty_dialog.getWindow() != null) {
                penalty_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            penalty_dialog.setContentView(R.layout.dialog_penalty);
            penalty_dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(penalty_dialog,24));
            penalty_dialog.findViewById(R.id.confirm_btn).setOnClickListener(new zd(18,this, penalty_dialog));
            penalty_dialog.show();
        } else {
            startActivity(new Intent(requireActivity(), GroupActivity.class));
        }
    }

    private void DelGreps(ll0 purchase) {
        // The kicked flag is cleared as soon as the request starts, before the server answers.
        Globals.setKicked(requireActivity(), false);

        // The progress dialog stays up until onDelGrepsResponse or onDelGrepsError dismisses it;
        // both receive it through the td and cl0 callbacks.
        final ProgressDialog pd = new ProgressDialog(requireActivity());
        pd.setMessage(getString(R.string.messages_frg_wait));
        pd.show();

        // Tagged "UserFragment" like the info request, the same tag passed to
        // requestQueue.cancelAll in onDestroy.
        stringRequestDelGreps = new ApiRequest(this, new td(this, 8, pd, purchase), new cl0(this, pd), 17);
        // Zero retries with a 10 second timeout, so the request is sent only once.
        stringRequestDelGreps.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestDelGreps.setTag("UserFragment");
        requestQueue.add(stringRequestDelGreps);

    }

    private void onDelGrepsResponse(ProgressDialog pd, ll0 purchase, String response) {
        // Dismissed first, so every later path, including a parse error, closes it.
        pd.dismiss();
        boolean status, allowed;
        int stnum;

        JSONObject json;
        String msg;
        try {
            json = new JSONObject(response);
            status = json.getBoolean("status");
            stnum = json.getInt("stnum");
            // The message is the srvrmsg_num_<stnum> string resource; a stnum without one falls
            // back to the generic error.
            msg = Globals.getServerMessage(requireContext(), stnum, R.string.messages_frg_error_try);

            // If allowed is false, the user name is cleared and LoginActivity opens; the status
            // check below still runs afterwards.
            allowed = json.getBoolean("allowed");
            if (!allowed) {
                Globals.setMyUserName(requireActivity(),null);

                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            // Only when status is true are the purchase and mConsumeFinishedListener handed to
            // mHelper.d; otherwise the server message for stnum is shown.
            if (status) {
                mHelper.d(purchase, mConsumeFinishedListener);
            } else {
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A missing or mistyped status, stnum or allowed key shows the generic retry toast.
            Toast.makeText(requireActivity(), getString(R.string.messages_frg_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void onDelGrepsError(ProgressDialog pd, VolleyError errorInfo) {
        pd.dismiss();
        Toast.makeText(requireActivity(), getString(R.string.messages_frg_error_try), Toast.LENGTH_LONG).show();
    }

    private void onPurchaseFinished(p00 result, ll0 purchase) {

        // On success, a purchase whose b field is "penalty" triggers DelGreps, and the success
        // toast shows for any purchase. On failure, the kicked flag is set again, so the next
        // group click shows the penalty dialog.
        if (result.a()) {

            if ("penalty".equals(purchase.b)) {
                DelGreps(purchase);
            }

            Toast.makeText(requireActivity(), getString(R.string.messages_frg_pay_success), Toast.LENGTH_LONG).show();

        } else {
            Globals.setKicked(requireActivity(), true);
            Toast.makeText(requireActivity(), getString(R.string.messages_frg_pay_unsuccess), Toast.LENGTH_LONG).show();
        }
    }

    private void onInventoryResult(p00 result) {
        // When result.a() is true, mHelper.j receives mGotInventoryListener; otherwise an error
        // toast is shown.
        if (result.a()) {

            mHelper.j(mGotInventoryListener);

        } else {

            Toast.makeText(requireActivity(), getString(R.string.messages_frg_errtry), Toast.LENGTH_LONG).show();
        }
    }

    private void onPenaltyInventoryLoaded(p00 result, g20 inventory) {
        if (result.a()) {
            // An inventory already holding a "penalty" entry goes straight to DelGreps with that
            // purchase. Otherwise mHelper.h is called with the string "penalty" twice, the number
            // 956 and mPurchaseFinishedListener. Nothing happens when result.a() is false.
            if (inventory.b.containsKey("penalty")) {
                DelGreps(inventory.a("penalty"));
            } else {
                mHelper.h(requireActivity(), "penalty", 956, mPurchaseFinishedListener, "penalty");
            }
        }
    }

    private void updateBuyButtonText(InfiniteScrollAdapter adapter, Button confirm_btn, RecyclerView.ViewHolder holder, int position) {
        // Positions 0 to 4 map to the 30, 60, 90, 180 and 365 labels; this order must stay in step
        // with onBuyConfirm. Any other position leaves the text unchanged.
        switch (adapter.getRealCurrentPosition()) {
            case 0:
                confirm_btn.setText(getString(R.string.user_frg_buy_sub30));
                break;
            case 1:
                confirm_btn.setText(getString(R.string.user_frg_buy_sub60));
                break;
            case 2:
                confirm_btn.setText(getString(R.string.user_frg_buy_sub90));
                break;
            case 3:
                confirm_btn.setText(getString(R.string.user_frg_buy_sub180));
                break;
            case 4:
                confirm_btn.setText(getString(R.string.user_frg_buy_sub365));
                break;
        }
    }

    /**
     * Only dismisses the dialog; no purchase starts.
     */
    private static void closeBuyDialog(Dialog buy_dialog, View view) {
        buy_dialog.dismiss();
    }

    private void onBuyConfirm(Dialog buy_dialog, InfiniteScrollAdapter adapter, View view) {
        buy_dialog.dismiss();
        // The dialog is dismissed before any purchase, and the real position picks the product id;
        // position 3, for example, sends "nsub180". A position outside 0 to 4 closes the dialog
        // without buying. The host must be MainActivity.
        switch (adapter.getRealCurrentPosition()) {
            case 0:
                ((MainActivity) requireActivity()).purchase("nsub30");
                break;
            case 1:
                ((MainActivity) requireActivity()).purchase("nsub60");
                break;
            case 2:
                ((MainActivity) requireActivity()).purchase("nsub90");
                break;
            case 3:
                ((MainActivity) requireActivity()).purchase("nsub180");
                break;
            case 4:
                ((MainActivity) requireActivity()).purchase("nsub365");
                break;
        }
    }

    /**
     * Each showXToast handler shows a short hint for the field that was tapped.
     */
    private void showWorkToast(View view) {
        Toast.makeText(requireActivity(), getString(R.string.user_frg_work), Toast.LENGTH_SHORT).show();

    }

    private void showEducationToast(View view) {
        Toast.makeText(requireActivity(), getString(R.string.user_frg_education), Toast.LENGTH_SHORT).show();
    }

    private void showStatusToast(View view) {
        Toast.makeText(requireActivity(), getString(R.string.user_frg_status), Toast.LENGTH_SHORT).show();
    }

    private void showHeightToast(View view) {
        Toast.makeText(requireActivity(), getString(R.string.user_frg_height), Toast.LENGTH_SHORT).show();
    }

    private void showWeightToast(View view) {
        Toast.makeText(requireActivity(), getString(R.string.user_frg_weight), Toast.LENGTH_SHORT).show();
    }

    private void showAgeToast(View view) {
        Toast.makeText(requireActivity(), getString(R.string.user_frg_bodochat_age), Toast.LENGTH_SHORT).show();
    }

    private void showAboutToast(View view) {
        Toast.makeText(requireActivity(), getString(R.string.user_frg_about_you), Toast.LENGTH_SHORT).show();
    }

    private void onBuySubClick(View view) {
        // Subtype 0 is treated as having no subscription and opens the buy dialog. Subtypes 1 to 5
        // pick a plan message, and any other value falls back to the status text.
        if (Globals.getSubscription(requireActivity()) == 0 ) {
            buysub_imgbtn.setImageResource(R.drawable.ic_outline_shopping_bag_24);
            ShowBuyDialog();
        } else {
            buysub_imgbtn.setImageResource(R.drawable.ic_outline_verified_24);

            String msg = getString(R.string.user_frg_status);;
            switch (Globals.getSubscription(requireActivity())) {
                case 1:
                    msg = getString(R.string.user_frg_type_sub30);
                    break;
                case 2:
                    msg = getString(R.string.user_frg_type_sub60);
                    break;
                case 3:
                    msg = getString(R.string.user_frg_type_sub90);
                    break;
                case 4:
                    msg = getString(R.string.user_frg_type_sub180);
                    break;
                case 5:
                    msg = getString(R.string.user_frg_type_sub365);
                    break;
            }

            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens MyPostsActivity at item "0" with a fixed nlimit of 100, unlike onPostClick, which
     * passes the current page count.
     */
    private void openMyPosts(String response, View view) {
        Intent intent = new Intent(requireActivity(), MyPostsActivity.class);
        intent.putExtra("response", response);
        intent.putExtra("item", "0");
        intent.putExtra("nlimit", 100);
        startActivity(intent);
    }

    private void openEditProfile(View view) {
        startActivity(new Intent(getContext(), EditProfileActivity.class));
    }

    private void openEditInfo(View view) {
        startActivity(new Intent(requireActivity(), EditInfoActivity.class));
    }

    /**
     * Starts NewChatActivity with user2 set to "0".
     */
    private void openNewChat(View view) {
        Intent intent = new Intent(requireActivity(), NewChatActivity.class);
        intent.putExtra("user2", "0");
        startActivity(intent);
    }

    private void openEditProfileFromHeader(View view) {
        startActivity(new Intent(getContext(), EditProfileActivity.class));
    }

    private void openFollowers(View view) {
        startActivity( new Intent(requireActivity(), FollowersActivity.class));
    }

    private void openFollowings(View view) {
        startActivity( new Intent(requireActivity(), FollowingsActivity.class));
    }

    private void openNotifs(View view) {
        startActivity(new Intent(requireActivity(), NotifsActivity.class));
    }

    private void openAddPost(View view) { startActivity(new Intent(requireActivity(), AddPostActivity.class)); }

    /**
     * The promo link is wrapped in a VIEW intent and passed to Globals.startIfHandled.
     */
    private void openAdLink(String link, View view) {
        Globals.startIfHandled(requireActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Closes the penalty dialog before the purchase flow starts.
     */
    private void dismissAndPurchase(Dialog penalty_dialog, View view) {
        penalty_dialog.dismiss();
        purchase();
    }

    private static void closePenaltyDialog(Dialog penalty_dialog, View view) {
        penalty_dialog.dismiss();
    }

    /**
     * These public static methods, here and further down, let listener objects that hold a
     * fragment or adapter reach its private handlers; each one only forwards its arguments.
     */
    public static void dismissAndPurchaseStatic(UserFragment userFragment, Dialog penalty_dialog, View view)
    {
        userFragment.dismissAndPurchase(penalty_dialog, view);
    }

    public static void onDelGrepsErrorStatic(UserFragment userFragment, ProgressDialog progressDialog, VolleyError errorInfo)
    {
        userFragment.onDelGrepsError(progressDialog, errorInfo);
    }

    public static void openMyPostsStatic(UserFragment userFragment, String str, View view)
    {
        userFragment.openMyPosts(str, view);
    }

    public static void onBasicInfoResponseStatic(UserFragment userFragment, String str)
    {
        userFragment.onBasicInfoResponse(str);
    }

    public static void onPurchaseFinishedStatic(UserFragment userFragment, p00 result, ll0 purchase) {
        userFragment.onPurchaseFinished(result, purchase);
    }

    public static void onInventoryResultStatic(UserFragment userFragment, p00 result) {
        userFragment.onInventoryResult(result);
    }

    public static void openEditProfileStatic(UserFragment userFragment, View view)
    {
        userFragment.openEditProfile(view);
    }

    public static void showWorkToastStatic(UserFragment userFragment, View view)
    {
        userFragment.showWorkToast(view);
    }

    public static void updateBuyButtonTextStatic(UserFragment userFragment, InfiniteScrollAdapter adapter, Button confirm_btn, RecyclerView.ViewHolder holder, int position) {
        userFragment.updateBuyButtonText(adapter, confirm_btn, holder, position);
    }

    public static void onBuyConfirmStatic(UserFragment userFragment, Dialog buy_dialog, InfiniteScrollAdapter adapter, View view) {
        userFragment.onBuyConfirm(buy_dialog, adapter, view);
    }

    public static void onBasicInfoErrorStatic(VolleyError errorInfo)
    {
        onBasicInfoError(errorInfo);
    }

    public static void showAgeToastStatic(UserFragment userFragment, View view)
    {
        userFragment.showAgeToast(view);
    }

    public static void openAdLinkStatic(UserFragment userFragment, String str, View view)
    {
        userFragment.openAdLink(str, view);
    }

    public static void closeBuyDialogStatic(Dialog buy_dialog, View view) {
        closeBuyDialog(buy_dialog, view);
    }

    public static void onGroupClickStatic(UserFragment userFragment, View view)
    {
        userFragment.onGroupClick(view);
    }

    public static void closePenaltyDialogStatic(Dialog penalty_dialog, View view) {
        closePenaltyDialog(penalty_dialog, view);
    }

    public static void onDelGrepsResponseStatic(UserFragment userFragment, ProgressDialog progressDialog, ll0 purchase, String str)
    {
        userFragment.onDelGrepsResponse(progressDialog, purchase, str);
    }

    public static void showEducationToastStatic(UserFragment userFragment, View view)
    {
        userFragment.showEducationToast(view);
    }

    public static void openEditProfileFromHeaderStatic(UserFragment userFragment, View view)
    {
        userFragment.openEditProfileFromHeader(view);
    }

    public static void openAddPostStatic(UserFragment userFragment, View view)
    {
        userFragment.openAddPost(view);
    }

    public static void openFollowersStatic(UserFragment userFragment, View view)
    {
        userFragment.openFollowers(view);
    }

    public static void openNotifsStatic(UserFragment userFragment, View view)
    {
        userFragment.openNotifs(view);
    }

    public static void onPenaltyInventoryLoadedStatic(UserFragment userFragment, p00 result, g20 inventory) {
        userFragment.onPenaltyInventoryLoaded(result, inventory);
    }

    public static void openNewChatStatic(UserFragment userFragment, View view)
    {
        userFragment.openNewChat(view);
    }

    public static void openFollowingsStatic(UserFragment userFragment, View view)
    {
        userFragment.openFollowings(view);
    }

    /**
     * Grid adapter over parallel arrays: posts holds image file names and videos holds video
     * preview names at the same positions, and preurl prefixes the video names.
     */
    public class RcyclerAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        JSONArray posts, videos;
        String preurl;

        public RcyclerAdapter(JSONArray posts, String preurl, JSONArray videos){
            this.posts = posts;
            this.preurl = preurl;
            this.videos = videos;
        }

        /**
         * There is no append; the new arrays fully replace the old ones and every cell is redrawn.
         */
        public void Update(JSONArray posts, String preurl, JSONArray videos){
            this.posts = posts;
            this.preurl = preurl;
            this.videos = videos;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // The count comes from posts alone, so videos needs at least as many entries for every
            // cell to bind.
            return posts.length();
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

            try {
                // An image name wins; otherwise the cell uses the video at the same index, and a
                // cell with neither is hidden. Image URLs use the profile images base and video
                // ones use preurl. A short videos array throws; the exception is swallowed and the
                // cell keeps its visibility.
                if (Globals.isMeaningfulString(posts.getString(position))) {
                    holder.picture.setVisibility(View.VISIBLE);
                    Glide.with(requireActivity())
                            .load(Globals.getProfileImagesUrl(requireActivity())+posts.getString(position))
                            .into(holder.picture);

                } else if (Globals.isMeaningfulString(videos.getString(position))) {
                    holder.picture.setVisibility(View.VISIBLE);
                    Glide.with(requireActivity()).load(preurl+videos.getString(position)).into(holder.picture);
                } else {
                    holder.picture.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
            }
            // Every bind gives the cell a fresh i6 holding its current position and this adapter.
            holder.itemView.setOnClickListener(new i6(position,21,this));

            // near the end of each page of 30 posts, request the next page
            if ( position % 30 == 26) {
                // Binding position 26 gives page 1 and position 56 gives page 2. Each page is
                // requested once, because nlimit never goes down, so scrolling back over the same
                // cells repeats nothing.
                int nlimit = position / 30 + 1;
                if (nlimit > UserFragment.this.nlimit ) {
                    UserFragment.this.nlimit = nlimit;
                    GetBasicInfo();
                }
            }
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching, because RecyclerView adds the item view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_usrpost, parent, false);
            ImageViewHolder imageViewHolder = new ImageViewHolder(itemView);
            imageViewHolder.picture = itemView.findViewById(R.id.post_iv);
            return imageViewHolder;
        }

        private void onPostClick(int i, View view) {
            Intent intent = new Intent(requireActivity(), MyPostsActivity.class);
            // Prefers the latest response seen by this instance and falls back to the cached one;
            // item is the tapped index as a string.
            intent.putExtra("response", sresponse != null ? sresponse : Globals.getUserFragResponse(requireActivity()));
            intent.putExtra("item", String.valueOf(i));
            intent.putExtra("nlimit", nlimit);
            startActivity( intent);
        }

        public static void onPostClickStatic(RcyclerAdapter adapter, int position, View view)
        {
            adapter.onPostClick(position, view);
        }
    }

    public static void showAboutToastStatic(UserFragment userFragment, View view){
        userFragment.showAboutToast(view);
    }

    public static void showHeightToastStatic(UserFragment userFragment, View view){
        userFragment.showHeightToast(view);
    }

    public static void showWeightToastStatic(UserFragment userFragment, View view){
        userFragment.showWeightToast(view);
    }

    public static void showStatusToastStatic(UserFragment userFragment, View view){
        userFragment.showStatusToast(view);
    }

    public static void openEditInfoStatic(UserFragment userFragment, View view){
        userFragment.openEditInfo(view);
    }

    public static void onBuySubClickStatic(UserFragment userFragment, View view){
        userFragment.onBuySubClick(view);
    }
}
