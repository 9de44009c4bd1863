/*
 * Creates the shared AppComponent under a lock on the class and, once creation completes, returns
 * that same instance to every caller. The first creation initializes feature flags and works out
 * version info. It then builds the component from an ExceptionBuilder holding that info and the
 * context, runs a fixed sequence of subsystem initializers, and may start an offline-signals
 * database session.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzcl;
import com.google.android.gms.ads.internal.client.zzen;
import com.google.android.gms.ads.internal.util.zzcf;
import com.google.android.gms.ads.internal.util.zzd;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcbt;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.Executor;

public abstract class MobileAdsSingleton {

    /**
     * Shared component instance, created on first use.
     */
    public static AppComponent instance;

    /**
     * Only the first successful call uses adapterFactory and versionCode; later calls return the
     * stored instance and ignore all three arguments.
     */
    public static AppComponent getOrCreateInstance(Context context, AdapterFactory adapterFactory, int versionCode) {
        AppComponent result;
        synchronized (MobileAdsSingleton.class) {
            result = instance;
            if (result == null) {
                FeatureFlags.initialize(context);
                AdNetworkListener adNetwork = AdNetworkListener.fromContext(context);
                zzt.zzp();
                boolean isEnabledFlag = com.google.android.gms.ads.internal.util.zzt.zzD((Context) adNetwork.appContext);
                zzcbt versionInfo = new zzcbt(versionCode, isEnabledFlag);
                // With the lite-SDK flag on, a version reported by the client replaces the one
                // built from versionCode. A null client, a RemoteException or a null answer keeps
                // the original.
                if ((Boolean) LiteSdkFlags.useLiteSdkVersion.getValue()) {
                    zzcl zzcl = (zzcl) adNetwork.client;
                    zzen zzen = null;
                    if (zzcl != null) {
                        try {
                            zzen = zzcl.getLiteSdkVersion();
                        } catch (RemoteException unused) {
                        }
                    }
                    if (zzen != null) {
                        versionInfo = new zzcbt(zzen.zza(), isEnabledFlag);
                    }
                }
                adNetwork.setAdapterFactory(adapterFactory);
                ExceptionBuilder exceptionBuilder = new ExceptionBuilder(13, false);
                exceptionBuilder.versionInfo = versionInfo;
                // Held weakly so the component does not keep the caller's context from being
                // garbage collected. The application context, or the given context when that is
                // null, is held strongly instead.
                exceptionBuilder.contextRef = new WeakReference<>(context);
                Context context2 = context;
                if (context.getApplicationContext() != null) {
                    context2 = context.getApplicationContext();
                }
                exceptionBuilder.appContext = context2;
                AdNetworkListener adNetworkListener = new AdNetworkListener(exceptionBuilder);
                AppComponent component = new AppComponent(adNetworkListener);
                zzt.zzo().initialize(context, versionInfo);
                zzt.zzc().initialize(context);
                zzt.zzp().zzl(context);
                zzt.zzp().zzk(context);
                zzd.zza(context);
                zzt.zzb().initialize(context);
                zzt.zzv().zzb(context);
                ((zzcf) component.utilProvider.zzb()).zzc();
                ListBuilder.register(context);
                // Offline signals start only when the enabled flag is on and the disabled flag is
                // off.
                if ((Boolean) zzba.zzc().getFlag(FeatureFlags.offlineSignalsEnabled) && !(Boolean) zzba.zzc().getFlag(FeatureFlags.offlineSignalsDisabled)) {
                    ClearcutConnection clearcutConnection = new ClearcutConnection(context, 2);
                    SignalConnection connection = new SignalConnection(clearcutConnection);
                    OfflineSignalsDbHelper dbHelper = new OfflineSignalsDbHelper(context);
                    DbExecutor dbExecutor = new DbExecutor(dbHelper, 21, (TaskExecutorService) component.executorProvider.zzb(), false);
                    zzt.zzp();
                    // Each creation tags its session with a new random UUID string.
                    SignalSession session = new SignalSession(context, versionInfo, connection, dbExecutor, UUID.randomUUID().toString(), (SignalConfig) component.signalConfigProvider.zzb());
                    boolean zzQ = zzt.zzo().getSettings().zzQ();
                    try {
                        // A failure here is logged and swallowed, so creation still finishes and
                        // publishes the instance.
                        dbExecutor.runTask(new SignalsStartupTask(session, zzQ));
                    } catch (Exception e2) {
                        AppLog.logError("Error in offline signals database startup: ".concat(String.valueOf(e2.getMessage())));
                    }
                }
                // Assigned only after every step, so an exception earlier leaves instance null and
                // the next call retries the whole sequence.
                instance = component;
                result = component;
            }
        }
        return result;
    }

    public abstract Executor getExecutor();

    public abstract OfflineSignalsDatabase getOfflineSignalsDatabase();

}
