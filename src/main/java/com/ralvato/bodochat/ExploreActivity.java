package com.ralvato.bodochat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.tapsell.plus.ChatApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Explore: a three-column grid of public posts (explore.php, 60 a page, optionally filtered by a
 * search word). When the grid comes to rest, the last fully visible video tile plays muted. A tap
 * opens ExploreFragment over the grid, full screen, at that post.
 */
public class ExploreActivity extends AppCompatActivity {
    public int nlimit = 0;
    public int lastfp = 0;
    public String searchword = "";
    public String response;

    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public ExploreAdapter mRcyclerAdapter;
    public ExoPlayer exoplayer;
    private PlayerView previewView;

    private TextView nullTxt;
    private SwipeRefreshLayout refreshLayout;
    private RequestQueue requestQueue;
    private StringRequest stringRequestExplore;

    public final void GetExplore() {
        nullTxt.setVisibility(View.INVISIBLE);
        refreshLayout.setRefreshing(true);
        if (stringRequestExplore != null) {
            stringRequestExplore.cancel();
        }
        stringRequestExplore = new ChatApiRequest(this, this::onExploreResponse, this::onExploreError, searchword);
        stringRequestExplore.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestExplore.setTag("ExploreActivity");
        requestQueue.add(stringRequestExplore);
    }

    private void onExploreResponse(String response) {
        refreshLayout.setRefreshing(false);
        try {
            JSONObject mObject = new JSONObject(response);
            boolean allowed = mObject.getBoolean("allowed");
            if (!allowed) {
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            // Only the unfiltered first page is kept for the next visit.
            if (nlimit == 0 && searchword.isEmpty()) {
                Globals.setExploreResponse(this, response);
            }
            SetupResponse(response);
        } catch (JSONException e) {
            Toast.makeText(this, getString(R.string.home_frg_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void onExploreError(VolleyError error) {
        refreshLayout.setRefreshing(false);
        Toast.makeText(this, getString(R.string.home_frg_error_try), Toast.LENGTH_LONG).show();
    }

    /**
     * Fills the grid from one explore response; the same text is what a tap hands to the
     * full-screen ExploreFragment. A missing key leaves the grid as it was.
     */
    private void SetupResponse(String response) {
        try {
            JSONObject mObject = new JSONObject(response);
            JSONArray images = mObject.getJSONArray("images");
            String preurl = mObject.getString("preurl");
            JSONArray videos = mObject.getJSONArray("videos");
            this.response = response;
            mRcyclerAdapter.imageNames = images;
            mRcyclerAdapter.videoNames = videos;
            mRcyclerAdapter.videoBaseUrl = preurl;
            mRcyclerAdapter.notifyDataSetChanged();
            if (images.length() == 0) {
                nullTxt.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            Toast.makeText(this, getString(R.string.home_frg_error_try), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the full-screen feed at the tapped tile; back closes it again. The grid preview stops
     * meanwhile.
     */
    public final void ShowFullScreen(int position) {
        if (response == null) {
            return;
        }
        exoplayer.pause();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fs_container, ExploreFragment.newInstance(response, position))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Plays the video of the last fully visible tile, muted and looped, in that tile's own player
     * view; a photo tile or a tile out of view only pauses the player.
     */
    private void PlayPreview() {
        try {
            if (mRcyclerAdapter.videoNames.length() > lastfp
                    && !Globals.isMeaningfulString(mRcyclerAdapter.imageNames.getString(lastfp))
                    && Globals.isMeaningfulString(mRcyclerAdapter.videoNames.getString(lastfp))) {
                View view = layoutManager.findViewByPosition(lastfp);
                if (view != null) {
                    PlayerView playerView = view.findViewById(R.id.playerview);
                    if (previewView != null && previewView != playerView) {
                        previewView.setPlayer(null);
                        previewView.setVisibility(View.INVISIBLE);
                    }
                    previewView = playerView;
                    playerView.setVisibility(View.VISIBLE);
                    playerView.setUseController(false);
                    exoplayer.clearMediaItems();
                    playerView.setPlayer(exoplayer);
                    MediaItem mediaItem = MediaItem.fromUri(Uri.parse(mRcyclerAdapter.videoBaseUrl + mRcyclerAdapter.videoNames.getString(lastfp)));
                    DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
                    DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this, httpFactory);
                    CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory()
                            .setCache(Globals.mediaCache)
                            .setUpstreamDataSourceFactory(dataSourceFactory)
                            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                    ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheFactory).createMediaSource(mediaItem);
                    exoplayer.setMediaSource(mediaSource);
                    exoplayer.setVolume(0f);
                    exoplayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                    exoplayer.prepare();
                    exoplayer.play();
                    return;
                }
            }
        } catch (JSONException ignored) {
        }
        exoplayer.pause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        requestQueue = Volley.newRequestQueue(this);
        exoplayer = new ExoPlayer.Builder(this).build();

        nullTxt = findViewById(R.id.nullTxt);
        findViewById(R.id.close_btn).setOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mRcyclerAdapter = new ExploreAdapter(this, new JSONArray(), new JSONArray());
        recyclerView.setAdapter(mRcyclerAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int[] lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(null);
                int last = RecyclerView.NO_POSITION;
                for (int p : lastPositions) {
                    last = Math.max(last, p);
                }
                if (last == RecyclerView.NO_POSITION) {
                    return;
                }
                lastfp = last;
                recyclerView.post(ExploreActivity.this::PlayPreview);
                // The last tile of a full page asks for the next 60.
                int count = mRcyclerAdapter.getItemCount();
                if (last == count - 1 && count == (nlimit + 1) * 60) {
                    nlimit++;
                    GetExplore();
                }
            }
        });

        refreshLayout = findViewById(R.id.rfrsh_lyt);
        refreshLayout.setOnRefreshListener(() -> {
            nlimit = 0;
            GetExplore();
        });

        EditText searchEdit = findViewById(R.id.search_edit_text);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Search(searchEdit.getText().toString().trim());
                return true;
            }
            return false;
        });
        findViewById(R.id.ic_search).setOnClickListener(v -> Search(searchEdit.getText().toString().trim()));
        findViewById(R.id.ic_delete).setOnClickListener(v -> {
            searchEdit.setText("");
            Search("");
        });

        // The cached first page shows at once; the fresh one replaces it when it arrives.
        if (Globals.isMeaningfulString(Globals.getExploreResponse(this))) {
            SetupResponse(Globals.getExploreResponse(this));
        }
        GetExplore();
    }

    private void Search(String word) {
        searchword = word;
        nlimit = 0;
        GetExplore();
    }

    @Override
    protected void onPause() {
        super.onPause();
        exoplayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exoplayer.release();
        if (requestQueue != null) {
            requestQueue.cancelAll("ExploreActivity");
            requestQueue.stop();
        }
        if (stringRequestExplore != null) {
            stringRequestExplore.cancel();
        }
    }
}
