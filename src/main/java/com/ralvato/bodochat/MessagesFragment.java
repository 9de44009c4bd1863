/*
 * Hosts a two-tab pager (messages and likes) and two buttons, one opening GameActivity and one
 * leading to GroupActivity. The group button first reads the "isKicked" preference; if it is set,
 * a penalty dialog starts a purchase chain. purchase checks that the market package is installed,
 * creates the static mHelper and calls its m, j and h methods with callbacks. When a "penalty"
 * purchase is found or completed, DelGreps sends a server request, and on success the purchase is
 * passed to mHelper.d. The Volley queue is created in onCreateView and its tagged requests are
 * cancelled in onDestroy. New users see a one-time showcase on the likes tab.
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
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.g20;
import ir.tapsell.plus.k00;
import ir.tapsell.plus.l00;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.n00;
import ir.tapsell.plus.o00;
import ir.tapsell.plus.p00;
import ir.tapsell.plus.MessagesTabListener;
import ir.tapsell.plus.MessagesPageCallback;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class MessagesFragment extends Fragment {
    public TextView tab_tv_msgs;
    public TextView tab_tv_likes;
    /**
     * Static fields are shared by all instances and are overwritten each time onCreateView runs.
     */
    public static SectionsPagerAdapter sectionsPagerAdapter;
    public static TabLayout tabs;
    /**
     * Assigned only in purchase(). DelGreps and the callbacks that use it are reached only through
     * calls started from that helper, so it is set by then.
     */
    public static o00 mHelper;

    /**
     * Passed to mHelper.d only after the server reports success in onDelGrepsResponse.
     */
    k00 mConsumeFinishedListener = new MessagesUnbanListener(this);

    l00 mPurchaseFinishedListener = (result, purchase) -> onPenaltyPurchaseFinished(result, purchase);

    n00 mGotInventoryListener = (result, inventory) -> onInventoryChecked(result, inventory);

    /**
     * Created lazily in onCreateView and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Kept in a field so onDestroy can cancel the in-flight request directly as well as by tag.
     */
    private StringRequest stringRequestDelGreps;

    private void DelGreps(final ll0 purchase) {
        // Runs before the request is sent, so it happens whether or not the server call succeeds.
        Globals.setKicked(requireActivity(), false);

        ProgressDialog pdialog = new ProgressDialog(requireActivity());
        pdialog.setMessage(getString(R.string.messages_frg_wait));
        pdialog.show();

        stringRequestDelGreps = new ApiRequest(this, response -> onDelGrepsResponse(pdialog, purchase, response),
                error -> onDelGrepsError(pdialog, error), 8);
        // A 10000 ms timeout and 0 retries: one slow or failed attempt goes straight to
        // onDelGrepsError.
        stringRequestDelGreps.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This tag is the one onDestroy passes to cancelAll.
        stringRequestDelGreps.setTag("MessagesFragment");
        requestQueue.add(stringRequestDelGreps);

    }

    /**
     * Supplies the toast that purchase() shows when the market package is missing.
     */
    private String getMarketNotInstalledMsg() {
        String err = getString(R.string.messages_frg_err);
        return getString(R.string.messages_frg_need_myket);
    }

    /**
     * The progress dialog is dismissed first, so it closes on every path. A missing "status",
     * "stnum" or "allowed" key throws JSONException and shows the generic retry toast.
     */
    private void onDelGrepsResponse(ProgressDialog pdialog, final ll0 purchase, String response) {
        pdialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            boolean success = json.getBoolean("status");
            int stnum = json.getInt("stnum");
            // The server code picks a string resource by name, e.g. stnum 3 gives "srvrmsg_num_3".
            // getIdentifier returns 0 when no such resource exists, and a generic message is shown
            // instead.
            String Message = Globals.getServerMessage(requireContext(), stnum, R.string.messages_frg_error_try);
            // When "allowed" is false, the stored user name is cleared and LoginActivity is
            // opened, but execution continues to the success check below.
            if (!json.getBoolean("allowed")) {
                Globals.setMyUserName(requireActivity(), null);
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // On success the purchase goes to mHelper.d; otherwise the server's message for stnum
            // is shown.
            if (success)
                mHelper.d(purchase, mConsumeFinishedListener);
            else
                Toast.makeText(requireActivity(), Message, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            Toast.makeText(requireActivity(), getString(R.string.messages_frg_error_try), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reached on network errors and on the single 10-second timeout, because the retry policy
     * allows no retries.
     */
    private void onDelGrepsError(ProgressDialog pdialog, VolleyError error) {
        pdialog.dismiss();
        Toast.makeText(requireActivity(), getString(R.string.messages_frg_error_try), Toast.LENGTH_LONG).show();
    }

    /**
     * DelGreps runs only when result.a() is true and the purchase's b is "penalty", yet the
     * success toast is shown whenever result.a() is true. Otherwise the kicked flag is set back to
     * true.
     */
    private void onPenaltyPurchaseFinished(p00 result, ll0 purchase) {
        if (result.a()) {
            if ("penalty".equals(purchase.b)) {
                DelGreps(purchase);
            }
            Toast.makeText(requireActivity(), getString(R.string.messages_frg_pay_success), Toast.LENGTH_LONG).show();
         }
        else {
            Globals.setKicked(requireActivity(), true);
            Toast.makeText(requireActivity(), getString(R.string.messages_frg_pay_unsuccess), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An existing "penalty" entry goes straight to DelGreps without a new purchase; otherwise
     * mHelper.h is called for "penalty". When result.a() is false nothing happens and no message
     * is shown.
     */
    private void onInventoryChecked(p00 result, g20 inventory) {
        if (result.a()) {
            if (inventory.b.containsKey("penalty")) {
                ll0 purchase = inventory.a("penalty");
                DelGreps(purchase);
            } else {
                mHelper.h(requireActivity(), "penalty", 957, mPurchaseFinishedListener, "penalty");
            }
        }
    }

    private static void dismissPenaltyDialog(Dialog Dialog, View view) {
        Dialog.dismiss();
    }

    /**
     * The dialog is dismissed before the purchase chain starts.
     */
    private void onPenaltyConfirmClick(Dialog Dialog, View view) {
        Dialog.dismiss();
        purchase();
    }

    private void onGroupButtonClick(View view) {
        Context context = requireActivity();
        // A missing preference counts as not kicked, so the user goes straight to GroupActivity.
        if (context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getBoolean("isKicked", false)) {
            final Dialog Dialog = new Dialog(requireActivity(), R.style.dialogAnim);
            Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (Dialog.getWindow() != null)
                Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Dialog.setContentView(R.layout.dialog_penalty);
            Dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dismissPenaltyDialog(Dialog, v));
            Dialog.findViewById(R.id.confirm_btn).setOnClickListener(v -> onPenaltyConfirmClick(Dialog, v));
            Dialog.show();
        } else {
            Intent intent = new Intent(requireActivity(), GroupActivity.class);
            startActivity(intent);
        }
    }

    private void onGameButtonClick(View view) {
        Intent intent = new Intent(requireActivity(), GameActivity.class);
        startActivity(intent);
    }

    /**
     * Continues the chain only when result.a() is true; otherwise it shows an error toast and
     * stops.
     */
    private void onPurchaseSetupFinished(p00 result) {
        if (result.a())
            mHelper.j(mGotInventoryListener);
        else
            Toast.makeText(requireActivity(), getString(R.string.messages_frg_errtry), Toast.LENGTH_LONG).show();
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent; that exception is
     * the not-installed signal.
     */
    private boolean marketIsInstalled() {
        PackageManager pm = requireActivity().getPackageManager();
        try {
            pm.getPackageInfo("ir.mservices.market", PackageManager.GET_ACTIVITIES);
            // installed
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void purchase() {
        if (marketIsInstalled()) {
            // A new helper replaces the static one on every purchase attempt, and the chain
            // continues in onPurchaseSetupFinished.
            mHelper = new o00(requireActivity());
            mHelper.m(result -> onPurchaseSetupFinished(result));
        } else
            Toast.makeText(requireActivity(), getMarketNotInstalledMsg(), Toast.LENGTH_LONG).show();
    }


    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_messages, container, false);

        // The null check reuses the queue when the view is recreated while this fragment instance
        // lives.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(requireActivity());

        // Create an adapter that knows which fragment should be shown on each page
        sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), getLifecycle());
        // Set up the ViewPager with the sections adapter.
        ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        tabs = rootView.findViewById(R.id.tabs);
        // The two tabs are added by hand and no mediator is used. They are tied to the pager only
        // through MessagesTabListener and MessagesPageCallback, so tab order must match the
        // adapter's positions 0 and 1.
        TabLayout.Tab messagesTab = tabs.newTab();
        messagesTab.setText(getString(R.string.messages_frg_messages));
        tabs.addTab(messagesTab);
        TabLayout.Tab likesTab = tabs.newTab();
        likesTab.setText(getString(R.string.messages_frg_likes));
        tabs.addTab(likesTab);
        tabs.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
        viewPager.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
        MessagesTabListener tabSelectedListener = new MessagesTabListener(viewPager, 0);
        // addOnTabSelectedListener checks first, so the listener is never registered twice.
        tabs.addOnTabSelectedListener(tabSelectedListener);
        viewPager.registerOnPageChangeCallback(new MessagesPageCallback(this));

        // Relies on TabLayout's internal views: its first child holds one view per tab, and child
        // 1 of each tab view is cast to TextView. A different structure would break these casts.
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        tab_tv_likes = (TextView) ((ViewGroup) vg.getChildAt(0)).getChildAt(1);
        tab_tv_msgs = (TextView) ((ViewGroup) vg.getChildAt(1)).getChildAt(1);
        tab_tv_likes.setTypeface(ResourcesCompat.getFont(requireActivity(),R.font.medium));
        tab_tv_msgs.setTypeface(ResourcesCompat.getFont(requireActivity(),R.font.medium));

        try {
            JSONObject userFragJson = new JSONObject(Globals.getUserFragResponse(requireActivity()));
            int msecRegistered = userFragJson.getInt("rgseconds");
            boolean IsShowedTutorialLikes = requireActivity().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getBoolean("IsShowedTutorialLikes", false);
            // 10 * 60 * 60 = 36000, so the showcase appears only while "rgseconds" is below 36000
            // and the flag is unset. A JSON error skips it silently.
            if (msecRegistered < 10 * 60 * 60 && !IsShowedTutorialLikes) {
                // one-time showcase pointing at the likes tab
                FragmentActivity activity = requireActivity();
                MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(activity);
                TabLayout.Tab likesTabAt = tabs.getTabAt(1);
                Objects.requireNonNull(likesTabAt);
                builder.setTarget(likesTabAt.view);
                builder.setDismissText(getString(R.string.messages_frg_understood));
                builder.setContentText(getString(R.string.messages_frg_can_see_likes));
                builder.setDismissOnTouch(true);
                builder.renderOverNavigationBar();
                builder.withRectangleShape();
                builder.setDelay(1000);
                builder.build().show(activity);
                // The flag is saved as soon as the showcase is scheduled, not when it is
                // dismissed, so it appears at most once even if the user leaves first.
                requireActivity().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).edit().putBoolean("IsShowedTutorialLikes", true).apply();
            }
        } catch (JSONException e) {
        }

        rootView.findViewById(R.id.group_btn).setOnClickListener(v -> onGroupButtonClick(v));
        rootView.findViewById(R.id.game_btn).setOnClickListener(v -> onGameButtonClick(v));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tagged requests are cancelled before the queue is stopped, so no pending response
        // reaches a destroyed fragment.
        if (requestQueue != null) {
            requestQueue.cancelAll("MessagesFragment");
            requestQueue.stop();
        }
        if (stringRequestDelGreps != null)
            stringRequestDelGreps.cancel();
    }

    /**
     * Each call to createFragment creates a new page and keeps it in the matching field.
     * Position 0 is MessagesFragment1 and every other position is MessagesFragment2.
     */
    public static class SectionsPagerAdapter extends FragmentStateAdapter {
        MessagesFragment1 messagesFragment1;
        MessagesFragment2 messagesFragment2;

        /**
         * The fragments created here are replaced on the first createFragment call for each
         * position, so reading the fields earlier gives instances the pager never shows.
         */
        public SectionsPagerAdapter(@NonNull FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            messagesFragment1 = new MessagesFragment1();
            messagesFragment2 = new MessagesFragment2();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                messagesFragment1 = new MessagesFragment1();
                return messagesFragment1;
            } else {
                messagesFragment2 = new MessagesFragment2();
                return messagesFragment2;
            }
        }

        @Override
        public int getItemCount() {
            // Must equal the two tabs added in onCreateView.
            return 2;
        }
    }
}
