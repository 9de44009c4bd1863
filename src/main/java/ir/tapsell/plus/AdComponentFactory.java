/*
 * Assembles one of two ad objects from a fixed set of injected providers. The first constructor
 * sets kind 0, and get() then pulls a context, version info and a row of collaborators and builds
 * an AdComponent. The second sets kind 1, and get() builds a BannerAd from a context, executors,
 * request and click data, views and a scheduler. Each call to get() fetches every dependency again
 * from its provider and passes the results in constructor order, so whether built objects share
 * instances depends on the providers.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzcbt;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Builds an {@link AdComponent} or a {@link BannerAd} from its providers; the constructor that
 * was used decides which one.
 */
public final class AdComponentFactory implements Supplier2 {
    public final ProviderList contextProvider;
    public final ProviderList versionProvider;
    public final Provider2 qpProvider;
    public final ProviderList xuProvider;
    public final ProviderList exProvider;
    public final ProviderList zqProvider;
    public final ProviderList g72Provider;
    public final ProviderList spProvider;
    public final ProviderList nrProvider;
    public final ProviderList adOptionsProvider;
    public final ProviderList c43Provider;
    public final ProviderList configProvider;
    public final ProviderList fuProvider;
    /**
     * Either 0 or 1, fixed by the constructor; get() casts the provider fields to the types that
     * constructor accepted, so kind and field contents must stay paired or a ClassCastException
     * follows.
     */
    public final int kind;

    public AdComponentFactory(
        ContextSupplier contextProvider, VersionInfoSupplier versionProvider,
        Provider2 qpProvider, Provider2 xuProvider, Provider2 exProvider, Provider2 zqProvider,
        Provider2 g72Provider, Provider2 spProvider, Provider2 nrProvider,
        AdOptionsSupplier adOptionsProvider,
        Provider2 c43Provider, ConfigSupplier configProvider,
        Provider2 fuProvider) {
        this.kind = 0;
        this.contextProvider = contextProvider;
        this.versionProvider = versionProvider;
        this.qpProvider = qpProvider;
        this.xuProvider = xuProvider;
        this.exProvider = exProvider;
        this.zqProvider = zqProvider;
        this.g72Provider = g72Provider;
        this.spProvider = spProvider;
        this.nrProvider = nrProvider;
        this.adOptionsProvider = adOptionsProvider;
        this.c43Provider = c43Provider;
        this.configProvider = configProvider;
        this.fuProvider = fuProvider;
    }

    @Override
    public final Object get() {
        // Any kind other than 0 takes the BannerAd branch; only the second constructor produces
        // such a value.
        switch (this.kind) {
            case 0: {
                Context context = ((ContextSupplier) this.contextProvider).getContext();
                zzcbt versionInfo = ((VersionInfoSupplier) this.versionProvider).getVersionInfo();
                QueryParams queryParams = (QueryParams) this.qpProvider.get();
                ResponseFetcher responseFetcher = (ResponseFetcher) ((Provider2) this.xuProvider).get();
                ExtraSource extraSource = (ExtraSource) ((Provider2) this.exProvider).get();
                ZoneQuery zoneQuery = (ZoneQuery) ((Provider2) this.zqProvider).get();
                GroupCache groupCache = (GroupCache) ((Provider2) this.g72Provider).get();
                SpConfig spConfig = (SpConfig) ((Provider2) this.spProvider).get();
                NetworkReporter networkReporter = (NetworkReporter) ((Provider2) this.nrProvider).get();
                // The options supplier is not invoked; its holder's value is read directly, must
                // be a Context, and is wrapped in a new ContextInfo on every call.
                AdNetworkListener options = ((AdOptionsSupplier) this.adOptionsProvider).holder;
                ContextInfo contextInfo = new ContextInfo((Context) options.value);
                ClientInfo clientInfo = (ClientInfo) ((Provider2) this.c43Provider).get();
                // The config supplier's source value is read at call time and wrapped via
                // AdNetworkListener.of, so each build sees the current value.
                AdNetworkListener config = AdNetworkListener.of(((ConfigSupplier) this.configProvider).source.getValue());
                FrameUpdater frameUpdater = (FrameUpdater) ((Provider2) this.fuProvider).get();
                return new AdComponent(context, versionInfo, queryParams, responseFetcher, extraSource, zoneQuery, groupCache, spConfig, networkReporter, contextInfo, clientInfo, config, frameUpdater);
            }
            default: {
                Context context = ((ContextSupplier) this.contextProvider).getContext();
                // The task executor comes from the static ExecutorPool field rather than a
                // provider and is null-checked before use; in this mode versionProvider yields the
                // Executor and xuProvider the ScheduledExecutorService, so the field names do not
                // describe their contents here.
                TaskExecutor taskExecutor = ExecutorPool.executor;
                Checks.checkNotNull(taskExecutor);
                Executor executor = (Executor) this.versionProvider.get();
                ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) this.xuProvider.get();
                // The request info is taken from the service holder's stored value and must be
                // non-null; the click handler comes from the second service holder.
                RequestInfo requestInfo = (RequestInfo) ((ServiceHolder) this.exProvider).holder.value;
                Checks.checkNotNull(requestInfo);
                ClickHandler clickHandler = ((ServiceHolder) this.zqProvider).getClickHandler();
                AdCache cache = (AdCache) this.g72Provider.get();
                ConfigLoader configLoader = (ConfigLoader) this.qpProvider.get();
                View view = (View) ((Supplier2) this.spProvider).get();
                AdWebView webView = (AdWebView) ((Supplier2) this.nrProvider).get();
                AdLayout layout = (AdLayout) this.c43Provider.get();
                TaskScheduler scheduler = (TaskScheduler) this.fuProvider.get();
                MetricsLogger metricsLogger = (MetricsLogger) this.adOptionsProvider.get();
                // The listener is read from the config provider's parent rather than through a
                // supplier call.
                AdNetworkListener listener = ((SourceValueProvider) this.configProvider).parent.listener;
                return new BannerAd(context, taskExecutor, executor, scheduledExecutor, requestInfo, clickHandler, cache, configLoader, view, webView, layout, scheduler, listener);
            }
        }
    }

    /**
     * Sets kind 1; the parameter order differs from the field layout, with qpProvider, for
     * example, supplying the ConfigLoader.
     */
    public AdComponentFactory(ContextSupplier contextProvider, Provider2 versionProvider,
                              Provider2 xuProvider, ServiceHolder exProvider, ServiceHolder zqProvider,
                              Provider2 g72Provider, Provider2 qpProvider, Supplier2 spProvider,
                              Supplier2 nrProvider, Provider2 c43Provider, Provider2 fuProvider,
                              Provider2 adOptionsProvider, SourceValueProvider configProvider) {
        this.kind = 1;
        this.contextProvider = contextProvider;
        this.versionProvider = versionProvider;
        this.xuProvider = xuProvider;
        this.exProvider = exProvider;
        this.zqProvider = zqProvider;
        this.g72Provider = g72Provider;
        this.qpProvider = qpProvider;
        this.spProvider = spProvider;
        this.nrProvider = nrProvider;
        this.c43Provider = c43Provider;
        this.fuProvider = fuProvider;
        this.adOptionsProvider = adOptionsProvider;
        this.configProvider = configProvider;
    }
}
