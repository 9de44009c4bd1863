/*
 * Picks which post in the home feed autoplays its video once scrolling stops. It measures how far
 * the first visible row's player has scrolled and how much of the next row's player fits under the
 * header. From that it chooses the top row, the next row or none. On a change it rebuilds the
 * fragment's ExoPlayer for the new video, reports the post as seen and asks the adapter to rebind
 * the old and new video rows.
 */
package com.ralvato.bodochat;

import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;

public final class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment fragment;
    public final GridLayoutManager layoutManager;
    public final View headerView;

    public HomeScrollListener(HomeFragment fragment, GridLayoutManager layoutManager, View headerView) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
        this.headerView = headerView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            // With no rows this is NO_POSITION (-1); findViewByPosition then returns null and the
            // choice stays -1, so nothing plays.
            int topposn = layoutManager.findFirstVisibleItemPosition();
            int newPosn = topposn;

            // the visible fractions of the top two players decide which item plays
            View top = layoutManager.findViewByPosition(topposn);
            if (top != null) {
                View topimg = top.findViewById(R.id.playerview);
                // Example: a row at y -300 whose player sits 100 px down and is 500 px tall gives
                // (100 + 300) / 500 = 0.8, above the 0.7 threshold.
                float toppercent = ((top.getY() - topimg.getY()) * (-1)) / (float) topimg.getHeight();
                // This is the header height left over after its toplyt and slyt parts, used as the
                // reference line for measuring the next row's player.
                float tbh = headerView.getHeight() - headerView.findViewById(R.id.toplyt).getHeight() - headerView.findViewById(R.id.slyt).getHeight();
                View bottom = layoutManager.findViewByPosition(topposn + 1);
                float bottompercent = 0;
                if (bottom != null) {
                    View bottomimg = bottom.findViewById(R.id.playerview);
                    // Example: tbh 1200, next row at y 400, player 100 px down and 500 px tall
                    // gives (1200 - 400 - 100) / 500 = 1.4.
                    bottompercent = (tbh - bottom.getY() - bottomimg.getY()) / (float) bottomimg.getHeight();
                }
                if (toppercent < 0)
                    toppercent = 0;
                // If the top player is past the 0.7 mark, switch to the next row when its player
                // also clears 0.7, otherwise choose none; below the mark the top row keeps the
                // choice.
                if (toppercent > 0.7) {
                    if (bottompercent > 0.7)
                        newPosn = topposn + 1;
                    else
                        newPosn = -1;
                }
            }
            // Only a changed choice stops and restarts playback, so an idle event that lands on
            // the same row leaves the current video running.
            if (fragment.crntRcyclrItm != newPosn) {
                fragment.exoplayer.stop();
                if (newPosn >= 0) {
                    try {
                        // Rows without a meaningful video name keep the stopped player, but the
                        // seen report and the rebinding below still run for them.
                        if (Globals.isMeaningfulString(fragment.ja_videos.getString(newPosn))) {
                            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(fragment.preurl + fragment.ja_videos.getString(newPosn)));
                            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
                            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(fragment.requireContext(), httpDataSourceFactory);
                            // Reads go through the shared media cache; FLAG_IGNORE_CACHE_ON_ERROR
                            // makes reads bypass the cache and use the network after a cache
                            // error.
                            CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory()
                                    .setCache(Globals.mediaCache)
                                    .setUpstreamDataSourceFactory(dataSourceFactory)
                                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem);
                            // The old player is released and a new one built for each new video;
                            // setMediaSource with true resets the position to the start.
                            fragment.exoplayer.release();
                            fragment.exoplayer = new ExoPlayer.Builder(fragment.requireActivity()).build();
                            fragment.exoplayer.setMediaSource(mediaSource, true);
                            fragment.exoplayer.setPlayWhenReady(true);
                            fragment.exoplayer.prepare();
                        }
                    } catch (JSONException ignored) {
                    }

                    PostAdapter adapter = fragment.mRcyclerAdapter;
                    // -1 means nothing was chosen yet, so row 0 is the one autoplaying (PostAdapter).
                    int previousPosition = adapter.playingPosition >= 0 ? adapter.playingPosition : 0;
                    try {
                        String post_id = adapter.postIds.getString(newPosn);
                        adapter.fragment.SeenPost(post_id);
                    } catch (JSONException ignored) {
                    }

                    // Set before notifyItemChanged, so the rebinds of the old and new rows already
                    // see the new playing position.
                    adapter.playingPosition = newPosn;
                    try {
                        if (Globals.isMeaningfulString(adapter.videoUrls.getString(previousPosition)))
                            adapter.notifyItemChanged(previousPosition);
                        if (Globals.isMeaningfulString(adapter.videoUrls.getString(newPosn)))
                            adapter.notifyItemChanged(newPosn);

                    } catch (JSONException ignored) {
                    }

                    // A -1 choice is recorded in the branch below.
                    fragment.crntRcyclrItm = newPosn;

                } else {
                    // Choosing none only stops the player; the adapter's playingPosition keeps the
                    // last chosen row.
                    fragment.crntRcyclrItm = -1;
                }
            }
        }
    }
}
