/*
 * Chooses which grid item's video plays once scrolling stops. When the list goes idle, it measures
 * how far the first visible item's player has moved past the top and how much of the next item's
 * player is in view. It then picks one of them or none. Only if that choice differs from the
 * activity's crntRcyclrItm does it stop the player, build a new cached player for the chosen video
 * and ask the adapter to redraw the old and new items.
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
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;

public final class MyPostsScrollListener extends RecyclerView.OnScrollListener {
    public final GridLayoutManager layoutManager;
    public final MyPostsActivity activity;
    public final JSONArray videoUrls;
    public final String baseUrl;

    public MyPostsScrollListener(MyPostsActivity activity, GridLayoutManager layoutManager, JSONArray videoUrls, String baseUrl) {
        super();
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.videoUrls = videoUrls;
        this.baseUrl = baseUrl;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);


        // Only the idle state is handled, so playback changes once per gesture rather than on
        // every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            int firstVisible = layoutManager.findFirstVisibleItemPosition();

            View view1 = layoutManager.findViewByPosition(firstVisible);
            View playerView1 = view1.findViewById(R.id.playerview);

            float uy1 = view1.getY();
            float py1 = playerView1.getY();
            float ph1 = playerView1.getHeight();
            float sih = recyclerView.getHeight();//scrollinview height
            // The ratio grows as the item moves above the list's top. For example, uy1 -250, py1
            // 50 and ph1 400 give (-250-50)*-1/400 = 0.75. A negative result is clamped to 0.
            float ratio1 = (uy1 - py1) * -1 / ph1;
            if (ratio1 < 0) {
                ratio1 = 0;
            }

            View view2 = layoutManager.findViewByPosition(firstVisible + 1);
            float ratio2 = 0;
            if (view2 != null) {
                View playerView2 = view2.findViewById(R.id.playerview);
                float uy2 = (view2.getY());
                float py2 = playerView2.getY();
                float ph2 = playerView2.getHeight();

                // sih 1000, uy2 500, py2 50 and ph2 400 give 450/400 = 1.125. The ratio stays 0
                // when no second view is laid out.
                ratio2 = (sih - uy2 - py2) / ph2;
            }

            // The first item keeps playing unless its player is mostly scrolled away
            int newItem = firstVisible;
            if (ratio1 > 0.7) {
                if (ratio2 > 0.7) {
                    newItem = firstVisible + 1;
                } else {
                    // Past the 0.7 threshold on the first player, with the second player not above
                    // 0.7, nothing plays.
                    newItem = -1;
                }
            }

            if (activity.crntRcyclrItm!= newItem) {

                activity.exoplayer.stop();

                if (newItem >= 0) {

                    try {
                        // An item without a meaningful video url leaves the player stopped, but
                        // the selection below still moves to it.
                        if (Globals.isMeaningfulString(videoUrls.getString(newItem))) {


                            MediaItem mi = MediaItem.fromUri(Uri.parse(baseUrl + videoUrls.getString(newItem)));
                            ProgressiveMediaSource md;
                            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                                    .setAllowCrossProtocolRedirects(true);
                            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(activity, httpDataSourceFactory);

                            // Reads go through the shared Globals.mediaCache with the HTTP source
                            // upstream. FLAG_IGNORE_CACHE_ON_ERROR makes a cache error fall back
                            // to the network.
                            CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory()
                                    .setCache(Globals.mediaCache)
                                    .setUpstreamDataSourceFactory(dataSourceFactory)
                                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

                            md = new ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                                    .createMediaSource(mi);

                            // The previous player is released before a fresh one is built. Passing
                            // true to setMediaSource starts from the beginning.
                            activity.exoplayer.release();
                            activity.exoplayer = new ExoPlayer.Builder(activity).build();
                            activity.exoplayer.setMediaSource(md, true);
                            activity.exoplayer.setPlayWhenReady(true);
                            activity.exoplayer.prepare();
                        }
                    } catch (JSONException e) {
                    }

                    MyPostsAdapter adapter = activity.mRcyclerAdapter;

                    // Falls back to activity.pitem while the adapter has no selection yet.
                    int oldItem = adapter.selectedPosition >= 0 ? adapter.selectedPosition : activity.pitem;

                    adapter.selectedPosition = newItem;
                    try {
                        if(Globals.isMeaningfulString(adapter.vidnames.getString(oldItem))) {
                            adapter.notifyItemChanged(oldItem);
                        }
                        if(Globals.isMeaningfulString(adapter.vidnames.getString(newItem))) {
                            adapter.notifyItemChanged(newItem);
                        }
                    } catch (JSONException e) {

                    }


                }

                // Recorded even for -1, so a later idle event with the same choice does nothing.
                activity.crntRcyclrItm = newItem;

            }

        }

    }
}
