/*
 * Sends one report through the zzay utility when reportAction runs, using the context, version
 * data, click-handler extras and signal-cache id captured at construction.
 */
package ir.tapsell.plus;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzay;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcbt;

/**
 * Reports the version, the request details and the id through {@link zzay}; every action does
 * the same.
 */
public final class AnalyticsRunnable implements Reporter {
    public final int action;
    public final Context context;
    public final zzcbt adInfo;
    public final ClickHandler adRequest;
    public final SignalCache adConfig;

    public AnalyticsRunnable(Context context, zzcbt zzcbt1, ClickHandler x, SignalCache h, int action) {
        this.action = action;
        this.context = context;
        this.adInfo = zzcbt1;
        this.adRequest = x;
        this.adConfig = h;
    }

    @Override
    public final void reportAction() {
        zzay adUtil;
        String adUnit;
        String requestInfo;
        String config;
        switch (this.action) {
            case 0:
                // The zzay instance is fetched from zzt.zzs() on each call rather than stored; zzn
                // receives the context, the field a of the version info, the extras rendered with
                // toString() and the cache id, so null extras throw NullPointerException before
                // the call.
                adUtil = zzt.zzs();
                adUnit = adInfo.a;
                requestInfo = adRequest.extras.toString();
                config = this.adConfig.id;
                adUtil.zzn(context, adUnit, requestInfo, config);
                return;
            default:
                adUtil = zzt.zzs();
                adUnit = adInfo.a;
                requestInfo = adRequest.extras.toString();
                config = this.adConfig.id;
                adUtil.zzn(context, adUnit, requestInfo, config);
                return;
        }
    }
}
