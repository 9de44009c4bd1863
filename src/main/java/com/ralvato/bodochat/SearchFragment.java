/*
 * Shows a three-column grid of nearby users loaded over Volley, with a name search, a filter
 * dialog, a location prompt and an optional promo banner. GetNearbys turns on the refresh spinner
 * and queues an ApiRequest built from this fragment. Its success callback fills the
 * SearchResultsAdapter's JSON arrays, and its error callback shows a toast. Confirming a name and
 * closing the filter dialog both call GetNearbys again, so each change ends in a fresh request.
 * onCreateView must run before any request, because it creates the queue, views and adapter that
 * the callbacks use.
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
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.slider.RangeSlider;

import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.DialogClickListener2;
import ir.tapsell.plus.SliderChangeListener;
import ir.tapsell.plus.FilterTutorialListener;
import ir.tapsell.plus.SearchFilterSaveListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class SearchFragment extends Fragment {

    /**
     * Created in onCreateView only when still null, so a recreated view reuses the same queue;
     * onDestroy cancels its tagged requests and stops it.
     */
    private RequestQueue requestQueue;
    /**
     * Holds the most recent request so onDestroy can cancel it directly, in addition to the
     * tag-based cancel.
     */
    private StringRequest stringRequestGetNearbys;
    private SwipeRefreshLayout refreshLayout;
    private Dialog searchDialog;
    public int nlimit = 0;
    /**
     * Null when no name search is active. confirmSearchName sets it to the typed text of at least
     * two characters, and resetSearchName clears it.
     */
    public String srchname;
    private TextView nullTxt;
    private ImageButton location_btn;
    private ViewGroup srchn_lyt;
    private TextView srchn_tv;

    private SearchResultsAdapter mRcyclerAdapter;


   /**
    * Shows the location button only when neither fine nor coarse location is granted; either grant
    * alone hides it. It runs from onCreateView and again from onResume, so a grant made while the
    * fragment was paused is picked up.
    */
   private void ChechPermissioned()
    {
        if (ContextCompat.checkSelfPermission(requireActivity(),android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(),android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location_btn.setVisibility(View.VISIBLE);
            return;
        }
        location_btn.setVisibility(View.GONE);
    }

     /**
      * Shared entry point for the first load, pull-to-refresh, a confirmed or cleared name search,
      * and filter dialog dismissal. It hides the empty-state text first, so a stale "no results"
      * message does not stay over a reload.
      */
     void GetNearbys(){
        nullTxt.setVisibility(View.INVISIBLE);
        refreshLayout.setRefreshing(true);


        stringRequestGetNearbys = new ApiRequest(
                this,
                response -> onNearbysLoaded((String) response),
                this::onNearbysError);

        // Allows a 100000 ms timeout with zero retries, so a slow request ends in a single error
        // callback instead of being resent.
        stringRequestGetNearbys.setRetryPolicy(new DefaultRetryPolicy(100000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets onDestroy cancel every request from this fragment with one cancelAll call.
        stringRequestGetNearbys.setTag("SearchFragment");
        requestQueue.add(stringRequestGetNearbys);
    }

    /**
     * Reads the cached user response as five parallel arrays that share one index. It shows the
     * first entry whose placement equals Where. For example, with myads_plc ["chat","search"] and
     * Where "search", index 1 supplies the image, text, button label and link. A missing key or a
     * shorter array throws JSONException, which is swallowed, and the banner is left as it was.
     */
    private void ShowMyAd(String Where) {
        String response = Globals.getUserFragResponse(requireActivity());
        if (Globals.isMeaningfulString(response)) {
            try {
                // These views are looked up on the hosting activity, not on this fragment's root
                // view.
                ViewGroup myad_lyt = (ViewGroup) requireActivity().findViewById(R.id.myad_lyt);
                ImageView myad_img = (ImageView) requireActivity().findViewById(R.id.myad_img);
                TextView myad_tv = (TextView) requireActivity().findViewById(R.id.myad_tv);
                TextView myad_btn = (TextView) requireActivity().findViewById(R.id.myad_btn);
                JSONObject MyAdObject = new JSONObject(response);
                JSONArray MyAdresult_img = MyAdObject.getJSONArray("myads_img");
                JSONArray MyAdresult_dsc = MyAdObject.getJSONArray("myads_dsc");
                JSONArray MyAdresult_btn = MyAdObject.getJSONArray("myads_btn");
                JSONArray MyAdresult_lnk = MyAdObject.getJSONArray("myads_lnk");
                JSONArray MyAdresult_plc = MyAdObject.getJSONArray("myads_plc");

                for (int i = 0; i < MyAdresult_plc.length(); i++) {

                    if (MyAdresult_plc.getString(i).equals(Where)) {
                        Glide.with(requireActivity()).load(MyAdresult_img.getString(i)).into(myad_img);
                        myad_tv.setText(MyAdresult_dsc.getString(i));
                        myad_btn.setText(MyAdresult_btn.getString(i));
                        // Copied into a local so the click lambda captures this entry's link.
                        String clicklink = MyAdresult_lnk.getString(i);
                        myad_btn.setOnClickListener(v -> openMyAdLink(clicklink, v));
                        myad_lyt.setVisibility(View.VISIBLE);
                        break;
                    }
                }

            } catch (JSONException ignored) {

            }
        }
    }

    /**
     * Builds the filter dialog with a transparent background and no title. It preselects each
     * radio group from the stored defaults and hands all controls to SearchFilterSaveListener for
     * saving.
     */
    private void ShowSettingDialog() {
        final FragmentActivity activity = requireActivity();
        final Dialog dialog = new Dialog(activity, R.style.dialogAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(R.layout.dialog_settings_search);
        dialog.findViewById(R.id.close_filter_btn).setOnClickListener(new DialogClickListener2(dialog,8));
        final RadioButton city_rbtn0 = dialog.findViewById(R.id.city_rbtn0);
        final RadioButton city_rbtn1 = dialog.findViewById(R.id.city_rbtn1);
        final RadioButton gender_rbtn0 = dialog.findViewById(R.id.gender_rbtn0);
        final RadioButton gender_rbtn1 = dialog.findViewById(R.id.gender_rbtn1);
        final RadioButton gender_rbtn2 = dialog.findViewById(R.id.gender_rbtn2);
        final RadioButton status_rbtn0 = dialog.findViewById(R.id.status_rbtn0);
        final RadioButton status_rbtn1 = dialog.findViewById(R.id.status_rbtn1);
        final RadioButton status_rbtn2 = dialog.findViewById(R.id.status_rbtn2);
        final RadioButton prof_rbtn0 = dialog.findViewById(R.id.prof_rbtn0);
        final RadioButton prof_rbtn1 = dialog.findViewById(R.id.prof_rbtn1);
        final RangeSlider age_slider = dialog.findViewById(R.id.age_slider);
        final TextView agerange_txt = dialog.findViewById(R.id.agerange_txt);


        // A missing SrchDfltCity selects the first city option; any stored value selects the
        // second.
        if (activity.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getString("SrchDfltCity", null) == null) {
            city_rbtn0.setChecked(true);
        } else {
            city_rbtn1.setChecked(true);
        }

        // Null selects the first gender option, "m" the second, and any other value the third.
        if (Globals.getSearchDefaultGenderValue(activity) == null) {
            gender_rbtn0.setChecked(true);
        } else {
            if (Globals.getSearchDefaultGenderValue(activity).equals("m")) {
                gender_rbtn1.setChecked(true);
            } else {
                gender_rbtn2.setChecked(true);
            }
        }

        // Null selects the first status option, "online" the second, and any other stored value
        // the third.
        if (activity.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getString("SrchDfltFilter", null) == null) {
            status_rbtn0.setChecked(true);
        } else {
            if (activity.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getString("SrchDfltFilter", null).equals("online")) {
                status_rbtn1.setChecked(true);
            } else {
                status_rbtn2.setChecked(true);
            }
        }

        if (activity.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getString("SrchDfltProf", null) == null) {
            prof_rbtn0.setChecked(true);
        } else {
            prof_rbtn1.setChecked(true);
        }

        // The listener updates agerange_txt while the thumbs move. Adding 0f turns the stored ages
        // into the floats RangeSlider takes.
        age_slider.addOnChangeListener(new SliderChangeListener(activity, agerange_txt, 0)::onValueChange);
        age_slider.setValues(Globals.getSearchDefaultAge1(activity) + 0f, Globals.getSearchDefaultAge2(activity) + 0f);

        // The second stored age is printed before the first, and both are cast to int. For
        // example, Age1 18 and Age2 30 show the label followed by "30 - 18".
        agerange_txt.setText(activity.getString(R.string.globals_age_range) + " " + (int) Globals.getSearchDefaultAge2(activity) + " " + "-" + " " + (int) Globals.getSearchDefaultAge1(activity)); //سن


        dialog.findViewById(R.id.save_btn).setOnClickListener(new SearchFilterSaveListener(city_rbtn0, activity, gender_rbtn0, gender_rbtn1, status_rbtn0, status_rbtn1, prof_rbtn0, age_slider, dialog));
        dialog.show();

        // The dismiss listener fires however the dialog is closed, so the list reloads after every
        // visit to the filter dialog.
        dialog.setOnDismissListener(this::onSettingDismissed);
    }

    /**
     * The promo banner is considered only when the subscription value is 0. The response must
     * contain all eight arrays and the allowed flag. Any missing key goes to the catch, which
     * shows a toast and keeps the previous list.
     */
    private void onNearbysLoaded(String response) {

        if (Globals.getSubscription(requireActivity()) == 0)
            ShowMyAd("search");

        refreshLayout.setRefreshing(false);
        try {
            final JSONObject jobj = new JSONObject(response);
            JSONArray usersResult = jobj.getJSONArray("users");
            JSONArray userNamesResult = jobj.getJSONArray("names");
            JSONArray userAgesResult = jobj.getJSONArray("ages");
            JSONArray userCitiesResult = jobj.getJSONArray("cities");
            JSONArray userProfilesResult = jobj.getJSONArray("profiles");
            JSONArray userDistancesResult = jobj.getJSONArray("distances");
            JSONArray userIsOnlinesResult = jobj.getJSONArray("isonlines");
            JSONArray userBticksResult = jobj.getJSONArray("bticks");
            boolean allowed = jobj.getBoolean("allowed");

            // A false allowed flag clears the stored user name and starts LoginActivity in a
            // cleared task. Execution then continues, and the adapter is still filled below.
            if (!allowed) {
                Globals.setMyUserName(requireActivity(), null);
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            // The adapter's arrays are replaced by reference; index i in every array describes the
            // same user.
            mRcyclerAdapter.userIds = usersResult;
            mRcyclerAdapter.names = userNamesResult;
            mRcyclerAdapter.suffixes = userAgesResult;
            mRcyclerAdapter.subtitles = userCitiesResult;
            mRcyclerAdapter.photos = userProfilesResult;
            mRcyclerAdapter.distances = userDistancesResult;
            mRcyclerAdapter.onlineFlags = userIsOnlinesResult;
            mRcyclerAdapter.verifiedFlags = userBticksResult;

            // A full refresh is needed because every array is swapped at once.
            mRcyclerAdapter.notifyDataSetChanged();


            // GetNearbys hid this text before the request, so it reappears only when the new
            // result is empty.
            if (usersResult.length() == 0) {
                nullTxt.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            Toast.makeText(getContext(), getString(R.string.search_frg_error_try), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops the spinner and keeps whatever the adapter already shows.
     */
    private void onNearbysError(VolleyError error) {
        refreshLayout.setRefreshing(false);
        Toast.makeText(getContext(), getString(R.string.search_frg_error_try), Toast.LENGTH_LONG).show();
    }

    private void openMyAdLink(String clickLink, View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickLink));
        Globals.startIfHandled(requireActivity(), browserIntent);
    }

    private void onSettingDismissed(DialogInterface dialogInterface) {
        GetNearbys();
    }

    /**
     * Hides the search-name bar, drops the name and reloads the unfiltered list.
     */
    private void resetSearchName(View view) {
        srchn_lyt.setVisibility(View.GONE);
        srchname = null;
        srchn_tv.setText("");
        GetNearbys();
    }

    /**
     * Casts the host to MainActivity; a different host activity would throw ClassCastException
     * here.
     */
    private void openLocationRequest(View view) {
        ((MainActivity) requireActivity()).StartRequestLocation(true);
    }

    private void openSettingDialog(View view) {
        ShowSettingDialog();
    }

    private void dismissSearchDialog(View view) {
        searchDialog.dismiss();
    }

    /**
     * The input is not trimmed, so spaces count toward the length. An empty field shows the
     * enter-name toast, and a single character such as "A" shows the two-character minimum toast.
     * Input such as "Al" is stored, closes the dialog, reloads the list and shows the search bar
     * with its label.
     */
    private void confirmSearchName(EditText dialog_edt, View view) {
        String name = dialog_edt.getText().toString();
        if (name.length() > 0) {
            if (name.length() > 1) {
                srchname = name;
                searchDialog.dismiss();
                GetNearbys();
                srchn_lyt.setVisibility(View.VISIBLE);
                //جستجو برای 
                String srchtxt = getString(R.string.search_frg_search_for_name) + srchname;
                srchn_tv.setText(srchtxt);
            } else {
                Toast.makeText(requireActivity(), getString(R.string.search_frg_min_char_2), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(requireActivity(), getString(R.string.search_frg_enter_name), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new dialog is built on every tap and replaces the searchDialog reference used by the
     * cancel and confirm handlers.
     */
    private void showSearchDialog(View view) {
        searchDialog = new Dialog(requireActivity(), (R.style.dialogAnim));
        searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (searchDialog.getWindow() != null) {
            searchDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        searchDialog.setContentView(R.layout.dialog_srch);
        searchDialog.findViewById(R.id.cancel_btn).setOnClickListener(this::dismissSearchDialog);
        Button confirmBtn = searchDialog.findViewById(R.id.confirm_btn);
        EditText dialog_edt = searchDialog.findViewById(R.id.dialog_edt);

        confirmBtn.setOnClickListener(v -> confirmSearchName(dialog_edt, v));
        searchDialog.show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(requireContext());

        srchn_lyt = rootView.findViewById(R.id.srchn_lyt);
        ImageView srchn_iv = rootView.findViewById(R.id.srchn_iv);
        srchn_tv = rootView.findViewById(R.id.srchn_tv);

        srchn_iv.setOnClickListener(this::resetSearchName);
        location_btn = rootView.findViewById(R.id.location_btn);
        location_btn.setOnClickListener(this::openLocationRequest);
        ImageButton filter_btn = rootView.findViewById(R.id.filter_btn);
        filter_btn.setOnClickListener(this::openSettingDialog);
        ImageButton srch_btn = rootView.findViewById(R.id.srch_btn);
        srch_btn.setOnClickListener(this::showSearchDialog);

        nullTxt = rootView.findViewById(R.id.nullTxt);

        RecyclerView mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // Starts with empty arrays, so the adapter has valid zero-length data until the first
        // response arrives.
        mRcyclerAdapter = new SearchResultsAdapter(this, new JSONArray(), new JSONArray(), new JSONArray(),
                new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray());
        mRecyclerView.setAdapter(mRcyclerAdapter);

        refreshLayout = rootView.findViewById(R.id.rfrsh_lyt);
        // The swipe gesture calls the same loader, which sets the spinner itself.
        refreshLayout.setOnRefreshListener(this::GetNearbys);


        //fill
        GetNearbys();

        // Runs after location_btn is assigned above, since it changes that button's visibility.
        ChechPermissioned();

        //Show Tutorial
        try {
            // The tutorial path needs rgseconds below 36000 and the likes tutorial not yet shown.
            // If the filter tutorial has not been shown either, it highlights the filter button
            // after a 1000 ms delay. Otherwise it asks MainActivity to request location with
            // false. A response that fails to parse, or lacks rgseconds, is swallowed, and neither
            // happens.
            JSONObject jobj = new JSONObject(Globals.getUserFragResponse(requireActivity()));
            int rgseconds = jobj.getInt("rgseconds");
            if (rgseconds < 36000) {
                if (!requireActivity().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getBoolean("IsShowedTutorialLikes", false))
                    if (!requireActivity().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getBoolean("IsShowedTutorialFilter", false)) {
                        FragmentActivity activity = requireActivity();
                        MaterialShowcaseView.Builder showcaseBuilder = new MaterialShowcaseView.Builder(activity);
                        showcaseBuilder.setTarget(filter_btn);
                        showcaseBuilder.setDismissText(getString(R.string.search_frg_ok));
                        showcaseBuilder.setContentText(getString(R.string.search_frg_dsc));
                        showcaseBuilder.setDismissOnTouch(true);
                        showcaseBuilder.renderOverNavigationBar();
                        showcaseBuilder.setDelay(1000);
                        FilterTutorialListener showcaseListener = new FilterTutorialListener(this, 1);
                        showcaseBuilder.setListener(showcaseListener);
                        showcaseBuilder.show();

                        // The flag is saved as soon as the showcase is scheduled, not when it is
                        // dismissed, so a recreated view will not queue it again.
                        Globals.markTutorialFilterShown(requireActivity());
                    } else {
                        ((MainActivity) requireActivity()).StartRequestLocation(false);
                    }
            }
        } catch (JSONException e) {
        }

        return rootView;
    }

    /**
     * Cancels everything tagged with this fragment and stops the queue. The stored request is then
     * cancelled directly as well, in case the queue was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.cancelAll("SearchFragment");
            requestQueue.stop();
        }

        if(stringRequestGetNearbys != null)
            stringRequestGetNearbys.cancel();
    }

    /**
     * Rechecks the location permission each time the fragment returns to the foreground, updating
     * the location button.
     */
    @Override
    public void onResume() {
        super.onResume();
        ChechPermissioned();
    }
}
