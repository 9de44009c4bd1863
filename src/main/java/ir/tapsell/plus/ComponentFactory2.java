/*
 * Works as a provider that builds one of several objects from three injected providers, with the
 * kind fixed at construction. get() reads the three providers, some through narrower typed
 * accessors, and passes their values to the constructor the kind selects. Several kinds also take
 * the shared executor from ThreadsHolder and check it first. Kind 1 also draws a new request id
 * from a counter shared through the session's GDPR controller.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.zzcbt;

import java.math.BigInteger;
import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory2 implements Supplier2 {

    /**
     * Selects the branch in get(). Values 0 to 9 each have their own branch, and any other value
     * goes to the default branch.
     */
    public final int kind;

    public final ProviderList primaryProvider;

    public final ProviderList secondaryProvider;

    public final ProviderList tertiaryProvider;

    /**
     * The three providers must be of the types the chosen kind casts them to. A mismatch only
     * shows when get() runs, as a ClassCastException.
     */
    public ComponentFactory2(ProviderList providerList, ProviderList providerList2, ProviderList providerList3, int kind) {
        this.kind = kind;
        this.primaryProvider = providerList;
        this.secondaryProvider = providerList2;
        this.tertiaryProvider = providerList3;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                ((ContextSupplier) this.primaryProvider).getContext();
                ScheduledExecutorService service = (ScheduledExecutorService) this.secondaryProvider.get();
                TimingSource timingSource = (TimingSource) this.tertiaryProvider.get();
                return new ExecutorWrapper(service);
            }
            case 1: {
                Supplier supplier = (Supplier) this.primaryProvider.get();
                // Kind 1 builds a RequestWrapper tagged with the ad unit id of the current task
                // and a newly drawn id.
                SessionContext session = ((ConfigSource) this.secondaryProvider).get();
                String adUnitId = ((TaskHolder2) this.tertiaryProvider).getTask().adUnitId;
                GdprController gdprController = session.gdpr;
                String id;
                // Hands out the next id from the shared counter.
                synchronized (gdprController) {
                    // The counter is a BigInteger, so ids never overflow. Example: a counter of 41
                    // yields id "41", leaves 42 for the next call and records "41" as lastId.
                    // Holding the controller's lock keeps the read, the increment and the lastId
                    // update together for callers that lock it too.
                    id = ((BigInteger) gdprController.counter).toString();
                    gdprController.counter = ((BigInteger) gdprController.counter).add(BigInteger.ONE);
                    gdprController.lastId = id;
                }
                return new RequestWrapper(supplier, session, id, adUnitId);
            }
            case 2: {
                Context context = (Context) this.primaryProvider.get();
                zzcbt versionInfo = ((Settings2) this.secondaryProvider).getVersionInfo();
                AppContext task = ((TaskHolder2) this.tertiaryProvider).getTask();
                // Kind 2 combines the context, version info and current task into a ServiceBridge,
                // with 0 as the fixed second argument.
                return new ServiceBridge(context, 0, versionInfo, task);
            }
            case 3: {
                AdSignals signals = (AdSignals) this.primaryProvider.get();
                SignalConfig config = (SignalConfig) this.secondaryProvider.get();
                SessionContext session = ((ConfigSource) this.tertiaryProvider).get();
                // Kind 3 builds the AdTrackingListener from the signals, sink and session the
                // providers supply.
                return new AdTrackingListener(signals, config, session);
            }
            case 4: {
                // Kinds 4, 5 and 7 and the default branch check the shared executor before calling
                // any provider. Kinds 6 and 9 read a provider first.
                TaskExecutor taskExecutor = ThreadsHolder.executor;
                Checks.checkNotNull(taskExecutor);
                Provider provider = (Provider) this.primaryProvider.get();
                Provider3 provider3 = (Provider3) this.secondaryProvider.get();
                Provider4 provider4 = (Provider4) this.tertiaryProvider.get();
                // FutureTask is this package's class, not java.util.concurrent's, which is not
                // imported. Its trailing integer differs by kind (1, 2, 3 and 7), and kind 9 uses
                // a constructor without one.
                return new FutureTask(taskExecutor, provider, provider3, provider4, 1);
            }
            case 5: {
                TaskExecutor taskExecutor2 = ThreadsHolder.executor;
                Checks.checkNotNull(taskExecutor2);
                AppContext task = ((TaskHolder2) this.primaryProvider).getTask();
                zzcbt versionInfo = ((Settings2) this.secondaryProvider).getVersionInfo();
                SessionContext session = ((ConfigSource) this.tertiaryProvider).get();
                return new FutureTask(taskExecutor2, task, versionInfo, session, 2);
            }
            case 6: {
                Context context = ((ContextSupplier) this.primaryProvider).getContext();
                SignalSource signalSource = (SignalSource) this.secondaryProvider.get();
                ScheduledExecutorService service = (ScheduledExecutorService) this.tertiaryProvider.get();
                TaskExecutor taskExecutor5 = ThreadsHolder.executor;
                Checks.checkNotNull(taskExecutor5);
                // Kind 6 gives ServiceHolder the shared executor as well as the scheduled service
                // from the third provider.
                return new ServiceHolder(context, signalSource, service, taskExecutor5);
            }
            case 7: {
                TaskExecutor taskExecutor3 = ThreadsHolder.executor;
                Checks.checkNotNull(taskExecutor3);
                Provider5 provider5 = (Provider5) this.primaryProvider.get();
                AppContext task = ((TaskHolder2) this.secondaryProvider).getTask();
                String value = (String) this.tertiaryProvider.get();
                return new FutureTask(taskExecutor3, provider5, task, value, 3);
            }
            case 8: {
                ApplicationInfo applicationInfo = ((ApplicationInfoSupplier) this.primaryProvider).get();
                PackageInfo packageInfo = (PackageInfo) this.secondaryProvider.get();
                Context context = ((ContextSupplier) this.tertiaryProvider).getContext();
                // Kind 8 builds a PackageChecker from the application info, the package info and
                // the context.
                return new PackageChecker(applicationInfo, packageInfo, context);
            }
            case 9: {
                Context context = ((ContextSupplier) this.primaryProvider).getContext();
                TaskExecutor taskExecutor6 = ThreadsHolder.executor;
                Checks.checkNotNull(taskExecutor6);
                AppContext task = ((TaskHolder2) this.secondaryProvider).getTask();
                zzcbt versionInfo = ((Settings2) this.tertiaryProvider).getVersionInfo();
                return new FutureTask(context, taskExecutor6, task, versionInfo);
            }
            // Any kind below 0 or above 9 lands here and builds the FutureTask with trailing 7
            // from the context, the version info and a string.
            default: {
                TaskExecutor taskExecutor4 = ThreadsHolder.executor;
                Checks.checkNotNull(taskExecutor4);
                Context context = ((ContextSupplier) this.primaryProvider).getContext();
                zzcbt versionInfo = ((Settings2) this.secondaryProvider).getVersionInfo();
                String value = ((StringValueSupplier) this.tertiaryProvider).get();
                return new FutureTask(taskExecutor4, context, versionInfo, value, 7);
            }
        }
    }
}
