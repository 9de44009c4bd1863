/*
 * Builds the whole object graph in its constructor: it wraps factory objects around the sources
 * supplied by AppComponent and the other arguments, mostly through LazyProvider2.of, and stores
 * the results in public final fields. Intermediate pieces are grouped into ImmutableSet2 sets and
 * string-keyed maps before being handed further down. These include signal sources, bridge
 * functions named by keys such as setCookie, and renderers named by keys such as
 * FirstPartyRenderer. Most of these branches meet in controllerProvider, which receives the
 * signals module, the bridge dispatcher, the mediation and ad manager factories and the network
 * collections. Statement order follows the dependencies, and objects such as requestConfig,
 * webViewProvider and measurementProvider are shared by many consumers. The class declares no
 * methods of its own, so its state is fixed once the constructor returns.
 */
package ir.tapsell.plus;

import java.util.LinkedHashMap;

// Wires the SDK's providers together: signals, bridge functions, renderers, network and listener sets.
public final class AppServiceContainer extends ServiceContainerBase
{
    /**
     * Exposes the container itself as a field; the same instance is also wrapped by
     * ContextAccess.forInstance further down and handed to both view binders and the first-party
     * renderer.
     */
    public final AppServiceContainer selfRef = this;
    /**
     * The AppComponent passed in; nearly every external source wired here (contextSupplier,
     * eventBus, sharedSource, pidProvider, clientInfoSupplier and the rest) is read from it.
     */
    public final AppComponent coreComponent;
    /**
     * Kept as passed in; the same ListenerMap also backs listenerFactory and the MemoizedFactory
     * that both native renderer factories share.
     */
    public final ListenerMap baseModule;
    /**
     * A single TaskHolder2 over the constructor's ContextHolder, passed to many consumers: device
     * info, network, signals module, gateways, banners, signal sources and the controller.
     */
    public final TaskHolder2 requestConfig;
    public final LazyProvider2 sessionProvider;
    public final LazyProvider2 deviceInfoProvider;
    public final LazyProvider2 networkProvider;
    /**
     * Despite the field name this is a SignalsModule; it is built from context, event bus, request
     * config, session and network providers and is the controller's first argument.
     */
    public final SignalsModule rendererFactory;
    /**
     * A SignalsSource over appComponent.contextSupplier; it feeds cacheProvider and the ad manager
     * factory.
     */
    public final SignalsSource loaderFactory;
    public final LazyProvider2 timeProvider;
    public final LazyProvider2 cacheProvider;
    public final LazyProvider2 signalsProvider;
    public final LazyProvider2 rendererProvider;
    public final LazyProvider2 adapterProvider;
    public final LazyProvider2 configProvider;
    /**
     * A one-entry set holding AdLogger.registryEntry; within the constructor its only consumer is
     * the ModuleFactory behind cmdProvider.
     */
    public final ImmutableSet2 serviceRegistry;
    public final LazyProvider2 pingProvider;
    public final LazyProvider2 connectionProvider;
    public final LazyProvider2 storageProvider;
    public final LazyHolder storageFactory;
    public final LazyProvider2 topicsProvider;
    public final TimerSource topicsLoader;
    public final LazyProvider2 consentProvider;
    public final LazyProvider2 measurementProvider;
    public final ValueFactory appMeasurementBridge;
    public final ValueFactory inspectorBridge;
    /**
     * Holds the two bridge names setAppMeasurementNPA and setInspectorServerData in insertion
     * order; bridgeDispatcher receives this map together with a second, nine-entry map.
     */
    public final ImmutableMap2 bridgeMap;
    public final LazyProvider2 webViewProvider;
    public final ValueFactory setCookieBridge;
    public final ValueFactory renderBridge;
    public final LazyProvider2 optOutProvider;
    public final ValueFactory verticalOptOutBridge;
    public final ValueFactory consentConfigBridge;
    public final ValueFactory inspectorGestureBridge;
    public final ValueFactory testModeBridge;
    public final ProviderList privacyApiProvider;
    public final TopicsSource topicsApiHelper;
    public final ValueFactory topicsObservationBridge;
    /**
     * Combines both bridge-name maps, eleven names in all, and is passed on to the controller.
     */
    public final RouterModule bridgeDispatcher;
    public final SdkPolicy eventSource;
    public final LazyProvider2 adRequestProvider;
    public final LazyProvider2 adLoaderProvider;
    public final LazyProvider2 adSlotProvider;
    public final ViewFactory viewFactory;
    /**
     * Built from the constructor's clockSource argument, not from appComponent.contextSupplier;
     * within the constructor only mainProvider and contextAccessHolder use this one, while every
     * other context consumer reads appComponent.contextSupplier.
     */
    public final ContextAccess contextSupplier;
    public final LazyProvider2 mainProvider;
    public final LazyProvider2 mainFactory;
    public final LazyProvider2 logProvider;
    public final LazyProvider2 listenerProvider;
    public final LazyProvider2 combinedLogProvider;
    public final ValueFactory sdkInfoProvider;
    public final RegistryFactory registryFactory;
    public final LazyProvider2 analyticsProvider;
    public final ViewFactory analyticsFactory;
    public final WebViewHelper webViewHelper;
    public final LazyProvider2 webViewHelperProvider;
    public final LazyProvider2 measurementWebViewProvider;
    public final LazyHolder sharedSourceHolder;
    public final MeasurementFactory clientMeasurementFactory;
    public final NetworkManagerFactory networkManagerFactory;
    public final ListenerFactory listenerFactory;
    public final MemoizedFactory listenerMemoizedFactory;
    public final ReportFactory networkReportFactory;
    public final LazyProvider2 placementProvider;
    public final PlacementHolder placementHolder;
    public final BinderFactory slotBinderFactory;
    public final GatewayFactory queueGatewayFactory;
    public final ModuleFactory pidModuleFactory;
    public final ModuleFactory listenerModuleFactory;
    public final SupplierFactory logSupplierFactory;
    public final LazyHolder webViewHolder;
    public final LazyHolder listenerSetHolder;
    public final MemoizedFactory contextMemoizedFactory;
    public final LazyHolder contextSupplierHolder;
    public final SupplierFactory webViewSupplierFactory;
    public final LazyHolder contextAccessHolder;
    public final SupplierFactory configSupplierFactory;
    public final LazyHolder contextSignalHolder;
    public final ViewFactory analyticsViewFactory;
    public final SupplierFactory workerSupplierFactory;
    public final FactoryOne contextFactoryOne;
    public final StaticFactory staticSignalFactory;
    public final ModuleFactory trackerModuleFactory;
    public final StaticFactory fixedSignalFactory;
    public final LazyHolder renderSourceHolder;
    public final LazyHolder cacheSourceHolder;
    public final LazyProvider2 logHolderProvider;
    public final BinderFactory sharedBinderFactory;
    public final LazyProvider2 registryProvider;
    public final LazyProvider2 initializerProvider;
    public final LazyProvider2 sessionSupplierProvider;
    public final LazyProvider2 overlayProvider;
    public final LazyProvider2 controllerProvider;
    public final LazyHolder baseStorageHolder;
    public final CounterFactory listenerFlag;
    public final ValueFactory basePlacementBridge;
    public final ValueFactory baseStorageBridge;
    public final RegistryFactory baseRegistryFactory;
    public final ContextFactory contextFactory;
    public final ValueFactory eventPlacementBridge;
    public final LazyProvider2 eventMainProvider;
    public final LazyHolder eventStorageHolder;
    public final RegistryFactory eventRegistryFactory;
    public final ValueFactory extraPlacementBridge;
    public final LazyProvider2 extraMainProvider;
    public final LazyHolder extraStorageHolder;
    public final RegistryFactory extraRegistryFactory;
    public final RegistryFactory extraRegistrySource;
    public final CounterFactory extraFlag;
    public final CounterFactory extraAltFlag;
    public final RegistryFactory extraRegistryEntry;
    public final LazyProvider2 statePlacementProvider;
    public final LazyProvider2 stateGatewayProvider;
    public final LazyProvider2 stateMainProvider;
    public final LazyProvider2 stateLogProvider;
    public final LazyHolder stateStorageHolder;
    public final RegistryFactory stateRegistryFactory;
    public final CounterFactory stateFlag;
    public final LazyProvider2 stateRendererProvider;
    public final LazyProvider2 stateSetProvider;
    public final RegistryFactory loadRegistryFactory;
    public final EmptyFactory emptyFactory;
    public final RegistryFactory loadRegistrySource;
    public final RegistryAdapter registryAdapter;
    public final RegistryFactory loadRegistryEntry;
    public final LazyHolder analyticsHolder;
    public final CounterFactory loadFlag;
    public final LazyProvider2 loadSetProvider;

    /**
     * Every argument is consumed here. adNetworkManager reaches only networkManagerFactory,
     * requestSource only adLoaderProvider, clockSource only contextSupplier and nameHolder only
     * the NameFactory signal source. The registry argument is wrapped by fourteen RegistryFactory
     * instances that differ only in their trailing integer. Because the fields are final, reading
     * one through this before its assignment does not compile, so a statement can move only to a
     * point where its inputs already exist.
     */
    public AppServiceContainer(final AppComponent appComponent, final AdNetworkManager adNetworkManager,
            final ListenerMap baseModule, final ServiceRegistry registry,
            final ContextHolder contextHolder, final RequestSource requestSource,
            final ClockSource clockSource, final NameHolder nameHolder)
    {
        this.coreComponent = appComponent;
        this.baseModule = baseModule;
        // Assigned first because deviceInfoProvider, networkProvider and the signals module, built
        // next, all take it.
        this.requestConfig = new TaskHolder2(contextHolder);

        // sessionProvider is read again by the signals module, the signal collector, the network
        // factory, the mediation factory, sessionSupplierProvider and controllerBinder.
        this.sessionProvider = LazyProvider2.of(new FactoryOne(appComponent.deviceSource, 7));
        // deviceInfoProvider wraps requestConfig and is reused by networkProvider,
        // adRequestProvider, analyticsProvider, the gateway factory and timeModuleFactory.
        this.deviceInfoProvider = LazyProvider2.of(new ProviderWrapper(this.requestConfig, 2));
        // networkProvider combines the SDK and config sources with request config, device info and
        // the default counter; the signals module, configProvider, logProvider and
        // slotBinderFactory build on it, so it is assigned before them.
        this.networkProvider =
                LazyProvider2.of(
                        new ServiceFactory2(
                                appComponent.sdkSource,
                                appComponent.configSource,
                                this.requestConfig,
                                this.deviceInfoProvider,
                                DefaultCounters.defaultCounter));

        // The signals module needs both sessionProvider and networkProvider, which is why those
        // two are assigned just above it.
        this.rendererFactory = new SignalsModule(appComponent.contextAccess, appComponent.contextSupplier, appComponent.eventBus, this.requestConfig, DefaultCounters.defaultCounter, this.sessionProvider, this.networkProvider);
        this.loaderFactory = new SignalsSource(appComponent.contextSupplier);

        // timeProvider wraps the shared EnumEntriesFactory.instance; cacheProvider, pingProvider,
        // timeModuleFactory and the ad manager factory each take it.
        this.timeProvider = LazyProvider2.of(EnumEntriesFactory.instance);
        // cacheProvider pairs the context supplier and loaderFactory with
        // FallbackCounters.fallbackCounter, the only use of that counter, whereas six other places
        // use DefaultCounters.defaultCounter; mainProvider, the overlay and the banner factory
        // read it.
        this.cacheProvider = LazyProvider2.of(new ServiceFactory2(appComponent.contextSupplier, this.loaderFactory, appComponent.eventBus, FallbackCounters.fallbackCounter, this.timeProvider));
        this.signalsProvider = LazyProvider2.of(AdRequestUtils.signalsFactory);
        this.rendererProvider = LazyProvider2.of(AdLogger.rendererFactory);

        int mapToken = ImmutableMap2.token;
        // Builds a two-entry map keyed by SignalKey.SIGNALS and SignalKey.RENDERER; each key and
        // provider goes through Checks.checkNotNull with a label before insertion, and the
        // LinkedHashMap keeps SIGNALS ahead of RENDERER when iterated.
        LinkedHashMap signalMap = MapFactory.create(2);
        Checks.checkNotNull(SignalKey.SIGNALS, "key");
        Checks.checkNotNull(this.signalsProvider, "provider");
        signalMap.put(SignalKey.SIGNALS, this.signalsProvider);
        Checks.checkNotNull(SignalKey.RENDERER, "key");
        Checks.checkNotNull(this.rendererProvider, "provider");
        signalMap.put(SignalKey.RENDERER, this.rendererProvider);
        ImmutableMap2 immutableMap = new ImmutableMap2(signalMap);

        // The immutable signal map is paired with cacheProvider, and that pair is wrapped once
        // more to become adapterProvider, which later joins the measurement set through addLazy.
        ProviderPair cacheSignals = new ProviderPair(this.cacheProvider, immutableMap, 12);
        this.adapterProvider = LazyProvider2.of(new MemoizedFactory(cacheSignals, 11));

        // Two-entry config set, SlotTypeOne.entry then FlowUtils.configEntry. In every builder in
        // this constructor, the first argument equals the number of add calls that follow and the
        // second the number of addLazy calls, here 2 and 0.
        SetBuilder configSetBuilder = ImmutableSet2.builder(2, 0);
        configSetBuilder.add(SlotTypeOne.entry);
        configSetBuilder.add(FlowUtils.configEntry);
        ImmutableSet2 immutableSet = configSetBuilder.build();

        // configProvider reads networkProvider, the config set and appComponent.pidProvider; it is
        // then cast to ProviderList for connectionProvider.
        this.configProvider =
                LazyProvider2.of(
                        new ReportFactory(this.networkProvider, immutableSet, appComponent.pidProvider));

        SetBuilder registrySetBuilder = ImmutableSet2.builder(1, 0);
        registrySetBuilder.add(AdLogger.registryEntry);
        this.serviceRegistry = registrySetBuilder.build();

        // pingProvider wraps timeProvider; cmdProvider combines it with the one-entry
        // serviceRegistry, and listenerProvider reads it as well.
        this.pingProvider = LazyProvider2.of(new LazyHolder(this.timeProvider, 10));
        LazyProvider2 cmdProvider =
                LazyProvider2.of(new ModuleFactory(this.serviceRegistry, this.pingProvider, 13));

        // The ProviderList cast requires the object returned by LazyProvider2.of to be of that
        // type; otherwise a ClassCastException is thrown while the container is being built.
        // Similar casts appear at later ServiceFactory and RendererFactory calls.
        this.connectionProvider =
                LazyProvider2.of(new ServiceFactory((ProviderList) this.configProvider, cmdProvider, 12));
        // storageProvider combines settings and context access; further down it is wrapped seven
        // times by LazyHolder, with trailing integers 0 through 6, and twice by ValueFactory.
        this.storageProvider =
                LazyProvider2.of(new ModuleFactory(appComponent.settingsSource, appComponent.contextAccess, 7));

        this.storageFactory = new LazyHolder(this.storageProvider, 6);

        // topicsLoader is a TimerSource over a context holder and appComponent.clockSource. It is
        // paired with the client info supplier, that pair is paired with topicsProvider, and the
        // result is wrapped in a MemoizedFactory as consentProvider.
        this.topicsProvider = LazyProvider2.of(RouterFactory.topicsFactory);
        LazyHolder topicsContextHolder = new LazyHolder(appComponent.contextSupplier, 15);
        this.topicsLoader = new TimerSource(topicsContextHolder, appComponent.clockSource);
        ProviderPair topicsClientPair = new ProviderPair(this.topicsLoader, appComponent.clientInfoSupplier, 20);
        ProviderPair topicsPair = new ProviderPair(this.topicsProvider, topicsClientPair, 21);
        this.consentProvider = LazyProvider2.of(new MemoizedFactory(topicsPair, 14));

        // Two entries go in through add (connectionProvider, consentProvider) and two through
        // addLazy (adapterProvider, storageFactory), matching builder(2, 2); the collection built
        // from the set is paired with appComponent.sharedSource to form measurementProvider.
        SetBuilder measurementSetBuilder = ImmutableSet2.builder(2, 2);
        measurementSetBuilder.addLazy(this.adapterProvider);
        measurementSetBuilder.add(this.connectionProvider);
        measurementSetBuilder.addLazy(this.storageFactory);
        measurementSetBuilder.add(this.consentProvider);
        ImmutableSet2 measurementSet = measurementSetBuilder.build();
        CollectionFactory measurementCollection = new CollectionFactory(measurementSet, 22);

        // measurementProvider is taken by the web view module, the ad manager factory, the
        // third-party and RTB renderers, the mediation factory, measurementPair, controllerBinder
        // and the controller.
        this.measurementProvider =
                LazyProvider2.of(
                        new ProviderPair(appComponent.sharedSource, measurementCollection, 25));

        // One source can back several bridges that differ only in the trailing integer; webSource
        // does so for the inspector server data, gesture and test-mode entries, with 5, 3 and 10.
        this.appMeasurementBridge = new ValueFactory(appComponent.sdkSettings, 8);
        this.inspectorBridge = new ValueFactory(appComponent.webSource, 5);

        // Each provider is checked with Checks.checkNotNull before being put under its bridge
        // name, and the LinkedHashMap keeps the two names in the order inserted.
        LinkedHashMap bridgeEntries = MapFactory.create(2);
        Checks.checkNotNull(this.appMeasurementBridge, "provider");
        bridgeEntries.put("setAppMeasurementNPA", this.appMeasurementBridge);
        Checks.checkNotNull(this.inspectorBridge, "provider");
        bridgeEntries.put("setInspectorServerData", this.inspectorBridge);
        this.bridgeMap = new ImmutableMap2(bridgeEntries);

        // webViewProvider is created here because setCookieBridge needs it next. More than a dozen
        // later consumers reuse it, including the web view helper, both view binders, the overlay,
        // the banner factory and the initializer.
        this.webViewProvider =
                LazyProvider2.of(new ManagerFactory(contextHolder, appComponent.contextSupplier, 1));

        this.setCookieBridge = new ValueFactory(this.webViewProvider, 9);
        this.renderBridge = new ValueFactory(appComponent.sdkSource2, 7);
        // contentUrlOptedOutSetting is the only bridge entry wrapped in LazyProvider2; the
        // vertical opt-out bridge uses the same client info supplier with a different trailing
        // integer.
        this.optOutProvider =
                LazyProvider2.of(new ValueFactory(appComponent.clientInfoSupplier, 1));

        this.verticalOptOutBridge = new ValueFactory(appComponent.clientInfoSupplier, 2);
        this.consentConfigBridge = new ValueFactory(appComponent.contextSupplier, 6);
        this.inspectorGestureBridge = new ValueFactory(appComponent.webSource, 3);
        this.testModeBridge = new ValueFactory(appComponent.webSource, 10);

        // The privacy-preserving API consent entry comes from OnceProvider.of rather than
        // LazyProvider2.of, and the field is typed ProviderList to match.
        this.privacyApiProvider = OnceProvider.of(ArrayChecks.privacyFactory);

        // topicsApiHelper backs the topics-observation bridge and, later, the topicsComposite
        // signal source.
        this.topicsApiHelper = new TopicsSource(appComponent.contextSupplier);
        this.topicsObservationBridge = new ValueFactory(this.topicsApiHelper, 4);

        // The MapBuilder argument 9 matches the number of put calls that follow.
        MapBuilder bridgeBuilder = new MapBuilder(9);
        bridgeBuilder.put("setCookie", this.setCookieBridge);
        bridgeBuilder.put("setRenderInBrowser", this.renderBridge);
        bridgeBuilder.put("contentUrlOptedOutSetting", this.optOutProvider);
        bridgeBuilder.put("contentVerticalOptedOutSetting", this.verticalOptOutBridge);
        bridgeBuilder.put("setAppMeasurementConsentConfig", this.consentConfigBridge);
        bridgeBuilder.put("setInspectorGesture", this.inspectorGestureBridge);
        bridgeBuilder.put("setTestMode", this.testModeBridge);
        bridgeBuilder.put("setPrivacyPreservingApiConsent", this.privacyApiProvider);
        bridgeBuilder.put("invokeGetTopicsApiWithRecordObservation", this.topicsObservationBridge);
        ImmutableMap2 bridgeMap2 = bridgeBuilder.build();

        // The dispatcher receives both maps, so the bridge names are split between the two-entry
        // map and this nine-entry one.
        this.bridgeDispatcher = new RouterModule(this.bridgeMap, bridgeMap2);

        // Despite its name, eventSource is an SdkPolicy over four appComponent ad sources;
        // adLoaderProvider is its only consumer in the constructor.
        this.eventSource =
                new SdkPolicy(appComponent.adSource, appComponent.adSource2, appComponent.adSource3, appComponent.adSource4);

        // adRequestProvider shares contextHolder with webViewProvider and is reused by
        // adLoaderProvider, the recursive native renderer factory, the mediation factory and the
        // controller.
        this.adRequestProvider = LazyProvider2.of(new ManagerFactory(contextHolder, this.deviceInfoProvider, 0));

        // adLoaderProvider is the only consumer of requestSource and eventSource. It in turn feeds
        // the initializer, both native renderer factories, the mediation renderer and the
        // mediation factory.
        this.adLoaderProvider =
                LazyProvider2.of(
                        new ServiceFactory2(requestSource, appComponent.pidProvider, this.eventSource, this.adRequestProvider, appComponent.adRequestSource2));

        this.adSlotProvider =
                LazyProvider2.of(new ModuleFactory(appComponent.contextSupplier, appComponent.configSource, 21));

        // viewFactory, mainFactory and analyticsFactory all end up in the registry entry set near
        // the end, while analyticsViewFactory goes into the signal set.
        this.viewFactory = new ViewFactory(this.adSlotProvider, 24);

        this.contextSupplier = ContextAccess.of(clockSource);

        // mainProvider pairs cacheProvider with this container's clock-based contextSupplier.
        // mainFactory and five ValueFactory wrappers further down, with trailing integers 23
        // through 27, build on it.
        this.mainProvider = LazyProvider2.of(new CacheAccessFactory(this.cacheProvider, this.contextSupplier, 0));

        this.mainFactory = LazyProvider2.of(new ViewFactory(this.mainProvider, 17));
        // logProvider and listenerProvider are combined three times: as combinedLogProvider just
        // below, and through ModuleFactory with integers 5 and 6 later.
        this.logProvider = LazyProvider2.of(new ModuleFactory(this.networkProvider, appComponent.sdkSource, 4));
        this.listenerProvider = LazyProvider2.of(new SupplierFactory(this.pingProvider, appComponent.adSource4, appComponent.configSource, 3));
        this.combinedLogProvider = LazyProvider2.of(new ServiceFactory((ProviderList) this.logProvider, this.listenerProvider, 11));

        // sdkInfoProvider and registryFactory are later added to the registry entry set through
        // addLazy rather than add.
        this.sdkInfoProvider = new ValueFactory(this.storageProvider, 29);
        this.registryFactory = new RegistryFactory(registry, 2);

        // analyticsProvider is wrapped by analyticsFactory here and later by two LazyHolder
        // instances, with integers 8 and 7.
        this.analyticsProvider = LazyProvider2.of(new MeasurementFactory(appComponent.webSource, this.requestConfig, this.deviceInfoProvider));
        this.analyticsFactory = new ViewFactory(this.analyticsProvider, 20);
        // The ad manager factory and webViewSupplierFactory both take webViewHelper directly and
        // also inside webViewHelperProvider.
        this.webViewHelper = new WebViewHelper(this.webViewProvider);
        this.webViewHelperProvider = LazyProvider2.of(new ProviderPair(this.webViewProvider, this.webViewHelper, 15));
        this.measurementWebViewProvider = LazyProvider2.of(new ModuleFactory(this.measurementProvider, this.webViewProvider, 9));
        this.sharedSourceHolder = new LazyHolder(appComponent.sharedSource, 23);
        this.clientMeasurementFactory = new MeasurementFactory(this.requestConfig, this.webViewHelperProvider, appComponent.clientInfoSupplier);
        // adNetworkManager enters the graph only here, then reaches the signal set through
        // networkReportFactory.
        this.networkManagerFactory = new NetworkManagerFactory(adNetworkManager);
        this.listenerFactory = new ListenerFactory(baseModule);
        this.listenerMemoizedFactory = new MemoizedFactory(this.listenerFactory, 4);

        // Holds the listener memoized factory through addLazy and the default counter through add,
        // matching builder(1, 1); networkReportFactory, listenerModuleFactory and
        // listenerSetHolder share this one set.
        SetBuilder listenerSetBuilder = ImmutableSet2.builder(1, 1);
        listenerSetBuilder.addLazy(this.listenerMemoizedFactory);
        listenerSetBuilder.add(DefaultCounters.defaultCounter);
        ImmutableSet2 listenerSet = listenerSetBuilder.build();

        this.networkReportFactory = new ReportFactory(this.networkManagerFactory, this.webViewProvider, listenerSet);

        // placementProvider combines appComponent.pidProvider, cast to ProviderList, with
        // pidSupplier. placementHolder wraps it, and both go to slotBinderFactory, with the holder
        // also going to the initializer. Six ValueFactory wrappers below, with integers 14 through
        // 19, reuse placementProvider.
        LazyProvider2 pidSupplier = LazyProvider2.of(new SupplierFactory(appComponent.pidProvider, appComponent.configSource, this.requestConfig, 1));
        this.placementProvider = LazyProvider2.of(new ServiceFactory((ProviderList) appComponent.pidProvider, pidSupplier, 1));
        this.placementHolder = new PlacementHolder(this.placementProvider);
        this.slotBinderFactory = new BinderFactory(appComponent.contextSupplier, this.placementHolder, appComponent.loaderSource, this.placementProvider, this.adSlotProvider, this.requestConfig, this.networkProvider, appComponent.placementSource);
        this.queueGatewayFactory = new GatewayFactory(appComponent.queueSource, this.requestConfig, appComponent.contextSupplier, appComponent.cacheSource, 1);
        this.pidModuleFactory = new ModuleFactory(appComponent.pidProvider, this.requestConfig, 15);
        this.listenerModuleFactory = new ModuleFactory(appComponent.contextSupplier, listenerSet, 17);
        this.logSupplierFactory = new SupplierFactory(appComponent.logSource, appComponent.sessionSource, appComponent.reportSource, 4);
        this.webViewHolder = new LazyHolder(this.webViewProvider, 25);
        this.listenerSetHolder = new LazyHolder(listenerSet, 20);
        // contextHolder is wrapped by ContextModuleFactory three times, with integers 0, 1 and 2.
        // This one is for the signal set, 1 is for the initializer, and 2 is shared by both native
        // renderer factories.
        ContextModuleFactory contextModule = new ContextModuleFactory(contextHolder, 0);
        this.contextMemoizedFactory = new MemoizedFactory(contextModule, 15);
        this.contextSupplierHolder = new LazyHolder(appComponent.contextSupplier, 24);
        this.webViewSupplierFactory = new SupplierFactory(this.webViewHelper, this.webViewHelperProvider, appComponent.contextSupplier, 8);
        this.contextAccessHolder = new LazyHolder(this.contextSupplier, 29);
        this.configSupplierFactory = new SupplierFactory(this.requestConfig, appComponent.eventBus, appComponent.configSource, 5);
        this.contextSignalHolder = new LazyHolder(appComponent.contextSupplier, 22);
        LazyProvider2 analyticsModuleProvider = LazyProvider2.of(new ModuleFactory(appComponent.analyticsSource, appComponent.contextSupplier, 8));
        this.analyticsViewFactory = new ViewFactory(analyticsModuleProvider, 22);
        this.workerSupplierFactory = new SupplierFactory(appComponent.contextSupplier, appComponent.eventBus, appComponent.workerModule, 10);
        this.contextFactoryOne = new FactoryOne(appComponent.contextSupplier, 1);
        // The StaticFactory entries here, below and in extraStaticFactory take only an integer
        // (26, 25, 23), so they depend on no other object in the graph.
        this.staticSignalFactory = new StaticFactory(26);
        this.trackerModuleFactory = new ModuleFactory(appComponent.trackerSource, appComponent.contextSupplier, 19);
        this.fixedSignalFactory = new StaticFactory(25);
        this.renderSourceHolder = new LazyHolder(appComponent.sdkSource2, 28);
        this.cacheSourceHolder = new LazyHolder(appComponent.cacheSource, 21);
        this.logHolderProvider = LazyProvider2.of(new LazyHolder(appComponent.logSource, 17));
        // sharedBinderFactory reads logSource both directly and through logHolderProvider, which
        // rtbLogModule also wraps.
        this.sharedBinderFactory = new BinderFactory(appComponent.sharedSource, DefaultCounters.defaultCounter, appComponent.networkSource, this.webViewProvider, this.requestConfig, this.logHolderProvider, appComponent.logSource, appComponent.requestQueueSource);

        // The locals from here to the signal set exist only to be added to that set, directly or,
        // for nameAccess, through nameFactory; none is kept in a field.
        FactoryOne contextSignalFactory = new FactoryOne(appComponent.contextSupplier, 0);
        ContextAccess nameAccess = ContextAccess.of(nameHolder);
        NameFactory nameFactory = new NameFactory(nameAccess, 2);
        ModuleFactory timeModuleFactory = new ModuleFactory(this.timeProvider, this.deviceInfoProvider, 18);
        SupplierFactory uploadSupplierFactory = new SupplierFactory(appComponent.uploadSource, this.requestConfig, DefaultCounters.defaultCounter, 7);
        LazyHolder webSourceHolder = new LazyHolder(appComponent.webSource, 27);
        // The two CompositeFactory instances take their integer first, 0 and 1, rather than last
        // as the other factories here do.
        CompositeFactory webViewComposite = new CompositeFactory(0, this.webViewProvider, this.requestConfig, appComponent.contextAccess, appComponent.sharedSource, DefaultCounters.defaultCounter);
        LazyHolder requestConfigHolder = new LazyHolder(this.requestConfig, 26);
        SupplierFactory cacheSupplierFactory = new SupplierFactory(appComponent.contextSupplier, appComponent.cacheSource, appComponent.sharedSource, 6);
        ModuleFactory identityModuleFactory = new ModuleFactory(this.requestConfig, appComponent.identitySource, 16);
        LazyHolder eventContextHolder = new LazyHolder(appComponent.contextSupplier, 19);
        SupplierFactory eventSupplierFactory = new SupplierFactory(appComponent.contextSupplier, this.requestConfig, appComponent.eventBus, 9);
        StaticFactory extraStaticFactory = new StaticFactory(23);
        CompositeFactory topicsComposite = new CompositeFactory(1, appComponent.sharedSource, this.topicsApiHelper, this.requestConfig, appComponent.clientInfoSupplier, appComponent.contextSupplier);

        // Signal sources gathered for the signal collector.
        SetBuilder signalSetBuilder = ImmutableSet2.builder(39, 1);
        // Thirty-nine entries go in through add and only sharedSourceHolder through addLazy,
        // matching builder(39, 1). appComponent.queueSource and appComponent.extraSignalSource are
        // added as they are, without a wrapper.
        signalSetBuilder.addLazy(this.sharedSourceHolder);
        signalSetBuilder.add(this.clientMeasurementFactory);
        signalSetBuilder.add(this.networkReportFactory);
        signalSetBuilder.add(this.slotBinderFactory);
        signalSetBuilder.add(this.queueGatewayFactory);
        signalSetBuilder.add(this.pidModuleFactory);
        signalSetBuilder.add(this.listenerModuleFactory);
        signalSetBuilder.add(this.logSupplierFactory);
        signalSetBuilder.add(this.webViewHolder);
        signalSetBuilder.add(this.listenerSetHolder);
        signalSetBuilder.add(this.contextMemoizedFactory);
        signalSetBuilder.add(this.contextSupplierHolder);
        signalSetBuilder.add(this.webViewSupplierFactory);
        signalSetBuilder.add(this.contextAccessHolder);
        signalSetBuilder.add(this.configSupplierFactory);
        signalSetBuilder.add(this.contextSignalHolder);
        signalSetBuilder.add(this.analyticsViewFactory);
        signalSetBuilder.add(this.workerSupplierFactory);
        signalSetBuilder.add(appComponent.queueSource);
        signalSetBuilder.add(this.contextFactoryOne);
        signalSetBuilder.add(appComponent.extraSignalSource);
        signalSetBuilder.add(this.staticSignalFactory);
        signalSetBuilder.add(this.trackerModuleFactory);
        signalSetBuilder.add(this.fixedSignalFactory);
        signalSetBuilder.add(this.renderSourceHolder);
        signalSetBuilder.add(this.cacheSourceHolder);
        signalSetBuilder.add(this.sharedBinderFactory);
        signalSetBuilder.add(contextSignalFactory);
        signalSetBuilder.add(nameFactory);
        signalSetBuilder.add(timeModuleFactory);
        signalSetBuilder.add(uploadSupplierFactory);
        signalSetBuilder.add(webSourceHolder);
        signalSetBuilder.add(webViewComposite);
        signalSetBuilder.add(requestConfigHolder);
        signalSetBuilder.add(cacheSupplierFactory);
        signalSetBuilder.add(identityModuleFactory);
        signalSetBuilder.add(eventContextHolder);
        signalSetBuilder.add(eventSupplierFactory);
        signalSetBuilder.add(extraStaticFactory);
        signalSetBuilder.add(topicsComposite);
        ImmutableSet2 signalSet = signalSetBuilder.build();

        // signalCollector joins the signal set with context, sessionProvider and
        // appComponent.adSource3; its only consumer is adManagerFactory.
        SignalCollector signalCollector = new SignalCollector(appComponent.contextSupplier, signalSet, this.sessionProvider, appComponent.adSource3);
        // gatewayProvider is used twice: wrapped and collected into gatewayCollectionProvider for
        // the ad manager, and wrapped by ValueFactory for stateGatewayProvider.
        LazyProvider2 gatewayProvider = LazyProvider2.of(new GatewayFactory(appComponent.pidProvider, appComponent.placementSource, this.requestConfig, this.deviceInfoProvider, 0));
        LazyProvider2 gatewayWrapperProvider = LazyProvider2.of(new WrapperFactory(gatewayProvider, 14));
        SetBuilder gatewaySetBuilder = ImmutableSet2.builder(0, 1);
        gatewaySetBuilder.addLazy(gatewayWrapperProvider);
        ImmutableSet2 gatewaySet = gatewaySetBuilder.build();
        LazyProvider2 gatewayCollectionProvider = LazyProvider2.of(new CollectionFactory(gatewaySet, 15));
        // adManagerFactory takes eleven collaborators and is shared: adManagerServiceFactory wraps
        // it on the way to the registry entries, and the controller receives the same instance
        // directly.
        AdManagerFactory adManagerFactory = new AdManagerFactory(this.measurementProvider, appComponent.eventBus, this.webViewHelper, this.loaderFactory, this.webViewHelperProvider, this.measurementWebViewProvider, appComponent.clientInfoSupplier, this.timeProvider, signalCollector, this.requestConfig, gatewayCollectionProvider);
        ServiceFactory2 adManagerServiceFactory = new ServiceFactory2(9, this.topicsProvider, adManagerFactory, appComponent.clientInfoSupplier, appComponent.contextSupplier, this.topicsLoader);
        // adManagerProvider feeds adManagerViewProvider for the registry entry set and is wrapped
        // again later as stateRendererProvider.
        LazyProvider2 adManagerProvider = LazyProvider2.of(new ProviderPair(adManagerServiceFactory, appComponent.clientInfoSupplier, 19));
        LazyProvider2 adManagerViewProvider = LazyProvider2.of(new ViewFactory(adManagerProvider, 21));

        // Five entries go in through add and two, sdkInfoProvider and registryFactory, through
        // addLazy; registryProvider then pairs this set with the registry argument.
        SetBuilder registryEntriesBuilder = ImmutableSet2.builder(5, 2);
        registryEntriesBuilder.add(this.viewFactory);
        registryEntriesBuilder.add(this.mainFactory);
        registryEntriesBuilder.add(this.combinedLogProvider);
        registryEntriesBuilder.addLazy(this.sdkInfoProvider);
        registryEntriesBuilder.addLazy(this.registryFactory);
        registryEntriesBuilder.add(this.analyticsFactory);
        registryEntriesBuilder.add(adManagerViewProvider);
        ImmutableSet2 registryEntries = registryEntriesBuilder.build();
        this.registryProvider = LazyProvider2.of(new ProviderPair(registry, registryEntries, 3));

        // initializerProvider gathers the ad loader, placement holder, web view and the context
        // module built with integer 1; the mediation renderer and the mediation factory both take
        // it.
        ContextModuleFactory initContextModule = new ContextModuleFactory(contextHolder, 1);
        LazyProvider2 loaderEntryProvider = LazyProvider2.of(FlowUtils.loaderEntry);
        this.initializerProvider = LazyProvider2.of(new InitializerFactory(this.adLoaderProvider, appComponent.eventBus, this.placementHolder, appComponent.loaderSource, this.webViewProvider, initContextModule, loaderEntryProvider, appComponent.pidProvider, appComponent.analyticsSource));

        // listenerMapFactory, rendererContextModule and rendererRegistryFactory are shared by
        // recursiveRendererFactory and rendererNativeProvider, passed in a different argument
        // order each time.
        MemoizedFactory listenerMapFactory = new MemoizedFactory(baseModule, 3);
        ContextModuleFactory rendererContextModule = new ContextModuleFactory(contextHolder, 2);
        RegistryFactory rendererRegistryFactory = new RegistryFactory(registry, 14);
        RendererNativeFactory recursiveRendererFactory = new RendererNativeFactory(appComponent.contextAccess, listenerMapFactory, rendererContextModule, rendererRegistryFactory, this.adLoaderProvider, this.adRequestProvider);
        // Each renderer map is keyed by a renderer name; this map, the partner map, the
        // first-party map and rendererNativeProvider end up together in rendererRegistryProvider.
        LinkedHashMap recursiveEntries = MapFactory.create(1);
        recursiveEntries.put("RecursiveRendererNative", recursiveRendererFactory);
        ImmutableMap2 recursiveRenderers = new ImmutableMap2(recursiveEntries);

        // selfAccess wraps this container and is passed to both view binders and the first-party
        // renderer.
        ContextAccess selfAccess = ContextAccess.forInstance(this);
        ViewBinderFactory thirdPartyBinder = new ViewBinderFactory(this.webViewProvider, selfAccess, appComponent.handlerSource, 2);
        // The third-party and RTB renderers share measurementProvider, overlaySource and integer
        // 16. They differ in their last two providers: webViewSource with a handlerSource-based
        // binder (2), versus a log module with an eventBus-based binder (3).
        RendererFactory thirdPartyRenderer = new RendererFactory((ProviderList) this.measurementProvider, (ProviderList) appComponent.overlaySource, (ProviderList) appComponent.webViewSource, (ProviderList) thirdPartyBinder, 16);
        ModuleFactory rtbLogModule = new ModuleFactory(this.logHolderProvider, appComponent.logSource, 14);
        ViewBinderFactory rtbBinder = new ViewBinderFactory(this.webViewProvider, selfAccess, appComponent.eventBus, 3);
        RendererFactory rtbRenderer = new RendererFactory((ProviderList) this.measurementProvider, (ProviderList) appComponent.overlaySource, (ProviderList) rtbLogModule, (ProviderList) rtbBinder, 16);
        LinkedHashMap partnerEntries = MapFactory.create(2);
        partnerEntries.put("ThirdPartyRenderer", thirdPartyRenderer);
        partnerEntries.put("RtbRendererNative", rtbRenderer);
        ImmutableMap2 partnerRenderers = new ImmutableMap2(partnerEntries);

        // contextValueProvider and pidValueProvider come from OnceProvider.of; pidValueProvider is
        // used only by the banner factory.
        ProviderList contextValueProvider = OnceProvider.of(new ValueFactory(appComponent.contextSupplier, 0));
        ProviderList pidValueProvider = OnceProvider.of(new ModuleFactory(contextValueProvider, appComponent.pidProvider, 3));
        this.sessionSupplierProvider = LazyProvider2.of(new SupplierFactory(appComponent.contextSupplier, appComponent.sharedSource, this.sessionProvider, 0));
        ValueFactory renderValueFactory = new ValueFactory(appComponent.renderModule, 21);
        // overlayProvider is built before the banner chain because both the banner initializer and
        // the banner factory take it.
        this.overlayProvider = LazyProvider2.of(new OverlayFactory(this.webViewProvider, appComponent.analyticsSource, this.sessionSupplierProvider, appComponent.eventBus, this.cacheProvider, renderValueFactory, appComponent.engineSource));
        // rendererEntryProvider is shared by the banner initializer, the banner factory and the
        // first-party renderer.
        LazyProvider2 rendererEntryProvider = LazyProvider2.of(FlowUtils.rendererEntry);
        LazyProvider2 bannerInitializerProvider = LazyProvider2.of(new InitializerFactory(this.requestConfig, appComponent.handlerSource, this.overlayProvider, this.webViewProvider, appComponent.adSource3, appComponent.adSource4, appComponent.adRequestSource2, appComponent.bannerSource, rendererEntryProvider));
        BannerFactory bannerFactory = new BannerFactory(this.webViewProvider, pidValueProvider, appComponent.analyticsSource, appComponent.eventBus, this.cacheProvider, this.requestConfig, bannerInitializerProvider, this.overlayProvider, appComponent.sharedSource, appComponent.adSource3, appComponent.adSource4, appComponent.adRequestSource2, appComponent.bannerSource, rendererEntryProvider, appComponent.engineSource);
        // bannerFactory appears twice in bannerPair, once directly and once inside bannerMemoized,
        // and that pair is what the first-party renderer receives.
        MemoizedFactory bannerMemoized = new MemoizedFactory(bannerFactory, 8);
        ProviderPair bannerPair = new ProviderPair(bannerFactory, bannerMemoized, 8);
        RendererFactory firstPartyRenderer = new RendererFactory(selfAccess, bannerPair, appComponent.formatSource, rendererEntryProvider);
        LinkedHashMap firstPartyEntries = MapFactory.create(1);
        firstPartyEntries.put("FirstPartyRenderer", firstPartyRenderer);
        ImmutableMap2 firstPartyRenderers = new ImmutableMap2(firstPartyEntries);

        LazyProvider2 rendererNativeProvider = LazyProvider2.of(new RendererNativeFactory(appComponent.contextAccess, rendererContextModule, rendererRegistryFactory, listenerMapFactory, appComponent.renderModule, this.adLoaderProvider));
        // rendererRegistryProvider bundles the recursive, partner and first-party renderer maps
        // with rendererNativeProvider and listenerFactory; the mediation renderer and the
        // mediation factory both take it.
        LazyProvider2 rendererRegistryProvider = LazyProvider2.of(new ServiceFactory2(recursiveRenderers, partnerRenderers, firstPartyRenderers, rendererNativeProvider, this.listenerFactory));
        RendererFactory mediationRenderer = new RendererFactory((ProviderList) appComponent.sharedSource, (ProviderList) rendererRegistryProvider, (ProviderList) this.adLoaderProvider, (ProviderList) this.initializerProvider, 15);
        // mediationFactory takes the registry, initializer, renderer registry and
        // mediationRenderer, and reaches the rest of the graph only through controllerProvider.
        MediationFactory mediationFactory = new MediationFactory(appComponent.contextSupplier, this.measurementProvider, this.adLoaderProvider, this.registryProvider, this.initializerProvider, appComponent.adRequestSource2, rendererRegistryProvider, appComponent.sharedSource, this.adRequestProvider, this.sessionProvider, mediationRenderer);

        ValueFactory placementValueFactory = new ValueFactory(this.placementProvider, 19);
        LazyProvider2 mainValueProvider = LazyProvider2.of(new ValueFactory(this.mainProvider, 25));
        // mainSet holds a placement value (19) and a main value (25), both through add; its
        // collection goes to the controller.
        SetBuilder mainSetBuilder = ImmutableSet2.builder(2, 0);
        mainSetBuilder.add(placementValueFactory);
        mainSetBuilder.add(mainValueProvider);
        ImmutableSet2 mainSet = mainSetBuilder.build();
        LazyProvider2 mainCollectionProvider = LazyProvider2.of(new CollectionFactory(mainSet, 14));

        // storageServiceFactory is shared by networkServiceFactory and networkPair, and
        // storageSettingsHolder is reused later by bridgeRenderer.
        LazyHolder networkContextHolder = new LazyHolder(appComponent.contextSupplier, 12);
        LazyHolder storageSettingsHolder = new LazyHolder(appComponent.storageSettings, 13);
        ServiceFactory2 storageServiceFactory = new ServiceFactory2(appComponent.contextSupplier, appComponent.storageModule, storageSettingsHolder, appComponent.storageSource, appComponent.deviceSource, 8);
        ServiceFactory2 networkServiceFactory = new ServiceFactory2(networkContextHolder, storageServiceFactory, appComponent.deviceSource, appComponent.contextSupplier, appComponent.eventBus);
        LazyHolder webViewNetworkHolder = new LazyHolder(this.webViewProvider, 9);
        ProviderPair networkPair = new ProviderPair(webViewNetworkHolder, storageServiceFactory, 14);
        NetworkFactory networkFactory = new NetworkFactory(appComponent.contextSupplier, this.requestConfig, networkPair, appComponent.sharedSource, this.topicsProvider, this.sessionProvider);
        // The single Network entry is kept in a ProviderMap, whereas the renderer maps above use
        // ImmutableMap2.
        LinkedHashMap networkEntries = MapFactory.create(1);
        networkEntries.put("Network", networkFactory);
        ProviderMap networkProviders = new ProviderMap(networkEntries);

        ValueFactory placementEntryFactory = new ValueFactory(this.placementProvider, 18);
        LazyProvider2 mainEntryProvider = LazyProvider2.of(new ValueFactory(this.mainProvider, 27));
        LazyProvider2 sessionNetworkProvider = LazyProvider2.of(new NetworkFactory(appComponent.contextSupplier, this.requestConfig, appComponent.eventBus, appComponent.clientInfoSupplier, appComponent.sessionSource, appComponent.deviceSource, 1));
        LazyProvider2 sessionWrapperProvider = LazyProvider2.of(new WrapperFactory(sessionNetworkProvider, 26));
        LazyProvider2 logModuleProvider = LazyProvider2.of(new ModuleFactory(this.logProvider, this.listenerProvider, 5));
        LazyHolder storageEntryHolder = new LazyHolder(this.storageProvider, 2);
        RegistryFactory networkRegistryFactory = new RegistryFactory(registry, 11);
        LazyHolder analyticsEntryHolder = new LazyHolder(this.analyticsProvider, 8);
        ModuleFactory trackerContextModule = new ModuleFactory(appComponent.contextSupplier, appComponent.trackerSource, 10);
        LazyProvider2 trackerMemoizedProvider = LazyProvider2.of(new MemoizedFactory(trackerContextModule, 12));
        // Six entries go in through add and two through addLazy. The resulting networkCollection
        // is used twice: paired with the Network map in networkCollectionPair, and as the first
        // argument of controllerBinder.
        SetBuilder networkSetBuilder = ImmutableSet2.builder(6, 2);
        networkSetBuilder.add(placementEntryFactory);
        networkSetBuilder.add(mainEntryProvider);
        networkSetBuilder.add(sessionWrapperProvider);
        networkSetBuilder.add(logModuleProvider);
        networkSetBuilder.addLazy(storageEntryHolder);
        networkSetBuilder.addLazy(networkRegistryFactory);
        networkSetBuilder.add(analyticsEntryHolder);
        networkSetBuilder.add(trackerMemoizedProvider);
        ImmutableSet2 networkSet = networkSetBuilder.build();
        CollectionFactory networkCollection = new CollectionFactory(networkSet, 10);
        ProviderPair networkCollectionPair = new ProviderPair(networkProviders, networkCollection, 16);

        // sharedSource is wrapped by ModuleFactory twice, with integers 12 and 11, once for
        // measurementPair and once for bridgePair.
        ModuleFactory sharedContextModule = new ModuleFactory(appComponent.contextSupplier, appComponent.sharedSource, 12);
        MemoizedFactory sharedMemoized = new MemoizedFactory(sharedContextModule, 13);
        ProviderPair measurementPair = new ProviderPair(sharedMemoized, this.measurementProvider, 18);
        ModuleFactory bridgeContextModule = new ModuleFactory(appComponent.contextSupplier, appComponent.sharedSource, 11);
        RendererFactory bridgeRenderer = new RendererFactory(appComponent.contextSupplier, appComponent.bridgeModule, appComponent.secondaryBridgeModule, storageSettingsHolder, 11);
        ProviderPair bridgePair = new ProviderPair(bridgeContextModule, bridgeRenderer, 17);
        BinderFactory controllerBinder = new BinderFactory(networkCollection, bridgePair, this.measurementProvider, this.requestConfig, appComponent.eventBus, appComponent.deviceSource, this.sessionProvider, appComponent.contextSupplier);
        // The controller is where most branches meet: it receives twelve collaborators, among them
        // the signals module, bridge dispatcher, mediationFactory, adManagerFactory and the main
        // and network collections, so each must already be built at this point.
        this.controllerProvider = LazyProvider2.of(new ControllerFactory(this.rendererFactory, this.requestConfig, this.measurementProvider, this.bridgeDispatcher, mediationFactory, mainCollectionProvider, networkServiceFactory, adManagerFactory, networkCollectionPair, this.adRequestProvider, measurementPair, controllerBinder));

        // Nothing built from here on is passed into the controller graph; each result is kept in a
        // public field, mostly wrappers over storageProvider, placementProvider, mainProvider and
        // the registry argument.
        this.baseStorageHolder = new LazyHolder(this.storageProvider, 0);
        // The five CounterFactory fields all start with false and differ only in their integer:
        // 18, 21, 23, 19 and 22.
        this.listenerFlag = new CounterFactory(false, 18);
        this.basePlacementBridge = new ValueFactory(this.placementProvider, 15);
        this.baseStorageBridge = new ValueFactory(this.storageProvider, 28);
        // The same registry is wrapped by RegistryFactory fourteen times in this constructor, with
        // integers between 0 and 14, so the instances differ only by that integer.
        this.baseRegistryFactory = new RegistryFactory(registry, 5);
        this.contextFactory = new ContextFactory(contextHolder);
        this.eventPlacementBridge = new ValueFactory(this.placementProvider, 14);
        this.eventMainProvider = LazyProvider2.of(new ValueFactory(this.mainProvider, 23));
        this.eventStorageHolder = new LazyHolder(this.storageProvider, 4);
        this.eventRegistryFactory = new RegistryFactory(registry, 1);
        this.extraPlacementBridge = new ValueFactory(this.placementProvider, 16);
        this.extraMainProvider = LazyProvider2.of(new ValueFactory(this.mainProvider, 24));
        this.extraStorageHolder = new LazyHolder(this.storageProvider, 5);
        this.extraRegistryFactory = new RegistryFactory(registry, 4);
        this.extraRegistrySource = new RegistryFactory(registry, 10);
        this.extraFlag = new CounterFactory(false, 21);
        this.extraAltFlag = new CounterFactory(false, 23);
        this.extraRegistryEntry = new RegistryFactory(registry, 13);
        this.statePlacementProvider = LazyProvider2.of(new ValueFactory(this.placementProvider, 17));
        this.stateGatewayProvider = LazyProvider2.of(new ValueFactory(gatewayProvider, 20));
        this.stateMainProvider = LazyProvider2.of(new ValueFactory(this.mainProvider, 26));
        this.stateLogProvider = LazyProvider2.of(new ModuleFactory(this.logProvider, this.listenerProvider, 6));
        this.stateStorageHolder = new LazyHolder(this.storageProvider, 1);
        this.stateRegistryFactory = new RegistryFactory(registry, 6);
        this.stateFlag = new CounterFactory(false, 19);
        // stateRendererProvider reuses adManagerProvider, the same provider behind the registry's
        // adManagerViewProvider.
        this.stateRendererProvider = LazyProvider2.of(new LazyHolder(adManagerProvider, 14));
        LazyHolder stateStorageEntry = new LazyHolder(this.storageProvider, 3);
        RegistryFactory stateRegistryEntry = new RegistryFactory(registry, 12);
        // Both state entries go in through addLazy, matching builder(0, 2), and the collection
        // becomes stateSetProvider.
        SetBuilder stateSetBuilder = ImmutableSet2.builder(0, 2);
        stateSetBuilder.addLazy(stateStorageEntry);
        stateSetBuilder.addLazy(stateRegistryEntry);
        ImmutableSet2 stateSet = stateSetBuilder.build();
        this.stateSetProvider = LazyProvider2.of(new CollectionFactory(stateSet, 13));
        this.loadRegistryFactory = new RegistryFactory(registry, 0);
        this.emptyFactory = new EmptyFactory();
        this.loadRegistrySource = new RegistryFactory(registry, 3);
        // Unlike the RegistryFactory wrappers around it, registryAdapter takes the registry alone,
        // with no integer.
        this.registryAdapter = new RegistryAdapter(registry);
        this.loadRegistryEntry = new RegistryFactory(registry, 7);
        this.analyticsHolder = new LazyHolder(this.analyticsProvider, 7);
        this.loadFlag = new CounterFactory(false, 22);
        // loadSetRegistryFactory (8) is kept only inside loadSet, whose collection becomes
        // loadSetProvider.
        RegistryFactory loadSetRegistryFactory = new RegistryFactory(registry, 8);
        SetBuilder loadSetBuilder = ImmutableSet2.builder(0, 1);
        loadSetBuilder.addLazy(loadSetRegistryFactory);
        ImmutableSet2 loadSet = loadSetBuilder.build();
        this.loadSetProvider = LazyProvider2.of(new CollectionFactory(loadSet, 7));
    }
}
