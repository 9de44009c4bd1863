/*
 * Builds, in one constructor, a graph of factory and provider objects for ad loading. Its inputs
 * are the app-wide sources on AppComponent, the constructor arguments and fields assigned earlier
 * in the same constructor. Each statement reads only providers that already exist, so the order of
 * assignments is the dependency order; httpModule, storageProvider, logProvider and the
 * one-element callback set are built early and handed to many later factories. Providers are also
 * grouped into ImmutableSet2 sets and string-keyed ProviderMaps, such as interceptorChain, the
 * renderer map behind eventLogger and the command maps. adRequestProvider joins twelve of these
 * pieces, and the fields assigned after it are not read again inside the constructor.
 */
package ir.tapsell.plus;

import java.util.LinkedHashMap;

public final class AdSubcomponent extends SignalSource {
    /**
     * Parent graph whose source fields feed almost every factory below; it is assigned first
     * because every later appComponent.x read needs it set.
     */
    public final AppComponent appComponent;

    /**
     * Set by its field initializer, which Java runs before the constructor body, so it already
     * refers to this object while the wiring below runs.
     */
    public final AdSubcomponent self = this;

    /**
     * First argument of every ParamFactory built here, fifteen of them with the distinct integers
     * 0 through 14, and also of RegistryParamFactory and the KeyedFactory behind ratingFactory.
     */
    public final ServiceRegistry appContext;

    /**
     * Feeds httpModule, both RouterFactory instances (storageProvider with 1, ratingHelper with
     * 0), three SettingsOne objects built with 0, 1 and 2, and adResponseHelper.
     */
    public final ContextHolder networkSettings;

    /**
     * The same ListenerMap reaches clockFactory in the recursive renderer chain, mediaSourceModule
     * and mediaCodecProvider.
     */
    public final ListenerMap clock;

    /**
     * Built from the app context supplier and config source; cacheHolder and deviceInfoModule both
     * read this one provider.
     */
    public final LazyProvider2 configProvider;

    public final ViewFactory cacheHolder;

    /**
     * Built directly from the context supplier without LazyProvider2.of; requestFactory and
     * loaderFactory receive this same instance.
     */
    public final SignalsSource sessionStore;

    /**
     * Wraps EnumEntriesFactory.INSTANCE and is reused by requestFactory, sdkConfigProvider,
     * vibratorProvider and loaderFactory.
     */
    public final LazyProvider2 signalsProvider;

    /**
     * Depends on sessionStore and signalsProvider, so both are assigned before it;
     * adapterProvider, the renderer KeyedFactory and workerProvider read it later.
     */
    public final LazyProvider2 requestFactory;

    /**
     * ContextAccess over the ClockSource argument, shared by adapterProvider and
     * networkStateHolder.
     */
    public final ContextAccess contextModule;

    /**
     * Source for adapterHolder and for five ValueFactory wrappers built with 23, 24, 25, 26 and
     * 27.
     */
    public final LazyProvider2 adapterProvider;

    public final LazyProvider2 adapterHolder;

    /**
     * Built once from networkSettings and passed as-is to many factories below, so all of them
     * share this single TaskHolder2.
     */
    public final TaskHolder2 httpModule;

    /**
     * ProviderWrapper over httpModule with 2; bannerProvider, eventProvider, vibratorProvider,
     * ratingProvider and ratingHelper all read it.
     */
    public final LazyProvider2 httpClientProvider;

    /**
     * Read by bannerFactory, dispatcherProvider, deviceInfoModule and requestBuilderFactory.
     */
    public final LazyProvider2 bannerProvider;

    public final LazyProvider2 bannerFactory;

    public final LazyProvider2 sdkConfigProvider;

    /**
     * Paired with bannerFactory three times: in loaderProvider (ProviderPair, 11),
     * bannerConfigProvider (ModuleFactory, 5) and mediaCacheHolder (ModuleFactory, 6).
     */
    public final LazyProvider2 sdkConfigHolder;

    public final LazyProvider2 loaderProvider;

    /**
     * Wrapped by seven LazyHolders built with 0 to 6 (adRequestHolder 0, mediaSourceStore 1,
     * videoLazyHolder 2, videoSourceHolder 3, adCacheHolder 4, adCacheModule 5, viewHolder 6) and
     * by ValueFactory with 28 and 29.
     */
    public final LazyProvider2 videoProvider;

    public final ValueFactory videoHolder;

    public final ParamFactory jsonParser;

    /**
     * Read by eventHolder and by two LazyHolders built with 8 and 7.
     */
    public final LazyProvider2 eventProvider;

    public final ViewFactory eventHolder;

    public final LazyProvider2 trackerProvider;

    public final LazyProvider2 trackerFactory;

    public final LazyProvider2 rendererProvider;

    public final LazyProvider2 dispatcherProvider;

    public final LazyProvider2 dispatcherFactory;

    public final LazyHolder viewHolder;

    public final LazyProvider2 timerProvider;

    /**
     * TimerSource over a context LazyHolder and the app timer source; clientSource and
     * loaderService both take this one instance.
     */
    public final TimerSource pipelineModule;

    public final LazyProvider2 analyticsProvider;

    /**
     * KeyedFactory over the app config source and the four-part logSet; storageFactory,
     * loaderFactory, the rtb, third-party and custom renderers, adLoaderFactory, logConfig,
     * adViewModule and adRequestProvider all read it.
     */
    public final LazyProvider2 logProvider;

    /**
     * RouterFactory over networkSettings and the context supplier with 1; ratingHelper is the
     * other RouterFactory, built with 0 and httpClientProvider instead.
     */
    public final LazyProvider2 storageProvider;

    public final TimerFactory storageHelper;

    public final LazyProvider2 storageHolder;

    public final LazyProvider2 storageFactory;

    /**
     * Built from the app config source; inside the constructor only the this-qualified use reads
     * this field, because the bare name there means the ListenerMap parameter of the same name.
     */
    public final LazyHolder preferenceHolder;

    /**
     * Wraps the AdNetworkManager parameter of the same name; later statements read it as
     * this.bridgeHelper, since the bare name inside the constructor is that parameter.
     */
    public final AdNetworkAdapter bridgeHelper;

    public final AdapterFactory bridgeFactory;

    public final ReportFactory bridgeHolder;

    public final LazyProvider2 sourceProvider;

    public final ConfigStringSupplier userAgentHelper;

    public final ViewModule deviceInfoModule;

    public final ImpressionFactory deviceInfoHolder;

    public final ModuleFactory locationProvider;

    public final ModuleFactory locationHolder;

    public final ComponentFactory2 permissionHelper;

    public final LazyHolder permissionHolder;

    public final LazyHolder permissionFactory;

    public final MemoizedFactory connectivityFactory;

    public final LazyHolder connectivityHolder;

    public final ComponentFactory2 connectivityHelper;

    public final LazyHolder networkStateHolder;

    public final ComponentFactory2 screenHelper;

    public final LazyHolder screenHolder;

    public final ViewFactory screenFactory;

    public final ComponentFactory2 audioHelper;

    public final FactoryOne audioFactory;

    public final SlotFactory clockHelper;

    public final ModuleFactory batteryProvider;

    public final SlotFactory batteryHelper;

    public final LazyHolder batteryHolder;

    public final LazyHolder batteryFactory;

    public final LazyProvider2 orientationProvider;

    public final ViewModule orientationModule;

    public final FactoryOne orientationFactory;

    public final QueryFactory vibratorHelper;

    public final ModuleFactory vibratorProvider;

    public final ComponentFactory2 vibratorHolder;

    public final LazyHolder fileHolder;

    public final ModeFactory fileModule;

    public final LazyHolder fileFactory;

    public final ComponentFactory2 fileHelper;

    public final ModuleFactory cacheFactory;

    public final LazyHolder cacheHelper;

    public final ComponentFactory2 cacheModule;

    public final SlotFactory threadHelper;

    public final ContextBoundFactory executorModule;

    public final ModeFactory executorFactory;

    /**
     * Built from 39 add calls and one addAll call; its only reader in this class is sessionChain.
     */
    public final ImmutableSet2 interceptorChain;

    public final LazyProvider2 tokenProvider;

    /**
     * Joins the context supplier, interceptorChain, tokenProvider and the app session source; it
     * must come after interceptorChain and tokenProvider, and loaderFactory reads it.
     */
    public final CollectorFactory sessionChain;

    public final LazyProvider2 ratingProvider;

    public final LazyProvider2 ratingHolder;

    public final LazyProvider2 ratingFactory;

    public final LazyProvider2 ratingHelper;

    public final LazyProvider2 ratingModule;

    public final LazyProvider2 ratingStore;

    /**
     * Built from the ListenerMap constructor parameter preferenceHolder, not from the LazyHolder
     * field of that name.
     */
    public final ListenerFactory ratingLoader;

    /**
     * MemoizedFactory over the seven-entry renderer name map; bannerRenderer and adLoaderFactory
     * read it.
     */
    public final LazyProvider2 eventLogger;

    /**
     * Joins requestBuilderFactory, httpModule, logProvider, commandRegistry, adLoaderFactory,
     * signalSetProvider, contextService, loaderFactory, networkSignals, ratingHelper, logConfig
     * and adViewModule, so it can only be built after all twelve exist.
     */
    public final LazyProvider2 adRequestProvider;

    public final LazyHolder adRequestHolder;

    /**
     * First of six CounterFactory fields, each built with false and a distinct integer from 18 to
     * 23 (here 18); none takes another provider.
     */
    public final CounterFactory adRequestHelper;

    public final ValueFactory adRequestFactory;

    public final ValueFactory adRequestModule;

    public final ParamFactory adResponseHolder;

    public final ContextFactory adResponseHelper;

    public final ValueFactory adResponseFactory;

    public final LazyProvider2 adResponseProvider;

    public final LazyHolder adCacheHolder;

    public final ParamFactory adCacheHelper;

    public final ValueFactory adCacheFactory;

    public final LazyProvider2 adCacheProvider;

    public final LazyHolder adCacheModule;

    public final ParamFactory mediaHelper;

    public final ParamFactory mediaHolder;

    public final CounterFactory mediaFlagA;

    public final CounterFactory mediaFlagB;

    public final ParamFactory mediaProvider;

    public final LazyProvider2 mediaFactory;

    public final LazyProvider2 mediaCacheProvider;

    public final LazyProvider2 mediaCacheFactory;

    public final LazyProvider2 mediaCacheHolder;

    public final LazyProvider2 mediaCacheModule;

    public final ParamFactory mediaCacheHelper;

    public final LazyProvider2 mediaSourceProvider;

    public final ParamFactory mediaSourceHelper;

    /**
     * Built with no arguments, unlike every other field here.
     */
    public final EmptyFactory mediaSourceHolder;

    public final ParamFactory mediaSourceFactory;

    public final ListenerViewFactory mediaSourceModule;

    public final LazyHolder mediaSourceStore;

    public final ParamFactory mediaSourceLoader;

    public final CounterFactory mediaFlagC;

    public final RegistryParamFactory mediaCodecHelper;

    public final ParamFactory mediaCodecFactory;

    public final LazyHolder mediaCodecHolder;

    public final ListenerLinkFactory mediaCodecProvider;

    public final LazyProvider2 mediaCodecModule;

    public final CounterFactory mediaFlagD;

    public final CounterFactory mediaFlagE;

    /**
     * Parameters clock, appContext and networkSettings are copied to same-named fields;
     * bridgeHelper, preferenceHolder, configProviderSource and settingsSource are different
     * objects from the same-named field or appComponent member and are read only where the bare
     * name appears.
     */
    public AdSubcomponent(AppComponent appComponentParam, AdNetworkManager bridgeHelper, ListenerMap clock, ServiceRegistry appContext, ContextHolder networkSettings, RequestSource configProviderSource, RequestSource settingsSource, ListenerMap preferenceHolder, ClockSource signalFactory, NameHolder signalHolder) {
        this.appComponent = appComponentParam;
        this.appContext = appContext;
        this.networkSettings = networkSettings;
        this.clock = clock;

        // Assigned before cacheHolder, which wraps this provider in the next statement.
        this.configProvider = LazyProvider2.of(new ModuleFactory(appComponent.contextSupplier, appComponent.configSource, 21));
        this.cacheHolder = new ViewFactory(configProvider, 24);
        this.sessionStore = new SignalsSource(appComponent.contextSupplier);
        this.signalsProvider = LazyProvider2.of(EnumEntriesFactory.INSTANCE);
        // Combines the context supplier, sessionStore, the app event bus, SlotTypeOne.REQUEST_SLOT
        // and signalsProvider.
        this.requestFactory = LazyProvider2.of(new ServiceFactory2(appComponent.contextSupplier, sessionStore, appComponent.eventBus, SlotTypeOne.REQUEST_SLOT, signalsProvider));
        this.contextModule = ContextAccess.of(signalFactory);
        this.adapterProvider = LazyProvider2.of(new WrapperFactory(requestFactory, contextModule, 0));
        this.adapterHolder = LazyProvider2.of(new ViewFactory(adapterProvider, 17));
        // Constructed directly rather than through LazyProvider2.of; the next line wraps it into
        // httpClientProvider.
        this.httpModule = new TaskHolder2(networkSettings);
        this.httpClientProvider = LazyProvider2.of(new ProviderWrapper(httpModule, 2));
        this.bannerProvider = LazyProvider2.of(new ServiceFactory2(appComponent.bannerSource, appComponent.configSource, httpModule, httpClientProvider, FlowUtils.CALLBACK));
        this.bannerFactory = LazyProvider2.of(new ModuleFactory(bannerProvider, appComponent.bannerSource, 4));
        this.sdkConfigProvider = LazyProvider2.of(new LazyHolder(signalsProvider, 10));
        this.sdkConfigHolder = LazyProvider2.of(new ComponentFactory2(sdkConfigProvider, appComponent.cacheSource, appComponent.configSource, 3));
        // Pairs bannerFactory with sdkConfigHolder and is added to the set behind ratingFactory.
        this.loaderProvider = LazyProvider2.of(new ProviderPair((InstanceSource) bannerFactory, sdkConfigHolder, 11));
        this.videoProvider = LazyProvider2.of(new ModuleFactory(appComponent.mediaSource, appComponent.contextAccess, 7));
        this.videoHolder = new ValueFactory(videoProvider, 29);
        this.jsonParser = new ParamFactory(appContext, 2);
        this.eventProvider = LazyProvider2.of(new ResponseFactory(appComponent.eventSource, httpModule, httpClientProvider));
        this.eventHolder = new ViewFactory(eventProvider, 20);
        this.trackerProvider = LazyProvider2.of(AdRequestUtils.SIGNALS_PROVIDER);
        this.trackerFactory = LazyProvider2.of(AdLogger.RENDERER_PROVIDER);
        int mapSize = ProviderMap.defaultSize;
        // Two-entry map whose insertion order puts SIGNALS before RENDERER; each key and provider
        // goes through NullChecks.checkNotNull with the label "key" or "provider" before put.
        LinkedHashMap signalMap = CollectionUtils.newLinkedMap(2);
        NullChecks.checkNotNull(SignalKey.SIGNALS, "key");
        NullChecks.checkNotNull(trackerProvider, "provider");
        signalMap.put(SignalKey.SIGNALS, trackerProvider);
        NullChecks.checkNotNull(SignalKey.RENDERER, "key");
        NullChecks.checkNotNull(trackerFactory, "provider");
        signalMap.put(SignalKey.RENDERER, trackerFactory);
        ProviderMap signalProviders = new ProviderMap(signalMap);
        // Looks up the SignalKey map together with requestFactory, and the result is memoized into
        // rendererProvider with 11.
        KeyedFactory rendererSource = new KeyedFactory(requestFactory, signalProviders, 12);
        this.rendererProvider = LazyProvider2.of(new MemoizedFactory(rendererSource, 11));
        // Each builder's two arguments equal the number of add and addAll calls that follow, here
        // 2 and 0; adding an element means raising the matching count.
        SetBuilder dispatcherSetBuilder = ImmutableSet2.builder(2, 0);
        dispatcherSetBuilder.add(SlotTypeOne.SIGNAL_SLOT);
        dispatcherSetBuilder.add(FlowUtils.SIGNAL_CALLBACK);
        ImmutableSet2 dispatcherSet = dispatcherSetBuilder.build();
        this.dispatcherProvider = LazyProvider2.of(new ReportFactory(bannerProvider, dispatcherSet, appComponent.requestSource));
        SetBuilder loggerSetBuilder = ImmutableSet2.builder(1, 0);
        loggerSetBuilder.add(AdLogger.ELEMENT_PROVIDER);
        ImmutableSet2 loggerSet = loggerSetBuilder.build();
        // Logger set of one element combined with sdkConfigProvider, then paired with
        // dispatcherProvider into dispatcherFactory.
        LazyProvider2 loggerProvider = LazyProvider2.of(new ModuleFactory(loggerSet, sdkConfigProvider, 13));
        this.dispatcherFactory = LazyProvider2.of(new ProviderPair((InstanceSource) dispatcherProvider, loggerProvider, 12));
        this.viewHolder = new LazyHolder(videoProvider, 6);
        this.timerProvider = LazyProvider2.of(NullProvider.INSTANCE);
        // Chain for analyticsProvider: TimerSource over this holder, then KeyedFactory with
        // clientInfo (20), then KeyedFactory with timerProvider (21), memoized with 14.
        LazyHolder contextHolder = new LazyHolder(appComponent.contextSupplier, 15);
        this.pipelineModule = new TimerSource(contextHolder, appComponent.timerSource);
        KeyedFactory clientSource = new KeyedFactory(pipelineModule, appComponent.clientInfo, 20);
        KeyedFactory timerClientSource = new KeyedFactory(timerProvider, clientSource, 21);
        this.analyticsProvider = LazyProvider2.of(new MemoizedFactory(timerClientSource, 14));
        // Two addAll and two add calls, combining rendererProvider, dispatcherFactory, viewHolder
        // and analyticsProvider for logProvider.
        SetBuilder logSetBuilder = ImmutableSet2.builder(2, 2);
        logSetBuilder.addAll(rendererProvider);
        logSetBuilder.add(dispatcherFactory);
        logSetBuilder.addAll(viewHolder);
        logSetBuilder.add(analyticsProvider);
        ImmutableSet2 logSet = logSetBuilder.build();
        SetProvider logSetProvider = new SetProvider(logSet, 22);
        this.logProvider = LazyProvider2.of(new KeyedFactory(appComponent.configProviderSource, logSetProvider, 25));
        this.storageProvider = LazyProvider2.of(new RouterFactory(networkSettings, appComponent.contextSupplier, 1));
        // TimerFactory over storageProvider; both storageHolder and connectivityHelper use it, and
        // loaderFactory receives it too.
        this.storageHelper = new TimerFactory(storageProvider);
        this.storageHolder = LazyProvider2.of(new KeyedFactory(storageProvider, storageHelper, 15));
        // Joins logProvider and storageProvider, so both must exist first; loaderFactory reads it.
        this.storageFactory = LazyProvider2.of(new ModuleFactory(logProvider, storageProvider, 9));
        this.preferenceHolder = new LazyHolder(appComponent.configProviderSource, 23);
        // Here bridgeHelper is the AdNetworkManager parameter; the wrapped result goes to
        // bridgeFactory, bridgeHolder and recursiveRenderer through this.bridgeHelper.
        this.bridgeHelper = new AdNetworkAdapter(bridgeHelper);
        this.bridgeFactory = new AdapterFactory(appComponent.screenSource, appComponent.contextSupplier, httpModule, this.bridgeHelper, 18);
        // One-element set holding FlowUtils.CALLBACK, reused by bridgeHolder, locationHolder and
        // permissionFactory.
        SetBuilder callbackSetBuilder = ImmutableSet2.builder(1, 0);
        callbackSetBuilder.add(FlowUtils.CALLBACK);
        ImmutableSet2 callbackSet = callbackSetBuilder.build();
        this.bridgeHolder = new ReportFactory(this.bridgeHelper, storageProvider, callbackSet);
        // requestSource paired with its config provider becomes sourceProvider, which
        // userAgentHelper and several ValueFactory wrappers (14 to 19) read.
        LazyProvider2 requestConfigProvider = LazyProvider2.of(new ComponentFactory2(appComponent.requestSource, appComponent.configSource, httpModule, 1));
        this.sourceProvider = LazyProvider2.of(new ProviderPair((InstanceSource) appComponent.requestSource, requestConfigProvider, 1));
        this.userAgentHelper = new ConfigStringSupplier(sourceProvider);
        // Eight inputs, including userAgentHelper, sourceProvider, configProvider and
        // bannerProvider, so it is placed after all of them.
        this.deviceInfoModule = new ViewModule(appComponent.contextSupplier, userAgentHelper, appComponent.bridgeSource, sourceProvider, configProvider, httpModule, bannerProvider, appComponent.displaySource);
        this.deviceInfoHolder = new ImpressionFactory(appComponent.adResponseSource, httpModule, appComponent.contextSupplier, appComponent.adCacheSource, 1);
        this.locationProvider = new ModuleFactory(appComponent.requestSource, httpModule, 15);
        this.locationHolder = new ModuleFactory(appComponent.contextSupplier, callbackSet, 17);
        this.permissionHelper = new ComponentFactory2(appComponent.locationSource, appComponent.settingsSource, appComponent.settingsSource2, 4);
        this.permissionHolder = new LazyHolder(storageProvider, 25);
        this.permissionFactory = new LazyHolder(callbackSet, 20);
        // SettingsOne with 0 over networkSettings, memoized with 15 into connectivityFactory.
        SettingsOne connectivitySettings = new SettingsOne(networkSettings, 0);
        this.connectivityFactory = new MemoizedFactory(connectivitySettings, 15);
        this.connectivityHolder = new LazyHolder(appComponent.contextSupplier, 24);
        this.connectivityHelper = new ComponentFactory2(storageHelper, storageHolder, appComponent.contextSupplier, 8);
        this.networkStateHolder = new LazyHolder(contextModule, 29);
        this.screenHelper = new ComponentFactory2(httpModule, appComponent.eventBus, appComponent.configSource, 5);
        this.screenHolder = new LazyHolder(appComponent.contextSupplier, 22);
        // Shortcut provider built only for screenFactory.
        LazyProvider2 shortcutProvider = LazyProvider2.of(new ModuleFactory(appComponent.shortcutSource, appComponent.contextSupplier, 8));
        this.screenFactory = new ViewFactory(shortcutProvider, 22);
        this.audioHelper = new ComponentFactory2(appComponent.contextSupplier, appComponent.eventBus, appComponent.settingsTwo, 10);
        this.audioFactory = new FactoryOne(appComponent.contextSupplier, 1);
        this.clockHelper = new SlotFactory(26);
        this.batteryProvider = new ModuleFactory(appComponent.audioSource, appComponent.contextSupplier, 19);
        this.batteryHelper = new SlotFactory(25);
        this.batteryHolder = new LazyHolder(appComponent.batterySource, 28);
        this.batteryFactory = new LazyHolder(appComponent.adCacheSource, 21);
        this.orientationProvider = LazyProvider2.of(new LazyHolder(appComponent.locationSource, 17));
        // Second ViewModule, built from app config, network, location and orientation sources plus
        // storageProvider, httpModule and orientationProvider.
        this.orientationModule = new ViewModule(appComponent.configProviderSource, FlowUtils.CALLBACK, appComponent.networkSource, storageProvider, httpModule, orientationProvider, appComponent.locationSource, appComponent.orientationSource);
        this.orientationFactory = new FactoryOne(appComponent.contextSupplier, 0);
        // ContextAccess over the NameHolder argument, used only by vibratorHelper.
        ContextAccess nameAccess = ContextAccess.of(signalHolder);
        this.vibratorHelper = new QueryFactory(nameAccess, 2);
        this.vibratorProvider = new ModuleFactory(signalsProvider, httpClientProvider, 18);
        this.vibratorHolder = new ComponentFactory2(appComponent.storageSource, httpModule, FlowUtils.CALLBACK, 7);
        this.fileHolder = new LazyHolder(appComponent.eventSource, 27);
        // ModeFactory with mode 0; executorFactory is the other ModeFactory, built with 1 and
        // different inputs.
        this.fileModule = new ModeFactory(0, storageProvider, httpModule, appComponent.contextAccess, appComponent.configProviderSource, FlowUtils.CALLBACK);
        this.fileFactory = new LazyHolder(httpModule, 26);
        this.fileHelper = new ComponentFactory2(appComponent.contextSupplier, appComponent.adCacheSource, appComponent.configProviderSource, 6);
        this.cacheFactory = new ModuleFactory(httpModule, appComponent.permissionSource, 16);
        this.cacheHelper = new LazyHolder(appComponent.contextSupplier, 19);
        this.cacheModule = new ComponentFactory2(appComponent.contextSupplier, httpModule, appComponent.eventBus, 9);
        this.threadHelper = new SlotFactory(23);
        this.executorModule = new ContextBoundFactory(appComponent.contextSupplier);
        this.executorFactory = new ModeFactory(1, appComponent.configProviderSource, executorModule, httpModule, appComponent.clientInfo, appComponent.contextSupplier);
        // 39 add calls and one addAll of this.preferenceHolder; the this qualifier selects the
        // field, not the ListenerMap parameter.
        SetBuilder interceptorSetBuilder = ImmutableSet2.builder(39, 1);
        interceptorSetBuilder.addAll(this.preferenceHolder);
        interceptorSetBuilder.add(bridgeFactory);
        interceptorSetBuilder.add(bridgeHolder);
        interceptorSetBuilder.add(deviceInfoModule);
        interceptorSetBuilder.add(deviceInfoHolder);
        interceptorSetBuilder.add(locationProvider);
        interceptorSetBuilder.add(locationHolder);
        interceptorSetBuilder.add(permissionHelper);
        interceptorSetBuilder.add(permissionHolder);
        interceptorSetBuilder.add(permissionFactory);
        interceptorSetBuilder.add(connectivityFactory);
        interceptorSetBuilder.add(connectivityHolder);
        interceptorSetBuilder.add(connectivityHelper);
        interceptorSetBuilder.add(networkStateHolder);
        interceptorSetBuilder.add(screenHelper);
        interceptorSetBuilder.add(screenHolder);
        interceptorSetBuilder.add(screenFactory);
        interceptorSetBuilder.add(audioHelper);
        // Two of the entries come straight from appComponent rather than from fields of this
        // class.
        interceptorSetBuilder.add(appComponent.adResponseSource);
        interceptorSetBuilder.add(audioFactory);
        interceptorSetBuilder.add(appComponent.analyticsSource);
        interceptorSetBuilder.add(clockHelper);
        interceptorSetBuilder.add(batteryProvider);
        interceptorSetBuilder.add(batteryHelper);
        interceptorSetBuilder.add(batteryHolder);
        interceptorSetBuilder.add(batteryFactory);
        interceptorSetBuilder.add(orientationModule);
        interceptorSetBuilder.add(orientationFactory);
        interceptorSetBuilder.add(vibratorHelper);
        interceptorSetBuilder.add(vibratorProvider);
        interceptorSetBuilder.add(vibratorHolder);
        interceptorSetBuilder.add(fileHolder);
        interceptorSetBuilder.add(fileModule);
        interceptorSetBuilder.add(fileFactory);
        interceptorSetBuilder.add(fileHelper);
        interceptorSetBuilder.add(cacheFactory);
        interceptorSetBuilder.add(cacheHelper);
        interceptorSetBuilder.add(cacheModule);
        interceptorSetBuilder.add(threadHelper);
        interceptorSetBuilder.add(executorFactory);
        this.interceptorChain = interceptorSetBuilder.build();
        // tokenProvider must exist before sessionChain, requestBuilderFactory, networkProcessor
        // and adRequestProvider read it.
        this.tokenProvider = LazyProvider2.of(new FactoryOne(appComponent.tokenSource, 7));
        this.sessionChain = new CollectorFactory(appComponent.contextSupplier, interceptorChain, tokenProvider, appComponent.sessionSource);
        this.ratingProvider = LazyProvider2.of(new ImpressionFactory(appComponent.requestSource, appComponent.displaySource, httpModule, httpClientProvider, 0));
        this.ratingHolder = LazyProvider2.of(new TransformFactory(ratingProvider, 14));
        // One addAll of ratingHolder; the set becomes ratingSetProvider, loaderFactory's last
        // argument.
        SetBuilder ratingSetBuilder = ImmutableSet2.builder(0, 1);
        ratingSetBuilder.addAll(ratingHolder);
        ImmutableSet2 ratingSet = ratingSetBuilder.build();
        LazyProvider2 ratingSetProvider = LazyProvider2.of(new SetProvider(ratingSet, 15));
        // Eleven inputs, several of them from the storage and session chains above; the same
        // instance goes into loaderService and later directly into adRequestProvider.
        LoaderFactory loaderFactory = new LoaderFactory(logProvider, appComponent.eventBus, storageHelper, sessionStore, storageHolder, storageFactory, appComponent.clientInfo, signalsProvider, sessionChain, httpModule, ratingSetProvider);
        // Built with 9 before its dependent providers; loaderServiceProvider feeds both
        // loaderViewProvider and mediaCacheModule.
        ServiceFactory2 loaderService = new ServiceFactory2(9, timerProvider, loaderFactory, appComponent.clientInfo, appComponent.contextSupplier, pipelineModule);
        LazyProvider2 loaderServiceProvider = LazyProvider2.of(new KeyedFactory(loaderService, appComponent.clientInfo, 19));
        LazyProvider2 loaderViewProvider = LazyProvider2.of(new ViewFactory(loaderServiceProvider, 21));
        // Five add and two addAll calls gather cacheHolder, adapterHolder, loaderProvider,
        // videoHolder, jsonParser, eventHolder and loaderViewProvider for ratingFactory.
        SetBuilder ratingFactorySetBuilder = ImmutableSet2.builder(5, 2);
        ratingFactorySetBuilder.add(cacheHolder);
        ratingFactorySetBuilder.add(adapterHolder);
        ratingFactorySetBuilder.add(loaderProvider);
        ratingFactorySetBuilder.addAll(videoHolder);
        ratingFactorySetBuilder.addAll(jsonParser);
        ratingFactorySetBuilder.add(eventHolder);
        ratingFactorySetBuilder.add(loaderViewProvider);
        ImmutableSet2 ratingFactorySet = ratingFactorySetBuilder.build();
        this.ratingFactory = LazyProvider2.of(new KeyedFactory(appContext, ratingFactorySet, 3));
        // Used only by adRequestProvider.
        RequestBuilderFactory requestBuilderFactory = new RequestBuilderFactory(appComponent.contextAccess, appComponent.contextSupplier, appComponent.eventBus, httpModule, FlowUtils.CALLBACK, tokenProvider, bannerProvider);
        ValueFactory measurementCommand = new ValueFactory(appComponent.measurementSettings, 8);
        ValueFactory inspectorDataCommand = new ValueFactory(appComponent.eventSource, 5);
        // Two-entry string-keyed command map; the key strings are the lookup names, so renaming
        // one changes which name finds the command.
        LinkedHashMap commandMap = CollectionUtils.newLinkedMap(2);
        commandMap.put("setAppMeasurementNPA", measurementCommand);
        commandMap.put("setInspectorServerData", inspectorDataCommand);
        ProviderMap commands = new ProviderMap(commandMap);
        // Each command below wraps one app source in a ValueFactory with its own integer;
        // urlOptOutCommand is the only one wrapped in LazyProvider2.of, and privacyConsentCommand
        // wraps ConsentDefaults.INSTANCE through Sources.wrap.
        ValueFactory cookieCommand = new ValueFactory(storageProvider, 9);
        ValueFactory renderInBrowserCommand = new ValueFactory(appComponent.batterySource, 7);
        LazyProvider2 urlOptOutCommand = LazyProvider2.of(new ValueFactory(appComponent.clientInfo, 1));
        ValueFactory verticalOptOutCommand = new ValueFactory(appComponent.clientInfo, 2);
        ValueFactory consentConfigCommand = new ValueFactory(appComponent.contextSupplier, 6);
        ValueFactory inspectorGestureCommand = new ValueFactory(appComponent.eventSource, 3);
        ValueFactory testModeCommand = new ValueFactory(appComponent.eventSource, 10);
        InstanceSource privacyConsentCommand = Sources.wrap(ConsentDefaults.INSTANCE);
        ValueFactory topicsCommand = new ValueFactory(executorModule, 4);
        // Sized for nine entries and given exactly nine put calls.
        ProviderMapBuilder commandBuilder = new ProviderMapBuilder(9);
        commandBuilder.put("setCookie", cookieCommand);
        commandBuilder.put("setRenderInBrowser", renderInBrowserCommand);
        commandBuilder.put("contentUrlOptedOutSetting", urlOptOutCommand);
        commandBuilder.put("contentVerticalOptedOutSetting", verticalOptOutCommand);
        commandBuilder.put("setAppMeasurementConsentConfig", consentConfigCommand);
        commandBuilder.put("setInspectorGesture", inspectorGestureCommand);
        commandBuilder.put("setTestMode", testModeCommand);
        commandBuilder.put("setPrivacyPreservingApiConsent", privacyConsentCommand);
        commandBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsCommand);
        ProviderMap extraCommands = commandBuilder.build();
        // Receives both command maps, the two-entry one first.
        CommandRegistryFactory commandRegistry = new CommandRegistryFactory(commands, extraCommands);
        RegistryFactory registryFactory = new RegistryFactory(appComponent.inspectorSource, appComponent.debugSource, appComponent.sessionSource, appComponent.cacheSource);
        this.ratingHelper = LazyProvider2.of(new RouterFactory(networkSettings, httpClientProvider, 0));
        // Uses the configProviderSource constructor parameter, not
        // appComponent.configProviderSource; requestServiceProvider wraps it for ratingModule,
        // recursiveRenderer, bannerRenderer and adLoaderFactory.
        ServiceFactory2 requestService = new ServiceFactory2(configProviderSource, appComponent.requestSource, registryFactory, ratingHelper, appComponent.renderSource);
        LazyProvider2 requestServiceProvider = LazyProvider2.of(requestService);
        SettingsOne initSettings = new SettingsOne(networkSettings, 1);
        LazyProvider2 renderCallbackProvider = LazyProvider2.of(FlowUtils.RENDER_CALLBACK);
        this.ratingModule = LazyProvider2.of(new InitializerFactory(requestServiceProvider, appComponent.eventBus, userAgentHelper, appComponent.bridgeSource, storageProvider, initSettings, renderCallbackProvider, appComponent.requestSource, appComponent.shortcutSource));
        // Hands out this before ratingStore, ratingLoader, eventLogger and the later fields are
        // assigned, so any read through it during construction finds those fields still null.
        ContextAccess componentAccess = ContextAccess.ofSelf(this);
        WrapperFactory storageWrapper = new WrapperFactory(storageProvider, componentAccess, 1);
        ModuleFactory locationModule = new ModuleFactory(orientationProvider, appComponent.locationSource, 14);
        // Registered under "RtbRendererBanner"; storageWrapper carries componentAccess into it.
        AdapterFactory rtbRenderer = new AdapterFactory((InstanceSource) logProvider, (InstanceSource) appComponent.screenSource, (InstanceSource) storageWrapper, (InstanceSource) locationModule, 1);
        this.ratingStore = LazyProvider2.of(new ComponentFactory2(appComponent.contextSupplier, appComponent.configProviderSource, tokenProvider, 0));
        this.ratingLoader = new ListenerFactory(preferenceHolder);
        LazyProvider2 workerProvider = LazyProvider2.of(new WorkerFactory(storageProvider, appComponent.shortcutSource, ratingStore, appComponent.eventBus, requestFactory, ratingLoader, appComponent.workerSource));
        LazyProvider2 eventBusProvider = LazyProvider2.of(new ComponentFactory2(storageProvider, appComponent.eventBus, httpModule, 2));
        // One delayProcessor instance is shared by delayRenderer and firstPartyRenderer.
        ProcessorFactory delayProcessor = new ProcessorFactory(componentAccess, storageProvider, appComponent.handlerSource, workerProvider, httpModule, eventBusProvider);
        AdapterFactory delayRenderer = new AdapterFactory(componentAccess, delayProcessor, ratingFactory, appComponent.configProviderSource);
        // Built with 1 from httpModule, delayRenderer and delayProcessor; rendererSwitcher is the
        // other DelegatingFactory, built with 2.
        DelegatingFactory firstPartyRenderer = new DelegatingFactory((InstanceSource) httpModule, (InstanceSource) delayRenderer, (InstanceSource) delayProcessor, 1);
        ValueFactory httpValue = new ValueFactory(httpModule, 13);
        SettingsOne recursiveSettings = new SettingsOne(networkSettings, 2);
        // RequestSourceFactory with 1 over the settingsSource parameter; primarySource uses the
        // same parameter with 0.
        RequestSourceFactory secondarySource = new RequestSourceFactory(settingsSource, 1);
        ParamFactory recursiveParams = new ParamFactory(appContext, 14);
        MemoizedFactory clockFactory = new MemoizedFactory(clock, 3);
        LazyProvider2 listenerProvider = LazyProvider2.of(new ListenerProviderFactory(preferenceHolder, 1));
        // Takes ten inputs, including the ListenerMap-based ratingLoader and listenerProvider,
        // this.bridgeHelper and requestServiceProvider.
        RendererChainFactory recursiveRenderer = new RendererChainFactory(appComponent.contextAccess, recursiveSettings, secondarySource, recursiveParams, clockFactory, ratingLoader, this.bridgeHelper, listenerProvider, requestServiceProvider, ratingHelper);
        ViewBinderFactory viewBinder = new ViewBinderFactory(storageProvider, componentAccess, appComponent.handlerSource, 0);
        AdapterFactory thirdPartyRenderer = new AdapterFactory((InstanceSource) logProvider, (InstanceSource) appComponent.screenSource, (InstanceSource) appComponent.viewSource, (InstanceSource) viewBinder, 16);
        // Switches between httpValue, recursiveRenderer and thirdPartyRenderer, which the map
        // below also registers by name.
        DelegatingFactory rendererSwitcher = new DelegatingFactory((InstanceSource) httpValue, (InstanceSource) recursiveRenderer, (InstanceSource) thirdPartyRenderer, 2);
        RequestSourceFactory primarySource = new RequestSourceFactory(settingsSource, 0);
        ServiceFactory2 customRenderer = new ServiceFactory2(13, logProvider, componentAccess, primarySource, storageProvider, appComponent.screenSource);
        // Seven entries; delayRenderer, recursiveRenderer and thirdPartyRenderer each appear both
        // under their own name and inside firstPartyRenderer or rendererSwitcher, so those nested
        // copies are the same objects.
        LinkedHashMap rendererMap = CollectionUtils.newLinkedMap(7);
        rendererMap.put("RtbRendererBanner", rtbRenderer);
        rendererMap.put("FirstPartyRendererBanner", firstPartyRenderer);
        rendererMap.put("RecursiveRendererSwitcher", rendererSwitcher);
        rendererMap.put("ThirdPartyRendererBanner", thirdPartyRenderer);
        rendererMap.put("FirstPartyDelayBannerRenderer", delayRenderer);
        rendererMap.put("CustomRenderer", customRenderer);
        rendererMap.put("RecursiveRendererBanner", recursiveRenderer);
        ProviderMap renderers = new ProviderMap(rendererMap);
        this.eventLogger = LazyProvider2.of(new MemoizedFactory(renderers, 2));
        AdapterFactory bannerRenderer = new AdapterFactory((InstanceSource) appComponent.configProviderSource, (InstanceSource) eventLogger, (InstanceSource) requestServiceProvider, (InstanceSource) ratingModule, 15);
        // Eleven inputs, ending with bannerRenderer, which itself reads eventLogger,
        // requestServiceProvider and ratingModule.
        AdLoaderFactory adLoaderFactory = new AdLoaderFactory(appComponent.contextSupplier, logProvider, requestServiceProvider, ratingFactory, ratingModule, appComponent.renderSource, eventLogger, appComponent.configProviderSource, ratingHelper, tokenProvider, bannerRenderer);
        // sourceValue (19) and adapterValueProvider (25) form signalSetProvider; the ad signal set
        // below uses parallel wrappers with 18 and 27.
        ValueFactory sourceValue = new ValueFactory(sourceProvider, 19);
        LazyProvider2 adapterValueProvider = LazyProvider2.of(new ValueFactory(adapterProvider, 25));
        SetBuilder signalSetBuilder = ImmutableSet2.builder(2, 0);
        signalSetBuilder.add(sourceValue);
        signalSetBuilder.add(adapterValueProvider);
        ImmutableSet2 signalSet = signalSetBuilder.build();
        LazyProvider2 signalSetProvider = LazyProvider2.of(new SetProvider(signalSet, 14));
        LazyHolder contextLazyHolder = new LazyHolder(appComponent.contextSupplier, 12);
        LazyHolder executorHolder = new LazyHolder(appComponent.executorSource, 13);
        // networkConfigService takes executorHolder and is reused by contextService and
        // networkKeyed.
        ServiceFactory2 networkConfigService = new ServiceFactory2(appComponent.contextSupplier, appComponent.uiSource, executorHolder, appComponent.networkConfigSource, appComponent.tokenSource, 8);
        ServiceFactory2 contextService = new ServiceFactory2(contextLazyHolder, networkConfigService, appComponent.tokenSource, appComponent.contextSupplier, appComponent.eventBus);
        LazyHolder storageLazyHolder = new LazyHolder(storageProvider, 9);
        KeyedFactory networkKeyed = new KeyedFactory(storageLazyHolder, networkConfigService, 14);
        ProcessorFactory networkProcessor = new ProcessorFactory(appComponent.contextSupplier, httpModule, networkKeyed, appComponent.configProviderSource, timerProvider, tokenProvider);
        // Single-entry map keyed "Network"; it becomes a LazyProviderMap, unlike the ProviderMap
        // used for the other maps.
        LinkedHashMap networkMap = CollectionUtils.newLinkedMap(1);
        networkMap.put("Network", networkProcessor);
        LazyProviderMap networks = new LazyProviderMap(networkMap);
        ValueFactory sourceValueAlt = new ValueFactory(sourceProvider, 18);
        LazyProvider2 adapterValueAlt = LazyProvider2.of(new ValueFactory(adapterProvider, 27));
        LazyProvider2 clientProcessorProvider = LazyProvider2.of(new ProcessorFactory(appComponent.contextSupplier, httpModule, appComponent.eventBus, appComponent.clientInfo, appComponent.settingsSource, appComponent.tokenSource, 1));
        LazyProvider2 clientTransformProvider = LazyProvider2.of(new TransformFactory(clientProcessorProvider, 26));
        LazyProvider2 bannerConfigProvider = LazyProvider2.of(new ModuleFactory(bannerFactory, sdkConfigHolder, 5));
        LazyHolder videoLazyHolder = new LazyHolder(videoProvider, 2);
        ParamFactory contextParams = new ParamFactory(appContext, 11);
        LazyHolder eventLazyHolder = new LazyHolder(eventProvider, 8);
        ModuleFactory audioModule = new ModuleFactory(appComponent.contextSupplier, appComponent.audioSource, 10);
        LazyProvider2 audioModuleProvider = LazyProvider2.of(new MemoizedFactory(audioModule, 12));
        LazyProvider2 listenerLookup = LazyProvider2.of(new ListenerProviderFactory(preferenceHolder, 0));
        // Seven add and two addAll calls; the result is shared by networkSignals and adViewModule
        // through adSignalProvider.
        SetBuilder adSignalSetBuilder = ImmutableSet2.builder(7, 2);
        adSignalSetBuilder.add(sourceValueAlt);
        adSignalSetBuilder.add(adapterValueAlt);
        adSignalSetBuilder.add(clientTransformProvider);
        adSignalSetBuilder.add(bannerConfigProvider);
        adSignalSetBuilder.addAll(videoLazyHolder);
        adSignalSetBuilder.addAll(contextParams);
        adSignalSetBuilder.add(eventLazyHolder);
        adSignalSetBuilder.add(audioModuleProvider);
        adSignalSetBuilder.add(listenerLookup);
        ImmutableSet2 adSignalSet = adSignalSetBuilder.build();
        SetProvider adSignalProvider = new SetProvider(adSignalSet, 10);
        KeyedFactory networkSignals = new KeyedFactory(networks, adSignalProvider, 16);
        // Two ModuleFactory objects over the same two sources, built with 12 and 11, feed
        // logConfig and bindingFactory.
        ModuleFactory configModule = new ModuleFactory(appComponent.contextSupplier, appComponent.configProviderSource, 12);
        MemoizedFactory configMemo = new MemoizedFactory(configModule, 13);
        KeyedFactory logConfig = new KeyedFactory(configMemo, logProvider, 18);
        ModuleFactory configModuleAlt = new ModuleFactory(appComponent.contextSupplier, appComponent.configProviderSource, 11);
        AdapterFactory bindingAdapter = new AdapterFactory(appComponent.contextSupplier, appComponent.primaryBinding, appComponent.secondaryBinding, executorHolder, 11);
        KeyedFactory bindingFactory = new KeyedFactory(configModuleAlt, bindingAdapter, 17);
        ViewModule adViewModule = new ViewModule(adSignalProvider, bindingFactory, logProvider, httpModule, appComponent.eventBus, appComponent.tokenSource, tokenProvider, appComponent.contextSupplier);
        this.adRequestProvider = LazyProvider2.of(new AdManagerFactory(requestBuilderFactory, httpModule, logProvider, commandRegistry, adLoaderFactory, signalSetProvider, contextService, loaderFactory, networkSignals, ratingHelper, logConfig, adViewModule));
        // From here on each field is built from sources already in place and is not read again
        // inside the constructor.
        this.adRequestHolder = new LazyHolder(videoProvider, 0);
        this.adRequestHelper = new CounterFactory(false, 18);
        this.adRequestFactory = new ValueFactory(sourceProvider, 15);
        this.adRequestModule = new ValueFactory(videoProvider, 28);
        this.adResponseHolder = new ParamFactory(appContext, 5);
        this.adResponseHelper = new ContextFactory(networkSettings);
        this.adResponseFactory = new ValueFactory(sourceProvider, 14);
        this.adResponseProvider = LazyProvider2.of(new ValueFactory(adapterProvider, 23));
        this.adCacheHolder = new LazyHolder(videoProvider, 4);
        this.adCacheHelper = new ParamFactory(appContext, 1);
        this.adCacheFactory = new ValueFactory(sourceProvider, 16);
        this.adCacheProvider = LazyProvider2.of(new ValueFactory(adapterProvider, 24));
        this.adCacheModule = new LazyHolder(videoProvider, 5);
        this.mediaHelper = new ParamFactory(appContext, 4);
        this.mediaHolder = new ParamFactory(appContext, 10);
        this.mediaFlagA = new CounterFactory(false, 21);
        this.mediaFlagB = new CounterFactory(false, 23);
        this.mediaProvider = new ParamFactory(appContext, 13);
        this.mediaFactory = LazyProvider2.of(new ValueFactory(sourceProvider, 17));
        this.mediaCacheProvider = LazyProvider2.of(new ValueFactory(ratingProvider, 20));
        this.mediaCacheFactory = LazyProvider2.of(new ValueFactory(adapterProvider, 26));
        this.mediaCacheHolder = LazyProvider2.of(new ModuleFactory(bannerFactory, sdkConfigHolder, 6));
        this.mediaCacheModule = LazyProvider2.of(new LazyHolder(loaderServiceProvider, 14));
        this.mediaCacheHelper = new ParamFactory(appContext, 9);
        LazyHolder videoSourceHolder = new LazyHolder(videoProvider, 3);
        ParamFactory contextSourceParams = new ParamFactory(appContext, 12);
        // Two addAll calls combine a video LazyHolder (3) and a ParamFactory (12) into
        // mediaSourceProvider.
        SetBuilder mediaSetBuilder = ImmutableSet2.builder(0, 2);
        mediaSetBuilder.addAll(videoSourceHolder);
        mediaSetBuilder.addAll(contextSourceParams);
        ImmutableSet2 mediaSet = mediaSetBuilder.build();
        this.mediaSourceProvider = LazyProvider2.of(new SetProvider(mediaSet, 13));
        this.mediaSourceHelper = new ParamFactory(appContext, 0);
        this.mediaSourceHolder = new EmptyFactory();
        this.mediaSourceFactory = new ParamFactory(appContext, 3);
        this.mediaSourceModule = new ListenerViewFactory(clock);
        this.mediaSourceStore = new LazyHolder(videoProvider, 1);
        this.mediaSourceLoader = new ParamFactory(appContext, 6);
        this.mediaFlagC = new CounterFactory(false, 19);
        // The only RegistryParamFactory; it takes appContext alone, with no integer.
        this.mediaCodecHelper = new RegistryParamFactory(appContext);
        this.mediaCodecFactory = new ParamFactory(appContext, 7);
        this.mediaCodecHolder = new LazyHolder(eventProvider, 7);
        this.mediaCodecProvider = new ListenerLinkFactory(clock);
        ParamFactory codecParams = new ParamFactory(appContext, 8);
        // One addAll of codecParams (8), wrapped with 7 into mediaCodecModule.
        SetBuilder codecSetBuilder = ImmutableSet2.builder(0, 1);
        codecSetBuilder.addAll(codecParams);
        ImmutableSet2 codecSet = codecSetBuilder.build();
        this.mediaCodecModule = LazyProvider2.of(new SetProvider(codecSet, 7));
        this.mediaFlagD = new CounterFactory(false, 22);
        this.mediaFlagE = new CounterFactory(false, 20);
    }
}
