/*
 * Runs one of seventeen fixed computations over a stored target when invoke is called, with the
 * branch chosen by the kind given at construction. The target is untyped and is cast inside each
 * branch, so kind and target type must agree or invoke throws ClassCastException. Nothing is
 * cached, so every call to invoke reruns the chosen branch.
 */
package ir.tapsell.plus;

import androidx.lifecycle.CoroutineLiveData;
import androidx.lifecycle.SavedStateHandlesProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.internal.NavControllerImpl;
import androidx.navigation.internal.NavDestinationImpl;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.PreferenceUtils;

import com.adivery.sdk.E;
import com.adivery.sdk.networks.adivery.AdActivity;

import java.util.ArrayList;

public final class SwitchCallable implements LazyInitializer {
    /**
     * Selects the branch: values 0 to 15 each have their own case, and every other value,
     * including any negative one, takes the default.
     */
    public final int kind;
    public final Object target;

    /**
     * The arguments come target first and kind second, the reverse of the field order.
     */
    public SwitchCallable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AdActivity.a((AdActivity) this.target);
            case 1:
                return ClassStack.fromArray((Object[]) this.target);
            case 2:
                return CoroutineLiveData.a((CoroutineLiveData) this.target);
            case 3:
                return E.a((E) this.target);
            case 4:
                return NavBackStackEntry.a((NavBackStackEntry) this.target);
            case 5:
                return NavControllerImpl.f((LazyInitializer) this.target);
            case 6:
                return NavDestinationImpl.b((String) this.target);
            case 7:
                return NavHostFragment.d((NavHostFragment) this.target);
            case 8:
                PolymorphicSerializer polymorphicSerializer = (PolymorphicSerializer) this.target;
                // Case 8 builds a descriptor named kotlinx.serialization.Polymorphic of OPEN kind
                // with no type parameter descriptors and a CallbackFunction over the serializer
                // with kind 5, then pairs it with the serializer's base class.
                ClassSerialDescriptor descriptor = NullProvider.buildDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, new SerialDescriptor[0], new CallbackFunction(polymorphicSerializer, 5));
                ClassReference baseClass = polymorphicSerializer.baseClass;
                ClassUtils.checkNotNull(baseClass, "context");
                return new ContextDescriptor(descriptor, baseClass);
            case 9:
                return SavedStateHandlesProvider.a((ViewModelStoreOwner) this.target);
            case 10:
                return SavedStateRegistryController.Companion.create((SavedStateRegistryOwner) this.target);
            case 11:
                // Kind 11 hands back the target unchanged.
                return this.target;
            case 12:
                ClassSerialDescriptor classSerialDescriptor = (ClassSerialDescriptor) this.target;
                // Kind 12 hashes the descriptor together with its own type parameter descriptors.
                return DescriptorHashing.hashCodeOf(classSerialDescriptor, classSerialDescriptor.typeParameterDescriptors);
            case 13:
                // Kind 13 uses only the first element of the list; an empty list throws
                // IndexOutOfBoundsException.
                return ((ValueSource) ((ArrayList) this.target).get(0)).produce();
            case 14:
                return WorkContinuationImpl.a((WorkContinuationImpl) this.target);
            case 15:
                // Kind 15 boxes the stored last cancel-all time, in milliseconds, as a Long.
                return Long.valueOf(((PreferenceUtils) this.target).getLastCancelAllTimeMillis());
            default:
                return WorkManagerImpl.a((WorkManagerImpl) this.target);
        }
    }
}
