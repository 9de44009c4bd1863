/*
 * Shows the user's blocked accounts in a one-column list with pull-to-refresh and lets entries be
 * unblocked. onCreateView builds the list, attaches a BlocksCallbacks refresh listener and starts
 * GetBlocks. GetBlocks and UnblockUser queue tagged requests whose BlocksCallbacks instances reach
 * the private handlers through the static on* methods. A successful unblock reloads the list. Each
 * handler stops the refresh spinner and reacts to a server reply marked not allowed by sending the
 * user to LoginActivity. onDestroy cancels whatever is still queued.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.tapsell.plus.BlocksCallbacks;
import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.ChatApiRequest;
import ir.tapsell.plus.ClickDispatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlocksFragment extends Fragment {

    /**
     * The view fields are set in onCreateView and must exist before GetBlocks or UnblockUser runs.
     */
    private RecyclerView recyclerView;
    private TextView nullTxt;
    private SwipeRefreshLayout refreshLayout;
    private RequestQueue requestQueue;
    private StringRequest stringRequestBlocks;
    private StringRequest stringRequestUnblock;

    private void GetBlocks() {
        // The empty-list label is hidden before each load, so only a response with no users shows
        // it again.
        nullTxt.setVisibility(View.INVISIBLE);
        refreshLayout.setRefreshing(true);
        StringRequest stringRequestBlocks = new ApiRequest(this, new BlocksCallbacks(this, 3),
                new BlocksCallbacks(this, 4));
        this.stringRequestBlocks = stringRequestBlocks;
        // Both requests use a 10 s timeout with zero retries, so a failure reaches the error
        // handler after one attempt.
        this.stringRequestBlocks.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.stringRequestBlocks.setTag("BlocksFragment");
        requestQueue.add(stringRequestBlocks);
    }

    /**
     * The blocked id is passed to ChatApiRequest. The spinner stays on until handleUnblockResponse
     * or handleUnblockError turns it off.
     */
    public final void UnblockUser(String blockedId) {
        refreshLayout.setRefreshing(true);
        StringRequest stringRequestUnblock = new ChatApiRequest(this, new BlocksCallbacks(this, 1),
                new BlocksCallbacks(this, 2), blockedId);
        this.stringRequestUnblock = stringRequestUnblock;
        this.stringRequestUnblock.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.stringRequestUnblock.setTag("BlocksFragment");
        requestQueue.add(stringRequestUnblock);
    }

    public static void onUnblockResponse(BlocksFragment blocksFragment, String response) {
        blocksFragment.handleUnblockResponse(response);
    }

    public static void onBlocksError(BlocksFragment blocksFragment, VolleyError error) {
        blocksFragment.handleBlocksError(error);
    }

    public static void onBlocksResponse(BlocksFragment blocksFragment, String response) {
        blocksFragment.handleBlocksResponse(response);
    }

    public static void onCloseClick(BlocksFragment blocksFragment, View view) {
        blocksFragment.closeFragment(view);
    }

    public static void onUnblockError(BlocksFragment blocksFragment, VolleyError error) {
        blocksFragment.handleUnblockError(error);
    }

    public static void reloadBlocks(BlocksFragment blocksFragment) {
        blocksFragment.GetBlocks();
    }

    private void handleBlocksResponse(String response) {
        refreshLayout.setRefreshing(false);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // All five arrays and allowed must be present, or the JSONException branch shows the
            // error toast and the list is left as it was.
            JSONArray usersJsonArray = jsonObject.getJSONArray("users");
            JSONArray namesJsonArray = jsonObject.getJSONArray("names");
            JSONArray agesJsonArray = jsonObject.getJSONArray("ages");
            JSONArray citiesJsonArray = jsonObject.getJSONArray("cities");
            JSONArray profilesJsonArray = jsonObject.getJSONArray("profiles");

            boolean allowed = jsonObject.getBoolean("allowed");
            // After starting LoginActivity, the method still goes on to fill the adapter.
            if (!allowed) {
                Globals.setMyUserName(requireActivity(), null);

                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(67108864); // FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(268435456); // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(32768); // FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent);
            }

            // The adapter gets the users, names and profiles arrays and is replaced on every load.
            recyclerView.setAdapter(new BlocksAdapter(this, usersJsonArray, namesJsonArray, profilesJsonArray));
            if (usersJsonArray.length() == 0) {
                nullTxt.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            Toast.makeText(getContext(), getString(R.string.blocks_frg_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void handleBlocksError(VolleyError error) {
        refreshLayout.setRefreshing(false);
        Toast.makeText(getContext(), getString(R.string.blocks_frg_error_try), Toast.LENGTH_LONG).show();
    }

    private void handleUnblockResponse(String response) {
        refreshLayout.setRefreshing(false);
        try {
            JSONObject jsonObject = new JSONObject(response);

            boolean status = jsonObject.getBoolean("status");
            int stnum = jsonObject.getInt("stnum");
            // A stnum without a matching srvrmsg_num_<stnum> string resource falls back to a
            // generic message.
            String strMsg = Globals.getServerMessage(requireContext(), stnum, R.string.blocks_frg_error_try);

            // The server message is shown before allowed is checked, so it appears even when the
            // user is sent to login.
            Toast.makeText(getContext(), strMsg, Toast.LENGTH_LONG).show();

            boolean allowed = jsonObject.getBoolean("allowed");

            if (!allowed) {
                Globals.setMyUserName(requireActivity(), null);

                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(67108864); // FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(268435456); // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(32768); // FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent);
            }

            // The list reloads only on a successful unblock; on failure the spinner is already
            // off.
            if (status) {
                GetBlocks();
            }

        } catch (JSONException e) {
            Toast.makeText(getContext(), getString(R.string.blocks_frg_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void handleUnblockError(VolleyError error) {
        refreshLayout.setRefreshing(false);
        Toast.makeText(getContext(), getString(R.string.blocks_frg_error_try), Toast.LENGTH_LONG).show();
    }

    private void closeFragment(View view) {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blocks, container, false);
        nullTxt = view.findViewById(R.id.nullTxt);
        // The queue is created only once, so a recreated view reuses the existing queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(requireContext());
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // A GridLayoutManager with span count 1 lays out rows like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        refreshLayout = view.findViewById(R.id.rfrsh_lyt);
        refreshLayout.setOnRefreshListener(new BlocksCallbacks(this, 0));
        GetBlocks();
        view.findViewById(R.id.close_btn).setOnClickListener(new ClickDispatcher(this, 1));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestQueue requestQueue2 = this.requestQueue;
        if (requestQueue2 != null) {
            requestQueue2.cancelAll("BlocksFragment");
            requestQueue2.stop();
        }
        // Each stored request is also cancelled directly, in addition to the cancelAll by tag
        // above.
        StringRequest baseRequest = this.stringRequestBlocks;
        if (baseRequest != null) {
            baseRequest.cancel();
        }
        StringRequest baseRequest2 = this.stringRequestUnblock;
        if (baseRequest2 != null) {
            baseRequest2.cancel();
        }
    }
}
