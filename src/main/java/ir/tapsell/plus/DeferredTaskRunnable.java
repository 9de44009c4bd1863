/*
 * Each branch of run casts the three captured values to the types that branch expects and either
 * performs an ad-SDK step or forwards them to a static helper. The branches cover SDK
 * initialization and configuration loading, showing banner and native ads into a caller's
 * container, delivering ad-network errors to callbacks, choosing a video path in AddPostActivity
 * by file size, and running a debounced task. Shared state touched here includes the AdConfig and
 * PreferenceStore singletons, the static fields of AdNetworkRegistry and AdNetworkConfigHolder,
 * and a RequestDebouncer's pendingKeys. A value of the wrong type for its branch surfaces as a
 * ClassCastException only when run executes.
 */
package ir.tapsell.plus;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.FragmentTransitionImpl;
import androidx.fragment.app.SpecialEffectsController;
import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.room.QueryInterceptorDatabase;
import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkLauncherImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.utils.CancelWorkRunnable;

import com.adivery.sdk.networks.mbridge.MBridgeAdapter;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.ralvato.bodochat.AddPostActivity;
import com.mbridge.msdk.system.MBridgeSDKImpl;

import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.SdkConfigurationModel;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkNativeShowParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.nativeads.views.RateStarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;

// Runs one of several deferred actions, chosen by type, on up to three captured arguments.
public final class DeferredTaskRunnable implements Runnable {
    /**
     * The type and role of each captured value depend on type; field names do not follow
     * constructor parameter order, so check the constructor mapping before adding a case.
     */
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Values 0 to 28 select a named case in run; any other value, including negatives, takes the
     * default branch.
     */
    public final int type;

    /**
     * type is the second parameter; the first parameter is stored in secondArg, the third in
     * firstArg, and the fourth in thirdArg.
     */
    public DeferredTaskRunnable(Object obj, int i, Object obj2, Object obj3) {
        this.type = i;
        this.secondArg = obj;
        this.firstArg = obj2;
        this.thirdArg = obj3;
    }

    /**
     * Type 0: forwards secondArg, firstArg and thirdArg, in that order, to a static helper of
     * MBridgeAdapter.
     */
    private final void initMBridge() {
        MBridgeAdapter.a((MBridgeSDKImpl) this.secondArg, (Map) this.firstArg, (MBridgeAdapter) this.thirdArg);
    }

    /**
     * Type 2: secondArg is the AppLovin SDK, firstArg the request parameters and thirdArg the load
     * listener.
     */
    private final void loadAppLovinAd() {
        AppLovinInterstitialAdapter.loadNextAd((AppLovinSdk) this.secondArg, (GeneralAdRequestParams) this.firstArg, (AppLovinAdLoadListener) this.thirdArg);
    }

    /**
     * Type 3: here firstArg carries the banner size and thirdArg the banner request parameters.
     */
    private final void loadAppLovinBanner() {
        AppLovinBannerAdapter.loadBannerAd((AppLovinSdk) this.secondArg, (AppLovinAdSize) this.firstArg, (StandardBannerAdRequestParams) this.thirdArg);
    }

    public final Object thirdArg;

    /**
     * Every case returns right after its work, so exactly one branch runs per call and nothing
     * falls through.
     */
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                initMBridge();
                return;
            case 1:
                // Type 1 finishes SDK initialization: secondArg is the app id, firstArg the
                // Context and thirdArg the listener to notify.
                String str = (String) this.secondArg;
                Context context = (Context) this.firstArg;
                TapsellPlusInitListener tapsellPlusInitListener = (TapsellPlusInitListener) this.thirdArg;
                // The id is kept in memory and persisted under PREF_APP_ID before the
                // configuration check below.
                AdConfig.getInstance().appId = str;
                PreferenceStore.getInstance().putString("PREF_APP_ID", str);
                SdkConfigurationModel model = ClassUtils.getSdkConfiguration();
                // With no cached configuration, the configuration is fetched over HTTP; with one,
                // only the request debouncer is rebuilt from its debounce time.
                if (model == null) {
                    AdConfig config = AdConfig.getInstance();
                    // appId was just assigned str, so this fallback to the stored preference only
                    // matters when str was null.
                    if (config.appId == null) {
                        config.appId = PreferenceStore.getInstance().getString("PREF_APP_ID");
                    }
                    String appId = config.appId;
                    SdkConfigCallback callback = new SdkConfigCallback();
                    MediaType mediaType = WebServices.JSON;
                    LogHelper.log(4, LogHelper.makeTag("WebServices"), "getSdkConfigurations", null);
                    // The app id travels as a query parameter of a GET request that also carries
                    // JSON content-type, platform and SDK version headers.
                    String url = "https://plus.tapsell.ir/config?secretKey=" + appId;
                    Request request = new Request.Builder().url(url).header("content-type", "application/json")
                            .header("platform", "android").header("sdk-version-name", "2.3.3")
                            .header("sdk-version-code", String.valueOf(200300399)).get().build();
                    // enqueue returns at once and SdkConfigCallback handles the response later, so
                    // the steps below never wait for the configuration.
                    WebServices.getClient().newCall(request).enqueue(callback);
                } else {
                    // A new debouncer replaces any earlier one each time this branch sees a cached
                    // configuration.
                    AdNetworkRegistry.requestDebouncer = new RequestDebouncer(model.getAdRequestDebounceTime());
                }
                // The outer check skips the lock once a holder exists; the inner one stops two
                // threads that both passed the outer check from building two holders.
                if (AdNetworkConfigHolder.instance == null) {
                    synchronized (AdNetworkConfigHolder.class) {
                        if (AdNetworkConfigHolder.instance == null) {
                            AdNetworkConfigHolder.instance = new AdNetworkConfigHolder(context, str);
                        }
                    }
                }
                // initialized becomes true before the listener notification is posted and without
                // waiting for a pending configuration fetch.
                AdNetworkRegistry.initialized = true;
                FlowUtils.post(new SingleArgRunnable(tapsellPlusInitListener, 6));
                return;
            case 2:
                loadAppLovinAd();
                return;
            case 3:
                loadAppLovinBanner();
                return;
            case 4:
                // Type 4: secondArg is the video listener, firstArg the progress dialog and
                // thirdArg the string handed to the reduce step.
                AddPostVideoListener videoListener = (AddPostVideoListener) this.secondArg;
                ProgressDialog progressDialog = (ProgressDialog) this.firstArg;
                String str2 = (String) this.thirdArg;
                // getClass() throws NullPointerException here if the listener is null, before any
                // file access.
                videoListener.getClass();
                AddPostActivity addPostActivity = videoListener.activity;
                // The threshold is 20971520 bytes (20 × 1024 × 1024) on the cached my.mp4;
                // File.length() gives 0 for a missing file, which takes the small-file path. E.g.
                // 25,000,000 bytes goes to ReduceBitrateVideo, while 10,000,000 bytes goes to the
                // dismiss branch.
                if (new File(addPostActivity.getCacheDir() + "/my.mp4").length() >= 20971520) {
                    addPostActivity.ReduceBitrateVideo(progressDialog, str2);
                    return;
                }
                // Only the small-file path dismisses the dialog here; the large-file path passes
                // it on instead.
                progressDialog.dismiss();
                addPostActivity.SetVideoInPlayerView(null);
                return;
            // Type 5 repeats the size check, but the activity comes from AdNetworkListener.target
            // cast to AddPostActivity and large files go to ReduceSizeVideo.
            case 5:
                AdNetworkListener adNetworkListener = (AdNetworkListener) this.secondArg;
                ProgressDialog progressDialog2 = (ProgressDialog) this.firstArg;
                String str3 = (String) this.thirdArg;
                adNetworkListener.getClass();
                AddPostActivity addPostActivity2 = (AddPostActivity) adNetworkListener.target;
                if (new File(addPostActivity2.getCacheDir() + "/my.mp4").length() >= 20971520) {
                    addPostActivity2.ReduceSizeVideo(progressDialog2, str3);
                    return;
                }
                progressDialog2.dismiss();
                addPostActivity2.SetVideoInPlayerView(null);
                return;
            // Type 6 differs from type 4 only in sending large files to ReduceSizeVideo instead of
            // ReduceBitrateVideo.
            case 6:
                AddPostVideoListener videoListener2 = (AddPostVideoListener) this.secondArg;
                ProgressDialog progressDialog3 = (ProgressDialog) this.firstArg;
                String str4 = (String) this.thirdArg;
                videoListener2.getClass();
                AddPostActivity addPostActivity3 = videoListener2.activity;
                if (new File(addPostActivity3.getCacheDir() + "/my.mp4").length() >= 20971520) {
                    addPostActivity3.ReduceSizeVideo(progressDialog3, str4);
                    return;
                }
                progressDialog3.dismiss();
                addPostActivity3.SetVideoInPlayerView(null);
                return;
            // Types 7 to 16 and 18 to 21 only forward the captured values, cast as written, to
            // static helpers in the order secondArg, firstArg, thirdArg; type 19 passes thirdArg
            // uncast.
            case 7:
                AudioRendererEventListener.EventDispatcher.h((AudioRendererEventListener.EventDispatcher) this.secondArg, (Format) this.firstArg, (DecoderReuseEvaluation) this.thirdArg);
                return;
            case 8:
                BasePreloadManager.c((BasePreloadManager) this.secondArg, (PreloadException) this.firstArg, (MediaSource) this.thirdArg);
                return;
            case 9:
                CancelWorkRunnable.a((WorkDatabase) this.secondArg, (String) this.firstArg, (WorkManagerImpl) this.thirdArg);
                return;
            case 10:
                DefaultSpecialEffectsController.c((ArrayList) this.secondArg, (SpecialEffectsController.Operation) this.firstArg, (DefaultSpecialEffectsController) this.thirdArg);
                return;
            case 11:
                DefaultSpecialEffectsController.i((FragmentTransitionImpl) this.secondArg, (View) this.firstArg, (Rect) this.thirdArg);
                return;
            case 12:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.secondArg, (DrmSessionEventListener) this.firstArg, (Exception) this.thirdArg);
                return;
            case 13:
                Processor.c((Processor) this.secondArg, (ListenableFuture) this.firstArg, (WorkerWrapper) this.thirdArg);
                return;
            case 14:
                QueryInterceptorDatabase.B((QueryInterceptorDatabase) this.secondArg, (String) this.firstArg, (Object[]) this.thirdArg);
                return;
            case 15:
                QueryInterceptorDatabase.n((QueryInterceptorDatabase) this.secondArg, (String) this.firstArg, (List) this.thirdArg);
                return;
            case 16:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) this.secondArg, (ImmutableMap) this.firstArg, (Timeline) this.thirdArg);
                return;
            case 17:
                // Type 17 shows a Tapsell banner: secondArg is the adapter, firstArg the holder of
                // the banner view and thirdArg the show parameters with the target container.
                TapsellBannerAdapter bannerAdapter = (TapsellBannerAdapter) this.secondArg;
                TapsellBannerHolder bannerHolder = (TapsellBannerHolder) this.firstArg;
                AdNetworkStandardShowParams adNetworkStandardShowParams = (AdNetworkStandardShowParams) this.thirdArg;
                TapsellBannerView tapsellBannerView = bannerHolder.bannerView;
                // A missing banner view is reported through onShowError and nothing is added to
                // the container.
                if (tapsellBannerView == null) {
                    bannerAdapter.onShowError(new AdNetworkError(adNetworkStandardShowParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "Banner is not Ready!"));
                    return;
                } else if (adNetworkStandardShowParams.getAdContainer().getChildCount() == 0) {
                    // Reached only for a container with zero children, so showing into an occupied
                    // container reports an error rather than stacking views.
                    adNetworkStandardShowParams.getAdContainer().addView(tapsellBannerView);
                    adNetworkStandardShowParams.getAdNetworkZoneId();
                    // onShowSuccess is called before shown is set to true.
                    bannerAdapter.onShowSuccess();
                    bannerAdapter.shown = true;
                    return;
                } else {
                    bannerAdapter.onShowError(new AdNetworkError(adNetworkStandardShowParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "adContainer should not have child!"));
                    return;
                }
            case 18:
                Util.c((ListenableFuture) this.secondArg, (SettableFuture) this.firstArg, (AsyncFunction) this.thirdArg);
                return;
            case 19:
                Util.a((SettableFuture) this.secondArg, (Runnable) this.firstArg, this.thirdArg);
                return;
            case 20:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher) this.secondArg, (Format) this.firstArg, (DecoderReuseEvaluation) this.thirdArg);
                return;
            case 21:
                WorkLauncherImpl.a((WorkLauncherImpl) this.secondArg, (StartStopToken) this.firstArg, (WorkerParameters.RuntimeExtras) this.thirdArg);
                return;
            case 22:
                // Type 22 shows an AdMob native ad: secondArg is the native adapter, firstArg the
                // show parameters and thirdArg the holder of the loaded NativeAd.
                AdShowHandler showHandler = (AdMobNativeAdapter) this.secondArg;
                AdNetworkNativeShowParams adNetworkNativeShowParams = (AdNetworkNativeShowParams) this.firstArg;
                AdMobAdHolder adMobAdHolder = (AdMobAdHolder) this.thirdArg;
                AdHolder adHolder = adNetworkNativeShowParams.getAdHolder();
                NativeAd nativeAd = adMobAdHolder.nativeAd;
                // Inflater, layout id and view ids all come from the NativeAdManager on the show
                // parameters' ad holder.
                NativeAdManager nativeManager = adHolder.nativeManager;
                LayoutInflater inflater = nativeManager.inflater;
                int layoutId = nativeManager.layoutId;
                NativeAdViewIds viewIds = nativeManager.viewIds;
                NativeAdViewHolder viewHolder = new NativeAdViewHolder();
                // Inflated without a parent and without attaching, so the layout's own root view
                // is returned and used as rootView.
                View inflatedView = inflater.inflate(layoutId, null, false);
                viewHolder.rootView = inflatedView;
                // findViewById returns null for an id the layout lacks, and the steps below treat
                // a null view as absent rather than failing.
                viewHolder.labelView = inflatedView.findViewById(viewIds.labelId);
                viewHolder.callToActionView = ((View) viewHolder.rootView).findViewById(viewIds.callToActionId);
                viewHolder.headlineView = ((View) viewHolder.rootView).findViewById(viewIds.headlineId);
                viewHolder.iconView = (ImageView) ((View) viewHolder.rootView).findViewById(viewIds.iconId);
                viewHolder.imageView = (ImageView) ((View) viewHolder.rootView).findViewById(viewIds.imageId);
                // The media view is looked up only when the MobileAds class is present; otherwise
                // mediaView stays unset.
                if (ClassUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
                    viewHolder.mediaView = (MediaView) ((View) viewHolder.rootView).findViewById(viewIds.mediaViewId);
                }
                viewHolder.bodyView = ((View) viewHolder.rootView).findViewById(viewIds.bodyId);
                viewHolder.rateBarView = ((View) viewHolder.rootView).findViewById(viewIds.rateBarId);
                viewHolder.secondaryCallToActionView = ((View) viewHolder.rootView).findViewById(viewIds.secondaryCallToActionId);
                if (ClassUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
                    View root = (View) viewHolder.rootView;
                    // Subviews are registered only when the root is a NativeAdView, and each null
                    // subview is skipped.
                    if (root instanceof NativeAdView) {
                        NativeAdView nativeAdView = (NativeAdView) root;
                        View headlineView = (View) viewHolder.headlineView;
                        if (headlineView != null) {
                            nativeAdView.setHeadlineView(headlineView);
                        }
                        View bodyView = (View) viewHolder.bodyView;
                        if (bodyView != null) {
                            nativeAdView.setBodyView(bodyView);
                        }
                        ImageView iconView = (ImageView) viewHolder.iconView;
                        if (iconView != null) {
                            nativeAdView.setIconView(iconView);
                        }
                        MediaView mediaView = (MediaView) viewHolder.mediaView;
                        if (mediaView != null) {
                            nativeAdView.setMediaView(mediaView);
                        }
                        View callToActionView = (View) viewHolder.callToActionView;
                        if (callToActionView != null) {
                            nativeAdView.setCallToActionView(callToActionView);
                        }
                        View secondaryCallToActionView = (View) viewHolder.secondaryCallToActionView;
                        // The secondary call-to-action is registered only when the primary is
                        // missing, e.g. a layout with only the secondary id gets it as its
                        // call-to-action view, while a layout with both keeps the primary.
                        if (secondaryCallToActionView != null && callToActionView == null) {
                            nativeAdView.setCallToActionView(secondaryCallToActionView);
                        }
                    }
                }
                // These type checks run after registration; a failing one throws
                // IllegalArgumentException before the view holder is stored or success is
                // reported.
                View callToAction = (View) viewHolder.callToActionView;
                if (callToAction != null && !(callToAction instanceof TextView)) {
                    throw new IllegalArgumentException("Id passed for call-to-action button of native banner ad points to a non-TextView view.");
                }
                View body = (View) viewHolder.bodyView;
                if (body != null && !(body instanceof TextView)) {
                    throw new IllegalArgumentException("Id passed for description of native banner ad points to a non-TextView view.");
                }
                View rateBar = (View) viewHolder.rateBarView;
                if (rateBar != null && !(rateBar instanceof RatingBar) && !(rateBar instanceof RateStarView)) {
                    throw new IllegalArgumentException("Id passed for rate bar of native banner ad points to a non-RatingBar and non-RateStar view.");
                }
                View rootView = (View) viewHolder.rootView;
                // A non-null root must be a NativeAdView, which also covers roots skipped by the
                // registration block above.
                if (rootView != null && !(rootView instanceof NativeAdView)) {
                    throw new IllegalArgumentException("ViewHolder root view ofnative banner ad points to a non-com.google.android.gms.ads.nativead.NativeAdView view.");
                }
                // The view holder is stored on the manager, which is then posted together with the
                // NativeAd in a TwoArgRunnable.
                nativeManager.viewHolder = viewHolder;
                FlowUtils.post(new TwoArgRunnable(2, nativeManager, nativeAd));
                adNetworkNativeShowParams.getAdNetworkZoneId();
                // Success is reported as soon as the post call returns.
                showHandler.onShowSuccess();
                return;
            case 23:
                // Type 23 shows an AdMob banner with the same empty-container rule as type 17,
                // adding the holder's adView and tagging errors AD_MOB.
                AdMobBannerAdapter adMobBannerAdapter = (AdMobBannerAdapter) this.secondArg;
                AdNetworkStandardShowParams adNetworkStandardShowParams2 = (AdNetworkStandardShowParams) this.firstArg;
                AdMobAdHolder adMobAdHolder2 = (AdMobAdHolder) this.thirdArg;
                if (adNetworkStandardShowParams2.getAdContainer().getChildCount() == 0) {
                    adNetworkStandardShowParams2.getAdContainer().addView(adMobAdHolder2.adView);
                    adNetworkStandardShowParams2.getAdNetworkZoneId();
                    adMobBannerAdapter.onShowSuccess();
                    adMobBannerAdapter.shown = true;
                    return;
                }
                adMobBannerAdapter.onShowError(new AdNetworkError(adNetworkStandardShowParams2.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, "adContainer should not have child!"));
                return;
            case 24:
                // Types 24 and 25 both report that the app is not supported by the adapter's
                // network: 24 through the request callback's onError with the ZoneModel's zone id,
                // and 25 through the response callback's onFailure with a plain zone id string.
                AdNetworkAdapter adNetworkAdapter = (AdNetworkAdapter) this.secondArg;
                AdRequestCallback adRequestCallback = (AdRequestCallback) this.firstArg;
                ZoneModel zoneModel = (ZoneModel) this.thirdArg;
                adRequestCallback.onError(new AdNetworkError(zoneModel.getZoneId(), adNetworkAdapter.adNetwork, "This App Is Not Supported by " + adNetworkAdapter.adNetwork));
                return;
            case 25:
                AdNetworkAdapter adNetworkAdapter2 = (AdNetworkAdapter) this.secondArg;
                AdResponseCallback responseCallback = (AdResponseCallback) this.firstArg;
                String str5 = (String) this.thirdArg;
                responseCallback.onFailure(new AdNetworkError(str5, adNetworkAdapter2.adNetwork, "This App Is Not Supported by " + adNetworkAdapter2.adNetwork));
                return;
            case 26:
                // Type 26 passes the Context and two strings, in the order secondArg, firstArg,
                // thirdArg, to AppContextActions.execute.
                AppContextActions.execute((Context) this.secondArg, (String) this.firstArg, (String) this.thirdArg);
                return;
            case 27:
                // Type 27: secondArg is the network, firstArg the zone id and thirdArg the
                // response callback; the error is logged, delivered to the callback, then reported
                // through WebServices, in that order.
                AdNetworkEnum adNetworkEnum = (AdNetworkEnum) this.secondArg;
                String str6 = (String) this.firstArg;
                AdResponseCallback responseCallback2 = (AdResponseCallback) this.thirdArg;
                LogHelper.log(3, LogHelper.makeTag("AdNetworkManager"), "deliver error Ad Networks Not initialized!", null);
                responseCallback2.onFailure(new AdNetworkError(str6, adNetworkEnum, "Ad Networks Not initialized!"));
                WebServices.reportError(null, "Ad Networks Not initialized!");
                return;
            case 28:
                // Type 28: secondArg is the debouncer, firstArg the task and thirdArg its key.
                RequestDebouncer debouncer = (RequestDebouncer) this.secondArg;
                DebouncedTask debouncedTask = (DebouncedTask) this.firstArg;
                Object obj = this.thirdArg;
                debouncer.getClass();
                // The task runs before its key leaves pendingKeys, so the key counts as pending
                // for the whole run; if run throws, the key is not removed.
                debouncedTask.run();
                debouncer.pendingKeys.remove(obj);
                return;
            default:
                // Any unlisted type lands here: secondArg is the banner handler, firstArg the
                // request parameters and thirdArg the string passed to loadBanner.
                MintegralBannerHandler mintegralBannerHandler = (MintegralBannerHandler) this.secondArg;
                StandardBannerAdRequestParams standardBannerAdRequestParams = (StandardBannerAdRequestParams) this.firstArg;
                String str7 = (String) this.thirdArg;
                mintegralBannerHandler.loadBanner(standardBannerAdRequestParams, str7);
                return;
        }
    }

    /**
     * Same field mapping as the other constructor: type comes from the last parameter, and the
     * second, third and fourth parameters fill secondArg, firstArg and thirdArg.
     */
    public DeferredTaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.type = i;
        this.secondArg = obj2;
        this.firstArg = obj3;
        this.thirdArg = obj4;
    }
}
