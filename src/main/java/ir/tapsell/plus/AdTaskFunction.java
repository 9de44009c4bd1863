/*
 * Packs several asynchronous steps of ad loading and rendering into one AsyncTransform. An integer
 * kind picks the step, and three captured objects supply its inputs, with types that depend on
 * that kind. The steps are: attaching a timeout to a signal future; sending a JSON message to a
 * web view and waiting for a reply registered under a random id; building web-view ad components,
 * one of which also registers a /reward handler; building a banner container; wrapping a prepared
 * view; and fanning a JSON array of ads out into per-ad load futures. The web-view branches share
 * one pattern: create the web view, apply the payload, build the component, tie cleanup to its
 * event hub, prepare the render helper, then load the page and map the load result. apply casts
 * the captured objects and its input without checks, so each kind must be created with the
 * matching types.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.util.zzau;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcbt;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdTaskFunction implements AsyncTransform {
    /**
     * Selects the branch in apply: kinds 0 to 7 each have a case, and every other value runs the
     * branch that registers the /reward handler.
     */
    public final int kind;
    /**
     * The three captured slots are typed Object and are cast separately in each branch of apply;
     * which type sits in which slot changes between kinds.
     */
    public final Object owner;
    public final Object request;
    public final Object callback;

    /**
     * Stores signalHandler, clickHandler and requestInfo into owner, request and callback in that
     * order, with the kind taken from the last argument.
     */
    public AdTaskFunction(SignalHandler signalHandler, ClickHandler clickHandler, RequestInfo requestInfo, LoadOptions loadOptions, int kind) {
        this.kind = kind;
        this.owner = signalHandler;
        this.request = clickHandler;
        this.callback = requestInfo;
    }

    @Override
    public final ListenableFuture apply(Object obj) throws AdRequestException, JSONException {
        switch (this.kind) {
            case 0:
                ExecutorsHolder executorsHolder = (ExecutorsHolder) this.owner;
                SignalConsumer signalConsumer = (SignalConsumer) this.request;
                ListenableFuture signalFuture = (ListenableFuture) this.callback;
                SignalResult signalResult = (SignalResult) obj;
                // A null input skips the consumer but still returns the captured future with a
                // timeout attached; the returned future is the captured one, not one derived from
                // the input.
                if (signalResult != null) {
                    signalConsumer.accept(signalResult);
                }
                // The timeout is read from the flag on every call, applied in milliseconds, and
                // driven by the holder's scheduled executor.
                long timeoutMillis = ((Long) SignalFlags.timeoutFlag.getValue()).longValue();
                ScheduledExecutorService scheduledExecutorService = executorsHolder.scheduledExecutor;
                return FutureUtils.withTimeout(signalFuture, timeoutMillis, TimeUnit.MILLISECONDS, scheduledExecutorService);
            case 1:
                JsCallInvoker jsCallInvoker = (JsCallInvoker) this.owner;
                String methodName = (String) this.request;
                JSONObject jSONObject = (JSONObject) this.callback;
                JsMessageSender messageSender = (AdWebView) obj;
                CallbackRegistry callbackRegistry = jsCallInvoker.callbackRegistry;
                // getClass() throws a NullPointerException here if the registry is null, before
                // any future or id is created.
                callbackRegistry.getClass();
                SettableResultFuture resultFuture = new SettableResultFuture();
                zzt.zzp();
                String strUuid = UUID.randomUUID().toString();
                // The callback holding the result future is registered under the fresh random id
                // before the message is sent, so the registry already has it when sending happens.
                callbackRegistry.register(strUuid, new ResultCallback(resultFuture, 0));
                try {
                    // The envelope places the id beside the caller's arguments under args, and the
                    // whole envelope is sent under the captured method name.
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("", strUuid);
                    jSONObject2.put("args", jSONObject);
                    messageSender.sendMessage(methodName, jSONObject2);
                } catch (Exception e) {
                    resultFuture.setException(e);
                }
                // When sending succeeds, the future is left pending for the registered
                // ResultCallback to complete.
                return resultFuture;
            case 2:
                WebViewAdRenderer webViewAdRenderer = (WebViewAdRenderer) this.owner;
                ClickHandler clickHandler = (ClickHandler) this.request;
                RequestInfo requestInfo = (RequestInfo) this.callback;
                ResponseMetadata responseMetadata = (ResponseMetadata) requestInfo.response.metadata;
                WebViewFactory webViewFactory = webViewAdRenderer.webViewFactory;
                SignalCache signalCache = webViewAdRenderer.requestConfig;
                // The web view is sized from the renderer's config rather than from the click
                // handler's sizes, unlike kind 3.
                RenderWebView renderWebView = webViewFactory.create(signalCache.adSize, clickHandler, responseMetadata);
                renderWebView.applyPayload(clickHandler.payload);
                SettableResultFuture resultFuture2 = new SettableResultFuture();
                RenderingDelegate noDelegate = null;
                RequestContext requestContext = new RequestContext(requestInfo, clickHandler, null);
                boolean delegateEnabled = webViewAdRenderer.delegateEnabled;
                RenderingDelegate renderingDelegate = webViewAdRenderer.renderingDelegate;
                zzcbt versionInfo = webViewAdRenderer.versionInfo;
                LoadTracker loadTracker = webViewAdRenderer.loadTracker;
                // The listener receives resultFuture2 before any component exists; the future is
                // only set once the component has been built below.
                WebViewRenderListener renderListener = new WebViewRenderListener(versionInfo, resultFuture2, clickHandler, renderWebView, signalCache, delegateEnabled, renderingDelegate, loadTracker);
                ListenerModule listenerModule = new ListenerModule(renderListener, 20, renderWebView, false);
                int timeoutValue = clickHandler.timeoutValue;
                // The render timeout comes from the click handler's timeoutValue.
                RenderTimeout renderTimeout = new RenderTimeout(timeoutValue, 2);
                WebViewComponentBuilder componentBuilder = (WebViewComponentBuilder) webViewAdRenderer.componentFactory;
                WebViewAdComponent adComponent = new WebViewAdComponent(componentBuilder.appComponent, componentBuilder.self, requestContext, listenerModule, renderTimeout);
                LazyProvider renderHelperProvider = adComponent.renderHelperProvider;
                ((WebViewRenderHelper) renderHelperProvider.get()).prepare(renderWebView, false, webViewAdRenderer.delegateEnabled ? renderingDelegate : noDelegate);
                // Setting the future hands the finished component to anything holding
                // resultFuture2, such as the listener built above.
                resultFuture2.set(adComponent);
                // Cleanup of the web view is tied to the component's event hub and runs on the
                // shared executor.
                adComponent.getEventHub().subscribe(new WebViewCleanup(renderWebView, 0), ExecutorPool.sharedExecutor);
                WebViewRenderHelper renderHelper = (WebViewRenderHelper) renderHelperProvider.get();
                PageSource pageSource = clickHandler.pageSource;
                // Loading starts only after the component, the cleanup and the helper are in
                // place. The load future and a RenderResultMapper around this component then go to
                // FutureUtils.catching on the renderer's executor, and that result is what apply
                // returns.
                return FutureUtils.catching(WebViewRenderHelper.loadContent(renderWebView, pageSource.baseUrl, pageSource.content), new RenderResultMapper(renderWebView, 1, clickHandler, adComponent), webViewAdRenderer.executor);
            case 3:
                BannerAdRenderer bannerAdRenderer = (BannerAdRenderer) this.owner;
                // Unlike kind 2, this branch expects the RequestInfo in request and the
                // ClickHandler in callback.
                RequestInfo requestInfo2 = (RequestInfo) this.request;
                ClickHandler clickHandler2 = (ClickHandler) this.callback;
                Executor executor = bannerAdRenderer.executor;
                Context context = bannerAdRenderer.context;
                // The ad size is built from the renderer's context and the click handler's own
                // list of sizes.
                zzq adSize = AdSizeUtil.toAdSize(context, clickHandler2.adSizes);
                ResponseMetadata responseMetadata2 = (ResponseMetadata) requestInfo2.response.metadata;
                RenderWebView renderWebView2 = bannerAdRenderer.webViewFactory.create(adSize, clickHandler2, responseMetadata2);
                renderWebView2.applyPayload(clickHandler2.payload);
                ConfigFlag customViewFlag = ConfigFlags.customViewFlag;
                FrameLayout frameLayout;
                // The custom-view wrapper is used only when the config flag is on and the click
                // handler also asks for it; otherwise the renderer's wrapper factory supplies the
                // container.
                if (((Boolean) zzba.zzc().a(customViewFlag)).booleanValue() && clickHandler2.customViewRequested) {
                    frameLayout = CustomViewFactory.wrapView(context, renderWebView2, clickHandler2);
                } else {
                    zzau viewWrapper = (zzau) bannerAdRenderer.viewWrapperFactory.apply(clickHandler2);
                    frameLayout = new AdViewContainer(context, renderWebView2, viewWrapper);
                }
                BannerComponentFactory bannerComponentFactory = bannerAdRenderer.componentFactory;
                RequestContext requestContext2 = new RequestContext(requestInfo2, clickHandler2, null);
                WebViewHolder webViewHolder = new WebViewHolder(renderWebView2);
                // When adSize.zzi is set, the dimensions are the fixed values -3 and 0 with true;
                // otherwise they are the size's zze and zzb_2 with false.
                AdDimensions adDimensions = adSize.zzi ? new AdDimensions(-3, 0, true) : new AdDimensions(adSize.zze, adSize.zzb_2, false);
                BannerModule bannerModule = new BannerModule(frameLayout, renderWebView2, webViewHolder, adDimensions);
                BannerComponentBuilder bannerComponentBuilder = (BannerComponentBuilder) bannerComponentFactory;
                BannerAdComponent bannerComponent = new BannerAdComponent(bannerComponentBuilder.appComponent, bannerComponentBuilder.self, requestContext2, bannerModule);
                LazyProvider renderHelperProvider2 = bannerComponent.renderHelperProvider;
                ((WebViewRenderHelper) renderHelperProvider2.get()).prepare(renderWebView2, false, null);
                EventHub eventHub = (AdEventHub) bannerComponent.eventHubProvider.get();
                WebViewCleanup cleanup = new WebViewCleanup(renderWebView2, 1);
                SharedExecutor sharedExecutor = ExecutorPool.sharedExecutor;
                eventHub.subscribe(cleanup, sharedExecutor);
                WebViewRenderHelper renderHelper2 = (WebViewRenderHelper) renderHelperProvider2.get();
                PageSource pageSource2 = clickHandler2.pageSource;
                SettableResultFuture loadFuture = WebViewRenderHelper.loadContent(renderWebView2, pageSource2.baseUrl, pageSource2.content);
                // The extra LoadRunnable is added only when notifyOnLoad is set, while
                // BannerLoadRunnable is added for every load; both run on the renderer's executor.
                if (clickHandler2.notifyOnLoad) {
                    loadFuture.addListener(new LoadRunnable(renderWebView2, 26), executor);
                }
                loadFuture.addListener(new BannerLoadRunnable(0, bannerAdRenderer, renderWebView2), executor);
                // No result future is built in this branch; the component reaches the caller
                // through ComponentMapper, which runs on the shared executor instead of the
                // renderer's.
                return FutureUtils.catching(loadFuture, new ComponentMapper(bannerComponent, 3), sharedExecutor);
            case 4:
                CustomViewRenderer customViewRenderer = (CustomViewRenderer) this.owner;
                // Kinds 4 and 5 wrap the captured view with the click handler in the same way,
                // differing only in which renderer type supplies the context; the input is ignored
                // and the returned future is already complete.
                return FutureUtils.immediateFuture(CustomViewFactory.wrapView(customViewRenderer.context, (View) this.request, (ClickHandler) this.callback));
            case 5:
                PlainViewRenderer plainViewRenderer = (PlainViewRenderer) this.owner;
                return FutureUtils.immediateFuture(CustomViewFactory.wrapView(plainViewRenderer.context, (View) this.request, (ClickHandler) this.callback));
            case 6:
                FullScreenAdRenderer fullScreenRenderer = (FullScreenAdRenderer) this.owner;
                ClickHandler clickHandler3 = (ClickHandler) this.request;
                RequestInfo requestInfo3 = (RequestInfo) this.callback;
                ResponseMetadata responseMetadata3 = (ResponseMetadata) requestInfo3.response.metadata;
                WebViewFactory webViewFactory3 = fullScreenRenderer.webViewFactory;
                SignalCache signalCache3 = fullScreenRenderer.requestConfig;
                RenderWebView renderWebView3 = webViewFactory3.create(signalCache3.adSize, clickHandler3, responseMetadata3);
                renderWebView3.applyPayload(clickHandler3.payload);
                SettableResultFuture resultFuture3 = new SettableResultFuture();
                RenderingDelegate noDelegate3 = null;
                RequestContext requestContext3 = new RequestContext(requestInfo3, clickHandler3, null);
                boolean delegateEnabled3 = fullScreenRenderer.delegateEnabled;
                Context context3 = fullScreenRenderer.context;
                RenderingDelegate renderingDelegate3 = fullScreenRenderer.renderingDelegate;
                zzcbt versionInfo3 = fullScreenRenderer.versionInfo;
                LoadTracker loadTracker3 = fullScreenRenderer.loadTracker;
                // This listener also takes the renderer's context, which kind 2's listener does
                // not.
                InterstitialRenderListener renderListener3 = new InterstitialRenderListener(context3, versionInfo3, resultFuture3, clickHandler3, renderWebView3, signalCache3, delegateEnabled3, renderingDelegate3, loadTracker3);
                ListenerModule listenerModule3 = new ListenerModule(renderListener3, 20, renderWebView3, false);
                InterstitialAdComponent interstitialComponent = ((InterstitialComponentFactory) fullScreenRenderer.componentFactory).create(requestContext3, listenerModule3);
                resultFuture3.set(interstitialComponent);
                // Here the future is set and cleanup is subscribed before the helper is prepared,
                // and prepare gets true rather than false.
                interstitialComponent.getEventHub().subscribe(new WebViewCleanup(renderWebView3, 2), ExecutorPool.sharedExecutor);
                LazyProvider renderHelperProvider3 = interstitialComponent.renderHelperProvider;
                ((WebViewRenderHelper) renderHelperProvider3.get()).prepare(renderWebView3, true, fullScreenRenderer.delegateEnabled ? renderingDelegate3 : noDelegate3);
                WebViewRenderHelper renderHelper3 = (WebViewRenderHelper) renderHelperProvider3.get();
                PageSource pageSource3 = clickHandler3.pageSource;
                return FutureUtils.catching(WebViewRenderHelper.loadContent(renderWebView3, pageSource3.baseUrl, pageSource3.content), new RenderResultMapper(renderWebView3, 2, clickHandler3, interstitialComponent), fullScreenRenderer.executor);
            case 7:
                MultiAdLoader multiAdLoader = (MultiAdLoader) this.owner;
                RequestInfo requestInfo4 = (RequestInfo) this.request;
                ClickHandler clickHandler4 = (ClickHandler) this.callback;
                JSONArray jSONArray = (JSONArray) obj;
                ListenableFuture future;
                // An empty array fails at once with AdLoadError(3), without touching the tracker
                // or loading anything.
                if (jSONArray.length() == 0) {
                    future = FutureUtils.immediateFailedFuture(new AdLoadError(3));
                } else {
                    SignalCache signalCache4 = (SignalCache) requestInfo4.request.config;
                    int count = signalCache4.adCount;
                    int index = 0;
                    // With adCount above 1 the result is a list of exactly adCount futures; with
                    // adCount 1, 0 or less, only the first array element is loaded.
                    if (count > 1) {
                        int length = jSONArray.length();
                        AdCountTracker countTracker = multiAdLoader.countTracker;
                        int capacity = signalCache4.adCount;
                        // The tracker gets the number of ads actually loaded. With adCount 3 and 2
                        // array entries it is set to 2, and the list holds two loads and one
                        // failed future. With adCount 5 and 7 entries it is set to 5, and the last
                        // two entries are ignored.
                        countTracker.setCount(Math.min(length, signalCache4.adCount));
                        ArrayList arrayList = new ArrayList(capacity);
                        for (; index < capacity; index++) {
                            if (index < length) {
                                arrayList.add(multiAdLoader.loadAd(requestInfo4, clickHandler4, jSONArray.getJSONObject(index)));
                            } else {
                                arrayList.add(FutureUtils.immediateFailedFuture(new AdLoadError(3)));
                            }
                        }
                        // The outer future is already complete, and each element future finishes
                        // on its own, so the failure of a single ad does not fail the list.
                        future = FutureUtils.immediateFuture(arrayList);
                    } else {
                        ChainedFuture firstAd = multiAdLoader.loadAd(requestInfo4, clickHandler4, jSONArray.getJSONObject(0));
                        ListeningExecutor loaderExecutor = multiAdLoader.executor;
                        // The single ad's future is mapped through ResultMapper.MAPPER_8 on the
                        // loader's executor.
                        future = FutureUtils.catching(firstAd, ResultMapper.MAPPER_8, loaderExecutor);
                    }
                }
                return future;
            // Every kind not matched above lands here, so an unknown kind is handled as this
            // /reward-registering branch.
            default:
                FullScreenAdRenderer rewardedRenderer = (FullScreenAdRenderer) this.owner;
                ClickHandler clickHandler5 = (ClickHandler) this.request;
                RequestInfo requestInfo5 = (RequestInfo) this.callback;
                ResponseMetadata responseMetadata5 = (ResponseMetadata) requestInfo5.response.metadata;
                WebViewFactory webViewFactory5 = rewardedRenderer.webViewFactory;
                SignalCache signalCache5 = rewardedRenderer.requestConfig;
                RenderWebView renderWebView5 = webViewFactory5.create(signalCache5.adSize, clickHandler5, responseMetadata5);
                renderWebView5.applyPayload(clickHandler5.payload);
                SettableResultFuture resultFuture5 = new SettableResultFuture();
                RenderingDelegate noDelegate5 = null;
                RequestContext requestContext5 = new RequestContext(requestInfo5, clickHandler5, null);
                Context context5 = rewardedRenderer.context;
                WebViewFactory webViewFactory6 = rewardedRenderer.webViewFactory;
                RenderingDelegate renderingDelegate5 = rewardedRenderer.renderingDelegate;
                boolean delegateEnabled5 = rewardedRenderer.delegateEnabled;
                zzcbt versionInfo5 = rewardedRenderer.versionInfo;
                LoadTracker loadTracker5 = rewardedRenderer.loadTracker;
                // This listener also receives the web view factory, unlike the listeners of the
                // other web-view branches.
                RewardedRenderListener renderListener5 = new RewardedRenderListener(context5, webViewFactory6, signalCache5, versionInfo5, clickHandler5, resultFuture5, renderWebView5, renderingDelegate5, delegateEnabled5, loadTracker5);
                RewardedModule rewardedModule = new RewardedModule(renderListener5, renderWebView5, 0);
                RewardedComponentBuilder rewardedComponentBuilder = (RewardedComponentBuilder) (RewardedComponentFactory) rewardedRenderer.componentFactory;
                RewardedAdComponent rewardedComponent = new RewardedAdComponent(rewardedComponentBuilder.coreComponent, rewardedComponentBuilder.self, requestContext5, rewardedModule);
                // As in kinds 2 and 6, the future is set as soon as the component exists, before
                // the page loads.
                resultFuture5.set(rewardedComponent);
                RewardListener rewardListener = (RewardListener) rewardedComponent.rewardListenerProvider.get();
                // The /reward handler is registered before loading starts and wraps the
                // component's reward listener.
                renderWebView5.addHandler("/reward", new RewardHandler(rewardListener, 4));
                rewardedComponent.getEventHub().subscribe(new WebViewCleanup(renderWebView5, 3), ExecutorPool.sharedExecutor);
                LazyProvider renderHelperProvider5 = rewardedComponent.renderHelperProvider;
                ((WebViewRenderHelper) renderHelperProvider5.get()).prepare(renderWebView5, true, rewardedRenderer.delegateEnabled ? renderingDelegate5 : noDelegate5);
                WebViewRenderHelper renderHelper5 = (WebViewRenderHelper) renderHelperProvider5.get();
                PageSource pageSource5 = clickHandler5.pageSource;
                // The load result is mapped in the same way as in kinds 2 and 6, with this
                // branch's own component passed to RenderResultMapper.
                return FutureUtils.catching(WebViewRenderHelper.loadContent(renderWebView5, pageSource5.baseUrl, pageSource5.content), new RenderResultMapper(renderWebView5, 3, clickHandler5, rewardedComponent), rewardedRenderer.executor);
        }
    }

    /**
     * Fills owner, request and callback with the arguments in that order, so each kind must get
     * the types its branch casts to; for example, kind 7 needs a MultiAdLoader, a RequestInfo and
     * a ClickHandler. A mismatch only shows up as a ClassCastException when apply runs.
     */
    public AdTaskFunction(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.owner = obj;
        this.request = obj2;
        this.callback = obj3;
    }
}
