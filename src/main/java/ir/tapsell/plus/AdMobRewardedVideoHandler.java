/*
 * Requests and shows rewarded video ads through the AdMob rewarded API. A request stores the
 * listener, logs the zone id and posts an action 25 runnable that carries the params. A show
 * stores the show callback, then checks that the response is an AdMob rewarded response with a
 * non-null ad. It then attaches a full-screen callback and posts an action 24 runnable with the
 * response. A failed check at show time goes to onShowFailed and stops there.
 */
package ir.tapsell.plus;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public final class AdMobRewardedVideoHandler extends AdRequestHandler  {

    public final AdRequest adRequest;

    /**
     * Passes type 2 to the base class, whose handleRequest sends every type to performRequest.
     */
    public AdMobRewardedVideoHandler(AdRequest adManagerAdRequest) {
        super(2);
        this.adRequest = adManagerAdRequest;
    }

    @Override
    public final void performRequest(GeneralAdRequestParams generalAdRequestParams, AdNetworkListener adNetworkListener) {
        // The listener is stored before the work is posted, so the posted runnable can report
        // results to it.
        this.requestListener = adNetworkListener;
        String message = "requestRewardedVideoAd " + generalAdRequestParams.getAdNetworkZoneId();
        AdLogger.log(3, AdLogger.tag("AdMobRewardedVideo"), message, null);

        FlowUtils.post(new ActionRunnable(25, this, generalAdRequestParams));
    }

    @Override
    public final void storeShowCallback(AdNetworkShowParams adNetworkShowParams) {
        // The super call stores the show callback first, so the onShowFailed calls below have a
        // callback to reach.
        super.storeShowCallback(adNetworkShowParams);
        AdLogger.log(3, AdLogger.tag("AdMobRewardedVideo"), "showRewardedVideoAd() Called.", null);
        if (!(adNetworkShowParams.getAdResponse() instanceof AdMobRewardedResponse)) {
            StringBuilder builder = new StringBuilder("The Ad Response Is Not Instance of ");
            AdNetworkEnum adNetworkType = AdNetworkEnum.AD_MOB;
            String msg = MessageUtils.appendNetworkName(adNetworkType, builder);
            AdLogger.log(3, AdLogger.tag("AdMobRewardedVideo"), msg, null);
            // The failure carries the zone id and the AD_MOB network, so the caller can tell which
            // zone failed and why.
            onShowFailed(new AdNetworkFailure(adNetworkShowParams.getAdNetworkZoneId(), adNetworkType,
                    MessageUtils.appendNetworkName(adNetworkType, new StringBuilder("The Ad Response Is Not Instance of "))));
            return;
        }ad:
        {
            AdMobRewardedResponse adMobRewardAdsResponse = (AdMobRewardedResponse) adNetworkShowParams.getAdResponse();

            RewardedAd rewardedAd = adMobRewardAdsResponse.rewardedAd;
            // A response of the right class can still hold no ad, and that case is reported as a
            // show failure instead of being thrown.
            if (rewardedAd == null) {
                AdLogger.log(3, AdLogger.tag("AdMobRewardedVideo"), "The Ad Is Null to Show!", null);
                onShowFailed(new AdNetworkFailure(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, "The Ad Is Null to Show!"));
                break ad;
            }

            // The callback is attached before the show action is posted, so full-screen events
            // raised during the show reach this handler.
            AdMobFullScreenCallback rewardCallback = new AdMobFullScreenCallback(this, adMobRewardAdsResponse, 1);
            rewardedAd.setFullScreenContentCallback(rewardCallback);
            FlowUtils.post(new ActionRunnable(24, this, adMobRewardAdsResponse));
        }
    }
}
