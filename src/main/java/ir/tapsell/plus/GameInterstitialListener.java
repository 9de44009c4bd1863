package ir.tapsell.plus;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryListener;
import com.ralvato.bodochat.GameActivity;

/**
 * GameActivity's listener for the level interstitial: the ad is shown once, as soon as it has
 * loaded.
 */
public final class GameInterstitialListener extends AdiveryListener {

    public final GameActivity activity;

    public GameInterstitialListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialAdLoaded(String placementId) {
        if (this.activity.canShowAdivery) {
            this.activity.canShowAdivery = false;
            Adivery.showAd(placementId);
        }
    }
}
