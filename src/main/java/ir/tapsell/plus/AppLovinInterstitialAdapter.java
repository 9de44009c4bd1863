/*
 * Requests and shows AppLovin interstitial ads for one zone. performRequest stores the listener,
 * then either queues a deferred load task or reports "sdk not initialized" as a request error.
 * loadNextAd is the static step that asks the SDK's ad service for the zone's next ad.
 * storeShowCallback saves the show callback, then reports a show error through notifyShowError on
 * each of its two branches.
 */
package ir.tapsell.plus;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public final class AppLovinInterstitialAdapter extends AdRequestHandler {

    public AppLovinInterstitialAdapter(final int type) {
        super(type);
    }

    @Override
    public void performRequest(final GeneralAdRequestParams params, final AdNetworkListener listener) {
        // Stored on the instance before either branch runs, so it is set even when the SDK is
        // missing.
        this.listener = listener;
        AdLogger.log(3, AdLogger.tag("AppLovinInterstitial"), "requestInterstitialAd() Called.", null);
        final AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(params.getActivity());
        if (appLovinSdk != null) {
            final AppLovinLoadListener appLovinAdLoadListener = new AppLovinLoadListener();
            // The load is not started here; it is handed to FlowUtils.execute inside a runnable.
            // The runnable gets the same SDK, params and listener that loadNextAd takes.
            FlowUtils.execute(new DeferredTaskRunnable(appLovinSdk, 2, params, appLovinAdLoadListener));
        } else {
            String error = "sdk not initialized";
            AdLogger.error("AppLovinInterstitial", error);
            // A null SDK instance fails the request at once with the request's zone id and the
            // APPLOVIN network tag.
            notifyRequestError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, error));
        }
    }

    public static void loadNextAd(final AppLovinSdk appLovinSdk, final GeneralAdRequestParams params, final AppLovinAdLoadListener appLovinAdLoadListener) {
        // The zone comes from params; load results are delivered to the given listener, not to
        // this adapter.
        appLovinSdk.getAdService().loadNextAdForZoneId(params.getAdNetworkZoneId(), appLovinAdLoadListener);
    }

    @Override
    public void storeShowCallback(final AdNetworkShowParams params) {
        // The callback is saved before the SDK lookup, so it is already stored when either error
        // path runs.
        showCallback = params.getAdNetworksShowCallback();
        AdLogger.log(3, AdLogger.tag("AppLovinInterstitial"), "showInterstitialAd() Called.", null);

        final AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(params.getActivity());
        if (appLovinSdk != null) {
            params.getAdResponse();
            String adResponseError = MessageFormatter.format(AdNetworkEnum.APPLOVIN, new StringBuilder("The Ad Response Is Not Instance of "));
            AdLogger.log(3, AdLogger.tag("AppLovinInterstitial"), adResponseError, null);
            notifyShowError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN,
                    MessageFormatter.format(AdNetworkEnum.APPLOVIN, new StringBuilder("The Ad Response Is Not Instance of "))));
        } else {
            String sdkIsNotInitialised = "sdk not initialized";
            AdLogger.error("AppLovinInterstitial", sdkIsNotInitialised);
            notifyShowError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, sdkIsNotInitialised));
        }
    }

}
