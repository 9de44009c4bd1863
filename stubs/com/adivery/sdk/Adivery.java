// Stand-in for the Adivery ad SDK (not served by any registry): it reaches no ad server and never
// fills an ad, so no placement is ever loaded and its listeners are never called.
package com.adivery.sdk;

import android.content.Context;

public final class Adivery {

    private Adivery() {
    }

    public static void configure(Context context, String appId) {
    }

    public static void addPlacementListener(String placementId, AdiveryListener listener) {
    }

    public static void prepareInterstitialAd(Context context, String placementId) {
    }

    public static void prepareRewardedAd(Context context, String placementId) {
    }

    public static boolean isLoaded(String placementId) {
        return false;
    }

    public static void showAd(String placementId) {
    }
}
