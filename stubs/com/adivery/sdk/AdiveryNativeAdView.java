// Stand-in for the Adivery ad SDK's native-ad view, usable in layouts. It never loads an ad:
// loadAd reports the failure to its listener, and it shows nothing.
package com.adivery.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdiveryNativeAdView extends FrameLayout {

    private AdiveryNativeCallback listener;

    public AdiveryNativeAdView(Context context) {
        super(context);
    }

    public AdiveryNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(AdiveryNativeCallback listener) {
        this.listener = listener;
    }

    public void loadAd(String placementId) {
        if (listener != null) {
            listener.onAdLoadFailed("No ad is available");
        }
    }

    public void showAd() {
    }
}
