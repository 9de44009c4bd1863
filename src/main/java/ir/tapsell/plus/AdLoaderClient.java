/*
 * Adapts an ad-loader binder interface onto one ExceptionBuilder. The constructor wires the
 * listeners, config and request params into a SignalSession wrapped by that builder. Each
 * overridden call then delegates to this single session manager. All overrides except zzg are
 * synchronized on this instance.
 */
package ir.tapsell.plus;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbh;
import com.google.android.gms.ads.internal.client.zzbm;
import com.google.android.gms.ads.internal.client.zzl;

public final class AdLoaderClient extends zzbm {
    public final ExceptionBuilder sessionManager;

    public AdLoaderClient(Context context, AppComponent appComponent, AdRequestParams adRequestParams, AdListener2 adListener2, zzbh adListener) {
        AdNetworkListener adRequestConfig = new AdNetworkListener(adListener2, appComponent.configProvider.zzb());
        // The zzbh listener is placed in the holder before the SignalSession is constructed, so
        // the session is built around a holder that already carries it.
        adRequestConfig.listenerHolder.adListener.set(adListener);
        this.sessionManager = new ExceptionBuilder(new SignalSession(appComponent, context, adRequestConfig, adRequestParams), adRequestParams.settings);
    }

    @Override
    public final synchronized String zze() {
        return this.sessionManager.getMediationAdapterClassName();
    }

    @Override
    public final synchronized String zzf() {
        return this.sessionManager.getLatestResponseId();
    }

    @Override
    public final void zzg(zzl request) {
        // Unlike the other overrides, this one is not synchronized, and it passes a fixed 1 where
        // zzh forwards its caller's value.
        this.sessionManager.loadAds(request, 1);
    }

    @Override
    public final synchronized void zzh(zzl request, int i) {
        this.sessionManager.loadAds(request, i);
    }

    @Override
    public final synchronized boolean zzi() {
        return this.sessionManager.isLoading();
    }
}
