/*
 * Starts rewarded-video ad loads and builds the dependency component for each one. loadAd
 * validates the request and fills the shared request builder. It then starts an asynchronous load
 * through the AdLoadManager and attaches a result handler that runs on the executor. pendingFuture
 * lets at most one load be in flight. buildRequest assembles the per-request component from the
 * app-wide graph, the context, the request context and the key-value settings.
 */
package ir.tapsell.plus;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class RewardedVideoLoader {

    public final Context context;
    public final Executor executor;
    public final MobileAdsSingleton config;
    public final AdLoadManager adManager;
    public final SignalCollector signalCollector;
    public final AdRequestParams requestBuilder;
    public final KeyValuePair listenerFactory;
    public final AdTracker clock;

    /**
     * Future of the most recent load; while it is unfinished, loadAd refuses new loads.
     */
    public ListenableFuture pendingFuture;

    public RewardedVideoLoader(Context context, Executor executor, MobileAdsSingleton mobileAdsSingleton, AdLoadManager adManager, SignalCollector signalCollector, AdRequestParams adRequestParams, KeyValuePair keyValuePair) {
        this.context = context;
        this.executor = executor;
        this.config = mobileAdsSingleton;
        this.adManager = adManager;
        this.signalCollector = signalCollector;
        this.requestBuilder = adRequestParams;
        this.listenerFactory = keyValuePair;
        this.clock = mobileAdsSingleton.getTracker();
    }

    public final boolean loadAd(zzl request, String adUnitId, AdLogger logger, RewardedAdListener listener) {
        // A null ad unit ID is reported asynchronously by posting a LoaderTask to the executor,
        // and the call returns false without starting a load.
        if (adUnitId == null) {
            AppLog.log("Ad unit ID should not be null for rewarded video ad.");
            executor.execute(new LoaderTask(this, 5));
            return false;
        }
        Future future = pendingFuture;
        // Returns false with no callback at all while a load is still running, so callers must
        // wait or retry.
        if (future != null && !future.isDone()) {
            return false;
        }
        LoadEvent loadEvent;
        // A monitoring LoadEvent is created only when the flag is on and the manager has a
        // component. Otherwise it stays null, and the result handler receives null.
        if (((Boolean) MonitoringFlags.MONITORING_V2_ENABLED.getValue()).booleanValue() && adManager.getComponent() != null) {
            loadEvent = (LoadEvent) ((LoaderComponent) (BaseComponent) adManager.getComponent()).eventProvider.get();
            loadEvent.setFormat(5);
            loadEvent.setRequest(request.zzp);
        } else {
            loadEvent = null;
        }
        Context context = this.context;
        EnumEntriesFactory.configure(context, request.zzf);
        if (((Boolean) zzba.zzc().get(FeatureFlags.MONITOR_FLAG)).booleanValue()) {
            if (request.zzf) {
                ((RequestMonitor) ((AppComponent) config).monitorProvider.get()).setEnabled(true);
            }
        }
        // requestBuilder is one shared object, so each load overwrites the ad unit ID, size and
        // request left by the previous one before build() reads them.
        AdRequestParams builder = requestBuilder;
        builder.adUnitId = adUnitId;
        builder.adSize = zzq.zzd();
        builder.request = request;
        AppContext params = builder.build();
        AdLoadTrace trace = NullProvider.create(context, ArrayChecks.resolve(params), 5, request);
        RewardedAdRequest adParams = new RewardedAdRequest();
        adParams.requestContext = params;
        ListenableFuture loadFuture = adManager.load(new TaggedValue(23, adParams, null), new AdCallbackRelay(this, 23));
        // Storing the future is what makes later loadAd calls return false until this load
        // finishes.
        pendingFuture = loadFuture;
        LoadResultHandler resultHandler = new LoadResultHandler(this, listener, loadEvent, trace, adParams, 7);
        // Guava's addListener runs the wrapping ConcurrentTask on the executor once the load
        // future completes, whether it succeeded or failed.
        loadFuture.addListener(new ConcurrentTask(0, loadFuture, resultHandler), executor);
        return true;
    }

    public final AdComponentBuilder buildRequest(AdRequestConfig adParams) {
        // adParams must be a RewardedAdRequest like the one loadAd creates, or the cast throws
        // ClassCastException.
        RewardedAdRequest rewardedRequest = (RewardedAdRequest) adParams;
        AppComponent component = (AppComponent) config;
        AdComponentBuilder componentBuilder = new AdComponentBuilder(component.graph, 1);
        SignalSession params = new SignalSession(4);
        params.context = context;
        params.requestContext = rewardedRequest.requestContext;
        params.settings = listenerFactory;
        componentBuilder.contextModule = new ContextHolder(params);
        ServiceList signals = new ServiceList();
        // Each component gets a new, empty ServiceList as its service registry.
        componentBuilder.registry = new ServiceRegistry(signals);
        return componentBuilder;
    }
}
