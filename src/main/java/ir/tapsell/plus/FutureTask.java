/*
 * Builds a ListenableFuture for one signal chosen by kind, and getCode reports the code that
 * matches that kind. Kind 0 wraps another provider's future with a ResultMapper. Kind 1 may serve
 * a cached signal, submit work or return an empty signal. Every other kind submits a
 * SignalCallable with a kind-specific number to the executor held in requester. The four fields
 * are untyped and each branch casts them as it needs, so the constructor used must supply objects
 * of matching types.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzcbt;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Produces a future carrying one kind of signal, selected by {@link #kind}.
 */
public final class FutureTask implements SignalProvider {

    /**
     * For kind 0 this is a BaseSignalProvider; for every other kind it is cast to TaskExecutor
     * before submitting.
     */
    public final Object requester;

    public final Object settings;
    public final Object context;
    public final Object callback;

    /**
     * Fixes kind to 6, so fetch submits SignalCallable 21 and getCode returns 53.
     */
    public FutureTask(Context context, TaskExecutorService requester, SignalSettings settings, zzcbt callback) {
        this.kind = 6;
        this.context = context;
        this.requester = requester;
        this.settings = settings;
        this.callback = callback;
    }

    public FutureTask(TaskExecutorService requester, Object context, Object settings, String callback, int kind) {
        this.kind = kind;
        this.requester = requester;
        this.context = context;
        this.settings = settings;
        this.callback = callback;
    }
    /** Selects which signal this instance produces. */
    public final int kind;
    /**
     * The argument order differs from the constructor above: settings comes before context.
     */
    public FutureTask(Object requester, Object settings, Object context, Object callback, int kind) {
        this.kind = kind;
        this.requester = requester;
        this.settings = settings;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final ListenableFuture fetch() {
        switch (kind){

            case 0: {
                return FutureUtils.catching(((BaseSignalProvider) requester).fetch(), new ResultMapper(this,4),ExecutorHolder.defaultExecutor);
            }case 1:{
                SignalState nativeDefaultSsaidSignal = (SignalState) callback;
                // When the cache flag is on and a cached signal exists, that signal is returned
                // without touching the executor.
                if (((Boolean) zzba.zzc().a(FeatureFlags.signalCacheEnabled)).booleanValue()) {
                    BundleSignal cachedSignal = nativeDefaultSsaidSignal.cached;
                    if (cachedSignal != null) {
                        return FutureUtils.immediateFuture(cachedSignal);
                    }
                }
                // A null or empty key skips the request. Otherwise work is submitted when caching
                // is on, or when nothing has been requested yet and the config is enabled. The
                // requested flag is set before submitting, so with caching off a second fetch
                // falls through to the empty signal.
                if (!StringUtils.isNullOrEmpty((String) zzba.zzc().a(FeatureFlags.signalKey))) {
                    if (((Boolean) zzba.zzc().a(FeatureFlags.signalCacheEnabled)).booleanValue() || (!nativeDefaultSsaidSignal.requested.get() && ((SignalConfig) context).enabled)) {
                        nativeDefaultSsaidSignal.requested.set(true);

                        return ((TaskExecutor) (TaskExecutorService)requester).submit(new SignalCallable(this,10));
                    }
                }

                // Fallback result: code 0 with an empty Bundle.
                return FutureUtils.immediateFuture(new BundleSignal(0, new Bundle()));
            }

            case 2:{
                return ((TaskExecutor) (TaskExecutorService)requester).submit(new SignalCallable(this,11));
            }case 3:{
                return ((TaskExecutor) (TaskExecutorService)requester).submit(new SignalCallable(this,14));
            }case 4:{
                return ((TaskExecutor) (TaskExecutorService)requester).submit(new SignalCallable(this,17));
            }case 5:{
                return ((TaskExecutor) (TaskExecutorService)requester).submit(new SignalCallable(this,19));
            }case 6:{
                return ((TaskExecutor) (TaskExecutorService)requester).submit(new SignalCallable(this,21));
            }
            default:{
                // Kind 7 and above, and any negative kind, submit SignalCallable 23.
                return ((TaskExecutor) (TaskExecutorService)requester).submit(new SignalCallable(this,23));
            }
        }
    }

    @Override
    public final int getCode() {

        // Example: kind 3 reports 17, and any kind outside 0 to 6 reports 35.
        return switch (kind){
            case 0->7;
            case 1->1;
            case 2->9;
            case 3->17;
            case 4->22;
            case 5->26;
            case 6->53;
            default -> 35;
        };
    }
}
