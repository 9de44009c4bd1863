/*
 * Presents an app-open ad by packing the ad web view, the overlay listener, the navigation
 * callback and computed overlay parameters into an AdOverlayInfoParcel and launching it through
 * zzm.zza. It first obtains the ad component from contextSupplier and marks the navigation
 * callback as showing. Audio settings come from the VolumeController only when
 * useTargetingOrientation is set; otherwise fixed defaults are used. The screen orientation comes
 * from the click handler's config unless that value is -1, in which case the response's targeting
 * data chooses it.
 */
package ir.tapsell.plus;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.zzj;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcbt;

public final class AppOpenOverlayLauncher implements AdPresenter {
    public final zzcbt adWebViewHolder;
    public final PendingResult contextSupplier;
    public final ClickHandler adConfig;
    public final AdLoader navigationCallback;
    public final AppContext responseInfo;
    public final boolean useTargetingOrientation;
    public final VolumeController volumeController;
    public final OverlayEventListener interstitialListener;

    public AppOpenOverlayLauncher(zzcbt adWebViewHolder, PendingResult contextSupplier, ClickHandler adConfig, AdLoader navigationCallback, AppContext responseInfo, boolean useTargetingOrientation, VolumeController volumeController, OverlayEventListener interstitialListener) {
        this.adWebViewHolder = adWebViewHolder;
        this.contextSupplier = contextSupplier;
        this.adConfig = adConfig;
        this.navigationCallback = navigationCallback;
        this.responseInfo = responseInfo;
        this.useTargetingOrientation = useTargetingOrientation;
        this.volumeController = volumeController;
        this.interstitialListener = interstitialListener;
    }

    @Override // ir.tapsell.plus.AdPresenter
    public final void present(boolean adStarted, Context context, AdEventQueue adEventQueue) {
        boolean targetingOrientation;
        boolean audioState;
        float audioVolume;
        int orientation;
        AppContext responseInfo = this.responseInfo;
        VolumeController volumeController = this.volumeController;
        ClickHandler adConfig = this.adConfig;
        // The result must be an AdComponent, and later an AppOpenComponent, or the casts fail.
        AdComponent contextProxy = (AdComponent) FutureUtils.getUnchecked(this.contextSupplier);
        this.navigationCallback.setShowing(true);
        // With useTargetingOrientation false, the overlay gets fixed values: true here, false for
        // audioState and 0.0f for the volume.
        if (this.useTargetingOrientation) {
            targetingOrientation = volumeController.isEnabled(true);
        } else {
            targetingOrientation = true;
        }
        if (this.useTargetingOrientation) {
            // audioState is read while holding the controller's own lock.
            synchronized (volumeController) {
                audioState = volumeController.audioState;
            }
        } else {
            audioState = false;
        }
        if (this.useTargetingOrientation) {
            audioVolume = volumeController.getVolume();
        } else {
            audioVolume = 0.0f;
        }
        zzj overlayParams = new zzj(targetingOrientation, true, audioState, audioVolume, -1, adStarted, adConfig.overlayFlag, false);
        // adEventQueue may be null. onShow then does not fire, and the null is passed into the
        // parcel as is.
        if (adEventQueue != null) {
            adEventQueue.onShow();
        }
        zzt.zzi();
        OverlayListener adOverlay = (OverlayListener) ((AppOpenComponent) contextProxy).overlayProvider.get();
        AdLoader navigationHandler = this.navigationCallback;
        int i = adConfig.orientation;
        // -1 means no fixed orientation: fall back to the targeting orientation of the response
        if (i == -1) {
            zzw responseOrientationData = responseInfo.targetingData;
            if (responseOrientationData != null) {
                int responseTargetingOrientation = responseOrientationData.zza;
                // Targeting value 1 maps to 7 and 2 maps to 6. For example, a config orientation
                // of -1 with zza equal to 2 yields 6. Any other value, or missing targeting data,
                // logs an error and keeps adConfig.orientation, which is -1 here.
                if (responseTargetingOrientation == 1) {
                    orientation = 7;
                } else if (responseTargetingOrientation == 2) {
                    orientation = 6;
                } else {
                    AppLog.logError("Error setting app open orientation; no targeting orientation available.");
                    orientation = adConfig.orientation;
                }
            } else {
                AppLog.logError("Error setting app open orientation; no targeting orientation available.");
                orientation = adConfig.orientation;
            }
        } else {
            orientation = i;
        }
        zzcbt adWebView = this.adWebViewHolder;
        String url = adConfig.url;
        AdSignalInfo overlayConfigB = adConfig.signalInfo;
        String gmsgKey = overlayConfigB.gmsgKey;
        String htmlOption = overlayConfigB.htmlOption;
        OverlayEventListener interstitialListener = null;
        // The interstitial listener reaches the overlay only when the config sets
        // passesEventListener; otherwise the parcel gets null.
        if (adConfig.passesEventListener) {
            interstitialListener = this.interstitialListener;
        }
        String requestId = responseInfo.requestId;
        AdOverlayInfoParcel adOverlayInfo = new AdOverlayInfoParcel(null, adOverlay, null, navigationHandler, orientation, adWebView, url, overlayParams, gmsgKey, htmlOption, requestId, adEventQueue, interstitialListener);
        zzm.zza(context, adOverlayInfo, true);
    }
}
