/*
 * One adapter class stands in for many unrelated callback interfaces from UI, media, navigation
 * and ad libraries. Each interface method casts the single stored callback object to the type that
 * method expects and forwards its arguments, mostly to a static helper. An instance is therefore
 * only usable through the interface that matches the object it was built with. The kind number
 * picks a branch only where one method serves several targets: apply, construct, invoke and a.
 */
package ir.tapsell.plus;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentResultListener;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.ProgressiveDownloader;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adivery.sdk.AdiveryNativeCallback;
import com.adivery.sdk.B0$b;
import com.adivery.sdk.H0;
import com.adivery.sdk.K;
import com.adivery.sdk.M0;
import com.adivery.sdk.U;
import com.adivery.sdk.networks.adivery.AdiveryAdapter;
import com.adivery.sdk.networks.adivery.AdiveryAdapter$b;
import com.adivery.sdk.networks.adivery.AdiveryAdapter$c;
import com.adivery.sdk.networks.adivery.AdiveryAdapter$d;
import com.adivery.sdk.networks.adivery.AdiveryAdapter$e;
import com.adivery.sdk.networks.adivery.AdiveryAdapter$f;
import com.adivery.sdk.networks.admob.AdMobAdapter;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.ralvato.bodochat.CompleteActivity;
import com.ralvato.bodochat.GroupActivity;
import com.ralvato.bodochat.NewChatActivity;
import com.ralvato.bodochat.NewChatAdapter;
import com.masoudss.lib.WaveformSeekBar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class ForwardingAdapter implements NativeAd.OnNativeAdLoadedListener, M0, com.adivery.sdk.h0, U, ListenerSet.Event, AccessibilityViewCommand, ResultCallback, InstanceConstructor, DefaultTrackSelector.TrackInfo.Factory, RequirementsWatcher.Listener, AccessibilityManagerCompat.TouchExplorationStateChangeListener, BinarySearchSeeker.SeekTimestampConverter, FragmentResultListener, ReorderingBufferQueue.OutputConsumer, PurchaseListener, InputConnectionCompat.OnCommitContentListener, MenuItemSelectedListener, SwipeRefreshLayout.OnRefreshListener, WaveformSeekListener, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory {
    /**
     * Target of every forwarded call. Each method casts it to the one type it needs, so it must
     * match the interface this instance is actually invoked through, or a ClassCastException is
     * thrown at call time.
     */
    public final Object callback;
    /**
     * Read only by apply, construct, invoke and a, and ignored by every other method. A value a
     * switch does not list falls to that switch's default branch.
     */
    public final int kind;
    public ForwardingAdapter(Object callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
    @Override
    public Object apply(Object reader){
        // Kind 2 treats callback as an AdapterCallback and every other kind treats it as a
        // ValueMapper; reader is passed through unchanged.
        return switch (kind) {
            case 2 -> AdiveryAdapter.a((AdapterCallback)callback, reader);
            default -> K.a((ValueMapper)callback, reader);
        };
    }

    @Override
    public void onSeekChanged(WaveformSeekBar seekBar, float progress,boolean fromUser) {NewChatActivity activity = ((NewChatAdapter) callback).activity;
        // Seeks only for user-driven changes and only when the activity holds a player, so
        // progress set from code never triggers a seek.
        if (fromUser && (activity.Vplayer != null)) {
            // The float is truncated toward zero, e.g. 1234.9 becomes 1234.
            activity.Vplayer.seekTo((int) progress);
        }
    }

    @Override
    public void onPurchaseFinished(PurchaseResult result, PurchaseInfo info) {
        GroupActivity.onPurchaseFinished((GroupActivity)callback, result, info);
    }
    @Override
     public void consume(long timeUs, ParsableByteArray data) {
        FragmentedMp4Extractor.c((FragmentedMp4Extractor)callback, timeUs, data);
    }

    @Override
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports) {
        return DefaultTrackSelector.b((DefaultTrackSelector.Parameters)callback, rendererIndex, trackGroup, formatSupports);
    }


    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory)callback, playerId);
    }

    @Override
    public void onResult(String response) {
        CompleteActivity.bridgeGetBasicsResponse((CompleteActivity)callback, response);
    }


    @SuppressWarnings("unchecked")
    @Override
    public Object construct() {
        // Kind 13 expects callback to be a no-argument Constructor; any other kind expects a
        // Class, which is handed to the shared InstanceAllocator.
        switch (kind){
            case 13->{
                Constructor<?> constructor = (Constructor<?>) callback;
                try{
                    // Reflection treats a null argument array as zero arguments, which matches the
                    // no-argument constructor.
                    return constructor.newInstance((Object[])null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor)
                            + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The cause is the exception the constructor itself threw rather than the
                    // reflective wrapper, so the real failure appears in the stack trace.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor)
                            + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    ReflectionAccessor accessHelper = ReflectionUtils.accessHelper;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e);
                }
            }
            default -> {
                Class<?> rawType = (Class<?>) callback;
                try {
                    // Any exception from allocation, checked or not, is rewrapped as a
                    // RuntimeException that names the type.
                    return InstanceAllocator.instance.newInstance(rawType);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + rawType + "."
                            + " Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args"
                            + " constructor may fix this problem.", e);
                }
            }
        }
    }

    @Override
    public Object get() {
        return AdiveryAdapter.a((com.adivery.sdk.h.b)callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Object listener) {
        switch (kind){
            // Kind 9 expects a MediaSource as callback and any other kind expects a
            // PreloadException; in both cases it is paired with the listener being notified.
            case 9 -> BasePreloadManager.e((MediaSource) callback, (PreloadManagerListener) listener);
            default -> BasePreloadManager.d((PreloadException) callback, (PreloadManagerListener) listener);
        }
    }


    @Override
    public boolean onCommitContent(InputContentInfoCompat contentInfo, int flags, Bundle opts) {
        return InputConnectionCompat.a((View) callback, contentInfo, flags, opts);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        FragmentKt.a((ResultFunction)callback, requestKey, result);
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdMobAdapter.a((AdiveryNativeCallback) callback, nativeAd);
    }


    @Override
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        ProgressiveDownloader.a((ProgressiveDownloader)callback, requestLength, bytesCached, newBytesCached);

    }


    /**
     * Each pull-to-refresh calls FChat on the handler's activity with true and null.
     */
    @Override
    public void onRefresh() {

        ((ChatRefreshHandler)callback).activity.FChat(true,null);
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher watcher, int notMetRequirements) {
        DownloadManager.a((DownloadManager)callback, watcher, notMetRequirements);
    }


    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        Refreshable refreshable = (Refreshable) callback;
            // Acts only when an input view exists and its input type is 0, i.e. TYPE_NULL. The
            // icon is then hidden from accessibility services while touch exploration is on and
            // exposed again when it turns off.
            if (refreshable.inputView != null && refreshable.inputView.getInputType() == 0) {
                int importantForAccessibility =
                        enabled ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES;
                ViewCompat.setImportantForAccessibility(
                        refreshable.iconView, importantForAccessibility);
            }
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) callback, view, arguments);
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // For a time in microseconds, the seeker's target is the matching sample number taken from
        // the stream metadata.
        return ((FlacStreamMetadata)callback).getSampleNumber(timeUs);
    }

    @Override
    public void a(Object value) {
        // Kinds 3 to 8 each select a different callback type and helper. Any other kind, such as 1
        // or 9, lands in the ResultConsumer branch.
        switch (kind){
            case 3 -> AdiveryAdapter$b.a((AdLoadCallback) callback,value);
            case 4 -> AdiveryAdapter$c.c((AdEventCallback) callback,value);
            case 5 -> AdiveryAdapter$d.c((AdEventCallback) callback,value);
            case 6 -> AdiveryAdapter$e.a((AdEventCallback) callback,value);
            case 7 -> AdiveryAdapter$f.c((AdEventCallback) callback,value);
            case 8 -> B0$b.b((ResponseHandler) callback,value);
            default -> H0.a((ResultConsumer) callback,value);
        }
    }

    @Override
    public boolean onItemSelected(MenuItem item){
        return NavigationUI.e((NavController) callback,item);
    }
}
