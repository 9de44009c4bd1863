/*
 * Shows a subscription-gated list of users, built from parallel JSON arrays owned by the host
 * MainActivity, and a dialog for buying a subscription. onCreateView binds the list to those
 * arrays through RcyclerAdapter, and swipe-to-refresh asks MainActivity to reload them through
 * GetMsgslikes. While the stored subscription value is zero, a pay layout replaces the list; its
 * buy button opens a five-item picker dialog whose choice is passed to MainActivity.purchase.
 * onResume rechecks the subscription each time and, when one exists, sends a Volley request whose
 * response can force a logout or trigger the same reload. The request queue and the last request
 * are fields, so onDestroy can cancel work that is still in flight.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import ir.tapsell.plus.ApiRequest;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesFragment2 extends Fragment
{
    /**
     * Reassigned to the picker inside each new buy dialog, so it only refers to the most recently
     * opened dialog.
     */
    public DiscreteScrollView ds_scrollView;
    private SwipeRefreshLayout refreshLayout;
    private RequestQueue requestQueue;
    /**
     * Holds the most recent request from SetVisitLikes so onDestroy can cancel it directly, in
     * addition to the tag-based cancel.
     */
    private StringRequest stringRequestSetVisitLikes;

    public MessagesFragment2() {}
    /**
     * Builds a new dialog on every call; nothing is reused between openings. The picker label and
     * the purchase both read getRealCurrentPosition, which maps the infinite adapter's position
     * back to an index in BuyItemsAdapter3, so the button text and the purchased plan always
     * agree.
     */
    private void ShowBuyDialog()
    {
        final Dialog dialog = new Dialog(requireActivity(), R.style.dialogAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the dialog_buy layout itself is drawn, with
        // no default dialog frame behind it.
        if(dialog.getWindow()!=null) dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_buy);

        final Button confirm_iv = dialog.findViewById(R.id.confirm_btn);
        ds_scrollView = dialog.findViewById(R.id.picker);
        final InfiniteScrollAdapter adapter = InfiniteScrollAdapter.wrap(new BuyItemsAdapter3(this));
        ds_scrollView.setAdapter(adapter);
        ds_scrollView.setSlideOnFling(true);
        ds_scrollView.setItemTransitionTimeMillis(100);

        // scale items down to 80% as they move away from the center
        ScaleTransformer.Builder transformer = new ScaleTransformer.Builder();
        transformer.setPivotX(Pivot.X.CENTER.create());
        transformer.setPivotY(Pivot.Y.CENTER.create());
        transformer.setMinScale(0.8f);
        transformer.setMaxScale(1.0f);
        ds_scrollView.setItemTransformer(transformer.build());
        // Selection changes only retitle the confirm button; the actual purchase happens when the
        // button is clicked.
        ds_scrollView.addOnItemChangedListener((holder, position) -> onBuyItemChanged(adapter, confirm_iv, holder, position));

        // Sets the starting adapter position of the picker before the dialog is shown.
        ds_scrollView.scrollToPosition(3);

        TextView tV = dialog.findViewById(R.id.dialog_tv);  tV.setText(getString(R.string.messages2_frg_need_sub));
        View cancel_iv = dialog.findViewById(R.id.cancel_btn);

        cancel_iv.setOnClickListener((v) -> dismissDialog(dialog, v));
        confirm_iv.setOnClickListener((v) -> onPurchaseClick(dialog, adapter, v));

        dialog.show();
    }

    private void openBuyDialog(View view)
    {ShowBuyDialog();}

    /**
     * Static so it can serve as a click-listener target; the clicked view is not used.
     */
    private static void dismissDialog(Dialog dialog, View btn)
    {dialog.dismiss();}

    /**
     * Volley error listener for SetVisitLikes: network failures are ignored, and the list stays as
     * it was.
     */
    private static void doNothing(VolleyError error)
    {}

    /**
     * Dismisses the dialog before starting the purchase, so the dialog is already closed whatever
     * purchase shows next. Real positions 0 to 4 each map to one product id; any other position
     * closes the dialog without buying. The cast requires the host activity to be MainActivity,
     * otherwise it throws ClassCastException.
     */
    private void onPurchaseClick(Dialog dialog, InfiniteScrollAdapter adapter, View v)
    {
        dialog.dismiss();
        switch (adapter.getRealCurrentPosition())
        {
            case 0: ((MainActivity)requireActivity()).purchase("nsub30"); break;
            case 1: ((MainActivity)requireActivity()).purchase("nsub60"); break;
            case 2: ((MainActivity)requireActivity()).purchase("nsub90"); break;
            case 3: ((MainActivity)requireActivity()).purchase("nsub180"); break;
            case 4: ((MainActivity)requireActivity()).purchase("nsub365"); break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_messages2, container, false);
        // The queue is created only once per fragment instance, so a view recreated later reuses
        // it instead of opening another queue.
        if(requestQueue==null)
            requestQueue = Volley.newRequestQueue(requireContext());

        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewMsgFrg2);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps the exact JSONArray references that MainActivity holds at this moment;
        // if MainActivity later replaces those arrays, the adapter must be given the new ones
        // through Update.
        RcyclerAdapter adapter = new RcyclerAdapter(requireActivity(), ((MainActivity)requireActivity()).users_l, ((MainActivity)requireActivity()).names_l, ((MainActivity)requireActivity()).lkseconds_l, ((MainActivity)requireActivity()).profiles_l, ((MainActivity)requireActivity()).isreads_l, ((MainActivity)requireActivity()).isonlines_l, ((MainActivity)requireActivity()).bticks_l);
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.rfrsh_lytMsgFrg2);
        refreshLayout.setOnRefreshListener(MessagesFragment2.this::refreshMessagesLikes);

        // Only hides the list here; onResume re-evaluates the same check in both directions, so a
        // completed purchase is reflected on the next resume.
        if(Globals.getSubscription(requireActivity())==0){
            view.findViewById(R.id.needpay_lyt).setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

        ((Button) view.findViewById(R.id.buy_btn)).setOnClickListener((v) -> openBuyDialog(v));

        return view;
    }

    private void refreshMessagesLikes() {((MainActivity)requireActivity()).GetMsgslikes();}

    /**
     * Both "status" and "allowed" must be present as booleans; if either is missing or the body is
     * not JSON, the JSONException is swallowed and nothing happens. The two checks are
     * independent, so a response with allowed false and status true both clears the username and
     * starts login, and also requests a reload.
     */
    private void handleVisitLikesResponse(String response) {
        try {
            JSONObject params_o = new JSONObject(response);
            boolean status = params_o.getBoolean("status");
            boolean allowed = params_o.getBoolean("allowed");
            if(!allowed){
                Globals.setMyUserName(requireActivity(), null);
                Intent intentActv = new Intent(requireActivity(), LoginActivity.class);
                // These flags start LoginActivity as the root of a fresh task, clearing the
                // existing activity stack.
                intentActv.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentActv);}
            if(status)
                ((MainActivity)requireActivity()).GetMsgslikes();
        }
        catch (JSONException exception) {}
    }

    /**
     * Sends a request on each call. The policy allows a 10000 ms timeout with zero retries. The
     * tag matches the one cancelAll uses in onDestroy.
     */
    public void SetVisitLikes()
    {
        stringRequestSetVisitLikes = new ApiRequest(this, this::handleVisitLikesResponse, MessagesFragment2::doNothing);
        stringRequestSetVisitLikes.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestSetVisitLikes.setTag("MessagesFragment2");
        requestQueue.add(stringRequestSetVisitLikes);
    }

    /**
     * The holder and position supplied by the listener are ignored; the real position is read from
     * the adapter instead. Positions outside 0 to 4 leave the previous label in place.
     */
    private void onBuyItemChanged(InfiniteScrollAdapter adapter1, Button confirm_iv, RecyclerView.ViewHolder holder, int position)
    {
        switch (adapter1.getRealCurrentPosition())
        {
            case 0: confirm_iv.setText(getString(R.string.messages2_frg_buy_sub30)); break;
            case 1: confirm_iv.setText(getString(R.string.messages2_frg_buy_sub60)); break;
            case 2: confirm_iv.setText(getString(R.string.messages2_frg_buy_sub90)); break;
            case 3: confirm_iv.setText(getString(R.string.messages2_frg_buy_sub180)); break;
            case 4: confirm_iv.setText(getString(R.string.messages2_frg_buy_sub365)); break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged "MessagesFragment2" and stops the queue, so no response
        // callback reaches requireActivity after the fragment is gone.
        if(requestQueue!=null) {
            requestQueue.cancelAll("MessagesFragment2");
            requestQueue.stop();
        }
        if(stringRequestSetVisitLikes!=null)
            stringRequestSetVisitLikes.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the subscription twice; a subscribed user triggers a request on every resume, not
        // only the first one.
        if(Globals.getSubscription(requireActivity())!=0)
            SetVisitLikes();
        if(Globals.getSubscription(requireActivity())==0){
            requireView().findViewById(R.id.needpay_lyt).setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);}
        else {
            requireView().findViewById(R.id.needpay_lyt).setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);}
    }

    /**
     * Binds one row per index of the parallel arrays: users, names, lkseconds, profiles, isreads,
     * isonlines and bticks are all read at the same position. The row count comes from users
     * alone, so every other array must be at least as long. A shorter array makes its get call
     * throw JSONException, which leaves that part of the row showing whatever the recycled holder
     * displayed before.
     */
    public static class RcyclerAdapter extends RecyclerView.Adapter<RcyclerAdapter.mViewHolder> {
        private Context context;
        private JSONArray users;
        private JSONArray names;
        private JSONArray lkseconds;
        private JSONArray profiles;
        private JSONArray isreads;
        private JSONArray isonlines;
        private JSONArray bticks;


        public static class mViewHolder extends RecyclerView.ViewHolder {
            TextView rcyclr_tv1;
            TextView rcyclr_tv2;
            TextView rcyclr_tv3;
            TextView new_tv;
            ImageView rcyclr_iv;
            ImageView rcyclr_biv;
            View parentView;

            public mViewHolder(@NonNull View itemView) {
                super(itemView);

                rcyclr_tv1 = itemView.findViewById(R.id.rcyclr_tv1);
                rcyclr_tv2 = itemView.findViewById(R.id.rcyclr_tv2);
                rcyclr_tv3 = itemView.findViewById(R.id.rcyclr_tv3);
                new_tv     = itemView.findViewById(R.id.new_tv);
                rcyclr_iv = itemView.findViewById(R.id.rcyclr_iv);
                rcyclr_biv = itemView.findViewById(R.id.rcyclr_biv);

                this.parentView = itemView;
            }
        }

        /**
         * Swaps in new array references and rebinds every row, with no per-item change tracking.
         */
        public void Update(Context context, JSONArray users, JSONArray messages, JSONArray seconds, JSONArray profiles, JSONArray isreads, JSONArray isonlines, JSONArray blurticks) {
            this.context = context;
            this.users = users;
            this.names = messages;
            this.lkseconds = seconds;
            this.profiles = profiles;
            this.isreads = isreads;
            this.isonlines = isonlines;
            this.bticks = blurticks;
            notifyDataSetChanged();
        }

        public RcyclerAdapter(Context context, JSONArray users, JSONArray messages, JSONArray seconds, JSONArray profiles, JSONArray isreads, JSONArray isonlines, JSONArray blurticks) {
            this.context = context;
            this.users = users;
            this.names = messages;
            this.lkseconds = seconds;
            this.profiles = profiles;
            this.isreads = isreads;
            this.isonlines = isonlines;
            this.bticks = blurticks;
        }

        /**
         * The user entry is read as a string for the extra; if it cannot be read, the tap does
         * nothing.
         */
        private void openProfile(int position, View view) {
            try {
                Intent intentProfile = new Intent(this.context, ProfileActivity.class);
                intentProfile.putExtra("user2", this.users.getString(position));
                context.startActivity(intentProfile);
            } catch (JSONException exception) {
            }
        }

        @NonNull
        @Override
        public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_likes, parent, false);
            return new mViewHolder(view);
        }

        /**
         * Split into three separate try blocks so a bad value in one section, such as a missing
         * time, does not stop the avatar or text from binding. Every visual property is set in
         * both branches because holders are recycled and would otherwise keep the previous row's
         * state.
         */
        @Override
        public void onBindViewHolder(@NonNull mViewHolder holder, int position) {
            try {
                String ststoptrue =  this.names.getString(position) + this.context.getString(R.string.messages2_frg_liked_your_prof);
                holder.rcyclr_tv1.setText(ststoptrue);

                // Unread rows (isreads 0) get the title color and read rows get the message color.
                // In both cases the online dot is first placed at the right side of the text, then
                // moved to the left when the default language is "en"; offline rows have all
                // drawables cleared.
                if(this.isreads.getInt(position)==0) {holder.rcyclr_tv1.setTextColor(this.context.getResources().getColor(R.color.GlobalTiltleColor));
                if(this.isonlines.getBoolean(position)) {
                    holder.rcyclr_tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.context, R.drawable.green_online), null);
                    if(Locale.getDefault().getLanguage().equals("en"))
                        holder.rcyclr_tv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.context, R.drawable.green_online), null, null, null);}
                else holder.rcyclr_tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);}
                else {
                    if(this.isonlines.getBoolean(position)) {
                    holder.rcyclr_tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.context, R.drawable.green_online), null);
                    if(Locale.getDefault().getLanguage().equals("en"))
                        holder.rcyclr_tv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.context, R.drawable.green_online), null, null, null);}
                    else holder.rcyclr_tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.rcyclr_tv1.setTextColor(this.context.getResources().getColor(R.color.GlobalMsgColor));}

                // INVISIBLE rather than GONE keeps the row layout the same whether or not the
                // image is shown.
                if(this.bticks.getInt(position)==1)
                    holder.rcyclr_biv.setVisibility(View.VISIBLE);
                else holder.rcyclr_biv.setVisibility(View.INVISIBLE);

            } catch (JSONException exception) {}

            try {
                int diffseconds = this.lkseconds.getInt(position);
                String sttime;
                // elapsed time counted in 5-minute steps
                int sixminute = diffseconds/(5*60);
                // The unit thresholds are in 5-minute steps: 12 steps is one hour, 288 is one day,
                // 8640 is 30 days and 103680 is 360 days. For example, 4000 seconds gives 13
                // steps, which becomes 13/12 = 1, so the hour text is shown. 1000 seconds gives 3
                // steps, shown as 15 minutes. Zero or a negative value shows the "now" text.
                if(sixminute<1) sttime = context.getString(R.string.srvrtime_now);
                else if(sixminute<12)
                {
                    sttime = (sixminute*5) + " " + this.context.getString(R.string.srvrtime_minute_ago);
                    // Minutes are always pluralized in English because this branch covers at least
                    // 5 minutes; the hour, day and month branches add "s" only when the count is
                    // above 1.
                    if(Locale.getDefault().getLanguage().equals("en")) sttime = sttime.replace(this.context.getString(R.string.srvrtime_minute), this.context.getString(R.string.srvrtime_minute)+"s");
                }
                else if(sixminute<288)
                {
                    int hour = sixminute/12;
                    sttime = hour + " " + this.context.getString(R.string.srvrtime_hour_ago);
                    if(hour>1) if(Locale.getDefault().getLanguage().equals("en")) sttime = sttime.replace(this.context.getString(R.string.srvrtime_hour), this.context.getString(R.string.srvrtime_hour)+"s");
                }
                else if(sixminute<8640)
                {
                    int day = sixminute/288;
                    sttime = day + " " + this.context.getString(R.string.srvrtime_day_ago);
                    if(day>1) if(Locale.getDefault().getLanguage().equals("en")) sttime = sttime.replace(this.context.getString(R.string.srvrtime_day), this.context.getString(R.string.srvrtime_day)+"s");
                }
                else if(sixminute<103680)
                {
                    int month = sixminute/8640;
                    sttime = month + " " + this.context.getString(R.string.srvrtime_month_ago);
                    if(month>1) if(Locale.getDefault().getLanguage().equals("en")) sttime = sttime.replace(this.context.getString(R.string.srvrtime_month), this.context.getString(R.string.srvrtime_month)+"s");
                }
                else {sttime = context.getString(R.string.srvrtime_long_time_ago);}

                holder.rcyclr_tv2.setText(sttime);
                if(this.isreads.getInt(position)==0) holder.rcyclr_tv2.setTextColor(this.context.getResources().getColor(R.color.GlobalTiltleColor));
                else holder.rcyclr_tv2.setTextColor(this.context.getResources().getColor(R.color.GlobalMsgColor));

            } catch (JSONException exception) {}

            try {
                // Picks a placeholder color by user number modulo 20; for example, user 47 looks
                // up the color resource "pclr7". If no resource by that name exists, getIdentifier
                // returns 0 and the placeholder becomes ColorDrawable(0), which is fully
                // transparent.
                int lastusr = this.users.getInt(position)%20;
                int drawableResourceId = this.context.getResources().getIdentifier("pclr"+lastusr, "color", this.context.getPackageName());
                ColorDrawable drwbl = new ColorDrawable(drawableResourceId != 0 ? ContextCompat.getColor(this.context, drawableResourceId) : 0);
                Glide.with(this.context).load(Globals.getImagesUrl(context)+this.profiles.getString(position)).placeholder(drwbl).centerCrop().into(holder.rcyclr_iv);

                if(this.isreads.getInt(position)==0)
                {
                    holder.new_tv.setVisibility(View.VISIBLE);
                    holder.rcyclr_iv.setAlpha(1f);
                }
                else
                {
                    holder.new_tv.setVisibility(View.INVISIBLE);
                    // Read rows dim the avatar slightly and hide the new_tv badge; unread rows
                    // show both at full strength.
                    holder.rcyclr_iv.setAlpha(0.85f);
                }


            } catch (JSONException exception) {
            }

            // Set outside the try blocks, so a row stays tappable even when its data failed to
            // bind.
            holder.parentView.setOnClickListener((v) -> openProfile(position,v));
        }

        @Override
        public int getItemCount() {
            // Only the users array sets the count; a null users array here throws
            // NullPointerException.
            return this.users.length();
        }
    }
}
