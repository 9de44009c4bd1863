/*
 * Supplies one lazily produced object chosen by kind. Most kinds delegate to a static factory on
 * another class, while kind 2 builds a serializer describing kotlin.Unit as an object with no type
 * parameters.
 */
package ir.tapsell.plus;

import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.internal.NavBackStackEntryImpl;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import com.adivery.sdk.k$b;
import com.adivery.sdk.l$a;

public final class LazyProvider implements LazyInitializer {

    public final int kind;

    public LazyProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return NavBackStackEntryImpl.c();
            case 1:
                return NavBackStackEntryImpl.b();
            case 2:
                {
                    // Builds the descriptor for "kotlin.Unit".
                    DescriptorKind descriptorKind = DescriptorKind.OBJECT;
                    TypeDescriptor[] typeParameters = new TypeDescriptor[0];
                    // Both checks always pass here, because the name is a fixed non-blank string
                    // and the kind is OBJECT.
                    if (StringChecks.isBlank("kotlin.Unit")) {
                        throw new IllegalArgumentException("Blank serial names are prohibited");
                    }
                    if (descriptorKind.equals(DescriptorKind.CLASS)) {
                        throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                    DescriptorBuilder builder = new DescriptorBuilder("kotlin.Unit");
                    // The element count is read from the builder just created, with no elements
                    // added in between.
                    return new Serializer("kotlin.Unit", descriptorKind, builder.elementNames.size(), ArrayUtils.toList(typeParameters), builder);
                }
            case 3:
                return SavedStateRegistryImpl.b();
            case 4:
                return ViewModelLazy.a();
            case 5:
                return k$b.n();
            default:
                return l$a.o();
        }
    }

    /**
     * Ignores its serializer argument and fixes kind at 2, so invoke always builds the kotlin.Unit
     * serializer.
     */
    public LazyProvider(SingletonSerializer serializer) {
        kind = 2;
    }
}
