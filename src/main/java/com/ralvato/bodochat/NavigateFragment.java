/*
 * Shows suggested users as a swipeable card stack and lets the user narrow them with a filter
 * dialog. onCreateView builds the stack, sends the first suggestion request with the stored user
 * name and empty likes and dislikes, and sets the location button from the current permissions.
 * Closing the filter dialog sends the request again, and each response replaces the card adapter.
 * LoadInterstitilAd and ShowInterstitilAd share adrnd and respid, so a show always uses the
 * network the most recent load picked. Every suggestion request goes through one Volley queue
 * under the tag "NavigateFragment", which onDestroy cancels before stopping the queue.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.adivery.sdk.Adivery;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.DialogClickListener2;
import ir.tapsell.plus.SliderChangeListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.FilterTutorialListener;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import ir.tapsell.plus.SuggestFilterSaveListener;
import ir.tapsell.plus.yj;
import ir.tapsell.plus.zd0;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class NavigateFragment extends Fragment{
    private TextView nullTxt;
    /**
     * Created in onCreateView only when still null, so a recreated view reuses the same queue;
     * onDestroy stops it.
     */
    private RequestQueue requestQueue;
    private StringRequest stringRequestGetSuggests;
    public CardStackView cardStackView;
    public CardStackLayoutManager cardStackLayoutManager;
    private ImageButton location_btn;
    public int swipe_pos;
    /**
     * Users array from the latest suggestion response, replaced by each successful parse in
     * onSuggestsResponse.
     */
    public JSONArray ja_users;
    public String user;
    /**
     * likes and dislikes start empty in onCreateView and are sent with every suggestion request
     * made in this class, including the reload after the filter dialog closes.
     */
    public String likes;
    public String dislikes;
    /**
     * Ad network selector: 0 means Tapsell and 1 means Adivery. It is seeded with 0 or 1 and
     * flipped on every LoadInterstitilAd call.
     */
    private int adrnd;
    public boolean oneCycld = false;
    /**
     * Response id of the latest successful Tapsell interstitial request. While it is null,
     * ShowInterstitilAd shows nothing on the Tapsell branch.
     */
    private String respid = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_navigate, container, false);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(requireContext());
        }

        location_btn = view.findViewById(R.id.location_btn);
        location_btn.setOnClickListener(this::requestLocationClick);

        ImageButton filter_btn = view.findViewById(R.id.filter_btn);
        filter_btn.setOnClickListener(this::onFilterClick);

        nullTxt = view.findViewById(R.id.nullTxt);
        user = Globals.getMyUserName(requireActivity());
        likes = "";
        dislikes = "";

        Random rnd = new Random();
        // nextInt(2) yields 0 or 1. Because LoadInterstitilAd flips the value before choosing, a
        // seed of 0 makes the first load use Adivery and a seed of 1 makes it use Tapsell.
        adrnd = rnd.nextInt(2);

        cardStackView = view.findViewById(R.id.cardstack);
        // The zd0 instance receives this fragment. The 0.2f threshold is the fraction a card must
        // be dragged before the layout manager counts it as swiped.
        cardStackLayoutManager = new CardStackLayoutManager(getContext(), new zd0(this));
        cardStackLayoutManager.setSwipeThreshold(0.2f);
        cardStackView.setLayoutManager(cardStackLayoutManager);
        // The layout manager and nullTxt must be set up first, because GetSuggests hides nullTxt
        // and the response installs the adapter on cardStackView.
        GetSuggests(user, likes, dislikes);
        ChechPermissioned();


        // Tutorial on the filter button for new users, otherwise ask for location
        try {
            // A stored response that fails to parse, or lacks rgseconds, throws JSONException. The
            // catch then skips both the tutorial and the location request.
            JSONObject userJO = new JSONObject(Globals.getUserFragResponse(requireActivity()));
            int n = 36000;
            // The filter tutorial, or otherwise a location request, happens only when rgseconds is
            // below 36000 and the likes tutorial flag is still false. setDelay(1000) holds the
            // showcase back one second.
            if(userJO.getInt("rgseconds") < n) {
                if (requireActivity().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getBoolean("IsShowedTutorialLikes", false) == false) {
                    if (requireActivity().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getBoolean("IsShowedTutorialFilter", false) == false) {
                        MaterialShowcaseView.Builder sequence = new MaterialShowcaseView.Builder(requireActivity());
                        sequence.setTarget(filter_btn);
                        sequence.setDismissText(getString(R.string.navigate_frg_ok));
                        sequence.setContentText(getString(R.string.navigate_frg_dsc));
                        sequence.setDismissOnTouch(true);
                        sequence.renderOverNavigationBar();
                        FilterTutorialListener dismissListener = new FilterTutorialListener(this, 0);
                        sequence.setListener(dismissListener);
                        sequence.setDelay(1000);
                        sequence.show();
                        Globals.markTutorialFilterShown(requireActivity());
                    } else {
                        ((MainActivity) requireActivity()).StartRequestLocation(false);
                    }
                }
            }
        } catch (JSONException e) {}

        return view;
    }

    /**
     * Clears the empty-list message, then queues one request carrying the given user, likes and
     * dislikes. Its policy is a 10000 ms timeout with one retry; with DEFAULT_BACKOFF_MULT at 1,
     * the retry waits 10000 + 10000 × 1 = 20000 ms. The response lands in onSuggestsResponse and a
     * failure lands in onSuggestsError.
     */
    public final void GetSuggests(String user, String likes, String dislikes){
        nullTxt.setVisibility(View.INVISIBLE);
        stringRequestGetSuggests = new yj(this, this::onSuggestsResponse, this::onSuggestsError, user, likes, dislikes);
        stringRequestGetSuggests.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets onDestroy cancel every queued suggestion request, not only the one still
        // held in stringRequestGetSuggests.
        stringRequestGetSuggests.setTag("NavigateFragment");
        requestQueue.add(stringRequestGetSuggests);

    }

    // Alternates between the two ad networks on each load
    public final void LoadInterstitilAd() {
        if(adrnd == 0){
            adrnd = 1;
        }
        else
        if(adrnd == 1){
            adrnd = 0;
        }
        if(adrnd == 0) {
            // On success the response id is stored for ShowInterstitilAd. The error callback does
            // nothing, so respid keeps its earlier value.
            TapsellPlus.requestInterstitialAd(requireActivity(), "YOUR_TAPSELL_ZONE_ID", new AdRequestCallback() {
                @Override
                public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                    super.response(tapsellPlusAdModel);
                    respid = tapsellPlusAdModel.getResponseId();
                }

                @Override
                public void error(String s) {
                }
            });
        }
        else
        if(adrnd == 1) {
            // Only prepares the Adivery ad. Showing it happens later in ShowInterstitilAd under
            // the same placement id.
            Adivery.prepareInterstitialAd(requireActivity(), "YOUR_ADIVERY_PLACEMENT_ID");
        }

    }

    /**
     * Shows from the network picked by the last load. When a Tapsell ad closes, LoadInterstitilAd
     * runs again and flips adrnd. For example, adrnd 0 becomes 1, so the next ad comes from
     * Adivery.
     */
    public final void ShowInterstitilAd(){
        if(adrnd == 0) {
            if(respid != null) {
                TapsellPlus.showInterstitialAd(requireActivity(), respid, new AdShowListener() {
                    @Override
                    public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
                        super.onOpened(tapsellPlusAdModel);
                    }

                    @Override
                    public void onClosed(TapsellPlusAdModel tapsellPlusAdModel) {
                        super.onClosed(tapsellPlusAdModel);
                        LoadInterstitilAd();
                    }

                    @Override
                    public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
                        super.onError(tapsellPlusErrorModel);
                    }
                });
            }
        }
        else
        if(adrnd == 1){
            // This branch does not call LoadInterstitilAd, so showing an Adivery ad does not flip
            // adrnd.
            Adivery.showAd("YOUR_ADIVERY_PLACEMENT_ID");
        }
    }

 /**
  * Shows the location button only when both fine and coarse location are denied; either grant
  * hides it. onResume calls this again, so a permission granted elsewhere hides the button on
  * return.
  */
 private void ChechPermissioned(){
     if ((ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
             &&
         (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
         location_btn.setVisibility(View.VISIBLE);
     }
     else {
         location_btn.setVisibility(View.GONE);
     }
 }

    /**
     * Builds the filter dialog from the stored search defaults. It wires the sliders to update
     * their labels, and hands the widgets to SuggestFilterSaveListener for saving.
     */
    private void ShowSettingDialog() {
        Dialog settingsDialog = new Dialog(requireActivity(), R.style.dialogAnim);
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(settingsDialog.getWindow() != null) {
            settingsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        settingsDialog.setContentView(R.layout.dialog_settings_navigate);

        settingsDialog.findViewById(R.id.close_filter_btn).setOnClickListener(new DialogClickListener2(settingsDialog, 9));

        RadioButton globals_gender0 = settingsDialog.findViewById(R.id.gender_rbtn0);
        RadioButton globals_gender1 = settingsDialog.findViewById(R.id.gender_rbtn1);
        RadioButton globals_gender2 = settingsDialog.findViewById(R.id.gender_rbtn2);
        RangeSlider globals_agerange = settingsDialog.findViewById(R.id.age_slider);
        Slider globals_distance = settingsDialog.findViewById(R.id.distance_slider);

        TextView txt_agerange = settingsDialog.findViewById(R.id.agerange_txt);
        TextView txt_distance = settingsDialog.findViewById(R.id.distance_txt);

        // A null stored gender selects the first option and "m" selects the second. Any other
        // value selects the third.
        if(Globals.getSearchDefaultGenderValue(requireActivity()) == null){
            globals_gender0.setChecked(true);
        }
        else if(Globals.getSearchDefaultGenderValue(requireActivity()).equals("m")) {
            globals_gender1.setChecked(true);
        }
        else {
            globals_gender2.setChecked(true);
        }
        // The label prints age2 first, then age1, each truncated to int, while setValues below
        // receives them as (age1, age2).
        txt_agerange.setText(requireActivity().getString(R.string.globals_age_range) + " " + (int)Globals.getSearchDefaultAge2(requireActivity())+ " - " + (int)Globals.getSearchDefaultAge1(requireActivity()));

        // The change listeners are added before setValues and setValue, so the Material sliders
        // also report those initial values to them.
        globals_agerange.addOnChangeListener(new SliderChangeListener(requireActivity(), txt_agerange, 1)::onValueChange);

        globals_distance.addOnChangeListener(new SliderChangeListener(requireActivity(), txt_distance, 2)::onValueChange);

        float age1 = Globals.getSearchDefaultAge1(requireActivity());
        float age2 = Globals.getSearchDefaultAge2(requireActivity());
        globals_agerange.setValues(age1, age2);

        // Read straight from the "SnetworkPrefs" store, falling back to 100 when no distance was
        // saved.
        int distance = requireActivity().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getInt("SrchDfltDistance", 100);
        globals_distance.setValue(distance);

        settingsDialog.findViewById(R.id.save_btn).setOnClickListener(new SuggestFilterSaveListener(globals_gender0, requireActivity(), globals_gender1, globals_agerange, globals_distance, settingsDialog));
        settingsDialog.show();
        // Set after show(), but it still fires on any later dismissal, whether by the close button
        // or otherwise, and each dismissal reloads the suggestions.
        settingsDialog.setOnDismissListener(this::onSettingDismiss);
    }


    private void requestLocationClick(View view){
        ((MainActivity)requireActivity()).StartRequestLocation(true);
    }

    private void onFilterClick(View view){
        ShowSettingDialog();
    }

    /**
     * Expects seven parallel arrays plus an "allowed" flag. If any key is missing or the text is
     * not JSON, only the error toast appears and the current cards stay as they are.
     */
    private void onSuggestsResponse(String suggestsResponse) {
        JSONObject jObject = null;

        try {
            jObject = new JSONObject(suggestsResponse);
            ja_users = jObject.getJSONArray("users");
            JSONArray ja_names = jObject.getJSONArray("names");
            JSONArray ja_ages = jObject.getJSONArray("ages");
            JSONArray ja_cities = jObject.getJSONArray("cities");
            JSONArray ja_profiles = jObject.getJSONArray("profiles");
            JSONArray ja_distances = jObject.getJSONArray("distances");
            JSONArray ja_isonlines = jObject.getJSONArray("isonlines");
            Boolean allowed = jObject.getBoolean("allowed");

            // When the server denies access, the stored user name is cleared and LoginActivity
            // starts in a fresh task; the cards below are still built from this response.
            if (!allowed) {
                Globals.setMyUserName(requireActivity(), null);
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            // Each response gets a new adapter instead of updating the old one, so the stack
            // restarts from the first returned user.
            NavigateAdapter navigateAdapter = new NavigateAdapter(this, ja_users, ja_names, ja_ages, ja_cities, ja_profiles, ja_distances, ja_isonlines);
            cardStackView.setAdapter(navigateAdapter);

            if(cardStackView.getAdapter() != null) {
                cardStackView.getAdapter().notifyDataSetChanged();
            }
            // nullTxt was hidden by GetSuggests, so it shows again only when this response returns
            // no users.
            if (ja_users.length() == 0) {
                nullTxt.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            Toast.makeText(getContext(), getString(R.string.navigate_frg_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void onSuggestsError(VolleyError error) {
        Toast.makeText(getContext(), getString(R.string.navigate_frg_error_try), Toast.LENGTH_LONG).show();
    }

    private void onSettingDismiss(DialogInterface dialog1){
        GetSuggests(user, likes, dislikes);
    }

    /**
     * Cancels all tagged requests before stopping the queue, so no callback reaches this fragment
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(requestQueue != null) {
            requestQueue.cancelAll("NavigateFragment");
            requestQueue.stop();
        }
        if(stringRequestGetSuggests != null) {
            stringRequestGetSuggests.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks on every resume so the location button follows permission changes made while
        // the fragment was paused.
        ChechPermissioned();
    }
}
