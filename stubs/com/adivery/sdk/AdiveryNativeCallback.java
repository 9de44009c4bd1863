// Stand-in for the Adivery ad SDK's native-ad callback: callers subclass it and override what
// they need. The stand-in only ever calls onAdLoadFailed(String).
package com.adivery.sdk;

public abstract class AdiveryNativeCallback {

    public void onAdLoaded() {
    }

    public void onAdLoadFailed(String reason) {
    }
}
