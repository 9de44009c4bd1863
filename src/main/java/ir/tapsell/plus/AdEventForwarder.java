/*
 * Passes ad clicks and video controller requests on to the wrapped yb2, serving both og2 and hc2
 * through that single delegate.
 */
package ir.tapsell.plus;

import com.google.android.gms.ads.internal.client.zzdq;

public final class AdEventForwarder implements og2, hc2 {
    public final yb2 delegate;

    public AdEventForwarder(yb2 adLoader) {
        this.delegate = adLoader;
    }

    @Override
    public void onAdClicked() {
        this.delegate.zzX();
    }

    @Override
    public final zzdq getVideoController() {
        return this.delegate.adClient.zzq();
    }
}
