/*
 * Shows whether the signed-in user's account is private and lets the user change it with a switch
 * backed by a server call. On creation it fetches the current state with GetSetPv(null), and
 * toggling the switch sends "1" or "0" through the same method. Each call disables the switch
 * until onGetSetPvResponse or onGetSetPvError enables it again. When a change fails, both handlers
 * put the switch back to confirmedPv. Requests carry the tag "PrivateFragment" so that onDestroy
 * can cancel them.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;


import org.json.JSONException;
import org.json.JSONObject;

public class PrivateFragment extends Fragment {

    private SwitchCompat switch_pv ;

    private StringRequest stringRequestGetSetpv;

    private TextView pv_tv;
    private RequestQueue requestQueue;
    /**
     * Holds the last privacy state the server confirmed. It starts false, so if the first fetch
     * fails the switch reverts to off.
     */
    private boolean confirmedPv;

    public PrivateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_private, container, false);
        // The queue is built once per fragment instance and reused if the view is created again.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(requireContext());
        switch_pv=rootView.findViewById(R.id.switch_pv);
        pv_tv = rootView.findViewById(R.id.pv_tv);

        rootView.findViewById(R.id.close_btn).setOnClickListener(this::closeFragment);
        rootView.findViewById(R.id.delete_account_btn).setOnClickListener(this::openDeleteAccount);


        // Passing null only fetches the current state without changing it
        GetSetPv(null);


        switch_pv.setOnCheckedChangeListener((buttonView, isChecked) ->  {
                // The response handlers call setChecked while the switch is still disabled, so
                // this guard stops them from sending another request. Only user toggles, made
                // while the switch is enabled, reach the server.
                if(!switch_pv.isEnabled())
                    return;

                if(isChecked)
                    GetSetPv("1");
                else
                    GetSetPv("0");

        });


        return rootView;
    }

    private void closeFragment(View v) {

        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private void openDeleteAccount(View v) {

        startActivity(new Intent(requireActivity(), DeleteAccountActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null)
            requestQueue.cancelAll("PrivateFragment");
        if(stringRequestGetSetpv != null)
            stringRequestGetSetpv.cancel();
        if (requestQueue != null)
            requestQueue.stop();

    }

    private void GetSetPv(String pv){

        // The switch stays disabled until a handler enables it again. This blocks overlapping
        // requests and marks the handlers' own setChecked calls as changes that the listener must
        // ignore.
        switch_pv.setEnabled(false);
        stringRequestGetSetpv = new ir.tapsell.plus.ChatApiRequest(
                this,
                this::onGetSetPvResponse,
                this::onGetSetPvError,
                pv
        );
        // The timeout is 10 seconds and no retries are made, so a slow server leads to
        // onGetSetPvError after one attempt rather than a repeated change.
        stringRequestGetSetpv.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestGetSetpv.setTag("PrivateFragment");
        requestQueue.add(stringRequestGetSetpv);


    }

    private void onGetSetPvResponse(String response) {
        try {
            // The keys status, stnum, allowed and ispv are all required. A missing key or a body
            // that is not JSON throws and ends in the generic toast below.
            JSONObject responseObj = new JSONObject(response);
            boolean status = responseObj.getBoolean("status");
            int stnum= responseObj.getInt("stnum");
            // The message resource is found by name, e.g. stnum 3 gives "srvrmsg_num_3". A stnum
            // without such a string falls back to the generic error. It is looked up even
            // when status is true.
            String msg = Globals.getServerMessage(requireContext(), stnum, R.string.private_frg_errtry);
            boolean allowed = responseObj.getBoolean("allowed");
            boolean ispv = responseObj.getBoolean("ispv");
            // If the user is not allowed, the stored user name is cleared and the login screen
            // opens. The method does not return here, so the status branch below still runs.
            if(!allowed) {
                Globals.setMyUserName(requireActivity(),null);
                Intent intent = new Intent(requireActivity(),LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            if(status) {
                confirmedPv = ispv;
                switch_pv.setChecked(ispv);
                if(ispv)
                    pv_tv.setText(getString(R.string.private_frg_status_private));
                else
                    pv_tv.setText(getString(R.string.private_frg_status_public));
            }else{
                // A failed change puts the switch back to the last confirmed state while it is
                // still disabled, so the listener ignores it.
                switch_pv.setChecked(confirmedPv);
                Toast.makeText(requireActivity(),msg,Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            Toast.makeText(requireActivity(),getString(R.string.private_frg_errtry),Toast.LENGTH_SHORT).show();
        }


        switch_pv.setEnabled(true);
    }

    private void onGetSetPvError(VolleyError error) {
        Toast.makeText(requireActivity(),getString(R.string.private_frg_errtry),Toast.LENGTH_SHORT).show();
        // The switch is reset before it is enabled, as in the response handler, so the listener
        // does not treat the revert as a user toggle.
        switch_pv.setChecked(confirmedPv);
        switch_pv.setEnabled(true);
    }


}
