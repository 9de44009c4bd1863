/*
 * Shows a vertically paged, one-item-at-a-time feed of posts parsed from a JSON string given to
 * newInstance, and sends seen, heart, unheart and report requests for those posts. onCreate reads
 * the arguments; onCreateView then builds a Volley queue and one ExoPlayer that ExploreAdapter2
 * shares across pages, parses the JSON into parallel arrays for the adapter, and scrolls to and
 * plays the start position. The request methods need onCreateView to have run first, since they
 * add to requestQueue. onDestroyView releases the player, cancels tagged and stored requests and
 * restores white system bars after the black ones set on creation.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import ir.tapsell.plus.p1;
import ir.tapsell.plus.ExploreSnapListener;
import ir.tapsell.plus.FeedPostRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExploreFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them;
     * changing one side alone loses the argument.
     */
    private static final String ARG_RESPONSE = "response";
    private static final String ARG_STP = "startpos";
    /**
     * Raw feed JSON and the index of the page to open on, both filled from the arguments in
     * onCreate.
     */
    public String response;
    public int startPos;
    public ExploreAdapter2 adapter;

    /**
     * One player for all pages, created in onCreateView and released and nulled in onDestroyView.
     */
    private ExoPlayer sharedPlayer;

    private RequestQueue requestQueue;
    /**
     * Latest request of each kind, kept so onDestroyView can cancel it; each send overwrites the
     * previous reference, so older requests of a kind are reached only through the tag cancel.
     */
    private StringRequest stringRequestReportPost;
    private StringRequest stringRequestHeart;
    private StringRequest stringRequestUnHeart;
    private StringRequest stringRequestSeenPost;


    private final boolean isCaptionExpanded = false;

    /**
     * Users whose seen request got a parseable reply; SeenPost skips these. Entries are added only
     * in onSeenPostResponse, so a user whose request is still in flight or failed can be sent
     * again.
     */
    private final ArrayList<String > seensposts = new ArrayList<>();

    /**
     * Sends at most one successfully answered seen request per user name for this fragment
     * instance; the short argument selects which FeedPostRequest constructor is used.
     */
    final void SeenPost(String userName) {
        if (!seensposts.contains(userName)) {
            StringRequest request = new FeedPostRequest(this, response -> onSeenPostResponse(userName, response),
                    ExploreFragment::onSeenPostError, userName, (short) 0);
            stringRequestSeenPost = request;
            // 10 s timeout with zero retries: a timed-out request goes straight to the error
            // callback instead of being resent.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // onDestroyView's cancelAll matches this exact string, so every request here must
            // carry it.
            request.setTag("ExploreFragment");
            requestQueue.add(request);
        }
    }

    /**
     * Sends a heart request for the user name; the reply goes to onHeartPostResponse and network
     * errors are dropped.
     */
    public final void HeartPost(String userName) {
        StringRequest request = new FeedPostRequest(this, this::onHeartPostResponse, ExploreFragment::onHeartPostError, userName);
        stringRequestHeart = request;
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("ExploreFragment");
        requestQueue.add(request);
    }

    /**
     * Same flow as HeartPost; the trailing byte argument picks a different FeedPostRequest
     * constructor, and replies go to onUnHeartPostResponse.
     */
    public final void UnHeartPost(String userName) {
        StringRequest request = new FeedPostRequest(this, this::onUnHeartPostResponse, ExploreFragment::onUnHeartPostError, userName,
                (byte) 0);
        stringRequestUnHeart = request;
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("ExploreFragment");
        requestQueue.add(request);


    }

    /**
     * Sends a report with the given reasons text; the reply shows a done or error toast in
     * onReportPostResponse, and a network error shows the retry toast.
     */
    public final void ReportPost(String reports, String userName) {
        StringRequest request = new p1(this, this::onReportPostResponse, this::onReportPostError, reports, userName, 3);
        stringRequestReportPost = request;
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("ExploreFragment");
        requestQueue.add(request);
    }


    public final boolean IsValidReport() {
        return true;
    }

    public ExploreFragment() {
    }

    /**
     * Stores the feed JSON and start index in the arguments Bundle, so they survive the fragment
     * being re-created, which a constructor parameter would not.
     */
    public static ExploreFragment newInstance(String response, int startPos) {
        ExploreFragment fragment = new ExploreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESPONSE, response);
        args.putInt(ARG_STP, startPos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, response stays null and the JSON parse in onCreateView throws,
        // leaving the list without an adapter.
        if (getArguments() != null) {
            response = getArguments().getString(ARG_RESPONSE);
            startPos = getArguments().getInt(ARG_STP);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_explore, container, false);

        // Black bars for the full-screen feed; onDestroyView sets them back to white.
        requireActivity().getWindow().setStatusBarColor(Color.BLACK);
        requireActivity().getWindow().setNavigationBarColor(Color.BLACK);

        // A new queue per view, because onDestroyView stops the queue it leaves behind.
        requestQueue = Volley.newRequestQueue(requireContext());

        // Initialize ExoPlayer once per view, shared by all pages; onDestroyView releases it
        sharedPlayer = new ExoPlayer.Builder(requireContext()).build();
        sharedPlayer.setRepeatMode(Player.REPEAT_MODE_ONE); // loop the current video

        RecyclerView recyclerView = v.findViewById(R.id.fullscreen_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Snap one item at a time
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // Every key below must be present: getJSONArray, getString and getBoolean throw
        // JSONException on a missing or mistyped key, and then no adapter is set and nothing is
        // scrolled or played.
        try {
            JSONObject obj = new JSONObject(response);
            // The result is discarded; the call only makes a missing or non-boolean allowed field
            // abort parsing.
            obj.getBoolean("allowed");
            JSONArray users = obj.getJSONArray("users");
            JSONArray profiles = obj.getJSONArray("profiles");
            JSONArray names = obj.getJSONArray("names");
            JSONArray isonline = obj.getJSONArray("isonlines");
            JSONArray postids = obj.getJSONArray("postids");
            JSONArray images = obj.getJSONArray("images");
            String preurl = obj.getString("preurl");
            JSONArray videos = obj.getJSONArray("videos");
            JSONArray captions = obj.getJSONArray("captions");
            JSONArray hearteds = obj.getJSONArray("hearteds");
            JSONArray likes = obj.getJSONArray("likes");
            JSONArray comments = obj.getJSONArray("comments");
            JSONArray commentings = obj.getJSONArray("commentings");
            JSONArray ispromotes = obj.getJSONArray("ispromotes");
            JSONArray bticks = obj.getJSONArray("bticks");

            adapter = new ExploreAdapter2(this, users,
                    profiles,
                    names,
                    isonline,
                    images,
                    preurl,
                    videos,
                    captions,
                    hearteds,
                    likes, comments,
                    commentings,
                    postids,
                    ispromotes,
                    bticks
                    , sharedPlayer, recyclerView);
            recyclerView.setAdapter(adapter);

            // Positions the list at once; playback is deferred with post so playVideoAt runs after
            // the RecyclerView has laid out the start item.
            recyclerView.scrollToPosition(startPos);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToStartPosition();
                }
            });
            recyclerView.addOnScrollListener(new ExploreSnapListener(this));

        } catch (JSONException e) {
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requireActivity().getWindow().setStatusBarColor(Color.WHITE);
        requireActivity().getWindow().setNavigationBarColor(Color.WHITE);
        // release shared player to prevent leaks
        if (sharedPlayer != null) {
            sharedPlayer.release();
            sharedPlayer = null;
        }
        if (requestQueue != null) {
            // Cancels by the tag every request here is given and stops the queue, then each stored
            // request below.
            requestQueue.cancelAll("ExploreFragment");
            requestQueue.stop();
        }
        if (stringRequestReportPost != null) {
            stringRequestReportPost.cancel();
        }
        if (stringRequestHeart != null) {
            stringRequestHeart.cancel();
        }
        if (stringRequestUnHeart != null) {
            stringRequestUnHeart.cancel();
        }
        if (stringRequestSeenPost != null) {
            stringRequestSeenPost.cancel();
        }

    }

    /**
     * Starts the shared player at the start index through the adapter; it is only posted after the
     * adapter has been assigned.
     */
    private void scrollToStartPosition() {
        adapter.playVideoAt(startPos);
    }

    /**
     * Expects both status and allowed booleans; a missing key lands in the catch and shows the
     * retry toast. When allowed is false the login screen is started and the status toast is still
     * shown.
     */
    private void onReportPostResponse(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            boolean status = jsonResponse.getBoolean("status");
            boolean allowed = jsonResponse.getBoolean("allowed");
            if (!allowed) {
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                // Uses NEW_TASK together with CLEAR_TOP, while the heart, unheart and seen
                // handlers pass only CLEAR_TOP.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            if (status) {

                Toast.makeText(requireActivity(), getString(R.string.home_frg_done),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(requireActivity(), getString(R.string.home_frg_err), Toast.LENGTH_LONG)
                        .show();
            }
        } catch (final JSONException e) {
            Toast.makeText(requireActivity(), getString(R.string.home_frg_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void onReportPostError(final VolleyError e) {
        Toast.makeText(requireActivity(), getString(R.string.home_frg_error_try), Toast.LENGTH_LONG).show();
    }

    /**
     * When the server reports allowed false, clears the stored user name and opens the login
     * screen; a malformed reply is ignored.
     */
    private void onHeartPostResponse(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            boolean allowed = jsonResponse.getBoolean("allowed");
            if (!allowed) {
                Globals.setMyUserName(requireActivity(), null);
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (final JSONException e) {
            return;
        }

    }

    /**
     * Same handling as onHeartPostResponse, for the unheart reply.
     */
    private void onUnHeartPostResponse(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            boolean allowed = jsonResponse.getBoolean("allowed");
            if (!allowed) {
                Globals.setMyUserName(requireActivity(), null);
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (final JSONException e) {
            return;
        }

    }

    /**
     * Records the user as seen once the reply parses and has an allowed flag, whether true or
     * false, so SeenPost will not resend for that user.
     */
    private void onSeenPostResponse(String user, String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            boolean allowed = jsonResponse.getBoolean("allowed");
            if (!allowed) {
                Globals.setMyUserName(requireActivity(), null);
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            seensposts.add(user);
        } catch (final JSONException e) {
            return;
        }

    }

    /**
     * Heart, unheart and seen errors are dropped with nothing shown and no retry; for seen the
     * user stays unrecorded, so a later SeenPost sends again.
     */
    private static void onHeartPostError(final VolleyError e) {
    }

    private static void onUnHeartPostError(final VolleyError e) {
    }

    private static void onSeenPostError(final VolleyError e) {
    }


}
