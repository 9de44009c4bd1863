/*
 * Supplies ad signals under id 46. The constructor builds a JSON settings object from the context,
 * and collectSignals returns an already completed future holding either the empty signal, when the
 * skip flag is on, or a JsonSignal built from this provider.
 */
package ir.tapsell.plus;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

public final class AdSignalProvider implements SignalProvider{
    public final JSONObject settings;

    public AdSignalProvider(Context context) {
        this.settings = ReferenceCleaner.buildJson(context);
    }

    @Override
    public final int getSignalId() {
        return 46;
    }

    @Override
    public final ListenableFuture collectSignals() {
        if (((Boolean) zzba.zzc().get(FeatureFlags.SKIP_SIGNAL_COLLECTION)).booleanValue()) {
            return FutureUtils.immediateFuture(Signals.EMPTY);
        }
        return FutureUtils.immediateFuture(new JsonSignal(this, 4));
    }
}
