/*
 * Assembles a new RequestConfig from eighteen injected sources each time get is called. Most
 * objects come from a provider's get or a factory's create, while the request source, request JSON
 * and response data are read out of held objects and checked with Checks.checkNotNull. Objects are
 * obtained in the constructor's argument order and passed to RequestConfig in that same order, so
 * adding or moving a dependency means changing the constructor, the field and both lists together.
 */
package ir.tapsell.plus;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcbt;

import org.json.JSONObject;

public final class RequestConfigFactory implements InstanceFactory {
    public final InstanceProvider contextProvider;
    public final InstanceProvider bridgeProvider;
    public final RequestInfoProvider requestInfo;
    public final RequestInfoProvider responseInfo;
    public final MemoizedFactory sessionFactory;
    public final InstanceProvider configProvider;
    public final DelegateProvider storageProvider;
    public final DelegateProvider networkProvider;
    public final DelegateProvider impressionTrackerProvider;
    public final AdRequestInfoFactory adRequestInfoFactory;
    public final InstanceProvider sdkInfoProvider;
    public final SignalCacheFactory signalCacheFactory;
    public final DelegateProvider pingSenderProvider;
    public final DelegateProvider tokenProvider;
    public final InstanceProvider loggerHandleProvider;
    public final DelegateProvider trackerClientProvider;
    public final InstanceProvider loggerSinkProvider;
    public final InstanceProvider trackerSinkProvider;

    /**
     * bridgeProvider and sdkInfoProvider are stored under wider field types; get casts them back
     * to BridgeHolder and SdkInfoFactory, so they must keep those types.
     */
    public RequestConfigFactory(DelegateProvider contextProvider, BridgeHolder bridgeProvider, RequestInfoProvider requestInfo, RequestInfoProvider responseInfo, MemoizedFactory sessionFactory, DelegateProvider configProvider, DelegateProvider storageProvider, DelegateProvider networkProvider, DelegateProvider impressionTrackerProvider, AdRequestInfoFactory adRequestInfoFactory, SdkInfoFactory sdkInfoProvider, SignalCacheFactory signalCacheFactory, DelegateProvider pingSenderProvider, DelegateProvider tokenProvider, DelegateProvider loggerHandleProvider, DelegateProvider trackerClientProvider, DelegateProvider loggerSinkProvider, DelegateProvider trackerSinkProvider) {
        this.contextProvider = contextProvider;
        this.bridgeProvider = bridgeProvider;
        this.requestInfo = requestInfo;
        this.responseInfo = responseInfo;
        this.sessionFactory = sessionFactory;
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
        this.networkProvider = networkProvider;
        this.impressionTrackerProvider = impressionTrackerProvider;
        this.adRequestInfoFactory = adRequestInfoFactory;
        this.sdkInfoProvider = sdkInfoProvider;
        this.signalCacheFactory = signalCacheFactory;
        this.pingSenderProvider = pingSenderProvider;
        this.tokenProvider = tokenProvider;
        this.loggerHandleProvider = loggerHandleProvider;
        this.trackerClientProvider = trackerClientProvider;
        this.loggerSinkProvider = loggerSinkProvider;
        this.trackerSinkProvider = trackerSinkProvider;
    }

    /**
     * Nothing is cached here: every call fetches or creates each dependency again, so whether
     * objects are shared across configs depends on each provider.
     */
    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        // The request source is read straight from the bridge's config rather than through a get
        // call.
        RequestSource requestSource = (RequestSource) ((BridgeHolder) this.bridgeProvider).config.source;
        Checks.checkNotNull(requestSource);
        JSONObject jSONObject = (JSONObject) this.requestInfo.holder.json;
        Checks.checkNotNull(jSONObject);
        ResponseData responseData = (ResponseData) this.responseInfo.holder.data;
        Checks.checkNotNull(responseData);
        // The session, ad request info, SDK info and signal cache come from create calls; the
        // remaining dependencies come from get.
        SessionState sessionState = this.sessionFactory.create();
        ConfigHolder configHolder = (ConfigHolder) this.configProvider.get();
        StorageManager storageManager = (StorageManager) this.storageProvider.get();
        NetworkClient networkClient = (NetworkClient) this.networkProvider.get();
        ImpressionTracker impressionTracker = (ImpressionTracker) this.impressionTrackerProvider.get();
        AdRequestInfo adRequestInfo = this.adRequestInfoFactory.create();
        zzcbt sdkInfo = ((SdkInfoFactory) this.sdkInfoProvider).create();
        SignalCache signalCache = this.signalCacheFactory.create();
        PingSender pingSender = (PingSender) this.pingSenderProvider.get();
        TokenProvider tokens = (TokenProvider) this.tokenProvider.get();
        LoggerHandle loggerHandle = (LoggerHandle) this.loggerHandleProvider.get();
        TrackerClient trackerClient = (TrackerClient) this.trackerClientProvider.get();
        LoggerSink loggerSink = (LoggerSink) this.loggerSinkProvider.get();
        TrackerSink trackerSink = (TrackerSink) this.trackerSinkProvider.get();
        // Argument order must match RequestConfig's constructor exactly.
        return new RequestConfig(context, requestSource, jSONObject, responseData, sessionState, configHolder, storageManager, networkClient, impressionTracker, adRequestInfo, sdkInfo, signalCache, pingSender, tokens, loggerHandle, trackerClient, loggerSink, trackerSink);
    }
}
