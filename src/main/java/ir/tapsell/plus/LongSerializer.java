/*
 * Serializer for Long values under the kotlin.Long primitive descriptor, shared through a single
 * INSTANCE.
 */
package ir.tapsell.plus;

public final class LongSerializer implements SerialDescriptor2 {
    public static final LongSerializer INSTANCE = new LongSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Long", PrimitiveKind.LONG);

    @Override
    public final Object deserialize(Decoder decoder) {
        ClassUtils.checkNotNullParameter(decoder, "decoder");
        return Long.valueOf(decoder.decodeLong());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Casting to Number lets an Integer 5 be written as 5L; a value that is not a Number
        // throws ClassCastException.
        encoder.encodeLong(((Number) obj).longValue());
    }
}
