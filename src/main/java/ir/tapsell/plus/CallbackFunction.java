/*
 * Packs many unrelated one-argument callbacks into one Mapper class. The kind chosen at
 * construction picks which branch invoke runs, and target is the object that branch casts and
 * works on. The target's type and the argument's type must match what the chosen branch casts to,
 * or invoke throws ClassCastException.
 */
package ir.tapsell.plus;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.internal.NavGraphImpl;

import com.adivery.sdk.Z0;

public final class CallbackFunction implements Mapper {
    public final int kind;
    public final Object target;

    public CallbackFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Renders one element for a collection's string form, printing a placeholder
                // instead of recursing when the element is the collection itself.
                return obj == (BaseCollection) this.target ? "(this Collection)" : String.valueOf(obj);
            case 1:
                return FragmentNavigator.h((FragmentNavigator) this.target, (NavBackStackEntry) obj);
            case 2:
                return ((RegexMatchCollection) this.target).getGroup((Integer) obj);
            case 3:
                return NavGraphImpl.b(this.target, (NavDestination) obj);
            case 4:
                IndexedDescriptor indexed = (IndexedDescriptor) this.target;
                int intValue = ((Integer) obj).intValue();
                // Formats the element at the given index as "name: serialName"; for example, index
                // 1 with name "b" and an element serial name of "kotlin.Int" gives "b:
                // kotlin.Int". An index out of range throws.
                return indexed.elementNames[intValue] + ": " + indexed.getElementDescriptor(intValue).getSerialName();
            case 5:
                PolymorphicSerializer serializer = (PolymorphicSerializer) this.target;
                SerialDescriptorBuilder builder = (SerialDescriptorBuilder) obj;
                ClassUtils.checkNotNullParameter(builder, "$this$buildSerialDescriptor");
                // Fills the builder in place: first a "type" string element, then a "value"
                // element whose descriptor is named after the base class's simple name, for
                // example "kotlinx.serialization.Polymorphic<Animal>".
                SerialDescriptorBuilder.addElement(builder, "type", TextSerializer.descriptor);
                String serialName = "kotlinx.serialization.Polymorphic<" + ((ClassReference) serializer.baseClass).getSimpleName() + ">";
                PolymorphicKind polymorphicKind = PolymorphicKind.INSTANCE;
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                ClassUtils.checkNotNullParameter(serialName, "serialName");
                // Rejects blank names and the CLASS kind, which has its own builder, before any
                // descriptor is built.
                if (StringChecks.isBlank(serialName)) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                if (polymorphicKind.equals(ClassStructureKind.INSTANCE)) {
                    throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                }
                SerialDescriptorBuilder elementBuilder = new SerialDescriptorBuilder(serialName);
                // The value descriptor takes its element count from a fresh builder with no
                // elements added, so it reports zero elements and no type parameters.
                SerialDescriptorBuilder.addElement(builder, "value", new ClassSerialDescriptor(serialName, polymorphicKind, elementBuilder.elementNames.size(), ArrayUtils.toList(typeParameters), elementBuilder));
                return KotlinUnit.INSTANCE;
            case 6:
                LazyInitializer initializer = (LazyInitializer) this.target;
                ClassUtils.checkNotNullParameter(obj, "it");
                // Checks only that the argument is non-null, then returns the lazily produced
                // value.
                return initializer.invoke();
            case 7:
                ClassSerialDescriptor descriptor = (ClassSerialDescriptor) this.target;
                int intValue2 = ((Integer) obj).intValue();
                // Uses the same "name: serialName" format as kind 4, but reads it straight from
                // the descriptor's two arrays.
                return descriptor.elementNames[intValue2] + ": " + descriptor.elementDescriptors[intValue2].getSerialName();
            case 8:
                TripleSerializers serializers = (TripleSerializers) this.target;
                SerialDescriptorBuilder builder2 = (SerialDescriptorBuilder) obj;
                ClassUtils.checkNotNullParameter(builder2, "$this$buildClassSerialDescriptor");
                // Elements are added in first, second, third order, so their indices are 0, 1 and
                // 2.
                SerialDescriptorBuilder.addElement(builder2, "first", serializers.firstSerializer.getDescriptor());
                SerialDescriptorBuilder.addElement(builder2, "second", serializers.secondSerializer.getDescriptor());
                SerialDescriptorBuilder.addElement(builder2, "third", serializers.thirdSerializer.getDescriptor());
                return KotlinUnit.INSTANCE;
            default:
                // Every kind not matched above passes the target and the unboxed Boolean argument
                // to Z0.a; a null argument throws when it is unboxed.
                return Z0.a((Z0) this.target, ((Boolean) obj).booleanValue());
        }
    }
}
