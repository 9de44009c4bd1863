// Stand-in for the Tapsell Plus ad SDK (not served by any registry): no ad network is reached and
// no ad is ever filled, so every initialisation or request ends in its error callback.
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

public final class TapsellPlus {

    static final String NO_AD = "No ad is available";

    private TapsellPlus() {
    }

    public static void initialize(Context context, String appKey, TapsellPlusInitListener listener) {
        listener.onInitializeFailed(new AdNetworks(), new AdNetworkError("No ad network on this device"));
    }

    public static void setGDPRConsent(Context context, boolean consent) {
    }

    public static void requestInterstitialAd(Activity activity, String zoneId, AdRequestCallback callback) {
        callback.error(NO_AD);
    }

    public static void requestNativeAd(Activity activity, String zoneId, AdRequestCallback callback) {
        callback.error(NO_AD);
    }

    public static void requestRewardedVideoAd(Activity activity, String zoneId, AdRequestCallback callback) {
        callback.error(NO_AD);
    }

    public static void showInterstitialAd(Activity activity, String responseId, AdShowListener listener) {
        listener.onError(new TapsellPlusErrorModel(NO_AD));
    }

    public static void showRewardedVideoAd(Activity activity, String responseId, AdShowListener listener) {
        listener.onError(new TapsellPlusErrorModel(NO_AD));
    }

    public static AdHolder createAdHolder(Activity activity, ViewGroup adContainer, int layoutId) {
        return new AdHolder();
    }

    public static void showNativeAd(Activity activity, String responseId, AdHolder adHolder, AdShowListener listener) {
        listener.onError(new TapsellPlusErrorModel(NO_AD));
    }

    public static void showNativeVideo(Activity activity, String responseId, TapsellPlusVideoAdHolder adHolder, AdShowListener listener) {
        listener.onError(new TapsellPlusErrorModel(NO_AD));
    }
}
