/*
 * Supplier whose zzb builds one of several objects from the values of two nested providers,
 * choosing by the selector fixed at construction. Selectors 0 to 2 build a context component, a
 * settings component or an ads zzb. Selectors 3 to 10 each wrap a TaskSource and an Executor in an
 * ExecutorBinding. Selector 11 and above choose between two inputs by the SOURCE_SWITCH flag and
 * bind the choice to the shared background executor. Each call constructs a new result object.
 */
package ir.tapsell.plus;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzb;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Supplier2 {
    public final int selector;
    public final ProviderList first;
    public final LazyProvider2 second;

    /**
     * The first provider is cast to ProviderList, so a provider of any other type fails here with
     * a ClassCastException.
     */
    public ServiceFactory(LazyProvider2 secondProvider, LazyProvider2 firstProvider, int i) {
        this.selector = i;
        this.second = secondProvider;
        this.first = (ProviderList) firstProvider;
    }

    @Override
    public final Object zzb() {
        switch (this.selector) {
            case 0:
                // Selector 0 casts first to ContextSupplier and calls getContext rather than zzb.
                Context context = ((ContextSupplier) this.first).getContext();
                return new ContextComponent(context, (ComponentConfig) this.second.zzb());
            case 1:
                return new SettingsComponent((ComponentSettings) this.first.zzb(), (ComponentState) this.second.zzb());
            case 2:
                return new zzb((Context) this.first.zzb(), (AdClientConfig) this.second.zzb(), null);
            case 3:
                return new ExecutorBinding((TaskSource) this.second.zzb(), (Executor) this.first.zzb());
            case 4:
                return new ExecutorBinding((TaskSource) this.second.zzb(), (Executor) this.first.zzb());
            case 5:
                return new ExecutorBinding((TaskSource) this.second.zzb(), (Executor) this.first.zzb());
            case 6:
                return new ExecutorBinding((TaskSource) this.second.zzb(), (Executor) this.first.zzb());
            case 7:
                return new ExecutorBinding((TaskSource) this.second.zzb(), (Executor) this.first.zzb());
            case 8:
                return new ExecutorBinding((TaskSource) this.second.zzb(), (Executor) this.first.zzb());
            case 9:
                return new ExecutorBinding((TaskSource) this.second.zzb(), (Executor) this.first.zzb());
            case 10:
                return new ExecutorBinding((TaskSource) this.second.zzb(), (Executor) this.first.zzb());
            case 11:
                StandardSource standardSource = (StandardSource) this.first.zzb();
                BackgroundExecutor backgroundExecutor = ExecutorPool.shared;
                // The shared executor is checked for null before the second provider is asked for
                // its value.
                Checks.checkNotNull(backgroundExecutor);
                FlaggedSource flaggedSource = (FlaggedSource) this.second.zzb();
                BoolFlag boolFlag = FeatureFlags.SOURCE_SWITCH;
                // true != flag is the same as !flag: when SOURCE_SWITCH reads false the standard
                // source is bound, and when it reads true the flagged one is.
                return new ExecutorBinding(true != ((Boolean) zzba.zzc().a(boolFlag)).booleanValue() ? standardSource : flaggedSource, backgroundExecutor);
            // Every selector above 11, not only 12, lands here and makes the same flag choice
            // between two signals instead of two sources.
            default:
                StandardSignal standardSignal = (StandardSignal) this.first.zzb();
                BackgroundExecutor backgroundExecutor2 = ExecutorPool.shared;
                Checks.checkNotNull(backgroundExecutor2);
                ActivityUtils activityUtils = (ActivityUtils) this.second.zzb();
                BoolFlag boolFlag2 = FeatureFlags.SOURCE_SWITCH;
                if (true != ((Boolean) zzba.zzc().a(boolFlag2)).booleanValue()) {
                    return new ExecutorBinding(standardSignal, backgroundExecutor2);
                }
                return new ExecutorBinding(activityUtils, backgroundExecutor2);
        }
    }

    /**
     * Takes the providers in the opposite order to the other constructor, so no cast is needed.
     */
    public ServiceFactory(ProviderList firstProvider, LazyProvider2 secondProvider, int i) {
        this.selector = i;
        this.first = firstProvider;
        this.second = secondProvider;
    }
}
