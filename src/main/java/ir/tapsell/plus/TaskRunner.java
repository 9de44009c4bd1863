/*
 * Packs many unrelated deferred actions into one Runnable. The constructor stores a target and an
 * integer kind, and run switches on kind, casts the target and invokes the matching action. Kind
 * and target must be paired correctly, because each branch casts to its own type and a mismatch
 * throws ClassCastException. Most branches forward to a static helper of the target's class; a few
 * act inline, such as starting muted preview playback in the explore list.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.MetadataRetriever;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.room.InvalidationTracker;
import androidx.work.ListenableFutureKt;

import com.adivery.sdk.H0;
import com.adivery.sdk.O;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.Futures;
import com.ralvato.bodochat.ExploreActivity;
import com.ralvato.bodochat.ExploreAdapter;
import com.ralvato.bodochat.ExploreFragment;
import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.GroupActivity;
import com.ralvato.bodochat.R;

import java.util.ArrayList;
import java.util.concurrent.Future;

public final class TaskRunner implements Runnable {
    /**
     * Kinds 0 through 28 map to explicit cases; every other value, including negatives, falls to
     * the default branch.
     */
    public final int kind;
    /**
     * Holds whatever the chosen branch needs, for example an Activity, a list, a String or a
     * Future.
     */
    public final Object target;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityCompat.a((Activity) this.target);
                return;
            case 1:
                AdsMediaSource.d((AdsMediaSource) this.target);
                return;
            case 2:
                Carousel.a((Carousel) this.target);
                return;
            case 3:
                CarouselLayoutManager.a((CarouselLayoutManager) this.target);
                return;
            case 4:
                ((ClearableInput) this.target).setClearIconVisible(true);
                return;
            case 5:
                ClosingFuture.a((AutoCloseable) this.target);
                return;
            case 6:
                ComponentActivity.c((ComponentActivity) this.target);
                return;
            case 7:
                ComponentDialog.a((ComponentDialog) this.target);
                return;
            case 8:
                DefaultAnalyticsCollector.R((DefaultAnalyticsCollector) this.target);
                return;
            case 9:
                DefaultAudioSink.b((DefaultAudioSink) this.target);
                return;
            case 10:
                DefaultPreloadManager.h((DefaultPreloadManager) this.target);
                return;
            case 11:
                DefaultSpecialEffectsController.g((ArrayList) this.target);
                return;
            case 12:
                DefaultTimeBar.b((DefaultTimeBar) this.target);
                return;
            case 13:
                Refreshable refreshable = (Refreshable) this.target;
                // Mirrors the text view's popup state onto the icon and caches it in popupShowing,
                // so both reflect the same reading taken when the task runs.
                boolean isPopupShowing = refreshable.textView.isPopupShowing();
                refreshable.setIconChecked(isPopupShowing);
                refreshable.popupShowing = isPopupShowing;
                return;
            case 14:
                // Autoplay the muted preview video of the last visible explore item
                ExploreActivity exploreActivity = ((ExploreActivityHolder) this.target).activity;
                // The adapter is read from the activity the holder wraps, but the layout manager
                // and player used below come from the adapter's own activity field.
                ExploreAdapter exploreAdapter = exploreActivity.mRcyclerAdapter;
                int position = exploreActivity.lastfp;
                ExploreActivity activity = exploreAdapter.activity;
                try {
                    // Runs only when the position lies inside videoNames and its entry passes
                    // Globals.isMeaningfulString; with five names, position 5 fails the bounds
                    // test and nothing happens.
                    if (exploreAdapter.videoNames.length() > position && Globals.isMeaningfulString(exploreAdapter.videoNames.getString(position))) {
                        // findViewByPosition returns null when the item is not currently laid out,
                        // and in that case the shared player is paused instead.
                        View view = activity.layoutManager.findViewByPosition(position);
                        if (view != null) {
                            PlayerView playerView = (PlayerView) view.findViewById(R.id.playerview);
                            // Visibility 0 is View.VISIBLE; the controller is turned off so the
                            // preview shows no playback controls.
                            playerView.setVisibility(0);
                            playerView.setUseController(false);
                            // Clearing first drops whatever the shared player held for an earlier
                            // item before the player is attached to this view.
                            activity.exoplayer.clearMediaItems();
                            playerView.setPlayer(activity.exoplayer);
                            // The URI is the base string followed directly by the name, so base
                            // "v/" and name "a.mp4" give "v/a.mp4"; no separator is added.
                            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(exploreAdapter.videoBaseUrl + exploreAdapter.videoNames.getString(position)));
                            DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
                            // DefaultDataSource wraps the HTTP factory so that non-network URIs,
                            // such as files or assets, can also be read.
                            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(activity, httpFactory);
                            // Reads go through Globals.mediaCache first and fall back to the
                            // upstream source. Flag 2 is FLAG_IGNORE_CACHE_ON_ERROR, which
                            // bypasses the cache after a cache read error.
                            CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory().setCache(Globals.mediaCache).setUpstreamDataSourceFactory(dataSourceFactory).setFlags(2);
                            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheFactory).createMediaSource(mediaItem);
                            activity.exoplayer.setMediaSource(mediaSource);
                            // Volume 0 mutes the preview, and repeat mode 2 is
                            // Player.REPEAT_MODE_ALL, so the clip loops.
                            activity.exoplayer.setVolume(0.0f);
                            activity.exoplayer.setRepeatMode(2);
                            // prepare starts loading the new source, and play then lets playback
                            // begin once the source is ready.
                            activity.exoplayer.prepare();
                            activity.exoplayer.play();
                        } else {
                            activity.exoplayer.pause();
                        }
                    }
                } catch (Exception e) {
                }
                return;
            case 15:
                ((ExploreAdapter) this.target).activity.layoutManager.invalidateSpanAssignments();
                return;
            case 16:
                ExploreFragment.applyStartPosition((ExploreFragment) this.target);
                return;
            case 17:
                Fragment.a((Fragment) this.target);
                return;
            case 18:
                FullyDrawnReporter.a((FullyDrawnReporter) this.target);
                return;
            case 19:
                Futures.b((Future) this.target);
                return;
            case 20:
                GroupActivity.onSocketConnected((GroupActivity) this.target);
                return;
            case 21:
                H0.c((H0) this.target);
                return;
            case 22:
                InvalidationTracker.a((InvalidationTracker) this.target);
                return;
            case 23:
                ListenableFutureKt.e((WorkFutureHandle) this.target);
                return;
            case 24:
                MaterialTimePicker.b((MaterialTimePicker) this.target);
                return;
            case 25:
                MetadataRetriever.h((MetadataRetriever) this.target);
                return;
            case 26:
                ((StateUpdater) this.target).update(true);
                return;
            case 27:
                O.a((String) this.target);
                return;
            case 28:
                PlaybackVideoGraphWrapper.b((PlaybackVideoGraphWrapper) this.target);
                return;
            default:
                // Every unmatched kind lands here, so an out-of-range kind casts its target to
                // PlayerControlView.
                PlayerControlView.b((PlayerControlView) this.target);
                return;
        }
    }
}
