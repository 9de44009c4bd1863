package ir.tapsell.plus;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.work.ListenableWorker;

import com.adivery.sdk.M0;
import com.adivery.sdk.networks.ironsource.ISNetwork;
import com.adivery.sdk.networks.mbridge.MBridgeAdapter;
import com.bumptech.glide.util.GlideSuppliers;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.ralvato.bodochat.DeleteAccountActivity;
import com.ralvato.bodochat.ExploreFragment;
import com.ralvato.bodochat.HomeFragment;
import com.ralvato.bodochat.LoginFragment2;
import com.ralvato.bodochat.MainActivity;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class TapsellDispatcher implements DefaultGainProvider.FadeProvider, TrackSelector.InvalidationListener, TrackSelector.Factory, OnApplyWindowInsetsListener, DrmSessionManager.DrmSessionReference, ErrorCallback, ExtractorsFactory, GlideSuppliers.GlideSupplier, M0, Id3Decoder.FramePredicate, CallbackToFutureAdapter.Resolver, Consumer, FailureCallback, LoudnessCodecController.LoudnessParameterUpdateListener, ShapeSizeTransform {
    public final int kind;

    public TapsellDispatcher(int kind) {
        this.kind = kind;
    }

    public final ShapeSize transform(ShapeSize size) {
        int unused = MaskableFrameLayout.f;
        if (size instanceof FixedShapeSize) {
            FixedShapeSize fixedSize = (FixedShapeSize) size;
            return new DerivedShapeSize(fixedSize.value);
        }
        return size;
    }

    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return DeleteAccountActivity.applyWindowInsets(view, windowInsetsCompat);
    }

    public final Object get() {
        boolean needsWorkaround = false;
        switch (this.kind) {
            case 13:
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt == 34) {
                    Bitmap createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
                    Bitmap copy = createBitmap.copy(Bitmap.Config.HARDWARE, false);
                    createBitmap.recycle();
                    // A failed hardware copy means gainmap decoding needs the workaround
                    if (copy == null) {
                        needsWorkaround = true;
                    }
                    if (Log.isLoggable("GainmapWorkaroundCalc", 2)) {
                        Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=" + needsWorkaround);
                    }
                    if (copy != null) {
                        copy.recycle();
                    }
                }
                return Boolean.valueOf(needsWorkaround);
            case 18:
                return ISNetwork.q();
            default:
                return MBridgeAdapter.q();
        }
    }

    public final void accept(Object obj) {
        ((ExecutorService) obj).shutdown();
    }

    public final void release() {
        DrmSessionReferenceDefaults.release();
    }

    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return ListenableWorker.a(completer);
    }

    public final void onFailure(Exception exc) {
        LoginFragment2.ignoreException(exc);
    }

    public final void dispatchEvent(FailureInfo failureInfo) {
        switch (this.kind) {
            case 6:
                ExploreFragment.ignoreHeartPostError(failureInfo);
                return;
            case 7:
                ExploreFragment.ignoreUnHeartPostError(failureInfo);
                return;
            case 8:
                ExploreFragment.ignoreSeenPostError(failureInfo);
                return;
            case 14:
                HomeFragment.ignoreHeartError(failureInfo);
                return;
            case 15:
                HomeFragment.ignoreRemoveError(failureInfo);
                return;
            case 16:
                HomeFragment.ignoreUnHeartError(failureInfo);
                return;
            case 17:
                HomeFragment.ignoreSeenError(failureInfo);
                return;
            case 25:
                MainActivity.onEmptyResponse(failureInfo);
                return;
            case 26:
                MainActivity.onContactsResponse(failureInfo);
                return;
            default:
                MainActivity.AlarmReceiver.onAlarmIgnored(failureInfo);
                return;
        }
    }

    public final TrackSelector createTrackSelector(Context context) {
        return new DefaultTrackSelector(context);
    }

    public final void onTrackSelectionsInvalidated() {
        switch (this.kind) {
            case 1:
                DefaultPreloadManager.g();
                return;
            default:
                DownloadHelper.a();
                return;
        }
    }

    public final void onRendererCapabilitiesChanged(Renderer renderer) {
        int i = this.kind;
        InvalidationListenerDefaults.onRendererCapabilitiesChanged(this, renderer);
    }

    public final Bundle onLoudnessParameterUpdate(Bundle bundle) {
        return LoudnessParameterDefaults.onLoudnessParameterUpdate(bundle);
    }

    public final float getGainFactorAt(long j, long j2) {
        return DefaultGainProvider.a(j, j2);
    }

    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return Id3Decoder.a(i, i2, i3, i4, i5);
    }

    public final ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        int i = this.kind;
        return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, z);
    }

    public final ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int i) {
        int i2 = this.kind;
        return ExtractorsFactoryDefaults.experimentalSetCodecsToParseWithinGopSampleDependencies(this, i);
    }

    public final ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        int i = this.kind;
        return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
    }

    public final Extractor[] createExtractors(Uri uri, Map map) {
        int i = this.kind;
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    public final Extractor[] createExtractors() {
        switch (this.kind) {
            case 9:
                return ExtractorsFactoryDefaults.createDefaultExtractors();
            case 10:
                return FlacExtractor.a();
            case 11:
                return FlvExtractor.a();
            case 12:
                return FragmentedMp4Extractor.b();
            default:
                return MatroskaExtractor.b();
        }
    }
}
