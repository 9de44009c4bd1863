/*
 * Autoplays the video of the post a grid list has settled on. When scrolling goes idle,
 * onScrollStateChanged measures how much of the first and second visible items' player views is
 * scrolled past or in view, and picks an index or -1. When that choice changes, it stops the
 * activity's player and records the index in crntRcyclrItm. It then builds a cached progressive
 * media source for that post's video and plays it in a new ExoPlayer. Finally it moves the
 * adapter's selectedPosition and redraws the old and new video rows.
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

import org.json.JSONArray;
import org.json.JSONException;

public final class UserPostsScrollListener extends RecyclerView.OnScrollListener {
    public final GridLayoutManager layoutManager;
    public final UserPostsActivity activity;
    /**
     * Video file names indexed like the adapter's posts. Each one is appended to baseUrl to form
     * the stream URL.
     */
    public final JSONArray videoUrls;
    public final String baseUrl;

    public UserPostsScrollListener(UserPostsActivity act,
                            GridLayoutManager mngr,
                            JSONArray vdrls,
                            final String bsurl)
    {
        activity = act;
        layoutManager = mngr;
        videoUrls = vdrls;
        baseUrl = bsurl;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Only the idle state is handled, so no measuring or player work happens while the list is
        // moving.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager lm = layoutManager;

            int firstVisible = lm.findFirstVisibleItemPosition();

            View firstVisibleView = lm.findViewByPosition(firstVisible);

            View playerView = firstVisibleView.findViewById(R.id.playerview);

            // Evaluates to the player's offset minus the item's top. Example: an item top at -800,
            // a player at 0 inside the item and a height of 1000 give 800 / 1000 = 0.8, the share
            // of the first player scrolled above the list.
            float firstVisiblePercentage = (-playerView.getY() + (firstVisibleView.getY())) *-1;
            float percentageVisibleFirst = firstVisiblePercentage / playerView.getHeight();

            int secondVisible = firstVisible + 1;
            View secondVisibleView = lm.findViewByPosition(secondVisible);
            float percentageVisibleSecond = 0;

            if (secondVisibleView != null)
            {
                View secondPlayerView = secondVisibleView.findViewById(R.id.playerview);
                // Measures the space from the second player's top to the list bottom. Example: a
                // list 2000 tall, an item at 1200, a player at 0 and a height of 1000 give 800 /
                // 1000 = 0.8 in view.
                float secondVisiblePercentage = (recyclerView.getHeight() - secondVisibleView.getY() - secondPlayerView.getY());
                percentageVisibleSecond = secondVisiblePercentage / secondPlayerView.getHeight();
            }

            // A first player that still starts below the list top gives a negative value, which is
            // clamped to 0.
            percentageVisibleFirst = percentageVisibleFirst < 0 ? 0 : percentageVisibleFirst;

            int visibleIndex = firstVisible;
            // If more than 70% of the first player has scrolled off, it is dropped. The second
            // item takes over only when more than 70% of it is in view; otherwise the result is
            // -1.
            if (percentageVisibleFirst > 0.7) {
                visibleIndex = -1;
            }

            // Past the first item, switch to the second one if enough of it shows
            if (percentageVisibleFirst > 0.7 &&
                    percentageVisibleSecond > 0.7)
            {
                visibleIndex = secondVisible;
            }

            // If the index is unchanged, the current playback continues untouched.
            if (activity.crntRcyclrItm == visibleIndex) return;

            // Stops before the early return so that leaving all items halts playback.
            // crntRcyclrItm records -1 in that case, so scrolling back restarts playback.
            activity.exoplayer.stop();
            activity.crntRcyclrItm = visibleIndex;

            if (visibleIndex < 0) return;

            try {
                // An empty video name leaves the player stopped, but the index is still recorded
                // and the rows are still redrawn.
                if (Globals.isMeaningfulString(videoUrls.getString(visibleIndex)))
                {
                    MediaItem mediaItem = MediaItem.fromUri(Uri.parse(baseUrl +
                            videoUrls.getString(visibleIndex)));

                    DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                            .setAllowCrossProtocolRedirects(true);
                    DefaultDataSource.Factory factory = new DefaultDataSource.Factory(activity, httpFactory);

                    // Reads go through Globals.mediaCache with the network factory upstream.
                    // FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache after a cache error instead of
                    // failing playback.
                    CacheDataSource.Factory cachefact = new CacheDataSource.Factory()
                            .setCache(Globals.mediaCache)
                            .setUpstreamDataSourceFactory(factory)
                            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

                    ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cachefact)
                            .createMediaSource(mediaItem);

                    // create a new player
                    activity.exoplayer.release();
                    activity.exoplayer = new ExoPlayer.Builder(activity).build();

                    // set the media source
                    activity.exoplayer.setMediaSource(mediaSource, true);

                    activity.exoplayer.setPlayWhenReady(true);
                    activity.exoplayer.prepare();
                }
            } catch (JSONException e) {}

            PostsAdapter adapter = activity.mRcyclerAdapter;
            // When there is no previous selection (a negative value), the activity's pitem is used
            // as the row to redraw.
            int previousIndex = adapter.selectedPosition >= 0 ? adapter.selectedPosition : activity.pitem;
            adapter.selectedPosition = visibleIndex;
            try {
                // Only rows with a video name are redrawn. Both reads share one try, so a failed
                // read at previousIndex also skips the redraw of the new row.
                if (Globals.isMeaningfulString(adapter.videoNames.getString(previousIndex))) {
                    adapter.notifyItemChanged(previousIndex);
                }
                if (Globals.isMeaningfulString(adapter.videoNames.getString(visibleIndex))) {
                    adapter.notifyItemChanged(visibleIndex);
                }
            } catch (JSONException e) {}
        }
    }
}
