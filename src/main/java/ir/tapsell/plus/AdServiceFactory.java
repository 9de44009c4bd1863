/*
 * Builds one of two objects from injected providers, and the kind field set by each constructor
 * picks which one. With kind 0 (first constructor), get() calls createEngine, which reads a
 * context, ten more provider values and the shared scheduler, then builds an AdEngine. With kind 1
 * (second constructor), get() reads each of the eleven providers once and passes the results to a
 * new AdEventDispatcher. The two constructors fill the same fields in different orders, so a field
 * name does not tell which dependency it holds; each build path reads the fields in the order its
 * own constructor wrote them.
 */
package ir.tapsell.plus;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class AdServiceFactory implements Supplier2 {
    public final int kind;
    public final Provider2 handlerProvider;
    public final Provider2 clientProvider;
    public final ProviderList repositoryProvider;
    public final ProviderList clockProvider;
    public final ProviderList settingsProvider;
    public final ProviderList loggerProvider;
    public final ProviderList analyticsProvider;
    public final ProviderList schedulerProvider;
    public final ProviderList contextProvider;
    public final ProviderList configProvider;
    public final Provider2 executorProvider;

    /**
     * Kind 0: contextSupplier and adapterFactory must keep their concrete types, because
     * createEngine casts those two fields back to ContextSupplier and AdapterFactory instead of
     * calling get() on them.
     */
    public AdServiceFactory(ContextSupplier contextSupplier, Provider2 provider2, Provider2 provider22, Provider2 provider23, Provider2 provider24, Provider2 provider25, Provider2 provider26, Provider2 provider27, Provider2 provider28, Provider2 provider29, AdapterFactory adapterFactory) {
        this.kind = 0;
        this.contextProvider = contextSupplier;
        this.loggerProvider = provider2;
        this.settingsProvider = provider22;
        this.handlerProvider = provider23;
        this.executorProvider = provider24;
        this.repositoryProvider = provider25;
        this.clientProvider = provider26;
        this.schedulerProvider = provider27;
        this.analyticsProvider = provider28;
        this.configProvider = provider29;
        this.clockProvider = adapterFactory;
    }

    /**
     * Kind 1: the argument position, not the field name, decides which AdEventDispatcher slot a
     * provider fills; for example, the first argument becomes the click listener and the seventh
     * the app event listener.
     */
    public AdServiceFactory(Provider2 provider2, Provider2 provider22, Provider2 provider23, Provider2 provider24, Provider2 provider25, Provider2 provider26, Provider2 provider27, Provider2 provider28, Provider2 provider29, Provider2 provider210, Provider2 provider211) {
        this.kind = 1;
        this.handlerProvider = provider2;
        this.executorProvider = provider22;
        this.clientProvider = provider23;
        this.loggerProvider = provider24;
        this.settingsProvider = provider25;
        this.repositoryProvider = provider26;
        this.contextProvider = provider27;
        this.schedulerProvider = provider28;
        this.analyticsProvider = provider29;
        this.configProvider = provider210;
        this.clockProvider = provider211;
    }

    /**
     * Valid only on an object made with the first constructor, because the contextProvider and
     * clockProvider casts throw ClassCastException otherwise. Each call asks every provider again,
     * so the providers decide whether the engine's dependencies are shared or fresh.
     */
    public AdEngine createEngine() {
        Context context = ((ContextSupplier)this.contextProvider).getContext();
        AdCore adCore = (AdCore)this.loggerProvider.get();
        AdConfigStore adConfigStore = (AdConfigStore)this.settingsProvider.get();
        EventSink eventSink = (EventSink)this.handlerProvider.get();
        AdTracker adTracker = (AdTracker)this.executorProvider.get();
        AdStore adStore = (AdStore)this.repositoryProvider.get();
        AdRegistry adRegistry = (AdRegistry)this.clientProvider.get();
        // The scheduler comes from the static SchedulerHolder rather than from a provider;
        // checkNotNull makes a missing scheduler fail here, before AdEngine is constructed.
        Scheduler scheduler = SchedulerHolder.instance;
        Checks.checkNotNull(scheduler);
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService)this.schedulerProvider.get();
        AdLogger eventAdBuilder = (AdLogger)this.analyticsProvider.get();
        AdCache adCache = (AdCache)this.configProvider.get();
        AdSession adSession = ((AdapterFactory)this.clockProvider).create();
        AdEngine adEngine = new AdEngine(context, adCore, adConfigStore, eventSink, adTracker, adStore, adRegistry, scheduler, scheduledExecutorService, eventAdBuilder, adCache, adSession);
        return adEngine;
    }

    @Override
    public final Object get() {
        // Kind 0 falls out of the switch into createEngine; every other kind value takes the
        // default branch.
        switch (this.kind) {
            default: {
                AdEventDispatcher adEventDispatcher = new AdEventDispatcher((AdClickListener)this.handlerProvider.get(), (ImpressionTracker)this.executorProvider.get(), (AdLoadListener)this.clientProvider.get(), (AdRenderListener)((Provider2)this.loggerProvider).get(), (AdCloseListener)((Provider2)this.settingsProvider).get(), (AdEventQueue)((Provider2)this.repositoryProvider).get(), (AppEventListener2)this.contextProvider.get(), (EventStateHolder)((Provider2)this.schedulerProvider).get(), (AdErrorReporter)((Provider2)this.analyticsProvider).get(), (AdConfigLoader)((Provider2)this.configProvider).get(), (EventLogger)((Provider2)this.clockProvider).get());
                return adEventDispatcher;
            }
            case 0: 
        }
        return this.createEngine();
    }
}
