/*
 * Adapts the Google Mobile Ads interstitial load callback to this library's AdRequestCallback. On
 * a successful load it logs the event, wraps the loaded InterstitialAd in an
 * InterstitialAdResponse tagged with the request's zone id, and passes it to onLoaded. On a failed
 * load it logs the SDK error code and passes an AdNetworkError to onFailed, carrying the zone id,
 * the AD_MOB network, and the SDK's code and message.
 */
package ir.tapsell.plus;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;

public final class AdMobInterstitialCallback extends InterstitialAdLoadCallback {

    public final AdRequestCallback callback;

    public final GeneralAdRequestParams params;

    public AdMobInterstitialCallback(
            AdRequestCallback fetchAdCallback,
            GeneralAdRequestParams handler) {
        callback = fetchAdCallback;
        params = handler;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);
        AdLogger.log(3, AdLogger.buildTag("AdMobInterstitial"), "onInterstitialLoaded", null);
        InterstitialAdResponse result = new InterstitialAdResponse(params.getAdNetworkZoneId());
        // The ad is set after construction, so it is already in place when onLoaded receives the
        // response.
        result.ad = ad;
        callback.onLoaded(result);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdLogger.logMessage("AdMobInterstitial", "onInterstitialFailedToLoad " + loadAdError.getCode());
        AdNetworkError adError = new AdNetworkError(
                params.getAdNetworkZoneId(),
                AdNetworkEnum.AD_MOB,
                loadAdError.getCode(),
                loadAdError.getMessage());
        callback.onFailed(adError);
    }
}
