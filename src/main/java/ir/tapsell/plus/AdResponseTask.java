/*
 * Turns a finished ad response into a ready native ad. call() waits for a session and an engine,
 * then builds a graph of providers over them, the container's shared providers and the request
 * inputs, and attaches click and active view handling before it resolves the ad. The constructor
 * only stores the six inputs, so all work and all blocking happen inside call(). Of the providers
 * it builds, call() itself reads only four: the listener bundle, the active view tracker, the
 * result binder and finally the native ad. The native ad provider is a forwarding placeholder, and
 * its delegate is set only after the providers that depend on it exist.
 */
package ir.tapsell.plus;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Implements the raw Callable type, so callers receive the AdResult from call() typed as Object.
 */
public final class AdResponseTask
implements Callable {
    /**
     * Its serviceContainer must be an AppServiceContainer, and its adData is what the result
     * binder receives at the end of call().
     */
    public final AdContainer container;
    /**
     * Read through get(), whose result is cast to AdSession; the session supplies the web view
     * used for active view tracking.
     */
    public final SessionHolder sessionFuture;
    /**
     * Must complete with an AdEngine; the custom click route, the listener registration and the
     * pending-result hook are all placed on that engine.
     */
    public final ListenableFuture webViewFuture;
    /**
     * Wrapped together with clickHandler in one ExceptionBuilder whose numbered parts feed most
     * request-level providers.
     */
    public final RequestInfo requestInfo;
    public final ClickHandler clickHandler;
    /**
     * Paired with the engine in a TaggedPair; paramsPart and enginePart read its two sides.
     */
    public final JSONObject params;

    // Builds the native ad's dependency graph, registers its click and active view handlers and returns the ad.
    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        AdContainer container = this.container;
        ListenableResult sessionResult = this.sessionFuture;
        Future webViewFuture = this.webViewFuture;
        RequestInfo requestInfo = this.requestInfo;
        ClickHandler clickHandler = this.clickHandler;
        JSONObject params = this.params;
        // Both waits happen before any wiring, so a failed or interrupted input ends call() with
        // nothing registered on the engine or the web view.
        AdSession session = (AdSession) sessionResult.get();
        // Future.get blocks the calling thread until the engine future completes, and its failure
        // arrives as an ExecutionException that call() does not catch.
        AdEngine engine = (AdEngine) webViewFuture.get();
        // The part providers below read fixed indices of these holders: requestPart, builderPart,
        // handlerPart and clickPart use exceptionBuilder indices 0, 1, 2 and 3, while paramsPart
        // and enginePart use paramsPair indices 0 and 1.
        ExceptionBuilder exceptionBuilder = new ExceptionBuilder(requestInfo, clickHandler, null);
        StackTraceBuilder sessionHolder = new StackTraceBuilder(session, 18);
        TaggedPair paramsPair = new TaggedPair(params, 17, engine, false);
        // Throws ClassCastException if the container holds another kind of service container; core
        // and adServices, both taken from it, supply every provider this method does not build
        // itself.
        AppServiceContainer services = (AppServiceContainer) container.serviceContainer;
        AppComponent core = services.coreComponent;
        AppServiceContainer adServices = services.selfRef;
        ScopedProvider runtime = core.runtime;
        // runtimeFactory is shared by adAssembly and runtimeJoin, so both reach the same
        // ScopedProvider instance.
        ScopedProvider runtimeFactory = ScopedProvider.of(new SourceFactory(runtime, 11));
        BuilderPartProvider requestPart = new BuilderPartProvider(exceptionBuilder, 0);
        PairPartProvider paramsPart = new PairPartProvider(paramsPair, 0);
        // requestParams merges the request and params parts; wrapped as requestWrapper it is
        // reused by sessionLink, binder and NativeAdFactory, and as requestModule by
        // settingsModule and the joins with adAssembly.
        ScopedProvider requestParams = ScopedProvider.of(new TwoSourceFactory(requestPart, paramsPart, 6));
        WrapperFactory requestWrapper = new WrapperFactory(requestParams, 11);
        ScopedProvider requestModule = ScopedProvider.of(new ModuleFactory(requestWrapper, 5));
        SettingsProvider settings = core.settings;
        ConstantFactory constantFactory = CoroutineUtils.constantFactory;
        ScopedProvider settingsModule = ScopedProvider.of(new ThreeSourceFactory((ValueProvider) settings, (ValueProvider) requestModule, (ValueProvider) constantFactory, 0));
        ContextProvider context = core.context;
        ScopedProvider contextModule = ScopedProvider.of(new LinkFactory(context, settingsModule, 0));
        ScopedProvider runtimeJoin = ScopedProvider.of(new JoinFactory(settingsModule, runtimeFactory, 0));
        ScopedProvider scheduler = core.scheduler;
        ScopedProvider dispatcher = core.dispatcher;
        // adAssembly is joined with requestModule three times, for the first, fifth and sixteenth
        // sets, and is also handed directly to AdComponentFactory.
        ScopedProvider adAssembly = ScopedProvider.of(new FiveSourceFactory(runtimeFactory, contextModule, scheduler, runtimeJoin, dispatcher, 0));
        ScopedProvider firstSetJoin = ScopedProvider.of(new JoinFactory(adAssembly, requestModule, 2));
        ScopedProvider adRegistry = adServices.adRegistry;
        // registryBridge is relayed twice, into the first and ninth provider sets, with different
        // relay numbers.
        ScopedProvider registryBridge = ScopedProvider.of(new BridgeFactory(adRegistry, requestPart, 1));
        ScopedProvider firstSetRelay = ScopedProvider.of(new RelayFactory(registryBridge, 24));
        int firstSize = ProviderSet.sizeHint;
        List firstIndividual = new ArrayList<>(1);
        List firstCollection = new ArrayList<>(3);
        firstCollection.add(adServices.firstSetSources);
        firstCollection.add(adServices.firstSetMoreSources);
        firstCollection.add(firstSetJoin);
        firstIndividual.add(firstSetRelay);
        // Each ProviderSet takes two lists; here the first holds firstSetRelay and the second
        // holds the two adServices sources plus firstSetJoin. The emitter built from this set is
        // one of listenerAssembly's inputs.
        ProviderSet firstSet = new ProviderSet(firstIndividual, firstCollection);
        ScopedProvider firstSetEmitter = ScopedProvider.of(new SetConsumerFactory(firstSet, 3));
        // sharedInstance is the common first input of every LinkFactory below, each pairing it
        // with core.scheduler and a different number, and it is also passed to listenerAssembly.
        ScopedProvider sharedInstance = ScopedProvider.of(SharedFactories.instanceFactory);
        ScopedProvider secondScheduler = core.scheduler;
        ScopedProvider secondSetLink = ScopedProvider.of(new LinkFactory(sharedInstance, secondScheduler, 4));
        BuilderPartProvider clickPart = new BuilderPartProvider(exceptionBuilder, 3);
        BuilderPartProvider handlerPart = new BuilderPartProvider(exceptionBuilder, 2);
        ContextProvider secondContext = core.context;
        ScopedProvider contextFactory = ScopedProvider.of(new ContextFactory(secondContext, 16));
        ScopedProvider commonInstance = ScopedProvider.of(CommonFactories.instanceFactory);
        ServiceProvider service = core.service;
        ScopedProvider serviceOptions = core.serviceOptions;
        ScopedProvider flags = core.flags;
        ScopedProvider serviceModule = ScopedProvider.of(new SixSourceFactory(secondContext, service, contextFactory, commonInstance, serviceOptions, flags));
        ScopedProvider registry = core.registry;
        ScopedProvider tracker = core.tracker;
        ScopedProvider adState = adServices.adState;
        // trackerModule mixes core registry and tracker providers with the request and handler
        // parts, serviceModule and the ad state, and it is one of assembly's thirteen inputs.
        ScopedProvider trackerModule = ScopedProvider.of(new SixSourceFactory(registry, tracker, requestPart, handlerPart, serviceModule, adState));
        IndexedFactory indexedFactory = new IndexedFactory(1);
        ConstantFactory constant = new ConstantFactory(29);
        ScopedProvider thirdScheduler = core.scheduler;
        ScopedProvider adReporter = adServices.adReporter;
        ScopedProvider reporter = core.reporter;
        ScopedProvider adMonitor = adServices.adMonitor;
        ScopedProvider secondAdState = adServices.adState;
        PolicyProvider policy = adServices.policy;
        // assembly is built once and reused through RelayFactory in several provider sets, each
        // relay carrying its own number, so all of them reach the same ScopedProvider.
        ScopedProvider assembly = ScopedProvider.of(new AssemblyFactory(secondContext, thirdScheduler, flags, clickPart, requestPart, adReporter, trackerModule, indexedFactory, constant, reporter, adMonitor, secondAdState, policy));
        RelayFactory secondSetAssembly = new RelayFactory(assembly, 17);
        StoreProvider store = core.store;
        ScopedProvider storeBridge = ScopedProvider.of(new BridgeFactory(requestPart, store, 0));
        RelayFactory storeRelay = new RelayFactory(storeBridge, 27);
        List secondIndividual = new ArrayList<>(4);
        List secondCollection = new ArrayList<>(2);
        secondIndividual.add(adServices.secondSetSource);
        secondCollection.add(adServices.secondSetSources);
        secondCollection.add(adServices.secondSetMoreSources);
        secondIndividual.add(secondSetLink);
        secondIndividual.add(secondSetAssembly);
        secondIndividual.add(storeRelay);
        ProviderSet secondSet = new ProviderSet(secondIndividual, secondCollection);
        // secondSetEmitter feeds listenerBundleProvider and resultBinderProvider directly, and the
        // tenth set through secondSetRelay and tenthSetRelay.
        ScopedProvider secondSetEmitter = ScopedProvider.of(new SetConsumerFactory(secondSet, 4));
        ContextProvider thirdContext = core.context;
        ScopedProvider network = core.network;
        ScopedProvider storage = core.storage;
        ScopedProvider secondRegistry = core.registry;
        // networkModule and preferencesModule share the context, network, click and request parts
        // and the registry; they are joined pairwise for the third and fifth sets with different
        // join numbers.
        ScopedProvider networkModule = ScopedProvider.of(new SixSourceFactory(thirdContext, network, storage, clickPart, requestPart, secondRegistry));
        ContextProvider fourthContext = core.context;
        ScopedProvider preferences = core.preferences;
        ScopedProvider adTracker = adServices.adTracker;
        ScopedProvider preferencesModule = ScopedProvider.of(new SevenSourceFactory(fourthContext, network, clickPart, requestPart, secondRegistry, preferences, adTracker));
        ScopedProvider thirdSetJoin = ScopedProvider.of(new JoinFactory(networkModule, preferencesModule, 7));
        ScopedProvider fourthScheduler = core.scheduler;
        ScopedProvider thirdSetLink = ScopedProvider.of(new LinkFactory(sharedInstance, fourthScheduler, 3));
        ScopedProvider resources = core.resources;
        OwnerProvider owner = adServices.owner;
        ScopedProvider ownerModule = ScopedProvider.of(new CombineFactory(resources, owner, 1));
        ScopedProvider ownerRelay = ScopedProvider.of(new RelayFactory(ownerModule, 23));
        RelayFactory thirdSetAssembly = new RelayFactory(assembly, 16);
        List thirdIndividual = new ArrayList<>(5);
        List thirdCollection = new ArrayList<>(3);
        thirdIndividual.add(adServices.thirdSetSource);
        thirdIndividual.add(adServices.thirdSetOtherSource);
        thirdCollection.add(adServices.thirdSetSources);
        thirdCollection.add(adServices.thirdSetMoreSources);
        thirdIndividual.add(thirdSetJoin);
        thirdIndividual.add(thirdSetLink);
        thirdCollection.add(ownerRelay);
        thirdIndividual.add(thirdSetAssembly);
        ProviderSet thirdSet = new ProviderSet(thirdIndividual, thirdCollection);
        // thirdSetEmitter is read by AdComponentFactory, listenerBundleProvider and
        // resultBinderProvider.
        ScopedProvider thirdSetEmitter = ScopedProvider.of(new SetConsumerFactory(thirdSet, 0));
        ScopedProvider fifthSetJoin = ScopedProvider.of(new JoinFactory(adAssembly, requestModule, 1));
        ScopedProvider fifthSetNetworkJoin = ScopedProvider.of(new JoinFactory(networkModule, preferencesModule, 8));
        ScopedProvider fifthScheduler = core.scheduler;
        ScopedProvider fifthSetLink = ScopedProvider.of(new LinkFactory(sharedInstance, fifthScheduler, 6));
        ScopedProvider sixthScheduler = core.scheduler;
        ScopedProvider fourthSetLink = ScopedProvider.of(new LinkFactory(sharedInstance, sixthScheduler, 9));
        ScopedProvider defaultInstance = ScopedProvider.of(DefaultFactories.instanceFactory);
        WrapperFactory defaultWrapper = new WrapperFactory(defaultInstance, 14);
        List fourthIndividual = new ArrayList<>(2);
        List fourthCollection = new ArrayList<>(1);
        fourthCollection.add(adServices.fourthSetSources);
        fourthIndividual.add(fourthSetLink);
        fourthIndividual.add(defaultWrapper);
        ProviderSet fourthSet = new ProviderSet(fourthIndividual, fourthCollection);
        // fourthSet gets no emitter of its own; it is combined with requestPart and reaches the
        // fifth set through fourthSetRelay.
        ScopedProvider fourthSetModule = ScopedProvider.of(new TwoSourceFactory(fourthSet, requestPart, 2));
        RelayFactory fourthSetRelay = new RelayFactory(fourthSetModule, 12);
        RelayFactory fifthSetAssembly = new RelayFactory(assembly, 19);
        // sessionModule wraps the session holder and is the most widely used input in this method:
        // sessionLink, AdComponentFactory, binder, the providers built around nativeAd,
        // clickModule and NativeAdFactory all take it.
        ModuleFactory sessionModule = new ModuleFactory(sessionHolder, 7);
        ScopedProvider seventhScheduler = core.scheduler;
        ScopedProvider sessionLink = ScopedProvider.of(new ThreeSourceFactory(sessionModule, requestWrapper, seventhScheduler, 7));
        WrapperFactory sessionLinkWrapper = new WrapperFactory(sessionLink, 13);
        List fifthIndividual = new ArrayList<>(7);
        List fifthCollection = new ArrayList<>(3);
        fifthIndividual.add(adServices.fifthSetSource);
        fifthIndividual.add(adServices.fifthSetOtherSource);
        fifthCollection.add(adServices.fifthSetSources);
        fifthCollection.add(adServices.fifthSetMoreSources);
        fifthCollection.add(fifthSetJoin);
        fifthIndividual.add(fifthSetNetworkJoin);
        fifthIndividual.add(fifthSetLink);
        fifthIndividual.add(fourthSetRelay);
        fifthIndividual.add(fifthSetAssembly);
        fifthIndividual.add(sessionLinkWrapper);
        // fifthSet gets seven providers in its first list and three in its second, and its emitter
        // goes only to AdComponentFactory.
        ProviderSet fifthSet = new ProviderSet(fifthIndividual, fifthCollection);
        ScopedProvider fifthSetEmitter = ScopedProvider.of(new SetConsumerFactory(fifthSet, 2));
        RelayFactory sixthSetAssembly = new RelayFactory(assembly, 21);
        List sixthIndividual = new ArrayList<>(1);
        List sixthCollection = new ArrayList<>(1);
        sixthCollection.add(adServices.sixthSetSources);
        sixthIndividual.add(sixthSetAssembly);
        ProviderSet sixthSet = new ProviderSet(sixthIndividual, sixthCollection);
        ScopedProvider sixthSetEmitter = ScopedProvider.of(new SetConsumerFactory(sixthSet, 18));
        ScopedProvider secondTracker = core.tracker;
        ScopedProvider trackerBridge = ScopedProvider.of(new BridgeFactory(requestPart, secondTracker, 2));
        RelayFactory seventhSetRelay = new RelayFactory(trackerBridge, 15);
        List seventhIndividual = new ArrayList<>(1);
        new ArrayList<>(1).add(adServices.seventhSetSources);
        seventhIndividual.add(seventhSetRelay);
        int seventhSize = ProviderSet.sizeHint;
        ScopedProvider eighthScheduler = core.scheduler;
        ScopedProvider eighthSetLink = ScopedProvider.of(new LinkFactory(sharedInstance, eighthScheduler, 10));
        List eighthIndividual = new ArrayList<>(1);
        List eighthCollection = new ArrayList<>(1);
        eighthCollection.add(adServices.eighthSetSources);
        eighthIndividual.add(eighthSetLink);
        ProviderSet eighthSet = new ProviderSet(eighthIndividual, eighthCollection);
        ScopedProvider eighthSetEmitter = ScopedProvider.of(new SetConsumerFactory(eighthSet, 19));
        ScopedProvider ninthSetRelay = ScopedProvider.of(new RelayFactory(registryBridge, 25));
        RelayFactory ninthSetAssembly = new RelayFactory(assembly, 20);
        List ninthIndividual = new ArrayList<>(6);
        List ninthCollection = new ArrayList<>(4);
        ninthIndividual.add(adServices.ninthSetSource);
        ninthCollection.add(adServices.ninthSetSources);
        ninthIndividual.add(adServices.ninthSetOtherSource);
        ninthIndividual.add(adServices.ninthSetThirdSource);
        ninthCollection.add(adServices.ninthSetMoreSources);
        ninthCollection.add(adServices.ninthSetExtraSources);
        ninthCollection.add(adServices.ninthSetLastSources);
        ninthIndividual.add(adServices.ninthSetLastSource);
        ninthIndividual.add(ninthSetRelay);
        ninthIndividual.add(ninthSetAssembly);
        // ninthSet gets six providers in its first list and four in its second, and its emitter
        // goes only to listenerAssembly.
        ProviderSet ninthSet = new ProviderSet(ninthIndividual, ninthCollection);
        ScopedProvider ninthSetEmitter = ScopedProvider.of(new SetConsumerFactory(ninthSet, 5));
        ScopedProvider secondSetRelay = ScopedProvider.of(new RelayFactory(secondSetEmitter, 11));
        RelayFactory tenthSetRelay = new RelayFactory(secondSetRelay, 22);
        ScopedProvider ninthScheduler = core.scheduler;
        ScopedProvider tenthSetLink = ScopedProvider.of(new LinkFactory(sharedInstance, ninthScheduler, 8));
        List tenthIndividual = new ArrayList<>(2);
        List tenthCollection = new ArrayList<>(1);
        tenthCollection.add(adServices.tenthSetSources);
        tenthIndividual.add(tenthSetRelay);
        tenthIndividual.add(tenthSetLink);
        ProviderSet tenthSet = new ProviderSet(tenthIndividual, tenthCollection);
        ScopedProvider tenthSetEmitter = ScopedProvider.of(new SetConsumerFactory(tenthSet, 9));
        List eleventhIndividual = Collections.EMPTY_LIST;
        new ArrayList<>(1).add(adServices.eleventhSetSources);
        int eleventhSize = ProviderSet.sizeHint;
        ScopedProvider twelfthSetJoin = ScopedProvider.of(new JoinFactory(networkModule, preferencesModule, 6));
        List twelfthIndividual = new ArrayList<>(1);
        List twelfthCollection = Collections.EMPTY_LIST;
        twelfthIndividual.add(twelfthSetJoin);
        int twelfthSize = ProviderSet.sizeHint;
        ScopedProvider tenthScheduler = core.scheduler;
        ScopedProvider thirteenthSetLink = ScopedProvider.of(new LinkFactory(sharedInstance, tenthScheduler, 5));
        RelayFactory thirteenthSetAssembly = new RelayFactory(assembly, 18);
        List thirteenthIndividual = new ArrayList<>(2);
        new ArrayList<>(1).add(adServices.thirteenthSetSources);
        thirteenthIndividual.add(thirteenthSetLink);
        thirteenthIndividual.add(thirteenthSetAssembly);
        int thirteenthSize = ProviderSet.sizeHint;
        ScopedProvider fourteenthSetJoin = ScopedProvider.of(new JoinFactory(networkModule, preferencesModule, 5));
        List fourteenthIndividual = new ArrayList<>(1);
        List fourteenthCollection = Collections.EMPTY_LIST;
        fourteenthIndividual.add(fourteenthSetJoin);
        int fourteenthSize = ProviderSet.sizeHint;
        BuilderPartProvider builderPart = new BuilderPartProvider(exceptionBuilder, 1);
        ScopedProvider adOptions = adServices.adOptions;
        ScopedProvider adFlags = adServices.adFlags;
        FiveSourceFactory optionsFactory = new FiveSourceFactory(requestPart, builderPart, adOptions, handlerPart, adFlags, 1);
        List fifteenthIndividual = new ArrayList<>(1);
        List fifteenthCollection = new ArrayList<>(1);
        fifteenthCollection.add(adServices.fifteenthSetSources);
        fifteenthIndividual.add(adServices.fifteenthSetSource);
        ProviderSet fifteenthSet = new ProviderSet(fifteenthIndividual, fifteenthCollection);
        SetConsumerFactory fifteenthSetEmitter = new SetConsumerFactory(fifteenthSet, 6);
        FeedProvider feed = adServices.feed;
        // listenerAssembly gathers the click and request parts, the first, ninth, fifteenth and
        // sixth set emitters, feed, optionsFactory and sharedInstance; only NativeAdFactory
        // consumes it.
        NineSourceFactory listenerAssembly = new NineSourceFactory(clickPart, requestPart, firstSetEmitter, ninthSetEmitter, feed, optionsFactory, sharedInstance, fifteenthSetEmitter, sixthSetEmitter);
        PairPartProvider enginePart = new PairPartProvider(paramsPair, 1);
        ScopedProvider secondDispatcher = core.dispatcher;
        // engineModule pairs the engine side of paramsPair with core.dispatcher and is one of
        // AdComponentFactory's inputs.
        ScopedProvider engineModule = ScopedProvider.of(new DualFactory(enginePart, secondDispatcher));
        ScopedProvider sixteenthSetJoin = ScopedProvider.of(new JoinFactory(adAssembly, requestModule, 3));
        List sixteenthIndividual = Collections.EMPTY_LIST;
        List sixteenthCollection = new ArrayList<>(2);
        sixteenthCollection.add(adServices.sixteenthSetSources);
        sixteenthCollection.add(sixteenthSetJoin);
        ProviderSet sixteenthSet = new ProviderSet(sixteenthIndividual, sixteenthCollection);
        ScopedProvider secondAdRegistry = adServices.adRegistry;
        // sixteenthSet has an empty first list; its second list holds the adServices sources and
        // sixteenthSetJoin, and the set is combined with the ad registry and requestPart before
        // reaching AdComponentFactory.
        ScopedProvider sixteenthSetModule = ScopedProvider.of(new ThreeSourceFactory(secondAdRegistry, sixteenthSet, requestPart, 6));
        ScopedProvider thirdAdRegistry = adServices.adRegistry;
        CacheProvider cache = adServices.cache;
        ScopedProvider secondReporter = core.reporter;
        SettingsProvider secondSettings = core.settings;
        OwnerProvider secondOwner = adServices.owner;
        ScopedProvider thirdDispatcher = core.dispatcher;
        ScopedProvider thirdTracker = core.tracker;
        ScopedProvider thirdAdState = adServices.adState;
        // AdComponentFactory takes eighteen inputs; its provider is wrapped as adComponentWrapper,
        // which loaderFactory and NativeAdFactory consume.
        ScopedProvider adComponent = ScopedProvider.of(new AdComponentFactory(thirdAdRegistry, cache, paramsPart, enginePart, sessionModule, secondReporter, fifthSetEmitter, thirdSetEmitter, eighthSetEmitter, requestPart, secondSettings, secondOwner, adAssembly, engineModule, thirdDispatcher, sixteenthSetModule, thirdTracker,
                thirdAdState));
        WrapperFactory adComponentWrapper = new WrapperFactory(adComponent, 12);
        ScopedProvider settingsFactory = ScopedProvider.of(new SourceFactory(secondSettings, 22));
        ScopedProvider eleventhScheduler = core.scheduler;
        ScopedProvider fourthAdRegistry = adServices.adRegistry;
        // settingsLink is shared by loaderFactory and activeViewTrackerProvider, and
        // eleventhScheduler is reused by binder and NativeAdFactory.
        ScopedProvider settingsLink = ScopedProvider.of(new FourSourceFactory(settingsFactory, eleventhScheduler, fourthAdRegistry, thirdDispatcher, 6));
        ScopedProvider adLoader = adServices.adLoader;
        FourSourceFactory loaderFactory = new FourSourceFactory(adLoader, enginePart, settingsLink, adComponentWrapper);
        DualFactory loaderEngine = new DualFactory(adLoader, enginePart);
        AdapterFactory sessionAdapter = new AdapterFactory(sessionModule, 0);
        ScopedProvider sessionAdapterModule = ScopedProvider.of(new ModuleFactory(sessionAdapter, 6));
        ServiceProvider secondService = core.service;
        OwnerProvider thirdOwner = adServices.owner;
        // binder combines the service, owner, request wrapper, session module, both loader
        // factories, the scheduler and the session adapter; clickModule and NativeAdFactory both
        // receive this same instance.
        BinderFactory binder = new BinderFactory(secondService, thirdOwner, requestWrapper, sessionModule, loaderFactory, loaderEngine, eleventhScheduler, sessionAdapterModule);
        // nativeAd starts without a delegate because builderSession, builderSessionAlt,
        // storageLink, nativeAdSession and clickModule need a handle to the ad, while
        // NativeAdFactory in turn needs them. The placeholder breaks that cycle, and call() reads
        // it only at the end, after setDelegate.
        ForwardingProvider nativeAd = new ForwardingProvider();
        ScopedProvider builderSession = ScopedProvider.of(new TripleFactory(builderPart, nativeAd, sessionModule, 1));
        ScopedProvider builderSessionAlt = ScopedProvider.of(new TripleFactory(builderPart, nativeAd, sessionModule, 0));
        ScopedProvider secondStorage = core.storage;
        ScopedProvider storageLink = ScopedProvider.of(new FourSourceFactory(builderPart, nativeAd, sessionModule, secondStorage, 9));
        ScopedProvider nativeAdSession = ScopedProvider.of(new TwoSourceFactory(nativeAd, sessionModule, 9));
        ContextProvider fifthContext = core.context;
        ScopedProvider clickModule = ScopedProvider.of(new FourSourceFactory(fifthContext, sessionModule, binder, nativeAd, 8));
        OwnerProvider fourthOwner = adServices.owner;
        TwoSourceFactory contextOwner = new TwoSourceFactory(fifthContext, fourthOwner, 7);
        CacheProvider secondCache = adServices.cache;
        ScopedProvider thirdReporter = core.reporter;
        ScopedProvider monitor = core.monitor;
        // Closes the cycle: the delegate is a ScopedProvider over NativeAdFactory, fed by
        // listenerAssembly, the providers that took nativeAd above and the rest of the graph. Code
        // that reads nativeAd, clickModule or the builder providers earlier must move this call
        // above that read.
        ForwardingProvider.setDelegate(nativeAd,
                ScopedProvider.of(new NativeAdFactory(listenerAssembly, eleventhScheduler, sessionModule, adComponentWrapper, binder, requestWrapper, secondCache, builderSession, builderSessionAlt, storageLink, nativeAdSession, clickModule, contextOwner, thirdReporter, secondSettings, fifthContext, sessionAdapterModule, defaultInstance,
                monitor)));
        ScopedProvider adInfo = adServices.adInfo;
        ScopedProvider adMetadata = adServices.adMetadata;
        // The listener bundle and the result binder read mostly the same emitters (third, second
        // and tenth) plus the ad info and metadata; the bundle also takes the request and handler
        // parts, and the binder takes the eighth set emitter.
        ScopedProvider listenerBundleProvider = ScopedProvider.of(new SevenSourceFactory(thirdSetEmitter, secondSetEmitter, adInfo, tenthSetEmitter, adMetadata, requestPart, handlerPart));
        ScopedProvider fifthAdRegistry = adServices.adRegistry;
        ScopedProvider registryRequest = ScopedProvider.of(new BridgeFactory(fifthAdRegistry, requestPart, 3));
        ScopedProvider twelfthScheduler = core.scheduler;
        // The active view tracker depends on the scheduler, settingsLink and a bridge between the
        // ad registry and requestPart; it is resolved only after the listener bundle is
        // registered.
        ScopedProvider activeViewTrackerProvider = ScopedProvider.of(new ThreeSourceFactory((ValueProvider) twelfthScheduler, (ValueProvider) settingsLink, (ValueProvider) registryRequest, 8));
        ScopedProvider secondAdInfo = adServices.adInfo;
        ScopedProvider resultBinderProvider = ScopedProvider.of(new SixSourceFactory(thirdSetEmitter, secondSetEmitter, secondAdInfo, tenthSetEmitter, adMetadata, eighthSetEmitter));
        // Click settings come from adServices.adModule as a ready instance rather than a provider;
        // the cast fails if that field holds another type.
        ClickSettings clickSettings = (ClickSettings) adServices.adModule.instance;
        Checks.checkNotNull(clickSettings);
        Checks.checkNotNull(session);
        Checks.checkNotNull(engine);
        // CustomClickHandler gets a LazyValue over clickModule instead of its value, so
        // clickModule, which depends on nativeAd, is not read while the handler is built.
        LazyValue lazyClickModule = ScopedProvider.lazy(clickModule);
        CustomClickHandler customClickHandler = new CustomClickHandler(clickSettings, session, engine, lazyClickModule);
        // The handler is registered on the engine under /nativeAdCustomClick only when its target
        // is non-null; otherwise the engine gets no custom click route for this ad.
        if ((ClickTarget) customClickHandler.target != null) {
            ((AdEngine) customClickHandler.engine).registerHandler("/nativeAdCustomClick", customClickHandler);
        }
        ListenerBundle bundle = (ListenerBundle) listenerBundleProvider.get();
        EventHandler handler = bundle.handler;
        ListenerRegistry listenerRegistry = engine.listenerRegistry;
        // getClass() throws NullPointerException when the bundle has no handler, so a missing
        // handler fails here, before HandlerCallback wraps it.
        handler.getClass();
        HandlerCallback callback = new HandlerCallback(handler, 0);
        // The bundle's four parts and the callback wrapping its handler are registered on the
        // engine's listener registry in a single call.
        listenerRegistry.register(bundle.source, bundle.target, bundle.observer, bundle.callback, callback);
        ClickHandler bundleClickHandler = bundle.clickHandler;
        ClickTracker clickTracker = bundle.clickTracker;
        // pendingResult is read and the listener is attached while holding the engine's monitor.
        // With no pending result, the bundle's click handler and click tracker are not hooked up
        // here; otherwise a FutureListener carrying both is added to it with the engine's
        // executor.
        synchronized (engine) {
            ListenableResult pending = engine.pendingResult;
            if (pending != null) {
                TaggedPair trackerPair = new TaggedPair(bundleClickHandler, 19, clickTracker, false);
                Executor executor = engine.executor;
                pending.addListener(new FutureListener(0, pending, trackerPair), executor);
            }
        }
        ActiveViewTracker viewTracker = (ActiveViewTracker) activeViewTrackerProvider.get();
        AdWebView webView = session.getWebView();
        ViewListener viewListener = viewTracker.listener;
        Executor trackerExecutor = viewTracker.executor;
        ViewMonitor viewMonitor = viewTracker.monitor;
        // With no web view from the session, the tracker is still created, but the monitor
        // attaches to nothing, no view listeners are added and neither active view route is
        // registered.
        if (webView != null) {
            viewMonitor.attach(webView.getView());
            // The two WebViewListener instances differ only in their mode number, and they and
            // viewListener all run on the tracker's executor.
            viewMonitor.addListener(new WebViewListener(webView, 0), trackerExecutor);
            viewMonitor.addListener(new WebViewListener(webView, 1), trackerExecutor);
            viewMonitor.addListener(viewListener, trackerExecutor);
            viewListener.webView = webView;
            // The track and untrack routes share viewTracker and differ only in the
            // ActiveViewHandler mode, 0 or 1.
            webView.addHandler("/trackActiveViewUnit", new ActiveViewHandler(viewTracker, 0));
            webView.addHandler("/untrackActiveViewUnit", new ActiveViewHandler(viewTracker, 1));
        }
        ((ResultBinder) resultBinderProvider.get()).bind(container.adData);
        // The ad data is bound before the ad is resolved; get() goes through the delegate set on
        // nativeAd, and the cast fails if it yields anything other than an AdResult.
        return (AdResult) nativeAd.get();
    }

    /**
     * Only stores its arguments. Each call() creates new wrappers and providers, while the
     * providers taken from the container are shared across calls.
     */
    public AdResponseTask(AdContainer adContainer, SessionHolder sessionHolder, ListenableFuture listenableFuture, RequestInfo requestInfo, ClickHandler clickHandler, JSONObject jSONObject) {
        this.container = adContainer;
        this.sessionFuture = sessionHolder;
        this.webViewFuture = listenableFuture;
        this.requestInfo = requestInfo;
        this.clickHandler = clickHandler;
        this.params = jSONObject;
    }


}
