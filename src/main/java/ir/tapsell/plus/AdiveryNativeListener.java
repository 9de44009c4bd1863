package ir.tapsell.plus;

import android.view.View;

import com.adivery.sdk.AdiveryNativeAdView;
import com.adivery.sdk.AdiveryNativeCallback;

/**
 * Native-ad listener for the Adivery view of Game2Activity (kind 0), GameActivity (kind 1),
 * NewChatActivity (kind 4) and ProfileActivity (kind 5). Every kind does the same: a loaded ad is
 * shown, and a failed load hides the view.
 */
public final class AdiveryNativeListener extends AdiveryNativeCallback {

    public final AdiveryNativeAdView adView;
    public final int kind;

    public AdiveryNativeListener(AdiveryNativeAdView adView, int kind) {
        this.adView = adView;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
        adView.showAd();
    }

    @Override
    public void onAdLoadFailed(String reason) {
        adView.setVisibility(View.GONE);
    }
}
