/*
 * A SignalHandler that holds its context, source, executor, requester, cache and timer, and hands
 * the load work to an AdTaskFunction built around this loader. canLoad accepts a request only when
 * its signal info and that info's payload are both present. loadSignal passes the shared null
 * future and the task function to catchingAsync on the stored executor.
 */
package ir.tapsell.plus;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class SignalLoader implements SignalHandler {
    public final Context context;
    public final AppContext signalCache;
    public final SignalRequester signalRequester;
    public final SignalSource signalSource;
    public final Executor executor;
    public final SignalTimer signalTimer;

    public SignalLoader(SignalSource signalSource, Context context, Executor executor, SignalRequester signalRequester, AppContext signalCache, SignalTimer signalTimer) {
        this.context = context;
        this.signalSource = signalSource;
        this.executor = executor;
        this.signalRequester = signalRequester;
        this.signalCache = signalCache;
        this.signalTimer = signalTimer;
    }

    @Override // ir.tapsell.plus.SignalHandler
    public final boolean canLoad(RequestInfo configInfo, ClickHandler request) {
        AdSignalInfo signalInfo = request.signalInfo;
        // A null signalInfo and a signalInfo whose payload is null both return false.
        return (signalInfo == null || signalInfo.payload == null) ? false : true;
    }

    @Override // ir.tapsell.plus.SignalHandler
    public final ListenableFuture loadSignal(RequestInfo configInfo, ClickHandler request) {
        return FutureUtils.catchingAsync(FutureDefaults.nullFuture, new AdTaskFunction(this, 3, configInfo, request), this.executor);
    }
}
