/*
 * Shows the home feed: a vertical list of posts, a horizontal strip of stories, an add-story tile
 * and a floating add-post button, all filled from one JSON response. GetPosts queues a Volley
 * request. Its success handler stops the player, stores the new body in preferences and passes it
 * to SetupResponse, which fills both adapters. onCreateView renders a cached body first and
 * fetches only when there is none. The heart, unheart, seen, remove and report methods each queue
 * their own request on the same queue with the same tag, so onDestroy can cancel them together.
 * One ExoPlayer and one fullscreen dialog are built per view, and the player is released in
 * onDestroyView.
 */
package com.ralvato.bodochat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.FeedPostRequest;
import ir.tapsell.plus.p1;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private TextView nullTxt;
    /**
     * Both are assigned only in SetupResponse and stay null until the first response has been
     * parsed.
     */
    JSONArray ja_videos;
    String preurl;
    private RequestQueue requestQueue;
    /**
     * Each field holds the latest request of its kind, and every new call overwrites it, so the
     * explicit cancels in onDestroy reach only that latest one.
     */
    private StringRequest stringRequestGetPosts;
    private StringRequest stringRequestHeart;
    private StringRequest stringRequestUnHeart;
    private StringRequest stringRequestReportPost;
    private StringRequest stringRequestSeenPost;
    private SwipeRefreshLayout refreshLayout;
    int crntRcyclrItm = 0;
    public int nlimit = 0;

    PostAdapter mRcyclerAdapter;
    private StoriesAdapter msRcyclerAdapter;
    private ViewGroup mstory_lyt;

    /**
     * Rebuilt in each onCreateView and released in onDestroyView, so the instance held here
     * changes with every new view.
     */
    public ExoPlayer exoplayer;
    public PlayerView fsdplayerview;
    public Dialog fullscreenDialog;
    private final ArrayList<String> seensposts = new ArrayList<>();//post ids already reported as seen, so each one is requested only once

    /**
     * Rebuilt on every SetupResponse with one entry per element of the matching JSON array. Story
     * images and profile pictures get URL prefixes; ids and names are copied as they are.
     */
    public String[] story_imgs;
    public String[] sids_array;
    public String[] suser_array;
    public String[] prof_array;
    public String[] name_array;

    /**
     * full only controls the refresh spinner; the request is the same either way.
     */
    final void GetPosts(final boolean full) {
        nullTxt.setVisibility(View.INVISIBLE);
        if (full) {
            refreshLayout.setRefreshing(true);
        }
        stringRequestGetPosts = new ApiRequest(this, this::handleGetPostsResponse, this::handleGetPostsError);

        // 10000 ms timeout and zero retries, so a slow server fails once and goes straight to
        // handleGetPostsError.
        stringRequestGetPosts.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The shared tag lets onDestroy cancel every pending request of this fragment with one
        // cancelAll call.
        stringRequestGetPosts.setTag("HomeFragment");
        requestQueue.add(stringRequestGetPosts);
    }

    private void handleGetPostsResponse(String response) {
        // Ads are checked on every successful fetch while the subscription value is 0, even when
        // the body is unchanged.
        if (Globals.getSubscription(requireActivity()) == 0) {
            ShowMyAd();
        }
        refreshLayout.setRefreshing(false);
        // The feed is rebuilt only when the body differs from what Globals.getPostsResponse
        // returns. An identical body leaves the list, the player and the stored copy untouched.
        if (!Objects.equals(response, Globals.getPostsResponse(requireActivity()))) {//if there is another response - else - there is no need for action
            //stop active videos before loading new ones
            if (exoplayer != null) {//just in case
                // Each player call sits in its own try, so a failure in pause still lets stop and
                // clearMediaItems run.
                try {
                    exoplayer.pause();
                } catch (Exception e) {
                    //nothing
                }
                try {
                    exoplayer.stop();
                } catch (Exception e) {
                    //nothing
                }
                try {
                    exoplayer.clearMediaItems();
                } catch (Exception e) {
                    //nothing
                }
            }

            // The body is saved before it is parsed, so it is stored even if SetupResponse then
            // fails on it.
            SharedPreferences preferences = requireActivity().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("PostsResponse", response);
            editor.apply();

            SetupResponse(response);
        }
    }

    private void SetupResponse(String response) {
        try {
            // Every key is read up front with a getter that throws when the key is missing. A
            // response lacking any one of them therefore changes nothing on screen and only shows
            // the error toast.
            JSONObject mObject = new JSONObject(response);
            boolean allowed = mObject.getBoolean("allowed");

            JSONArray users_arr = mObject.getJSONArray("users");
            JSONArray profs_arr = mObject.getJSONArray("profiles");
            JSONArray names_arr = mObject.getJSONArray("names");
            JSONArray isonlines_arr = mObject.getJSONArray("isonlines");
            JSONArray postids_arr = mObject.getJSONArray("postids");
            JSONArray ja_photos = mObject.getJSONArray("images");
            preurl = mObject.getString("preurl");
            ja_videos = mObject.getJSONArray("videos");
            JSONArray ja_options = mObject.getJSONArray("captions");
            JSONArray ja_hearteds = mObject.getJSONArray("hearteds");
            JSONArray ja_likes = mObject.getJSONArray("likes");
            JSONArray ja_comments = mObject.getJSONArray("comments");
            JSONArray ja_commentings = mObject.getJSONArray("commentings");
            JSONArray ja_ispromotes = mObject.getJSONArray("ispromotes");
            JSONArray ja_times = mObject.getJSONArray("times");
            JSONArray ja_tmseconds = mObject.getJSONArray("tmseconds");
            JSONArray ja_bticks = mObject.getJSONArray("bticks");

            JSONArray ja_s_userids = mObject.getJSONArray("s_userids");
            JSONArray ja_s_usernames = mObject.getJSONArray("s_usernames");
            JSONArray ja_s_userproofs = mObject.getJSONArray("s_userprofs");
            JSONArray ja_s_storyids= mObject.getJSONArray("s_storyids");
            JSONArray ja_s_images = mObject.getJSONArray("s_stories");

            // Hides the add-story tile when the user's own id is among the story owners, and shows
            // it otherwise. Example with ids ["5","9"]: for mine "9", i=0 has no match, then i=1
            // matches, so the tile is GONE and the loop breaks. For mine "7", no index matches and
            // i=1 is the last, so it is VISIBLE. An empty list shows it directly.
            if(ja_s_userids.length()>0){
INUM:               for (int i = 0; i < ja_s_userids.length(); i++) {
                                if (Globals.getMyUserId(requireActivity()).equals(ja_s_userids.getString(i))) {
                                    mstory_lyt.setVisibility(View.GONE);
                                    break INUM;
                                }
                                if (i == ja_s_userids.length() - 1) {
                                    mstory_lyt.setVisibility(View.VISIBLE);
                                }
                            }
            }else{
                mstory_lyt.setVisibility(View.VISIBLE);
            }

            // The five arrays are each sized from their own JSON array, so they line up by index
            // only if the server sends them at equal lengths.
            story_imgs = new String[ja_s_images.length()];
            for (int i = 0; i<ja_s_images.length(); i++){
                story_imgs[i] = Globals.getGlobalStorageLink(requireActivity())+"simages/"+ja_s_images.getString(i);
            }

            sids_array = new String[ja_s_storyids.length()];
            for (int i = 0; i<ja_s_storyids.length(); i++){
                sids_array[i] = ja_s_storyids.getString(i);
            }

            suser_array = new String[ja_s_userids.length()];
            for (int i = 0; i<ja_s_userids.length(); i++){
                suser_array[i] = ja_s_userids.getString(i);
            }

            prof_array = new String[ja_s_userproofs.length()];
            for (int i = 0; i<ja_s_userproofs.length(); i++){
                prof_array[i] = Globals.getImagesUrl(requireActivity())+ja_s_userproofs.getString(i);
            }

            name_array = new String[ja_s_usernames.length()];
            for (int i = 0; i<ja_s_usernames.length(); i++){
                name_array[i] = ja_s_usernames.getString(i);
            }


            // The stored user name is cleared and login opens in a fresh cleared task. The method
            // does not return here, so the adapters below are still updated with this response.
            if (!allowed) {
                Globals.setMyUserName(requireActivity(), null);
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            // The post adapter gets its arrays through updateData. The story adapter has three
            // fields replaced and then a full refresh; its storyImages field receives the raw
            // s_userprofs array, not the prefixed story_imgs built above.
            PostAdapter.updateData(mRcyclerAdapter, users_arr, profs_arr, names_arr, isonlines_arr, ja_photos, preurl, ja_videos, ja_options, ja_hearteds, ja_likes, ja_comments, ja_commentings, postids_arr, ja_tmseconds, ja_ispromotes, ja_bticks);
            msRcyclerAdapter.userIds=ja_s_userids;
            msRcyclerAdapter.storyNames=ja_s_usernames;
            msRcyclerAdapter.storyImages=ja_s_userproofs;
            msRcyclerAdapter.notifyDataSetChanged();
            // The empty-feed text is only ever turned on here; GetPosts hides it again before each
            // fetch.
            if (users_arr.length() == 0) {
                nullTxt.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            Toast.makeText(getContext(), getString(R.string.home_frg_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void handleGetPostsError(VolleyError error) {
        // Only stops the spinner and shows a toast; any posts already on screen stay.
        refreshLayout.setRefreshing(false);
        Toast.makeText(getContext(), getString(R.string.home_frg_error_try), Toast.LENGTH_LONG).show();
    }

    @UnstableApi
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // The queue is created only while null, so it survives view recreation; it is stopped in
        // onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(requireContext());
        }

        nullTxt = v.findViewById(R.id.nullTxt);
        // A new player is built for each view, because the previous one was released in
        // onDestroyView.
        exoplayer = new ExoPlayer.Builder(requireActivity()).build();
        RecyclerView sRecyclerView = v.findViewById(R.id.sRecyclerView);
        sRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Both adapters start with empty arrays and get their content from SetupResponse.
        final JSONArray ja_story_ids = new JSONArray();
        final JSONArray ja_story_usernames = new JSONArray();
        final JSONArray ja_story_userproofs = new JSONArray();
        final JSONArray ja_story_ids1 = new JSONArray();
        final JSONArray ja_story_usernames1 = new JSONArray();
        msRcyclerAdapter = new StoriesAdapter(this, ja_story_ids, ja_story_usernames, ja_story_userproofs);
        sRecyclerView.setAdapter(msRcyclerAdapter);
        ImageView mprof_iv = v.findViewById(R.id.mprof_iv);
        // The profile picture comes from the cached user response. A parse error, or a profile
        // value that fails isMeaningfulString, leaves the image view as it was inflated.
        try {
            String ucs = Globals.getUserFragResponse(requireActivity());
            JSONObject j = new JSONObject(ucs);
            String profile = j.getString("profile");
            if (Globals.isMeaningfulString(profile)) {
                Glide.with(requireActivity())
                        .load(Globals.getImagesUrl(requireActivity())+profile)
                        .into(mprof_iv);
            }
        } catch (JSONException ignored) {
        }
        mstory_lyt = v.findViewById(R.id.mstory_lyt);
        mstory_lyt.setOnClickListener(b -> {
            Intent intent = new Intent(requireActivity(), AddStoryActivity.class);
            startActivity(intent);
        });


        RecyclerView mRecyclerView = v.findViewById(R.id.recyclerView);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        final JSONArray ja_users = new JSONArray();
        final JSONArray ja_profiles = new JSONArray();
        final JSONArray ja_names = new JSONArray();
        final JSONArray ja_isonlines = new JSONArray();
        final JSONArray ja_images = new JSONArray();
        final JSONArray ja_options = new JSONArray();
        final JSONArray ja_hearteds = new JSONArray();
        final JSONArray ja_likes = new JSONArray();
        final JSONArray ja_comments = new JSONArray();
        final JSONArray ja_commentings = new JSONArray();
        final JSONArray ja_postids = new JSONArray();
        final JSONArray ja_tmseconds = new JSONArray();
        final JSONArray ja_ispromotes = new JSONArray();
        final JSONArray ja_times = new JSONArray();
        final JSONArray ja_bticks = new JSONArray();
        mRcyclerAdapter = new PostAdapter(this, ja_users, ja_profiles, ja_names, ja_isonlines, ja_images, ja_options, ja_hearteds, ja_likes, ja_comments, ja_commentings, ja_postids, ja_tmseconds, ja_ispromotes, ja_times, ja_bticks);
        mRecyclerView.setAdapter(mRcyclerAdapter);
        // Two scroll listeners are attached. HomeScrollListener gets the fragment, the layout
        // manager and the root view; the anonymous one only toggles the floating add-post button.
        mRecyclerView.addOnScrollListener(new HomeScrollListener(this, mGridLayoutManager, v));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int crntRcyclrItm = 0; // the add-post button's own baseline; HomeScrollListener keeps the fragment's

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The button toggles only when the last fully visible position jumps by more than
                // one from the baseline, and the baseline moves on every change. Example: baseline
                // 3 and new position 4 give no toggle and baseline 4; then 7 gives 7-4=3, so the
                // button is hidden and the baseline becomes 7; then 2 shows it again.
                int lastVisibleItem = mGridLayoutManager.findLastCompletelyVisibleItemPosition();
                if (crntRcyclrItm != lastVisibleItem) {
                    if (crntRcyclrItm > lastVisibleItem) {//scrolled up
                        if (crntRcyclrItm - lastVisibleItem > 1) {
                            if (v.findViewById(R.id.add_post_fbtn).getVisibility() == View.VISIBLE)
                                v.findViewById(R.id.add_post_fbtn).startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.float_in_anim));
                            v.findViewById(R.id.add_post_fbtn).setVisibility(View.VISIBLE);
                        }
                    } else {//scrolled down
                        if (lastVisibleItem - crntRcyclrItm > 1) {
                            if (v.findViewById(R.id.add_post_fbtn).getVisibility() == View.INVISIBLE)
                                v.findViewById(R.id.add_post_fbtn).startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.float_out_anim));
                            v.findViewById(R.id.add_post_fbtn).setVisibility(View.INVISIBLE);
                        }
                    }
                    crntRcyclrItm = lastVisibleItem;
                }
            }
        });

        refreshLayout = v.findViewById(R.id.rfrsh_lyt);
        refreshLayout.setOnRefreshListener(this::refreshPosts);
        v.findViewById(R.id.addpost_btn).setOnClickListener(this::openMyApps);
        v.findViewById(R.id.add_post_fbtn).setOnClickListener(this::openAddPost);
        // A cached body is rendered at once, before any network call.
        if (Globals.isMeaningfulString(Globals.getPostsResponse(requireActivity()))) {
            SetupResponse(Globals.getPostsResponse(requireActivity()));
        }

        v.findViewById(R.id.game_btn2).setOnClickListener(this::openGame);
        v.findViewById(R.id.explore_btn).setOnClickListener(this::openExplore);


        // A fetch starts here only when there is no cached body; with a cache, this method makes
        // no request.
        if (Globals.getPostsResponse(requireActivity()) == null) {
            GetPosts(true);
        }

        // The dialog and its player view are built once per view. The window feature must be
        // requested before setContentView. The controller hides after 1000 ms and never appears on
        // its own, and the previous, next, rewind, fast-forward, subtitle and settings controls
        // are hidden.
        fullscreenDialog = new Dialog(requireActivity(), R.style.FSdialogAnim);
        fullscreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (fullscreenDialog.getWindow() != null) {
            fullscreenDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        fullscreenDialog.setContentView(R.layout.dialog_fullscreenpost);
        fsdplayerview = fullscreenDialog.findViewById(R.id.playerview);
        fsdplayerview.setControllerShowTimeoutMs(1000);
        fsdplayerview.setControllerAutoShow(false);
        fsdplayerview.setShowBuffering(2);
        fsdplayerview.setShowPreviousButton(false);
        fsdplayerview.setShowNextButton(false);
        fsdplayerview.setShowRewindButton(false);
        fsdplayerview.setShowFastForwardButton(false);
        fsdplayerview.setShowSubtitleButton(false);
        fsdplayerview.findViewById(androidx.media3.ui.R.id.exo_settings).setVisibility(View.INVISIBLE);

        return v;
    }

    private void refreshPosts(){
        // Pull-to-refresh always passes true, so the spinner shows for the whole fetch.
        GetPosts(true);
    }

    private void openMyApps(View view) {
        Intent intent = new Intent(requireActivity(), MyappsActivity.class);
        startActivity(intent);
    }

    private void openAddPost(View view) {
        Intent intent = new Intent(requireActivity(), AddPostActivity.class);
        startActivity(intent);
    }

    private void openExplore(View view) {
        Intent intent = new Intent(requireActivity(), ExploreActivity.class);
        startActivity(intent);
    }

    private void openGame(View view) {
        Intent intent = new Intent(requireActivity(), Game2Activity.class);
        startActivity(intent);
    }

    public final void HeartPost(final String heartu_id) {
        // Heart, unheart, seen and remove all build a FeedPostRequest. The overload is chosen by
        // the type of the extra argument (none, byte, short or char). Errors are dropped, so a
        // failed heart gives the user no feedback.
        stringRequestHeart = new FeedPostRequest(this, this::handleHeartResponse, HomeFragment::ignoreHeartError, heartu_id);
        stringRequestHeart.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestHeart.setTag("HomeFragment");
        requestQueue.add(stringRequestHeart);
    }

    private static void ignoreHeartError(VolleyError error) {
        //there is not much to do
    }

    private void handleHeartResponse(String response) {
        try {
            JSONObject mObject = new JSONObject(response);
            boolean allowed = mObject.getBoolean("allowed");

            // When allowed is false, the user name is cleared and login opens with CLEAR_TOP only,
            // not the new-task flags that SetupResponse uses.
            if (!allowed) {
                Globals.setMyUserName(requireActivity(), null);
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (JSONException e) {
            //there is not much to do about this
        }
    }

    public final void UnHeartPost(final String heartu_id) {
        // Same flow as HeartPost; only the byte argument selects a different constructor.
        stringRequestUnHeart = new FeedPostRequest(this, this::handleUnHeartResponse, HomeFragment::ignoreUnHeartError, heartu_id, (byte) 0);
        stringRequestUnHeart.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestUnHeart.setTag("HomeFragment");
        requestQueue.add(stringRequestUnHeart);
    }

    private static void ignoreUnHeartError(VolleyError error) {
        //there is not much to do
    }

    private void handleUnHeartResponse(String response) {
        try {
            JSONObject mObject = new JSONObject(response);
            boolean allowed = mObject.getBoolean("allowed");

            if (!allowed) {
                Globals.setMyUserName(requireActivity(), null);
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (JSONException e) {
            //there is not much to do about this
        }
    }

    //SeenPostRequest
    final void SeenPost(final String seenu_id) {
        // ArrayList.contains is a linear scan. An id is recorded only after its response parses,
        // so two calls before the first reply both send, and a failed or malformed reply leaves
        // the id free to be sent again.
        if (!seensposts.contains(seenu_id)) {
            stringRequestSeenPost = new FeedPostRequest(this, (response) -> handleSeenResponse(seenu_id, response), HomeFragment::ignoreSeenError, seenu_id, (short) 0);
            stringRequestSeenPost.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequestSeenPost.setTag("HomeFragment");
            requestQueue.add(stringRequestSeenPost);
        }
    }

    private static void ignoreSeenError(VolleyError error) {
        //there is not much to do
    }

    private void handleSeenResponse(String seenuid, String response) {
        try {
            JSONObject mObject = new JSONObject(response);
            boolean allowed = mObject.getBoolean("allowed");

            if (!allowed) {
                Globals.setMyUserName(requireActivity(), null);
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // The id is recorded even when allowed is false.
            seensposts.add(seenuid);
        } catch (JSONException e) {
            //there is not much to do about this
        }
    }

    public final void RemovePost(final String rmu_id) {
        // Shares the stringRequestUnHeart field with UnHeartPost, so only the later of the two is
        // held for the explicit cancel in onDestroy; the tag-based cancelAll still covers both.
        stringRequestUnHeart = new FeedPostRequest(this, this::handleRemoveResponse, HomeFragment::ignoreRemoveError, rmu_id, '\0');
        stringRequestUnHeart.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestUnHeart.setTag("HomeFragment");
        requestQueue.add(stringRequestUnHeart);
    }

    private static void ignoreRemoveError(VolleyError error) {
        //there is not much to do
    }

    /**
     * The message is looked up before status is checked. It is the string resource named
     * srvrmsg_num_ plus the number, for example srvrmsg_num_3. If getIdentifier returns 0, a
     * generic message is used instead.
     */
    private void handleRemoveResponse(String response) {
        try {
            JSONObject mObject = new JSONObject(response);
            // A missing status, stnum or allowed key throws, and nothing below runs, not even the
            // player stop.
            boolean status = mObject.getBoolean("status");
            int stdnum = mObject.getInt("stnum");
            String stdstring = Globals.getServerMessage(requireContext(), stdnum, R.string.home_frg_error_try);
            boolean allowed = mObject.getBoolean("allowed");

            if (!allowed) {
                Globals.setMyUserName(requireActivity(), null);
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Success reloads the feed with the spinner; failure shows the server message.
            if (status) {
                GetPosts(true);
            } else {
                Toast.makeText(requireActivity(), stdstring, Toast.LENGTH_SHORT).show();
            }
            // The player is stopped whether or not the removal succeeded.
            exoplayer.stop();
        } catch (JSONException e) {
            //there is not much to do about this
        }
    }

    public final void ReportPost(final String ru_id, final String ty) {
        // Uses the same no-retry policy and tag as the other requests.
        stringRequestReportPost = new p1(this, this::handleReportResponse, this::handleReportError, ru_id, ty, 4);
        stringRequestReportPost.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestReportPost.setTag("HomeFragment");
        requestQueue.add(stringRequestReportPost);
    }

    private void handleReportError(VolleyError error) {
        // Unlike heart or seen, a failed report is shown to the user.
        Toast.makeText(requireActivity(), getString(R.string.home_frg_error_try), Toast.LENGTH_LONG).show();
    }

    private void handleReportResponse(String response) {
        // status is read before allowed, so if either key is missing only the error toast shows.
        // When allowed is false, login opens without the user name being cleared, and the done or
        // error toast still follows.
        try {
            JSONObject mObject = new JSONObject(response);
            boolean status = mObject.getBoolean("status");
            boolean allowed = mObject.getBoolean("allowed");
            if (!allowed) {
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            if (status) {
                Toast.makeText(requireActivity(), getString(R.string.home_frg_done), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(requireActivity(), getString(R.string.home_frg_err), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(requireActivity(), getString(R.string.home_frg_error_try), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // cancelAll by tag covers every queued request, and stop halts the queue's
            // dispatchers. The field cancels below then reach the latest request of each kind.
            requestQueue.cancelAll("HomeFragment");
            requestQueue.stop();
        }
        if (stringRequestGetPosts != null) {
            stringRequestGetPosts.cancel();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player built in onCreateView; the next onCreateView builds a new one.
        exoplayer.stop();
        exoplayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment leaves the foreground; onStop stops it again.
        exoplayer.stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        exoplayer.stop();
    }

    private void ShowMyAd() {
        // Reads the ad lists from the cached user response; a missing cache or a parse error
        // leaves the ad layout untouched.
        String ucs = Globals.getUserFragResponse(requireActivity());
        if (Globals.isMeaningfulString(ucs)) {
            try {
                // These views are looked up in the host activity, not in this fragment's view.
                ViewGroup myad_lyt = requireActivity().findViewById(R.id.myad_lyt);
                ImageView myad_img = requireActivity().findViewById(R.id.myad_img);
                TextView myad_tv = requireActivity().findViewById(R.id.myad_tv);
                TextView myad_btn = requireActivity().findViewById(R.id.myad_btn);
                JSONObject mObject = new JSONObject(ucs);
                JSONArray myads_img = mObject.getJSONArray("myads_img");
                JSONArray myads_dsc = mObject.getJSONArray("myads_dsc");
                JSONArray myads_btn = mObject.getJSONArray("myads_btn");
                JSONArray myads_lnk = mObject.getJSONArray("myads_lnk");
                JSONArray myads_plc = mObject.getJSONArray("myads_plc");
                // The five arrays are read as parallel lists by index. Only the first entry placed
                // at "home" is shown, and if none matches, the layout keeps its current
                // visibility.
                for (int i = 0; i < myads_plc.length(); i++) {
                    if (myads_plc.getString(i).equals("home")) {
                        Glide.with(requireActivity())
                                .load(myads_img.getString(i))
                                .into(myad_img);
                        myad_tv.setText(myads_dsc.getString(i));
                        myad_btn.setText(myads_btn.getString(i));
                        String burl = myads_lnk.getString(i);
                        // burl is a new local for each match, so the listener keeps that entry's
                        // link.
                        myad_btn.setOnClickListener(b -> openAdLink(burl, b));
                        myad_lyt.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } catch (JSONException e) {
            }
        }
    }
    /**
     * When no installed app can open the link, the click does nothing.
     */
    private void openAdLink(String burl, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(burl)); // URL to open
        Globals.startIfHandled(requireActivity(), intent);
    }
}
