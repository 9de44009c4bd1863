/*
 * Supplies one of several signal or ad loader components, and kind selects what get() builds from
 * the two providers and the ContextAccess value. Kinds 0 to 5 directly construct SignalCollector,
 * SignalReader or SignalWriter variants, reading a context, an executor or an event bus from the
 * providers. Kind 6 and any kind above 6 go through createAdLoader. That method checks runtime
 * feature flags and either builds an app-open or rewarded loader session or returns a plain
 * StackTraceBuilder. The three constructors differ only in parameter order and all fill the same
 * three fields.
 */
package ir.tapsell.plus;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcbt;
import com.google.android.gms.internal.ads.zzfgk;

import java.util.concurrent.Executor;

public final class ComponentFactory implements Supplier2 {
    public final int kind;
    public final ContextAccess instance;
    public final ProviderList firstProvider;
    public final ProviderList secondProvider;

    /**
     * Each overload takes the same three dependencies in a different order, and the trailing int
     * becomes kind.
     */
    public ComponentFactory(Provider2 provider2, ProviderList providerList, ContextAccess contextAccess, int n) {
        this.kind = n;
        this.firstProvider = provider2;
        this.secondProvider = providerList;
        this.instance = contextAccess;
    }

    public ComponentFactory(Provider2 provider2, ContextAccess contextAccess, ProviderList providerList, int n) {
        this.kind = n;
        this.firstProvider = provider2;
        this.instance = contextAccess;
        this.secondProvider = providerList;
    }

    public ComponentFactory(ContextAccess contextAccess, Provider2 provider2, Provider2 provider22, int n) {
        this.kind = n;
        this.instance = contextAccess;
        this.firstProvider = provider2;
        this.secondProvider = provider22;
    }

    /**
     * Kind 6 builds an app-open loader and every other kind reaching here builds a rewarded one.
     * Both paths first decide whether the active ad config is enabled, then read a per-format
     * limit flag. They build a loader only when the limit is positive and either
     * requireEnabledFlag is off or the config is enabled; otherwise they return
     * StackTraceBuilder(24, false).
     */
    public AdLoader createAdLoader() {
        switch (this.kind) {
            case 6: {
                Context context = (Context)this.instance.value;
                AdRequestInfo adRequestInfo = (AdRequestInfo)this.firstProvider.get();
                AdLoaderFactory adLoaderFactory = (AdLoaderFactory)this.secondProvider.get();
                BoolFlag boolFlag = FeatureFlags.useConfigFlag;
                boolean bl = (Boolean)zzba.zzc().a(boolFlag);
                boolean bl2 = false;
                // useConfigFlag chooses which of the two config getters is read; a null config
                // counts as disabled.
                AdConfig adConfig = bl ? zzt.zzo().c().zzh() : zzt.zzo().c().zzi();
                if (adConfig != null && adConfig.enabled) {
                    bl2 = true;
                }
                boolFlag = FeatureFlags.appOpenLimitFlag;
                int n = (Integer)zzba.zzc().a(boolFlag);
                // Example: a limit of 3 with requireEnabledFlag true and a disabled config returns
                // the fallback, while the same limit with the flag false builds the loader
                // whatever the config says; a limit of 0 or below never builds one.
                if (n > 0 && (!(Boolean)zzba.zzc().a(FeatureFlags.requireEnabledFlag) || bl2)) {
                    ListenerMap listenerMap = new ListenerMap(24);
                    AdLoaderResult adLoaderResult = adLoaderFactory.create(AdFormat.AppOpen, context, adRequestInfo, new RequestSource(listenerMap, 22));
                    ExceptionBuilder exceptionBuilder = adLoaderResult.exceptionBuilder;
                    Scheduler scheduler = SchedulerHolder.instance;
                    // The session also wraps a StackTraceBuilder fallback, next to the loader's
                    // value and an ExceptionBuilder that pairs the loader's builder with the
                    // shared scheduler; adInfo must be a zzfgk for the g field read to succeed.
                    return new SignalSession(new AdLoaderHolder(new StackTraceBuilder(24, false)), new ExceptionBuilder(exceptionBuilder, scheduler), adLoaderResult.value, ((zzfgk)exceptionBuilder.adInfo).g, scheduler);
                }
                return new StackTraceBuilder(24, false);
            }
            default: {
                Context context = (Context)this.instance.value;
                AdRequestInfo adRequestInfo = (AdRequestInfo)this.firstProvider.get();
                AdLoaderFactory adLoaderFactory = (AdLoaderFactory)this.secondProvider.get();
                BoolFlag boolFlag = FeatureFlags.useConfigFlag;
                boolean bl = (Boolean)zzba.zzc().a(boolFlag);
                boolean bl4 = false;
                AdConfig adConfig = bl ? zzt.zzo().c().zzh() : zzt.zzo().c().zzi();
                if (adConfig != null && adConfig.enabled) {
                    bl4 = true;
                }
                // Same decision as the app-open branch, but gated by rewardedLimitFlag and
                // creating an AdFormat.Rewarded loader.
                boolFlag = FeatureFlags.rewardedLimitFlag;
                int n = (Integer)zzba.zzc().a(boolFlag);
                if (n > 0 && (!(Boolean)zzba.zzc().a(FeatureFlags.requireEnabledFlag) || bl4)) {
                    ListenerMap listenerMap = new ListenerMap(24);
                    AdLoaderResult adLoaderResult = adLoaderFactory.create(AdFormat.Rewarded, context, adRequestInfo, new RequestSource(listenerMap, 22));
                    ExceptionBuilder exceptionBuilder = adLoaderResult.exceptionBuilder;
                    Scheduler scheduler = SchedulerHolder.instance;
                    return new SignalSession(new AdLoaderHolder(new StackTraceBuilder(24, false)), new ExceptionBuilder(exceptionBuilder, scheduler), adLoaderResult.value, ((zzfgk)exceptionBuilder.adInfo).g, scheduler);
                }
                return new StackTraceBuilder(24, false);
            }
        }
    }

    @Override
    public final Object get() {
        // The default label comes first, but Java tries the explicit cases before it, so only
        // kinds outside 0 to 6 reach it; kind 0 falls out of the switch to the final
        // SignalCollector.
        switch (this.kind) {
            default: {
                return this.createAdLoader();
            }
            case 6: {
                return this.createAdLoader();
            }
            // Kinds 5 and 4 build the same SignalWriter from the same inputs and differ only in
            // its last argument, 1 versus 0.
            case 5: {
                Context context = (Context)this.firstProvider.get();
                Executor executor = (Executor)this.secondProvider.get();
                QueryInfo queryInfo = (QueryInfo)this.instance.value;
                return new SignalWriter(context, executor, queryInfo, 1);
            }
            case 4: {
                Context context = (Context)this.firstProvider.get();
                Executor executor = (Executor)this.secondProvider.get();
                QueryInfo queryInfo = (QueryInfo)this.instance.value;
                return new SignalWriter(context, executor, queryInfo, 0);
            }
            // Kinds 3 and 1 require secondProvider to be an EventBus; any other ProviderList makes
            // the cast throw ClassCastException.
            case 3: {
                Context context = (Context)this.firstProvider.get();
                ContentSource contentSource = (ContentSource)this.instance.value;
                zzcbt zzcbt2 = ((EventBus)this.secondProvider).getBus();
                return new SignalReader(context, contentSource, zzcbt2);
            }
            // Kinds 2 and 0 both build a SignalCollector, but they read instance.value as
            // different types (ContentSource versus SignalSource) and pass different final
            // arguments.
            case 2: {
                Context context = (Context)this.firstProvider.get();
                ContentSource contentSource = (ContentSource)this.instance.value;
                Executor executor = (Executor)this.secondProvider.get();
                return new SignalCollector(context, contentSource, executor, 2);
            }
            case 1: {
                Context context = (Context)this.firstProvider.get();
                zzcbt zzcbt2 = ((EventBus)this.secondProvider).getBus();
                EventAnalytics eventAnalytics = (EventAnalytics)this.instance.value;
                // Only this reader receives the static scheduler, which is checked for null first.
                Scheduler scheduler = SchedulerHolder.instance;
                Checks.checkNotNull(scheduler);
                return new SignalReader(context, zzcbt2, eventAnalytics, scheduler);
            }
            case 0: 
        }
        Context context = (Context)this.firstProvider.get();
        SignalSource signalSource = (SignalSource)this.instance.value;
        Executor executor = (Executor)this.secondProvider.get();
        return new SignalCollector(context, signalSource, executor, 1);
    }
}
