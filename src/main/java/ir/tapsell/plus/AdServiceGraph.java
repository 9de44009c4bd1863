/*
 * Builds the object graph behind the ad service in a single constructor. The inputs are the
 * sources exposed by an AppComponent, a request registry, an ad context and three further sources.
 * Almost every object is built from objects created before it, so the order of statements follows
 * the dependency order, and many locals are shared by several consumers. One TaskHolder2 over the
 * ad context, rendererHost, is passed to most of the graph. Several string-keyed tables map API
 * names and renderer names to their factories. After construction, getRenderer pulls the AdService
 * from adServiceProvider, while getSettings and getConfig read straight from the registry and the
 * context given to the constructor.
 */
package ir.tapsell.plus;

import java.util.LinkedHashMap;

/**
 * Subclass of BaseService whose three overridden getters read from this graph or from the objects
 * handed to its constructor.
 */
public final class AdServiceGraph extends BaseService {
  /**
   * Set to this instance as the constructor's very first step.
   */
  public final AdServiceGraph self;
  public final AppComponent coreComponent;
  public final ContextHolder adContext;
  public final ServiceRegistry requestParams;
  /**
   * The one TaskHolder2 over the constructor's ad context. sessionProvider, keyProvider and
   * rendererProvider all wrap this same holder, and many factories below take it directly.
   */
  public final TaskHolder2 rendererHost;
  public final ProviderWrapper sessionProvider;
  public final LazyProvider2 signalsProvider;
  public final LazyProvider2 rendererProvider;
  public final LazyProvider2 adRequestProvider;
  public final SignalsModule bidderGroup;
  public final SignalsSource rendererFactory;
  public final ProviderWrapper keyProvider;
  public final LazyProvider2 clockProvider;
  public final LazyProvider2 fetcherProvider;
  public final LazyProvider2 signalsSource;
  public final LazyProvider2 rendererSource;
  public final LazyProvider2 topicsProvider;
  public final LazyProvider2 auctionProvider;
  /**
   * Set with a single entry, LoggerSupplier.policyProvider. It feeds modelProvider, and through
   * that, consentProvider.
   */
  public final ImmutableSet2 policyRegistry;
  public final LazyProvider2 timeoutProvider;
  public final LazyProvider2 consentProvider;
  public final LazyProvider2 appContextProvider;
  public final LazyHolder viewabilityProvider;
  public final LazyProvider2 identityProvider;
  public final TimerSource cacheLoader;
  public final LazyProvider2 requestProvider;
  public final LazyProvider2 loaderProvider;
  public final ValueFactory appMeasurementNpaApi;
  public final ValueFactory inspectorServerApi;
  /**
   * String-keyed table with the two entries setAppMeasurementNPA and setInspectorServerData.
   * rendererRouter pairs it with the nine-entry apiMap.
   */
  public final ImmutableMap2 measurementConfig;
  public final LazyProvider2 pluginProvider;
  public final ValueFactory cookieApi;
  public final ValueFactory renderInBrowserApi;
  public final LazyProvider2 contentUrlOptedOutApi;
  public final ValueFactory contentVerticalOptedOutApi;
  public final ValueFactory appMeasurementConsentApi;
  public final ValueFactory inspectorGestureApi;
  public final ValueFactory testModeApi;
  public final Provider2 privacyApiConsent;
  public final TopicsSource topicsObserver;
  public final ValueFactory topicsObservationApi;
  /**
   * Built from two string-keyed tables, measurementConfig and apiMap, so it can reach every
   * provider registered under those eleven names.
   */
  public final RouterModule rendererRouter;
  public final SdkPolicy mediaProcessor;
  public final LazyProvider2 contextProvider;
  public final LazyProvider2 resolverProvider;
  public final ViewFactory bannerProvider;
  public final ContextAccess lifecycleProvider;
  public final LazyProvider2 bidProvider;
  public final LazyProvider2 bidResolver;
  public final LazyProvider2 adResponseProvider;
  public final LazyProvider2 adLoaderProvider;
  public final LazyProvider2 renderCallbacksProvider;
  public final ValueFactory adPlayerHandler;
  public final ParamFactory webViewHolder;
  public final LazyProvider2 gatewayProvider;
  public final ViewFactory cookieHandler;
  public final PluginReader pluginReader;
  public final LazyProvider2 rendererRootProvider;
  public final LazyProvider2 loaderPluginProvider;
  public final LazyHolder flagHolder;
  public final LazyProvider2 sessionServiceProvider;
  public final SessionHandle sessionHandle;
  public final SignalFactory sessionSignal;
  public final HandlerFactory queueSignal;
  public final ModuleFactory sessionHostSignal;
  public final ModuleFactory contextSetSignal;
  public final TripleFactory limitSignal;
  public final LazyHolder pluginSignal;
  public final LazyHolder sessionSetSignal;
  public final MemoizedFactory adContextSignal;
  public final LazyHolder contextSignal;
  public final TripleFactory pluginReaderSignal;
  public final LazyHolder lifecycleSignal;
  public final TripleFactory hostEventSignal;
  public final LazyHolder contextStateSignal;
  public final ViewFactory analyticsSignal;
  public final TripleFactory displaySignal;
  public final FactoryOne contextFactorySignal;
  public final StaticSignal defaultSignal;
  public final ModuleFactory trackerSignal;
  public final StaticSignal fallbackSignal;
  public final LazyHolder tagSignal;
  public final LazyHolder deviceSignal;
  public final LazyProvider2 limitProvider;
  public final SignalFactory flagSignal;
  public final FactoryOne contextInfoSignal;
  public final NameFactory nameSignal;
  public final LazyProvider2 adapterProvider;
  public final LazyProvider2 flowProvider;
  public final LazyProvider2 renderEngineProvider;
  public final LazyProvider2 signalLoaderProvider;
  public final LazyProvider2 adServiceProvider;
  public final LazyHolder appContextHolder;
  public final CounterFactory debugFlag;
  public final ValueFactory userAgentApi;
  public final ValueFactory locationApi;
  public final ParamFactory cookieStore;
  public final ViewFactory mediaHandler;
  public final ContextTracker contextTracker;
  public final ValueFactory versionApi;
  public final LazyProvider2 storageProvider;
  public final LazyHolder appStateHolder;
  public final ParamFactory screenHolder;
  public final ParamFactory orientationHolder;
  public final ValueFactory sessionApi;
  public final LazyProvider2 bidStateProvider;
  public final LazyHolder appInfoHolder;
  public final ParamFactory pushHolder;
  public final CounterFactory sdkFlag;
  public final CounterFactory testFlag;
  public final ParamFactory locationHolder;
  public final LazyProvider2 sessionStateProvider;
  public final LazyProvider2 queueStateProvider;
  public final LazyProvider2 bidInfoProvider;
  public final LazyProvider2 responseLoaderProvider;
  public final LazyHolder appConfigHolder;
  public final ParamFactory batteryHolder;
  public final CounterFactory scrollFlag;
  public final LazyProvider2 eventsProvider;
  public final LazyProvider2 permissionsProvider;
  public final ParamFactory fontHolder;
  /**
   * A LinkableImpl built with no arguments. getSettings does not return this object; it returns
   * the linkable held by the request registry.
   */
  public final LinkableImpl defaultLinkable;
  public final ParamFactory layoutHolder;
  public final LazyProvider2 hostProvider;
  public final CounterFactory foldFlag;
  public final CounterFactory sizeFlag;

  /**
   * Takes requestSource, clockSource and nameHolder, and each is used exactly once: in
   * resolverProvider, lifecycleProvider and nameAccess respectively. The other inputs are spread
   * across the graph.
   */
  public AdServiceGraph(
      AppComponent coreComponent,
      ServiceRegistry requestParams,
      ContextHolder adContext,
      RequestSource requestSource,
      ClockSource clockSource,
      NameHolder nameHolder) {
    this.self = this;

    this.coreComponent = coreComponent;
    this.adContext = adContext;
    this.requestParams = requestParams;

    // Short alias for the AppComponent just stored; every core.x below reads one of its sources.
    final var core = this.coreComponent;
    // Has to come first, because the three wrappers right after it and many later factories take
    // this holder.
    this.rendererHost = new TaskHolder2(adContext);
    this.sessionProvider = new ProviderWrapper(this.rendererHost, 1);
    this.signalsProvider = LazyProvider2.of(new FactoryOne(core.contextSource, 7));
    this.rendererProvider = LazyProvider2.of(new ProviderWrapper(this.rendererHost, 2));
    // Reads rendererProvider and sessionProvider, so both must be assigned before this statement.
    this.adRequestProvider =
        LazyProvider2.of(
            new ServiceFactory2(
                core.settingsSource,
                core.configSource,
                this.rendererHost,
                this.rendererProvider,
                this.sessionProvider));
    // Gathers adRequestProvider and signalsProvider with the shared host and session wrapper; it
    // is the first argument of AdServiceFactory at the end of the constructor.
    this.bidderGroup =
        new SignalsModule(
            core.contextAccess,
            core.appContextSource,
            core.eventBus,
            this.rendererHost,
            this.sessionProvider,
            this.signalsProvider,
            this.adRequestProvider);
    this.rendererFactory = new SignalsSource(core.appContextSource);
    this.keyProvider = new ProviderWrapper(this.rendererHost, 0);
    // Shared clock provider. It is taken by fetcherProvider, timeoutProvider, the clockModule
    // signal and LoaderFactory.
    this.clockProvider = LazyProvider2.of(EnumEntriesFactory.factory);
    this.fetcherProvider =
        LazyProvider2.of(
            new ServiceFactory2(
                core.appContextSource,
                this.rendererFactory,
                core.eventBus,
                this.keyProvider,
                this.clockProvider));
    this.signalsSource = LazyProvider2.of(AdRequestUtils.requestProvider);
    this.rendererSource = LazyProvider2.of(LoggerSupplier.rendererProvider);
    int mapSize = ImmutableMap2.sizeHint;
    // Builds a two-entry map, sized for two, under the keys SIGNALS and RENDERER. Each key and
    // provider goes through Checks.checkNotNull before put. Being a LinkedHashMap, it keeps
    // SIGNALS before RENDERER.
    LinkedHashMap map = MapFactory.newMap(2);
    SignalKey signals = SignalKey.SIGNALS;
    LazyProvider2 signalsSource = this.signalsSource;
    Checks.checkNotNull(signals, "key");
    Checks.checkNotNull(signalsSource, "provider");
    map.put(signals, signalsSource);
    SignalKey renderer = SignalKey.RENDERER;
    LazyProvider2 rendererSource = this.rendererSource;
    Checks.checkNotNull(renderer, "key");
    Checks.checkNotNull(rendererSource, "provider");
    map.put(renderer, rendererSource);
    ImmutableMap2 signalMap = new ImmutableMap2(map);
    // Pairs fetcherProvider with the signal map. topicsProvider then wraps this pair in a
    // MemoizedFactory and LazyProvider2.of.
    ProviderPair pair = new ProviderPair(this.fetcherProvider, signalMap, 12);
    this.topicsProvider = LazyProvider2.of(new MemoizedFactory(pair, 11));
    // For every SetBuilder in this constructor, the two builder arguments equal the number of add
    // and addLazy calls that follow it. Here that is 2 and 0.
    SetBuilder builder = ImmutableSet2.builder(2, 0);
    builder.add(SlotTypeOne.instance);
    builder.add(FlowUtils.auctionSource);
    ImmutableSet2 set = builder.build();
    this.auctionProvider =
        LazyProvider2.of(new ReportFactory(this.adRequestProvider, set, core.sessionSource));
    SetBuilder builder2 = ImmutableSet2.builder(1, 0);
    builder2.add(LoggerSupplier.policyProvider);
    this.policyRegistry = builder2.build();
    this.timeoutProvider = LazyProvider2.of(new LazyHolder(this.clockProvider, 10));
    LazyProvider2 modelProvider =
        LazyProvider2.of(
            new ModuleFactory(this.policyRegistry, this.timeoutProvider, 13));
    // The cast hands auctionProvider to ServiceFactory as a Provider2, with modelProvider as its
    // partner.
    this.consentProvider =
        LazyProvider2.of(new ServiceFactory((Provider2) this.auctionProvider, modelProvider, 12));
    this.appContextProvider =
        LazyProvider2.of(new ModuleFactory(core.pushSource, core.contextAccess, 7));
    this.viewabilityProvider = new LazyHolder(this.appContextProvider, 6);
    this.identityProvider = LazyProvider2.of(ChannelFactory.instance);
    // Local holder over the app context source. Only cacheLoader uses it, combining it with
    // core.timeoutSource.
    LazyHolder contextHolder = new LazyHolder(core.appContextSource, 15);
    this.cacheLoader = new TimerSource(contextHolder, core.timeoutSource);
    // Two nested pairs: cacheLoader with clientInfoSupplier, then identityProvider with that pair.
    // requestProvider memoizes the outer pair.
    ProviderPair timerPairA =
        new ProviderPair(this.cacheLoader, core.clientInfoSupplier, 20);
    ProviderPair timerPairB = new ProviderPair(this.identityProvider, timerPairA, 21);
    this.requestProvider = LazyProvider2.of(new MemoizedFactory(timerPairB, 14));
    // Holds four members: topicsProvider and viewabilityProvider as lazy entries, consentProvider
    // and requestProvider as plain ones. That matches the builder arguments 2 and 2.
    SetBuilder requestSetBuilder = ImmutableSet2.builder(2, 2);
    requestSetBuilder.addLazy(this.topicsProvider);
    requestSetBuilder.add(this.consentProvider);
    requestSetBuilder.addLazy(this.viewabilityProvider);
    requestSetBuilder.add(this.requestProvider);
    ImmutableSet2 requestSet = requestSetBuilder.build();
    ComponentFactory2 requestFactory = new ComponentFactory2(requestSet, 22);
    // Pairs core.flagSource with the factory over the four-member request set. It is among the
    // most shared providers: loaderPluginProvider, LoaderFactory, three RendererFactory instances,
    // mediationFactory, flagLoaderPair, networkSignal and AdServiceFactory all take it.
    this.loaderProvider =
        LazyProvider2.of(new ProviderPair(core.flagSource, requestFactory, 25));
    this.appMeasurementNpaApi = new ValueFactory(core.sdkSettings, 8);
    this.inspectorServerApi = new ValueFactory(core.identitySource, 5);
    // Two-entry table sized for two. Each provider is checked with Checks.checkNotNull before put.
    // The keys are string literals, so they are not checked.
    LinkedHashMap measurementMap = MapFactory.newMap(2);
    ValueFactory npaApi = this.appMeasurementNpaApi;
    Checks.checkNotNull(npaApi, "provider");
    measurementMap.put("setAppMeasurementNPA", npaApi);
    ValueFactory serverDataApi = this.inspectorServerApi;
    Checks.checkNotNull(serverDataApi, "provider");
    measurementMap.put("setInspectorServerData", serverDataApi);
    this.measurementConfig = new ImmutableMap2(measurementMap);
    // ManagerFactory over the ad context and app context source. Its consumers include cookieApi,
    // pluginReader, rendererRootProvider, loaderPluginProvider, pluginSignal, flagSignal,
    // pluginKeyed, both view renderer factories, the render worker factories, renderEngineProvider
    // and the network plugin holder.
    this.pluginProvider =
        LazyProvider2.of(new ManagerFactory(adContext, core.appContextSource, 1));
    this.cookieApi = new ValueFactory(this.pluginProvider, 9);
    this.renderInBrowserApi = new ValueFactory(core.tagSource, 7);
    // The only API entry wrapped in LazyProvider2, which is why this field is typed LazyProvider2
    // while the other API fields are ValueFactory.
    this.contentUrlOptedOutApi = LazyProvider2.of(new ValueFactory(core.clientInfoSupplier, 1));
    this.contentVerticalOptedOutApi = new ValueFactory(core.clientInfoSupplier, 2);
    this.appMeasurementConsentApi = new ValueFactory(core.appContextSource, 6);
    this.inspectorGestureApi = new ValueFactory(core.identitySource, 3);
    this.testModeApi = new ValueFactory(core.identitySource, 10);
    // Built through SingleProvider.of instead of a ValueFactory, and stored as a plain Provider2.
    this.privacyApiConsent = SingleProvider.of(ArrayChecks.arrayFactory);
    this.topicsObserver = new TopicsSource(core.appContextSource);
    this.topicsObservationApi = new ValueFactory(this.topicsObserver, 4);
    // Nine puts into a builder sized for nine. Unlike measurementMap, these providers do not go
    // through Checks.checkNotNull first.
    MapBuilder apiMapBuilder = new MapBuilder(9);
    apiMapBuilder.put("setCookie", this.cookieApi);
    apiMapBuilder.put("setRenderInBrowser", this.renderInBrowserApi);
    apiMapBuilder.put("contentUrlOptedOutSetting", this.contentUrlOptedOutApi);
    apiMapBuilder.put("contentVerticalOptedOutSetting", this.contentVerticalOptedOutApi);
    apiMapBuilder.put("setAppMeasurementConsentConfig", this.appMeasurementConsentApi);
    apiMapBuilder.put("setInspectorGesture", this.inspectorGestureApi);
    apiMapBuilder.put("setTestMode", this.testModeApi);
    apiMapBuilder.put("setPrivacyPreservingApiConsent", this.privacyApiConsent);
    apiMapBuilder.put("invokeGetTopicsApiWithRecordObservation", this.topicsObservationApi);
    ImmutableMap2 apiMap = apiMapBuilder.build();
    this.rendererRouter = new RouterModule(this.measurementConfig, apiMap);
    // Built from four core sources; the only consumer is resolverProvider.
    this.mediaProcessor =
        new SdkPolicy(
            core.policyConfigSource, core.keySource, core.policyStateSource, core.loaderConfigSource);
    // Same ManagerFactory type as pluginProvider, but over rendererProvider instead of the app
    // context source and with another integer. It reaches resolverProvider, recursiveRenderer,
    // mediationFactory and AdServiceFactory.
    this.contextProvider =
        LazyProvider2.of(new ManagerFactory(adContext, this.rendererProvider, 0));
    // The one place requestSource enters the graph, combined with mediaProcessor and
    // contextProvider.
    this.resolverProvider =
        LazyProvider2.of(
            new ServiceFactory2(
                requestSource,
                core.sessionSource,
                this.mediaProcessor,
                this.contextProvider,
                core.resolverConfigSource));
    // Local shared by bannerProvider and sessionSignal, so both receive the same provider
    // instance.
    LazyProvider2 configModuleProvider =
        LazyProvider2.of(new ModuleFactory(core.appContextSource, core.configSource, 21));
    this.bannerProvider = new ViewFactory(configModuleProvider, 24);
    // The one place clockSource enters the graph. bidProvider pairs it with fetcherProvider, and
    // lifecycleSignal wraps it.
    this.lifecycleProvider = ContextAccess.create(clockSource);
    this.bidProvider =
        LazyProvider2.of(new ViewModule(this.fetcherProvider, this.lifecycleProvider, 0));
    this.bidResolver = LazyProvider2.of(new ViewFactory(this.bidProvider, 17));
    this.adResponseProvider =
        LazyProvider2.of(new ModuleFactory(this.adRequestProvider, core.settingsSource, 4));
    this.adLoaderProvider =
        LazyProvider2.of(
            new TripleFactory(
                this.timeoutProvider, core.loaderConfigSource, core.configSource, 3));
    this.renderCallbacksProvider =
        LazyProvider2.of(
            new ServiceFactory((Provider2) this.adResponseProvider, this.adLoaderProvider, 11));
    this.adPlayerHandler = new ValueFactory(this.appContextProvider, 29);
    this.webViewHolder = new ParamFactory(requestParams, 2);
    this.gatewayProvider =
        LazyProvider2.of(
            new GatewayFactory(core.identitySource, this.rendererHost, this.rendererProvider));
    this.cookieHandler = new ViewFactory(this.gatewayProvider, 20);
    // pluginReader is built from pluginProvider and then paired back with it in
    // rendererRootProvider. Both later go to pluginReaderSignal and LoaderFactory.
    this.pluginReader = new PluginReader(this.pluginProvider);
    this.rendererRootProvider =
        LazyProvider2.of(new ProviderPair(this.pluginProvider, this.pluginReader, 15));
    this.loaderPluginProvider =
        LazyProvider2.of(new ModuleFactory(this.loaderProvider, this.pluginProvider, 9));
    this.flagHolder = new LazyHolder(core.flagSource, 23);
    LazyProvider2 sessionConfigProvider =
        LazyProvider2.of(
            new TripleFactory(core.sessionSource, core.configSource, this.rendererHost, 1));
    this.sessionServiceProvider =
        LazyProvider2.of(
            new ServiceFactory((Provider2) core.sessionSource, sessionConfigProvider, 1));
    this.sessionHandle = new SessionHandle(this.sessionServiceProvider);
    // Takes eight inputs, including sessionHandle and configModuleProvider, so both must already
    // exist.
    this.sessionSignal =
        new SignalFactory(
            core.appContextSource,
            this.sessionHandle,
            core.stateSource,
            this.sessionServiceProvider,
            configModuleProvider,
            this.rendererHost,
            this.adRequestProvider,
            core.preferenceSource);
    this.queueSignal =
        new HandlerFactory(
            core.queueSource, this.rendererHost, core.appContextSource, core.deviceSource, 1);
    this.sessionHostSignal = new ModuleFactory(core.sessionSource, this.rendererHost, 15);
    // A one-member set holding sessionProvider. The same set instance goes to contextSetSignal and
    // sessionSetSignal.
    SetBuilder sessionSetBuilder = ImmutableSet2.builder(1, 0);
    sessionSetBuilder.add(this.sessionProvider);
    ImmutableSet2 sessionSet = sessionSetBuilder.build();
    this.contextSetSignal = new ModuleFactory(core.appContextSource, sessionSet, 17);
    this.limitSignal =
        new TripleFactory(core.limitSource, core.screenSource, core.runtimeSource, 4);
    this.pluginSignal = new LazyHolder(this.pluginProvider, 25);
    this.sessionSetSignal = new LazyHolder(sessionSet, 20);
    ContextFactory contextFactory = new ContextFactory(adContext, 0);
    this.adContextSignal = new MemoizedFactory(contextFactory, 15);
    this.contextSignal = new LazyHolder(core.appContextSource, 24);
    this.pluginReaderSignal =
        new TripleFactory(
            this.pluginReader, this.rendererRootProvider, core.appContextSource, 8);
    this.lifecycleSignal = new LazyHolder(this.lifecycleProvider, 29);
    this.hostEventSignal =
        new TripleFactory(this.rendererHost, core.eventBus, core.configSource, 5);
    this.contextStateSignal = new LazyHolder(core.appContextSource, 22);
    LazyProvider2 analyticsModuleProvider =
        LazyProvider2.of(new ModuleFactory(core.analyticsSource, core.appContextSource, 8));
    this.analyticsSignal = new ViewFactory(analyticsModuleProvider, 22);
    this.displaySignal =
        new TripleFactory(core.appContextSource, core.eventBus, core.displaySource, 10);
    this.contextFactorySignal = new FactoryOne(core.appContextSource, 1);
    this.defaultSignal = new StaticSignal(26);
    this.trackerSignal = new ModuleFactory(core.trackerSource, core.appContextSource, 19);
    this.fallbackSignal = new StaticSignal(25);
    this.tagSignal = new LazyHolder(core.tagSource, 28);
    this.deviceSignal = new LazyHolder(core.deviceSource, 21);
    this.limitProvider = LazyProvider2.of(new LazyHolder(core.limitSource, 17));
    this.flagSignal =
        new SignalFactory(
            core.flagSource,
            this.sessionProvider,
            core.networkSource,
            this.pluginProvider,
            this.rendererHost,
            this.limitProvider,
            core.limitSource,
            core.queryParamSource);
    this.contextInfoSignal = new FactoryOne(core.appContextSource, 0);
    ContextAccess nameAccess = ContextAccess.create(nameHolder);
    this.nameSignal = new NameFactory(nameAccess, 2);
    ModuleFactory clockModule = new ModuleFactory(this.clockProvider, this.rendererProvider, 18);
    TripleFactory userSignal =
        new TripleFactory(core.userSource, this.rendererHost, this.sessionProvider, 7);
    LazyHolder identityHolder = new LazyHolder(core.identitySource, 27);
    KeyedFactory pluginKeyed =
        new KeyedFactory(
            0,
            this.pluginProvider,
            this.rendererHost,
            core.contextAccess,
            core.flagSource,
            this.sessionProvider);
    LazyHolder hostHolder = new LazyHolder(this.rendererHost, 26);
    TripleFactory deviceFlagSignal =
        new TripleFactory(core.appContextSource, core.deviceSource, core.flagSource, 6);
    ModuleFactory inspectorModule =
        new ModuleFactory(this.rendererHost, core.inspectorSource, 16);
    LazyHolder appContextSourceHolder = new LazyHolder(core.appContextSource, 19);
    TripleFactory eventSignal =
        new TripleFactory(core.appContextSource, this.rendererHost, core.eventBus, 9);
    StaticSignal staticSignal = new StaticSignal(23);
    KeyedFactory clientKeyed =
        new KeyedFactory(
            1,
            core.flagSource,
            this.topicsObserver,
            this.rendererHost,
            core.clientInfoSupplier,
            core.appContextSource);
    SetBuilder signalSetBuilder = ImmutableSet2.builder(37, 1);
    signalSetBuilder.addLazy(this.flagHolder);
    signalSetBuilder.add(this.sessionSignal);
    signalSetBuilder.add(this.queueSignal);
    signalSetBuilder.add(this.sessionHostSignal);
    signalSetBuilder.add(this.contextSetSignal);
    signalSetBuilder.add(this.limitSignal);
    signalSetBuilder.add(this.pluginSignal);
    signalSetBuilder.add(this.sessionSetSignal);
    signalSetBuilder.add(this.adContextSignal);
    signalSetBuilder.add(this.contextSignal);
    signalSetBuilder.add(this.pluginReaderSignal);
    signalSetBuilder.add(this.lifecycleSignal);
    signalSetBuilder.add(this.hostEventSignal);
    signalSetBuilder.add(this.contextStateSignal);
    signalSetBuilder.add(this.analyticsSignal);
    signalSetBuilder.add(this.displaySignal);
    signalSetBuilder.add(core.queueSource);
    signalSetBuilder.add(this.contextFactorySignal);
    signalSetBuilder.add(core.signalSource);
    signalSetBuilder.add(this.defaultSignal);
    signalSetBuilder.add(this.trackerSignal);
    signalSetBuilder.add(this.fallbackSignal);
    signalSetBuilder.add(this.tagSignal);
    signalSetBuilder.add(this.deviceSignal);
    signalSetBuilder.add(this.flagSignal);
    signalSetBuilder.add(this.contextInfoSignal);
    signalSetBuilder.add(this.nameSignal);
    signalSetBuilder.add(clockModule);
    signalSetBuilder.add(userSignal);
    signalSetBuilder.add(identityHolder);
    signalSetBuilder.add(pluginKeyed);
    signalSetBuilder.add(hostHolder);
    signalSetBuilder.add(deviceFlagSignal);
    signalSetBuilder.add(inspectorModule);
    signalSetBuilder.add(appContextSourceHolder);
    signalSetBuilder.add(eventSignal);
    signalSetBuilder.add(staticSignal);
    signalSetBuilder.add(clientKeyed);
    ImmutableSet2 signalSet = signalSetBuilder.build();
    // Combines the signal set with signalsProvider and core state sources; its only consumer is
    // LoaderFactory.
    SignalCollector signalCollector =
        new SignalCollector(
            core.appContextSource, signalSet, this.signalsProvider, core.policyStateSource);
    LazyProvider2 sessionHandlerProvider =
        LazyProvider2.of(
            new HandlerFactory(
                core.sessionSource,
                core.preferenceSource,
                this.rendererHost,
                this.rendererProvider,
                0));
    LazyProvider2 taskProvider = LazyProvider2.of(new TaskFactory(sessionHandlerProvider, 14));
    // A one-member set whose only lazy entry is taskProvider, matching the builder arguments 0 and
    // 1.
    SetBuilder taskSetBuilder = ImmutableSet2.builder(0, 1);
    taskSetBuilder.addLazy(taskProvider);
    ImmutableSet2 taskSet = taskSetBuilder.build();
    LazyProvider2 taskSetProvider = LazyProvider2.of(new ComponentFactory2(taskSet, 15));
    // Takes eleven inputs, including signalCollector and taskSetProvider. The same instance is
    // passed to identityLoaderFactory and to AdServiceFactory.
    LoaderFactory loaderFactory =
        new LoaderFactory(
            this.loaderProvider,
            core.eventBus,
            this.pluginReader,
            this.rendererFactory,
            this.rendererRootProvider,
            this.loaderPluginProvider,
            core.clientInfoSupplier,
            this.clockProvider,
            signalCollector,
            this.rendererHost,
            taskSetProvider);
    // Uses the ServiceFactory2 constructor whose integer comes first, unlike the five-source calls
    // elsewhere.
    ServiceFactory2 identityLoaderFactory =
        new ServiceFactory2(
            9,
            this.identityProvider,
            loaderFactory,
            core.clientInfoSupplier,
            core.appContextSource,
            this.cacheLoader);
    LazyProvider2 identityLoaderProvider =
        LazyProvider2.of(new ProviderPair(identityLoaderFactory, core.clientInfoSupplier, 19));
    LazyProvider2 identityViewProvider =
        LazyProvider2.of(new ViewFactory(identityLoaderProvider, 21));
    // Five plain entries and two lazy ones (adPlayerHandler, webViewHolder), matching the builder
    // arguments 5 and 2.
    SetBuilder adapterSetBuilder = ImmutableSet2.builder(5, 2);
    adapterSetBuilder.add(this.bannerProvider);
    adapterSetBuilder.add(this.bidResolver);
    adapterSetBuilder.add(this.renderCallbacksProvider);
    adapterSetBuilder.addLazy(this.adPlayerHandler);
    adapterSetBuilder.addLazy(this.webViewHolder);
    adapterSetBuilder.add(this.cookieHandler);
    adapterSetBuilder.add(identityViewProvider);
    ImmutableSet2 adapterSet = adapterSetBuilder.build();
    // Pairs the request registry with the adapter set; mediationFactory reads it.
    this.adapterProvider = LazyProvider2.of(new ProviderPair(requestParams, adapterSet, 3));
    // Shared by renderEngineProvider and recursiveRenderer.
    ContextFactory engineContextFactory = new ContextFactory(adContext, 1);
    this.flowProvider = LazyProvider2.of(FlowUtils.loaderSource);
    this.renderEngineProvider =
        LazyProvider2.of(
            new EngineFactory(
                this.resolverProvider,
                core.eventBus,
                this.sessionHandle,
                core.stateSource,
                this.pluginProvider,
                engineContextFactory,
                this.flowProvider,
                core.sessionSource,
                core.analyticsSource));
    // Wraps this graph itself. optionsView, webView, componentModule and firstPartyRenderer each
    // receive this one wrapper.
    ContextAccess componentAccess = ContextAccess.wrap(this);
    ViewRendererFactory optionsView =
        new ViewRendererFactory(this.pluginProvider, core.handlerSource, componentAccess, 5);
    RendererFactory optionsRenderer =
        new RendererFactory(
            (Provider2) this.loaderProvider,
            (Provider2) core.optionsSource,
            (Provider2) core.mediationSource,
            (Provider2) optionsView,
            16);
    ViewRendererFactory webView =
        new ViewRendererFactory(this.pluginProvider, core.handlerSource, componentAccess, 4);
    RendererFactory webRenderer =
        new RendererFactory(
            (Provider2) this.loaderProvider,
            (Provider2) core.optionsSource,
            (Provider2) core.webSource,
            (Provider2) webView,
            16);
    // Combines the options and web renderers with rendererHost; it becomes the ThirdPartyRenderer
    // entry.
    CompositeRendererFactory thirdPartyRenderer =
        new CompositeRendererFactory(
            (Provider2) optionsRenderer, (Provider2) webRenderer, (Provider2) this.rendererHost, 9);
    ViewModule componentModule = new ViewModule(this.pluginProvider, componentAccess, 3);
    ModuleFactory limitModule = new ModuleFactory(this.limitProvider, core.limitSource, 14);
    RendererFactory rewardedRenderer =
        new RendererFactory(
            (Provider2) this.loaderProvider,
            (Provider2) core.optionsSource,
            (Provider2) componentModule,
            (Provider2) limitModule,
            10);
    // Used only by workerProvider.
    this.signalLoaderProvider =
        LazyProvider2.of(
            new TripleFactory(core.appContextSource, core.flagSource, this.signalsProvider, 0));
    ValueFactory storageFactory = new ValueFactory(core.storageSource, 21);
    LazyProvider2 workerProvider =
        LazyProvider2.of(
            new RenderWorkerFactory(
                this.pluginProvider,
                core.analyticsSource,
                this.signalLoaderProvider,
                core.eventBus,
                this.fetcherProvider,
                storageFactory,
                core.executorSource));
    // The second RenderWorkerFactory constructor, with eight arguments ending in an integer. It
    // takes workerProvider, which was built with the seven-argument form.
    RenderWorkerFactory firstPartyRenderer =
        new RenderWorkerFactory(
            this.pluginProvider,
            core.eventBus,
            this.rendererHost,
            core.handlerSource,
            componentAccess,
            workerProvider,
            core.executorSource,
            5);
    ContextFactory recursiveContext = new ContextFactory(adContext, 2);
    ParamFactory recursiveParams = new ParamFactory(requestParams, 14);
    AdapterFactory recursiveRenderer =
        new AdapterFactory(
            core.contextAccess,
            recursiveContext,
            recursiveParams,
            engineContextFactory,
            this.resolverProvider,
            this.contextProvider);
    // Four renderer names in a map sized for four. Insertion order is kept by LinkedHashMap, and
    // these puts skip Checks.checkNotNull.
    LinkedHashMap rendererMap = MapFactory.newMap(4);
    rendererMap.put("ThirdPartyRenderer", thirdPartyRenderer);
    rendererMap.put("RtbRendererRewarded", rewardedRenderer);
    rendererMap.put("FirstPartyRenderer", firstPartyRenderer);
    rendererMap.put("RecursiveRenderer", recursiveRenderer);
    ImmutableMap2 renderers = new ImmutableMap2(rendererMap);
    // Shared by mediationRenderer and mediationFactory, so both see the same memoized renderer
    // table.
    LazyProvider2 rendererMapProvider = LazyProvider2.of(new MemoizedFactory(renderers, 2));
    RendererFactory mediationRenderer =
        new RendererFactory(
            (Provider2) core.flagSource,
            (Provider2) rendererMapProvider,
            (Provider2) this.resolverProvider,
            (Provider2) this.renderEngineProvider,
            15);
    // Takes mediationRenderer as its last argument, so that renderer must be built first.
    MediationFactory mediationFactory =
        new MediationFactory(
            core.appContextSource,
            this.loaderProvider,
            this.resolverProvider,
            this.adapterProvider,
            this.renderEngineProvider,
            core.resolverConfigSource,
            rendererMapProvider,
            core.flagSource,
            this.contextProvider,
            this.signalsProvider,
            mediationRenderer);
    ValueFactory sessionValue = new ValueFactory(this.sessionServiceProvider, 19);
    LazyProvider2 bidValueProvider = LazyProvider2.of(new ValueFactory(this.bidProvider, 25));
    // Two plain entries, sessionValue and bidValueProvider, matching the builder arguments 2 and
    // 0.
    SetBuilder bidSetBuilder = ImmutableSet2.builder(2, 0);
    bidSetBuilder.add(sessionValue);
    bidSetBuilder.add(bidValueProvider);
    ImmutableSet2 bidSet = bidSetBuilder.build();
    LazyProvider2 bidSetProvider = LazyProvider2.of(new ComponentFactory2(bidSet, 14));
    // networkConfigHolder is shared by networkClient and cacheRenderer. networkClient is in turn
    // shared by networkService and networkPair.
    LazyHolder networkContextHolder = new LazyHolder(core.appContextSource, 12);
    LazyHolder networkConfigHolder = new LazyHolder(core.networkConfig, 13);
    ServiceFactory2 networkClient =
        new ServiceFactory2(
            core.appContextSource,
            core.networkClientSource,
            networkConfigHolder,
            core.responseSource,
            core.contextSource,
            8);
    ServiceFactory2 networkService =
        new ServiceFactory2(
            networkContextHolder,
            networkClient,
            core.contextSource,
            core.appContextSource,
            core.eventBus);
    LazyHolder pluginHolder = new LazyHolder(this.pluginProvider, 9);
    ProviderPair networkPair = new ProviderPair(pluginHolder, networkClient, 14);
    AdapterFactory networkAdapter =
        new AdapterFactory(
            core.appContextSource,
            this.rendererHost,
            networkPair,
            core.flagSource,
            this.identityProvider,
            this.signalsProvider);
    // A single entry under "Network", held in a ProviderMap instead of the ImmutableMap2 used for
    // the other tables.
    LinkedHashMap networkMap = MapFactory.newMap(1);
    networkMap.put("Network", networkAdapter);
    ProviderMap networkProviders = new ProviderMap(networkMap);
    // Same sources as sessionValue and bidValueProvider, but with other integers, and added to the
    // network set instead of the bid set.
    ValueFactory sessionValue2 = new ValueFactory(this.sessionServiceProvider, 18);
    LazyProvider2 bidValueProvider2 = LazyProvider2.of(new ValueFactory(this.bidProvider, 27));
    LazyProvider2 adapterStateProvider =
        LazyProvider2.of(
            new AdapterFactory(
                core.appContextSource,
                this.rendererHost,
                core.eventBus,
                core.clientInfoSupplier,
                core.screenSource,
                core.contextSource,
                1));
    LazyProvider2 adapterTaskProvider =
        LazyProvider2.of(new TaskFactory(adapterStateProvider, 26));
    LazyProvider2 responseModuleProvider =
        LazyProvider2.of(new ModuleFactory(this.adResponseProvider, this.adLoaderProvider, 5));
    LazyHolder appContextHolder2 = new LazyHolder(this.appContextProvider, 2);
    ParamFactory requestParamFactory = new ParamFactory(requestParams, 11);
    LazyHolder gatewayHolder = new LazyHolder(this.gatewayProvider, 8);
    ModuleFactory trackerModule =
        new ModuleFactory(core.appContextSource, core.trackerSource, 10);
    LazyProvider2 trackerProvider = LazyProvider2.of(new MemoizedFactory(trackerModule, 12));
    // Six plain entries and two lazy ones (appContextHolder2, requestParamFactory), matching the
    // builder arguments 6 and 2.
    SetBuilder networkSetBuilder = ImmutableSet2.builder(6, 2);
    networkSetBuilder.add(sessionValue2);
    networkSetBuilder.add(bidValueProvider2);
    networkSetBuilder.add(adapterTaskProvider);
    networkSetBuilder.add(responseModuleProvider);
    networkSetBuilder.addLazy(appContextHolder2);
    networkSetBuilder.addLazy(requestParamFactory);
    networkSetBuilder.add(gatewayHolder);
    networkSetBuilder.add(trackerProvider);
    ImmutableSet2 networkSet = networkSetBuilder.build();
    // Used both inside networkComponentPair and as the first input of networkSignal.
    ComponentFactory2 networkComponent = new ComponentFactory2(networkSet, 10);
    ProviderPair networkComponentPair =
        new ProviderPair(networkProviders, networkComponent, 16);
    // flagModule and flagModule2 share their inputs and differ only in the integer. The first is
    // memoized and paired with loaderProvider; the second is paired with cacheRenderer.
    ModuleFactory flagModule = new ModuleFactory(core.appContextSource, core.flagSource, 12);
    MemoizedFactory flagMemo = new MemoizedFactory(flagModule, 13);
    ProviderPair flagLoaderPair = new ProviderPair(flagMemo, this.loaderProvider, 18);
    ModuleFactory flagModule2 = new ModuleFactory(core.appContextSource, core.flagSource, 11);
    RendererFactory cacheRenderer =
        new RendererFactory(
            core.appContextSource, core.primaryCache, core.secondaryCache, networkConfigHolder, 11);
    ProviderPair cachePair = new ProviderPair(flagModule2, cacheRenderer, 17);
    SignalFactory networkSignal =
        new SignalFactory(
            networkComponent,
            cachePair,
            this.loaderProvider,
            this.rendererHost,
            core.eventBus,
            core.contextSource,
            this.signalsProvider,
            core.appContextSource);
    // Built last among the main chain because it takes twelve objects assembled above. getRenderer
    // pulls its AdService from here.
    this.adServiceProvider =
        LazyProvider2.of(
            new AdServiceFactory(
                this.bidderGroup,
                this.rendererHost,
                this.loaderProvider,
                this.rendererRouter,
                mediationFactory,
                bidSetProvider,
                networkService,
                loaderFactory,
                networkComponentPair,
                this.contextProvider,
                flagLoaderPair,
                networkSignal));
    this.appContextHolder = new LazyHolder(this.appContextProvider, 0);
    // Every CounterFactory field is built with false and a distinct integer. The six flags use 18
    // through 23, each once.
    this.debugFlag = new CounterFactory(false, 18);
    this.userAgentApi = new ValueFactory(this.sessionServiceProvider, 15);
    this.locationApi = new ValueFactory(this.appContextProvider, 28);
    // Every ParamFactory in the constructor reads the same requestParams registry and differs only
    // in its integer; no two use the same value.
    this.cookieStore = new ParamFactory(requestParams, 5);
    LazyProvider2 mediaSource = LazyProvider2.of(LoggerSupplier.bannerSource);
    this.mediaHandler = new ViewFactory(mediaSource, 16);
    // Built directly on the constructor's ad context.
    this.contextTracker = new ContextTracker(adContext);
    this.versionApi = new ValueFactory(this.sessionServiceProvider, 16);
    this.storageProvider = LazyProvider2.of(new ValueFactory(this.bidProvider, 24));
    this.appStateHolder = new LazyHolder(this.appContextProvider, 5);
    this.screenHolder = new ParamFactory(requestParams, 4);
    this.orientationHolder = new ParamFactory(requestParams, 10);
    this.sessionApi = new ValueFactory(this.sessionServiceProvider, 14);
    this.bidStateProvider = LazyProvider2.of(new ValueFactory(this.bidProvider, 23));
    this.appInfoHolder = new LazyHolder(this.appContextProvider, 4);
    this.pushHolder = new ParamFactory(requestParams, 1);
    this.sdkFlag = new CounterFactory(false, 21);
    this.testFlag = new CounterFactory(false, 23);
    this.locationHolder = new ParamFactory(requestParams, 13);
    this.sessionStateProvider =
        LazyProvider2.of(new ValueFactory(this.sessionServiceProvider, 17));
    this.queueStateProvider = LazyProvider2.of(new ValueFactory(sessionHandlerProvider, 20));
    this.bidInfoProvider = LazyProvider2.of(new ValueFactory(this.bidProvider, 26));
    this.responseLoaderProvider =
        LazyProvider2.of(new ModuleFactory(this.adResponseProvider, this.adLoaderProvider, 6));
    this.appConfigHolder = new LazyHolder(this.appContextProvider, 1);
    this.batteryHolder = new ParamFactory(requestParams, 6);
    this.scrollFlag = new CounterFactory(false, 19);
    this.eventsProvider = LazyProvider2.of(new LazyHolder(identityLoaderProvider, 14));
    LazyHolder appPermissionHolder = new LazyHolder(this.appContextProvider, 3);
    ParamFactory permissionParams = new ParamFactory(requestParams, 12);
    // Two lazy entries and no plain ones, matching the builder arguments 0 and 2.
    SetBuilder permissionSetBuilder = ImmutableSet2.builder(0, 2);
    permissionSetBuilder.addLazy(appPermissionHolder);
    permissionSetBuilder.addLazy(permissionParams);
    ImmutableSet2 permissionSet = permissionSetBuilder.build();
    this.permissionsProvider = LazyProvider2.of(new ComponentFactory2(permissionSet, 13));
    this.fontHolder = new ParamFactory(requestParams, 0);
    this.defaultLinkable = new LinkableImpl();
    this.layoutHolder = new ParamFactory(requestParams, 3);
    ParamFactory hostParams = new ParamFactory(requestParams, 8);
    // One lazy entry, hostParams, matching the builder arguments 0 and 1.
    SetBuilder hostSetBuilder = ImmutableSet2.builder(0, 1);
    hostSetBuilder.addLazy(hostParams);
    ImmutableSet2 hostSet = hostSetBuilder.build();
    this.hostProvider = LazyProvider2.of(new ComponentFactory2(hostSet, 7));
    this.foldFlag = new CounterFactory(false, 22);
    this.sizeFlag = new CounterFactory(false, 20);
  }

  /**
   * Asks adServiceProvider for its value and casts it to AdService. A value of another type would
   * raise ClassCastException.
   */
  @Override
  public final AdService getRenderer() {
    return (AdService) this.adServiceProvider.get();
  }

  /**
   * Returns the linkable of the registry given to the constructor, not the defaultLinkable field.
   */
  @Override
  public final Linkable getSettings() {
    return this.requestParams.linkable;
  }

  /**
   * Reads appContext from the ad context given to the constructor and runs it through
   * Checks.requireNonNull before returning it.
   */
  @Override
  public final AppContext getConfig() {
    AppContext appContext = this.adContext.appContext;
    Checks.requireNonNull(appContext);
    return appContext;
  }
}
