/*
 * Requests an interstitial ad from the Facebook Audience Network library for a zone. The adapter
 * keeps the given network listener and the show callback in fields of the base adapter.
 */
package ir.tapsell.plus;

import com.facebook.ads.InterstitialAd;

import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public final class FacebookInterstitialAdapter extends AdNetworkAdapterBase {

    @Override
    public final void performRequest(GeneralAdRequestParams requestParams, AdNetworkListener adNetworkListener) {
        // Stored before the load starts, because loadAd returns at once and its result arrives
        // later through the ad listener.
        requestListener = adNetworkListener;
        AdLogger.log(3, AdLogger.tag("FacebookInterstitial"), "requestInterstitial", null);
        // The request's zone id is used as the placement id, and the ad is tied to the request's
        // activity.
        InterstitialAd interstitialAd = new InterstitialAd(requestParams.getActivity(), requestParams.getAdNetworkZoneId());
        interstitialAd.setAdListener(new FacebookInterstitialListener());
        interstitialAd.loadAd();
    }

    @Override
    public final void storeShowCallback(AdNetworkShowParams adNetworkShowParams) {
        showCallback = adNetworkShowParams.getAdNetworksShowCallback();
        AdLogger.log(3, AdLogger.tag("FacebookInterstitial"), "show", null);
        adNetworkShowParams.getAdResponse().getClass();
        throw new ClassCastException();
    }

    /**
     * The int is passed unchanged to the base adapter.
     */
    public FacebookInterstitialAdapter(int i) {
        super(i);
    }
}
