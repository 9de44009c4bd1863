/*
 * Holds one SerialDescriptor2 and returns it from resolveSerializer, ignoring the type-argument
 * list. Equality compares the wrapped values through ClassUtils.areEqual, and hashCode delegates
 * to the wrapped value.
 */
package ir.tapsell.plus;

import java.util.List;

public final class SerializerWrapper extends SerializerProvider {
    public final SerialDescriptor2 serializer;

    public SerializerWrapper(SerialDescriptor2 serialDescriptor) {
        super();
        ClassUtils.checkNotNull(serialDescriptor, "serializer");
        this.serializer = serialDescriptor;
    }

    @Override
    public final SerialDescriptor2 resolveSerializer(List typeArgumentsSerializers) {
        return this.serializer;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof SerializerWrapper) && ClassUtils.areEqual(((SerializerWrapper) other).serializer, this.serializer);
    }

    @Override
    public final int hashCode() {
        return this.serializer.hashCode();
    }
}
