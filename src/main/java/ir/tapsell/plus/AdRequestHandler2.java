/*
 * Loads an ad by filling the shared SignalSession with the caller's context, extras and a new
 * SignalConfigHolder, then building an AdRequestComponent around that session and running the task
 * it produces. The same session object is held in a field and overwritten on each loadAd call. The
 * adViewFactory is attached to the session only when the FeatureFlags value read through zzba is
 * true.
 */
package ir.tapsell.plus;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

public final class AdRequestHandler2 extends AdRequestHandler {
    public final MobileAdsSingleton adRequestFactory;
    public final SignalSession requestBuilder;
    public final ServiceRegistry modulesProvider;
    public final AdFormatListener adFormatListener;
    public final AdViewFactory adViewFactory;

    public AdRequestHandler2(MobileAdsSingleton mobileAdsSingleton, SignalSession signalSession, ServiceRegistry serviceRegistry, AdFormatListener adFormatListener, AdViewFactory adViewFactory) {
        this.adRequestFactory = mobileAdsSingleton;
        this.requestBuilder = signalSession;
        this.modulesProvider = serviceRegistry;
        this.adFormatListener = adFormatListener;
        this.adViewFactory = adViewFactory;
    }

    @Override // ir.tapsell.plus.AdRequestHandler
    public final RequestFuture loadAd(AppContext appContext, Bundle bundle, ClickHandler clickHandler, RequestInfo requestInfo) {
        SignalSession signalSession = this.requestBuilder;
        signalSession.appContext = appContext;
        signalSession.extras = bundle;
        signalSession.configHolder = new SignalConfigHolder(requestInfo, clickHandler, this.adFormatListener, 16, false);
        if (((Boolean) zzba.zzc().a(FeatureFlags.adViewFactoryEnabled)).booleanValue()) {
            signalSession.adViewFactory = this.adViewFactory;
        }
        // The cast requires the injected MobileAdsSingleton to be an AppComponent; its parent
        // becomes the root of the new request component.
        AppComponent appComponent = ((AppComponent) this.adRequestFactory).parent;
        ContextHolder contextHolder = new ContextHolder(signalSession);
        ServiceRegistry serviceRegistry = this.modulesProvider;
        // The registry is checked before it is handed to the component constructor.
        Checks.checkRequirement(serviceRegistry, ServiceRegistry.class);
        AdRequestComponent component = new AdRequestComponent(appComponent, serviceRegistry, contextHolder, new RequestSource(20), null, null);
        AdRequestTask task = component.build();
        // prepare() runs first and its result is the input to execute(), so the two calls must
        // stay in this order.
        return task.execute(task.prepare());
    }
}
