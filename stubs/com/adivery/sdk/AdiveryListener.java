// Stand-in for the Adivery ad SDK's placement listener: callers subclass it and override what
// they need. The stand-in loads no ad, so it never calls them.
package com.adivery.sdk;

public abstract class AdiveryListener {

    public void onInterstitialAdLoaded(String placementId) {
    }

    public void onRewardedAdClosed(String placementId, boolean isRewarded) {
    }
}
