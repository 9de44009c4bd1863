/*
 * Builds the object graph for one ad component. The constructor takes the application-level
 * AppComponent plus a service registry, a context holder, two request sources, a clock source and
 * a name holder, and wires them into many factories and providers, a large share of them wrapped
 * by LazyProvider2.of. Providers are grouped into keyed maps (stage keys, command names, renderer
 * types, one network entry) and into ImmutableSet2 sets. These groups feed larger factories such
 * as SignalCollectorFactory, AdLoaderModule and SlotFactory, and finally AdServiceFactory behind
 * adServiceFactoryProvider. All wiring happens in the constructor and is kept in final fields;
 * newSession then passes this component and the application component to each new
 * AdSessionComponent.
 */
package ir.tapsell.plus;

import java.util.LinkedHashMap;

/**
 * Holds every binding as a final field so that each session created through newSession shares the
 * same provider instances instead of building its own.
 */
public final class AdComponent extends BaseAdComponent {
    /**
     * Reference to this component, handed to AdSessionComponent in newSession.
     */
    public final AdComponent self = this;
    /**
     * Source of the application-wide providers and settings that the constructor reads
     * (contextSupplier, settings, schedulerProvider, requestQueueProvider and others); it is also
     * passed on to every session.
     */
    public final AppComponent appComponent;
    /**
     * The registry given to the constructor; many ParamFactory instances below wrap it, each with
     * its own integer argument, and registryProvider pairs it with registrySet.
     */
    public final ServiceRegistry serviceRegistry;
    public final LazyProvider2 contextProvider;
    public final ContextViewFactory contextViewFactory;
    public final SignalsSource signalsSource;
    public final LazyProvider2 serviceProvider;
    public final LazyProvider2 lazyFactory;
    public final ContextAccess contextAccess;
    public final LazyProvider2 wrapperProvider;
    public final LazyProvider2 viewProvider;
    /**
     * Built from the constructor's contextHolder and passed into a large number of the factories
     * below, so they all receive this one instance.
     */
    public final TaskHolder2 taskHolder;
    public final LazyProvider2 responseProvider;
    public final LazyProvider2 adServiceProvider;
    public final LazyProvider2 moduleProvider;
    public final LazyProvider2 pipelineProvider;
    public final LazyProvider2 componentProvider;
    public final LazyProvider2 slotProvider;
    public final LazyProvider2 valueProvider;
    public final ValueFactory valueFactory;
    public final ParamFactory paramFactory;
    public final LazyProvider2 requestProvider;
    public final ContextViewFactory viewFactory2;
    public final LazyProvider2 lazyProvider8;
    public final LazyProvider2 timerProvider;
    public final LazyProvider2 memoProvider;
    public final LazyProvider2 reportProvider;
    public final LazyProvider2 impressionProvider;
    public final LazyHolder lazyHolder;
    public final LazyProvider2 lazyProvider;
    public final TimerSource timerSource;
    public final LazyProvider2 lazyProvider2;
    /**
     * Pairs the application scheduler provider with the renderer set; it is passed to
     * combinedProvider, adLoaderModule, most RouterFactory renderers, slotFactory, schedulerPair,
     * networkAdModule and adServiceFactoryProvider.
     */
    public final LazyProvider2 lazyProvider11;
    /**
     * Wraps a RouterModule over contextHolder and contextSupplier; it is one of the most widely
     * shared inputs here, feeding the counter providers, routerHolder, networkModuleFactory,
     * routerLoaderFactory, cookieSetter, several renderers and routerNetworkHolder.
     */
    public final LazyProvider2 lazyProvider14;
    public final CounterFactory counterFactory8;
    public final LazyProvider2 counterPairProvider;
    public final LazyProvider2 combinedProvider;
    public final LazyHolder schedulerHolder;
    public final LazyProvider2 queueProvider;
    public final ServiceWrapperFactory serviceWrapperFactory;
    public final AdModuleFactory adModuleFactory;
    public final AdapterFactory adapterFactory;
    public final ModuleFactory queueModuleFactory;
    public final ModuleFactory checksModuleFactory;
    public final ComponentFactory2 sessionComponentFactory;
    public final LazyHolder routerHolder;
    public final LazyHolder checksHolder;
    public final MemoizedFactory contextMemoFactory;
    public final LazyHolder contextLazyHolder;
    public final ComponentFactory2 counterComponentFactory;
    public final LazyHolder accessHolder;
    public final ComponentFactory2 settingsComponentFactory;
    public final LazyHolder deviceHolder;
    public final ContextViewFactory packageViewFactory;
    public final ComponentFactory2 deviceComponentFactory;
    public final ContextBoundFactory contextBoundFactory;
    public final IndexedFactory indexedFactory;
    public final ModuleFactory storageModuleFactory;
    public final IndexedFactory defaultIndexedFactory;
    public final LazyHolder browserHolder;
    public final LazyHolder cacheHolder;
    public final LazyProvider2 sessionProvider;
    public final AdModuleFactory networkModuleFactory;
    public final ContextBoundFactory defaultContextBoundFactory;
    public final NameModule nameModule;
    public final ModuleFactory responseModuleFactory;
    public final ComponentFactory2 userAgentComponentFactory;
    public final LazyHolder inspectorHolder;
    public final LoaderFactory routerLoaderFactory;
    public final LazyHolder taskLazyHolder;
    public final ComponentFactory2 cacheComponentFactory;
    public final ModuleFactory identifierModuleFactory;
    public final LazyHolder contextSettingsHolder;
    public final ComponentFactory2 taskComponentFactory;
    public final IndexedFactory fallbackIndexedFactory;
    public final TopicsSource topicsSource;
    public final LoaderFactory topicsLoaderFactory;
    /**
     * Built from 37 single providers and one collection provider; only signalCollectorFactory
     * consumes it in this class.
     */
    public final ImmutableSet2 signalSet;
    public final LazyProvider2 executionProvider;
    public final SignalCollectorFactory signalCollectorFactory;
    public final LazyProvider2 adapterProvider;
    public final LazyProvider2 listenerProvider;
    public final AdLoaderModule adLoaderModule;
    public final LazyProvider2 loaderPairProvider;
    public final LazyProvider2 registryProvider;
    public final LazyProvider2 routerModuleProvider;
    public final LazyProvider2 interstitialProvider;
    public final LazyProvider2 sessionComponentProvider;
    /**
     * End result of the constructor: an AdServiceFactory assembled from impressions, commands,
     * slots, queue set, network pieces, the ad loader and scheduler pairs.
     */
    public final LazyProvider2 adServiceFactoryProvider;
    public final LazyHolder valueHolder;
    public final FlagFactory flagFactory;
    public final ValueFactory queueValueFactory;
    public final ValueFactory storedValueFactory;
    public final ParamFactory registryParamFactory;
    public final ContextViewFactory timerViewFactory;
    public final HolderFactory holderFactory;
    public final ValueFactory queueStateFactory;
    public final LazyProvider2 wrapperValueProvider;
    public final LazyHolder valueStateHolder;
    public final ParamFactory registryStateFactory;
    public final ParamFactory registryConfigFactory;
    public final ValueFactory queueConfigFactory;
    public final LazyProvider2 wrapperConfigProvider;
    public final LazyHolder valueConfigHolder;
    public final ParamFactory registryEventFactory;
    public final FlagFactory disabledFlagFactory;
    public final FlagFactory inactiveFlagFactory;
    public final ParamFactory registryReportFactory;
    public final LazyProvider2 queueReportProvider;
    public final LazyProvider2 adapterReportProvider;
    public final LazyProvider2 wrapperReportProvider;
    public final LazyProvider2 moduleReportProvider;
    public final LazyHolder valueReportHolder;
    public final ParamFactory registrySessionFactory;
    public final FlagFactory sessionFlagFactory;
    public final LazyProvider2 loaderReportProvider;
    public final LazyProvider2 listenerSetProvider;
    public final ParamFactory registryBaseFactory;
    public final DefaultFactory defaultFactory;
    public final ParamFactory registryRequestFactory;
    public final LazyProvider2 requestSetProvider;
    public final FlagFactory requestFlagFactory;
    public final FlagFactory reportFlagFactory;

    /**
     * Wires the whole graph in one pass. Each statement only reads fields and locals assigned
     * above it, so the order of assignments follows the dependencies; moving a line above
     * something it uses is not possible without moving that dependency too. Nothing is requested
     * from the providers here; they are only constructed and stored.
     */
    public AdComponent(AppComponent appComponent, ServiceRegistry serviceRegistry, ContextHolder contextHolder, RequestSource requestSource, RequestSource requestSource2, ClockSource clockSource, NameHolder nameHolder) {
        this.appComponent = appComponent;
        this.serviceRegistry = serviceRegistry;
        // These two application values are read once into locals and reused by many factories
        // below.
        ContextSupplier contextSupplier = appComponent.contextSupplier;
        ConfigSource configSource = appComponent.configSource;
        // contextProvider is later shared by contextViewFactory and adModuleFactory.
        this.contextProvider = LazyProvider2.of(new ModuleFactory(contextSupplier, configSource, 21));
        this.contextViewFactory = new ContextViewFactory(this.contextProvider, 24);
        this.signalsSource = new SignalsSource(contextSupplier);
        // A shared constant provider; serviceProvider is reused by lazyFactory, pipelineProvider,
        // responseModuleFactory and adLoaderModule.
        this.serviceProvider = LazyProvider2.of(EnumEntriesFactory.ENTRIES);
        SettingsTwo settings = appComponent.settings;
        // NONE is passed as the fourth argument of the ServiceFactory2 below.
        FlagFactory noneFlag = NullProvider.NONE;
        this.lazyFactory = LazyProvider2.of(new ServiceFactory2(contextSupplier, this.signalsSource, settings, noneFlag, this.serviceProvider));
        // The caller's clock source is wrapped once and shared by wrapperProvider and
        // accessHolder.
        this.contextAccess = ContextAccess.of(clockSource);
        this.wrapperProvider = LazyProvider2.of(new WrapperFactory(this.lazyFactory, this.contextAccess, 0));
        this.viewProvider = LazyProvider2.of(new ContextViewFactory(this.wrapperProvider, 17));
        this.taskHolder = new TaskHolder2(contextHolder);
        // responseProvider builds on taskHolder, so taskHolder must be assigned first; it then
        // feeds adServiceProvider, requestProvider, routerModuleProvider, responseModuleFactory
        // and adapterProvider.
        this.responseProvider = LazyProvider2.of(new ProviderWrapper(this.taskHolder, 2));
        LazyProvider2 adConfigProvider = appComponent.adConfigProvider;
        // This one check set is passed to adServiceProvider, checksBuilder, networkModuleFactory,
        // userAgentComponentFactory, routerLoaderFactory and impressionFactory.
        FlagFactory defaultChecks = ArrayChecks.DEFAULT_CHECKS;
        // adServiceProvider combines the application ad config with taskHolder and
        // responseProvider, and is then consumed by moduleProvider, reportProvider,
        // adModuleFactory and impressionFactory.
        this.adServiceProvider = LazyProvider2.of(new ServiceFactory2(adConfigProvider, configSource, this.taskHolder, this.responseProvider, defaultChecks));
        this.moduleProvider = LazyProvider2.of(new ModuleFactory(this.adServiceProvider, adConfigProvider, 4));
        this.pipelineProvider = LazyProvider2.of(new LazyHolder(this.serviceProvider, 10));
        LazyProvider2 executorProvider = appComponent.executorProvider;
        this.componentProvider = LazyProvider2.of(new ComponentFactory2(this.pipelineProvider, executorProvider, configSource, 3));
        // The cast selects the ServiceFactory constructor that takes a BindingProvider first, with
        // componentProvider as the second input.
        this.slotProvider = LazyProvider2.of(new ServiceFactory((BindingProvider) this.moduleProvider, this.componentProvider, 11));
        LazyProvider2 storageProvider = appComponent.storageProvider;
        ContextAccess applicationAccess = appComponent.applicationAccess;
        // valueProvider pairs application storage with application access; many ValueFactory and
        // LazyHolder instances below wrap it, each with a different integer argument.
        this.valueProvider = LazyProvider2.of(new ModuleFactory(storageProvider, applicationAccess, 7));
        this.valueFactory = new ValueFactory(this.valueProvider, 29);
        this.paramFactory = new ParamFactory(serviceRegistry, 2);
        LazyProvider2 inspectorProvider = appComponent.inspectorProvider;
        // requestProvider joins the inspector provider with taskHolder and responseProvider; it is
        // exposed through viewFactory2 and requestStateHolder.
        this.requestProvider = LazyProvider2.of(new ResponseFactory(inspectorProvider, this.taskHolder, this.responseProvider));
        this.viewFactory2 = new ContextViewFactory(this.requestProvider, 20);
        this.lazyProvider8 = LazyProvider2.of(SdkSettings.SIGNALS_PROVIDER);
        this.timerProvider = LazyProvider2.of(TimerFactory.RENDERER_PROVIDER);
        int defaultCapacity = ProviderMap.defaultCapacity;
        // Providers keyed by processing stage
        LinkedHashMap stageProviders = CollectionUtils.newLinkedHashMap(2);
        SignalKey signalsKey = SignalKey.SIGNALS;
        LazyProvider2 signalsEntry = this.lazyProvider8;
        // Both key and provider are checked before insertion, so a null fails here instead of
        // being stored in the map; the insertion order SIGNALS then RENDERER is kept by the
        // LinkedHashMap.
        NullChecks.checkNotNull(signalsKey, "key");
        NullChecks.checkNotNull(signalsEntry, "provider");
        stageProviders.put(signalsKey, signalsEntry);
        SignalKey rendererKey = SignalKey.RENDERER;
        LazyProvider2 rendererEntry = this.timerProvider;
        NullChecks.checkNotNull(rendererKey, "key");
        NullChecks.checkNotNull(rendererEntry, "provider");
        stageProviders.put(rendererKey, rendererEntry);
        // The finished map is paired with lazyFactory and memoized as memoProvider, which then
        // joins the renderer set.
        ProviderMap stageMap = new ProviderMap(stageProviders);
        ProviderPair stagePair = new ProviderPair(this.lazyFactory, stageMap, 12);
        this.memoProvider = LazyProvider2.of(new MemoizedFactory(stagePair, 11));
        // The two builder arguments equal the number of addProvider and addCollectionProvider
        // calls that follow (here 2 and 0); every builder in this constructor keeps that match.
        ProviderSetBuilder reportBuilder = ImmutableSet2.builder(2, 0);
        reportBuilder.addProvider(SlotTypeOne.DEFAULT_SLOT);
        reportBuilder.addProvider(FlowUtils.FLOW);
        ImmutableSet2 reportSet = reportBuilder.build();
        LazyProvider2 requestQueueProvider = appComponent.requestQueueProvider;
        // reportProvider combines adServiceProvider, the two-entry report set and the application
        // request queue.
        this.reportProvider = LazyProvider2.of(new ReportFactory(this.adServiceProvider, reportSet, requestQueueProvider));
        ProviderSetBuilder loggerBuilder = ImmutableSet2.builder(1, 0);
        loggerBuilder.addProvider(TimerFactory.LOGGER);
        ImmutableSet2 loggerSet = loggerBuilder.build();
        // A one-entry logger set is combined with pipelineProvider and then paired with
        // reportProvider to form impressionProvider.
        LazyProvider2 loggerProvider = LazyProvider2.of(new ModuleFactory(loggerSet, this.pipelineProvider, 13));
        this.impressionProvider = LazyProvider2.of(new ServiceFactory((BindingProvider) this.reportProvider, loggerProvider, 12));
        this.lazyHolder = new LazyHolder(this.valueProvider, 6);
        this.lazyProvider = LazyProvider2.of(NullProvider.EMPTY);
        LazyHolder contextTimerHolder = new LazyHolder(contextSupplier, 15);
        LazyProvider2 sharedTimerProvider = appComponent.timerProvider;
        // timerSource pairs a LazyHolder over the context with the application timer provider; it
        // is reused in timerPair and loaderFactory.
        this.timerSource = new TimerSource(contextTimerHolder, sharedTimerProvider);
        ClientInfoSupplier clientInfoSupplier = appComponent.clientInfoSupplier;
        ProviderPair timerPair = new ProviderPair(this.timerSource, clientInfoSupplier, 20);
        // Nesting example: delayedPair holds lazyProvider and timerPair, and timerPair in turn
        // holds timerSource and clientInfoSupplier; the result is memoized and kept as
        // lazyProvider2.
        ProviderPair delayedPair = new ProviderPair(this.lazyProvider, timerPair, 21);
        this.lazyProvider2 = LazyProvider2.of(new MemoizedFactory(delayedPair, 14));
        // Two collection providers (memoProvider, lazyHolder) and two single providers
        // (impressionProvider, lazyProvider2) make up the renderer set, matching the arguments 2
        // and 2.
        ProviderSetBuilder rendererBuilder = ImmutableSet2.builder(2, 2);
        rendererBuilder.addCollectionProvider(this.memoProvider);
        rendererBuilder.addProvider(this.impressionProvider);
        rendererBuilder.addCollectionProvider(this.lazyHolder);
        rendererBuilder.addProvider(this.lazyProvider2);
        ImmutableSet2 rendererSet = rendererBuilder.build();
        SetProvider rendererSetProvider = new SetProvider(rendererSet, 22);
        LazyProvider2 schedulerProvider = appComponent.schedulerProvider;
        // The scheduler provider and the renderer set are joined here; many later factories depend
        // on this pair.
        this.lazyProvider11 = LazyProvider2.of(new ProviderPair(schedulerProvider, rendererSetProvider, 25));
        this.lazyProvider14 = LazyProvider2.of(new RouterModule(contextHolder, contextSupplier, 1));
        // counterFactory8 and counterPairProvider both build on lazyProvider14, and
        // counterComponentFactory later takes both of them.
        this.counterFactory8 = new CounterFactory(this.lazyProvider14);
        this.counterPairProvider = LazyProvider2.of(new ProviderPair(this.lazyProvider14, this.counterFactory8, 15));
        this.combinedProvider = LazyProvider2.of(new ModuleFactory(this.lazyProvider11, this.lazyProvider14, 9));
        this.schedulerHolder = new LazyHolder(schedulerProvider, 23);
        // The request queue is used twice: once directly and once through queueSourceProvider,
        // which also adds configSource and taskHolder.
        LazyProvider2 queueSourceProvider = LazyProvider2.of(new ComponentFactory2(requestQueueProvider, configSource, this.taskHolder, 1));
        this.queueProvider = LazyProvider2.of(new ServiceFactory((BindingProvider) requestQueueProvider, queueSourceProvider, 1));
        // serviceWrapperFactory wraps queueProvider and is passed to adModuleFactory and
        // interstitialProvider.
        this.serviceWrapperFactory = new ServiceWrapperFactory(this.queueProvider);
        LazyProvider2 adapterSourceProvider = appComponent.adapterProvider;
        LazyProvider2 mediationProvider = appComponent.mediationProvider;
        // First of three AdModuleFactory instances, each with a different eight-argument list;
        // this one is listed in the signal set.
        this.adModuleFactory = new AdModuleFactory(contextSupplier, this.serviceWrapperFactory, adapterSourceProvider, this.queueProvider, this.contextProvider, this.taskHolder, this.adServiceProvider, mediationProvider);
        LazyProvider2 signalProvider = appComponent.signalProvider;
        LazyProvider2 cacheProvider = appComponent.cacheProvider;
        this.adapterFactory = new AdapterFactory(signalProvider, this.taskHolder, contextSupplier, cacheProvider, 1);
        this.queueModuleFactory = new ModuleFactory(requestQueueProvider, this.taskHolder, 15);
        // The single-entry check set is shared by checksModuleFactory and checksHolder.
        ProviderSetBuilder checksBuilder = ImmutableSet2.builder(1, 0);
        checksBuilder.addProvider(defaultChecks);
        ImmutableSet2 checksSet = checksBuilder.build();
        this.checksModuleFactory = new ModuleFactory(contextSupplier, checksSet, 17);
        LazyProvider2 sessionSourceProvider = appComponent.sessionProvider;
        LazyProvider2 preferencesProvider = appComponent.preferencesProvider;
        LazyProvider2 tokenProvider = appComponent.tokenProvider;
        // Session, preferences and token providers come straight from the application component.
        this.sessionComponentFactory = new ComponentFactory2(sessionSourceProvider, preferencesProvider, tokenProvider, 4);
        this.routerHolder = new LazyHolder(this.lazyProvider14, 25);
        this.checksHolder = new LazyHolder(checksSet, 20);
        // ContextModule is built here with 0; later instances use 1 for the interstitial and 2 for
        // the recursive renderer.
        ContextModule contextModule = new ContextModule(contextHolder, 0);
        this.contextMemoFactory = new MemoizedFactory(contextModule, 15);
        this.contextLazyHolder = new LazyHolder(contextSupplier, 24);
        this.counterComponentFactory = new ComponentFactory2(this.counterFactory8, this.counterPairProvider, contextSupplier, 8);
        this.accessHolder = new LazyHolder(this.contextAccess, 29);
        this.settingsComponentFactory = new ComponentFactory2(this.taskHolder, settings, configSource, 5);
        this.deviceHolder = new LazyHolder(contextSupplier, 22);
        LazyProvider2 packageProvider = appComponent.packageProvider;
        // The package provider is combined with the context and exposed through packageViewFactory
        // in the signal set.
        LazyProvider2 packageModuleProvider = LazyProvider2.of(new ModuleFactory(packageProvider, contextSupplier, 8));
        this.packageViewFactory = new ContextViewFactory(packageModuleProvider, 22);
        DeviceInfoSource deviceInfoSource = appComponent.deviceInfoSource;
        this.deviceComponentFactory = new ComponentFactory2(contextSupplier, settings, deviceInfoSource, 10);
        this.contextBoundFactory = new ContextBoundFactory(contextSupplier, 1);
        // Three IndexedFactory instances (26, 25, 23) are created from integers alone and each is
        // added to the signal set.
        this.indexedFactory = new IndexedFactory(26);
        LazyProvider2 storageStateProvider = appComponent.storageStateProvider;
        this.storageModuleFactory = new ModuleFactory(storageStateProvider, contextSupplier, 19);
        this.defaultIndexedFactory = new IndexedFactory(25);
        LazyProvider2 renderInBrowserProvider = appComponent.renderInBrowserProvider;
        this.browserHolder = new LazyHolder(renderInBrowserProvider, 28);
        this.cacheHolder = new LazyHolder(cacheProvider, 21);
        // sessionProvider wraps the application session provider and is reused by
        // networkModuleFactory and rtbSessionModule.
        this.sessionProvider = LazyProvider2.of(new LazyHolder(sessionSourceProvider, 17));
        LazyProvider2 networkProvider = appComponent.networkProvider;
        LazyProvider2 queryProvider = appComponent.queryProvider;
        this.networkModuleFactory = new AdModuleFactory(schedulerProvider, defaultChecks, networkProvider, this.lazyProvider14, this.taskHolder, this.sessionProvider, sessionSourceProvider, queryProvider);
        this.defaultContextBoundFactory = new ContextBoundFactory(contextSupplier, 0);
        // The caller's name holder is wrapped so nameModule can be added to the signal set.
        ContextAccess nameAccess = ContextAccess.of(nameHolder);
        this.nameModule = new NameModule(nameAccess, 2);
        this.responseModuleFactory = new ModuleFactory(this.serviceProvider, this.responseProvider, 18);
        LazyProvider2 userAgentProvider = appComponent.userAgentProvider;
        this.userAgentComponentFactory = new ComponentFactory2(userAgentProvider, this.taskHolder, defaultChecks, 7);
        this.inspectorHolder = new LazyHolder(inspectorProvider, 27);
        // The leading 0 and later 1 pick different LoaderFactory argument lists; this one takes
        // router, task, application access, scheduler and checks.
        this.routerLoaderFactory = new LoaderFactory(0, this.lazyProvider14, this.taskHolder, applicationAccess, schedulerProvider, defaultChecks);
        this.taskLazyHolder = new LazyHolder(this.taskHolder, 26);
        this.cacheComponentFactory = new ComponentFactory2(contextSupplier, cacheProvider, schedulerProvider, 6);
        LazyProvider2 identifierProvider = appComponent.identifierProvider;
        this.identifierModuleFactory = new ModuleFactory(this.taskHolder, identifierProvider, 16);
        this.contextSettingsHolder = new LazyHolder(contextSupplier, 19);
        this.taskComponentFactory = new ComponentFactory2(contextSupplier, this.taskHolder, settings, 9);
        this.fallbackIndexedFactory = new IndexedFactory(23);
        // topicsSource is shared by topicsLoaderFactory and the topics command topicsInvoker.
        this.topicsSource = new TopicsSource(contextSupplier);
        this.topicsLoaderFactory = new LoaderFactory(1, schedulerProvider, this.topicsSource, this.taskHolder, clientInfoSupplier, contextSupplier);
        // Arguments 37 and 1 match the 37 addProvider calls and the single addCollectionProvider
        // call below.
        ProviderSetBuilder signalBuilder = ImmutableSet2.builder(37, 1);
        signalBuilder.addCollectionProvider(this.schedulerHolder);
        signalBuilder.addProvider(this.adModuleFactory);
        signalBuilder.addProvider(this.adapterFactory);
        signalBuilder.addProvider(this.queueModuleFactory);
        signalBuilder.addProvider(this.checksModuleFactory);
        signalBuilder.addProvider(this.sessionComponentFactory);
        signalBuilder.addProvider(this.routerHolder);
        signalBuilder.addProvider(this.checksHolder);
        signalBuilder.addProvider(this.contextMemoFactory);
        signalBuilder.addProvider(this.contextLazyHolder);
        signalBuilder.addProvider(this.counterComponentFactory);
        signalBuilder.addProvider(this.accessHolder);
        signalBuilder.addProvider(this.settingsComponentFactory);
        signalBuilder.addProvider(this.deviceHolder);
        signalBuilder.addProvider(this.packageViewFactory);
        signalBuilder.addProvider(this.deviceComponentFactory);
        // signalProvider and signalSetProvider are taken from the application component and added
        // without extra wrapping.
        signalBuilder.addProvider(signalProvider);
        signalBuilder.addProvider(this.contextBoundFactory);
        signalBuilder.addProvider(appComponent.signalSetProvider);
        signalBuilder.addProvider(this.indexedFactory);
        signalBuilder.addProvider(this.storageModuleFactory);
        signalBuilder.addProvider(this.defaultIndexedFactory);
        signalBuilder.addProvider(this.browserHolder);
        signalBuilder.addProvider(this.cacheHolder);
        signalBuilder.addProvider(this.networkModuleFactory);
        signalBuilder.addProvider(this.defaultContextBoundFactory);
        signalBuilder.addProvider(this.nameModule);
        signalBuilder.addProvider(this.responseModuleFactory);
        signalBuilder.addProvider(this.userAgentComponentFactory);
        signalBuilder.addProvider(this.inspectorHolder);
        signalBuilder.addProvider(this.routerLoaderFactory);
        signalBuilder.addProvider(this.taskLazyHolder);
        signalBuilder.addProvider(this.cacheComponentFactory);
        signalBuilder.addProvider(this.identifierModuleFactory);
        signalBuilder.addProvider(this.contextSettingsHolder);
        signalBuilder.addProvider(this.taskComponentFactory);
        signalBuilder.addProvider(this.fallbackIndexedFactory);
        signalBuilder.addProvider(this.topicsLoaderFactory);
        this.signalSet = signalBuilder.build();
        LazyProvider2 executionSourceProvider = appComponent.executionProvider;
        // executionProvider wraps the application execution provider and is shared by
        // signalCollectorFactory, impressionFactory, sessionComponentProvider, slotFactory,
        // networkDelegate and networkAdModule.
        this.executionProvider = LazyProvider2.of(new ContextBoundFactory(executionSourceProvider, 7));
        LazyProvider2 delayProvider = appComponent.delayProvider;
        // Combines the context, the full signal set, the wrapped execution provider and the
        // application delay provider; adLoaderModule receives the result.
        this.signalCollectorFactory = new SignalCollectorFactory(contextSupplier, this.signalSet, this.executionProvider, delayProvider);
        // adapterProvider feeds listenerProvider and adapterReportProvider.
        this.adapterProvider = LazyProvider2.of(new AdapterFactory(requestQueueProvider, mediationProvider, this.taskHolder, this.responseProvider, 0));
        this.listenerProvider = LazyProvider2.of(new ListenerFactory(this.adapterProvider, 14));
        // A set made of one collection provider, wrapped as listenerSetSource for adLoaderModule.
        ProviderSetBuilder listenerBuilder = ImmutableSet2.builder(0, 1);
        listenerBuilder.addCollectionProvider(this.listenerProvider);
        ImmutableSet2 listenerSet = listenerBuilder.build();
        LazyProvider2 listenerSetSource = LazyProvider2.of(new SetProvider(listenerSet, 15));
        // adLoaderModule is built once and used both in loaderFactory and in
        // adServiceFactoryProvider.
        this.adLoaderModule = new AdLoaderModule(this.lazyProvider11, settings, this.counterFactory8, this.signalsSource, this.counterPairProvider, this.combinedProvider, clientInfoSupplier, this.serviceProvider, this.signalCollectorFactory, this.taskHolder, listenerSetSource);
        // The leading 9 chooses this six-argument form of ServiceFactory2, unlike the
        // five-argument calls above.
        ServiceFactory2 loaderFactory = new ServiceFactory2(9, this.lazyProvider, this.adLoaderModule, clientInfoSupplier, contextSupplier, this.timerSource);
        this.loaderPairProvider = LazyProvider2.of(new ProviderPair(loaderFactory, clientInfoSupplier, 19));
        LazyProvider2 loaderViewProvider = LazyProvider2.of(new ContextViewFactory(this.loaderPairProvider, 21));
        // Five single and two collection providers (valueFactory, paramFactory) form the registry
        // set, matching arguments 5 and 2.
        ProviderSetBuilder registryBuilder = ImmutableSet2.builder(5, 2);
        registryBuilder.addProvider(this.contextViewFactory);
        registryBuilder.addProvider(this.viewProvider);
        registryBuilder.addProvider(this.slotProvider);
        registryBuilder.addCollectionProvider(this.valueFactory);
        registryBuilder.addCollectionProvider(this.paramFactory);
        registryBuilder.addProvider(this.viewFactory2);
        registryBuilder.addProvider(loaderViewProvider);
        ImmutableSet2 registrySet = registryBuilder.build();
        // The caller's registry is paired with the registry set; slotFactory consumes the result.
        this.registryProvider = LazyProvider2.of(new ProviderPair(serviceRegistry, registrySet, 3));
        // Reads its inputs directly from appComponent fields, then joins adServiceFactoryProvider
        // as its first argument.
        ImpressionFactory impressionFactory = new ImpressionFactory(appComponent.applicationAccess, appComponent.contextSupplier, appComponent.settings, this.taskHolder, defaultChecks, this.executionProvider, this.adServiceProvider);
        MeasurementConfig measurementConfig = appComponent.measurementConfig;
        // Both measurement entries are ValueFactory instances over different sources, one on the
        // measurement config and one on the inspector provider.
        ValueFactory measurementNpaSetter = new ValueFactory(measurementConfig, 8);
        ValueFactory inspectorServerDataSetter = new ValueFactory(inspectorProvider, 5);
        // Command handlers keyed by method name
        LinkedHashMap measurementCommands = CollectionUtils.newLinkedHashMap(2);
        measurementCommands.put("setAppMeasurementNPA", measurementNpaSetter);
        measurementCommands.put("setInspectorServerData", inspectorServerDataSetter);
        // The measurement map is held separately from the nine-entry command map; both go into
        // CommandRegistry.
        ProviderMap measurementCommandMap = new ProviderMap(measurementCommands);
        ValueFactory cookieSetter = new ValueFactory(this.lazyProvider14, 9);
        ValueFactory renderInBrowserSetter = new ValueFactory(renderInBrowserProvider, 7);
        ClientInfoSupplier commandClientInfo = appComponent.clientInfoSupplier;
        // Unlike its neighbours, this entry is wrapped by LazyProvider2.of before being placed in
        // the map.
        LazyProvider2 contentUrlOptOutProvider = LazyProvider2.of(new ValueFactory(commandClientInfo, 1));
        ValueFactory contentVerticalOptOutSetter = new ValueFactory(commandClientInfo, 2);
        ContextSupplier commandContext = appComponent.contextSupplier;
        ValueFactory measurementConsentSetter = new ValueFactory(commandContext, 6);
        // The inspector provider backs three command entries here and one above, told apart by the
        // integers 3, 10 and 5.
        ValueFactory inspectorGestureSetter = new ValueFactory(inspectorProvider, 3);
        ValueFactory testModeSetter = new ValueFactory(inspectorProvider, 10);
        // The privacy-consent entry is a fixed provider built from a constant rather than from any
        // component input.
        BindingProvider privacyConsentProvider = Providers.of(ArrayChecks.PRIVACY_CONSENT);
        ValueFactory topicsInvoker = new ValueFactory(this.topicsSource, 4);
        // Sized for the nine put calls that follow; keys are exact method-name strings, so a name
        // not listed has no entry in commandMap.
        ProviderMapBuilder commandBuilder = new ProviderMapBuilder(9);
        commandBuilder.put("setCookie", cookieSetter);
        commandBuilder.put("setRenderInBrowser", renderInBrowserSetter);
        commandBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutProvider);
        commandBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOutSetter);
        commandBuilder.put("setAppMeasurementConsentConfig", measurementConsentSetter);
        commandBuilder.put("setInspectorGesture", inspectorGestureSetter);
        commandBuilder.put("setTestMode", testModeSetter);
        commandBuilder.put("setPrivacyPreservingApiConsent", privacyConsentProvider);
        commandBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsInvoker);
        ProviderMap commandMap = commandBuilder.build();
        // Holds the measurement map first and the general command map second.
        CommandRegistry commandRegistry = new CommandRegistry(measurementCommandMap, commandMap);
        LazyProvider2 cookieProvider = appComponent.cookieProvider;
        LazyProvider2 httpProvider = appComponent.httpProvider;
        // Combines application cookie, HTTP, delay and executor providers; only
        // requestSourceProvider uses it.
        RequestFactory requestFactory = new RequestFactory(cookieProvider, httpProvider, delayProvider, executorProvider);
        // Second RouterModule, built with responseProvider and 0, unlike lazyProvider14 which uses
        // contextSupplier and 1.
        this.routerModuleProvider = LazyProvider2.of(new RouterModule(contextHolder, this.responseProvider, 0));
        LazyProvider2 queueRequestProvider = appComponent.requestQueueProvider;
        LazyProvider2 connectionProvider = appComponent.connectionProvider;
        // Only the first request source is used here; requestSource2 goes to the custom and
        // recursive renderers.
        LazyProvider2 requestSourceProvider = LazyProvider2.of(new ServiceFactory2(requestSource, queueRequestProvider, requestFactory, this.routerModuleProvider, connectionProvider));
        ContextModule interstitialContextModule = new ContextModule(contextHolder, 1);
        LazyProvider2 flowStateProvider = LazyProvider2.of(FlowUtils.FLOW_STATE);
        // The interstitial provider takes nine inputs, including requestSourceProvider, the
        // interstitial ContextModule and the flow-state provider, and is used by rendererRouter,
        // slotFactory and adServiceFactoryProvider.
        this.interstitialProvider = LazyProvider2.of(new InterstitialModule(requestSourceProvider, appComponent.settings, this.serviceWrapperFactory, appComponent.adapterProvider, this.lazyProvider14, interstitialContextModule, flowStateProvider, queueRequestProvider, appComponent.packageProvider));
        // This component itself, wrapped once and shared by rtbWrapper, thirdPartyDependencies,
        // firstPartyRenderer, customNameModule and customTabsRenderer.
        ContextAccess selfAccess = ContextAccess.wrap(this);
        WrapperFactory rtbWrapper = new WrapperFactory(this.lazyProvider14, selfAccess, 2);
        ModuleFactory rtbSessionModule = new ModuleFactory(this.sessionProvider, appComponent.sessionProvider, 14);
        LazyProvider2 rendererSourceProvider = appComponent.rendererProvider;
        // The casts pick the RouterFactory constructor taking four BindingProvider arguments; four
        // renderers here use this form with distinct trailing integers (5, 16, 17, 12).
        RouterFactory rtbRenderer = new RouterFactory((BindingProvider) this.lazyProvider11, (BindingProvider) rendererSourceProvider, (BindingProvider) rtbWrapper, (BindingProvider) rtbSessionModule, 5);
        SettingsTwo rendererSettings = appComponent.settings;
        RendererFactory thirdPartyDependencies = new RendererFactory(this.lazyProvider14, rendererSettings, selfAccess, 1);
        LazyProvider2 thirdPartyProvider = appComponent.thirdPartyProvider;
        RouterFactory thirdPartyRenderer = new RouterFactory((BindingProvider) this.lazyProvider11, (BindingProvider) rendererSourceProvider, (BindingProvider) thirdPartyProvider, (BindingProvider) thirdPartyDependencies, 16);
        LazyProvider2 sessionSchedulerProvider = appComponent.schedulerProvider;
        // sessionComponentProvider joins the context, the application scheduler and the wrapped
        // execution provider, and is passed to firstPartyDependencies.
        this.sessionComponentProvider = LazyProvider2.of(new ComponentFactory2(commandContext, sessionSchedulerProvider, this.executionProvider, 0));
        EventSource eventSource = appComponent.eventSource;
        ValueFactory eventValueFactory = new ValueFactory(eventSource, 21);
        LazyProvider2 firstPartyPackageProvider = appComponent.packageProvider;
        LazyProvider2 eventProvider = appComponent.eventProvider;
        // The first-party dependency provider is built here and then passed into
        // firstPartyRenderer, which also gets eventProvider directly.
        LazyProvider2 firstPartyDependencies = LazyProvider2.of(new RenderingFactory(this.lazyProvider14, firstPartyPackageProvider, this.sessionComponentProvider, rendererSettings, this.lazyFactory, eventValueFactory, eventProvider));
        LazyProvider2 customTabsProvider = appComponent.customTabsProvider;
        RenderingFactory firstPartyRenderer = new RenderingFactory(this.lazyProvider14, rendererSettings, this.taskHolder, customTabsProvider, selfAccess, firstPartyDependencies, eventProvider, 4);
        RequestSourceModule customRequestModule = new RequestSourceModule(requestSource2, 0);
        NameModule customNameModule = new NameModule(selfAccess, 1);
        RouterFactory customRenderer = new RouterFactory((BindingProvider) this.lazyProvider11, (BindingProvider) rendererSourceProvider, (BindingProvider) customRequestModule, (BindingProvider) customNameModule, 17);
        // Unlike the other RouterFactory renderers, this one starts from lazyProvider14 instead of
        // lazyProvider11 and takes renderInBrowserProvider as an input.
        RouterFactory customTabsRenderer = new RouterFactory((BindingProvider) this.lazyProvider14, (BindingProvider) customTabsProvider, (BindingProvider) selfAccess, (BindingProvider) renderInBrowserProvider, 12);
        ContextModule recursiveContextModule = new ContextModule(contextHolder, 2);
        RequestSourceModule recursiveRequestModule = new RequestSourceModule(requestSource2, 1);
        ParamFactory recursiveParamFactory = new ParamFactory(serviceRegistry, 14);
        ContextAccess recursiveAccess = appComponent.applicationAccess;
        // The recursive renderer takes its own context and request modules, the registry,
        // requestSourceProvider and routerModuleProvider.
        DelegateFactory recursiveRenderer = new DelegateFactory(recursiveAccess, recursiveContextModule, recursiveRequestModule, recursiveParamFactory, requestSourceProvider, this.routerModuleProvider, 6);
        // Renderer factories keyed by renderer type
        LinkedHashMap rendererFactories = CollectionUtils.newLinkedHashMap(6);
        rendererFactories.put("RtbRendererInterstitial", rtbRenderer);
        rendererFactories.put("ThirdPartyRenderer", thirdPartyRenderer);
        rendererFactories.put("FirstPartyRenderer", firstPartyRenderer);
        rendererFactories.put("CustomRenderer", customRenderer);
        rendererFactories.put("CustomTabsRenderer", customTabsRenderer);
        rendererFactories.put("RecursiveRenderer", recursiveRenderer);
        ProviderMap rendererMap = new ProviderMap(rendererFactories);
        // The memoized renderer map is passed both to rendererRouter and, directly, to
        // slotFactory.
        LazyProvider2 rendererMapProvider = LazyProvider2.of(new MemoizedFactory(rendererMap, 2));
        LazyProvider2 routerSchedulerProvider = appComponent.schedulerProvider;
        // Joins the scheduler, the renderer map, the request source and the interstitial provider.
        RouterFactory rendererRouter = new RouterFactory((BindingProvider) routerSchedulerProvider, (BindingProvider) rendererMapProvider, (BindingProvider) requestSourceProvider, (BindingProvider) this.interstitialProvider, 15);
        // slotFactory takes eleven inputs, including rendererRouter, which itself already contains
        // rendererMapProvider and interstitialProvider.
        SlotFactory slotFactory = new SlotFactory(appComponent.contextSupplier, this.lazyProvider11, requestSourceProvider, this.registryProvider, this.interstitialProvider, appComponent.connectionProvider, rendererMapProvider, routerSchedulerProvider, this.routerModuleProvider, this.executionProvider, rendererRouter);
        ValueFactory queueValueSetter = new ValueFactory(this.queueProvider, 19);
        LazyProvider2 wrapperValueSource = LazyProvider2.of(new ValueFactory(this.wrapperProvider, 25));
        // Two single providers and no collection providers, matching arguments 2 and 0.
        ProviderSetBuilder queueBuilder = ImmutableSet2.builder(2, 0);
        queueBuilder.addProvider(queueValueSetter);
        queueBuilder.addProvider(wrapperValueSource);
        ImmutableSet2 queueSet = queueBuilder.build();
        LazyProvider2 queueSetProvider = LazyProvider2.of(new SetProvider(queueSet, 14));
        ContextSupplier networkContext = appComponent.contextSupplier;
        LazyHolder networkContextHolder = new LazyHolder(networkContext, 12);
        NetworkSettings networkSettings = appComponent.networkSettings;
        LazyHolder networkSettingsHolder = new LazyHolder(networkSettings, 13);
        NetworkConfig networkConfig = appComponent.networkConfig;
        LazyProvider2 networkStateProvider = appComponent.networkStateProvider;
        LazyProvider2 networkExecutionProvider = appComponent.executionProvider;
        // networkServiceFactory is used twice: inside networkFactory and inside networkPair.
        ServiceFactory2 networkServiceFactory = new ServiceFactory2(networkContext, networkConfig, networkSettingsHolder, networkStateProvider, networkExecutionProvider, 8);
        SettingsTwo networkSettingsTwo = appComponent.settings;
        ServiceFactory2 networkFactory = new ServiceFactory2(networkContextHolder, networkServiceFactory, networkExecutionProvider, networkContext, networkSettingsTwo);
        LazyHolder routerNetworkHolder = new LazyHolder(this.lazyProvider14, 9);
        ProviderPair networkPair = new ProviderPair(routerNetworkHolder, networkServiceFactory, 14);
        LazyProvider2 networkSchedulerProvider = appComponent.schedulerProvider;
        // The network delegate combines the router/service pair with scheduler, lazyProvider and
        // the wrapped execution provider.
        DelegateFactory networkDelegate = new DelegateFactory(networkContext, this.taskHolder, networkPair, networkSchedulerProvider, this.lazyProvider, this.executionProvider);
        LinkedHashMap networkFactories = CollectionUtils.newLinkedHashMap(1);
        networkFactories.put("Network", networkDelegate);
        // A one-entry map under the key "Network", built as a LazyProviderMap rather than a
        // ProviderMap.
        LazyProviderMap networkMap = new LazyProviderMap(networkFactories);
        ValueFactory queueStateSetter = new ValueFactory(this.queueProvider, 18);
        LazyProvider2 wrapperStateProvider = LazyProvider2.of(new ValueFactory(this.wrapperProvider, 27));
        LazyProvider2 delegateProvider = LazyProvider2.of(new DelegateFactory(appComponent.contextSupplier, this.taskHolder, appComponent.settings, appComponent.clientInfoSupplier, appComponent.preferencesProvider, appComponent.executionProvider, 1));
        LazyProvider2 delegateListenerProvider = LazyProvider2.of(new ListenerFactory(delegateProvider, 26));
        LazyProvider2 moduleStateProvider = LazyProvider2.of(new ModuleFactory(this.moduleProvider, this.componentProvider, 5));
        LazyHolder valueStateSource = new LazyHolder(this.valueProvider, 2);
        ParamFactory registryStateSource = new ParamFactory(serviceRegistry, 11);
        LazyHolder requestStateHolder = new LazyHolder(this.requestProvider, 8);
        ModuleFactory storageStateModule = new ModuleFactory(commandContext, storageStateProvider, 10);
        LazyProvider2 storageStateMemo = LazyProvider2.of(new MemoizedFactory(storageStateModule, 12));
        // Six single providers and two collection providers (valueStateSource,
        // registryStateSource) form the state set, matching arguments 6 and 2.
        ProviderSetBuilder stateBuilder = ImmutableSet2.builder(6, 2);
        stateBuilder.addProvider(queueStateSetter);
        stateBuilder.addProvider(wrapperStateProvider);
        stateBuilder.addProvider(delegateListenerProvider);
        stateBuilder.addProvider(moduleStateProvider);
        stateBuilder.addCollectionProvider(valueStateSource);
        stateBuilder.addCollectionProvider(registryStateSource);
        stateBuilder.addProvider(requestStateHolder);
        stateBuilder.addProvider(storageStateMemo);
        ImmutableSet2 stateSet = stateBuilder.build();
        // stateSetProvider is used in networkStatePair and again in networkAdModule.
        SetProvider stateSetProvider = new SetProvider(stateSet, 10);
        ProviderPair networkStatePair = new ProviderPair(networkMap, stateSetProvider, 16);
        ContextSupplier schedulerContext = appComponent.contextSupplier;
        // schedulerModule (12) is memoized, while the otherwise identical schedulerStateModule
        // (11) below is used without memoization.
        ModuleFactory schedulerModule = new ModuleFactory(schedulerContext, sessionSchedulerProvider, 12);
        MemoizedFactory schedulerMemo = new MemoizedFactory(schedulerModule, 13);
        ProviderPair schedulerPair = new ProviderPair(schedulerMemo, this.lazyProvider11, 18);
        ModuleFactory schedulerStateModule = new ModuleFactory(schedulerContext, sessionSchedulerProvider, 11);
        NetworkFlag primaryNetworkFlag = appComponent.primaryNetworkFlag;
        NetworkFlag secondaryNetworkFlag = appComponent.secondaryNetworkFlag;
        // The two network flags are routed together with networkSettingsHolder, the same holder
        // passed into networkServiceFactory.
        RouterFactory networkFlagRouter = new RouterFactory(schedulerContext, primaryNetworkFlag, secondaryNetworkFlag, networkSettingsHolder, 11);
        ProviderPair schedulerFlagPair = new ProviderPair(schedulerStateModule, networkFlagRouter, 17);
        // Receives both the raw application execution provider and the wrapped executionProvider
        // from this component.
        AdModuleFactory networkAdModule = new AdModuleFactory(stateSetProvider, schedulerFlagPair, this.lazyProvider11, this.taskHolder, appComponent.settings, appComponent.executionProvider, this.executionProvider, schedulerContext);
        // Built last because it consumes almost every group assembled above: impressions,
        // commands, slots, queue set, network factory, ad loader, network/state pair, router
        // module, scheduler pair and network module.
        this.adServiceFactoryProvider = LazyProvider2.of(new AdServiceFactory(impressionFactory, this.taskHolder, this.lazyProvider11, commandRegistry, slotFactory, queueSetProvider, networkFactory, this.adLoaderModule, networkStatePair, this.routerModuleProvider, schedulerPair, networkAdModule));
        // The remaining fields reuse sources built above, each instance distinguished only by its
        // integer argument.
        this.valueHolder = new LazyHolder(this.valueProvider, 0);
        // All five FlagFactory fields are built with false and a distinct integer (18 to 23
        // range).
        this.flagFactory = new FlagFactory(false, 18);
        // queueProvider backs six ValueFactory instances with integers 14 to 19 across this
        // constructor.
        this.queueValueFactory = new ValueFactory(this.queueProvider, 15);
        this.storedValueFactory = new ValueFactory(this.valueProvider, 28);
        this.registryParamFactory = new ParamFactory(serviceRegistry, 5);
        LazyProvider2 defaultTimerProvider = LazyProvider2.of(TimerFactory.DEFAULT_TIMER);
        this.timerViewFactory = new ContextViewFactory(defaultTimerProvider, 9);
        // holderFactory wraps the caller's contextHolder directly.
        this.holderFactory = new HolderFactory(contextHolder);
        this.queueStateFactory = new ValueFactory(this.queueProvider, 16);
        this.wrapperValueProvider = LazyProvider2.of(new ValueFactory(this.wrapperProvider, 24));
        this.valueStateHolder = new LazyHolder(this.valueProvider, 5);
        this.registryStateFactory = new ParamFactory(serviceRegistry, 4);
        this.registryConfigFactory = new ParamFactory(serviceRegistry, 10);
        this.queueConfigFactory = new ValueFactory(this.queueProvider, 14);
        this.wrapperConfigProvider = LazyProvider2.of(new ValueFactory(this.wrapperProvider, 23));
        this.valueConfigHolder = new LazyHolder(this.valueProvider, 4);
        this.registryEventFactory = new ParamFactory(serviceRegistry, 1);
        this.disabledFlagFactory = new FlagFactory(false, 21);
        this.inactiveFlagFactory = new FlagFactory(false, 23);
        this.registryReportFactory = new ParamFactory(serviceRegistry, 13);
        this.queueReportProvider = LazyProvider2.of(new ValueFactory(this.queueProvider, 17));
        this.adapterReportProvider = LazyProvider2.of(new ValueFactory(this.adapterProvider, 20));
        this.wrapperReportProvider = LazyProvider2.of(new ValueFactory(this.wrapperProvider, 26));
        this.moduleReportProvider = LazyProvider2.of(new ModuleFactory(this.moduleProvider, this.componentProvider, 6));
        this.valueReportHolder = new LazyHolder(this.valueProvider, 1);
        this.registrySessionFactory = new ParamFactory(serviceRegistry, 6);
        this.sessionFlagFactory = new FlagFactory(false, 19);
        // Exposes loaderPairProvider, which is otherwise reachable only through loaderViewProvider
        // in the registry set.
        this.loaderReportProvider = LazyProvider2.of(new LazyHolder(this.loaderPairProvider, 14));
        LazyHolder listenerValueHolder = new LazyHolder(this.valueProvider, 3);
        ParamFactory listenerParamFactory = new ParamFactory(serviceRegistry, 12);
        // Two collection providers and no single providers, matching arguments 0 and 2.
        ProviderSetBuilder listenerSetBuilder = ImmutableSet2.builder(0, 2);
        listenerSetBuilder.addCollectionProvider(listenerValueHolder);
        listenerSetBuilder.addCollectionProvider(listenerParamFactory);
        ImmutableSet2 listenerValueSet = listenerSetBuilder.build();
        this.listenerSetProvider = LazyProvider2.of(new SetProvider(listenerValueSet, 13));
        this.registryBaseFactory = new ParamFactory(serviceRegistry, 0);
        this.defaultFactory = new DefaultFactory();
        this.registryRequestFactory = new ParamFactory(serviceRegistry, 3);
        ParamFactory requestParamFactory = new ParamFactory(serviceRegistry, 8);
        // One collection provider wrapping requestParamFactory, matching arguments 0 and 1.
        ProviderSetBuilder requestSetBuilder = ImmutableSet2.builder(0, 1);
        requestSetBuilder.addCollectionProvider(requestParamFactory);
        ImmutableSet2 requestSet = requestSetBuilder.build();
        this.requestSetProvider = LazyProvider2.of(new SetProvider(requestSet, 7));
        this.requestFlagFactory = new FlagFactory(false, 22);
        this.reportFlagFactory = new FlagFactory(false, 20);
    }

    /**
     * Supplies the session factory declared by BaseAdComponent.
     */
    @Override
    public final AdSessionComponent newSession(ExceptionBuilder exceptionBuilder, AdNetworkConfigHolder configHolder) {
        // A new AdSessionComponent is created on each call; it shares this component's providers
        // through self and receives the caller's exception builder and network config holder.
        return new AdSessionComponent(this.appComponent, this.self, exceptionBuilder, configHolder);
    }
}
