/*
 * Builds, in one constructor, a graph of provider objects that turns an AppComponent, a
 * ServiceRegistry, a ContextHolder and three extra sources into ad request, signals, rendering,
 * network and startup services. Each local node is created before any later node that takes it.
 * Shared nodes such as payloadSignals, configProvider, requestServiceHolder and pollModule are
 * passed to many consumers. The graph meets in rootProvider, whose RootFactory takes twelve of
 * these nodes and is read only through root(). The other public fields expose further small
 * factories, while serviceInfo and contextInfo return state held by the registry and the context
 * holder.
 */
package ir.tapsell.plus;

import java.util.LinkedHashMap;

public final class AdServiceModule extends BaseModule {
    /**
     * Set by a field initializer, which runs before the constructor body, so it already refers to
     * this instance while the graph below is built.
     */
    public final AdServiceModule self = this;
    public final AppComponent appComponent;
    /**
     * Read by contextInfo() and passed to scopeHelper, bannerHelper, both ManagerFactory nodes and
     * all three ConfigFactory nodes.
     */
    public final ContextHolder contextProvider;

    /**
     * Returned through serviceInfo(), paired with registrySet in sessionProvider, and wrapped by
     * every ParamFactory in the constructor, each with a different integer.
     */
    public final ServiceRegistry serviceRegistry;
    /**
     * Built first from contextProvider because the coroutine scope provider, the signals module
     * and many later factories take it. It is a different object from component.scopeHelper, which
     * the constructor reads into locals such as componentScope.
     */
    public final TaskHolder2 scopeHelper;
    public final LazyProvider2 signalsProvider;
    public final LazyProvider2 coroutineScopeProvider;
    public final LazyProvider2 dispatcherProvider;
    public final LazyProvider2 configProvider;
    public final LazyProvider2 adRequestProvider;
    public final LazyProvider2 networkProvider;
    public final LazyProvider2 sessionProvider;
    public final LazyProvider2 rendererProvider;
    public final LazyProvider2 viewProvider;
    /**
     * The last of the main graph fields to be assigned; its RootFactory takes twelve earlier
     * nodes, and root() casts whatever it yields.
     */
    public final LazyProvider2 rootProvider;
    /**
     * This field and every field declared after it are assigned only at the end of the
     * constructor. None of them is read back inside the constructor or passed into rootProvider's
     * graph.
     */
    public final LazyHolder cacheFactory;
    /**
     * The six CounterFactory fields each take a different integer, covering 18 through 23 once
     * each.
     */
    public final CounterFactory clockSource;
    public final ValueFactory cookieSetter;
    public final ValueFactory inspectorSetter;
    /**
     * Like the other ParamFactory fields, this wraps serviceRegistry and differs from them only by
     * its integer, here 5.
     */
    public final ParamFactory idleCounter;
    public final SourceValueProvider bannerHelper;
    public final ValueFactory gestureSetter;
    public final LazyProvider2 trackerProvider;
    public final LazyHolder settingsFactory;
    public final ParamFactory eventCounter;
    public final ParamFactory timerCounter;
    public final ValueFactory testModeSetter;
    public final LazyProvider2 consentProvider;
    public final LazyHolder topicsFactory;
    public final ParamFactory tokenCounter;
    public final CounterFactory appOpenCounter;
    public final CounterFactory interstitialCounter;
    public final ParamFactory adCounter;
    public final LazyProvider2 networkSetter;
    public final LazyProvider2 cookieProvider;
    public final LazyProvider2 dataProvider;
    public final LazyProvider2 rewardProvider;
    public final LazyHolder sdkStateFactory;
    public final ParamFactory pollCounter;
    public final CounterFactory retryCounter;
    public final LazyProvider2 loggerProvider;
    public final LazyProvider2 measurementProvider;
    public final ParamFactory stateCounter;
    /**
     * The only field whose constructor call takes no arguments.
     */
    public final LockFactory lockFactory;
    public final ParamFactory flagCounter;
    public final LazyProvider2 mediatorProvider;
    public final CounterFactory executorCounter;
    public final CounterFactory queueCounter;

    /**
     * requestSource, clocks and nameSupplier are each used once: requestSource in the request
     * service factory, clocks in the clock wrapper and nameSupplier in the name delegate of the
     * main set. The component and the two holders are used throughout.
     */
    public AdServiceModule(AppComponent component, ServiceRegistry serviceRegistry,
                           ContextHolder contextProvider, RequestSource requestSource,
                           ClockSource clocks, NameHolder nameSupplier) {
        this.appComponent = component;
        this.contextProvider = contextProvider;
        this.serviceRegistry = serviceRegistry;
        // Must be assigned before coroutineScopeProvider just below receives it; a final field
        // read before its assignment would pass null.
        this.scopeHelper = new TaskHolder2(contextProvider);
        LazyProvider2 signalsConfig = component.signalsConfig;
        // Takes component.signalsConfig; signalsProvider then feeds the signals module,
        // rewardModule, viewProvider, adFlow, networkFactory, networkViewModule and a field of the
        // same name.
        this.signalsProvider = LazyProvider2.of(new FactoryOne(signalsConfig, 7));
        this.coroutineScopeProvider = LazyProvider2.of(new ScopeFactory(this.scopeHelper, 2));
        LazyProvider2 executorProvider = component.executorProvider;
        ConfigSource configSource = component.configSource;
        // One shared instance, reused by the scoped service, signals module, counter set, payload
        // view, sanitizer component and config interstitial.
        CounterFactory defaultCounter = CoroutineUtils.defaultFactory;
        ServiceFactory2 scopedServiceFactory = new ServiceFactory2(executorProvider, configSource,
                this.scopeHelper, this.coroutineScopeProvider, defaultCounter);
        // Feeds the signals module, the report factory, the context view and the executor module,
        // so those four share one scoped service node.
        LazyProvider2 scopedServiceProvider = LazyProvider2.of(scopedServiceFactory);
        ContextAccess contextAccess = component.contextAccess;
        ContextSupplier contextSupplier = component.contextSupplier;
        ScopeHelper componentScope = component.scopeHelper;
        // Passed only to RootFactory; it combines component access with this module's scope
        // helper, counter and signals providers.
        SignalsModule signalsModule = new SignalsModule(contextAccess, contextSupplier, componentScope,
                this.scopeHelper, defaultCounter, this.signalsProvider, scopedServiceProvider);
        SignalsSource signalsSource = new SignalsSource(contextSupplier);
        // Must exist before signalsServiceProvider and dispatcherHolder are built below, and it is
        // later used again for dispatcherScope and the lazy initializer.
        this.dispatcherProvider = LazyProvider2.of(DispatcherHolder.defaultProvider);
        CounterFactory classCounter = ClassUtils.defaultFactory;
        // The same node later feeds clockWrapper and the first-party renderer.
        LazyProvider2 signalsServiceProvider = LazyProvider2.of(new ServiceFactory2(contextSupplier,
                signalsSource, componentScope, classCounter, this.dispatcherProvider));
        LazyProvider2 signalsEntry = LazyProvider2.of(AdRequestUtils.signalsProvider);
        LazyProvider2 rendererEntry = LazyProvider2.of(AdLogger.rendererProvider);
        int capacity = ImmutableMap2.defaultCapacity;
        // Sized for its two entries. LinkedHashMap keeps insertion order, so SIGNALS comes before
        // RENDERER when the map is iterated.
        LinkedHashMap signalMap = MapFactory.withExpectedSize(2);
        SignalKey signalsKey = SignalKey.SIGNALS;
        // Each key passes Checks.requireNonNull with the label key before it is put into the map.
        Checks.requireNonNull(signalsKey, "key");
        signalMap.put(signalsKey, signalsEntry);
        SignalKey rendererKey = SignalKey.RENDERER;
        Checks.requireNonNull(rendererKey, "key");
        signalMap.put(rendererKey, rendererEntry);
        ImmutableMap2 signalProviders = new ImmutableMap2(signalMap);
        // Pairs the signals service with the keyed map. The memoized result joins signalSet as a
        // collection entry, not as a single provider.
        ProviderPair signalsPair = new ProviderPair(signalsServiceProvider, signalProviders, 12);
        LazyProvider2 signalsMemo = LazyProvider2.of(new MemoizedFactory(signalsPair, 11));
        // Every ImmutableSet2.builder call in this constructor gets, as its two arguments, the
        // number of addProvider calls and then the number of addCollectionProvider calls that
        // follow; here that is 2 and 0. Adding or removing an entry changes those counts.
        GdprController firstSetBuilder = ImmutableSet2.builder(2, 0);
        firstSetBuilder.addProvider(SlotTypeOne.defaultEntry);
        firstSetBuilder.addProvider(FlowUtils.setEntry);
        ImmutableSet2 firstSet = firstSetBuilder.build();
        LazyProvider2 requestProvider = component.requestProvider;
        // Combines the scoped service, the two-entry set just built and component.requestProvider.
        LazyProvider2 reportProvider = LazyProvider2.of(new ReportFactory(scopedServiceProvider,
                firstSet, requestProvider));
        GdprController loggerSetBuilder = ImmutableSet2.builder(1, 0);
        loggerSetBuilder.addProvider(AdLogger.listenerFactory);
        ImmutableSet2 loggerSet = loggerSetBuilder.build();
        // Shared by loggerModule and dispatcherComponent, so both wrap the same holder over
        // dispatcherProvider.
        LazyProvider2 dispatcherHolder = LazyProvider2.of(new LazyHolder(this.dispatcherProvider, 10));
        LazyProvider2 loggerModule = LazyProvider2.of(new ModuleFactory(loggerSet, dispatcherHolder, 13));
        // The LazyProvider2 returned by of is cast to ProviderList; any other runtime type would
        // throw ClassCastException during construction. The same kind of cast recurs in later
        // ServiceFactory and CompositeFactory calls.
        LazyProvider2 reportService = LazyProvider2.of(new ServiceFactory((ProviderList) reportProvider,
                loggerModule, 12));
        LazyProvider2 pollProvider = component.pollProvider;
        // Heavily shared: seven LazyHolder nodes wrap it with the integers 0 through 6, one each,
        // and ValueFactory wraps it twice, with 29 and 28.
        LazyProvider2 pollModule = LazyProvider2.of(new ModuleFactory(pollProvider, component.contextAccess, 7));
        LazyHolder pollHolder = new LazyHolder(pollModule, 6);
        // Reused in nullTimerPair, the initializer service and networkFactory.
        LazyProvider2 nullEntry = LazyProvider2.of(NullProvider.instance);
        LazyHolder contextHolder = new LazyHolder(contextSupplier, 15);
        LazyProvider2 timerProvider = component.timerProvider;
        // Also passed to initializerService later, so the timer branch and startup use the same
        // TimerSource.
        TimerSource timerSource = new TimerSource(contextHolder, timerProvider);
        ClientInfoSupplier clientInfo = component.clientInfo;
        ProviderPair timerPair = new ProviderPair(timerSource, clientInfo, 20);
        ProviderPair nullTimerPair = new ProviderPair(nullEntry, timerPair, 21);
        LazyProvider2 timerMemo = LazyProvider2.of(new MemoizedFactory(nullTimerPair, 14));
        // Two collection entries (signalsMemo, pollHolder) and two single entries (reportService,
        // timerMemo). Through signalSetProvider the set becomes the second half of payloadSignals.
        GdprController signalSetBuilder = ImmutableSet2.builder(2, 2);
        signalSetBuilder.addCollectionProvider(signalsMemo);
        signalSetBuilder.addProvider(reportService);
        signalSetBuilder.addCollectionProvider(pollHolder);
        signalSetBuilder.addProvider(timerMemo);
        ImmutableSet2 signalSet = signalSetBuilder.build();
        SetProvider signalSetProvider = new SetProvider(signalSet, 22);
        LazyProvider2 payloadProvider = component.payloadProvider;
        // One of the most widely shared nodes. It reaches payloadConfig, the lazy initializer, the
        // RTB and third-party app-open renderers, adFlow, payloadSignalsPair, the network view
        // module and RootFactory.
        LazyProvider2 payloadSignals = LazyProvider2.of(new ProviderPair(payloadProvider, signalSetProvider, 25));
        MeasurementSource measurementSource = component.measurementSource;
        ValueFactory measurementSetter = new ValueFactory(measurementSource, 8);
        LazyProvider2 inspectorProvider = component.inspectorProvider;
        ValueFactory inspectorDataSetter = new ValueFactory(inspectorProvider, 5);
        // Maps action names to setter nodes. These two become RouterModule's first map, and the
        // nine put into actionMapBuilder become its second. A repeated name in a LinkedHashMap
        // keeps only the last value put under it.
        LinkedHashMap firstActionMap = MapFactory.withExpectedSize(2);
        firstActionMap.put("setAppMeasurementNPA", measurementSetter);
        firstActionMap.put("setInspectorServerData", inspectorDataSetter);
        ImmutableMap2 firstActions = new ImmutableMap2(firstActionMap);
        // Assigned here because cookieSetterFactory on the next line wraps it; configProvider is
        // referenced thirteen more times below. It uses ManagerFactory with 1, while
        // adRequestProvider uses it with 0.
        this.configProvider = LazyProvider2.of(new ManagerFactory(contextProvider, contextSupplier, 1));
        ValueFactory cookieSetterFactory = new ValueFactory(this.configProvider, 9);
        LazyProvider2 browserRenderProvider = component.browserRenderProvider;
        ValueFactory renderInBrowserSetter = new ValueFactory(browserRenderProvider, 7);
        // Unlike its neighbours, this setter is wrapped in LazyProvider2.of, and privacyConsent
        // below is a SingletonHolder, so the second action map holds providers of mixed kinds.
        LazyProvider2 urlOptOutProvider = LazyProvider2.of(new ValueFactory(clientInfo, 1));
        ValueFactory verticalOptOutSetter = new ValueFactory(clientInfo, 2);
        ValueFactory consentConfigSetter = new ValueFactory(contextSupplier, 6);
        ValueFactory inspectorGestureSetter = new ValueFactory(inspectorProvider, 3);
        ValueFactory testModeSetterFactory = new ValueFactory(inspectorProvider, 10);
        ProviderList privacyConsent = SingletonHolder.of(ArrayChecks.privacyConsentProvider);
        TopicsSource topicsSource = new TopicsSource(contextSupplier);
        ValueFactory topicsInvoker = new ValueFactory(topicsSource, 4);
        // Sized for the nine puts that follow; every map in this constructor is created with
        // exactly its entry count.
        MapBuilder actionMapBuilder = new MapBuilder(9);
        actionMapBuilder.put("setCookie", cookieSetterFactory);
        actionMapBuilder.put("setRenderInBrowser", renderInBrowserSetter);
        actionMapBuilder.put("contentUrlOptedOutSetting", urlOptOutProvider);
        actionMapBuilder.put("contentVerticalOptedOutSetting", verticalOptOutSetter);
        actionMapBuilder.put("setAppMeasurementConsentConfig", consentConfigSetter);
        actionMapBuilder.put("setInspectorGesture", inspectorGestureSetter);
        actionMapBuilder.put("setTestMode", testModeSetterFactory);
        actionMapBuilder.put("setPrivacyPreservingApiConsent", privacyConsent);
        actionMapBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsInvoker);
        ImmutableMap2 secondActions = actionMapBuilder.build();
        // Reaches only RootFactory.
        RouterModule actionRouter = new RouterModule(firstActions, secondActions);
        LazyProvider2 policyProvider = component.policyProvider;
        LazyProvider2 routerProvider = component.routerProvider;
        LazyProvider2 storageProvider = component.storageProvider;
        LazyProvider2 gatewayProvider = component.gatewayProvider;
        // Used only by requestServiceFactory.
        SdkPolicy sdkPolicy = new SdkPolicy(policyProvider, routerProvider, storageProvider, gatewayProvider);
        // Assigned before requestServiceFactory receives it; it is later also used by the
        // recursive renderer, adFlow and RootFactory.
        this.adRequestProvider = LazyProvider2.of(new ManagerFactory(contextProvider, this.coroutineScopeProvider, 0));
        LazyProvider2 callbackProvider = component.callbackProvider;
        ServiceFactory2 requestServiceFactory = new ServiceFactory2(requestSource, requestProvider, sdkPolicy,
                this.adRequestProvider, callbackProvider);
        // Shared by rendererProvider, the recursive renderer, appOpenComposite and adFlow.
        LazyProvider2 requestService = LazyProvider2.of(requestServiceFactory);
        LazyProvider2 contextConfig = LazyProvider2.of(new ModuleFactory(contextSupplier, configSource, 21));
        ViewFactory contextConfigView = new ViewFactory(contextConfig, 24);
        ContextAccess clockInstance = ContextAccess.wrapNullable(clocks);
        // clockWrapper feeds clockView and five ValueFactory nodes that take the integers 23
        // through 27, one each.
        LazyProvider2 clockWrapper = LazyProvider2.of(new WrapperFactory(signalsServiceProvider, clockInstance, 0));
        LazyProvider2 clockView = LazyProvider2.of(new ViewFactory(clockWrapper, 17));
        // Every consumer pairs this node with dispatcherComponent: executorService with 11,
        // executorDispatcher with 5 and the rewardProvider field with 6.
        LazyProvider2 executorModule = LazyProvider2.of(new ModuleFactory(scopedServiceProvider, executorProvider, 4));
        LazyProvider2 dispatcherComponent = LazyProvider2.of(new ComponentFactory2(dispatcherHolder,
                gatewayProvider, configSource, 3));
        LazyProvider2 executorService = LazyProvider2.of(new ServiceFactory((ProviderList) executorModule,
                dispatcherComponent, 11));
        ValueFactory pollValue = new ValueFactory(pollModule, 29);
        ParamFactory registryEntry = new ParamFactory(serviceRegistry, 2);
        // Assigned before networkView and later networkHolder wrap it.
        this.networkProvider = LazyProvider2.of(new ResponseFactory(inspectorProvider, this.scopeHelper,
                this.coroutineScopeProvider));
        ViewFactory networkView = new ViewFactory(this.networkProvider, 20);
        // Used in configTimerPair, timerComponent and the lazy initializer.
        TimerFactory configTimer = new TimerFactory(this.configProvider);
        LazyProvider2 configTimerPair = LazyProvider2.of(new ProviderPair(this.configProvider, configTimer, 15));
        LazyProvider2 payloadConfig = LazyProvider2.of(new ModuleFactory(payloadSignals, this.configProvider, 9));
        LazyHolder payloadHolder = new LazyHolder(payloadProvider, 23);
        LazyProvider2 requestComponent = LazyProvider2.of(new ComponentFactory2(requestProvider, configSource,
                this.scopeHelper, 1));
        // Feeds requestStrings and the context view directly, and six ValueFactory nodes take it
        // with the integers 14 through 19, one each.
        LazyProvider2 requestServiceHolder = LazyProvider2.of(new ServiceFactory((ProviderList) requestProvider,
                requestComponent, 1));
        // Shared by the context view and rendererProvider.
        ConfigStringSupplier requestStrings = new ConfigStringSupplier(requestServiceHolder);
        LazyProvider2 rendererDispatcher = component.rendererDispatcher;
        LazyProvider2 analyzerProvider = component.analyzerProvider;
        ViewModule contextView = new ViewModule(contextSupplier, requestStrings, rendererDispatcher,
                requestServiceHolder, contextConfig, this.scopeHelper, scopedServiceProvider, analyzerProvider);
        LazyProvider2 messageProvider = component.messageProvider;
        LazyProvider2 creatorProvider = component.creatorProvider;
        ImpressionFactory messageImpression = new ImpressionFactory(messageProvider, this.scopeHelper,
                contextSupplier, creatorProvider, 1);
        ModuleFactory requestScope = new ModuleFactory(requestProvider, this.scopeHelper, 15);
        // Reused by contextCounters and counterHolder.
        GdprController counterSetBuilder = ImmutableSet2.builder(1, 0);
        counterSetBuilder.addProvider(defaultCounter);
        ImmutableSet2 counterSet = counterSetBuilder.build();
        ModuleFactory contextCounters = new ModuleFactory(contextSupplier, counterSet, 17);
        LazyProvider2 loaderProvider = component.loaderProvider;
        LazyProvider2 sessionSource = component.sessionSource;
        LazyProvider2 resultProvider = component.resultProvider;
        ComponentFactory2 loaderSession = new ComponentFactory2(loaderProvider, sessionSource, resultProvider, 4);
        LazyHolder configHolder = new LazyHolder(this.configProvider, 25);
        LazyHolder counterHolder = new LazyHolder(counterSet, 20);
        // ConfigFactory is built three times over contextProvider, with 0 here, 1 for the renderer
        // config and 2 for the recursive renderer.
        ConfigFactory contextConfigFactory = new ConfigFactory(contextProvider, 0);
        MemoizedFactory contextConfigMemo = new MemoizedFactory(contextConfigFactory, 15);
        LazyHolder contextListEntry = new LazyHolder(contextSupplier, 24);
        ComponentFactory2 timerComponent = new ComponentFactory2(configTimer, configTimerPair, contextSupplier, 8);
        LazyHolder clockHolder = new LazyHolder(clockInstance, 29);
        ComponentFactory2 scopeComponent = new ComponentFactory2(this.scopeHelper, componentScope, configSource, 5);
        LazyHolder contextSetEntry = new LazyHolder(contextSupplier, 22);
        LazyProvider2 fileProvider = component.fileProvider;
        LazyProvider2 fileContext = LazyProvider2.of(new ModuleFactory(fileProvider, contextSupplier, 8));
        ViewFactory fileView = new ViewFactory(fileContext, 22);
        WebSettingsSource webSettings = component.webSettings;
        ComponentFactory2 webComponent = new ComponentFactory2(contextSupplier, componentScope, webSettings, 10);
        FactoryOne contextFactoryOne = new FactoryOne(contextSupplier, 1);
        // leadingSlot, middleSlot and trailingSlot differ only by their integers, 26, 25 and 23,
        // and are added at separate points of the main set.
        SlotFactory leadingSlot = new SlotFactory(26);
        LazyProvider2 trackingProvider = component.trackingProvider;
        ModuleFactory trackingContext = new ModuleFactory(trackingProvider, contextSupplier, 19);
        SlotFactory middleSlot = new SlotFactory(25);
        LazyHolder browserRenderHolder = new LazyHolder(browserRenderProvider, 28);
        LazyHolder creatorHolder = new LazyHolder(creatorProvider, 21);
        // Shared by payloadView and loaderModule.
        LazyProvider2 loaderHolder = LazyProvider2.of(new LazyHolder(loaderProvider, 17));
        LazyProvider2 engineProvider = component.engineProvider;
        LazyProvider2 auditProvider = component.auditProvider;
        ViewModule payloadView = new ViewModule(payloadProvider, defaultCounter, engineProvider,
                this.configProvider, this.scopeHelper, loaderHolder, loaderProvider, auditProvider);
        FactoryOne contextFactoryZero = new FactoryOne(contextSupplier, 0);
        ContextAccess nameInstance = ContextAccess.wrapNullable(nameSupplier);
        DelegateFactory nameDelegate = new DelegateFactory(nameInstance, 2);
        ModuleFactory dispatcherScope = new ModuleFactory(this.dispatcherProvider, this.coroutineScopeProvider, 18);
        LazyProvider2 sanitizerProvider = component.sanitizerProvider;
        ComponentFactory2 sanitizerComponent = new ComponentFactory2(sanitizerProvider, this.scopeHelper,
                defaultCounter, 7);
        LazyHolder inspectorHolder = new LazyHolder(inspectorProvider, 27);
        // InterstitialModule is built twice, with 0 here and 1 for topicsInterstitial, and each
        // time with a different argument list.
        InterstitialModule configInterstitial = new InterstitialModule(0, this.configProvider, this.scopeHelper,
                component.contextAccess, payloadProvider, defaultCounter);
        LazyHolder scopeHolder = new LazyHolder(this.scopeHelper, 26);
        ComponentFactory2 creatorComponent = new ComponentFactory2(contextSupplier, creatorProvider,
                payloadProvider, 6);
        LazyProvider2 inputProvider = component.inputProvider;
        ModuleFactory inputScope = new ModuleFactory(this.scopeHelper, inputProvider, 16);
        LazyHolder contextMainEntry = new LazyHolder(contextSupplier, 19);
        ComponentFactory2 contextScopeComponent = new ComponentFactory2(contextSupplier, this.scopeHelper,
                componentScope, 9);
        SlotFactory trailingSlot = new SlotFactory(23);
        InterstitialModule topicsInterstitial = new InterstitialModule(1, payloadProvider, topicsSource,
                this.scopeHelper, component.clientInfo, contextSupplier);
        // Holds 37 single providers and one collection provider, payloadHolder, which is added
        // first. Component providers such as messageProvider and stateProvider sit beside local
        // factories. The built set goes only to RewardModule.
        GdprController mainSetBuilder = ImmutableSet2.builder(37, 1);
        mainSetBuilder.addCollectionProvider(payloadHolder);
        mainSetBuilder.addProvider(contextView);
        mainSetBuilder.addProvider(messageImpression);
        mainSetBuilder.addProvider(requestScope);
        mainSetBuilder.addProvider(contextCounters);
        mainSetBuilder.addProvider(loaderSession);
        mainSetBuilder.addProvider(configHolder);
        mainSetBuilder.addProvider(counterHolder);
        mainSetBuilder.addProvider(contextConfigMemo);
        mainSetBuilder.addProvider(contextListEntry);
        mainSetBuilder.addProvider(timerComponent);
        mainSetBuilder.addProvider(clockHolder);
        mainSetBuilder.addProvider(scopeComponent);
        mainSetBuilder.addProvider(contextSetEntry);
        mainSetBuilder.addProvider(fileView);
        mainSetBuilder.addProvider(webComponent);
        mainSetBuilder.addProvider(messageProvider);
        mainSetBuilder.addProvider(contextFactoryOne);
        mainSetBuilder.addProvider(component.stateProvider);
        mainSetBuilder.addProvider(leadingSlot);
        mainSetBuilder.addProvider(trackingContext);
        mainSetBuilder.addProvider(middleSlot);
        mainSetBuilder.addProvider(browserRenderHolder);
        mainSetBuilder.addProvider(creatorHolder);
        mainSetBuilder.addProvider(payloadView);
        mainSetBuilder.addProvider(contextFactoryZero);
        mainSetBuilder.addProvider(nameDelegate);
        mainSetBuilder.addProvider(dispatcherScope);
        mainSetBuilder.addProvider(sanitizerComponent);
        mainSetBuilder.addProvider(inspectorHolder);
        mainSetBuilder.addProvider(configInterstitial);
        mainSetBuilder.addProvider(scopeHolder);
        mainSetBuilder.addProvider(creatorComponent);
        mainSetBuilder.addProvider(inputScope);
        mainSetBuilder.addProvider(contextMainEntry);
        mainSetBuilder.addProvider(contextScopeComponent);
        mainSetBuilder.addProvider(trailingSlot);
        mainSetBuilder.addProvider(topicsInterstitial);
        ImmutableSet2 mainSet = mainSetBuilder.build();
        // Consumed only by the lazy initializer.
        RewardModule rewardModule = new RewardModule(contextSupplier, mainSet, this.signalsProvider, storageProvider);
        // Feeds impressionTokens here and the cookieProvider field at the end.
        LazyProvider2 requestImpressions = LazyProvider2.of(new ImpressionFactory(requestProvider,
                component.analyzerProvider, this.scopeHelper, this.coroutineScopeProvider, 0));
        LazyProvider2 impressionTokens = LazyProvider2.of(new TokenFactory(requestImpressions, 14));
        GdprController tokenSetBuilder = ImmutableSet2.builder(0, 1);
        tokenSetBuilder.addCollectionProvider(impressionTokens);
        ImmutableSet2 tokenSet = tokenSetBuilder.build();
        LazyProvider2 tokenSetProvider = LazyProvider2.of(new SetProvider(tokenSet, 15));
        ScopeHelper initializerScope = component.scopeHelper;
        ClientInfoSupplier initializerClientInfo = component.clientInfo;
        // The same instance is passed both to initializerService and directly to RootFactory, so
        // both refer to one initializer.
        LazyInitializer lazyInitializer = new LazyInitializer(payloadSignals, initializerScope, configTimer,
                signalsSource, configTimerPair, payloadConfig, initializerClientInfo, this.dispatcherProvider,
                rewardModule, this.scopeHelper, tokenSetProvider);
        ServiceFactory2 initializerService = new ServiceFactory2(9, nullEntry, lazyInitializer,
                initializerClientInfo, component.contextSupplier, timerSource);
        // Shared by initializerView and the loggerProvider field.
        LazyProvider2 initializerPair = LazyProvider2.of(new ProviderPair(initializerService, initializerClientInfo, 19));
        LazyProvider2 initializerView = LazyProvider2.of(new ViewFactory(initializerPair, 21));
        // Five single and two collection entries. The set's only consumer is sessionProvider,
        // which pairs it with serviceRegistry.
        GdprController registrySetBuilder = ImmutableSet2.builder(5, 2);
        registrySetBuilder.addProvider(contextConfigView);
        registrySetBuilder.addProvider(clockView);
        registrySetBuilder.addProvider(executorService);
        registrySetBuilder.addCollectionProvider(pollValue);
        registrySetBuilder.addCollectionProvider(registryEntry);
        registrySetBuilder.addProvider(networkView);
        registrySetBuilder.addProvider(initializerView);
        ImmutableSet2 registrySet = registrySetBuilder.build();
        // Must be assigned before adFlow reads it below.
        this.sessionProvider = LazyProvider2.of(new ProviderPair(serviceRegistry, registrySet, 3));
        ConfigFactory rendererConfigFactory = new ConfigFactory(contextProvider, 1);
        LazyProvider2 flowDefault = LazyProvider2.of(FlowUtils.defaultProvider);
        // Assigned before appOpenComposite and adFlow take it.
        this.rendererProvider = LazyProvider2.of(new RendererRegistry(requestService, component.scopeHelper,
                requestStrings, component.rendererDispatcher, this.configProvider, rendererConfigFactory,
                flowDefault, component.requestProvider, component.fileProvider));
        // Exposes this component to the renderer factories below.
        ContextAccess selfInstance = ContextAccess.wrap(this);
        // The RTB and third-party renderers get ComponentBoundFactory over configProvider and this
        // module's wrapper, with 2 here and 1 below.
        ComponentBoundFactory rtbBound = new ComponentBoundFactory(this.configProvider, selfInstance, 2);
        ModuleFactory loaderModule = new ModuleFactory(loaderHolder, component.loaderProvider, 14);
        LazyProvider2 overlayProvider = component.overlayProvider;
        CompositeFactory rtbRenderer = new CompositeFactory(payloadSignals, overlayProvider, rtbBound, loaderModule, 0);
        // Must be set before firstPartyRenderer, which takes it.
        this.viewProvider = LazyProvider2.of(new ComponentFactory2(contextSupplier, payloadProvider,
                this.signalsProvider, 0));
        SettingsSource settingsSource = component.settingsSource;
        ValueFactory settingsValue = new ValueFactory(settingsSource, 21);
        LazyProvider2 appOpenFileProvider = component.fileProvider;
        ScopeHelper rendererScope = component.scopeHelper;
        LazyProvider2 eventProvider = component.eventProvider;
        // Nested inside firstPartyFactory below, which also receives this module's wrapper and
        // handlerProvider.
        LazyProvider2 firstPartyRenderer = LazyProvider2.of(new RendererFactory(this.configProvider,
                appOpenFileProvider, this.viewProvider, rendererScope, signalsServiceProvider, settingsValue,
                eventProvider));
        LazyProvider2 handlerProvider = component.handlerProvider;
        RendererFactory firstPartyFactory = new RendererFactory(selfInstance, this.configProvider, handlerProvider,
                firstPartyRenderer, this.scopeHelper, rendererScope, eventProvider);
        ConfigFactory recursiveConfigFactory = new ConfigFactory(contextProvider, 2);
        ParamFactory recursiveRegistryParam = new ParamFactory(serviceRegistry, 14);
        ServiceFactory2 recursiveRenderer = new ServiceFactory2(component.contextAccess, recursiveConfigFactory,
                recursiveRegistryParam, requestService, this.adRequestProvider);
        ComponentBoundFactory thirdPartyBound = new ComponentBoundFactory(this.configProvider, selfInstance, 1);
        LazyProvider2 windowProvider = component.windowProvider;
        CompositeFactory thirdPartyRenderer = new CompositeFactory((ProviderList) payloadSignals,
                (ProviderList) overlayProvider, (ProviderList) windowProvider, (ProviderList) thirdPartyBound, 16);
        // Four renderer names, each mapped to a differently built node: two CompositeFactory, one
        // RendererFactory and one ServiceFactory2. The memoized map then feeds both
        // appOpenComposite and adFlow.
        LinkedHashMap appOpenMap = MapFactory.withExpectedSize(4);
        appOpenMap.put("RtbRendererAppOpenInterstitial", rtbRenderer);
        appOpenMap.put("FirstPartyRendererAppOpenInterstitial", firstPartyFactory);
        appOpenMap.put("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
        appOpenMap.put("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
        ImmutableMap2 appOpenRenderers = new ImmutableMap2(appOpenMap);
        LazyProvider2 appOpenMemo = LazyProvider2.of(new MemoizedFactory(appOpenRenderers, 2));
        LazyProvider2 appOpenPayload = component.payloadProvider;
        CompositeFactory appOpenComposite = new CompositeFactory((ProviderList) appOpenPayload,
                (ProviderList) appOpenMemo, (ProviderList) requestService, (ProviderList) this.rendererProvider, 15);
        // Takes eleven nodes and is passed only to RootFactory.
        AdFlowFactory adFlow = new AdFlowFactory(component.contextSupplier, payloadSignals, requestService,
                this.sessionProvider, this.rendererProvider, component.callbackProvider, appOpenMemo, appOpenPayload,
                this.adRequestProvider, this.signalsProvider, appOpenComposite);
        ValueFactory clockSetRequestValue = new ValueFactory(requestServiceHolder, 19);
        LazyProvider2 setClockValue = LazyProvider2.of(new ValueFactory(clockWrapper, 25));
        // Two entries, both single. The resulting clockSetProvider goes to RootFactory.
        GdprController clockSetBuilder = ImmutableSet2.builder(2, 0);
        clockSetBuilder.addProvider(clockSetRequestValue);
        clockSetBuilder.addProvider(setClockValue);
        ImmutableSet2 clockSet = clockSetBuilder.build();
        LazyProvider2 clockSetProvider = LazyProvider2.of(new SetProvider(clockSet, 14));
        ContextSupplier requestContext = component.contextSupplier;
        LazyHolder contextRequestHolder = new LazyHolder(requestContext, 12);
        RequestSettings requestSettings = component.requestSettings;
        LazyHolder requestSettingsHolder = new LazyHolder(requestSettings, 13);
        RequestConfig requestConfig = component.requestConfig;
        LazyProvider2 responseProvider = component.responseProvider;
        LazyProvider2 requestSignalsConfig = component.signalsConfig;
        // Shared by contextService and configServicePair, and requestSettingsHolder is also reused
        // by flagComposite.
        ServiceFactory2 requestSettingsService = new ServiceFactory2(requestContext, requestConfig,
                requestSettingsHolder, responseProvider, requestSignalsConfig, 8);
        ServiceFactory2 contextService = new ServiceFactory2(contextRequestHolder, requestSettingsService,
                requestSignalsConfig, requestContext, component.scopeHelper);
        LazyHolder configNetworkHolder = new LazyHolder(this.configProvider, 9);
        ProviderPair configServicePair = new ProviderPair(configNetworkHolder, requestSettingsService, 14);
        // Registered under the name Network. A second NetworkFactory below is built with a
        // different argument list and the integer 1.
        NetworkFactory networkFactory = new NetworkFactory(requestContext, this.scopeHelper, configServicePair,
                component.payloadProvider, nullEntry, this.signalsProvider);
        LinkedHashMap networkMap = MapFactory.withExpectedSize(1);
        networkMap.put("Network", networkFactory);
        ProviderMap networkProviders = new ProviderMap(networkMap);
        ValueFactory networkSetRequestValue = new ValueFactory(requestServiceHolder, 18);
        LazyProvider2 networkClockValue = LazyProvider2.of(new ValueFactory(clockWrapper, 27));
        // AppComponent.contextSupplierOf is called six times in this section, once per consumer,
        // while earlier nodes read component.contextSupplier directly.
        ContextSupplier networkContext = AppComponent.contextSupplierOf(component);
        LazyProvider2 networkService = LazyProvider2.of(new NetworkFactory(networkContext, this.scopeHelper,
                component.scopeHelper, component.clientInfo, component.sessionSource, component.signalsConfig, 1));
        LazyProvider2 networkTokens = LazyProvider2.of(new TokenFactory(networkService, 26));
        LazyProvider2 executorDispatcher = LazyProvider2.of(new ModuleFactory(executorModule, dispatcherComponent, 5));
        LazyHolder networkPollHolder = new LazyHolder(pollModule, 2);
        ParamFactory networkRegistryParam = new ParamFactory(serviceRegistry, 11);
        LazyHolder networkHolder = new LazyHolder(this.networkProvider, 8);
        ContextSupplier trackingSupplier = AppComponent.contextSupplierOf(component);
        ModuleFactory contextTracking = new ModuleFactory(trackingSupplier, component.trackingProvider, 10);
        LazyProvider2 contextTrackingMemo = LazyProvider2.of(new MemoizedFactory(contextTracking, 12));
        // Six single entries and two collection entries. The set then pairs with the Network map
        // in networkPair and also feeds the network view module.
        GdprController networkSetBuilder = ImmutableSet2.builder(6, 2);
        networkSetBuilder.addProvider(networkSetRequestValue);
        networkSetBuilder.addProvider(networkClockValue);
        networkSetBuilder.addProvider(networkTokens);
        networkSetBuilder.addProvider(executorDispatcher);
        networkSetBuilder.addCollectionProvider(networkPollHolder);
        networkSetBuilder.addCollectionProvider(networkRegistryParam);
        networkSetBuilder.addProvider(networkHolder);
        networkSetBuilder.addProvider(contextTrackingMemo);
        ImmutableSet2 networkSet = networkSetBuilder.build();
        SetProvider networkSetProvider = new SetProvider(networkSet, 10);
        ProviderPair networkPair = new ProviderPair(networkProviders, networkSetProvider, 16);
        ContextSupplier payloadContext = AppComponent.contextSupplierOf(component);
        ModuleFactory payloadContextModule = new ModuleFactory(payloadContext, payloadProvider, 12);
        MemoizedFactory payloadContextMemo = new MemoizedFactory(payloadContextModule, 13);
        // Pairs memoized payload context with payloadSignals; it goes only to RootFactory.
        ProviderPair payloadSignalsPair = new ProviderPair(payloadContextMemo, payloadSignals, 18);
        ContextSupplier flagPayloadContext = AppComponent.contextSupplierOf(component);
        ModuleFactory flagPayloadModule = new ModuleFactory(flagPayloadContext, payloadProvider, 11);
        ContextSupplier flagContext = AppComponent.contextSupplierOf(component);
        FlagSource primaryFlag = component.primaryFlag;
        FlagSource secondaryFlag = component.secondaryFlag;
        CompositeFactory flagComposite = new CompositeFactory(flagContext, primaryFlag, secondaryFlag,
                requestSettingsHolder, 11);
        // Combines the payload module with the two flag sources; it is used only inside
        // networkViewModule.
        ProviderPair flagPair = new ProviderPair(flagPayloadModule, flagComposite, 17);
        ScopeHelper viewScope = component.scopeHelper;
        LazyProvider2 viewSignalsConfig = component.signalsConfig;
        ContextSupplier viewContext = AppComponent.contextSupplierOf(component);
        ViewModule networkViewModule = new ViewModule(networkSetProvider, flagPair, payloadSignals, this.scopeHelper,
                viewScope, viewSignalsConfig, this.signalsProvider, viewContext);
        // Built after every node it takes.
        this.rootProvider = LazyProvider2.of(new RootFactory(signalsModule, this.scopeHelper, payloadSignals,
                actionRouter, adFlow, clockSetProvider, contextService, lazyInitializer, networkPair,
                this.adRequestProvider, payloadSignalsPair, networkViewModule));
        // Of the seven LazyHolder nodes over pollModule, this block holds those with 0, 1, 4 and
        // 5, and measurementPollHolder below takes 3; the earlier pollHolder and networkPollHolder
        // hold 6 and 2.
        this.cacheFactory = new LazyHolder(pollModule, 0);
        this.clockSource = new CounterFactory(18);
        this.cookieSetter = new ValueFactory(requestServiceHolder, 15);
        this.inspectorSetter = new ValueFactory(pollModule, 28);
        this.idleCounter = new ParamFactory(serviceRegistry, 5);
        this.bannerHelper = new SourceValueProvider(contextProvider);
        this.gestureSetter = new ValueFactory(requestServiceHolder, 16);
        this.trackerProvider = LazyProvider2.of(new ValueFactory(clockWrapper, 24));
        this.settingsFactory = new LazyHolder(pollModule, 5);
        this.eventCounter = new ParamFactory(serviceRegistry, 4);
        this.timerCounter = new ParamFactory(serviceRegistry, 10);
        this.testModeSetter = new ValueFactory(requestServiceHolder, 14);
        this.consentProvider = LazyProvider2.of(new ValueFactory(clockWrapper, 23));
        this.topicsFactory = new LazyHolder(pollModule, 4);
        this.tokenCounter = new ParamFactory(serviceRegistry, 1);
        this.appOpenCounter = new CounterFactory(21);
        this.interstitialCounter = new CounterFactory(23);
        this.adCounter = new ParamFactory(serviceRegistry, 13);
        this.networkSetter = LazyProvider2.of(new ValueFactory(requestServiceHolder, 17));
        this.cookieProvider = LazyProvider2.of(new ValueFactory(requestImpressions, 20));
        this.dataProvider = LazyProvider2.of(new ValueFactory(clockWrapper, 26));
        this.rewardProvider = LazyProvider2.of(new ModuleFactory(executorModule, dispatcherComponent, 6));
        this.sdkStateFactory = new LazyHolder(pollModule, 1);
        this.pollCounter = new ParamFactory(serviceRegistry, 6);
        this.retryCounter = new CounterFactory(19);
        this.loggerProvider = LazyProvider2.of(new LazyHolder(initializerPair, 14));
        LazyHolder measurementPollHolder = new LazyHolder(pollModule, 3);
        ParamFactory measurementRegistryParam = new ParamFactory(serviceRegistry, 12);
        // Two collection entries and no single ones; mediatorSet below has one collection entry.
        GdprController measurementSetBuilder = ImmutableSet2.builder(0, 2);
        measurementSetBuilder.addCollectionProvider(measurementPollHolder);
        measurementSetBuilder.addCollectionProvider(measurementRegistryParam);
        ImmutableSet2 measurementSet = measurementSetBuilder.build();
        this.measurementProvider = LazyProvider2.of(new SetProvider(measurementSet, 13));
        this.stateCounter = new ParamFactory(serviceRegistry, 0);
        this.lockFactory = new LockFactory();
        this.flagCounter = new ParamFactory(serviceRegistry, 3);
        ParamFactory mediatorRegistryParam = new ParamFactory(serviceRegistry, 8);
        GdprController mediatorSetBuilder = ImmutableSet2.builder(0, 1);
        mediatorSetBuilder.addCollectionProvider(mediatorRegistryParam);
        ImmutableSet2 mediatorSet = mediatorSetBuilder.build();
        this.mediatorProvider = LazyProvider2.of(new SetProvider(mediatorSet, 7));
        this.executorCounter = new CounterFactory(22);
        this.queueCounter = new CounterFactory(20);
    }

    /**
     * Calls rootProvider.get() on each invocation and casts the result; anything other than a
     * RootComponent would throw ClassCastException.
     */
    @Override
    public final RootComponent root() {
        return (RootComponent) rootProvider.get();
    }

    @Override
    public final ServiceInfo serviceInfo() {
        // Returns the registry's info field as it is, with no check, unlike contextInfo.
        return serviceRegistry.info;
    }

    @Override
    public final ContextInfo contextInfo() {
        // Passes the holder's info through Checks.ensureNotNull before returning it.
        ContextInfo info = contextProvider.info;
        Checks.ensureNotNull(info);
        return info;
    }
}
